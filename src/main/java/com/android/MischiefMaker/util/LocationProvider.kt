package com.android.MischiefMaker.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * The device's location for the activity, from every provider of the system LocationManager.
 */
class LocationProvider(private val activity: Activity) {

    companion object {
        const val REQUEST_PERMISSIONS_REQUEST_CODE = 34
    }

    var isGPSDialogVisible = false

    private val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var listener: LocationListener? = null

    /**
     * Without the location permission it is asked for under REQUEST_PERMISSIONS_REQUEST_CODE and
     * the caller requests again once granted. Otherwise the last known fix, then every new one,
     * goes to onLocation; an earlier request is replaced.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(onLocation: (Location) -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                REQUEST_PERMISSIONS_REQUEST_CODE
            )
            return
        }
        stopLocationUpdates()
        val newListener = object : LocationListener {
            override fun onLocationChanged(location: Location) = onLocation(location)
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            override fun onProviderEnabled(provider: String) {}
            override fun onProviderDisabled(provider: String) {}
        }
        listener = newListener
        val providers = locationManager.allProviders
        providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }?.let(onLocation)
        providers.forEach { locationManager.requestLocationUpdates(it, Constants.UPDATE_INTERVAL, 0f, newListener) }
    }

    fun stopLocationUpdates() {
        listener?.let { locationManager.removeUpdates(it) }
        listener = null
    }

    /**
     * Offers the location settings when GPS is off. The settings screen answers the activity
     * under Constants.REQUEST_CHECK_SETTINGS_CODE, where isGPSDialogVisible is reset.
     */
    fun showGPSDialog() {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) return
        isGPSDialogVisible = true
        AlertDialog.Builder(activity)
            .setTitle("GPS settings")
            .setMessage("GPS is not enabled. Do you want to go to settings menu?")
            .setCancelable(false)
            .setPositiveButton("Settings") { _, _ ->
                activity.startActivityForResult(
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Constants.REQUEST_CHECK_SETTINGS_CODE
                )
            }
            .setNegativeButton("Cancel") { _, _ -> isGPSDialogVisible = false }
            .show()
    }
}
