/*
 * Screen that takes a phone number, passes it to CompleteProfileViewModel, and then moves on
 * according to the view model's events. The view model is built from an injected factory. Its
 * obEvents stream chooses the next screen: home, auth, a points popup and then home, or
 * decideWhereToGo after logout. Both the back button and the system back open a dialog, and its Ok
 * clears preferences and logs out instead of just closing.
 */
package com.android.MischiefMaker.ui.auth

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseActivity
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.showAuth
import com.android.MischiefMaker.extensions.showHome
import com.android.MischiefMaker.ui.auth.event.CompleteProfileEvents
import com.android.MischiefMaker.ui.auth.viewmodel.CompleteProfileViewModel
import com.android.MischiefMaker.ui.auth.viewmodel_factory.CompleteProfileVMFactory
import kotlinx.android.synthetic.main.activity_complete_profile.*
import javax.inject.Inject

class CompleteProfile : BaseActivity() {

    @Inject
    lateinit var factory: CompleteProfileVMFactory
    lateinit var viewModel: CompleteProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        (ComponentFactory.createComponent(ScreenComponent::class) as ScreenComponent).inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complete_profile)

        activateHideKeyboardUponTouchingScreen(rootv)
        // Runs after setContentView because the listeners use views from that layout.
        setupClickListeners()
    }

    override fun attachViewModel() {
        // Sets the lateinit viewModel; startObservingNavEvents reads it, so this has to run first.
        viewModel = ViewModelProvider(this, factory).get(CompleteProfileViewModel::class.java)
    }

    override fun setupViews() {

    }

    override fun startObservingNavEvents() {
        observeDataEvents(viewModel)
        viewModel.obEvents.observe(this, Observer { runIt ->
            when (val event = runIt.getEventIfNotHandled()) {
                is CompleteProfileEvents.OnProfileUpdated -> {
                    // The popup shows only when a provider is set and points are positive; with
                    // loki_points 0 or no provider it goes straight home.
                    if (event.profile.provider != null && event.profile.loki_points > 0) {
                        val msg = "You have earned ${event.profile.loki_points} Loki points."
                        // showHome is passed as the callback, so it runs from the popup rather
                        // than right away.
                        showLokiPointsPopup(msg) {
                            showHome()
                        }
                    } else {
                        showHome()
                    }
                }
                is CompleteProfileEvents.ShowAuth -> showAuth()
                is CompleteProfileEvents.ShowHome -> showHome()
                is CompleteProfileEvents.OnUserLogout -> viewModel.decideWhereToGo()
            }
        })
    }

    override fun setupClickListeners() {
        back.setOnClickListener {
            onBackPressed()
        }
        updateProfile.setOnClickListener {
            // Sends the field's raw text, with no check here.
            viewModel.updateProfile(phoneNumberET.text.toString())
        }
    }

    override fun onBackPressed() {
        // Overriding this sends the system back through the same dialog instead of leaving.
        showConfirmationDialog(this)
    }

    private fun showConfirmationDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Info")
        builder.setMessage("We ask for this information in case an event has been canceled on short notice. We do not provide this information to any 3rd party.")

        builder.setPositiveButton("Ok") { di, _ ->
            di.dismiss()
            viewModel.clearPrefAndLogout()
        }

        builder.setNegativeButton("Cancel") { di, _ ->
            di.dismiss()
        }

        builder.show()
    }

}
