/*
 * Scans a QR code with the back camera to check the user in at an event location, then plays a
 * sound, shows points popups and opens the next screen. The fragment is built with an event and a
 * location stored in its arguments, and onCreate reads them back. Once the view exists, the camera
 * starts right away if permission is already held, or after the permission result grants it. A
 * decoded code, the device's current location from the activity-scoped HomeViewModel, and the
 * sub-event location go to ScanQRBlackVM, whose navigation events drive the sounds, popups and
 * HomeViewModel calls. On error paths, tapping a dialog's OK button restarts the camera.
 */
package com.android.MischiefMaker.ui.home.views

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.PointF
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.model.enums.RateAppStatus
import com.android.MischiefMaker.ui.home.event.ScanQRBlackNavEvent
import com.android.MischiefMaker.ui.home.factory.ScanQRBlackVMFactory
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRBlackVM
import com.android.MischiefMaker.util.Constants
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import javax.inject.Inject

class ScanQRBlack : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java) {
    companion object {
        /**
         * These are the Bundle keys newInstance writes and onCreate reads, so both sides must use
         * the same constant.
         */
        const val EVENT = "EVENT"
        const val SUBEVENT = "SUBEVENT"

        /**
         * Both objects are stored as Serializable arguments, so they come back when the fragment
         * is recreated. Use this instead of the bare constructor, because onCreate casts the
         * arguments with no fallback.
         */
        fun newInstance(
                event: EventDetails,
                location: EventDetails.Location
        ): ScanQRBlack {
            val frag = ScanQRBlack()
            val args = Bundle()
            args.putSerializable(EVENT, event)
            args.putSerializable(SUBEVENT, location)
            frag.arguments = args
            return frag
        }
    }

    /**
     * This is the activity-scoped view model, set in attachViewModel. Every use goes through a
     * safe call, so until that call runs, the navigation handlers and the scan listener skip their
     * HomeViewModel work.
     */
    private var homeViewModel: HomeViewModel? = null

    @Inject
    lateinit var activityViewModelFactory: ViewModelFactory

