/*
 * A fragment that scans a QR code with the back camera and submits the decoded text, with the id
 * of the Event given in its arguments, to a fragment-scoped view model, then reports the result in
 * a dialog. newInstance puts the Event into the arguments, and onCreate reads it back.
 * initializeComponents either starts the scanner or asks for camera permission, and
 * onRequestPermissionsResult starts the scanner once permission is granted. A success event from
 * the view model beeps and shows an OK dialog that pops the back stack through the activity-scoped
 * HomeViewModel. A 422 error offers to leave or to restart the scanner.
 */
package com.android.MischiefMaker.ui.home.views

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.ui.home.event.ScanQRKeyCodeNavEvent
import com.android.MischiefMaker.ui.home.factory.ScanQRKeyCodeVMFactory
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRKeyCodeVM
import com.android.MischiefMaker.util.Constants
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.dlazaro66.qrcodereaderview.QRCodeReaderView

import javax.inject.Inject

class ScanQRKeyCode :
    BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java) {
    /**
     * The init block injects this during construction, so it is set before the lazy viewModel
     * first reads it.
     */
    @Inject
    lateinit var fragViewModelFactory: ScanQRKeyCodeVMFactory

    /**
     * Assigned in onCreate from the arguments; reading it before then throws, because it is
     * lateinit.
     */
    lateinit var event: Event


    /**
     * Built on first access and scoped to this fragment, using the injected factory.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, fragViewModelFactory).get(ScanQRKeyCodeVM::class.java)
    }

    /**
     * Injection runs in the constructor, before any lifecycle callback.
     */
    init {
        ComponentFactory.createComponent(ScreenComponent::class).inject(this)
    }

    companion object {
        /**
         * Bundle key shared by newInstance and onCreate.
         */
        const val EVENT = "EVENT"
        /**
         * Create the fragment through this rather than the constructor, so the Event travels in
         * the arguments and is there again when the fragment is recreated.
         */
        fun newInstance(event: Event): ScanQRKeyCode {
            val fragment = ScanQRKeyCode()
            val bundle = Bundle()
            bundle.putSerializable(EVENT, event)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Taken from the activity in attachViewModel, so it is shared with other fragments of the same
     * activity; back navigation goes through it.
     */
    private var homeViewModel: HomeViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the arguments are missing or hold no Event, since a null can't be cast to the
        // non-null Event type.
        event = arguments?.getSerializable(EVENT) as Event
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_scan_code_keycode, container, false)
    }

    override fun attachViewModel() {
        homeViewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
    }

    override fun initializeComponents() {
        attachViewModel()
        // Without permission, the camera starts later from onRequestPermissionsResult, not here.
        if (hasCameraPermission()) setupQRCamera()
        else requestForPermission(this)

        // The view must already exist here; !! throws otherwise.
        view!!.findViewById<ImageView>(R.id.back).setOnClickListener {
            homeViewModel?.popStack()
        }
    }

    override fun startObservingNavEvents() {
        observeDataEvents(viewModel)
        viewModel.obScanQRKeyCodeNavEvent.observe(this) {
            it.eventIfNotHandled?.also {
                when (it) {
                    is ScanQRKeyCodeNavEvent.HandleScanSuccess -> {
                        playSound(context!!, R.raw.beep)
                        showPopupOK("Success", it.model.msg, DialogInterface.OnClickListener { p0, p1 ->
                            p0?.dismiss()
                            homeViewModel?.popStack()
                        })
                    }
                    is ScanQRKeyCodeNavEvent.Error_422 -> {
                        playSound(context!!, R.raw.doink)

                        // The positive button is labelled Cancel and leaves the screen. The
                        // negative button is labelled try again and restarts the scanner, which is
                        // needed because the read listener stopped the camera.
                        showPopupCancelTryAgain(
                            "Error",
                            it.errorMsg,
                            getString(R.string.Cancel),
                            getString(R.string.try_again),
                            DialogInterface.OnClickListener { p0, p1 ->
                                homeViewModel?.popStack()
                                p0?.dismiss()
                            },
                            DialogInterface.OnClickListener { p0, p1 ->
                                setupQRCamera()
                                p0?.dismiss()
                            })
                    }
                }.exhaustive
            }
        }
    }

    fun showPopupOK(
        title: String,
        message: String?,
        action: DialogInterface.OnClickListener
    ) {
        // The dialog can't be cancelled, so it closes only through its button, and that button's
        // action must dismiss it.
        with(AlertDialog.Builder(context!!)) {
            setTitle(title)
            setMessage(message)
            setCancelable(false)
            setPositiveButton("ok", action)
            show()
        }
    }

    fun showPopupCancelTryAgain(
        title: String,
        message: String?,
        positiveActionTitle: String,
        negativeActionTitle: String,
        positiveAction: DialogInterface.OnClickListener,
        negativeAction: DialogInterface.OnClickListener
    ) {
        with(AlertDialog.Builder(context!!)) {
            setTitle(title)
            setMessage(message)
            setCancelable(false)
            setPositiveButton(positiveActionTitle, positiveAction)
            setNegativeButton(negativeActionTitle, negativeAction)
            show()
        }
    }

    fun setupQRCamera() {
        // !! throws if the fragment has no view; the null check below only covers a layout that
        // lacks the reader.
        val qrDecoderView = this.view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView)
        if (qrDecoderView != null) {
            Log.d("ScanQRBlack qrDecoder", qrDecoderView.toString())
            // Clearing the listener and then setting it again leaves a single listener when this
            // runs again after try again.
            qrDecoderView.setOnQRCodeReadListener(null)
            qrDecoderView.setOnQRCodeReadListener(QRCodeReaderView.OnQRCodeReadListener { s, fs ->
                view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView).stopCamera()
                // A null decoded text or a null event id becomes an empty string before it is
                // submitted.
                viewModel.submitKeyCode(s ?: "", event.id ?: "", event.id ?: "")
            })
            qrDecoderView.setQRDecodingEnabled(true)
            // Autofocus is retried every 2000 ms, that is, every two seconds.
            qrDecoderView.setAutofocusInterval(2000L)
            qrDecoderView.setBackCamera()
            qrDecoderView.startCamera()
        }
    }


    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context!!,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestForPermission(attachedFragmentForPermission: Fragment?) {
        attachedFragmentForPermission?.requestPermissions(
            arrayOf(Manifest.permission.CAMERA),
            Constants.KEYCODE_CAMERA_PERMISSION
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == Constants.KEYCODE_CAMERA_PERMISSION) {
            // An empty result array, which Android returns when the request is interrupted, counts
            // as denied, so the camera stays off.
            val permissionGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (permissionGranted) setupQRCamera()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
