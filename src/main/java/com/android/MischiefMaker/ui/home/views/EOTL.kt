/*
 * Displays the events linked to one checked-in location, using the location's urlToOpen as the key
 * for every event load and as the address opened in the browser. newInstance stores a
 * CheckInLocation in the arguments and onCreate reads it back. Loading, refreshing and each
 * finished popup chain go through EOTLVM.getEventsOnThisLocation, and the fragment reacts to the
 * EOTLNavEvent values observed on obEotlEvent with list refreshes, dialogs, browser launches or
 * screen changes. checkInLocation must be set before the adapter is built or any load starts, and
 * homeViewModel must be attached before setupAdapter runs.
 */
package com.android.MischiefMaker.ui.home.views

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.addFragment
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.replaceFragmentWithSlideAnimation
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.model.enums.RateAppStatus
import com.android.MischiefMaker.model.enums.WebViewEnum
import com.android.MischiefMaker.model.home.CheckInLocation
import com.android.MischiefMaker.ui.home.adapter.EOTLAdapter
import com.android.MischiefMaker.ui.home.event.EOTLNavEvent
import com.android.MischiefMaker.ui.home.factory.EOTLVMFactory
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.viewmodel.EOTLVM
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.fragment_eotl.*
import kotlinx.android.synthetic.main.fragment_popup_join_event.view.*
import javax.inject.Inject

class EOTL : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java), View.OnClickListener {

