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
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Sends a password update request to the server, then turns the reply into a Result and
 * broadcasts the version headers when present.
 */
@ScreenScope
class EventNetworkDataSourceImpl @Inject constructor(
    private val networkCall: NetworkCall
) : EventNetworkDataSource {

    override suspend fun updateUserPassword(data: MutableMap<String, String>?): Result<String?> {
        val endPoint = API.UPDATE_PASSWORD

        var headers: Map<String, String>? = header()
        Applog.d("endpoint > $endPoint")
        // Only the field names are logged; the values hold the password.
        Applog.d("body > ${data?.keys}")
        Applog.d("header > $headers")

        // The connectivity check runs before any request is built, so an offline device gets a
        // ConnectivityException and no call is made.
        if (networkCall.internetConnection.isOnline().not()) return Result.Exception(ConnectivityException())

        val map = HashMap<String, RequestBody>()
        if (data != null) {
            val it: Iterator<String> = data.keys.iterator()
            while (it.hasNext()) {
                val key: String = it.next()
                val pair = data[key]
                // Each field becomes its own plain-text part keyed by its name, as the map
                // overload of post expects.
                val value = RequestBody.create(MediaType.parse("text/plain"), pair)
                map[key] = value
            }
        }

        val response: Response<ResponseBody>
        try {
            if (headers != null || data != null) {
                if (data == null) {
                    // With data null, the outer condition guarantees headers is non-null, so the
                    // !! cannot throw here.
                    response = networkCall.apiInterface.post(endPoint, headers!!).await()
                } else {
                    // Fields are present but headers are not, so an empty map stands in because
                    // this overload needs both.
                    if (headers == null) {
                        headers = HashMap()
                    }
                    response = networkCall.apiInterface.post(endPoint, headers, map).await()
                }
            } else {
                response = networkCall.apiInterface.post(endPoint).await()
            }
        } catch (e: Exception) {
            return Result.Exception(e)
        }

        return try {

            println(response.headers())
            println(response.raw())

            // The version broadcast goes out only when both Version and Debug headers are present,
            // whether or not the call succeeded.
            if (response.headers().get("Version") != null && response.headers()
                    .get("Debug") != null
            ) {
                val version = response.headers().get("Version")
                // Only "1", in any case, marks a beta; any other Debug value is false.
                val isBeta: Boolean = (response.headers().get("Debug").equals("1", true))

                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", version)
                intent.putExtra("Debug", isBeta)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }


            if (response.isSuccessful) {
                val successRequest = response.body()!!.string()
                Log.d("SUCCES" , successRequest)
                Result.Success(successRequest)
            } else {
                Result.Error(response)
            }
        } catch (e: Exception) {
            Result.Exception(e)
        }
    }

}
