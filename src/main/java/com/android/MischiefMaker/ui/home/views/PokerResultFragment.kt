/*
 * Shows the results of one Event as a paginated list. newInstance stores the Event as a
 * Serializable, and onCreate reads it back. onViewCreated injects dependencies, fetches the
 * activity-wide HomeViewModel and observes the fragment's own PokerResultVM. initializeComponents
 * passes the event id to that view model, sets the title, builds the adapter with the signed-in
 * profile id and attaches Paginate, which uses the same view model to request more rows.
 * Navigation events from the view model either redraw the adapter or replace the screen with a
 * card result for a chosen row.
 */
package com.android.MischiefMaker.ui.home.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.base.base_components.CustomLoaderForPagniation
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.extensions.replaceFragmentWithSlideAnimation
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.ui.home.adapter.PokerResultAdapter
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.ui.home.event.PokerResultEventNavEvent
import com.android.MischiefMaker.ui.home.factory.PokerResultVMFactory
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.viewmodel.PokerResultVM
import com.android.MischiefMaker.R
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.paginate.Paginate
import javax.inject.Inject

class PokerResultFragment : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java), View.OnClickListener {


    @Inject
    lateinit var fragViewModelFactory: PokerResultVMFactory
    private lateinit var event: Event

    companion object {
        const val EVENT = "EVENT"
        fun newInstance(event: Event): PokerResultFragment {
            val fragment = PokerResultFragment()
            val arg = Bundle()
            arg.putSerializable(EVENT, event)
            fragment.arguments = arg
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Casting to the non-null Event throws if the fragment was created without the EVENT
        // argument, so newInstance is the only supported way to build it.
        event = arguments?.getSerializable(EVENT) as Event
    }

    /**
     * Built lazily because fragViewModelFactory is injected only in attachViewModel; the first
     * access must come after that call, or the lateinit factory throws.
     */
    private val viewModel: PokerResultVM by lazy{
        ViewModelProviders.of(this@PokerResultFragment, fragViewModelFactory).get(
            PokerResultVM::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_poker_result, container, false)
    }

    lateinit var adapter: PokerResultAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachViewModel()
        initializeViews()
    }

    /**
     * Kept nullable so setupPagination builds the Paginate instance only once, even if
     * initializeComponents runs again.
     */
    var paginate: Paginate? = null


    override fun attachViewModel() {
        // Injection happens here, in onViewCreated, not in onAttach, so no injected field may be
        // used before this line.
        ComponentFactory.createComponent(ScreenComponent::class).inject(this)
        // Scoped to the activity, so it is the same instance other fragments of that activity see;
        // activity!! throws if the fragment is detached.
        homeViewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private var homeViewModel: HomeViewModel?=null

    override fun initializeViews() {
        // First access to the lazy viewModel, which is safe only because attachViewModel ran just
        // before.
        observeDataEvents(viewModel)
        view!!.findViewById<ImageView>(R.id.back).setOnClickListener(this)
    }

    override fun initializeComponents() {
        // A missing id becomes the empty string and is passed to the view model as is.
        viewModel.eventId = event.id ?: ""
        view!!.findViewById<TextView>(R.id.pokerEventName).text = event.name?:"Event Result"
        // Falls back to the empty string when no profile has been loaded into the shared
        // HomeViewModel yet.
        val pId = homeViewModel?.profile?.id ?: ""

        initAdapter(pId)
        setupPagination()
    }

    private fun setupPagination() {
        if (paginate == null) {
            // The view model also serves as Paginate's callbacks; with threshold 3, loading starts
            // when the list scrolls to within 3 items of its end, e.g. at item 17 of 20, and a
            // CustomLoaderForPagniation row is shown while it loads.
            paginate = Paginate.with(view!!.findViewById<RecyclerView>(R.id.pokerResultRecyclerView), viewModel)
                .setLoadingTriggerThreshold(3)
                .setLoadingListItemCreator(CustomLoaderForPagniation())
                .addLoadingListItem(true)
                .build()

        }
    }


    private fun initAdapter(profileId: String) {
        // The adapter shares the view model with Paginate, so rows it shows and rows requested by
        // scrolling come from one source.
        this.adapter =
            PokerResultAdapter(viewModel, profileId)
        view!!.findViewById<RecyclerView>(R.id.pokerResultRecyclerView).layoutManager =
            LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.pokerResultRecyclerView).adapter = adapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.mischiefmaker.R.id.back -> {
                homeViewModel?.popStack()
            }
        }
    }

    override fun startObservingNavigation() {
        // The !! throws if attachViewModel has not yet set homeViewModel when this observer is
        // registered.
        homeViewModel?.nav_event!!.observe(this@PokerResultFragment,
            Observer<BaseEvent<Any>> { event ->
                event.eventIfNotHandled?.let { navEvent: Any? ->
                    when (navEvent) {
                        is HomeEvent.ProfileSuccess -> {

                        }
                    }
                }
            })
    }

    override fun startObservingNavEvents() {
        // The ?.let drops any event for which eventIfNotHandled returns null.
        viewModel.obPokerResultEventEvent.observe(this@PokerResultFragment,
            Observer<BaseEvent<out PokerResultEventNavEvent>> { event ->
                event.eventIfNotHandled?.let { navEvent ->
                    when (navEvent) {
                        is PokerResultEventNavEvent.NotifyAdapter -> {
                            // Redraws the whole list, since the event says only that the data
                            // changed, not which rows.
                            adapter.notifyDataSetChanged()
                            navEvent.list?.isEmpty()
                        }

                        is PokerResultEventNavEvent.Error -> {
                        }

                        is PokerResultEventNavEvent.ViewPokerCardsResult ->{
                            // Swaps main_container to the card result screen for the chosen
                            // result, built through its newInstance factory.
                            screenTransactions().replaceFragmentWithSlideAnimation(
                                ViewPokerCardResult.newInstance(navEvent.result),
                                com.mischiefmaker.R.id.main_container, true, false)
                        }
                    }.exhaustive
                }
            })
    }


}
