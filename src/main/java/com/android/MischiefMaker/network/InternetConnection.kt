/*
 * Reports on the device's currently active network through ConnectivityManager. Each call reads
 * activeNetworkInfo afresh, and a null result counts as false everywhere.
 */
package com.android.MischiefMaker.network

import android.net.ConnectivityManager

import com.android.MischiefMaker.di.scope.ScreenScope

import javax.inject.Inject

@ScreenScope
class InternetConnection @Inject constructor(var connectivityManager: ConnectivityManager) {

    /**
     * Returns true only when the active network is both available and connected.
     */
    fun isOnline(): Boolean {
        var networkInfo = connectivityManager.activeNetworkInfo
        return (networkInfo != null && networkInfo!!.isAvailable && networkInfo!!.isConnected)
    }

    /**
     * Returns true only when the active network's type is mobile. It checks nothing else about
     * data settings.
     */
    fun isDataPlanEnabled(): Boolean {
        var networkInfo = connectivityManager.activeNetworkInfo
        return (networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_MOBILE)
    }

    fun isWifiEnabled(): Boolean {
        var networkInfo = connectivityManager.activeNetworkInfo
        return (networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI)
    }
}
