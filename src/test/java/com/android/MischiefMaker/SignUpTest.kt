/*
 * Checks email sign-up from the login screen. A complete form with a gallery picture creates the
 * backend account, shows the points popup and moves on to HomeActivity. An empty email or a
 * mismatched confirmation only shows a toast, and the backend ends up with no such user.
 * openSignUp launches the app, waits for the login form and switches to the sign-up form; fill
 * sets every field, with the confirmation defaulting to the password.
 */
package com.android.MischiefMaker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.MischiefMaker.ui.auth.views.Login
import com.android.MischiefMaker.ui.auth.views.SignUp
import com.android.MischiefMaker.ui.home.HomeActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Sign up by email. */
class SignUpTest : AppTest() {
    private fun openSignUp(): FragmentActivity {
        val auth = launch() as FragmentActivity
        waitUntil("login form") { auth.topFragment() is Login }
        auth.findViewById<View>(R.id.sign_up).performClick()
        waitUntil("sign-up form") { auth.topFragment() is SignUp }
        return auth
    }

    private fun FragmentActivity.fill(email: String, pass: String = "secret12", confirm: String = pass) {
        findViewById<TextView>(R.id.usernameET_SignUp).text = "Sam Signup"
        findViewById<TextView>(R.id.contact_SignUp).text = "5550111"
        findViewById<TextView>(R.id.emailET_SignUp).text = email
        findViewById<TextView>(R.id.passET_SignUp).text = pass
        findViewById<TextView>(R.id.confirm_passET_SignUp).text = confirm
    }

    @Test
    fun formWithPictureMakesAccountShowsPointsAndOpensHome() {
        // Four fixed bytes whose exact content is compared with the backend's upload below.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "me.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // Grants storage reading before the form opens, so the gallery choice can read the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val auth = openSignUp()
        // nanoTime makes each run's email distinct, so the backend has no account with it yet.
        val email = "sam-${System.nanoTime()}@example.com"
        auth.fill(email)

        auth.findViewById<View>(R.id.profileImage).performClick()
        // Chooses the gallery button in the picker dialog; the activity it starts for a result is
        // answered with the file's URI.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.filePick_GalleryBtn).performClick()
        val pick = shadowOf(auth).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(auth).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        auth.findViewById<View>(R.id.signUpBtn).performClick()

        // Waits until the popup's success message is actually shown, not just created.
        waitUntil("points popup") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.successMsg)?.isShown == true }
        assertEquals("You have earned 10 Loki points.", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.successMsg).text.toString())
        // Three simulated seconds let the popup's delayed step run before the next activity is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(follow(auth) is HomeActivity)

        val user = backend.user(email)
        assertEquals("Sam Signup", user.fullname)
        assertEquals("5550111", user.phone)
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), backend.upload(user.image))
        // The profile saved in shared preferences must carry the new email.
        assertEquals(email, AppClass.appComponent.sharedPrefMngr().getProfile()!!.email)
    }

    @Test
    fun emptyEmailOrDifferentPasswordsShowMessageAndSendNothing() {
        val auth = openSignUp()
        auth.fill("")
        auth.findViewById<View>(R.id.signUpBtn).performClick()
        // The empty email is refused with a toast immediately after the click.
        assertEquals(auth.getString(R.string.enter_email), ShadowToast.getTextOfLatestToast())

        val email = "diff-${System.nanoTime()}@example.com"
        auth.fill(email, confirm = "other123")
        auth.findViewById<View>(R.id.signUpBtn).performClick()
        assertEquals(auth.getString(R.string.password_not_match), ShadowToast.getTextOfLatestToast())
        // One simulated second gives any request a chance to run before the test checks that the
        // backend has no user and the form is still on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(backend.user(email))
        assertTrue(auth.topFragment() is SignUp)
    }
}
