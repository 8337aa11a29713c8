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

@ScreenScope
class EventNetworkDataSourceImpl constructor(
    private val networkCall: NetworkCall
) : EventNetworkDataSource {

    /**
     * Sends a DELETE to LEAVE_EVENT with the event appended. The result is Success with the body
     * text on a 2xx response, Error with the raw response otherwise, and Exception when offline or
     * when a call throws.
     */
    override suspend fun leaveRequest(event: String): Result {
        val bodyMap = BodyParams.leaveEventMap()
        val headerMap: Map<String, String>? = header()

        val endpoint = API.LEAVE_EVENT + event
        Applog.d("headerMap: $headerMap")
        Applog.d("bodyMap: $bodyMap")
        Applog.d("endpoint $endpoint")

        // Offline check runs before any request is built, so no call is attempted without a
        // connection and the caller gets a ConnectivityException result.
        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(
                ConnectivityException()
            )
        }

        val requestBodyMap = HashMap<String, RequestBody>()
        if (bodyMap != null) {
            for (map in bodyMap) {
                // Each body field becomes its own text/plain part, keyed by the same name.
                requestBodyMap[map.key] = RequestBody.create(MediaType.parse("text/plain"), map.value)
            }
        }
        return try {
            val response = when {
                headerMap != null && bodyMap != null -> {
                    networkCall.apiInterface.delete(endpoint, headerMap, requestBodyMap).await()
                }
                (headerMap == null && bodyMap == null) -> {
                    networkCall.apiInterface.delete(endpoint).await()
                }
                bodyMap == null -> {
                    // This branch runs only with a non-null headerMap, since the case where both
                    // maps are null is matched first.
                    networkCall.apiInterface.delete(endpoint, headerMap!!).await()
                }
                else -> {
                    networkCall.apiInterface.delete(endpoint, headerMap!!, requestBodyMap).await()
                }
            }
            println(response.headers())
            println(response.raw())
            // The server reports its app version; let the app check it
            if (response.headers()["Version"] != null && response.headers()["Debug"] != null) {
                val displayVersion: String? =
                    response.headers().get("Version")
                // Only a Debug value of "1", in any case, counts as true; any other value sends
                // false.
                val debugVersion =
                    response.headers().get("Debug").equals("1", true)
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", displayVersion)
                intent.putExtra("Debug", debugVersion)
                // The broadcast goes out before the status check, so error responses also trigger
                // the version check.
                LocalBroadcastManager.getInstance(AppClass.ctx)
                    .sendBroadcast(intent)
            }
            if (response.isSuccessful) {
                // The body can be read only once, so its text is stored here for both the log and
                // the result.
                val success = response.body()!!.string()
                Log.d("SUCCES", success)
                Result.Success(success)
            } else {
                Result.Error(response)
            }
        } catch (exception: Exception) {
            Result.Exception(exception)
        }
    }

    /**
     * Sends a GET to PACKAGES with the id appended. queryMap may be null, which selects the
     * overload without query parameters.
     */
    override suspend fun getPackagesList(id: String, queryMap: Map<String, String>?): Result {
        val endpoint = API.PACKAGES + id
        val headerMap: Map<String, String>? = header()

        Applog.d("get: $endpoint")
        Applog.d("headerMap: $headerMap")
        Applog.d("queryMap: $queryMap")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(
                ConnectivityException()
            )
        }

        return try {
            val response =
                when {
                    headerMap != null && queryMap != null ->
                        networkCall.apiInterface.get(endpoint, headerMap, queryMap).await()
                    headerMap == null && queryMap == null ->
                        networkCall.apiInterface.get(endpoint).await()
                    queryMap == null ->
                        networkCall.apiInterface.get(endpoint, headerMap!!).await()
                    else -> {
                        networkCall.apiInterface.get(endpoint, headerMap!!, queryMap).await()
                    }
                }
            println(response.headers())
            println(response.raw())
            // The server reports its app version; let the app check it
            if (response.headers()["Version"] != null && response.headers()["Debug"] != null) {
                val displayVersion: String? =
                    response.headers().get("Version")
                val debugVersion =
                    response.headers().get("Debug").equals("1", true)
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", displayVersion)
                intent.putExtra("Debug", debugVersion)
                LocalBroadcastManager.getInstance(AppClass.ctx)
                    .sendBroadcast(intent)
            }
            if (response.isSuccessful) {
                val success = response.body()!!.string()
                Log.d("SUCCES", success)
                Result.Success(success)
            } else {
                Result.Error(response)
            }
        } catch (exception: Exception) {
            Result.Exception(exception)
        }
    }
}
