package com.android.MischiefMaker.datasource.remotedatasource

import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.network.API
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.network.NetworkCall
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.ConnectivityException

@ScreenScope
class EventNetworkDataSourceImpl(private val networkCall: NetworkCall) : EventNetworkDataSource {

    /**
     * Fetches one page of completed events. Failures come back as a Result rather than being
     * thrown.
     */
    override suspend fun loadCompletedEvent(pageNo: Int): Result {
        val queryMap = BodyParams.allCompletedEventsQuery(pageNo)
        val url = API.EVENTS
        val headerMap = header()
        Applog.d("get: $url")
        Applog.d("headerMap: $headerMap")
        Applog.d("queryMap: $queryMap")
        // The connectivity check runs before any request. When offline it returns
        // Result.Exception, not Result.Error, because there is no response.
        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }
        return try {
            val response = if (headerMap == null && queryMap == null) {
                networkCall.apiInterface.get(url).await()
            } else if (queryMap == null) {
                networkCall.apiInterface.get(url, headerMap!!).await()
            } else {
                networkCall.apiInterface.get(url, headerMap!!, queryMap).await()
            }
            println(response.headers())
            println(response.raw())
            // The server reports the current app version; notify listeners so they can check it
            if (response.headers()["Version"] != null && response.headers()["Debug"] != null) {
                val version = response.headers()["Version"]
                // Debug is true only when the header equals "1", ignoring case. Any other value
                // gives false.
                val debug = response.headers()["Debug"].equals("1", ignoreCase = true)
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", version)
                intent.putExtra("Debug", debug)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }
            // The version broadcast above is sent for error statuses as well as successful ones.
            if (response.isSuccessful) {
                // A missing body throws here, and the catch below returns it as Result.Exception.
                val body = response.body()?.string()!!
                Log.d("SUCCES", body)
                Result.Success(body)
            } else {
                Result.Error(response)
            }
        } catch (e: Exception) {
            Result.Exception(e)
        }
    }

    /**
     * This follows the same flow as loadCompletedEvent. Only the query built from pageNo differs.
     */
    override suspend fun loadExpiredEvent(pageNo: Int): Result {
        val queryMap = BodyParams.allExpiredEventsQuery(pageNo)
        val url = API.EVENTS
        val headerMap = header()
        Applog.d("get: $url")
        Applog.d("headerMap: $headerMap")
        Applog.d("queryMap: $queryMap")
        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }
        return try {
            val response = if (headerMap == null && queryMap == null) {
                networkCall.apiInterface.get(url).await()
            } else if (queryMap == null) {
                networkCall.apiInterface.get(url, headerMap!!).await()
            } else {
                networkCall.apiInterface.get(url, headerMap!!, queryMap).await()
            }
            println(response.headers())
            println(response.raw())
            // The server reports the current app version; notify listeners so they can check it
            if (response.headers()["Version"] != null && response.headers()["Debug"] != null) {
                val version = response.headers()["Version"]
                // Debug is true only for "1", ignoring case.
                val debug = response.headers()["Debug"].equals("1", ignoreCase = true)
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", version)
                intent.putExtra("Debug", debug)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }
            if (response.isSuccessful) {
                // A missing body throws here and is returned as Result.Exception.
                val body = response.body()?.string()!!
                Log.d("SUCCES", body)
                Result.Success(body)
            } else {
                Result.Error(response)
            }
        } catch (e: Exception) {
            Result.Exception(e)
        }
    }

}
