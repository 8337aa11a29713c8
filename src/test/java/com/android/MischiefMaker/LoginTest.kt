/*
 * Robolectric tests of logging in by email through the auth screen, judging the outcome by the
 * token in shared preferences and the session rows in the local database.
 */
package com.android.MischiefMaker

import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.MischiefMaker.ui.auth.AuthenticationActivity
import com.android.MischiefMaker.ui.auth.views.Login
import com.android.MischiefMaker.ui.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Log in by email. */
class LoginTest : AppTest() {
    private val prefs get() = AppClass.appComponent.sharedPrefMngr()
    /**
     * runBlocking lets the test thread read the session rows straight from the DAO.
     */
    private fun sessions() = runBlocking { AppClass.appComponent.provideDB().sessionDao().getAll() }

    @Test
    fun emailAndPasswordReachHomeWithTokenProfileAndSession() {
        val email = newUser(name = "Lena Login")
        val home = loginAs(email)
        assertTrue(home is HomeActivity)
        // The stored token carries the "Bearer " prefix, and the same string is kept as the single
        // session's access token, marked active.
        assertTrue(prefs.token.startsWith("Bearer "))
        assertEquals(email, prefs.getProfile()!!.email)
        val session = sessions().single()
        assertEquals(prefs.token, session.access_token)
        assertTrue(session.isActiveSession)
    }

    @Test
    fun wrongPasswordShowsBackendMessageAndStaysOnForm() {
        val email = newUser()
        val auth = launch() as FragmentActivity
        waitUntil("login form") { auth.topFragment() is Login }
        auth.findViewById<TextView>(R.id.usernameET_Login).text = email
        auth.findViewById<TextView>(R.id.passET_Login).text = "wrong-one"
        auth.findViewById<View>(R.id.loginBtn_Login).performClick()
        waitUntil("error") { ShadowToast.getTextOfLatestToast() == "The user credentials were incorrect." }
        assertTrue(auth.topFragment() is Login)
        // A rejected login leaves an empty token and no session row.
        assertEquals("", prefs.token)
        assertTrue(sessions().isEmpty())
    }

    @Test
    fun logoutLeavesTheEmailOfferedOnTheNextLogin() {
        val email = newUser()
        val home = loginAs(email)
        // Draining every queued started intent first means the next one peeked after logout is the
        // logout's own.
        while (shadowOf(home).nextStartedActivity != null) Unit // the location permission request
        home.findViewById<View>(R.id.logoutLL).performClick()
        // Advancing the main looper two seconds runs the delayed work the logout click schedules.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil("logout") { shadowOf(home).peekNextStartedActivity() != null }
        val auth = follow(home) as AuthenticationActivity
        waitUntil("login form") { auth.topFragment() is Login }
        assertTrue(sessions().isEmpty())
        val field = auth.findViewById<AutoCompleteTextView>(R.id.usernameET_Login)
        // After logout the email is still offered as the first suggestion of the login field,
        // though its session is gone.
        assertEquals(email, field.adapter.getItem(0))
    }
}
