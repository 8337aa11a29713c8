/*
 * Wraps the Retrofit ApiInterface in coroutine helpers that send GET, POST and DELETE calls and
 * fold the outcome into a Result: Success with the body text, Error with the unsuccessful
 * Response, or Exception with whatever was thrown. The post, get and delete methods first ask
 * InternetConnection whether the device is online and return a ConnectivityException without
 * touching the network when it is not. They then turn string maps into text/plain RequestBody
 * parts or multipart parts and pick an ApiInterface overload by which maps are null. Every
 * response, successful or not, is checked for Version and Debug headers, and when both are present
 * an APP_VERSION_CHECK local broadcast carries them to the rest of the app.
 */
package com.android.MischiefMaker.network

import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.ConnectivityException
import com.google.gson.Gson

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Injected through its constructor with the API interface, a Gson instance and the connectivity
 * checker, and scoped by ScreenScope so one instance is shared within that scope.
 */
@ScreenScope
class NetworkCall @Inject constructor(
    @JvmField val apiInterface: ApiInterface,
    var gson: Gson,
    @JvmField val internetConnection: InternetConnection
) {
    /**
     * Runs any deferred call supplied by the caller and applies the same header broadcast and
     * Result mapping as the methods below, but without the connectivity check, so an offline
     * device surfaces as whatever exception the call itself throws.
     */
    private suspend fun <T> generalRequest(request: () -> Deferred<Response<ResponseBody>>): Result {
        return try {
            val response = request().await()
            println(response.headers())
            println(response.raw())
            // The server reports the current app version and a debug flag through response headers
            if (response.headers()
                    .get("Version") != null && response.headers().get("Debug") != null
            ) {
                val Version = response.headers().get("Version")
                // Debug is true only when the header text equals "1", ignoring case; a value of
                // "0" or "true" gives false.
                val Debug = response.headers().get("Debug").equals("1",true)

                // LocalBroadcastManager delivers this intent only inside the app's own process, to
                // receivers registered for APP_VERSION_CHECK, using the application context held
                // by AppClass.
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", Version)
                intent.putExtra("Debug",Debug)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }
            if (response.isSuccessful) {
                // string() reads the whole body into memory and consumes it, so the body can be
                // read only once; that single copy is both logged and returned.
                val string_response = response.body()!!.string()
                Log.d("SUCCES", string_response)
                return Result.Success(string_response)
            } else {
                // The raw Response is kept so callers can look at the status code and error body
                // themselves.
                return Result.Error(response)
            }

        } catch (e: Exception) {
            Result.Exception(e)
        }

    }

    /**
     * Sends a USERBLOCKED intent with no extras through the same in-process broadcast channel,
     * leaving the reaction to whatever receivers are registered for that action.
     */
    fun sendBlockUserBroadcaste()
    {
        val ctx = AppClass.ctx
        val intent = Intent("USERBLOCKED")
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent)
    }
    /**
     * Form-style POST whose header and body maps are both optional; the combination of nulls
     * decides which ApiInterface.post overload is used.
     */
    private suspend fun <T> post(
        endPoint: String,
        header: Map<String, String?>?,
        body: Map<String, String?>?
    ): Result {

         Applog.d("endpoint > $endPoint")
        Applog.d("body > $body")
        Applog.d("header > $header")

        // Returning before building any request means no call is queued while offline.
        if (!internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }
        // Filled whenever a body is given, although only the final branch below sends it.
        var bodyData: HashMap<String, RequestBody> = HashMap()

        if (body != null) {

            for(it in body.entries)
            {
                var key = it.key
                var text = it.value
                // Each value becomes a text/plain part under its own key, so {"page": "2"} sends a
                // part named page whose content is 2.
                var  FileBody = RequestBody.create(MediaType.parse("text/plain"), text)


                bodyData.put(key, FileBody)
            }
        }
        // Both maps null calls the bare endpoint, a header with no body sends only the header, and
        // any non-null body goes to the last branch with the converted parts.
        var data = when {
            header == null && body == null -> try {

                val response = apiInterface.post(endPoint).await()
                println(response.headers())
                println(response.raw())
                if (response.headers()
                        .get("Version") != null && response.headers().get("Debug") != null
                ) {
                    val Version = response.headers().get("Version")
                    val Debug = response.headers().get("Debug").equals("1",true)

                    val intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", Version)
                    intent.putExtra("Debug",Debug)
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }
                if (response.isSuccessful) {
                    var string_response = response.body()!!.string()
                    Log.d("SUCCES", string_response)
                    Result.Success(string_response)

                } else {
                    Result.Error(response)
                }
            } catch (e: Exception) {
                Result.Exception(e)
            }
            // Reached only when the header is non-null, because the case with both maps null is
            // matched first, so header!! cannot fail here.
            body == null -> try {
                val response = apiInterface.post(endPoint, header!!).await()
                println(response.headers())
                println(response.raw())
                if (response.headers()
                        .get("Version") != null && response.headers().get("Debug") != null
                ) {
                    val Version = response.headers().get("Version")
                    val Debug = response.headers().get("Debug").equals("1",true)

                    val intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", Version)
                    intent.putExtra("Debug",Debug)
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }
                if (response.isSuccessful) {
                    var string_response = response.body()!!.string()
                    Log.d("SUCCES", string_response)
                    Result.Success(string_response)
                } else {
                    Result.Error(response)
                }
            } catch (e: Exception) {
                Result.Exception(e)
            }

            else -> try {
                // A body was given but the header may still be null, so an empty map stands in to
                // fit the overload that needs both.
                val header = header ?: HashMap<String, String?>()
                val response = apiInterface.post(endPoint, header, bodyData).await()
                println(response.headers())
                println(response.raw())
                if (response.headers()
                        .get("Version") != null && response.headers().get("Debug") != null
                ) {
                    val Version = response.headers().get("Version")
                    val Debug = response.headers().get("Debug").equals("1",true)

                    val intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", Version)
                    intent.putExtra("Debug",Debug)
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }
                if (response.isSuccessful) {
                    var string_response = response.body()!!.string()
                    Log.d("SUCCES", string_response)
                    Result.Success(string_response)
                } else {
                    Result.Error(response)
                }
            } catch (e: Exception) {
                Result.Exception(e)
            }
        }
        return data
    }

    /**
     * Multipart POST that sends text fields together with file parts, optionally reporting upload
     * progress to a callback.
     */
    private suspend fun <T> post(
        endPoint: String,
        header: Map<String, String?>?,
        body: Map<String, String?>,
        file: Map<String, File>?,
        fileType: String?,
        fileUploadCallback: ProgressRequestBody.UploadCallback?
    ): Result {

        Applog.d("post:  $endPoint")
        Applog.d("headerMap: $header")
        Applog.d("bodyMap: $body")
        Applog.d("fileMap: $file")
        Applog.d("fileType: $fileType")

        if (!internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }
        val bodyData: HashMap<String, RequestBody> = HashMap()

        // The body map is non-null in this overload, so every entry becomes a text/plain part
        // without a null check.
        for((key, value) in body)
        {
            bodyData[key] = RequestBody.create(MediaType.parse("text/plain"), value)
        }

        val mediaType = MediaType.parse(fileType + "/*")
        val bodyFile: MutableList<MultipartBody.Part> = ArrayList()

        if (file != null) {
            for((key, value) in file)
            {
                // With a callback the file is wrapped in ProgressRequestBody, which reports the
                // upload to fileUploadCallback; without one a plain RequestBody streams the file.
                val requestFile: RequestBody = if (fileUploadCallback == null) RequestBody.create(
                    mediaType,
                    value
                ) else {
                    ProgressRequestBody(mediaType!!, value, fileUploadCallback)
                }

                // The map key names the form field and the filename comes from File.name, so key
                // avatar with file photo.jpg becomes field avatar with filename photo.jpg.
                val partImage = MultipartBody.Part.createFormData(key, value.name, requestFile)

                bodyFile.add(partImage)
            }
        }

        // A null header becomes an empty map, so one ApiInterface overload serves calls with and
        // without headers.
        val headerMap = header ?: HashMap<String, String>()
        return try {
            var response = apiInterface.post(endPoint, headerMap, bodyData, bodyFile).await()
            println(response.headers())
            println(response.raw())
            if (response.headers()
                    .get("Version") != null && response.headers().get("Debug") != null
            ) {
                val Version = response.headers().get("Version")
                val Debug = response.headers().get("Debug").equals("1",true)

                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", Version)
                intent.putExtra("Debug",Debug)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }
            if (response.isSuccessful) {
                var string_response = response.body()!!.string()
                Log.d("SUCCES", string_response)
                return  Result.Success(string_response)
            } else {
                Result.Error(response)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Exception(e)

        }
    }

    /**
     * Multipart POST that sends ordinary text fields plus a repeated options[] field built from
     * the values of the second map.
     */
    private suspend fun <T> post(
        endPoint: String,
        header: Map<String, String?>?,
        body: Map<String, String?>,
        bodyMapForArray: Map<String, String?>) : Result {

        Applog.d("post:  $endPoint")
        Applog.d("headerMap: $header")
        Applog.d("bodyMap: $body")

        if (!internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }
        val bodyData: HashMap<String, RequestBody> = HashMap()

        body.forEach {
            bodyData[it.key] = RequestBody.create(MediaType.parse("text/plain"), it.value)
        }

        val bodyFile: MutableList<MultipartBody.Part> = ArrayList()

        // Every value is sent as an element of the "options[]" array field
        bodyMapForArray.forEach {
            // Only the map's values are used and its keys are ignored, so {"a": "red", "b":
            // "blue"} sends options[]=red and options[]=blue as two plain form fields.
            val partImage = MultipartBody.Part.createFormData("options[]", it.value)
            bodyFile.add(partImage)
        }

        // As in the file overload, an absent header is replaced by an empty map.
        val headerMap = header ?: HashMap<String, String>()
        return try {
            var response = apiInterface.post(endPoint, headerMap, bodyData, bodyFile).await()
            println(response.headers())
            println(response.raw())
            if (response.headers()
                    .get("Version") != null && response.headers().get("Debug") != null
            ) {
                val Version = response.headers().get("Version")
                val Debug = response.headers().get("Debug").equals("1",true)

                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", Version)
                intent.putExtra("Debug",Debug)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }
            if (response.isSuccessful) {
                var string_response = response.body()!!.string()
                Log.d("SUCCES", string_response)
                return  Result.Success(string_response)
            } else {
                Result.Error(response)
            }
        } catch (e: Exception) {
            Result.Exception(e)
        }
    }

    /**
     * GET whose header and query maps are both optional; the combination of nulls picks the
     * ApiInterface.get overload.
     */
    private suspend fun <T> get(
        endPoint: String,
        header: Map<String, String?>?,
        query: Map<String, String?>?
    ): Result {

        Applog.d("get: $endPoint")
        Applog.d("headerMap: $header")
        Applog.d("queryMap: $query")

        if (!internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        // Both maps null calls the bare endpoint, a header with no query sends only the header,
        // and any non-null query goes to the last branch with the header defaulted.
        return when {
            header == null && query == null -> try {
                val response = apiInterface.get(endPoint).await()
                println(response.headers())
                println(response.raw())
                if (response.headers()
                        .get("Version") != null && response.headers().get("Debug") != null
                ) {
                    val Version = response.headers().get("Version")
                    val Debug = response.headers().get("Debug").equals("1",true)

                    val intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", Version)
                    intent.putExtra("Debug",Debug)
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }
                if (response.isSuccessful) {
                    var string_response = response.body()!!.string()
                    Log.d("SUCCES", string_response)
                    Result.Success(string_response)
                } else {
                    Result.Error(response)
                }
            } catch (e: Exception) {
                Result.Exception(e)

            }
            query == null -> try {
                // The case with both maps null is matched first, so the header is non-null here.
                val response = apiInterface.get(endPoint, header!!).await()

                println(response.headers())
                println(response.raw())
                if (response.headers()
                        .get("Version") != null && response.headers().get("Debug") != null
                ) {
                    val Version = response.headers().get("Version")
                    val Debug = response.headers().get("Debug").equals("1",true)

                    val intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", Version)
                    intent.putExtra("Debug",Debug)
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }
                if (response.isSuccessful) {
                    var string_response = response.body()!!.string()
                    Log.d("SUCCES", string_response)
                    Result.Success(string_response)
                } else {

                    Result.Error(response)

                }
            } catch (e: Exception) {
                Result.Exception(e)
            }

            else -> try {
                // The query is present here; a missing header is replaced by an empty map to fit
                // the three-argument overload.
                val response = apiInterface.get(endPoint, header ?: HashMap<String, String?>(), query).await()
                println(response.headers())
                println(response.raw())
                if (response.headers()
                        .get("Version") != null && response.headers().get("Debug") != null
                ) {
                    val Version = response.headers().get("Version")
                    val Debug = response.headers().get("Debug").equals("1",true)

                    val intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", Version)
                    intent.putExtra("Debug",Debug)
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }
                if (response.isSuccessful) {
                    var string_response = response.body()!!.string()
                    Log.d("SUCCES", string_response)
                    Result.Success(string_response)
                } else {

                    Result.Error(response)

                }
            } catch (e: Exception) {
                Result.Exception(e)
            }
        }
    }


    /**
     * DELETE with optional header and form body, mirroring the form-style post in how text/plain
     * parts are built and how the overload is chosen.
     */
    private suspend fun <T> delete(
        endPoint: String,
        header: Map<String, String?>?,
        body: Map<String, String?>?
    ): Result {

        Applog.d("headerMap: $header")
        Applog.d("bodyMap: $body")
        Applog.d("endpoint $endPoint")

        if (!internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        // Converted the same way as in post: one text/plain part per entry, keyed by the entry's
        // name.
        val bodyData: HashMap<String, RequestBody> = HashMap()

        if (body != null) {

            for (it in body.entries) {
                var key = it.key
                var text = it.value
                var FileBody = RequestBody.create(MediaType.parse("text/plain"), text)
                bodyData.put(key, FileBody)

            }
        }
        return when {
            // Both maps null calls the bare endpoint, a header with no body sends only the header,
            // and any non-null body goes to the last branch with the parts.
            header == null && body == null -> try {
                val response = apiInterface.delete(endPoint).await()

                println(response.headers())
                println(response.raw())
                if (response.headers()
                        .get("Version") != null && response.headers().get("Debug") != null
                ) {
                    val Version = response.headers().get("Version")
                    val Debug = response.headers().get("Debug").equals("1",true)

                    val intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", Version)
                    intent.putExtra("Debug",Debug)
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }
                if (response.isSuccessful) {
                    var string_response = response.body()!!.string()
                    Log.d("SUCCES", string_response)
                    Result.Success(string_response)

                } else {
                    Result.Error(response)
                }
            } catch (e: Exception) {
                Result.Exception(e)
            }
            body == null -> try {
                // Reached only when the header is non-null, since the case with both maps null is
                // matched first.
                val response = apiInterface.delete(endPoint, header!!).await()

                println(response.headers())
                println(response.raw())
                if (response.headers()
                        .get("Version") != null && response.headers().get("Debug") != null
                ) {
                    val Version = response.headers().get("Version")
                    val Debug = response.headers().get("Debug").equals("1",true)

                    val intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", Version)
                    intent.putExtra("Debug",Debug)
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }
                if (response.isSuccessful) {
                    var string_response = response.body()!!.string()

                    Log.d("SUCCES", string_response)
                    Result.Success(string_response)
                } else {
                    Result.Error(response)
                }
            } catch (e: Exception) {
                Result.Exception(e)
            }

            else -> try {
                // A body was given; a missing header becomes an empty map so the overload taking
                // header and parts can be used.
                val response = apiInterface.delete(endPoint, header ?: HashMap<String, String?>(), bodyData).await()

                println(response.headers())
                println(response.raw())
                if (response.headers()
                        .get("Version") != null && response.headers().get("Debug") != null
                ) {
                    val Version = response.headers().get("Version")
                    val Debug = response.headers().get("Debug").equals("1",true)

                    val intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", Version)
                    intent.putExtra("Debug",Debug)
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }
                if (response.isSuccessful) {
                    // A successful response without a body yields Success with an empty string
                    // here rather than reading a null body.
                    var string_response = response.body()?.string() ?: ""

                    Log.d("SUCCES", string_response)
                    Result.Success(string_response)


                } else {
                    Result.Error(response)
                }

            } catch (e: Exception) {
                Result.Exception(e)
            }
        }
    }
}
