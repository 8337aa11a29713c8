/*
 * A login screen that signs a user in with a username and password, with Google or with Facebook,
 * passing each attempt to MultiUserLoginViewModel and reacting to the events it emits. onAttach
 * injects the factory and preferences before the lazy view model is first read. onViewCreated
 * registers a Facebook callback manager and wires the buttons. Both the Google and the Facebook
 * sign-in flows come back through onActivityResult. initializeComponents observes the view model's
 * events and decides where to go after a successful login.
 */
package com.android.MischiefMaker.ui.home.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.addFragment
import com.android.MischiefMaker.extensions.popStack
import com.android.MischiefMaker.extensions.showCompleteProfile
import com.android.MischiefMaker.ui.home.event.MultiUserEvents
import com.android.MischiefMaker.ui.home.factory.MultiUserViewModelFactory
import com.android.MischiefMaker.ui.home.viewmodel.MultiUserLoginViewModel
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.Constants
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MultiUserLogin : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java),
    FacebookCallback<LoginResult>, CoroutineScope by CoroutineScope(Dispatchers.Default) {

    /**
     * Lazy because factory is only injected in onAttach; reading viewModel before injection would
     * hit the uninitialized lateinit factory.
     */
    val viewModel: MultiUserLoginViewModel by lazy {
        ViewModelProvider(
            this,
            factory
        ).get(MultiUserLoginViewModel::class.java)
    }

    /**
     * Stays null until onViewCreated, so onActivityResult uses a safe call and skips Facebook
     * handling before then.
     */
    var callbackManager: CallbackManager? = null

    @Inject
    lateinit var factory: MultiUserViewModelFactory

    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fr_multi_user_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The manager must exist and be registered before any Facebook login starts, or onSuccess
        // would never be called for that result.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, this)
        setupListeners()
        activateHideKeyboardUponTouchingScreen(view)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills factory and sharedPrefMgr; this must run before initializeComponents or any
        // listener touches viewModel.
        ComponentFactory.createComponent(ScreenComponent::class)
            .inject(this)
    }

    override fun initializeComponents() {
        observeDataEvents(viewModel)
        viewModel.obScreenEvents.observe(this, Observer
        {
            // Only the two event kinds below are handled; any other value leaves the screen
            // unchanged.
            when (val event = it.eventIfNotHandled) {
                is MultiUserEvents.OnLoginSuccess -> {
                    sharedPrefMgr.putBoolean("Empty_Event_Handler", true)

                    // Example: a phone of null or "" opens complete-profile; a phone present with
                    // a provider, first_social_login true and loki_points 20 shows "You have
                    // earned 20 Loki points." and then pops; a first_social_login of null fails
                    // the == true check and goes to the plain double pop.
                    if (event.profileModel.phone.isNullOrEmpty())
                        (activity as AppCompatActivity).showCompleteProfile()
                    else if (event.profileModel.provider != null && event.profileModel.first_social_login == true && event.profileModel.loki_points > 0) {
                        // Both pops run inside the popup callback, so the stack changes only after
                        // the user acts on the popup.
                        showLokiPointsPopup("You have earned ${event.profileModel.loki_points} Loki points.") {
                            screenTransactions().popStack(MultiUserLogin::class.java.name)
                            screenTransactions().popStack()
                        }
                    } else {
                        screenTransactions().popStack()

                        screenTransactions().popStack()
                    }
                }

                // The dialog is skipped if the fragment has no context, since it needs one to
                // build.
                MultiUserEvents.AlreadyLoggedIn ->
                    context?.let { context -> alreadyLoggedInErrorDialog(context) }
            }
        })
    }

    override fun setupListeners() {
        (requireView().findViewById(R.id.back) as ImageView).setOnClickListener {
            screenTransactions().popStack()
        }
        (requireView().findViewById(R.id.loginBtn_Login) as Button).setOnClickListener {
            // Field text is sent as typed, without trimming or checks here.
            viewModel.login(
                (requireView().findViewById(R.id.usernameET_Login) as AutoCompleteTextView).text.toString(),
                (requireView().findViewById(R.id.passET_Login) as EditText).text.toString()
            )
        }
        (requireView().findViewById(R.id.forgetPassLL) as LinearLayout).setOnClickListener {
            screenTransactions().addFragment(
                MultiUserForgotPasswordd(),
                com.mischiefmaker.R.id.main_container,
                true,
                false,
                true
            )
        }
        (requireView().findViewById(R.id.sign_up) as TextView).setOnClickListener {
            screenTransactions().addFragment(
                MultiUserSignUp(),
                com.mischiefmaker.R.id.main_container,
                true,
                false,
                true
            )
        }
        (requireView().findViewById(R.id.googleLogin) as Button).setOnClickListener {
            context?.let {
                // The request code must match the check in onActivityResult, or the Google result
                // is ignored.
                startActivityForResult(viewModel.getGoogleLoginIntent(it), Constants.GOOGLE_SIGNIN_REQUEST_CODE)
            }
        }

        (requireView().findViewById(R.id.facebookLogin) as Button).setOnClickListener {
            // The outcome returns through onActivityResult into callbackManager, which then calls
            // onSuccess, onCancel or onError on this fragment.
            LoginManager.getInstance()
                .logInWithReadPermissions(this, listOf("email", "public_profile"))
        }
    }


    override fun onStart() {
        super.onStart()
        // Locked while this screen is visible and unlocked in onStop, so the two calls stay
        // paired.
        navViewModel?.lockDrawer()
    }

    override fun onStop() {
        super.onStop()
        navViewModel?.unLockDrawer()
    }

    private fun alreadyLoggedInErrorDialog(context: Context) {
        // Not cancelable, so only the Ok button closes the dialog.
        AlertDialog.Builder(context)
            .setTitle("Error")
            .setMessage("This user is already logged in.")
            .setCancelable(false)
            .setPositiveButton("Ok") { dialogInterface, _ ->
                dialogInterface?.dismiss()
            }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the Facebook manager first, whatever its request code; the Google
        // branch below is checked on its own.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        // A result with no data intent skips Google handling entirely.
        if (requestCode == Constants.GOOGLE_SIGNIN_REQUEST_CODE && data != null) {
            val task =
                GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in failed, which the outer catch prints.
                val account = task.getResult(ApiException::class.java)
                Applog.d("Google: ${account?.account}")
                // GoogleAuthUtil.getToken blocks on network access and must not run on the main
                // thread, so it runs in this fragment's Default-dispatcher scope.
                launch {
                    try {
                        viewModel.loginViaGoogle(
                            GoogleAuthUtil.getToken(
                                context,
                                account?.account,
                                "oauth2:profile email"
                            ),
                            account?.account
                        )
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
        // The access token may be null if the result is null, and it is passed on as is.
        viewModel.loginViaFacebook(result?.accessToken)
    }

    override fun attachViewModel() {}

    override fun onCancel() {

    }

    override fun onError(error: FacebookException?) {

    }
}
