/*
 * Shows one event's details as a dialog-style fragment whose buttons depend on the dialog type:
 * info, leave, join or notification. newInstance stores the type and its event, onAttach injects
 * the view-model factory, and onViewCreated wires the click listeners. initializeComponents
 * creates the InfoDialogViewModel, sets which controls are visible, builds the clickable terms
 * text, and shows either the event's attachment or its HTML description. Join and leave requests
 * go through the view model, and its screenEvents are observed to notify navViewModel and close
 * this screen. startObservingNavEvents reads viewModel, so it depends on initializeComponents
 * having run first.
 */
package com.android.MischiefMaker.ui.home.views

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.config.InfoDilogEvent
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.addFragment
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.popStack
import com.android.MischiefMaker.extensions.replaceFragmentWithSlideAnimation
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.model.enums.WebViewEnum
import com.android.MischiefMaker.network.API
import com.android.MischiefMaker.ui.home.event.InfoDialogEvents
import com.android.MischiefMaker.ui.home.factory.InfoDialogVMFactory
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.viewmodel.InfoDialogViewModel
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.bumptech.glide.Glide

import javax.inject.Inject

import kotlinx.android.synthetic.main.fr_info_dialog.*

class InfoDialogFragment : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java) {
    // Copied from type.event in newInstance; the listeners, the attachment display and the
    // join/leave results all read this same instance.
    lateinit var event: Event
    // Selects which buttons and terms controls initializeComponents shows; if it was never set,
    // the screen closes itself.
    lateinit var type: InfoDilogEvent

    lateinit var viewModel: InfoDialogViewModel


    // Filled by the injection in onAttach, so it exists before attachViewModel builds the view
    // model with it.
    @Inject
    lateinit var factory: InfoDialogVMFactory

    override fun attachViewModel() {
        viewModel =
            ViewModelProvider(this, factory)[InfoDialogViewModel::class.java]
    }

    override fun setupListeners() {
        btnOk.setOnClickListener {
            screenTransactions().popStack()
        }
        // Pops this dialog first and then pushes SubEventsFragment with a slide animation, so Back
        // from the sub-events returns to what was under the dialog.
        btnGoToEvent.setOnClickListener {
            screenTransactions().popStack()
            val fr = SubEventsFragment.newInstance(event)
            replaceFragmentWithSlideAnimation(
                fr,
                com.mischiefmaker.R.id.main_container,
                addToBackStack = true,
                clearStack = false
            )
        }
        btnLeave.setOnClickListener {
            // A null id is passed as an empty string, leaving the view model to handle it.
            viewModel.leaveRequest(event.id ?: "")
        }
        btnJoin.setOnClickListener {
            // Joining needs the terms checkbox ticked; otherwise only an explanatory dialog
            // appears and no request is sent.
            if (chkBoxTandC.isChecked) {
                viewModel.joinEventCall(event)
            } else {
                showDialogForTerms()
            }
        }

        // The PDF and image viewers get the same URL: the storage base plus the attachment path.
        // Each opens over this dialog and is added to the back stack.
        event_pdf.setOnClickListener {
            screenTransactions().addFragment(
                PDFViewer.newInstance(API.url("https://www.events-app.example//storage/" + this.event.attachment)),
                com.mischiefmaker.R.id.main_container,
                true,
                popBackStackInclusive = null
            )
        }
        event_image.setOnClickListener {
            screenTransactions().addFragment(
                ImageViewer.newInstance(API.url("https://www.events-app.example//storage/" + this.event.attachment)),
                com.mischiefmaker.R.id.main_container,
                true,
                popBackStackInclusive = null
            )
        }
    }

    internal fun showDialogForTerms() {
        // The dialog is not cancelable, so only its ok button closes it; ctx!! throws if the
        // fragment is not attached.
        AlertDialog.Builder(ctx!!)
            .setTitle("Information")
            .setMessage("You need to accept Agreement to join this event.")
            .setCancelable(false)
            .setPositiveButton("ok") { di, _ ->
                di.dismiss()
            }.show()
    }

