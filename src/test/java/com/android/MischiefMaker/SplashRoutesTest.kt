/*
 * Checks where the launcher lands for each stored state: no token gives the Login form, a token
 * whose profile lacks a phone gives CompleteProfile, and a token with a phoned profile gives
 * HomeActivity. Each test writes "AUTH_TOKEN" and "PROFILE" to the preferences before calling
 * launch(), so the launcher reads them on its first start.
 */
package com.android.MischiefMaker

import com.android.MischiefMaker.model.auth.ProfileModel
import com.android.MischiefMaker.ui.auth.AuthenticationActivity
import com.android.MischiefMaker.ui.auth.CompleteProfile
import com.android.MischiefMaker.ui.auth.views.Login
import com.android.MischiefMaker.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The launcher routes by the stored token and profile. */
class SplashRoutesTest : AppTest() {
    private val prefs get() = AppClass.appComponent.sharedPrefMngr()

    @Test
    fun noTokenOpensLoginForm() {
        val activity = launch() as AuthenticationActivity
        waitUntil("login form") { activity.topFragment() is Login }
        assertTrue(activity.findViewById<android.view.View>(R.id.loginBtn_Login).isShown)
    }

    @Test
    fun tokenWithoutPhoneOpensCompleteProfile() {
        prefs.putString("AUTH_TOKEN", "Bearer x")
        prefs.putObject("PROFILE", ProfileModel(id = "1", fullname = "No Phone", email = "np@example.com"))
        // Comparing classes demands exactly CompleteProfile, not a subclass.
        assertEquals(CompleteProfile::class.java, launch().javaClass)
    }

    @Test
    fun tokenAndPhoneOpensHome() {
        prefs.putString("AUTH_TOKEN", "Bearer x")
        prefs.putObject("PROFILE", ProfileModel(id = "1", fullname = "Has Phone", email = "hp@example.com", phone = "5550100"))
        assertEquals(HomeActivity::class.java, launch().javaClass)
    }
}
