/*
 * Drives HomeActivity under Robolectric from a joined event to the map of its first location, and
 * through the GPS settings screen. Each test checks the map, dialogs and toasts, and for settings
 * also the backend's user record and the profile kept in shared preferences. standAt fakes the
 * device position and the location permission. It runs before the map opens, because the route
 * drawn starts at that last known fix. Settings tests read each saved value in both places, then
 * reopen the screen to see it reloaded.
 */
package com.android.MischiefMaker

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.MischiefMaker.ui.home.HomeActivity
import com.android.MischiefMaker.ui.home.views.GPSSettings
import com.android.MischiefMaker.ui.home.views.LocationFragment
import com.android.MischiefMaker.ui.home.views.SubEventsFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.xw.repo.BubbleSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The route to an event's location on the map, and the GPS settings. */
class LocationTest : AppTest() {
    /**
     * Looks only inside the top fragment's view, so a view with the same id in a fragment further
     * down the back stack is not picked; throws if no fragment is on top or its view is not
     * created yet.
     */
    private fun <T : View> HomeActivity.onTop(id: Int): T = topFragment()!!.requireView().findViewById<T>(id)

    /** This device stands at lat/lng, with location permission granted. */
    private fun standAt(lat: Double, lng: Double) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Robolectric's shadow lets the test switch the GPS provider on and plant a last known fix
        // without a real location source.
        val manager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            // Stamped with the current time so the fix carries a recent timestamp rather than
            // zero.
            time = System.currentTimeMillis()
        })
    }

    /** A new user who joined the event on the backend; logged in, on home. */
    private fun joinedAndLoggedIn(eventId: Int): HomeActivity {
        val email = newUser()
        // The join goes straight to the backend for the new user before login, so the event is
        // already among that user's events when home loads.
        api("POST", "api/join", "event_id" to "$eventId", email = email)
        return loginAs(email) as HomeActivity
    }

    /** Opens the event from my events, then the map of its first location; returns the map. */
    private fun openMapOfFirstLocation(home: HomeActivity): GoogleMap {
        // Each click waits for the next screen: the event row leads to SubEventsFragment and its
        // location rows, and a location row leads to LocationFragment with its map.
        val events = home.onTop<RecyclerView>(R.id.eventRecyclerView)
        waitUntil("my events") { events.childCount > 0 }
        events.getChildAt(0).performClick()
        waitUntil("sub-events") { home.topFragment() is SubEventsFragment }
        val locations = home.onTop<RecyclerView>(R.id.subeventRecyclerView)
        waitUntil("locations") { locations.childCount > 0 }
        locations.getChildAt(0).performClick()
        waitUntil("map screen") { home.topFragment() is LocationFragment }
        var map: GoogleMap? = null
        (home.topFragment()!!.childFragmentManager.findFragmentById(R.id.trackingMap) as SupportMapFragment).getMapAsync { map = it }
        waitUntil("map") { map != null }
        return map!!
    }

    @Test
    fun routeFromThisDeviceToTheEventLocationIsDrawn() {
        // Standing close to the event location, the screen draws one marker at the location and a
        // single polyline whose first point is this device and whose last is the marker.
        standAt(28.5450, -81.3750)
        val map = openMapOfFirstLocation(joinedAndLoggedIn(4))
        waitUntil("route") { map.polylines.isNotEmpty() }
        val deli = LatLng(28.5390, -81.3800)
        assertEquals(listOf(deli), map.markers.map { it.position })
        val route = map.polylines.single().points
        assertEquals(LatLng(28.5450, -81.3750), route.first())
        assertEquals(deli, route.last())
    }

    @Test
    fun tooFarForARouteSaysSoAndGoesBack() {
        // From a fix this far from the event no route is drawn, and the dialog's OK button pops
        // back to the sub-events list.
        standAt(40.7128, -74.0060)
        val home = joinedAndLoggedIn(4)
        val map = openMapOfFirstLocation(home)
        waitUntil("message") { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Route is not available, event location is too far from your current location.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(map.polylines.isEmpty())
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("back to sub-events") { home.topFragment() is SubEventsFragment }
    }

    /** The app has stored the backend's answer to a save. */
    private fun saved(key: String, value: String) =
        AppClass.appComponent.sharedPrefMngr().getProfile()?.settings?.any { it.key == key && it.value == value } == true

    private fun openSettings(home: HomeActivity) {
        home.view<View>(R.id.settingsLL).performClick()
        waitUntil("GPS settings") { home.topFragment() is GPSSettings }
    }

    @Test
    fun gpsSwitchAndRangeAreSavedAndShownNextTime() {
        val email = newUser()
        val home = loginAs(email) as HomeActivity
        openSettings(home)
        assertFalse(home.onTop<SwitchCompat>(R.id.gpsSwitch).isChecked)
        // A new user starts with GPS off and a 25.0 mile range.
        assertEquals("25.0 Miles", home.onTop<TextView>(R.id.selectedMiles).text.toString())

        home.onTop<SwitchCompat>(R.id.gpsSwitch).performClick()
        // The switch counts as saved only when both the backend record and the stored profile
        // setting read "1".
        waitUntil("GPS on, saved") { backend.user(email).gps == "1" && saved("gps", "1") }
        // Laid out by hand because an unattached view in Robolectric has zero size, which would
        // put both touches at x = 0; with width 1000 the drag runs from x = 500 to x = 1000, the
        // right end, which the test expects to select 100.0.
        val bar = home.onTop<BubbleSeekBar>(R.id.milesBar).apply { layout(0, 0, 1000, 100) }
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width / 2f, bar.height / 2f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, bar.width.toFloat(), bar.height / 2f, 0))
        waitUntil("range saved") {
            backend.user(email).radius == "100.0" && saved("radius", "100.0")
        }

        home.onTop<View>(R.id.back).performClick()
        // Leaving and reopening settings builds the screen again, so the checked switch and "100.0
        // Miles" must come from the saved values.
        waitUntil("left settings") { home.topFragment() !is GPSSettings }
        openSettings(home)
        assertTrue(home.onTop<SwitchCompat>(R.id.gpsSwitch).isChecked)
        assertEquals("100.0 Miles", home.onTop<TextView>(R.id.selectedMiles).text.toString())
    }

    @Test
    fun failedSaveShowsTheMessageAndTheSavedValues() {
        val email = newUser()
        val home = loginAs(email) as HomeActivity
        openSettings(home)
        // With no active network the save fails: the toast shows the connectivity message, the
        // switch falls back to unchecked and the backend still holds "0".
        shadowOf(AppClass.appComponent.connectivityManager).setActiveNetworkInfo(null)
        home.onTop<SwitchCompat>(R.id.gpsSwitch).performClick()
        waitUntil("message") { ShadowToast.getTextOfLatestToast() == home.getString(R.string.connectivity_exception_message) }
        assertFalse(home.onTop<SwitchCompat>(R.id.gpsSwitch).isChecked)
        assertEquals("0", backend.user(email).gps)
    }
}
