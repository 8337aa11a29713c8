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
 * Remote event data source. The available-events request builds the query and
 * header maps, sends the call through the API interface, and turns the response
 * into a success, an error or an exception result, broadcasting the app version
 * when the response headers carry it.
 */
@ScreenScope
class EventNetworkDataSourceImpl(private val networkCall: NetworkCall) :
    EventNetworkDataSource {

  override suspend fun getAvailableEvent(
      lat: Double?,
      d: Double?,
      pageNo: Int,
      type: String?
  ): Result {
    val requestBody = BodyParams.availableEventsquery(lat, d, pageNo, type)
    return getResult(requestBody, API.EVENTS)
  }

  private suspend fun getResult(requestBody: HashMap<String, String>?, method: String): Result {

    val headerMap = header()
    val queryMap = requestBody

    Applog.d("get: $method")
    Applog.d("headerMap: $headerMap")
    Applog.d("queryMap: $queryMap")

    // When offline, no request is made and ConnectivityException is returned.
    return if (networkCall.internetConnection.isOnline()) {
      try {
        // A query map is sent with the headers. A header map alone sends headers only. With
        // neither, the bare method is called.
        val response = when {
          headerMap != null && queryMap == null -> networkCall.apiInterface.get(method, headerMap).await()
          queryMap != null -> networkCall.apiInterface.get(method, headerMap!!, queryMap).await()
          else-> networkCall.apiInterface.get(method).await()
        }

        val headers = response.headers()
        println(headers)
        val rawResponse = response.raw()
        println(rawResponse)
        // The version broadcast goes out only when both Version and Debug headers are present, for
        // successful and error responses alike. Debug counts as true only for "1", ignoring case.
        if (response.headers().get("Version") != null && response.headers().get("Debug") != null) {
          val isDebug = response.headers().get("Debug").equals("1", true)
          val version = response.headers().get("Version")

          val intent = Intent("APP_VERSION_CHECK")
          intent.putExtra("Version", version)
          intent.putExtra("Debug", isDebug)
          LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
        }

        if (response.isSuccessful) {
          // A successful response with no body throws here, so the caller gets Result.Exception
          // rather than Success.
          val data = response.body()?.string()!!
          Log.d("SUCCES", data)
          Result.Success(data)
        } else {
          Result.Error(response)
        }
      } catch (e: Exception) {
        // Any failure in the call or in reading the response comes back as a result and is not
        // thrown.
        Result.Exception(e)
      }
    } else {
      Result.Exception(ConnectivityException())
    }
  }
}
