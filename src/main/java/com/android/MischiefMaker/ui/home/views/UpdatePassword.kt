/*
 * A fragment screen where the user changes their password. It checks the three password fields on
 * the device, makes sure there is a connection, and then passes a request body to
 * UpdatePasswordViewModel. Results arrive through LiveData. The fragment's own view model sends a
 * success event that closes the screen. The activity-scoped HomeViewModel supplies the navigation,
 * success, error and exception streams, which close the screen, show a toast or log the event. The
 * navigation drawer stays locked from onStart until onStop.
 */
package com.android.MischiefMaker.ui.home.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.model.auth.ProfileModel
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.network.InternetConnection
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.ui.home.event.UpdatePassEvent
import com.android.MischiefMaker.ui.home.factory.UpdatePasswordFactory
import com.android.MischiefMaker.ui.home.viewmodel.UpdatePasswordViewModel
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.Validations
import com.android.MischiefMaker.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.fragment_update_password.*
import javax.inject.Inject

class UpdatePassword : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java), View.OnClickListener {

    private var homeViewModel: HomeViewModel? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var internetConnection: InternetConnection

    @Inject
    lateinit var fragViewModelFactory: UpdatePasswordFactory

    /**
     * Created on first access with the injected factory, so it depends on the init block having
     * already run injection.
     */
    private val viewModel: UpdatePasswordViewModel by lazy {
        ViewModelProviders.of(this, fragViewModelFactory).get(UpdatePasswordViewModel::class.java)
    }

    init {
        // Injection runs at construction, before any lifecycle callback, so every lateinit field
        // is set by the time onViewCreated runs.
        val component = ComponentFactory.createComponent(ScreenComponent::class)
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_update_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared view model is assigned before initializeViews attaches the click listeners,
        // because the back button handler reads homeViewModel.
        attachViewModel()
        initializeViews()
        activateHideKeyboardUponTouchingScreen(view)
    }

    override fun initializeViews() {
        back.setOnClickListener(this)
        updatePassword.setOnClickListener(this)
    }

    override fun attachViewModel() {
        // Scoped to the hosting activity, so other fragments in that activity see the same
        // instance; activity!! throws if the fragment is not attached.
        homeViewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
    }

    override fun initializeComponents() {
        observeDataEvents(viewModel)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.mischiefmaker.R.id.back -> {
               homeViewModel?.popStack()
            }
            com.mischiefmaker.R.id.updatePassword ->{
                checkPrereqiusities()
            }
        }
    }

    /**
     * The connection is checked only after every field passes validation. When a check fails,
     * isPreRequisite has already shown its own toast, so nothing else happens here.
     */
    private fun checkPrereqiusities() {
        when(isPreRequisite()){
            true ->{
               when(internetConnection.isOnline()){
                   true->{
                       updatePassword()
                   }
                   false ->{
                        Applog.toast("Please check your internet connection.")
                   }
               }
            }
        }
    }

    private fun updatePassword() {
        val oldPassword = oldPassword.text.toString()
        val newPassword = newPassword.text.toString()
        val confirmPassword = confirmPassword.text.toString()
        // The old password, new password and confirmation are all sent, even though the last two
        // were already compared locally.
        val map =  BodyParams.updatePassword(oldPassword,newPassword,confirmPassword)
        viewModel.updatePassword(map)
    }


    /**
     * Checks run in a fixed order and stop at the first failure, so only one message shows at a
     * time. For example, if the old password is empty and the confirmation does not match, only
     * the old-password message appears.
     */
    private fun isPreRequisite(): Boolean {
       if (Validations.isNotValidateField(oldPassword)) {
            Applog.toast("Please enter old password")
            return false
        }else if (Validations.isNotValidateField(newPassword)) {
            Applog.toast("Please enter new password")
            return false
        }
        else if (!Validations.isValidPassword(newPassword.text.toString())) {
            Applog.toast(getString(R.string.valid_password))
            return false
        }
        else if (Validations.isNotValidateField(confirmPassword)) {
           Applog.toast(getString(R.string.enter_confirmpassword))
            return false
        }
        else if (newPassword.text.toString() != confirmPassword.text.toString()) {
           Applog.toast(getString(R.string.password_not_match))
            return false
        }
       return true
    }

    override fun startObservingNavigation() {
        viewModel.updatePass_event.observe(this, Observer { event ->
            when (event.eventIfNotHandled) {
                UpdatePassEvent.ProfileSuccess -> {
                popStack() }
            }
            })
        // The !! throws if this runs before attachViewModel has assigned homeViewModel.
        homeViewModel!!.nav_event.observe(this, Observer { event ->
            when (event.eventIfNotHandled) {
                is HomeEvent.PopStack -> {
                    popStack()
                }
                else -> Applog.e("UPDATEPASSWORD FRAGMENT", "****UN HANDELD EVENT")
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unlock in onStop, so the drawer stays unusable only while this screen is
        // started.
        navViewModel?.lockDrawer()
    }
    override fun onStop() {
        super.onStop()
        navViewModel?.unLockDrawer()
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Pan mode moves the window so the focused field stays visible when the keyboard opens,
        // instead of resizing the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun startObservingSuccess() {
        homeViewModel!!.success.observe(this, Observer {
            // The dialog is dismissed for every success value, but the screen closes only when the
            // value is a ProfileModel.
            dialogue.dismiss()
            when (it) {
                is ProfileModel ->{
                        homeViewModel?.popStack()
                }
            }
        })
    }

    override fun startObservingError() {
        homeViewModel!!.error.observe(this, Observer {
            Applog.toast(it.toString())
            // Error and exception results both show their text and dismiss the dialog, and the
            // screen stays open so the user can try again.
            dialogue.dismiss()
        })
    }

    override fun startObservingException() {
        homeViewModel!!.exception.observe(this, Observer {
            Applog.toast(it.toString())
            dialogue.dismiss()
        })
    }

}
