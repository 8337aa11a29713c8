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
import java.util.HashMap
import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.RequestBody

@ScreenScope
class EventNetworkDataSourceImpl  @Inject constructor(private val networkCall: NetworkCall):EventNetworkDataSource {


    override suspend fun activateEvent(map: Map<String, String>?): Result {
        val endpoint: String = API.KEYCODE_CHECK
        val header: Map<String, String>? = header()

        Applog
            .d("endpoint > $endpoint")
        Applog
            .d("body > $map")
        Applog
            .d("header > $header")

        // When offline, no request is made and the caller gets a ConnectivityException result.
        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        // Each entry becomes a plain-text multipart part. With a null map this stays empty and is
        // not sent.
        val partmap: MutableMap<String, RequestBody> = HashMap()
        map?.forEach { key, value ->
            partmap.put(
                key,
                RequestBody.create(MediaType.parse("text/plain"), value)
            )
        }


        try {

            // Branch order matters: the map == null branch runs only after the both-null case, so
            // header is non-null there and header!! cannot throw.
            val response = when {
                header == null && map == null -> networkCall.apiInterface.post(endpoint).await()
                map == null -> networkCall.apiInterface.post(endpoint, header!!).await()
                // A multipart body is always sent with a header map, empty if there is none
                header == null -> networkCall.apiInterface.post(endpoint, HashMap(), partmap).await()
                else -> networkCall.apiInterface.post(endpoint,header,partmap).await()
            }


            val headers = response.headers()
            println(headers)
            val raw = response.raw()

            println(raw)
            val version = headers["Version"]
            val debug = headers["Debug"]


            // The server reports its app version; let the app react to it
            if (version != null && debug != null) {
                // Only "1", in any case, counts as debug. Any other value is false.
                val isDebug = debug.equals("1",ignoreCase = true)

                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version",version)
                intent.putExtra("Debug", isDebug)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }
            if (response.isSuccessful) {

                // A null body throws here and is returned as Result.Exception by the catch below.
                val value = response.body()?.string()!!
                Log.d("SUCCES",value)

                return Result.Success(value)
            } else {
                // Non-2xx responses are returned whole so the caller can inspect them.
                return Result.Error(response)
            }
        } catch (exception: Exception) {
            return Result.Exception(exception)
        }
    }

}
