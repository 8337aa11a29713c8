/*
 * An abstract fragment base that inflates a shared layout, can bind a view model scoped to the
 * host activity, and passes base view model LiveData to hooks that subclasses override. When it is
 * built with a view model class, onActivityCreated fetches that model from the activity before the
 * superclass runs, so fragments of one activity share an instance. While the fragment is started,
 * a HomeViewModel nav model keeps the drawer locked, and onStop unlocks it. A popup helper shows a
 * message dialog that closes on a timer.
 */
package com.android.MischiefMaker.base.base_components

import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

import com.android.MischiefMaker.R
import com.android.MischiefMaker.model.Ads
import com.android.MischiefMaker.viewmodel.HomeViewModel

abstract class BaseFragmentNav<T : ViewModel> : BaseFragment {
    var navViewModel: T? = null
    // The call form several subclasses use
    @JvmName("navViewModelOrNull") fun getNavViewModel() = navViewModel
    /**
     * Only the one-argument constructor sets this, so with the no-argument constructor it stays
     * uninitialized and navViewModel stays null.
     */
    lateinit var viewModelClass: Class<T>

    constructor(viewModelClass: Class<T>) : super() {
        this.viewModelClass = viewModelClass
    }

    constructor() : super()

    /**
     * Does nothing by default and is called with every value loadAd emits once listenAdLoadEvents
     * has been called.
     */
    open fun onAdLoaded(ad: Ads?) {

    }

    open fun onFirstLocationReceived(location: Location) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_base_fragment_nav, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The isInitialized check guards the lateinit field, which would throw if read before
        // being set.
        if (this::viewModelClass.isInitialized)
            // Runs before super.onActivityCreated, so navViewModel is already set when the
            // superclass method runs.
            attachNavViewModel()
        super.onActivityCreated(savedInstanceState)
    }

    fun listenAdLoadEvents(baseViewModel: BaseViewModel) {
        // The fragment is the lifecycle owner, so updates arrive only while it is active and the
        // observer is removed when it is destroyed.
        baseViewModel.loadAd.observe(this, Observer {
            onAdLoaded(it)
        })
    }

    fun listenFirstLocationReceived(baseViewModel: BaseViewModel) {
        baseViewModel.firstLocation.observe(this, Observer {

            // The hook runs only when eventIfNotHandled returns a location.
            it.eventIfNotHandled?.let {
                onFirstLocationReceived(it)
            }
        })
    }

    private fun attachNavViewModel() {
        activity?.let {
            // The provider is scoped to the activity, so every fragment there that asks for the
            // same class gets the same instance.
            val provider = ViewModelProviders.of(it)
            navViewModel = provider[viewModelClass]
        }
    }

    override fun onStart() {
        super.onStart()

        // The lock is applied on each start and undone in onStop, before super.onStop, so lock and
        // unlock stay paired.
        if (navViewModel is HomeViewModel)
            (navViewModel as HomeViewModel).lockDrawer()
    }

    override fun onStop() {

        if (navViewModel is HomeViewModel)
            (navViewModel as HomeViewModel).unLockDrawer()

        super.onStop()
    }


    fun showLokiPointsPopup(message: String, completionCallback: () -> Unit) {

        // A null parent is passed because the dialog supplies its own container.
        val dialogView = layoutInflater.inflate(R.layout.popup_loki_points, null)

        val tv_success = dialogView.findViewById<TextView>(R.id.successMsg)
        tv_success.text = message

        val builder = AlertDialog.Builder(activity!!)
            .setView(dialogView)

        val alertDialog = builder.create()
        // Not cancelable, so the delayed dismiss is the only way it closes.
        alertDialog.setCancelable(false)
        alertDialog.window?.attributes?.windowAnimations = R.style.Popup_BottomUp_Animation

        alertDialog.show()

        // Dismiss the popup after three seconds, then notify the caller, unless the screen is gone
        Handler().postDelayed({
            // If the activity is null, the comparison with false fails and the dismiss is skipped.
            if (activity?.isDestroyed == false) alertDialog.dismiss()
            // The callback runs only if the fragment is still attached.
            if (isAdded) completionCallback()
        }, 3000)
    }
}
