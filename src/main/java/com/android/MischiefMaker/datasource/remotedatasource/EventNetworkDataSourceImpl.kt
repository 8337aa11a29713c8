package com.android.MischiefMaker.datasource.remotedatasource

import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.network.API
import com.android.MischiefMaker.network.NetworkCall
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.ConnectivityException
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import javax.inject.Inject

/**
 * Remote source that fetches event data, such as the events on a location and
 * the results of a poker event.
 */
@ScreenScope
class EventNetworkDataSourceImpl @Inject constructor(
    val networkCall: NetworkCall
): EventNetworkDataSource {

    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    /**
     * Network failures never escape as exceptions. Offline gives
     * Result.Exception(ConnectivityException), a non-2xx reply gives Result.Error, and any
     * exception during the call gives Result.Exception.
     */
    override suspend fun getEventsOnThisLocation(queryMap: Map<String,String>?): Result {
        val headerMap = header()
        Applog.d("get: ${API.EVENTS_ON_THIS_LOCATION}")
        Applog.d("headerMap: $headerMap")
        Applog.d("queryMap: $queryMap")

        // This is checked before the request, so no call is made while offline.
        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        return try {
            val response =
                if (headerMap == null && queryMap == null) networkCall.apiInterface.get(API.EVENTS_ON_THIS_LOCATION).await()
                else if (headerMap !=null && queryMap == null)
                networkCall.apiInterface.get(API.EVENTS_ON_THIS_LOCATION, headerMap = headerMap).await()
                else
                networkCall.apiInterface.get(API.EVENTS_ON_THIS_LOCATION, headerMap = headerMap!!, queryMap = queryMap).await()

            val headers = response.headers()
            println(headers)

            val raw = response.raw()
            println(raw)

            // The server reports its app version; listeners decide whether an update is needed
            var versionCode: String? = null
            var debug = false
            // The broadcast goes out only when both the Version and Debug headers are present. It
            // runs before the status check, so error responses can trigger it too.
            if (response.headers().get("Version") != null && response.headers().get("Debug") != null) {
                versionCode = response.headers().get("Version")
                // Debug is true only for the value "1", ignoring case.
                debug = response.headers().get("Debug").equals("1", true)
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", versionCode)
                intent.putExtra("Debug", debug)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }


            if (response.isSuccessful) {
                // An OkHttp body can be read only once. A null body throws here, and the catch
                // below turns that into Result.Exception.
                val r = response.body()?.string()!!
                Log.d("SUCCES", r.toString())
                Result.Success(r)
            } else {
                Result.Error(response)
            }
        } catch (e: Exception) {
            Result.Exception(e)
        }
    }

    /**
     * This follows the same result rules as getEventsOnThisLocation.
     */
    override suspend fun getPokerEventResults(
        eventId: String?,
        queryMap: Map<String,String>?
    ): Result {
        val headerMap = header()
        // String concatenation turns a null eventId into the path text "null".
        Applog.d("get: ${API.POKER_RESULT_LIST + eventId}")
        Applog.d("headerMap: $headerMap")
        Applog.d("queryMap: $queryMap")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        return try {
            val response =
                if (headerMap == null && queryMap == null) networkCall.apiInterface.get(API.POKER_RESULT_LIST + eventId).await()
                else if (headerMap !=null && queryMap == null)
                networkCall.apiInterface.get(API.POKER_RESULT_LIST + eventId, headerMap = headerMap).await()
                else
                    networkCall.apiInterface.get(API.POKER_RESULT_LIST + eventId, headerMap = headerMap!!, queryMap = queryMap).await()

            val headers = response.headers()
            println(headers)

            val raw = response.raw()
            println(raw)

            // The server reports its app version; listeners decide whether an update is needed
            var versionCode: String? = null
            var debug = false
            // This is the same version broadcast as in getEventsOnThisLocation, including on error
            // responses.
            if (response.headers().get("Version") != null && response.headers().get("Debug") != null) {
                versionCode = response.headers().get("Version")
                debug = response.headers().get("Debug").equals("1", true)
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", versionCode)
                intent.putExtra("Debug", debug)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }


            if (response.isSuccessful) {
                // A null body throws here and ends as Result.Exception.
                val r = response.body()?.string()!!
                Log.d("SUCCES", r.toString())
                Result.Success(r)
            } else {
                Result.Error(response)
            }
        } catch (e: Exception) {
            Result.Exception(e)
        }
    }

}
