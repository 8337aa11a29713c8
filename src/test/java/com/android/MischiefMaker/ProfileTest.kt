/*
 * Checks the profile screens of HomeActivity against what the backend stores: editing the name,
 * phone and picture, taking the picture from the gallery or the camera, and changing the password.
 * pickPicture goes from the profile into edit, grants the chosen source's permissions, opens the
 * picker dialog and returns the intent started for a result. The test then answers that intent
 * with receiveResult, as the gallery or camera would, and presses Update. The password test ends
 * by removing the stored token and logging in again, which shows that the backend accepted the new
 * password and refuses the old one.
 */
package com.android.MischiefMaker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.MischiefMaker.ui.auth.views.Login
import com.android.MischiefMaker.ui.home.HomeActivity
import com.android.MischiefMaker.ui.home.views.EditProfileFragment
import com.android.MischiefMaker.ui.home.views.ProfileFragment
import com.android.MischiefMaker.ui.home.views.UpdatePassword
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Profile, edit profile, change password. */
class ProfileTest : AppTest() {
    /**
     * Searches only the top fragment's view, so a view with the same id in a fragment further down
     * the stack is not picked.
     */
    private fun <T : View> HomeActivity.onTop(id: Int): T = topFragment()!!.requireView().findViewById<T>(id)

    private fun openProfile(home: HomeActivity) {
        // The profile is opened from the drawer's profile entry, looked up in the activity's own
        // view.
        home.view<View>(R.id.drawerProfileLL).performClick()
        waitUntil("profile") { home.topFragment() is ProfileFragment }
    }

    /** From the profile: edit, tap the picture, choose [source] in the picker; the intent it starts. */
    private fun pickPicture(home: HomeActivity, source: Int, vararg permissions: String): Intent {
        // The right toolbar button on the profile opens the edit screen.
        home.onTop<View>(R.id.tolBarRight).performClick()
        waitUntil("edit profile") { home.topFragment() is EditProfileFragment }
        // The permissions are granted before the picture is tapped, so they are already in place
        // when the picker opens.
        shadowOf(home.application).grantPermissions(*permissions)
        home.onTop<View>(R.id.profileImage).performClick()
        waitUntil("picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(source).performClick()
        // Returns the intent the picker button started for a result, so the caller can check its
        // action and answer it.
        return shadowOf(home).nextStartedActivityForResult.intent
    }

    @Test
    fun editedNamePhoneAndPictureAreStoredAndShown() {
        val email = newUser(name = "Pia Profile", phone = "5550101")
        val home = loginAs(email) as HomeActivity
        openProfile(home)
        assertTrue(home.topFragment()!!.requireView().texts().containsAll(listOf("Pia Profile", email, "5550101")))

        val pick = pickPicture(home, R.id.filePick_GalleryBtn, Manifest.permission.READ_EXTERNAL_STORAGE)
        assertEquals(Intent.ACTION_PICK, pick.action)
        home.onTop<EditText>(R.id.usernameET_SignUp).setText("Pia Changed")
        home.onTop<EditText>(R.id.contact_SignUp).setText("5550199")
        // Writes a real 8×8 PNG to the cache. Its bytes must later equal what the backend received
        // as the upload.
        val picture = File(home.cacheDir, "me.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Answers the pick with the file's URI, as a gallery returns a chosen image.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        home.onTop<View>(R.id.updateProfileBtn).performClick()

        waitUntil("profile again") { home.topFragment() is ProfileFragment }
        val user = backend.user(email)
        assertEquals("Pia Changed", user.fullname)
        assertEquals("5550199", user.phone)
        assertArrayEquals(picture.readBytes(), backend.upload(user.image))
        assertTrue(home.topFragment()!!.requireView().texts().containsAll(listOf("Pia Changed", "5550199")))
        // The drawer header must show the new name as well as the profile screen.
        assertEquals("Pia Changed", home.view<TextView>(R.id.drawerProfileNameTV).text.toString())
    }

    @Test
    fun cameraPhotoBecomesTheNewPicture() {
        val email = newUser()
        val home = loginAs(email) as HomeActivity
        openProfile(home)
        val shot = pickPicture(home, R.id.filePick_CaptureBtn, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.action)
        // The camera writes its photo where the app's file provider points, then answers OK.
        val out = (shot.extras!!.get(MediaStore.EXTRA_OUTPUT) as Uri).path!!.removePrefix("/external/")
        val photo = File(Environment.getExternalStorageDirectory(), out)
        photo.outputStream().use {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The photo is shrunk in the background; run such tasks at once so it is ready before Update.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        shadowOf(home).receiveResult(shot, Activity.RESULT_OK, null)
        // Idling the main looper runs the steps that follow the background work, before Update is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle()
        home.onTop<View>(R.id.updateProfileBtn).performClick()
        waitUntil("profile again") { home.topFragment() is ProfileFragment }
        assertArrayEquals(photo.readBytes(), backend.upload(backend.user(email).image))
    }

    @Test
    fun passwordChangeNeedsMatchingConfirmationAndTheRightOldPassword() {
        val email = newUser(password = "oldpass1")
        val home = loginAs(email, "oldpass1") as HomeActivity
        openProfile(home)
        home.onTop<View>(R.id.updatePassword).performClick()
        waitUntil("update password") { home.topFragment() is UpdatePassword }
        fun submit(old: String, new: String, confirm: String) {
            home.onTop<EditText>(R.id.oldPassword).setText(old)
            home.onTop<EditText>(R.id.newPassword).setText(new)
            home.onTop<EditText>(R.id.confirmPassword).setText(confirm)
            home.onTop<View>(R.id.updatePassword).performClick()
        }
        // The mismatch toast is checked straight after the click, without waiting, because the app
        // refuses it without a request.
        submit("oldpass1", "newpass12", "newpass13")
        assertEquals(home.getString(R.string.password_not_match), ShadowToast.getTextOfLatestToast())
        // A wrong old password is refused by the backend, whose message becomes the toast; the
        // stored password stays the old one.
        submit("wrongpass", "newpass12", "newpass12")
        waitUntil("the backend's message") { ShadowToast.getTextOfLatestToast() == "The current password is incorrect." }
        assertEquals("oldpass1", backend.user(email).password)

        submit("oldpass1", "newpass12", "newpass12")
        waitUntil("back on profile") { home.topFragment() is ProfileFragment }
        assertEquals("newpass12", backend.user(email).password)

        // Signed out (no stored token), the login form refuses the old password and takes the new one.
        AppClass.appComponent.sharedPrefMngr().preferences.edit().remove("AUTH_TOKEN").commit()
        val auth = launch() as FragmentActivity
        fun logIn(password: String) {
            waitUntil("login form") { auth.topFragment() is Login }
            auth.view<TextView>(R.id.usernameET_Login).text = email
            auth.view<TextView>(R.id.passET_Login).text = password
            auth.view<View>(R.id.loginBtn_Login).performClick()
        }
        logIn("oldpass1")
        waitUntil("refused") { ShadowToast.getTextOfLatestToast() == "The user credentials were incorrect." }
        logIn("newpass12")
        // A successful login starts HomeActivity from the auth activity, which the test reads as
        // the next started activity.
        waitUntil("home") { shadowOf(auth).nextStartedActivity?.component?.className == HomeActivity::class.java.name }
    }
}
