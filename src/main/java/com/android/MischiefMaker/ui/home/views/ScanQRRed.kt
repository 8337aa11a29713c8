/*
 * Hosts a QR scanner on the back camera and routes each decoded string to a check-in request, a
 * fixed event site or the browser. initializeComponents starts the camera if camera permission is
 * already granted; otherwise it requests permission, and onRequestPermissionsResult starts the
 * camera once the request is granted. The read listener stops the camera and passes the text to
 * openUrlFromGeneralScanner. That method either asks ScanQRRedVM to check in or calls
 * redirectToBrowser, which appends the Base64 profile id as scanner_id. Navigation events from
 * ScanQRRedVM play a beep and then open the browser, sometimes after a points popup.
 */
package com.android.MischiefMaker.ui.home.views

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.ui.home.event.ScanQRRedNavEvent.BrowserAction
import com.android.MischiefMaker.ui.home.event.ScanQRRedNavEvent.LokiPointsPopup
import com.android.MischiefMaker.ui.home.factory.ScanQRRedVMFactory
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRRedVM
import com.android.MischiefMaker.util.Constants
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.fragment_scan_qr_red.*
import javax.inject.Inject

class ScanQRRed : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java) {

    /**
     * Activity-scoped view model shared with the host activity, used for browser navigation and
     * popping the stack; it stays null until attachViewModel runs.
     */
    private var homeViewModel: HomeViewModel? = null
    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr
    @Inject
    lateinit var viewModelFactory: ScanQRRedVMFactory
    /**
     * Built on first access from the injected factory, so the injection in init must already have
     * run.
     */
    private val viewModel: ScanQRRedVM by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ScanQRRedVM::class.java)
    }

    /**
     * Injection runs at construction, before any lifecycle callback can touch sharedPrefMgr or
     * viewModel.
     */
    init {
        (ComponentFactory.createComponent(ScreenComponent::class) as ScreenComponent).inject(this)
    }

    companion object {
        fun newInstance(): ScanQRRed {
            return ScanQRRed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scan_qr_red, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeComponents()
        attachViewModel()

        back.setOnClickListener {
            popStack()
        }
    }

    override fun attachViewModel() {
        // Throws when the fragment is not attached to an activity.
        homeViewModel = ViewModelProviders.of(activity ?: throw NullPointerException()).get(HomeViewModel::class.java)
    }

    override fun initializeComponents() {
        attachViewModel()
        observeDataEvents(viewModel)
        // If permission is missing, the camera starts only later, from onRequestPermissionsResult.
        when {
            hasCameraPermission() ->
                setupQRCamera()
            else ->
                requestForPermission(this, listOf(Manifest.permission.CAMERA).toTypedArray(), Constants.SCAN_QR_RED_CAMERA_PERMISSION)
        }
    }

    private fun setupQRCamera() {
        // The synthetic view reference is null when the layout has not been inflated.
        if (qrDecoderView != null) {
            Log.d("ScanQRBlack qrDecoder", qrDecoderView.toString())
            // Clearing the old listener first leaves at most one listener on the view, even when
            // setup runs again after the permission result.
            qrDecoderView.setOnQRCodeReadListener(null)
            qrDecoderView.setOnQRCodeReadListener { s, pointFS ->
                qrDecoderView.stopCamera()
                openUrlFromGeneralScanner(s ?: "")
            }
            qrDecoderView!!.setQRDecodingEnabled(true)
            // Refocuses every 2000 ms.
            qrDecoderView!!.setAutofocusInterval(2000L)
            qrDecoderView!!.setBackCamera()
            qrDecoderView!!.startCamera()
        }
    }

    override fun startObservingNavEvents() {
        viewModel.obScanQRRedEvent.observe(this, Observer {
            it.getEventIfNotHandled()?.apply {
                when (this) {
                    is LokiPointsPopup -> {
                        val profile = sharedPrefMgr.getProfile()
                        playSound(context ?: throw NullPointerException(), R.raw.beep)
                        // The running total is added on a second line only when a stored profile
                        // exists; otherwise the popup shows just the points earned.
                        val popUpString = if (profile != null) {
                            String.format(getString(R.string.you_have_earned_loki_points), lokiPoints.toString())+ "\n"+String.format(getString(R.string.your_total_loki_points_are), profile.loki_points)
                        } else {
                            String.format(getString(R.string.you_have_earned_loki_points), lokiPoints.toString())
                        }
                        // The redirect is passed to the popup as a callback rather than run
                        // immediately.
                        showLokiPointsPopup(popUpString) { redirectToBrowser(token) }
                    }
                    is BrowserAction -> {
                        playSound(context ?: throw NullPointerException(), R.raw.beep)
                        redirectToBrowser(token)
                    }
                }.exhaustive
            }
        })
    }

    private fun openUrlFromGeneralScanner(qrCodeData: String) {
        when {
            // Order matters: check-in links are matched before the event-site and generic URL
            // cases.
            qrCodeData.contains("/qr-event/") ->
                viewModel.redScannerCheckin(qrCodeData)
            qrCodeData.contains("events-app.example/event/") -> {
                val url1 = "https://www.events-app.example/"
                redirectToBrowser(url1)
            }
            else -> {
                if (Patterns.WEB_URL.matcher(qrCodeData).matches()) {
                    homeViewModel?.openBrowserAction(if (qrCodeData.contains("http")) qrCodeData else "http://$qrCodeData", true)
                } else {
                    // Text that is not a URL still goes through redirectToBrowser, which rejects
                    // it and shows the error popup.
                    redirectToBrowser(qrCodeData)
                }
            }
        }
    }

    fun redirectToBrowser(url: String) {
        var url = url
        // Empty or non-URL input falls to the else branch and shows the error popup.
        if (url.isNotEmpty() && Patterns.WEB_URL.matcher(url).matches()) {
            val scannerId: ByteArray?
            if (!url.contains("http")) {
                url = "http://$url"
            }
            try {
                // The profile id is passed Base64-encoded as scanner_id
                scannerId = homeViewModel?.profile?.id?.toByteArray(charset("UTF-8"))
                // If the profile or its id is null, scannerId is null, encodeToString throws, and
                // the catch shows the error popup. Uri.encode percent-escapes Base64's '+', '/'
                // and '='.
                val encodedId = Uri.encode(Base64.encodeToString(scannerId, Base64.NO_WRAP))
                homeViewModel?.openBrowserAction(url + (if (url.contains("?")) "&" else "?") + "scanner_id=" + encodedId, true)
            } catch (e: Exception) {
                e.printStackTrace()
                showPopupOK("Error", "Mischief Maker could not open this QR Code", DialogInterface.OnClickListener { dialog, which ->
                    homeViewModel?.popStack()
                    dialog?.dismiss()
                })
            }
        } else {
            showPopupOK("Error", "Mischief Maker could not open this QR Code", DialogInterface.OnClickListener { dialog, which ->
                homeViewModel?.popStack()
                dialog?.dismiss()
            })
        }
    }

    /**
     * Throws when the fragment has no context.
     */
    private fun hasCameraPermission() =
            ContextCompat.checkSelfPermission(
                    context ?: throw NullPointerException(),
                    Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED

    private fun requestForPermission(attachedFragmentForPermission: Fragment?, permissions: Array<String>, requestCode: Int) {
        // A null fragment means no request is made.
        attachedFragmentForPermission?.requestPermissions(permissions, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            Constants.SCAN_QR_RED_CAMERA_PERMISSION -> {
                // An empty result array, as after a cancelled request, counts as denied, and the
                // camera stays off.
                val permissionResults = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                if (permissionResults) {
                    setupQRCamera()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun showPopupOK(title: String, message: String, action: DialogInterface.OnClickListener) {
        // Not cancelable, so only the OK button closes it and runs the action.
        AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("ok", action)
                .show()
    }
}
