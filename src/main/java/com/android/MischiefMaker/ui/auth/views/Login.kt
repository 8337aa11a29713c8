/*
 * Login fragment that injects its dependencies from a ScreenComponent at construction. When its
 * view exists, it registers the Facebook callback, binds the activity-scoped AuthViewModel and
 * wires the buttons. After the base class sees the activity created, initializeComponents
 * subscribes to the view model's data, auth and login events and loads stored data. A successful
 * login makes the view model fetch the profile, and the resulting onFCMUpdateSuccess event
 * remembers the email and routes to profile completion, a points message or home. Google and
 * Facebook results return through onActivityResult and become token logins on the view model.
 */
package com.android.MischiefMaker.ui.auth.views

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragment
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.showCompleteProfile
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.network.InternetConnection
import com.android.MischiefMaker.ui.auth.event.AuthEvent
import com.android.MischiefMaker.ui.auth.event.LoginEvents
import com.android.MischiefMaker.util.Constants
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.viewmodel.AuthViewModel
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Login screen: email and password (remembered emails offered as suggestions), Google and
 * Facebook sign-in, and the ways to sign up and to reset a password.
 */
class Login : BaseFragment(), FacebookCallback<LoginResult>, CoroutineScope by CoroutineScope(Dispatchers.Default) {

    /**
     * The four injected fields are set by the inject call in init, before any lifecycle callback
     * runs.
     */
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var internetConnection: InternetConnection

    /**
     * Null until attachViewModel runs, and it stays null if no activity is attached then. Every
     * use goes through ?. or an early return, so such calls do nothing.
     */
    private var authViewModel: AuthViewModel? = null

    private var callbackManager: CallbackManager? = null

    init {
        ComponentFactory.createComponent(ScreenComponent::class).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh CallbackManager per view, registered on the shared LoginManager with this
        // fragment as the callback that receives the Facebook outcome.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, this)
        // Must come before initializeComponents, which returns early without a view model. The
        // fragment lifecycle calls onViewCreated before onActivityCreated, so this order holds.
        attachViewModel()
        setupListeners()
        activateHideKeyboardUponTouchingScreen(view)
    }

    override fun attachViewModel() {
        // Scoped to the activity, which also observes its navigation events.
        authViewModel = activity?.let { ViewModelProviders.of(it, viewModelFactory).get(AuthViewModel::class.java) }
    }

    override fun initializeComponents() {
        val vm = authViewModel ?: return
        observeDataEvents(vm)
        // Only SetEmailAdapter is acted on: its emailsList becomes the dropdown suggestions of the
        // username field.
        vm.auth_event.observe(this, Observer {
            val event = it.getEventIfNotHandled()
            if (event is AuthEvent.SetEmailAdapter)
                requireView().findViewById<AutoCompleteTextView>(R.id.usernameET_Login)
                    .setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, event.emailsList))
        })
        vm.login_event.observe(this, Observer {
            when (val event = it.getEventIfNotHandled()) {
                // A successful login leads to a profile fetch, whose result arrives as
                // onFCMUpdateSuccess.
                LoginEvents.onLoginSuccess -> vm.getProfile()
                is LoginEvents.onFCMUpdateSuccess -> {
                    val profile = event.profileModel
                    profile.email?.let { mail -> vm.addLocalEmails(mail) }
                    // A missing phone takes priority; points are shown only on a first social login.
                    if (profile.phone.isNullOrEmpty())
                        (activity as AppCompatActivity).showCompleteProfile()
                    else if (profile.provider != null && profile.first_social_login == true && profile.loki_points > 0)
                        // Example: a profile with a phone, a provider, first_social_login true and
                        // loki_points 20 shows "You have earned 20 Loki points.". The same profile
                        // with loki_points 0 goes to home.
                        vm.showLokiPoints("You have earned ${profile.loki_points} Loki points.")
                    else
                        vm.showHome()
                }
                else -> {}
            }
        })
        vm.getDataFromSharedPref()
    }

    override fun setupListeners() {
        requireView().findViewById<Button>(R.id.loginBtn_Login).setOnClickListener {
            // Both field texts are passed as read at click time, empty ones included.
            authViewModel?.loginPreRequisite(
                requireView().findViewById<AutoCompleteTextView>(R.id.usernameET_Login).text.toString(),
                requireView().findViewById<EditText>(R.id.passET_Login).text.toString()
            )
        }
        requireView().findViewById<LinearLayout>(R.id.forgetPassLL).setOnClickListener { authViewModel?.showForgotPassword() }
        requireView().findViewById<TextView>(R.id.sign_up).setOnClickListener { authViewModel?.showSignUp() }
        requireView().findViewById<Button>(R.id.googleLogin).setOnClickListener {
            // The chosen account comes back in onActivityResult under GOOGLE_SIGNIN_REQUEST_CODE.
            authViewModel?.let { startActivityForResult(it.getGoogleLoginIntent(requireContext()), Constants.GOOGLE_SIGNIN_REQUEST_CODE) }
        }
        requireView().findViewById<Button>(R.id.facebookLogin).setOnClickListener {
            // Requests the email and public_profile read permissions. The result flows through
            // onActivityResult and callbackManager to onSuccess, onCancel or onError.
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded for every request code so the Facebook SDK can pick out its own result.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        // A Google result without a data intent is ignored.
        if (requestCode == Constants.GOOGLE_SIGNIN_REQUEST_CODE && data != null) {
            try {
                // getResult throws ApiException when sign-in did not succeed. The outer catch only
                // prints it, so no login is attempted.
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                // getToken blocks on network I/O, so it runs off the main thread.
                launch {
                    // Runs on Dispatchers.Default through the class's own CoroutineScope, and a
                    // failed token request is only printed.
                    try {
                        authViewModel?.loginViaGoogle(GoogleAuthUtil.getToken(context, account?.account, "oauth2:profile email"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onSuccess(result: LoginResult?) {
        // A missing result or token is passed on as an empty string rather than skipped.
        authViewModel?.loginViaFacebook(result?.accessToken?.token ?: "")
    }

    override fun onCancel() {

    }

    override fun onError(error: FacebookException?) {

    }
}
