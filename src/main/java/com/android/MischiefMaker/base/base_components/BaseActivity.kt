/*
 * Provides the shared base for the app's activities. Dagger injects SharedPrefMgr while the
 * instance is constructed, and onCreate then asks the subclass to attach its view model and then
 * start observing navigation events. observeDataEvents turns one-shot BaseDataEvents into toasts
 * and into a single process-wide progress dialog held in the dialogue object. While started, the
 * activity listens for local APP_VERSION_CHECK broadcasts and, outside testing mode, shows an
 * update prompt the user can't cancel when the installed version is older. It also offers a
 * rate-app dialog, a timed points popup and hiding the keyboard on touch.
 */
package com.android.MischiefMaker.base.base_components

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.RatingBar

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.R
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.factory.HomeViewModelFactory
import com.android.MischiefMaker.model.enums.RateAppStatus
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.ui.event.BaseDataEvents
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.Constants
import com.android.MischiefMaker.util.Util
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.viewmodel.HomeViewModel

import kotlinx.android.synthetic.main.popup_loki_points.view.*
import kotlinx.android.synthetic.main.popup_rate_app.view.*

import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity() {

    //packages stuff
    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    //view model stuff
    var activityViewModel: BaseViewModel? = null

    var ctx: BaseActivity? = null
    /**
     * Non-null only while the update prompt is on screen; the dismiss and cancel listeners reset
     * it so the prompt can be shown again later.
     */
    private var mUpdateDialog = null as Dialog?
    private val mPopupHandler = Handler()


    init {
        // Runs during construction, before onCreate, so sharedPrefMgr is injected before any
        // lifecycle method or dialog reads it.
        ComponentFactory.createComponent(ScreenComponent::class).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before attachViewModel because attachNavViewModel creates nothing while ctx is null.
        ctx = this
        // The view model is attached before observation starts, so observers registered in
        // startObservingNavEvents can use it.
        attachViewModel()
        startObservingNavEvents()

    }

    protected abstract fun startObservingNavEvents()

    protected abstract fun attachViewModel()

    //this will make sure that all the subclaases will have to declare it explictly
    abstract fun setupViews()

    //inline method for setting up the viewModel
    private inline fun <reified T : BaseViewModel> attachNavViewModel(
        className: Class<HomeViewModel>,
        viewModeFactory: HomeViewModelFactory
    ): T {

        ctx?.let {
            activityViewModel = ViewModelProviders.of(it, viewModeFactory).get(className)
        }
        return activityViewModel as T

    }

    //use this method in classes where you want to listen for BaseViewModel ke data events
    fun observeDataEvents(viewModel: BaseViewModel) {

        // The activity is the lifecycle owner, so events arrive only while it is started and the
        // observer is removed on destroy.
        viewModel.obDataEvent.observe(this, Observer {

            // Returns the payload only on the first call, so a value LiveData redelivers does not
            // show the loader or a toast twice.
            it.getEventIfNotHandled()?.let {

                when (it) {
                    is BaseDataEvents.ShowLoader -> showLoader(it.progressText)
                    BaseDataEvents.HideLoader -> hideLoader()
                    is BaseDataEvents.Exception -> showException(it.message)
                    is BaseDataEvents.Error -> showError(it.message)
                    else -> Applog.d("NO EVENT TO HANLDE IN BASE FRAGMNET")
                }.exhaustive


            }
        })
    }

    protected fun showToast(message: String) {
        Applog.toast(message)
    }

    protected fun showException(message: String) {
        showToast(message)
    }

    protected fun showError(message: String) {
        showToast(message)
    }

    protected fun showLoader(progressText: String) {
        // dialogue is shared by all activities; a ShowLoader while a loader is already showing is
        // ignored.
        dialogue.show(this)
    }

    protected fun hideLoader() {
        dialogue.dismiss()

    }

    open fun setupClickListeners() {}

    fun popStack() {
        // Hides the keyboard first so it does not stay open over the screen being returned to.
        Util.hideKeyboard(this)
        supportFragmentManager.popBackStack()

    }

    fun showRateAppDialogue() {
        Constants.FROM_COMPLETED_EVENT = false
        var user = sharedPrefMgr.getProfile()
        val ratePopup =
            AlertDialog.Builder(ctx!!).create()


        val view = View.inflate(ctx!!, R.layout.popup_rate_app, null)

        // A one-element array gives the rating listener and the submit click one shared, mutable
        // value.
        var rating = arrayOf(0f)
        // Preselects the stored profile rating, for example 4 gives four stars; with no profile or
        // no rating it starts at 0.
        rating[0] = user?.rating?.toFloat() ?: 0f
        view.ratingBar.rating = rating[0].toFloat()
        view.ratingBar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, value, fromUser ->
                rating[0] = value


            }
        view.btnCancel.setOnClickListener {
            // Cancel stores NOT_SHOW under RATE_APP_STATUS, so the choice persists in preferences.
            sharedPrefMgr.putString("RATE_APP_STATUS", RateAppStatus.NOT_SHOW.toString())
            ratePopup.dismiss()

        }

        view.btnSubmit.setOnClickListener {
            // Submit does nothing while the rating is 0, so the dialog stays open until stars are
            // picked.
            if (rating[0] != 0.0f) {
                // The cast requires activityViewModel to be a HomeViewModel, so only activities
                // attaching that view model can submit a rating.
                ratePopup.dismiss()
                (activityViewModel as HomeViewModel).updateProfile(
                    BodyParams.rateAppParams(
                        userName = user?.userName ?: "",
                        number = user?.phone ?: "",
                        rating = rating[0].toString()
                    ), null, true
                )
                // RATED is saved once the update request is issued, without waiting for its
                // result.
                sharedPrefMgr.putString("RATE_APP_STATUS", RateAppStatus.RATED.toString())

            }
        }
        ratePopup.setView(view)
        ratePopup.show()
    }

    // BroadCast Received to Show Version Popup
    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so only a started activity reacts to the
        // version broadcast.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mVersionPopupTriggerReciever, IntentFilter("APP_VERSION_CHECK"))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(mVersionPopupTriggerReciever)
    }

    override fun onDestroy() {
        // Drops the pending points-popup dismissal, so completionCallback never runs after
        // destroy.
        mPopupHandler.removeCallbacksAndMessages(null)
        // Only the activity that opened the shared progress dialog dismisses it here, so
        // destroying another activity leaves that loader alone.
        if (dialogue.dialog?.ownerActivity == this) {
            dialogue.dismiss()
        }
        super.onDestroy()
    }

    private val mVersionPopupTriggerReciever = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            var version: String? = null
            var isTESTING_MODE: Boolean? = null
            // getBoolean returns false when Debug is missing but extras exist, so in practice only
            // a missing Version extra skips checkVersion.
            if (intent.extras != null) {
                version = intent.extras!!.getString("Version")
            }
            if (intent.extras != null) {
                isTESTING_MODE = intent.extras!!.getBoolean("Debug")
            }

            if (version != null && isTESTING_MODE != null) {
                checkVersion(version, isTESTING_MODE)
            }
        }

    }

    fun checkVersion(version: String, isTestingMode: Boolean) {
        // No prompt is shown in testing mode or when the broadcast version is empty.
        if (!isTestingMode) {

            if (version.isNotEmpty()) {
                try {
                    val versionName: String = packageManager.getPackageInfo(packageName, 0).versionName
                    // Versions compare part by part as integers; a non-numeric part throws
                    // NumberFormatException and is only logged.
                    if (compareVersionNames(versionName, version) < 0) {
                        showInvalidVersionPopup()
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.d("BASE", "Build Gradle Build Version is not Proper Formatted or does'nt exist")
                    e.printStackTrace()
                } catch (e: NumberFormatException) {
                    Log.d("BASE", "Server Side Version is not Proper Formatted ")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Works like compareTo on dotted versions: each part compares as an integer and missing parts
     * count as 0, so 1.2 equals 1.2.0, 1.10 is newer than 1.9, and 1.2.3 against 1.3 gives a
     * negative result because 2 < 3.
     */
    private fun compareVersionNames(a: String, b: String): Int {
        val pa = a.trim().split(".").map { it.trim().toInt() }
        val pb = b.trim().split(".").map { it.trim().toInt() }
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val c = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    private fun showInvalidVersionPopup() {
        // The guard keeps a single update prompt even when several broadcasts arrive.
        if (mUpdateDialog == null) {
            mUpdateDialog = AlertDialog.Builder(this).setTitle("Alert").setMessage("Kindly update the app from Google Play Store.")
                .setCancelable(false).setPositiveButton("Update") { di, _ ->
                    val appName = packageName
                    try {
                        // Tries the Play Store app through the market scheme first and falls back
                        // to the web page when no activity handles that intent.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appName")))
                        di.dismiss()
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id=$appName"
                                )
                            )
                        )
                        di.dismiss()
                    }
                }.show()
            // show() returns the created dialog, so both listeners get attached and clear
            // mUpdateDialog when the prompt closes.
            if (mUpdateDialog != null) {
                mUpdateDialog!!.setOnCancelListener { mUpdateDialog = null }
            }
            if (mUpdateDialog != null) {
                mUpdateDialog!!.setOnDismissListener { mUpdateDialog = null }
            }
        }
    }

    /**
     * Holds one progress dialog for the whole process; isShowing stops a second one stacking, so
     * every show needs a matching dismiss.
     */
    object dialogue {
        var dialog: Dialog? = null
        var isShowing = false
        fun show(context: FragmentActivity?) {

            if (AppClass.ctx != null && !isShowing) {
                dialog = Dialog(context!!)
                // Records the owner so onDestroy can tell which activity opened the dialog.
                dialog!!.setOwnerActivity(context)
                dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog!!.setContentView(R.layout.custom_dialog_progress)

                dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // Not cancelable, so only hideLoader or the owner's onDestroy removes it.
                dialog!!.setCancelable(false)
                if (dialog != null) {
                    isShowing = true
                }
                dialog!!.show()
            }
        }

        fun dismiss() {
            try {
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The fields reset in finally, so even a dismiss that throws still lets the next
                // show proceed.
                dialog = null
                isShowing = false
            }
        }
    }

    /**
     * Shows the message in a bottom-up popup the user can't cancel, then after 3000 ms dismisses
     * it and calls completionCallback; if the activity is destroyed first, the pending call is
     * removed and the callback never runs.
     */
    fun showLokiPointsPopup(message: String, completionCallback: () -> Unit) {
        val view = this.layoutInflater.inflate(R.layout.popup_loki_points, null)
        view.successMsg.text = message

        val alertDialog = AlertDialog.Builder(this).setView(view).create()
        alertDialog.setCancelable(false)
        alertDialog.window?.attributes?.windowAnimations = R.style.Popup_BottomUp_Animation

        alertDialog.show()
        mPopupHandler.postDelayed({ alertDialog.dismiss()
        completionCallback()
        }, 3000)
    }

    /**
     * Walks the view tree depth-first and gives every view except EditTexts a touch listener that
     * hides the keyboard, so tapping outside a field closes it.
     */
    fun activateHideKeyboardUponTouchingScreen(view: View) {

        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    Util.hideKeyboard(ctx!!)
                    // Returning false leaves the touch unconsumed, so the view's own click and
                    // scroll handling still runs.
                    return false
                }
            })

        }

        // ViewGroups get the listener too, then each child is visited recursively.
        if (view is ViewGroup) {

            for (i in 0 until view.childCount) {

                val innerView = view.getChildAt(i)

                activateHideKeyboardUponTouchingScreen(innerView)

            }
        }

    }


}
