/*
 * Base fragment that records its host activity on attach. Once that activity is created, it runs
 * the subclass's initializeComponents and then the five observer hooks in a fixed order.
 * observeDataEvents turns a BaseViewModel's data events into the shared loader dialogue or a
 * toast. Navigation, back-stack popping and keyboard hiding are forwarded to the host through
 * casts. The host must therefore be an AppCompatActivity, and a BaseActivity for the last two.
 */
package com.android.MischiefMaker.base.base_components

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.extensions.replaceFragmentWithSlideAnimation
import com.android.MischiefMaker.ui.event.BaseDataEvents
import com.android.MischiefMaker.util.Applog

/**
 * Base of every screen fragment. Subclasses attach their view models and set up their views
 * themselves; initializeComponents and the observers run once the host activity is created.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Set to the host activity in onAttach and null before that; this class never clears it.
     */
    var ctx: FragmentActivity? = null

    companion object {
        // The same process-wide loader the activities use.
        val dialogue = BaseActivity.dialogue
    }

    protected abstract fun attachViewModel()

    protected abstract fun initializeComponents()

    open fun initializeViews() {}

    open fun setupListeners() {}

    open fun startObservingNavigation() {}

    open fun startObservingNavEvents() {}

    open fun startObservingSuccess() {}

    open fun startObservingError() {}

    open fun startObservingException() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ctx = activity
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Components first: several subclasses attach the view model their observers read there.
        initializeComponents()
        startObservingNavigation()
        startObservingNavEvents()
        startObservingSuccess()
        startObservingError()
        startObservingException()
    }

    /**
     * Unchecked cast: a null activity, or one that is not an AppCompatActivity, throws here.
     */
    fun screenTransactions() = activity as AppCompatActivity

    fun replaceFragmentWithSlideAnimation(fragment: Fragment, containerId: Int, addToBackStack: Boolean, clearStack: Boolean) {
        screenTransactions().replaceFragmentWithSlideAnimation(fragment, containerId, addToBackStack, clearStack)
    }

    /**
     * Each call builds its own player, and create returns null when the resource cannot be
     * prepared, so then nothing plays. Releasing on completion frees each player once its sound
     * ends.
     */
    fun playSound(context: Context, rawId: Int) {
        MediaPlayer.create(context, rawId)?.apply {
            setOnCompletionListener { it.release() }
            start()
        }
    }

    //use this method in fragments where you want to listen for BaseViewModel ke data events
    fun observeDataEvents(viewModel: BaseViewModel) {
        viewModel.obDataEvent.observe(this, Observer {
            // Only events that getEventIfNotHandled returns are handled, and a null result is
            // skipped. Event kinds without a branch are only logged.
            it.getEventIfNotHandled()?.let {
                when (it) {
                    is BaseDataEvents.ShowLoader -> showLoader(it.progressText)
                    BaseDataEvents.HideLoader -> hideLoader()
                    is BaseDataEvents.Exception -> showException(it.message)
                    is BaseDataEvents.Error -> showError(it.message)
                    else -> Applog.d("NO EVENT TO HANLDE IN BASE FRAGMNET")
                }.exhaustive
            }
        })
    }

    protected fun showToast(message: String) {
        Applog.toast(message)
    }

    /**
     * Exceptions and errors both reach the user only as a toast.
     */
    protected fun showException(message: String) {
        showToast(message)
    }

    protected fun showError(message: String) {
        showToast(message)
    }

    /**
     * Shows the one shared dialogue on the host. Since every screen uses that same object,
     * hideLoader from any screen dismisses it.
     */
    protected fun showLoader(progressText: String) {
        dialogue.show(activity)
    }

    protected fun hideLoader() {
        dialogue.dismiss()
    }

    /**
     * Unchecked cast: the host must be a BaseActivity.
     */
    fun popStack() {
        (activity as BaseActivity).popStack()
    }

    fun activateHideKeyboardUponTouchingScreen(view: View) {
        (activity as BaseActivity).activateHideKeyboardUponTouchingScreen(view)
    }
}
