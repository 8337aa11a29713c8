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

import okhttp3.ResponseBody

import retrofit2.Response

@ScreenScope
class EventNetworkDataSourceImpl(private val networkCall: NetworkCall) :
    EventNetworkDataSource {

    override suspend fun getLokiPoint(currentPage: Int): Result {

        val get = API.LEADERBOARD
        val headerMap = header()
        val queryMap = mutableMapOf("page" to currentPage.toString())


        Applog.d("get: $get")
        Applog.d("headerMap: $headerMap")
        Applog.d("queryMap: $queryMap")

        // When offline, no request is made.
        if (networkCall.internetConnection.isOnline()) {
            // Any exception thrown below becomes Result.Exception instead of propagating. This
            // includes a null success body failing the !! check.
            return try {
                /*Networkcall make*/
                val response: Response<ResponseBody> = if (headerMap != null || queryMap != null) {
                    if (queryMap == null) {
                        networkCall.apiInterface.get(get, headerMap!!).await()
                    } else {
                        networkCall.apiInterface.get(get, headerMap!!, queryMap).await()
                    }
                } else {
                    networkCall.apiInterface.get(get).await()
                }
                println(response.headers())
                println(response.raw())
                // Runs before the success check, so error responses carrying both "Version" and
                // "Debug" headers also send the broadcast. No broadcast is sent if either header
                // is missing.
                if (response.headers()["Version"] != null && response.headers()["Debug"] != null) {
                    val version = response.headers()["Version"]
                    // Debug is true only when the header is "1", in any case.
                    val debug = response.headers()["Debug"].equals("1", ignoreCase = true)
                    val intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", version)
                    intent.putExtra("Debug", debug)
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }
                if (response.isSuccessful) {
                    // The body can be read only once
                    val body = response.body()?.string()!!
                    Log.d("SUCCES", body)
                    Result.Success(body)
                } else {
                    // A non-2xx response is returned whole, and its body is left unread.
                    Result.Error(response)
                }
            } catch (e: Exception) {
                Result.Exception(e)
            }

        } else
            return Result.Exception(ConnectivityException())
    }

}
