/*
 * Checks the profile-completion step for an account registered without a phone. After login the
 * user reaches CompleteProfile, where an empty phone is refused with a toast and the backend stays
 * unchanged. A filled phone then starts HomeActivity, and the number is saved both on the backend
 * and in the locally stored profile.
 */
package com.android.MischiefMaker

import android.view.View
import android.widget.TextView
import com.android.MischiefMaker.ui.auth.CompleteProfile
import com.android.MischiefMaker.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Complete profile. */
class CompleteProfileTest : AppTest() {
    @Test
    fun userWithoutPhoneEntersOneAndReachesHome() {
        val email = newUser(phone = null)
        val screen = loginAs(email) as CompleteProfile

        screen.findViewById<View>(R.id.updateProfile).performClick()
        waitUntil("message") { ShadowToast.getTextOfLatestToast() == "Enter phone number." }
        assertNull(backend.user(email).phone)

        screen.findViewById<TextView>(R.id.phoneNumberET).text = "5550199"
        screen.findViewById<View>(R.id.updateProfile).performClick()
        waitUntil("home") { shadowOf(screen).peekNextStartedActivity() != null }
        assertTrue(follow(screen) is HomeActivity)
        assertEquals("5550199", backend.user(email).phone)
        assertEquals("5550199", AppClass.appComponent.sharedPrefMngr().getProfile()!!.phone)
    }
}
