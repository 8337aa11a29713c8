/*
 * Scans a QR code with the back camera and sends the decoded text, with the event details passed
 * in the fragment's arguments, to ScanQRWildCardVM. Dependencies are injected in the constructor,
 * the event is read in onCreate, and initializeComponents wires the back button and starts the
 * camera once camera permission is held, or later from onRequestPermissionsResult. Each navigation
 * event from the view model is acted on once. A success plays a beep and shows a confirmation that
 * starts the wild-card animation on the activity-scoped HomeViewModel. An Error_422 plays another
 * sound and offers to leave or scan again.
 */
package com.android.MischiefMaker.ui.home.views

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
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
import com.android.MischiefMaker.ui.home.event.ScanQRWildCardNavEvent
import com.android.MischiefMaker.ui.home.factory.ScanQRWildCardVMFactory
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRWildCardVM
import com.android.MischiefMaker.util.Constants
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.dlazaro66.qrcodereaderview.QRCodeReaderView

import javax.inject.Inject

/**
 * A simple [Fragment] subclass.
 *
 */
class ScanQRWildCard : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java) {


    companion object {

        const val EVENT = "EVENT"

        /**
         * Stores the event under EVENT. onCreate casts it back with no null check, so the fragment
         * must be created through this method.
         */
        fun newInstance(event: EventDetails) =
            ScanQRWildCard().apply {
                val bundle = Bundle()
                bundle.putSerializable(EVENT, event)
                arguments = bundle
            }
    }

    /**
     * Set in onCreate and read each time a code is decoded.
     */
    lateinit var event: EventDetails

    @Inject
    lateinit var fragViewModelFactory: ScanQRWildCardVMFactory

    internal var homeViewModel: HomeViewModel? = null

    /**
     * Lazy, so the factory injected in init is set before first use; the instance is scoped to
     * this fragment.
     */
    private val viewModel by lazy {

        ViewModelProviders.of(this, fragViewModelFactory)
            .get(ScanQRWildCardVM::class.java)
    }

    /**
     * Injection runs in the constructor, before any lifecycle callback; the !! throws if
     * ComponentFactory returns null.
     */
    init {
        ComponentFactory.createComponent(ScreenComponent::class)!!
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        event = arguments?.getSerializable(EVENT) as EventDetails
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_scan_wild_card, container, false)
    }

    override fun attachViewModel() {
        // Scoped to the host activity, so the instance is shared with that activity and its other
        // fragments; activity!! requires the fragment to be attached.
        homeViewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
    }

    override fun initializeComponents() {

        observeDataEvents(viewModel)
        attachViewModel()

        // view!! requires this to run after onCreateView has returned the inflated layout.
        view!!.findViewById<ImageView>(R.id.back).setOnClickListener {
            homeViewModel?.let {
                it.popStack()
            }
        }

        // Without permission, camera setup is left to onRequestPermissionsResult after the user
        // answers.
        if (hasCameraPermission()) {
            setupQRCamera()

        } else {
            requestForPermission(this)
        }
    }

    override fun startObservingNavEvents() {
        viewModel.obScanQRWildCardNavEvent
            .observe(this, Observer {
                // A null result from getEventIfNotHandled skips the event, so a sound and dialog
                // appear only for an unhandled event.
                it.getEventIfNotHandled()?.let { event ->

                    when (event) {
                        is ScanQRWildCardNavEvent.HandleScanSuccess -> {

                            playSound(context!!, R.raw.beep)

                            showPopupOK("Success", event.model.msg,
                                DialogInterface.OnClickListener { dialog, which ->
                                    homeViewModel?.let {
                                        // A missing card is passed on as an empty string.
                                        it.showCardAnimationForWildCard(event.model.card ?: "", true)
                                    }

                                    dialog?.dismiss()
                                })

                        }

                        is ScanQRWildCardNavEvent.Error_422 -> {

                            playSound(context!!, R.raw.doink)

                            // The button labeled Cancel pops the stack. The one labeled try again
                            // calls setupQRCamera, since the read listener stopped the camera.
                            showPopupCancelTryAgain("Error", event.errorMsg, getString(R.string.Cancel),
                                getString(R.string.try_again),
                                DialogInterface.OnClickListener { dialog, which ->
                                    homeViewModel?.let {
                                        it.popStack()
                                    }
                                    dialog?.dismiss()
                                }, DialogInterface.OnClickListener { dialog, which ->
                                    setupQRCamera()
                                    dialog?.dismiss()
                                })
                        }
                    }.exhaustive
                }
            })
    }

    internal fun showPopupOK(
        title: String, message: String,
        action: DialogInterface.OnClickListener
    ) {
        // Not cancelable, so the dialog closes only through ok, which runs the animation callback.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("ok", action)
            .show()
    }

    internal fun showPopupCancelTryAgain(
        title: String, message: String,
        positiveActionTitle: String, negativeActionTitle: String,
        positiveAction: DialogInterface.OnClickListener,
        negativeAction: DialogInterface.OnClickListener
    ) {

        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveActionTitle, positiveAction)
            .setNegativeButton(negativeActionTitle, negativeAction)
            .show()
    }


    internal fun setupQRCamera() {

        // If the layout has no decoder view, nothing happens and the camera never starts.
        if (view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView) != null) {

            Log.d(
                "ScanQRBlack qrDecoder",
                view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView).toString()
            )

            view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView)
                .setOnQRCodeReadListener(null)

            // The first decode stops the camera, so one code is submitted per scan; scanning
            // resumes only through try again. A null text is submitted as an empty string.
            view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView)
                .setOnQRCodeReadListener { text, points ->
                    view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView).stopCamera()

                    viewModel.submitKeyCode(text ?: "", event)

                }


            view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView)
                .setQRDecodingEnabled(true)
            // Refocuses every 2000 ms while the camera runs.
            view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView).setAutofocusInterval(2000L)
            view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView).setBackCamera()

            view!!.findViewById<QRCodeReaderView>(R.id.qrDecoderView).startCamera()
        }

    }

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context!!,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * A null fragment means no request is made.
     */
    private fun requestForPermission(attachedFragmentForPermission: Fragment?) {
        attachedFragmentForPermission?.requestPermissions(
            arrayOf(
                Manifest.permission.CAMERA
            ), Constants.WILDCARD_CAMERA_PERMISSION
        )
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == Constants.WILDCARD_CAMERA_PERMISSION) {
            // An empty result array counts as not granted. With any denial the camera stays off
            // and no message is shown.
            val permGranted = grantResults.isNotEmpty() && grantResults.all {
                it == PackageManager.PERMISSION_GRANTED
            }

            if (permGranted) {
                setupQRCamera()
            }
        }

        // Called for every request code, not just the camera request.
        super.onRequestPermissionsResult(
            requestCode,
            permissions, grantResults
        )
    }


}
