/*
 * Shows the user's notifications as a paginated, swipe-to-refresh list backed by NotificationVM,
 * and turns that view model's events into dialogs and fragment transactions. An activity-scoped
 * HomeViewModel is shared with the rest of the home screen and handles back navigation, event
 * details and poker results. Injection in onAttach must come before attachViewModel, which must
 * come before any use of viewModel. An Event passed to newInstance opens an info dialog once,
 * after its sub-event description has been fetched. The navigation drawer is locked from onStart
 * until onStop.
 */
package com.android.MischiefMaker.ui.home.views

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.base.base_components.CustomLoaderForPagniation
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.addFragment
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.replaceFragmentWithSlideAnimation
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.ui.home.event.NotificationNavEvents
import com.android.MischiefMaker.ui.home.factory.NotificationVMFactory
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.viewmodel.NotificationVM
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.paginate.Paginate

import com.android.MischiefMaker.config.InfoDilogEvent

import kotlinx.android.synthetic.main.fragment_notifications.*

import javax.inject.Inject

class NotificationsFragment : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java),
    View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
    /**
     * Assigned in attachViewModel; because it is lateinit, any access before onViewCreated throws.
     */
    lateinit var viewModel: NotificationVM
    /**
     * Kept across view recreation so initializeComponents can tell a first setup (null) from a
     * rebind onto a new RecyclerView.
     */
    private var paginate: Paginate? = null
    private var event: Event? = null
    /**
     * Makes the initial event open its dialog only once per fragment instance, even if the view is
     * created again.
     */
    private var eventHandled = false

    @Inject
    lateinit var factory: NotificationVMFactory

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Taken from the hosting activity, so other fragments of that activity see the same instance;
     * it stays null until attachViewModel runs.
     */
    private var homeViewModel : HomeViewModel?=null

    override fun onRefresh() {
        // The spinner is cleared at once rather than when the reload finishes, so the indicator
        // never waits on the network.
        swipeToRefresh.isRefreshing = false
        viewModel.refreshNotifications()
    }

    companion object {
        /**
         * The event is kept in a plain field, not in the arguments Bundle, so an instance that the
         * system recreates starts with a null event.
         */
        fun newInstance(event: Event?): NotificationsFragment {
            val notificationFragment = NotificationsFragment()
            notificationFragment.setEvent(event)
            return notificationFragment
        }
    }

    fun getEvent(): Event? {
        return event
    }

    fun setEvent(event: Event?) {
        this.event = event
    }

    fun getPaginate(): Paginate? {
        return paginate
    }

    fun setPaginate(paginate: Paginate?) {
        this.paginate = paginate
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before initializeViews and the event block, because both depend on the
        // lateinit viewModel.
        attachViewModel()
        initializeViews()
        // The block runs only when an event was supplied and has not been shown yet; the flag is
        // set before the async call so a second view creation cannot start a duplicate request.
        event?.takeIf { !eventHandled }?.let {
            eventHandled = true
            // The fetched description is written into the same Event object, and the
            // InfoDialogFragment is then added over main_container instead of replacing the list.
            viewModel.getSubEvents(it) { subEventResponseWrapper ->
                it.description = subEventResponseWrapper.description
                screenTransactions().addFragment(
                    InfoDialogFragment.newInstance(InfoDilogEvent.Notification(it)),
                    com.mischiefmaker.R.id.main_container,
                    true
                )
            }
        }

    }


    override fun initializeViews() {
        back.setOnClickListener(this)
    }

    override fun initializeComponents() {
        observeDataEvents(viewModel)
        swipeToRefresh.setOnRefreshListener(this)
        // The adapter is set up only once; afterwards it is reattached and pagination rebound
        if (paginate == null) {
            viewModel.initAdapter()
            commonRecyclerView.adapter = viewModel.adapter
            commonRecyclerView.layoutManager = LinearLayoutManager(context)
            // Paginate is rebuilt for each new RecyclerView. Its callbacks come from
            // viewModel. A load is triggered when 4 or fewer items remain below the visible ones,
            // and a loader row is appended while loading.
            paginate = Paginate.with(commonRecyclerView, viewModel)
                .setLoadingTriggerThreshold(4)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(CustomLoaderForPagniation())
                .build()
        } else {
            // The old Paginate is still bound to the previous RecyclerView, so it is unbound
            // first. The adapter from viewModel is reused, which keeps the items that were already
            // loaded.
            paginate?.unbind()
            commonRecyclerView.adapter = viewModel.adapter
            commonRecyclerView.layoutManager = LinearLayoutManager(context)
            paginate = Paginate.with(commonRecyclerView, viewModel)
                .setLoadingTriggerThreshold(4)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(CustomLoaderForPagniation())
                .build()
        }
    }

    override fun attachViewModel() {
        // Throws if the fragment is not attached to an activity.
        homeViewModel = ViewModelProvider(activity!!).get(HomeViewModel::class.java)
        // Needs factory, so onAttach injection must already have happened.
        viewModel = ViewModelProvider(this, factory).get(NotificationVM::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills factory and viewModelFactory; both are lateinit and unusable until this returns.
        ComponentFactory.createComponent(ScreenComponent::class)
            .inject(this)


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.mischiefmaker.R.id.back -> {
                // Back only emits through the shared HomeViewModel; the pop itself happens in the
                // PopStack branch of the nav_event observer.
                homeViewModel?.popStack()
            }
        }
    }

    override fun startObservingNavigation() {
        // Throws if homeViewModel is still null. The cast throws if an event's data is not a
        // HomeEvent.
        homeViewModel?.nav_event!!.observe(this, Observer<BaseEvent<Any>> {
            when (val event = it.data as HomeEvent) {

                is HomeEvent.PopStack -> {
                    popStack()
                }
                is HomeEvent.OpenEventDetails -> {
                    replaceFragmentWithSlideAnimation(
                        EventDetailsFragment.newInstance(event.value),
                        com.mischiefmaker.R.id.main_container,
                        true,
                        false
                    )


                }
                else->{
                    Applog.e("NOTIFICATIONS FRAGMENT","****UN HANDELD EVENT")
                }
            }
        })
        viewModel.obEvents.observe(this, Observer {
            // A null value matches no branch, so nothing happens.
            val event = it.eventIfNotHandled

            when (event) {
                is NotificationNavEvents.showDialog -> {
                    // The listener only dismisses; the dialog has no other effect.
                    showPopupOK(event.title, event.message) { popupDialog, i ->
                        popupDialog?.dismiss()
                    }
                }
                is NotificationNavEvents.showSubEventOfEvent -> {
                    val subEventsFragment = SubEventsFragment.
                        newInstance(event.event)
                    screenTransactions().replaceFragmentWithSlideAnimation(
                        subEventsFragment,
                        com.mischiefmaker.R.id.main_container,
                        true,
                        false
                    )
                }
              is NotificationNavEvents.showSubEventOfEventDialog->{
                  // Same flow as the initial event, applied to the tapped notification's event.
                  // The inner val shadows the outer event.
                  viewModel.getSubEvents(event.allNotificationModel.notification.notificationEvent) { data ->
                      val event = event.allNotificationModel.notification.notificationEvent
                      event.description = data.description
                      screenTransactions().addFragment(
                          InfoDialogFragment.newInstance(InfoDilogEvent.Notification(event)),
                          com.mischiefmaker.R.id.main_container,
                          true
                      )
                  }
              }
                is NotificationNavEvents.showPokerResult->{
                    // Navigation is left to HomeViewModel, which is shared with the activity.
                    homeViewModel?.openPokerResultFragment(event.allNotificationModel.notification.notificationEvent)
                }
            }
        })
        viewModel.obNoEvents.observe(this, Observer {
            val event = it.eventIfNotHandled
            when (event) {
                (true) -> {
                    no_events_layout.visible()
                }
                (false) -> {
                    no_events_layout.gone()
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Paired with unLockDrawer in onStop, so the drawer stays locked only while this screen is
        // started.
        navViewModel?.lockDrawer()
    }

    override fun onStop() {
        super.onStop()
        navViewModel?.unLockDrawer()
    }
    /**
     * The dialog is not cancelable, so only the "ok" button closes it. It uses the fragment's
     * current context.
     */
    fun showPopupOK(title: String?, message: String?, mOkClickListener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("ok",mOkClickListener)
            .show()
    }
}
