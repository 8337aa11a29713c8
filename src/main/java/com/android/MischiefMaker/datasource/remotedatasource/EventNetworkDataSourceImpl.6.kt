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
    // Activates an event with a card ID: builds the request, posts it, and turns the reply into a Result.
    override suspend fun activateEventWithCardID(map: Map<String, String>?): Result {
        val header = header()
        Applog.d("endpoint > " + API.KEYCODE_CHECK_CARDID)
        Applog.d("body > $map")
        Applog.d("header > $header")

        // Offline returns before any request is built or sent.
        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(exception = ConnectivityException())
        }
        // Each value is sent as a text/plain part; a null map leaves this empty.
        val mutablemapbody: HashMap<String, RequestBody> = HashMap()
        map?.forEach { (key, value) ->
            mutablemapbody[key] = RequestBody.create(
                MediaType.parse("text/plain"),
                value
            )
        }
        try {
            val response: Response<ResponseBody> = when {
                header != null || map != null -> {
                    // This branch runs only when header or map is non-null, so with map null the
                    // header is non-null and the !! cannot throw.
                    if (map == null) {
                        networkCall
                            .apiInterface
                            .post(API.KEYCODE_CHECK_CARDID, header!!)
                            .await()
                    } else {
                        // A body call always gets a header map, an empty one when none was built.
                        val forcednullheader = header ?: HashMap()
                        networkCall.apiInterface.post(
                            API.KEYCODE_CHECK_CARDID,
                            forcednullheader,
                            mutablemapbody
                        ).await()
                    }
                }
                else -> networkCall
                    .apiInterface
                    .post(API.KEYCODE_CHECK_CARDID)
                    .await()
            }
            val headers = response.headers()
            println(headers)
            val raw = response.raw()
            println(raw)

            // Sent only when both Version and Debug headers are present, whatever the status code;
            // Debug becomes true only for "1", any case.
            if (response.headers().get("Version") != null && response.headers()
                    .get("Debug") != null
            ) {
                val va01 = response.headers().get("Version")
                val va02 = response.headers().get("Debug").equals("1", ignoreCase = true)
                val i = Intent("APP_VERSION_CHECK")
                i.putExtra("Version", va01)
                i.putExtra("Debug", va02)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(i)
            }
            if (response.isSuccessful) {
                // A successful reply with no body throws here, and the catch below turns that into
                // Result.Exception.
                val responsedata = response.body()?.string() ?: throw NullPointerException()
                Log.d("SUCCES", "" + responsedata.toString())
                return Result.Success(data = responsedata)
            }
            // Non-2xx replies keep the whole response for the caller.
            return Result.Error(response)
        } catch (exception: Exception) {
            return Result.Exception(exception)
        }
    }

}
