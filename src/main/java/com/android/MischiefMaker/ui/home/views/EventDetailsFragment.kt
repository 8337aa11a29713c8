/*
 * Shows one event taken from the fragment arguments: day and month boxes, name, either a poker
 * start date and time or a from/to date range, and the description rendered as HTML in a WebView.
 * Clicks on back, locations and tickets go to HomeViewModel. This fragment observes the view
 * model's navigation events and turns them into slide-animated fragment replacements in
 * main_container. The drawer is locked while the fragment is started.
 */
package com.android.MischiefMaker.ui.home.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.model.EventType
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.DateTimeUtil
import com.android.MischiefMaker.viewmodel.HomeViewModel

import kotlinx.android.synthetic.main.fragment_event_details.*

import javax.inject.Inject

class EventDetailsFragment :
        BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java), View.OnClickListener {
    private var homeViewModel: HomeViewModel? = null
    /**
     * Read again from the arguments on every access; null when there are no arguments or no event
     * was stored.
     */
    private val event: Event? get() = arguments?.getSerializable(EVENT) as Event?

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_event_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets homeViewModel before initializeViews attaches the click listeners that use it.
        attachViewModel()
        initializeViews()
    }

    companion object {
        private const val EVENT = "EVENT"

        fun newInstance(event: Event?): EventDetailsFragment {
            val eventDetailsFragment: EventDetailsFragment = EventDetailsFragment()
            // The event goes into the arguments, so a fragment the system recreates still has it.
            eventDetailsFragment.arguments = Bundle().apply { putSerializable(EVENT, event) }
            return eventDetailsFragment
        }
    }

    override fun attachViewModel() {
        // Injection must come first: viewModelFactory is lateinit, and reading it earlier throws
        // UninitializedPropertyAccessException.
        ComponentFactory.createComponent(ScreenComponent::class).inject(this)
        // Scoped to this fragment, so the instance outlives configuration changes but is not
        // shared with other fragments.
        homeViewModel = ViewModelProviders
                .of(this, viewModelFactory)
                .get(HomeViewModel::class.java)
    }

    override fun initializeViews() {
        back.setOnClickListener(this)
        txtLocations.setOnClickListener(this)
        txtTickets.setOnClickListener(this)
        tolBarTitle.text = event?.name ?: "SubEvents"
        setDataToViews()
    }

    private fun setDataToViews() {

        // With no start value the day box shows "0"; otherwise it shows the day part extracted
        // from the full start date.
        val date_of_event = "" + if (event?.start == null) { "0" } else { DateTimeUtil.getDateFromCompleteDate(event?.start).toString() + "" }
        txtDateOfEvent.text = date_of_event
        val MonthName = "" + if (event?.start == null) { "0" } else {
            DateTimeUtil.getMonthNameFromCompleteDate(event?.start).toString() + "" }
        txtMonthofEvent.text = MonthName

        txtEventName.text = event?.name

        // Both dates are parsed as yyyy-MM-dd and rewritten with a short month name, an unpadded
        // day and the year, such as "Mar 5" followed by the year.
        val formattedDate = DateTimeUtil.getFormattedDateTime(event?.start, "yyyy-MM-dd", "MMM d, yyyy")
        val formattedEndDate = DateTimeUtil.getFormattedDateTime(event?.end, "yyyy-MM-dd", "MMM d, yyyy")
        // The type is matched against the enum constant's name, ignoring case. A null type
        // compares as unequal, so it takes the range branch.
        if (event?.type.equals(EventType.POKER_EVENT.name, true)) {
            // Poker events show only the start date plus a start time in AM/PM form; the end date
            // is not used.
            val startTimeText: String? = DateTimeUtil.getTimeInAmPmFromTimeOnly(event?.start_time)
            layout_event_time.visible()
            event_from_date.text = "" + formattedDate
            startTimePoker.text = "" + startTimeText
        }

        else {
            layout_event_time.gone()
            event_from_date.text = "from $formattedDate to $formattedEndDate"
        }
        // WebView initial scale is a percentage, so the content opens at 250 percent zoom.
        webview_event_details.setInitialScale(250)
        webview_event_details.loadData(event?.description, "text/html", "UTF-8")
    }

    override fun initializeComponents() {

    }

    override fun onClick(v: View?) {
        // A click on a view with any other id does nothing.
        when (v?.id) {
            R.id.back -> homeViewModel?.popStack()

            R.id.txtLocations -> {
                // Throws a NullPointerException if the fragment was created without an event.
                homeViewModel?.showSubEvents(event!!)
            }
            R.id.txtTickets -> {
                homeViewModel?.showTicketView(event!!)
            }
        }
    }

    override fun startObservingException() {
        // Bound to this fragment as lifecycle owner, so the observer is removed when the fragment
        // is destroyed; each callback closes the progress dialog first.
        homeViewModel!!.exception.observe(this, Observer {
            dialogue.dismiss()
            Applog.toast("Exception $it")
        })
    }

    override fun startObservingSuccess() {
        homeViewModel!!.success.observe(this, Observer {
            dialogue.dismiss()
            Applog.toast("Success")

        })
    }

    override fun startObservingError() {
        homeViewModel!!.error.observe(this, Observer {
            dialogue.dismiss()
            Applog.toast("Error")

        })
    }

    override fun startObservingNavigation() {
        homeViewModel?.nav_event!!.observe(this, Observer { baseEvent ->
            var event = baseEvent.eventIfNotHandled
            // Dispatch uses eventIfNotHandled, while the payload is read from baseEvent.data; any
            // other value is only logged.
            when (event) {
                is HomeEvent.PopStack -> popStack()
                is HomeEvent.PurchaseTicket -> {
                    // The payload must be a HomeEvent, or the cast throws ClassCastException.
                    val datLa: HomeEvent = baseEvent.data as HomeEvent
                    var data: Event? = getdata(datLa)
                    replaceFragmentWithSlideAnimation(PurchaseTicketFragment.newInstance(data), R.id.main_container, true, false)
                }
                is HomeEvent.SubEvent -> {
                    val datLa: HomeEvent = baseEvent.data as HomeEvent
                    // Throws if getdata returns null, that is, if the payload is not one of the
                    // three event-carrying types.
                    replaceFragmentWithSlideAnimation(SubEventAvailable.newInstance(getdata(datLa)!!), R.id.main_container, true, false)
                }
                else -> Applog.e("SUB_EVENTS FRAGMENT", "****UN HANDELD EVENT")
            }
        })
    }

    /**
     * Returns the carried Event for OpenEventDetails, PurchaseTicket or SubEvent. Any other
     * HomeEvent, such as PopStack, gives null.
     */
    private fun getdata(homeEvent: HomeEvent): Event? {
        return if (homeEvent is HomeEvent.OpenEventDetails) {
            homeEvent.value
        } else if (homeEvent is HomeEvent.PurchaseTicket) {
            homeEvent.value
        } else if (homeEvent is HomeEvent.SubEvent) {
            homeEvent.value
        } else {
            null
        }
    }

    override fun onStart() {
        super.onStart()
        navViewModel?.lockDrawer()
    }

    override fun onStop() {
        super.onStop()
        // Undoes the lock from onStart, so the drawer is usable again once this fragment is no
        // longer started.
        navViewModel?.unLockDrawer()
    }

}
