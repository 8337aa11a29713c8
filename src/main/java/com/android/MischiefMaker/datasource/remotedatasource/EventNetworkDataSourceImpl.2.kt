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

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response

@ScreenScope
class EventNetworkDataSourceImpl
@Inject
constructor(
    private val networkCall: NetworkCall
): EventNetworkDataSource
{

    // Posts the scanner check-in, logs the exchange and turns the response into a Result.
    override suspend fun redScannerCheckin(
        map: Map<String, String>?
    ): Result {
        val endpoint=API.GENERAL_SCANNER_CHECKIN
        val header= header()

        Applog.d("endpoint > $endpoint",)
        Applog.d("body > $map", )
        Applog.d("header > $header")
        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }
        // Each entry becomes a text/plain part. With a null map this stays empty.
        val bodyy = HashMap<String, RequestBody>()
        if (map != null) {
            for ((key, value) in map) {
                bodyy.put(key, RequestBody.create(MediaType.parse("text/plain"), value))
            }
        }
        return try {
            val response: Response<ResponseBody>
            // Three call shapes: no header and no body, header only, or body with a header. With
            // map null here, the outer check guarantees header is non-null.
            if (header != null || map != null) {
                if (map == null) {
                    response=networkCall.apiInterface.post(endpoint,header!!).await()
                } else {
                    // The body overload takes a header map, so an empty one stands in when
                    // header() gave null.
                    var header=header
                    if (header == null) {
                        header = HashMap()
                    }
                    response= networkCall.apiInterface.post(endpoint,header,bodyy).await()
                }
            } else {
                response=networkCall.apiInterface.post(endpoint).await()
            }
            println(response.headers())
            println(response.raw())

            // The server reports its app version and debug flag; pass them on to listeners.
            if (response.headers()["Version"] != null && response.headers()["Debug"] != null) {
                val version = response.headers()["Version"]
                val debug = response.headers()["Debug"]
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", version)
                // Only "1", in any case, counts as debug.
                intent.putExtra("Debug", debug.equals("1", ignoreCase = true))
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }
            if (response.isSuccessful) {
                // A successful response without a body ends up as Result.Exception through the
                // catch below.
                val body = response.body() ?: throw NullPointerException()
                val result = body.string()
                Log.d("SUCCES", result)
                Result.Success(result)
            } else {
                Result.Error(response)
            }
        } catch (e: Exception) {
            Result.Exception(e)
        }
    }

}
