/*
 * Shows the stored sessions and switches the signed-in account. Injection runs in the init block,
 * before any lifecycle call, so factory and sharedPrefMgr are set before the lazy view model is
 * first read. Each session list the view model emits builds a new SwitchUserAdapter, whose tap
 * handler calls switchSession. When the view model later reports onSwitchUserSuccess, every
 * session held by the adapter is saved through updateSession, a preference flag is set, and the
 * application is recreated. The add button stacks MultiUserLogin over the main container.
 */
package com.android.MischiefMaker.ui.home.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.addFragment
import com.android.MischiefMaker.extensions.recreateApplication
import com.android.MischiefMaker.ui.home.adapter.SwitchUserAdapter
import com.android.MischiefMaker.ui.home.event.SwitchUserEvents
import com.android.MischiefMaker.ui.home.factory.SwitchUserVMFactory
import com.android.MischiefMaker.ui.home.viewmodel.SwitchUserVM
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.viewmodel.HomeViewModel

import javax.inject.Inject

/**
 * Lists the sessions stored on this phone; tapping another one switches to it, and the add
 * button opens the login for one more account.
 */
class SwitchUser : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java) {

    @Inject
    lateinit var factory: SwitchUserVMFactory

    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    /**
     * Built on first access from the injected factory, so it must not be read before the init
     * block has injected; it is scoped to this fragment.
     */
    private val viewModel: SwitchUserVM by lazy {
        ViewModelProvider(this, factory).get(SwitchUserVM::class.java)
    }

    /**
     * Null until the first session list arrives, so the success handler's safe calls do nothing if
     * no list has loaded yet.
     */
    private var adapter: SwitchUserAdapter? = null

    init {
        // Runs at construction, ahead of onCreateView and onViewCreated, so both injected fields
        // are ready for every later call.
        ComponentFactory.createComponent(ScreenComponent::class).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_switch_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    /**
     * Left empty; the observers are registered in initializeComponents instead.
     */
    override fun attachViewModel() {}

    override fun setupListeners() {
        // Back only pops this fragment; no session change is made.
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener { popStack() }
        requireView().findViewById<TextView>(R.id.addUser).setOnClickListener {
            screenTransactions().addFragment(MultiUserLogin(), com.mischiefmaker.R.id.main_container, true, false, true)
        }
    }

    override fun initializeComponents() {
        observeDataEvents(viewModel)
        val list = requireView().findViewById<RecyclerView>(R.id.switchUserRecyclerView)
        list.layoutManager = LinearLayoutManager(context)
        viewModel.obUserSessions.observe(viewLifecycleOwner, Observer {
            // Every emission replaces the adapter with one over a mutable copy of the list. The
            // success handler later reads that copy, not the view model's list.
            adapter = SwitchUserAdapter(it.toMutableList()) { session -> viewModel.switchSession(session) }
            list.adapter = adapter
        })
        viewModel.obEvents.observe(viewLifecycleOwner, Observer {
            // Only onSwitchUserSuccess leads to the save and restart; any other event is ignored
            // here.
            if (it.getEventIfNotHandled() == SwitchUserEvents.onSwitchUserSuccess) {
                // The adapter already moved the active flag; store it, then restart as the new user.
                adapter?.sessions?.forEach { session -> viewModel.updateSession(session) }
                // Written before the restart, so the flag is already stored when the recreated app
                // starts.
                sharedPrefMgr.putBoolean("Empty_Event_Handler", true)
                screenTransactions().recreateApplication()
            }
        })
    }
}