    /**
     * Created on first access, scoped to this fragment, through the injected factory; injection in
     * init has already run by then.
     */
    internal val viewModel: EOTLVM by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(EOTLVM::class.java)
    }

    override fun onClick(view: View?) {

    }

    /**
     * Used to read the saved profile for the running points total and to write RATE_APP_STATUS
     * after an event is completed.
     */
    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr


    @Inject
    lateinit var viewModelFactory: EOTLVMFactory

    init {
        // Runs at construction, before any lifecycle callback, so the injected lateinit fields are
        // ready by onCreate.
        ComponentFactory.createComponent(ScreenComponent::class).inject(this)
    }

    /**
     * Assigned only in setupAdapter; reading it earlier, for example from a NotifyAdapter event,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: EOTLAdapter

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; setupAdapter
     * asserts it is non-null.
     */
    internal var homeViewModel: HomeViewModel? = null

    lateinit var checkInLocation: CheckInLocation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is to a non-null type, so an instance created without newInstance has no
        // argument and throws here.
        this.checkInLocation = arguments?.getSerializable(CHECKINLOCATION) as CheckInLocation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so returning to this screen reloads the list.
        viewModel.getEventsOnThisLocation(checkInLocation.urlToOpen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_eotl, container, false)
    }

    override fun attachViewModel() {
        // Scoped to the activity, not the fragment; activity!! throws if the fragment is detached.
        homeViewModel = ViewModelProviders.of(activity!!).get(
            HomeViewModel::class.java
        )

    }

    override fun initializeComponents() {
        // Must run before setupAdapter, which dereferences homeViewModel with !!.
        attachViewModel()
        setupAdapter()
        setupListeners()
    }

    private fun setupAdapter() {
        // The adapter gets both view models and the location URL; the list it shows is refreshed
        // by NotifyAdapter.
        adapter = EOTLAdapter(viewModel, homeViewModel!!,checkInLocation.urlToOpen)

        recyclerViewEOTL.layoutManager = LinearLayoutManager(getContext())
        recyclerViewEOTL.adapter = adapter
    }


    override fun startObservingNavigation() {
        observeDataEvents(viewModel)
        viewModel.obEotlEvent.observe(this, Observer {
            // Only non-null results are dispatched; the when is made exhaustive, so adding an
            // EOTLNavEvent subtype needs a branch here.
            it.eventIfNotHandled?.let {
                when (it) {


                    EOTLNavEvent.NotifyAdapter -> {
                        // An empty event list does not show an empty screen: the location URL is
                        // opened in the browser instead.
                        if (viewModel.list.isNotEmpty())
                            adapter.notifyDataSetChanged()
                        else homeViewModel?.openBrowserAction(checkInLocation.urlToOpen,true)
                    }
                    is EOTLNavEvent.ShowInfoPopUp -> {
                        // "info" picks the branch in showPopupInfoLeave that hides the key-code,
                        // payment and join buttons.
                        showPopupInfoLeave("info",it.item)
                    }

                    is EOTLNavEvent.NextClicked -> {
                        openUrlofCustomer(it.urlToOpen)
                    }

                    is EOTLNavEvent.CheckInLocationSuccess -> {
                        // A successful check-in reloads the list so it reflects the new state.
                        viewModel.getEventsOnThisLocation(checkInLocation.urlToOpen)
                    }
                    is EOTLNavEvent.ShowThresholdAndEventPopup -> {
                        // The profile is read once, before any dialog, so the total shown is the
                        // value saved at that moment.
                        val user = sharedPrefMgr.getProfile()
                        playSound(context!!, R.raw.beep)

                        // Three dialogs in sequence, each opened from the previous one's callback:
                        // the scan confirmation, then threshold points, then event points, and
                        // finally the status write and a reload.
                        showPopupOK(
                            "Congratulations",
                            "You have successfully scanned this location for  " + it.checkInLocation.event_name + "."
                        ) { dialog, which ->

                            var message = ""
                            // With a profile the message has two lines, points earned and total.
                            // For example, loki_points 50 and a stored total of 300 give both
                            // formatted strings joined by a newline. Without a profile only the
                            // earned line is shown.
                            if (user != null) {
                                message = String.format(
                                    getString(R.string.you_have_earned_loki_points),
                                    it.checkInLocation.loki_points.toString()
                                ) + "\n" + String.format(
                                    getString(R.string.your_total_loki_points_are),
                                    user.loki_points
                                )
                            } else {
                                message = String.format(
                                    getString(R.string.you_have_earned_loki_points),
                                    it.checkInLocation.loki_points.toString()
                                )
                            }
                            // The event-points popup and everything after it run only once this
                            // popup's callback fires.
                            showLokiPointsPopup(message) {
                                var message =
                                    String.format(
                                        getString(R.string.you_have_earned_loki_points),
                                        it.checkInLocation.event_points.toString()
                                    ) + "\n" + String.format(
                                        getString(R.string.for_completing),
                                        it.checkInLocation.event_name
                                    )
                                // The status is written before the reload, and only at the end of
                                // the chain.
                                showLokiPointsPopup(message) {
                                    sharedPrefMgr.putString(
                                        "RATE_APP_STATUS",
                                        RateAppStatus.ONCE_EVENT_COMPLETED.toString()
                                    )
                                    viewModel.getEventsOnThisLocation(checkInLocation.urlToOpen)
                                }
                            }
                        }
                    }
                    is EOTLNavEvent.ShowOnlyThresholdPopup -> {
                        // Like ShowThresholdAndEventPopup but ends after the threshold popup. It
                        // uses loki_points only and writes no RATE_APP_STATUS.
                        val user = sharedPrefMgr.getProfile()
                        playSound(context!!, R.raw.beep)

                        showPopupOK(
                            "Congratulations",
                            "You have successfully scanned this location for  " + it.checkInLocation.event_name + "."
                        ) { dialog, which ->
                            var message = ""
                            if (user != null) {
                                message = String.format(
                                    getString(R.string.you_have_earned_loki_points),
                                    it.checkInLocation.loki_points.toString()
                                ) + "\n" + String.format(
                                    getString(R.string.your_total_loki_points_are),
                                    user.loki_points
                                )
                            } else {
                                message = String.format(
                                    getString(R.string.you_have_earned_loki_points),
                                    it.checkInLocation.loki_points.toString()
                                )
                            }
                            showLokiPointsPopup(message) {
                                viewModel.getEventsOnThisLocation(checkInLocation.urlToOpen)
                            }
                        }
                    }
                    is EOTLNavEvent.ShowOnlyEventPopup -> {

                        // Skips the threshold popup. It reports event_points and then records
                        // completion the same way as the full chain.
                        playSound(context!!, R.raw.beep)

                        showPopupOK(
                            "Congratulations",
                            "You have successfully scanned this location for  " + it.checkInLocation.event_name + "."
                        ) {dialog, which ->
                            var message1 =
                                String.format(
                                    getString(R.string.you_have_earned_loki_points),
                                    it.checkInLocation.event_points.toString()
                                ) + "\n" + String.format(
                                    getString(R.string.for_completing),
                                    it.checkInLocation.event_name
                                )
                            showLokiPointsPopup(message1) {
                                sharedPrefMgr.putString(
                                    "RATE_APP_STATUS",
                                    RateAppStatus.ONCE_EVENT_COMPLETED.toString()
                                )
                                viewModel.getEventsOnThisLocation(checkInLocation.urlToOpen)
                            }
                        }
                    }
                    is EOTLNavEvent.DoOtherThingsEOTL -> {
                        // The choice between browser and reload is made in doThingsAfterPopup.
                        doThingsAfterPopup(checkInLocation)
                    }
                    is EOTLNavEvent.ShowPokerCardWithAnimationEOTL -> {

                        playSound(context!!, R.raw.beep)

                        // After Done, the current screen is replaced by the animated card screen
                        // for the scanned model.
                        showPopupOK(
                            "Congratulations",
                            "You have successfully scanned this location for  " + it.model.event_name + "."
                        ) {dialog, which ->
                            screenTransactions().replaceFragmentWithSlideAnimation(
                                SelectedCardWithAnimation.newInstance(it.model, true),
                                com.mischiefmaker.R.id.main_container,
                                true,
                                false
                            )
                        }
                    }
                }.exhaustive
            }

        })
    }

    override fun setupListeners() {
        // Opens the location URL directly, with the same validation as any other link.
        EOTLNext.setOnClickListener {
              openUrlofCustomer(checkInLocation.urlToOpen)
        }

        swipeToRefresh.setOnRefreshListener{
            // The spinner is cleared at once instead of waiting for the reload to finish.
            swipeToRefresh.isRefreshing = false
            viewModel.getEventsOnThisLocation(checkInLocation.urlToOpen)
        }
    }

    /**
     * Builds a non-cancelable dialog that shows the event's HTML description and a link to the
     * waiver. Which buttons are visible depends on type, matched case-insensitively against
     * "info", "notification" and "Leave"; any other value leaves the layout defaults.
     */
    internal fun showPopupInfoLeave(type: String, event: Event) {
        var popUpdialog =
            AlertDialog.Builder((activity ?: (activity!!))).create()
        var view: View =View.inflate(ctx, R.layout.fragment_popup_join_event, null)
        popUpdialog.setCancelable(false)
        // The text span below needs this string to be at least 20 characters; otherwise setSpan
        // throws IndexOutOfBoundsException.
        val sourceString = ctx?.getString(R.string.termsAndConditions)

        val spannableSting = SpannableString(sourceString)
        // Underlined link that opens the waiver page
        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The dialog is dismissed before the waiver page is added on top.
                popUpdialog.dismiss()
                screenTransactions().addFragment(
                    WebViewFragment.newInstance(WebViewEnum.WAIVER),
                    com.mischiefmaker.R.id.main_container,
                    true,
                    false,
                    false
                )
            }



            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }
        // Only characters from offset 20 to the end are clickable and underlined; the first 20
        // stay plain text.
        spannableSting.setSpan(
            clickable,
            20,
            sourceString!!.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )



        // The HTML is rendered at 250 percent scale.
        view.event_Information.setInitialScale(250)
        view.event_Information.loadData(event.description, "text/html", "UTF-8")
        view.chkBoxTandC.gone()
        view.textTandC.text = spannableSting
        view.textTandC.movementMethod = LinkMovementMethod.getInstance()
        // The button label defaults to the type text; the "notification" branch replaces it with a
        // string resource.
        view.btnJoinLeave.text = type

        view.btnJoinLeave.setOnClickListener {
            popUpdialog.dismiss()
        }
        view.btnOk.setOnClickListener {
            popUpdialog.dismiss()
        }

        if (type.equals("info", true)) {
            view.btnKeyCode.gone()
            view.btnPayCC.gone()

            view.LLTermsAndCondition.visible()
            view.chkBoxTandC.gone()
            view.llButtonLayout.gone()
            view.btnJoinLeave.gone()
        } else if (type.equals("notification", true)) {
            view.btnKeyCode.gone()
            view.btnPayCC.gone()

            view.chkBoxTandC.gone()
            view.llButtonLayout.gone()
            view.btnJoinLeave.setText(R.string.goto_event)
            view.btnJoinLeave.visible()
            view.LLTermsAndCondition.gone()
        } else if (type.equals("Leave", true)) {
            view.btnJoinLeave.visible()
            view.llButtonLayout.gone()

            view.btnKeyCode.visible()
            view.LLTermsAndCondition.visible()

            var llTxtKey = view.llButtonLayout.layoutParams

            view.txtLLKeyCode.gone()
            view.btnKeyCode.setText(R.string.leave)

            view.btnPayCC.gone()
        }

        view.btnKeyCode.setOnClickListener {

            // payment!! throws if the event has no payment data. For paid events a warning dialog
            // follows; free events just close.
            if (event.lokiPointAndPayment.payment!!.type.equals("paid", true)) {
                popUpdialog.dismiss()
                AlertDialog.Builder(view.context).setTitle("Alert")
                    .setMessage("Paid amount will not be refunded for leaving this event and you have to pay to join this event again.")
                    .setCancelable(false)
                    .setNegativeButton("Cancel", { dia, which -> dia.dismiss() })
                    .setPositiveButton("Ok", { dialog, which ->

                    })
                    .show()

            } else {
                popUpdialog.dismiss()
            }
        }

        view.popUpClose.setOnClickListener {
            popUpdialog.dismiss()
        }

        view.btnOk.setOnClickListener {

            popUpdialog.dismiss()
        }

        popUpdialog.setView(view)
        popUpdialog.show()
    }

    fun openUrlofCustomer(token: String) {
        // Only a string that matches the platform web-URL pattern reaches the browser; anything
        // else shows an error.
        if (Patterns.WEB_URL.matcher(token).matches())
        {
            // The browser gets the token with "event_scanned=true" appended as a query parameter.
            val separator = if (token.contains("?")) "&" else "?"
            homeViewModel?.openBrowserAction("$token${separator}event_scanned=true",true)
        }
        else{
            // After Done the screen is popped, so an invalid link also leaves this fragment.
            showPopupOK("Error","Mischief Maker could not open this QR Code"){
                dialog,which ->
                homeViewModel?.popStack()
            }
        }

    }


    /**
     * Uses the platform AlertDialog and cannot be cancelled, so the popup chains above only
     * continue through Done, which passes the caller's action straight to the positive button.
     */
    internal fun showPopupOK(
        title: String?, message: String?,
        action: DialogInterface.OnClickListener
    ) {
        android.app.AlertDialog.Builder(context)
            .setTitle(title).setMessage(message)
            .setCancelable(false).setPositiveButton("Done",action)
            .show()
    }

    fun doThingsAfterPopup(model: CheckInLocation)
    {
        // A location with a card_id opens its own urlToOpen, not the fragment's.
        if (model.card_id!=null)
        {
            openUrlofCustomer(model.urlToOpen)
        }
        else
        {
            // This overwrites the passed model's URL with this fragment's location URL. A "single"
            // event then opens it in the browser, and any other value reloads the list.
            model.urlToOpen = checkInLocation.urlToOpen
            if (model.event_has.equals("single", ignoreCase = true))
            {
                openUrlofCustomer(model.urlToOpen)
            }
            else
            {
                viewModel.getEventsOnThisLocation(checkInLocation.urlToOpen)
            }
        }
    }

    companion object {
        /**
         * The argument key shared by newInstance and onCreate.
         */
        const val CHECKINLOCATION = "CheckInLocation"
        /**
         * This is the intended way to create the fragment, because onCreate requires this
         * argument.
         */
        fun newInstance(checkInLocation: CheckInLocation) =
            EOTL().apply {
                arguments = Bundle().apply {
                    putSerializable(CHECKINLOCATION, checkInLocation)
                }
            }
    }
}