    override fun initializeComponents() {
        attachViewModel()

        // Opened without a dialog type: nothing to show.
        if (!this::type.isInitialized) {
            // Returning here keeps the code below from reading event, which is only set together
            // with type.
            popStack()
            return
        }
        // Every branch sets btnJoin, btnGoToEvent, btnLeave, chkBoxTandC and textTandC. Join is
        // the only type that shows the checkbox and relabels btnOk to back, and Notification is
        // the only one that hides the terms text.
        when (type) {
            is InfoDilogEvent.Info ->
            {
                btnJoin.gone()
                btnGoToEvent.gone()
                btnLeave.gone()
                chkBoxTandC.gone()
                textTandC.visible()
            }
            is InfoDilogEvent.Leave ->{
                btnJoin.gone()
                btnGoToEvent.gone()
                btnLeave.visible()
                chkBoxTandC.gone()
                textTandC.visible()
            }
            is InfoDilogEvent.Join ->
            {
                btnJoin.visible()
                btnGoToEvent.gone()
                btnLeave.gone()
                chkBoxTandC.visible()
                textTandC.visible()
                btnOk.text = getString(R.string.back)

            }
            is InfoDilogEvent.Notification ->{
                btnJoin.gone()
                btnGoToEvent.visible()
                btnLeave.gone()
                chkBoxTandC.gone()
                textTandC.gone()
            }
        }

        // termsText is null when ctx is null, and termsText!! below would then throw.
        val termsText = ctx?.getString(R.string.termsAndConditions)
        val ss = SpannableString(termsText)
        val clickableSpan1 = object : ClickableSpan() {
            // Opens the waiver page in WebViewFragment over this dialog.
            override fun onClick(textView: View) {
                screenTransactions().addFragment(
                    WebViewFragment.newInstance(WebViewEnum.WAIVER),
                    com.mischiefmaker.R.id.main_container,
                    true, false, popBackStackInclusive = null
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }

        // The link covers characters from index 20 to the end of the string, so a 40-character
        // string makes characters 20 to 39 clickable; a string shorter than 20 characters makes
        // setSpan throw.
        ss.setSpan(
            clickableSpan1, 20,
            termsText!!.length, 33
        )
        textTandC.text = ss
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpan.
        textTandC.movementMethod = LinkMovementMethod.getInstance()
        if (event.attachment != null) {
            event_Information.gone()
            // Only when getExtention returns "pdf" is the PDF button shown; any other value is
            // treated as an image and loaded into event_image.
            when (viewModel.getExtention(event.attachment!!)) {
                "pdf" -> {
                    event_image.gone()
                    event_pdf.visible()
                }
                else -> {
                    context?.let { loadImage(it, event.attachment!!) }
                    event_image.visible()
                    event_pdf.gone()
                }
            }
        } else {
            event_Information.visible()
            event_image.gone()
            event_pdf.gone()
            // Starts the description page at 250 percent zoom before its HTML is loaded.
            event_Information.setInitialScale(250)
            event_Information.loadData(event.description, "text/html", "UTF-8")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The injection runs after super.onAttach, so factory is set before any later lifecycle
        // step builds the view model.
        ComponentFactory.createComponent(ScreenComponent::class).inject(this)
    }

    override fun startObservingNavEvents() {
        super.startObservingNavEvents()
        // Lets the base class observe the view model's data events before the screen-specific
        // results below.
        observeDataEvents(viewModel)

        // React to leave/join results from the view model.
        viewModel.screenEvents.observe(
            this,
            Observer<BaseEvent<out InfoDialogEvents>> { it ->
                it.eventIfNotHandled?.let { event ->
                    when (event) {
                        is InfoDialogEvents.OnEventLeave -> {
                            // Inside this lambda, event names the InfoDialogEvents value, so
                            // this.event is needed to pass the fragment's Event.
                            navViewModel?.onEventLeft(this.event)
                            popStack()
                        }

                        is InfoDialogEvents.OnEventJoin -> {
                            // The join sound plays only while a context is available, but
                            // navViewModel is still notified and the screen is still popped.
                            context?.let { context -> playSound(context, R.raw.join) }
                            navViewModel?.onEventJoined(this.event)
                            popStack()
                        }

                        is InfoDialogEvents.PopBack -> {
                            popStack()
                        }
                        else -> {
                        }
                    }

                }

            })
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_info_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached once the inflated views exist, because the synthetic view
        // references need the fragment's view.
        setupListeners()
    }

    private fun loadImage(context: Context, path: String) {
        // The spinning drawable is the placeholder until Glide has loaded the image.
        val circularProgressDrawable = CircularProgressDrawable(context)
        circularProgressDrawable.centerRadius = 60f
        circularProgressDrawable.strokeWidth = 10f
        circularProgressDrawable.start()

        // The image URL comes from IMAGE_URL with "/images/" replaced by "/storage/", then path
        // appended; a base ending in "/images/" with path "a.jpg" yields ".../storage/a.jpg".
        val imageUrl = API.IMAGE_URL.replace("/images/", "/storage/") + path
       Glide.with(context)
            .load(imageUrl)

            .placeholder(circularProgressDrawable)

            .into(event_image)


    }

    companion object {
        /**
         * The only place type and event are set; a fragment created any other way closes itself
         * when initializeComponents finds type unset.
         */
        fun newInstance(type: InfoDilogEvent): InfoDialogFragment {
            val f = InfoDialogFragment()
            f.type = type
            f.event = type.event
            return f
        }
    }
}
