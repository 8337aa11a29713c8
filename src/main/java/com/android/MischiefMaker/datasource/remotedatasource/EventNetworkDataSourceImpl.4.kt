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

import kotlinx.coroutines.Deferred

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response

// getExtraCard builds the request body and header map, posts it through the network call and
// turns the response into a Result.
@ScreenScope
class EventNetworkDataSourceImpl @Inject constructor(private val networkCall: NetworkCall) :
    EventNetworkDataSource {
    override suspend fun getExtraCard(body: Map<String, String>?): Result {
        val request: Deferred<Response<ResponseBody>>?
        val query = API.KEYCODE_WILD_CARD
        var key = ""
        var value = ""
        var requestBody: RequestBody? = null
        val bodyPart = HashMap<String, RequestBody>()
        val header = header()
        Applog.d("endpoint > $query")
        Applog.d("body > $body")
        Applog.d("header > $header")

        // Offline returns before any request is built.
        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        if (body != null) {
            for ((k, v) in body) {
                key = k
                value = v
                // Each entry becomes its own text/plain part under the same key.
                requestBody = RequestBody.create(MediaType.parse("text/plain"), value)
                bodyPart[key] = requestBody
            }
        }

        try {
            // Three request shapes: body present posts parts with the header map, or an empty map
            // when none; header only posts the header; neither posts the bare endpoint. Here
            // header is non-null whenever body is null.
            request = if (header != null || body != null) {
                if (body == null) {
                    networkCall.apiInterface.post(query, header!!)
                } else {
                    val param = header ?: HashMap()
                    networkCall.apiInterface.post(query, param, bodyPart)
                }
            } else {
                networkCall.apiInterface.post(query)
            }
            val responseResult = request.await()
            println(responseResult.headers())
            println(responseResult.raw())
            // The broadcast goes out only when both Version and Debug headers exist, and before
            // the success check, so error responses can trigger it too.
            if (responseResult.headers()["Version"] != null && responseResult.headers()["Debug"] != null) {
                val version = responseResult.headers()["Version"]
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra(
                    "Version",
                    version
                )
                // Debug becomes true only for "1", ignoring case.
                intent.putExtra(
                    "Debug",
                    (responseResult.headers()["Debug"].equals("1", true))
                )
                // send the Intent using the local broadcast
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }
            return if (responseResult.isSuccessful) {
                var success: String? = null
                val responseBody: ResponseBody? = responseResult?.body()
                if (responseBody != null) success = responseBody.string()
                // A successful response without a body becomes an exception, caught below.
                success ?: throw NullPointerException()
                Log.d("SUCCES", success.toString())
                Result.Success(success)
            } else {
                Result.Error(responseResult)
            }
        } catch (exception: Exception) {
            return Result.Exception(exception)
        }
    }

}
