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
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

@ScreenScope
class EventNetworkDataSourceImpl @Inject constructor(private val networkCall: NetworkCall) :
    EventNetworkDataSource {
 
    override suspend fun getNotifications( notificationsQuery: MutableMap<String, String>?): Result {
        val url = API.NOTIFICATION_LIST
        val headerMap = header()
        Applog.d("get: $url")

        Applog.d("headerMap: $headerMap")

        Applog.d("queryMap: $notificationsQuery")


        // When offline, the request is never sent and the connectivity failure is returned as a
        // Result instead of thrown.
        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        try {
            // Picks the get overload that matches which of the header and query maps are present.
            val response = if (headerMap == null && notificationsQuery == null) {
                networkCall.apiInterface.get(url)
            } else if (notificationsQuery == null) {
                networkCall.apiInterface.get(url, headerMap!!)
            } else {
                networkCall.apiInterface.get(url,  headerMap!!, notificationsQuery)
            }.await()

            System.out.println(response.headers())
            System.out.println(response.raw())

            // The server reports its current app version and debug flag in the response headers
            if(response.headers().get("Version")!=null && response.headers().get("Debug")!=null){
                var version:String=response.headers().get("Version")!!
                // Only "1", in any case, counts as true. Any other value, including "true", gives
                // false.
                var debug:Boolean=response.headers().get("Debug").equals("1",true)
                var intent:Intent= Intent("APP_VERSION_CHECK")
                intent.putExtra("Version",version)
                intent.putExtra("Debug",debug)

                // Sent before the success check, so error responses also report their version.
                // Only receivers registered in this process for "APP_VERSION_CHECK" get it.
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }
            return if (response.isSuccessful) {

                // The body can be read only once. A missing body throws here and ends up as
                // Result.Exception.
                val body = response.body()?.string()!!
                Log.d("SUCCES", body)
                Result.Success(body)
            } else {
                Result.Error(response)
            }

        } catch (e: Exception) {
            return Result.Exception(e)
        }

    }

    
    override suspend fun updateProfile(
        dataMap: Map<String, String>,
        imageMap: Map<String, File>?
    ): Result {
        val url = API.UPDATE_PROFILE
        val headerMap = header()

        Applog.d("post:  $url")
        Applog.d("headerMap: $headerMap")
        Applog.d("bodyMap: $dataMap")
        Applog.d("fileMap: $imageMap")

                Applog.d("fileType: image")
            val fileMediaType: MediaType? = MediaType.parse("image/*")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        val map = HashMap<String, RequestBody>()
        for ((key, value) in dataMap) {
            // Each text field becomes its own text/plain part named by its map key.
            map[key] = RequestBody.create(MediaType.parse("text/plain"), value)
        }



        val parts = ArrayList<MultipartBody.Part>()
        if (imageMap != null) {
            for ((key, value) in imageMap) {
                val requestFile = RequestBody.create(fileMediaType, value)
                // The form field name is the map key and the sent filename is the file's own name.
                val body = MultipartBody.Part.createFormData(key, value.name, requestFile)
                parts.add(body)
            }
        }

        // Falls back to an empty map so post always gets a header map.
        val finalHeaderMap: MutableMap<String, String> = headerMap ?: HashMap()

        try {
            val response =
                networkCall.apiInterface.post(url, finalHeaderMap, map, parts).await()

            System.out.println(response.headers())
            System.out.println(response.raw())

            // The server reports its current app version and debug flag in the response headers
            if(response.headers().get("Version")!=null && response.headers().get("Debug")!=null){
                var version:String=response.headers().get("Version")!!
                var debug:Boolean=response.headers().get("Debug").equals("1",true)
                var intent:Intent= Intent("APP_VERSION_CHECK")
                intent.putExtra("Version",version)
                intent.putExtra("Debug",debug)

                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }


            return if (response.isSuccessful) {
                val body = response.body()?.string()!!
                Log.d("SUCCES", body)
                Result.Success(body)
            } else {
                Result.Error(response)
            }
        } catch (e: Exception) {
            return Result.Exception(e)
        }
    }

}
