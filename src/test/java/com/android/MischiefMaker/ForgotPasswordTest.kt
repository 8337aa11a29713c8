/*
 * Walks the forgot-password flow that starts from the login form. An unknown address gets the
 * backend's error as a toast and records no reset. A registered address gets a confirmation dialog
 * and a reset recorded on the backend, and tapping the dialog's positive button returns to the
 * login form.
 */
package com.android.MischiefMaker

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.android.MischiefMaker.ui.auth.views.ForgotPassword
import com.android.MischiefMaker.ui.auth.views.Login
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Forgot password. */
class ForgotPasswordTest : AppTest() {
    /**
     * Fills the email field inside the top fragment's own view, not the activity's, and submits.
     */
    private fun FragmentActivity.ask(email: String) {
        val form = topFragment()!!.requireView()
        form.findViewById<TextView>(R.id.usernameET_Login).text = email
        form.findViewById<View>(R.id.submitForgetPass).performClick()
    }

    @Test
    fun knownEmailIsConfirmedAndUnknownGetsTheBackendError() {
        val email = newUser()
        val auth = launch() as FragmentActivity
        waitUntil("login form") { auth.topFragment() is Login }
        auth.findViewById<View>(R.id.forgetPassLL).performClick()
        waitUntil("forgot-password form") { auth.topFragment() is ForgotPassword }

        // The nanoTime suffix gives an address that these tests never register.
        auth.ask("nobody-${System.nanoTime()}@example.com")
        waitUntil("error") { ShadowToast.getTextOfLatestToast() == "We can't find a user with that email address." }
        assertFalse(backend.passwordResets().contains(email))

        auth.ask(email)
        waitUntil("confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("We have emailed your password reset link!", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(backend.passwordResets().contains(email))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("back on login") { auth.topFragment() is Login }
    }
}
