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

/**
 * Remote source for event data: each call checks connectivity, issues a GET, broadcasts any
 * Version/Debug headers, then wraps the outcome in a Result.
 */
@ScreenScope
class EventNetworkDataSourceImpl(private val networkCall: NetworkCall) : EventNetworkDataSource {


    override suspend fun getSubEvents(latitude: Double?, longitude: Double?, eventid: String?): Result {
        var query = BodyParams.subEventsQuery(latitude, longitude)
        // The id is appended to the path as is; a null eventid becomes the text "null".
        val url = API.EVENT_DETAILS + "$eventid"
        val header = header()

        Applog.d("get: $url")
        Applog.d("headerMap: $header")
        Applog.d("queryMap: $query")

        // When offline, no request is made and a ConnectivityException result is returned.
        return if (!networkCall.internetConnection.isOnline())
            Result.Exception(ConnectivityException())
        else {
            try {

                // Picks the call by what is present: no header and no query uses the bare call,
                // otherwise the header goes with the query when there is one.
                val response = if (header != null || query!= null) {
                    if (query == null) {
                        networkCall.apiInterface.get(url,header!!).await()
                    } else {
                        networkCall.apiInterface.get(url, header!!, query).await()
                    }
                } else {
                    networkCall.apiInterface.get(url).await()
                }

                // Get headers and raw response
                var headers = response.headers()
                println(headers)

                var raw = response.raw()
                println(raw)

                //Check if version and debug headers exist, then send broadcast
                if (response.headers().get("Version") != null && response.headers()
                        .get("Debug") != null
                ) {
                    // This runs only when both headers are present, for failed responses too;
                    // Debug is true only for "1" in any case.
                    var version = response.headers().get("Version")
                    var debug = response.headers().get("Debug").equals("1", true)
                    var intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", version)
                    intent.putExtra("Debug", debug)
                    // Sent through LocalBroadcastManager, so only receivers in this app registered
                    // for APP_VERSION_CHECK get it.
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }

                if (response.isSuccessful) {
                    // A missing body fails the null assertion and ends up as Result.Exception
                    // below.
                    val responseBody = response.body()?.string()!!

                    Log.d("SUCCES",responseBody)
                    Result.Success(responseBody)
                } else {
                    // Non-success statuses keep the whole response so callers can read the code
                    // and error body.
                    Result.Error(response)
                }
            } catch (e: Exception) {
                // Any thrown exception is returned as a result rather than propagated to the
                // caller.
                Result.Exception(e)
            }
        }
    }

    override suspend fun getCustomers(completedEventsQuery: Map<String, String>?): Result
    {
        val url = API.CUSTOMERS
        val header = header()

        Applog.d("get: $url")
        Applog.d("headerMap: $header")
        Applog.d("queryMap: $completedEventsQuery")

        return if (!networkCall.internetConnection.isOnline())
            Result.Exception(ConnectivityException())
        else {
            try {

                // Same call selection as getSubEvents, with completedEventsQuery as the query map.
                val response = if (header != null || completedEventsQuery != null) {
                    if (completedEventsQuery == null) {
                        networkCall.apiInterface.get(url,header!!).await()
                    } else {
                        networkCall.apiInterface.get(url, header!!, completedEventsQuery).await()
                    }
                } else {
                    networkCall.apiInterface.get(url).await()
                }

                // Get headers and raw response
                var headers = response.headers()
                println(headers)

                var raw = response.raw()
                println(raw)

                //Check if version and debug headers exist, then send broadcast
                if (response.headers().get("Version") != null && response.headers()
                        .get("Debug") != null
                ) {
                    var version = response.headers().get("Version")
                    var debug = response.headers().get("Debug").equals("1", true)
                    var intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", version)
                    intent.putExtra("Debug", debug)
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }

                if (response.isSuccessful) {
                    val responseBody = response.body()?.string()!!

                    Log.d("SUCCES",responseBody)
                    Result.Success(responseBody)
                } else {
                    Result.Error(response)
                }
            } catch (e: Exception) {
                Result.Exception(e)
            }
        }
    }

}
