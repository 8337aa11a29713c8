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
import javax.inject.Inject

/**
 * One instance per screen scope, sharing the injected NetworkCall.
 */
@ScreenScope
class EventNetworkDataSourceImpl @Inject constructor(private val networkCall: NetworkCall) :
    EventNetworkDataSource {

    /**
     * A null query map sends the request with no query parameters.
     */
    override suspend fun getAllEvents(allEventsQuery: Map<String, String>?): Result {
        val url = API.EVENTS
        val headerMap: Map<String, String>? = header()

        Applog.d("get: $url")
        Applog.d("headerMap: $headerMap")
        Applog.d("queryMap: $allEventsQuery")

        // When offline, no request is made and callers get ConnectivityException.
        return if (networkCall.internetConnection.isOnline()) {
            try {
                val response =
                    (if (headerMap != null || allEventsQuery != null) {
                        if (allEventsQuery == null) {
                            networkCall.apiInterface.get(url, header = headerMap!!)
                        } else {
                            networkCall.apiInterface.get(
                                url, header = headerMap!!, queryParam = allEventsQuery
                            )
                        }
                    } else {
                        networkCall.apiInterface.get(url)
                    }).await()

                println(response.headers())
                println(response.raw())
                // The server reports its API version; let the app check it against its own
                if (response.headers()["Version"] != null && response.headers()["Debug"] != null) {
                    val apiVersionName = response.headers()["Version"]
                    // Only "1", in any case, counts as debug; any other value, including an empty
                    // one, gives false.
                    val debugCheckString = response.headers()["Debug"].equals("1", true)
                    val intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", apiVersionName)
                    intent.putExtra("Debug", debugCheckString)
                    // The version check runs before the success check, so error responses that
                    // carry both headers also trigger it. The broadcast stays inside this app's
                    // process.
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }
                if (response.isSuccessful) {
                    // The body can be read only once. A null body fails here and ends up below as
                    // Result.Exception.
                    val body = response.body()?.string()!!
                    Log.d("SUCCES", body)
                    Result.Success(body)
                } else {
                    // The whole response goes back, so callers can read the status code and error
                    // body of a non-2xx reply.
                    Result.Error(response)
                }
            } catch (e: Exception) {
                // Every failure, from the network or from parsing, comes back as a Result rather
                // than being thrown.
                Result.Exception(e)
            }
        } else {
            Result.Exception(ConnectivityException())
        }
    }

    override suspend fun getpaginatedEvents(
        lat: Double?, lng: Double?, pageNo: Int, type: String?
    ): Result {
        // The query comes from location, page and type, and the request is built the same way as
        // in getAllEvents.
        val queryMap: Map<String, String>? = BodyParams.allEventsquery(lat, lng, pageNo, type)

        val url = API.EVENTS
        val headerMap: Map<String, String>? = header()

        Applog.d("get: $url")
        Applog.d("headerMap: $headerMap")
        Applog.d("queryMap: $queryMap")

        return if (networkCall.internetConnection.isOnline()) {
            try {
                val response =
                    (if (headerMap != null || queryMap != null) {
                        if (queryMap == null) {
                            networkCall.apiInterface.get(url, header = headerMap!!)
                        } else {
                            networkCall.apiInterface.get(
                                url, header = headerMap!!, queryParam = queryMap
                            )
                        }
                    } else {
                        networkCall.apiInterface.get(url)
                    }).await()

                println(response.headers())
                println(response.raw())
                // The server reports its API version; let the app check it against its own
                if (response.headers()["Version"] != null && response.headers()["Debug"] != null) {
                    val apiVersionName = response.headers()["Version"]
                    val debugCheckString = response.headers()["Debug"].equals("1", true)
                    val intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", apiVersionName)
                    intent.putExtra("Debug", debugCheckString)
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }
                if (response.isSuccessful) {
                    val body = response.body()?.string()!!
                    Log.d("SUCCES", body)
                    Result.Success(body)
                } else {
                    Result.Error(response)
                }
            } catch (e: Exception) {
                Result.Exception(e)
            }
        } else {
            Result.Exception(ConnectivityException())
        }
    }
}
