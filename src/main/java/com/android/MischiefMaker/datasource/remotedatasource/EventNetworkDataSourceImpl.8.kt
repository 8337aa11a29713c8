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
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

@ScreenScope
class EventNetworkDataSourceImpl @Inject constructor(private val networkCall: NetworkCall) :
    EventNetworkDataSource {

    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    /**
     * Outcomes: ConnectivityException when offline, Exception when the call throws, Error for a
     * non-2xx response, and Success with the body text otherwise.
     */
    override suspend fun checkinLocation(request: Map<String, String>?): Result {
        val endPoint = API.CHECK_IN_LOCATION
        val reqHeaders = header()
        Applog.d("endpoint > $endPoint")
        Applog.d("body > $request")
        // Only header names are logged; values carry the auth token
        Applog.d("header > ${reqHeaders?.keys}")

        // The offline check comes before any request part is built, so no work is done without a
        // connection.
        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        val body = HashMap<String, RequestBody>()

        // Each field is sent as its own text/plain part; a null request leaves the body map empty.
        request?.entries?.forEach { (key, value) ->
            val requestBody: RequestBody =
                RequestBody.create(
                    MediaType.parse("text/plain"),
                    value
                )
            body[key] = requestBody
        }

        val response: Response<ResponseBody> = try {
            if (reqHeaders == null && request == null)
                networkCall.apiInterface.post(
                    endPoint
                ).await()
            else if (request == null)
                networkCall.apiInterface.post(
                    endPoint,
                    reqHeaders!!
                ).await()
            else networkCall.apiInterface.post(
                endPoint,
                reqHeaders ?: HashMap(),
                body
            ).await()
        } catch (ex: Exception) {
            return Result.Exception(ex)
        }
        return try {

            println(response.headers())
            println(response.raw())
            // The server announces its version and debug mode; listeners compare it with the app
            if (response.headers().get("Version") != null && response.headers()
                    .get("Debug") != null
            ) {
                val versionFromServer = response.headers().get("Version")
                // Debug is true only for "1" in any letter case; any other value means false.
                val debugMode = response.headers().get("Debug").equals("1", ignoreCase = true)
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", versionFromServer)
                intent.putExtra("Debug", debugMode)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }

            if (response.isSuccessful) {
                // A 2xx response with no body throws here, so the catch below turns it into
                // Result.Exception rather than Success.
                val responseBody = response.body()?.string() ?: throw NullPointerException()
                Log.d("SUCCES", responseBody.toString())
                Result.Success(responseBody)
            } else {
                // The raw Response is handed back so callers can read the status code and error
                // body.
                Result.Error(response)
            }
        } catch (ex: Exception) {

            Result.Exception(ex)
        }
    }

    fun header(): Map<String, String>? {
        val predeterminedHeaders: MutableMap<String, String>
        // Accept is always sent; Authorization is added only when a token is stored.
        if (sharedPrefMgr.token != "") { // if there's token available
            predeterminedHeaders = mutableMapOf(
                "Authorization" to sharedPrefMgr.token,
                "Accept" to "application/json"
            )
        } else {
            predeterminedHeaders = mutableMapOf(
                "Accept" to "application/json"
            )
        }

        return predeterminedHeaders
    }
}
