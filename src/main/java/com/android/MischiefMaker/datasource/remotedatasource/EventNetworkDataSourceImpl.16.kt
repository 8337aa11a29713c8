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
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import javax.inject.Inject

/**
 * Remote event data source: the join-event and sub-events network calls and their response handling.
 *
 * Members used here, declared in other parts of this class:
 *   fun header(): Map<String, String>
 */
@ScreenScope
class EventNetworkDataSourceImpl
@Inject constructor(
    private val networkCall: NetworkCall
) : EventNetworkDataSource {

    override suspend fun joinEvent(id: String): Result {
        val body = BodyParams.joinEventMap(id)
        val endPoint = API.JOIN_EVENT
        val header = header()

        Applog.d("endpoint > $endPoint")
        Applog.d("body > $body")
        Applog.d("header > $header")

        // When offline, this returns before any request is built or sent.
        if (!networkCall.internetConnection.isOnline())
            return Result.Exception(ConnectivityException())

        val map = HashMap<String, RequestBody>()
        body?.forEach {
            map[it.key] = RequestBody.create(MediaType.parse("text/plain"), it.value)
        }

        val response: Response<ResponseBody> = try {
            when {
                // With a header and no body, the request carries no parts.
                header != null && body == null -> {
                    networkCall.apiInterface.post(endPoint, header).await()
                }
                // A body with a null header still goes as parts, with an empty header map. An
                // empty body map also lands here and sends no parts.
                header != null || body != null -> {
                    networkCall.apiInterface.post(
                        endPoint,
                        header ?: HashMap(),
                        map
                    ).await()
                }
                else -> {
                    // Reached only when both header and body are null.
                    networkCall.apiInterface.post(endPoint).await()
                }
            }
        } catch (e: Exception) {
            return Result.Exception(e)
        }

        try {
            println(response.headers())
            println(response.raw())
            // Both headers must be present; the broadcast goes out for error responses too, since
            // it runs before the isSuccessful check.
            if (response.headers().get("Version") != null && response.headers()
                    .get("Debug") != null
            ) {
                val version = response.headers().get("Version")
                // Only "1" (case-insensitive) counts as true; any other value sends false.
                val debug = response.headers().get("Debug").equals("1", ignoreCase = true)

                val localIntent =
                    Intent("APP_VERSION_CHECK")
                localIntent.putExtra("Version", version)
                localIntent.putExtra("Debug", debug)
                LocalBroadcastManager.getInstance(AppClass.ctx)
                    .sendBroadcast(localIntent)
            }

            return if (response.isSuccessful) {
                val responseBody: String? = response.body()?.string()
                // A null body throws here, and the catch below returns it as Result.Exception
                // rather than Success.
                Log.d("SUCCES", responseBody!!)
                Result.Success(responseBody)

            } else Result.Error(response)

        } catch (e: Exception) {
            return Result.Exception(e)
        }
    }

    override suspend fun getSubEventsForNotification(eventid: String): Result {
        val queryMap: HashMap<String, String> = HashMap()
        queryMap["latitude"] = "28.5383"
        queryMap["longitude"] = "81.3792"
        // The event id becomes a path segment, as in SUB_EVENTS + "/" + "42".
        val endPoint = API.SUB_EVENTS + "/" + eventid
        val header = header()

        Applog.d("get: $endPoint")
        Applog.d("headerMap: $header")
        Applog.d("queryMap: $queryMap")

        if (!networkCall.internetConnection.isOnline())
            return Result.Exception(ConnectivityException())

        val response: Response<ResponseBody> = try {
            // This call is inside the try, so a null header comes back as Result.Exception.
            networkCall.apiInterface.get(endPoint, header!!, queryMap).await()
        } catch (e: Exception) {
            return Result.Exception(e)
        }

        try {
            println(response.headers())
            println(response.raw())
            if (response.headers().get("Version") != null && response.headers()
                    .get("Debug") != null
            ) {
                val version = response.headers().get("Version")
                val debug = response.headers().get("Debug").equals("1", ignoreCase = true)

                val localIntent =
                    Intent("APP_VERSION_CHECK")
                localIntent.putExtra("Version", version)
                localIntent.putExtra("Debug", debug)
                LocalBroadcastManager.getInstance(AppClass.ctx)
                    .sendBroadcast(localIntent)
            }

            // The error response is passed back as is, with its body unread.
            return if (response.isSuccessful) {
                val responseBody: String? = response.body()?.string()
                Log.d("SUCCES", responseBody!!)
                Result.Success(responseBody)

            } else Result.Error(response)

        } catch (e: Exception) {
            return Result.Exception(e)
        }
    }
}
