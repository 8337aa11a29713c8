/*
 * Shows a paginated, pull-to-refresh list of customers in a RecyclerView, backed by a
 * fragment-scoped CustomersViewModel and an activity-scoped HomeViewModel that supplies the device
 * location. Dependencies are injected at construction, HomeViewModel is attached in onViewCreated,
 * and initializeComponents copies the location into CustomersViewModel before building the adapter
 * and the Paginate pager. Location then stays current through the first-location callback, the
 * location_event LiveData and each refresh. Navigation events from CustomersViewModel toggle the
 * empty-state layout, pop the back stack or open a customer URL, and the navigation drawer is
 * locked between onStart and onStop.
 */
package com.android.MischiefMaker.ui.home.views

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.base.base_components.CustomLoaderForPagniation
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.model.home.CustomerModel
import com.android.MischiefMaker.ui.home.event.CustomersNavEvents
import com.android.MischiefMaker.ui.home.factory.CustomersVMFactory
import com.android.MischiefMaker.ui.home.viewmodel.CustomersViewModel
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.paginate.Paginate
import javax.inject.Inject

class CustomersFragment : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java),
    View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var fragViewModelFactory: CustomersVMFactory

    private var homeViewModel: HomeViewModel? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Created on first access, which relies on fragViewModelFactory already being injected by the
     * init block.
     */
    private val viewModel: CustomersViewModel by lazy {
        ViewModelProviders.of(this, fragViewModelFactory)[CustomersViewModel::class.java]
    }

    /**
     * Injection runs in the constructor, so both lateinit factories are set before any lifecycle
     * callback can touch them.
     */
    init {
        val screenComponent: ScreenComponent =
            ComponentFactory.createComponent(ScreenComponent::class)
        screenComponent.inject(this)
    }

    /**
     * Override this method to provide the layout file of the fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_customers, container, false)
    }

    /**
     * Override this function in your fragment and perform all the initializations there itself.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attachViewModel must come first: until it runs homeViewModel is null and every
        // homeViewModel?. call in this class does nothing.
        attachViewModel()
        initializeViews()
    }

    /**
     * Hides the empty-state layout, refreshes the location from HomeViewModel, clears the spinner
     * at once instead of waiting for data, and then calls paginateVariablesInit on the view model.
     */
    override fun onRefresh() {
        requireView().findViewById<ConstraintLayout>(R.id.no_events_layout).visibility =
            View.GONE
        viewModel.location = homeViewModel?.currentLocation
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
        viewModel.paginateVariablesInit()
    }

    /**
     * Override function to initialize all the UI components.
     */
    override fun initializeViews() {
        requireView().findViewById<ImageView>(R.id.back)
            .setOnClickListener(this)
    }

    /**
     * Override function to initialize all the components.
     */
    override fun initializeComponents() {
        // The location is set before the adapter and pager exist, so the first page request made
        // by Paginate can already use it, though it may still be null here.
        viewModel.location = homeViewModel?.currentLocation
        observeDataEvents(viewModel)
        viewModel.initAdapter()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
            .setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.customer_recyclerView).adapter =
            viewModel.adapter
        requireView().findViewById<RecyclerView>(R.id.customer_recyclerView).layoutManager =
            LinearLayoutManager(context)
        // CustomersViewModel acts as the Paginate callback; a threshold of 4 means another load
        // starts once the user scrolls to within 4 items of the list end, with a
        // CustomLoaderForPagniation row shown while loading.
        Paginate.with(
            requireView().findViewById<RecyclerView>(R.id.customer_recyclerView),
            viewModel
        )
            .setLoadingTriggerThreshold(4)
            .addLoadingListItem(true)
            .setLoadingListItemCreator(CustomLoaderForPagniation())
            .build()

        // Skipped if attachViewModel has not run; a later first location reaches
        // onFirstLocationReceived below.
        homeViewModel?.let {
            listenFirstLocationReceived(it)
        }
    }

    /**
     * Override this function to attach all the viewmodels to the fragment.
     */
    override fun attachViewModel() {
        // Scoped to the activity, so this is the same HomeViewModel instance the host activity
        // holds; activity!! throws if the fragment is detached.
        homeViewModel =
            ViewModelProvider(activity!!).get(HomeViewModel::class.java)
    }

    /**
     * Override function to handle callback  on first time location on location update.
     */
    override fun onFirstLocationReceived(location: Location) {
        viewModel.location = location
    }

    /**
     * Override onClick() function in your fragment to handle onclick callback and logic.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.mischiefmaker.R.id.back -> {
                popStack()
            }
        }
    }

    private fun openActivity(model: CustomerModel) {
        model.let {
            // An ACTION_VIEW intent on an https URI with the customer id appended, letting the
            // system choose a handler such as a browser.
            val intentURL = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.eventhost.example//qr-event/${it.id}")
            )
            activity!!.startActivity(
                intentURL
            )
        }
    }

    /**
     * Override this function to start observing the navigations coming from viewmodel to fragment.
     */
    override fun startObservingNavigation() {
        viewModel.obEvents.observe(viewLifecycleOwner, Observer {
            // The when is an expression finished with .exhaustive, so every branch must produce a
            // value; unmatched results fall to the logging branch.
            it.getEventIfNotHandled().run {
                when (this) {
                    CustomersNavEvents.NoLocationView -> requireView().findViewById<ConstraintLayout>(
                        R.id.no_events_layout
                    ).setVisibility(
                        View.VISIBLE
                    )
                    CustomersNavEvents.PopBack -> {
                        popStack()
                    }
                    is CustomersNavEvents.NoDataVisibility -> requireView().findViewById<ConstraintLayout>(
                        R.id.no_events_layout
                    )
                        .setVisibility(visible)

                    is CustomersNavEvents.OpenBrowser -> {
                        openActivity(this.obj)

                    }
                    else -> {
                        Applog.d("No Events to Handle in Customer Fragment")
                    }
                }.exhaustive
            }
        })
        // Keeps CustomersViewModel's location in step with each location update published by
        // HomeViewModel, for as long as the view lifecycle is active.
        homeViewModel?.location_event?.observe(
            viewLifecycleOwner,
            Observer {
                viewModel.location = it
            })
    }

    override fun onStart() {
        super.onStart()
        // Locked while the fragment is started; onStop unlocks it, so the two calls stay paired.
        getNavViewModel()?.lockDrawer()

    }


    override fun onStop() {
        super.onStop()
        getNavViewModel()?.unLockDrawer()
    }

}
