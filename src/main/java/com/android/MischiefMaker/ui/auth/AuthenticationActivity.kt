/*
 * Hosts the sign-in flow. One container swaps between login, sign-up and forgot-password fragments
 * in response to navigation events from AuthViewModel, and the activity hands over to HomeActivity
 * once the user is through. startObservingNavEvents reads the lateinit authViewModel, so it
 * depends on attachViewModel having run first.
 */
package com.android.MischiefMaker.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseActivity
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.replaceFragmentWithAnimation
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.ui.auth.event.AuthEvent
import com.android.MischiefMaker.ui.auth.views.ForgotPassword
import com.android.MischiefMaker.ui.auth.views.Login
import com.android.MischiefMaker.ui.auth.views.SignUp
import com.android.MischiefMaker.ui.home.HomeActivity
import com.android.MischiefMaker.viewmodel.AuthViewModel
import javax.inject.Inject

class AuthenticationActivity : BaseActivity() {


    @Inject
    lateinit var context: Context

    @Inject
    lateinit var viewModeFactory: ViewModelFactory
    private lateinit var authViewModel: AuthViewModel

    companion object {
        val SHOW_COMPLETE_PROFILE = "SHOW_COMPLETE_PROFILE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_authentatication)
    }

    /**
     * inject(this) must come before the ViewModelProvider call, because viewModeFactory is a
     * lateinit field that only injection fills.
     */
    override fun attachViewModel() {
        (ComponentFactory.createComponent(ScreenComponent::class) as ScreenComponent).inject(this)
        authViewModel = ViewModelProvider(this, viewModeFactory).get(AuthViewModel::class.java)
    }

    override fun setupViews() {

    }

    override fun startObservingNavEvents() {
        authViewModel.nav_event.observe(this, Observer {
            // getEventIfNotHandled gates each event before it can trigger navigation, and any
            // value that matches no branch passes through the when with no effect.
            when (val event = it.getEventIfNotHandled()) {

                is AuthEvent.FORGOT_PASSWORD -> {
                    // Forgot password and sign up both slide in from the right and pass the
                    // boolean flags as true then false, while LOGIN passes them the other way
                    // round and fades instead.
                    replaceFragmentWithAnimation(
                        ForgotPassword() as Fragment,
                        R.id.root,
                        true,
                        false,
                        R.anim.in_from_right_fast, R.anim.out_to_left_fast,
                        R.anim.in_from_right_fast, R.anim.out_to_left_fast
                    )
                }
                is AuthEvent.SIGN_UP -> {
                    replaceFragmentWithAnimation(
                        SignUp() as Fragment,
                        R.id.root,
                        true,
                        false,
                        R.anim.in_from_right_fast, R.anim.out_to_left_fast,
                        R.anim.in_from_right_fast, R.anim.out_to_left_fast
                    )
                }
                is AuthEvent.HOME -> {
                    // finish closes this activity after HomeActivity starts, so pressing Back from
                    // home does not return to the auth screens.
                    val i = Intent(this, HomeActivity::class.java)
                    startActivity(i)
                    finish()
                }
                is AuthEvent.ShowLokiPoints -> {
                    // The popup shows event.message first, and the lambda moves to HomeActivity
                    // only afterwards, so the points message appears before the auth screens
                    // close.
                    showLokiPointsPopup(event.message) {
                        val i = Intent(this, HomeActivity::class.java)
                        startActivity(i)
                        finish()
                    }
                }
                is AuthEvent.LOGIN -> {
                    // Login swaps in with fade animations, and the two fade_out and fade_in
                    // arguments are given in reverse order for the second pair.
                    replaceFragmentWithAnimation(
                        Login() as Fragment,
                        R.id.root,
                        false,
                        true,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_out,
                        R.anim.fade_in
                    )
                }
            }
        })


    }
}
