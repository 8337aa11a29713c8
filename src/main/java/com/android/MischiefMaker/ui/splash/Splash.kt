/*
 * Launch screen that sets a preference flag, then after a delay routes by the saved session. With
 * no auth token it goes to authentication. With a stored profile that has no phone it shows the
 * complete-profile flow; otherwise it goes home. The delayed check runs on a Handler created in
 * onCreate, and onDestroy clears that Handler, so routing cannot fire after the activity is
 * destroyed.
 */
package com.android.MischiefMaker.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.android.MischiefMaker.base.base_components.BaseActivity
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.showCompleteProfile
import com.android.MischiefMaker.ui.auth.AuthenticationActivity
import com.android.MischiefMaker.ui.home.HomeActivity
import com.android.MischiefMaker.util.Constants

class Splash : BaseActivity() {

    lateinit var handler:Handler
    init {
        (ComponentFactory.createComponent(ScreenComponent::class)).inject(this)
    }

    override fun setupViews() {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedPrefMgr.putBoolean(Constants.EMPTY_EVENT_HANDLING,true)

        handler = Handler()
        // The delay is 2000 milliseconds, and the no-argument Handler posts to the main looper of
        // onCreate.
        handler.postDelayed({ checkSession() }, 2000)
    }

    override fun onDestroy() {

        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun attachViewModel() {
    }

    override fun startObservingNavEvents() {
    }

    private fun checkSession() {

        if (sharedPrefMgr.getString("AUTH_TOKEN", "") == "") {
            startActivity(Intent(this, AuthenticationActivity::class.java))
            finish()
        } else {
            val profile = sharedPrefMgr.getProfile()
            // A null profile also takes this branch, since the safe call yields null and
            // isNullOrEmpty treats it as empty.
            if (profile?.phone.isNullOrEmpty()) {
                showCompleteProfile()
            }
            else{
                // HomeActivity
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            }
        }

    }

}
