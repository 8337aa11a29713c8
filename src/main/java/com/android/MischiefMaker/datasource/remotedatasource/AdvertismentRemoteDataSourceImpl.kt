/*
 * Fetches advertisements through the shared NetworkCall client and turns every outcome into a
 * Result. getAds checks connectivity, builds headers with header(), awaits the GET and broadcasts
 * any Version and Debug response headers locally before it looks at the status. Being offline
 * becomes a ConnectivityException result, a non-success status becomes Result.Error holding the
 * response, and exceptions thrown during the request or body read become Result.Exception.
 */
package com.android.MischiefMaker.datasource.remotedatasource

import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.network.API
import com.android.MischiefMaker.network.NetworkCall
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.ConnectivityException
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Response

class AdvertismentRemoteDataSourceImpl @Inject constructor(
    val networkCall: NetworkCall,
    val sharedPrefManager: SharedPrefMgr
) {
    /**
     * Suspends until the request finishes. Callers get a Result in the cases above instead of a
     * thrown exception from the request itself.
     */
    suspend fun getAds(): Result {
        val url = API.ADVERTISEMENT
        val headerMap = header()
        val queryMap = null
        Applog.d("get: $url")
        // Only the header names are logged; the values carry the auth token
        Applog.d("headerMap: ${headerMap.keys}")
        Applog.d("queryMap: $queryMap")
        val call: Response<ResponseBody>
        // Connectivity is checked before the try block, so an offline device never starts a
        // request.
        return if (networkCall.internetConnection.isOnline()) {
            try {
                call = if (headerMap != null) {
                    networkCall.apiInterface.get(url, headerMap).await()
                } else {
                    networkCall.apiInterface.get(url).await()
                }
                println(call.headers())
                println(call.raw())
                // The broadcast needs both headers and is sent before the status check, so it also
                // goes out for failed responses. Debug is true only for "1" in any case, so "0" or
                // "true" both give false.
                if (call.headers()["Version"] != null && call.headers()["Debug"] != null) {
                    val version = call.headers()["Version"]
                    val isDebug = call.headers()["Debug"].equals("1", ignoreCase = true)
                    val intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", version)
                    intent.putExtra("Debug", isDebug)
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }
                if (call.isSuccessful) {
                    // A missing body throws here and the catch below turns it into
                    // Result.Exception. string() reads the body, so it can be consumed only once.
                    val response = call.body()?.string()
                        ?: throw NullPointerException()
                    Log.d("SUCCES", response.toString())
                    Result.Success(response)
                } else {
                    Result.Error(call)
                }
            } catch (e: Exception) {
                Result.Exception(e)
            }
        } else {
            Result.Exception(ConnectivityException())
        }
    }
    /**
     * The token is read from preferences on each call, so a token saved after login is used by the
     * next request.
     */
    fun header(): MutableMap<String, String> {
        return mutableMapOf("Authorization" to sharedPrefManager.token,
            "Accept" to "application/json")
    }

}
