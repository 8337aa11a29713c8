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
class EventNetworkDataSourceImpl @Inject constructor(private val networkCall: NetworkCall) :
    EventNetworkDataSource {

    /**
     * Posts the join request with the given form fields and the common headers,
     * and turns the response into a Result.
     */
    override suspend fun joinLeg(map: Map<String, String>?): Result {
        val endpoint: String = API.JOIN_EVENT
        val header = header()

        Applog.d("endpoint > $endpoint")
        Applog.d("body > $map")
        Applog.d("header > ${header}")

        // When offline, no request is made at all.
        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }
        // Each form field becomes a text/plain part under its own key; a null map gives a null
        // body.
        val body = map?.let {
            val bodyParts = HashMap<String, RequestBody>()
            it.forEach { part ->
                val extraPart = part.value
                bodyParts[part.key] =
                    RequestBody.create(MediaType.parse("text/plain"), extraPart)
            }
            bodyParts
        }
        try {
            val response: Response<ResponseBody> = when {
                // With no fields, the request carries headers only when header() returned some.
                map == null && header != null -> {
                    networkCall.apiInterface.post(
                        endpoint = endpoint,
                        header = header
                    ).await()
                }
                map != null -> {
                    // body is only null when map is null, so the !! cannot fail here; missing
                    // headers become an empty map.
                    networkCall.apiInterface.post(endpoint, header ?: hashMapOf(), body!!).await()
                }
                else -> {
                    networkCall.apiInterface.post(endpoint).await()
                }
            }
            println(response.headers())
            println(response.raw())

            // The server may announce the current app version; pass it on to the app
            if (response.headers()["Version"] != null && response.headers()["Debug"] != null) {
                val versionNo = response.headers()["Version"]
                val isDebug = response.headers()["Debug"]
                val debug = isDebug.equals("1", ignoreCase = true)
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", versionNo)
                intent.putExtra("Debug", debug)
                LocalBroadcastManager.getInstance(AppClass.ctx)
                    .sendBroadcast(intent)
            }

            if (response.isSuccessful) {
                // A null body throws here, and the catch below turns that into Result.Exception
                // rather than Success.
                val body = response.body()?.string()!!
                Log.d("SUCCES", body)
                return Result.Success(body)
            }
            return Result.Error(response = response)
        } catch (e: Exception) {
            return Result.Exception(exception = e)
        }
    }

}
