/*
 * Shows the result of a successful QR check-in: it reads a serialized CheckInLocation from its
 * arguments, fills a welcome title and optional message, and passes a close tap on to
 * ScanQRSuccessVM. The view model answers through obScanQRSuccessEvent, and
 * startObservingNavigation turns each event into a call on the activity-scoped HomeViewModel:
 * opening the multiple-event screen, opening the location URL in a browser, or showing an error
 * dialog that pops the stack. Injection happens in init, so both factories are set before the lazy
 * viewModel is first read.
 */
package com.android.MischiefMaker.ui.home.views

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.model.home.CheckInLocation
import com.android.MischiefMaker.ui.home.event.ScanQRSuccessNavEvent
import com.android.MischiefMaker.ui.home.factory.ScanQRSuccessVMFactory
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRSuccessVM
import com.android.MischiefMaker.viewmodel.HomeViewModel
import javax.inject.Inject

class ScanQRSuccess : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java) {

    @Inject
    lateinit var activityViewModelFactory: ViewModelFactory

    @Inject
    lateinit var viewModelFactory: ScanQRSuccessVMFactory

    /**
     * Lazy so that viewModelFactory, injected in init, is set by the time this is first read; the
     * view model is scoped to this fragment.
     */
    private val viewModel: ScanQRSuccessVM by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ScanQRSuccessVM::class.java)
    }

    lateinit var checkInLocation: CheckInLocation

    private var homeViewModel: HomeViewModel? = null

    /**
     * Runs at construction, before onCreate, so every lateinit factory is filled before any
     * lifecycle method uses it.
     */
    init {
        (ComponentFactory.createComponent(ScreenComponent::class) as ScreenComponent).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null cast throws if the arguments or the key are missing, so the fragment must
        // be built through newInstance.
        checkInLocation = arguments?.getSerializable(CHECKINLOCATION) as CheckInLocation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_qr_success, container, false)

    /**
     * Shared with the host activity, so navigation requests reach it; throws if the fragment has
     * no activity.
     */
    override fun attachViewModel() {
        activity?.let {
            this.homeViewModel =
                ViewModelProviders.of(it).get(HomeViewModel::class.java)
        } ?: throw NullPointerException()
    }

    override fun initializeComponents() {

        observeDataEvents(viewModel as BaseViewModel)

        // homeViewModel is only set here; until then the ?. navigation calls below do nothing.
        attachViewModel()
        (requireView().findViewById<TextView>(R.id.welcomeTitle)).text =
            "Welcome to ${checkInLocation.location_name}"

        // A null message hides the view rather than leaving the layout's text showing.
        checkInLocation.message?.let {
            (requireView().findViewById<TextView>(R.id.successMsg)).text = it
        } ?: run {
            (requireView().findViewById<TextView>(R.id.successMsg)).gone()
        }

        requireView().findViewById<ImageView>(R.id.tolBarRight).setOnClickListener {

            // The result comes back later as a ScanQRSuccessNavEvent handled in
            // startObservingNavigation.
            viewModel.close(checkInLocation)
        }
    }

    override fun startObservingNavigation() {
        viewModel.obScanQRSuccessEvent.observe(this, Observer {
            // The event is consumed once, so it is read a single time
            it.getEventIfNotHandled()?.let { event ->
                when (event) {
                    is ScanQRSuccessNavEvent.MultipleEvent ->
                    {

                        homeViewModel?.openMultipleEventFragment(event.checkInLocation,
                            true)

                    }
                    is ScanQRSuccessNavEvent.close -> {

                        if (Patterns.WEB_URL.matcher(event.checkInLocation.urlToOpen).matches()) {
                            homeViewModel?.openBrowserAction(
                                "${event.checkInLocation.urlToOpen}?event_scanned=true",
                                true
                            )
                        } else {
                            // The dialog cannot be cancelled, so the OK listener is the only way
                            // out, and it leaves this screen by popping the stack.
                            showPopupOK("Error", "Mischief Maker could not open this QR Code",
                                DialogInterface.OnClickListener { dialog, which ->

                                    homeViewModel?.popStack()
                                    dialog?.dismiss()
                                })
                        }

                    }
                }.exhaustive
            }
        })
    }

    /**
     * Builds and shows a non-cancelable dialog whose single "ok" button runs the given listener,
     * so the caller decides what happens on dismissal.
     */
    internal fun showPopupOK(
        title: String,
        message: String, action: DialogInterface.OnClickListener) {
        val builder: AlertDialog.Builder? =
            AlertDialog.Builder(context)
        builder?.let { builder ->
            builder?.setTitle(title)
            builder?.setMessage(message)
            builder?.setCancelable(false)
            builder?.setPositiveButton("ok", action)
            builder?.show()
        }
    }
    companion object {

        const val CHECKINLOCATION = "CheckInLocation"

        /**
         * Stores the location under CHECKINLOCATION, the key onCreate reads back.
         */
        fun newInstance(checkInLocation: CheckInLocation): ScanQRSuccess {
            return ScanQRSuccess().apply {
                arguments =
                    Bundle().apply { putSerializable(CHECKINLOCATION, checkInLocation) }
            }
        }
    }
}
