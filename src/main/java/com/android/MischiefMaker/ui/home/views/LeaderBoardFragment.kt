/*
 * Shows a paginated leaderboard list in which LeaderBoardVM supplies both the RecyclerView adapter
 * and the Paginate callbacks. Dependencies are injected at construction. onViewCreated then
 * creates both view models and wires the back button, and initializeComponents binds the list and
 * pagination. HomeViewModel is used only to watch navigation events, which are logged. The
 * navigation drawer is locked while the screen is started and unlocked when it stops.
 */
package com.android.MischiefMaker.ui.home.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.base.base_components.CustomLoaderForPagniation
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.ui.home.adapter.LeaderBoardAdapter
import com.android.MischiefMaker.ui.home.factory.LeaderBoardVMFactory
import com.android.MischiefMaker.ui.home.model.LeaderBoardModel
import com.android.MischiefMaker.ui.home.viewmodel.LeaderBoardVM
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.paginate.Paginate

import javax.inject.Inject

@Suppress("DEPRECATION")
class LeaderBoardFragment() : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java),View.OnClickListener{
    /**
     * Injecting in init means both factories are set before attachViewModel runs in onViewCreated.
     */
    init {
        (ComponentFactory.createComponent(ScreenComponent::class) as ScreenComponent).inject(this)
    }
    @Inject
    lateinit var factory : LeaderBoardVMFactory

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private var homeViewModel: HomeViewModel? = null
    private val list: MutableList<LeaderBoardModel> = arrayListOf<LeaderBoardModel>()
    // initialize view model
    lateinit var viewModel : LeaderBoardVM
    lateinit var adapter : LeaderBoardAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_leader_board,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachViewModel()
        initializeViews()

    }

    override fun initializeViews() {
        view!!.findViewById<ImageView>(R.id.backFromLeaderBoard).setOnClickListener (this)
    }

    /**
     * Both view models are scoped to this fragment, so they last as long as it does.
     */
    override fun attachViewModel() {
        homeViewModel = ViewModelProviders.of(this, viewModelFactory).get(
            HomeViewModel::class.java)
        viewModel = ViewModelProvider(this,factory).get(LeaderBoardVM::class.java)
    }

    override fun initializeComponents() {
        // Must run before the next line, which reads the adapter that initAdapter prepares.
        viewModel.initAdapter()
        view!!.findViewById<RecyclerView>(R.id.leaderBoardRecyclerView).adapter = viewModel.adapter
        view!!.findViewById<RecyclerView>(R.id.leaderBoardRecyclerView).layoutManager = LinearLayoutManager(context)
        initPagination()
    }

    private fun initPagination(){
        // Asks viewModel for the next page once scrolling comes within 4 items of the end, and
        // appends a loading row built by CustomLoaderForPagniation while it loads.
        Paginate.with(view!!.findViewById<RecyclerView>(R.id.leaderBoardRecyclerView),viewModel).setLoadingTriggerThreshold(4).addLoadingListItem(true).setLoadingListItemCreator(CustomLoaderForPagniation()).build()    }

    override fun onClick(v: View?) {
        when(v?.id){
            // Back arrow removes this fragment from the back stack.
            com.mischiefmaker.R.id.backFromLeaderBoard->this.popStack()
        }
    }

    override fun startObservingNavigation() {
        // The double-bang throws if homeViewModel or nav_event is null, so attachViewModel must
        // run first; each emission reads eventIfNotHandled without using it and only logs.
        homeViewModel?.nav_event!!.observe(this, Observer {
            it.eventIfNotHandled
            Applog.e("LEADERBOARD FRAGMENT", "****UN HANDELD EVENT")
        })
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the drawer is locked only while this screen is started.
        getNavViewModel()?.lockDrawer()
    }

    override fun onStop() {
        super.onStop()
        getNavViewModel()?.unLockDrawer()
    }


}
