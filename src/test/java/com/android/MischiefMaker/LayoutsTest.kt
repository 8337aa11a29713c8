package com.android.MischiefMaker

import androidx.fragment.app.FragmentActivity
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.io.File

/** Every layout of the app inflates under the app's theme, with the view classes it names. */
class LayoutsTest : AppTest() {
    @Test
    fun everyLayoutInflates() {
        // An activity, so <fragment> tags (the map) inflate too
        val context = Robolectric.buildActivity(FragmentActivity::class.java).create().get().apply { setTheme(R.style.AppTheme) }
        // The QR reader view asks for a camera
        org.robolectric.Shadows.shadowOf(context.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true)
        val names = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }
        assertTrue(names.size > 70)
        for (name in names) {
            val id = context.resources.getIdentifier(name, "layout", context.packageName)
            try {
                LayoutInflater.from(context).inflate(id, FrameLayout(context), false)
            } catch (e: Exception) {
                throw AssertionError("layout $name", e)
            }
        }
    }
}
