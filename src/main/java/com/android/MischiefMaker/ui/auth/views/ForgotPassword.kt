/*
 * Runs a password-reset screen that asks the server to send a reset email for the entered
 * username. Once the view exists, it injects its dependencies, fetches a shared AuthViewModel and
 * wires the back and submit buttons. Submit validates the field, checks connectivity, opens a
 * progress dialogue and sends the request. Error, exception and success observers close that
 * dialogue, then show a toast or a confirmation alert.
 */
package com.android.MischiefMaker.ui.auth.views

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragment
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.model.SuccessMsgModel
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.network.InternetConnection
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.Validations
import com.android.MischiefMaker.viewmodel.AuthViewModel

import javax.inject.Inject

class ForgotPassword : BaseFragment(), View.OnClickListener {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var internetConnection: InternetConnection
    private var authViewModel: AuthViewModel? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection and the view-model lookup must come first, because the handlers and observers
        // use the injected fields and authViewModel.
        attachViewModel()
        initializeViews()
        activateHideKeyboardUponTouchingScreen(view)
    }

    override fun initializeViews() {
        view!!.findViewById<ImageView>(R.id.backFromForgetPassIV).setOnClickListener { popStack() }
        view!!.findViewById<Button>(R.id.submitForgetPass).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == com.mischiefmaker.R.id.submitForgetPass) {
            forgotPasswordProcess()
        }
    }

    private fun forgotPasswordProcess() {
        // Validation runs before the connectivity check, so an invalid field is reported even
        // while offline.
        if (isPreRequisite) {
            if (internetConnection.isOnline()) {
                requestForgotPasswordUnauthorized()
            } else {
                Applog.toast("Please check your internet connection.")
            }
        }
    }

    override fun attachViewModel() {
        (ComponentFactory.createComponent(ScreenComponent::class) as ScreenComponent).inject(this)
        // Fetched from the activity's scope, so every fragment of the same activity shares it.
        // With no attached activity it stays null, and the later !! uses throw.
        authViewModel = activity?.let { ViewModelProviders.of(it, viewModelFactory).get(AuthViewModel::class.java) }
    }

    override fun initializeComponents() {
        // Events are observed only when the view model is non-null; otherwise nothing is
        // registered.
        authViewModel?.let { observeDataEvents(it) }
    }

    override fun startObservingError() {
        // Both failure paths close the progress dialogue opened by the request, so it does not
        // stay on screen after an error.
        authViewModel!!.error.observe(this, Observer { it ->
            Applog.toast(it.toString())
            dialogue.dismiss()
        })
    }

    override fun startObservingException() {
        authViewModel!!.exception.observe(this, Observer { it ->
            Applog.toast(it.toString())
            dialogue.dismiss()
        })
    }

    override fun startObservingSuccess() {
        // Only a SuccessMsgModel payload shows the confirmation alert; any other success value
        // just closes the dialogue.
        authViewModel!!.success.observe(this, Observer { any ->
            dialogue.dismiss()
            if (any is SuccessMsgModel) {
                showSuccessDialogue(any)
            }
        })
    }

    private fun showSuccessDialogue(model: SuccessMsgModel?) {
        if (model != null) {
            // The alert can't be cancelled, so the user must press ok, which pops this fragment
            // off the back stack.
            AlertDialog.Builder(activity!!)
                    .setTitle("Email Sent")
                    .setMessage(model.msg)
                    .setCancelable(false)
                    .setPositiveButton("ok") { dialog, which -> popStack() }
                    .show()
        } else {
            Applog.toast("Please check your internet connection.")
        }
    }

    private fun requestForgotPasswordUnauthorized() {
        // This dialogue is dismissed by whichever observer fires next.
        dialogue.show(activity)
        val username = view!!.findViewById<EditText>(R.id.usernameET_Login).text.toString()
        val model = BodyParams.forgotPassword(username)
        authViewModel?.sendForgotPassword(model)
    }

    /**
     * Re-evaluated on each access: it shows the enter-email toast and returns false when
     * Validations rejects the username field.
     */
    private val isPreRequisite: Boolean
        get() {
            val emailEditText = view!!.findViewById<EditText>(R.id.usernameET_Login)
            if (Validations.isNotValidateField(emailEditText)) {
                Applog.toast(getString(R.string.enter_email))
                return false
            }
            return true
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Pan mode shifts the window instead of resizing it, so the focused field stays visible
        // when the keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }
}
