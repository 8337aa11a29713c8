/*
 * A forgot-password screen where the user types an email and submits it. After a field check from
 * Validations, the text is wrapped by BodyParams.forgotPassword and sent through
 * MultiUserForgotPassworddViewModel. The view model's success LiveData drives the reply:
 * BaseFragment.dialogue is dismissed, and a non-cancelable alert shows the returned message. Its
 * OK button pops the back stack. The navigation drawer stays locked from onStart to onStop.
 */
package com.android.MischiefMaker.ui.home.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragment
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.model.SuccessMsgModel
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.ui.home.factory.MultiUserVMFactory
import com.android.MischiefMaker.ui.home.viewmodel.MultiUserForgotPassworddViewModel
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.Validations
import com.android.MischiefMaker.viewmodel.HomeViewModel
import javax.inject.Inject

class MultiUserForgotPasswordd : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java) {

    @Inject
    lateinit var factory: MultiUserVMFactory

    /**
     * Built lazily on first read, which comes after init has injected factory; reading it before
     * injection would hit an uninitialized lateinit.
     */
    val viewModel : MultiUserForgotPassworddViewModel by lazy {
        ViewModelProvider(this, factory).get(MultiUserForgotPassworddViewModel::class.java)
    }
    /**
     * Injection runs at construction, so factory is set before initializeComponents first touches
     * viewModel.
     */
    init {
        (ComponentFactory.createComponent(ScreenComponent::class) as ScreenComponent).inject(this)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_multi_user_forgot_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        activateHideKeyboardUponTouchingScreen(view)
    }

    override fun initializeComponents() {
        observeDataEvents(viewModel)
        // Every emission dismisses BaseFragment.dialogue, but only values that are SuccessMsgModel
        // instances reach the alert; null or other values just close the dialogue.
        viewModel.success.observe(this, Observer {
            BaseFragment.dialogue.dismiss()
            when (it) {
                is SuccessMsgModel -> {
                    showSuccessDialogue(it)
                }
            }
        })
    }

    override fun setupListeners() {
        requireView().findViewById<ImageView>(R.id.backFromForgetPassIV).setOnClickListener {
            popStack()
        }

        requireView().findViewById<Button>(R.id.submitForgetPass).setOnClickListener{
            // The request is sent only when the email field passes the check, so an empty submit
            // shows a toast instead of calling the view model.
            if(isPreRequisite()) {
                requestForgotPasswordUnauthorized()
            }
        }
    }

    override fun attachViewModel() {
    }


    private fun isPreRequisite(): Boolean {
        val editText: EditText = requireView().findViewById(R.id.usernameET_Login)
        if (Validations.isNotValidateField(editText)) {
            Applog.toast(getString(R.string.enter_email))
            return false
        }
        return true
    }

    private fun requestForgotPasswordUnauthorized() {
        // Reads the same usernameET_Login field that isPreRequisite checked, taking its text as
        // the email sent to the server.
        val etEmail: EditText = requireView().findViewById(R.id.usernameET_Login)
        val field = etEmail.text.toString()
        val body = BodyParams.forgotPassword(field)
        viewModel.sendForgotPassword(body)
    }


    private fun showSuccessDialogue(data: SuccessMsgModel?) {
        if (data == null) {
            Applog.toast("Please check your internet connection.")
            return
        }

        AlertDialog.Builder(requireActivity())
            .setTitle("Email Sent")
            .setMessage(data.msg)
            .setCancelable(false)
            .setPositiveButton("ok") { _, _ ->
                popStack()
            }
            .show()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unLockDrawer in onStop; if getNavViewModel returns null, neither call runs.
        getNavViewModel()?.lockDrawer()
    }

    override fun onStop() {
        super.onStop()
        getNavViewModel()?.unLockDrawer()
    }


}