    @Inject
    lateinit
    var viewModelFactory: ScanQRBlackVMFactory

    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    /**
     * The view model is built on first use, so viewModelFactory must already be injected; the init
     * block handles that at construction.
     */
    private val viewModel: ScanQRBlackVM by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ScanQRBlackVM::class.java)
    }

    init {
        // Injection runs in the constructor, before any lifecycle callback, so the lateinit
        // factories and sharedPrefMgr are ready by onCreate.
        ComponentFactory.createComponent(ScreenComponent::class).inject(this)
    }

    lateinit var event: EventDetails
    lateinit var location: EventDetails.Location

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both casts are to non-null types, so a fragment created without these arguments throws
        // here.
        event = arguments?.getSerializable(EVENT) as EventDetails
        location = arguments?.getSerializable(SUBEVENT) as EventDetails.Location
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scan_qr_black, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without permission, nothing starts here; onRequestPermissionsResult starts the camera
        // once the user grants it.
        if (hasCameraPermission())
            setupQRCamera()
        else
            requestForPermission(this)
    }

    override fun initializeComponents() {
        observeDataEvents(viewModel)
        attachViewModel()

        view!!.findViewById<ImageView>(R.id.back).setOnClickListener {
            popStack()
        }
    }

    override fun attachViewModel() {
        // The model is fetched from the activity rather than this fragment, so it is the same
        // instance the activity's other fragments get.
        homeViewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
    }

    override fun startObservingNavEvents() {
        viewModel.obScanQRBlackEvent.observe(this, Observer {
            it.eventIfNotHandled?.let {
                // Every success branch plays the beep, and every branch except ResetCamera ends by
                // calling homeViewModel with true, either directly or from a popup block.
                when (it) {
                    is ScanQRBlackNavEvent.ShowCardAnimation -> {
                        playSound(context!!, R.raw.beep)
                        homeViewModel?.showCardAnimation(it.model, true)
                    }
                    is ScanQRBlackNavEvent.ShowWelcomeScreen -> {
                        playSound(context!!, R.raw.beep)
                        homeViewModel?.openWelcomeScreen(it.model, true)
                    }
                    is ScanQRBlackNavEvent.ShowThresholdAndEventPopup -> {
                        // Despite its name, this holds the stored profile or null. With null, the
                        // first popup shows only the earned-points line.
                        val totalLokiPoints = sharedPrefMgr.getProfile()
                        playSound(context!!, R.raw.beep)
                        // For example, with loki_points 10 on the location and 50 on the profile,
                        // the text is the earned line filled with "10", a newline, then the total
                        // line filled with 50.
                        val lokiPointsStringRes = totalLokiPoints?.let { profile ->
                            String.format(
                                    getString(R.string.you_have_earned_loki_points),
                                    it.checkInLocation.loki_points.toString()
                            ) + "\n" +
                                    String.format(
                                            getString(R.string.your_total_loki_points_are),
                                            profile.loki_points
                                    )
                        } ?: String.format(
                                getString(R.string.you_have_earned_loki_points),
                                it.checkInLocation.loki_points.toString()
                        )
                        // The popups are chained: the event-points popup is shown from the first
                        // popup's block, and the welcome screen opens only from the second popup's
                        // block.
                        showLokiPointsPopup(lokiPointsStringRes) {
                            //Event points and title of the event here
                            showLokiPointsPopup(
                                    String.format(
                                            getString(R.string.you_have_earned_loki_points),
                                            it.checkInLocation.event_points.toString()
                                    ) + "\n" +
                                            String.format(
                                                    getString(R.string.for_completing),
                                                    it.checkInLocation.event_name
                                            )
                            ) {
                                // This records a completed event under RATE_APP_STATUS before
                                // leaving. ShowOnlyEventPopup writes the same key and value, so
                                // keep the two in step.
                                sharedPrefMgr.putString(
                                        "RATE_APP_STATUS",
                                        RateAppStatus.ONCE_EVENT_COMPLETED.toString()
                                )
                                homeViewModel?.openWelcomeScreen(it.checkInLocation, true)
                            }
                        }
                    }
                    is ScanQRBlackNavEvent.ShowOnlyThresholdPopup -> {
                        val totalLokiPoints = sharedPrefMgr.getProfile()
                        playSound(context!!, R.raw.beep)
                        val lokiPointsStringRes = totalLokiPoints?.let { profile ->
                            String.format(
                                    getString(R.string.you_have_earned_loki_points),
                                    it.checkInLocation.loki_points.toString()
                            ) + "\n" +
                                    String.format(
                                            getString(R.string.your_total_loki_points_are),
                                            profile.loki_points
                                    )
                        } ?: String.format(
                                getString(R.string.you_have_earned_loki_points),
                                it.checkInLocation.loki_points.toString()
                        )
                        // This branch shows only the points popup and writes no rate-app status,
                        // unlike the branches that show event points.
                        showLokiPointsPopup(lokiPointsStringRes) {
                            homeViewModel?.openWelcomeScreen(it.checkInLocation, true)
                        }
                    }

                    is ScanQRBlackNavEvent.ShowOnlyEventPopup -> {
                        playSound(context!!, R.raw.beep)

                        // event_points and event_name come from the check-in result, not from the
                        // stored profile.
                        showLokiPointsPopup(
                                String.format(
                                        getString(R.string.you_have_earned_loki_points),
                                        it.checkInLocation.event_points.toString()
                                ) + "\n" +
                                        String.format(
                                                getString(R.string.for_completing),
                                                it.checkInLocation.event_name
                                        )
                        ) {
                            sharedPrefMgr.putString(
                                    "RATE_APP_STATUS",
                                    RateAppStatus.ONCE_EVENT_COMPLETED.toString()
                            )
                            homeViewModel?.openWelcomeScreen(it.checkInLocation, true)

                        }
                    }
                    is ScanQRBlackNavEvent.ResetCamera -> {
                        // Show error and reset the camera
                        playSound(context!!, R.raw.doink)
                        // The read listener stopped the camera, so OK calls setupQRCamera to scan
                        // again. The dialog cannot be cancelled, so OK is the only way to close
                        // it.
                        showPopupOK("Error", it.error, DialogInterface.OnClickListener { dialog, _ ->
                            setupQRCamera()
                            dialog.dismiss()
                        })
                    }
                }.exhaustive
            }
        })
    }

    /**
     * This is called from onViewCreated, from a granted permission result and from error dialogs.
     * It does nothing if the view has no qrDecoderView.
     */
    internal fun setupQRCamera() {
        if (view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView) != null) {
            Log.d(
                    "ScanQRBlack qrDecoder",
                    view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView).toString()
            )
            // Any listener from an earlier call is cleared before the new one is attached.
            view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView).setOnQRCodeReadListener(null)
            view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView).setOnQRCodeReadListener(object : QRCodeReaderView.OnQRCodeReadListener {
                override fun onQRCodeRead(data: String?, points: Array<PointF>?) {
                    // The camera stays stopped after a read until setupQRCamera runs again. data
                    // may be null, in which case an empty string is sent to the check-in.
                    view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView)!!.stopCamera()
                    // With no current location the scan is dropped, and the popup's OK button
                    // restarts the camera for another try.
                    homeViewModel?.currentLocation?.let { loc ->
                        viewModel.checkInLocation(
                            loc,
                            data ?: "",
                            location
                        )
                    } ?: showPopupOK("Error", "Your location is not known yet. Please try again.", DialogInterface.OnClickListener { dialog, _ ->
                        setupQRCamera()
                        dialog.dismiss()
                    })
                }
            })
            view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView)!!.setQRDecodingEnabled(true)
            // Autofocus is retried every 2000 milliseconds.
            view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView)!!.setAutofocusInterval(2000L)
            view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView)!!.setBackCamera()
            // The camera starts last, after the listener and decoding settings are in place.
            view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView)!!.startCamera()
        }
    }

    private fun hasCameraPermission(): Boolean {
        // Any result other than PERMISSION_GRANTED counts as not granted.
        return ContextCompat.checkSelfPermission(context!!, android.Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
    }

    private fun requestForPermission(attachedFragmentForPermission: Fragment?) {
        // A null fragment sends no request. Requesting on the fragment routes the result back to
        // this fragment's onRequestPermissionsResult with SCAN_BLACK_PERMISSION.
        attachedFragmentForPermission?.requestPermissions(
                arrayOf(android.Manifest.permission.CAMERA),
                Constants.SCAN_BLACK_PERMISSION
        )
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {

        when (requestCode) {
            Constants.SCAN_BLACK_PERMISSION -> {
                // The isNotEmpty check is needed because all() is true on an empty array, which
                // Android returns when the request is interrupted. A denial leaves the camera off
                // and shows no message.
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    setupQRCamera()
                }
            }

        }
        // Results for every request code, including this one, are passed on to super after
        // handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so action, run when "ok" is
     * tapped, is the only way out. Callers use it to restart the camera.
     */
    internal fun showPopupOK(title: String, message: String?, action: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("ok", action)
                .show()
    }
}
