/*
 * Sends the app's account and profile requests to the backend and turns each Retrofit response
 * into a Result. Every public call follows the same path. It builds a header map with a token,
 * logs the endpoint and keys, and returns a ConnectivityException Result when offline. It then
 * wraps each string field as a text/plain RequestBody, awaits a post or get on
 * networkCall.apiInterface, and hands the response to handleResponse. Exceptions thrown while
 * sending or awaiting become Result.Exception instead of propagating. handleResponse also
 * broadcasts any Version and Debug headers before reading the body, so any response can trigger an
 * app version check.
 */
package com.android.MischiefMaker.datasource.remotedatasource

import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.network.API
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.network.NetworkCall
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.ConnectivityException
import com.android.MischiefMaker.util.FetchLevel
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response

/**
 * The constructor-injected sharedPrefManager is read only by getProfile(FetchLevel), while the
 * header builders read the token through the separately field-injected sharedPrefMgr.
 */
class UserNetworkDataSourceImpl @Inject constructor(
    val networkCall: NetworkCall,
    val sharedPrefManager: SharedPrefMgr
) : UserNetworkDataSource {

    /**
     * Set by field injection after construction; calling header() before that injection has run
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    /**
     * Builds a new mutable map on every call. The stored token goes into Authorization exactly as
     * stored, with nothing prepended here.
     */
    fun header(): MutableMap<String, String> {
        return mutableMapOf(
            "Authorization" to sharedPrefMgr.token,
            "Accept" to "application/json"
        )
    }

    /**
     * Same two headers as header(), but with a caller-supplied token; updateFCMWithToken uses it
     * when it receives a non-empty token.
     */
    fun header(token:String): MutableMap<String, String> {
        return mutableMapOf(
            "Authorization" to token,
            "Accept" to "application/json"
        )
    }

    /**
     * Called by every request method, and only after its request has completed without throwing.
     * It returns Result.Success with the body text for 2xx responses and Result.Error carrying the
     * whole response otherwise. Any failure while reading headers or body becomes
     * Result.Exception.
     */
    private suspend fun handleResponse(response: Response<ResponseBody>): Result {
        //Check for update
        try {

            println(response.headers())
            println(response.raw())

            // The broadcast is sent only when both headers are present; a response carrying just
            // one of them is handled as if neither existed.
            if (response.headers().get("Version") != null && response.headers().get("Debug") != null) {

                val version = response.headers().get("Version")
                // Case-insensitive match against "1": a Debug header of "1" gives true, while "0",
                // "true" or any other value gives false.
                val Debug: Boolean = response.headers().get("Debug").equals("1", true)

                // Sent through LocalBroadcastManager with the context held by AppClass, so only
                // receivers registered in this process for the APP_VERSION_CHECK action receive
                // it.
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", version)
                intent.putExtra("Debug", Debug)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)

            }
        }
        catch (e:Exception) {
            // A failure in the version check ends handling here, so the body of an otherwise
            // successful response is never read.
            return Result.Exception(e)
        }

        return try {
            return if (response.isSuccessful) {
                // The body stream is consumed into one string. A successful response with no body
                // raises NullPointerException, which the catch below turns into Result.Exception.
                val data = response.body()?.string() ?: throw NullPointerException()
                Log.d("SUCCES", "length: ${data.length}")
                Result.Success(data)
            } else{
                // Non-2xx bodies are not read here; the error body stays inside the Response for
                // the caller to inspect.
                Result.Error(response)
            }
        } catch (e: Exception) {
            Result.Exception(e)
        }
    }

    override suspend fun signUpProcess(
        map: Map<String, String>,
        fileMap: Map<String, File>?
    ): Result {

        val url = API.SIGN_UP
        val headerMap = header()

        Applog.d("post:  $url")
        Applog.d("headerMap: ${headerMap.keys}")
        Applog.d("bodyMap: ${map.keys}")
        Applog.d("fileMap: $fileMap")
        Applog.d("fileType: image")

        // The offline check comes after logging but before any part is built, so no file is
        // touched when there is no connection.
        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        // Holds the text fields from map, keyed by field name; each value is wrapped unchanged.
        val compressedImage = mutableMapOf<String, RequestBody>()
        for ((key, value) in map) {
            val requestBody: RequestBody =
                RequestBody.create(MediaType.parse("text/plain"), value)
            compressedImage[key] = requestBody
        }

        // One file part per fileMap entry, added in the map's iteration order and carrying the
        // file's own name.
        val compressedImageRequest = ArrayList<MultipartBody.Part>()
        if (fileMap != null) {
            for ((key, value) in fileMap) {
                val requestBody: RequestBody =
                    RequestBody.create(
                        MediaType.parse("image/*"),
                        value
                    )

                // MultipartBody.Part is used to send also the actual file name
                val body: MultipartBody.Part = MultipartBody.Part.createFormData(
                    key,
                    value.name,
                    requestBody
                )
                compressedImageRequest.add(body)
            }
        }

        // Any exception from the call or while awaiting it returns early, so handleResponse only
        // ever sees a completed response.
        val response = try {
            networkCall.apiInterface.post(url, headerMap, compressedImage, compressedImageRequest).await()
        } catch (e: Exception) {
            return Result.Exception(e)
        }

        return handleResponse(response)
    }

    /**
     * Posts the given fields to API.LOGIN using whatever token is currently stored.
     */
    override suspend fun login(map: Map<String, String>?): Result {

        val url = API.LOGIN
        val headerMap = header()

        Applog.d("endpoint > $url")
        Applog.d("body > ${map?.keys}")
        Applog.d("header > ${headerMap.keys}")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        val requestBody = mutableMapOf<String, RequestBody>()
        if (map != null) {
            for ((key, value) in map) {
                val requestBodyy: RequestBody =
                    RequestBody.create(MediaType.parse("text/plain"), value)
                requestBody[key] = requestBodyy
            }
        }

        val response = try {
            // A null map selects the post overload without a body. An empty but non-null map still
            // takes the overload with an empty form body.
            if (map == null){
                networkCall.apiInterface.post(url, headerMap).await()
            }else{
                networkCall.apiInterface.post(url, headerMap, requestBody).await()
            }
        } catch (e: Exception) {
            return Result.Exception(e)
        }

        return handleResponse(response)
    }

    /**
     * Same request shape as login, sent to API.FORGOT_PASSWORD. Unlike login, the log line prints
     * the whole map, values included, not just its keys.
     */
    override suspend fun forGotPasswordProcess(map: Map<String, String>?): Result {

        val url = API.FORGOT_PASSWORD
        val headerMap = header()

        Applog.d("endpoint > $url")
        Applog.d("body > $map")
        Applog.d("header > ${headerMap.keys}")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        val requestBody = mutableMapOf<String, RequestBody>()
        if (map != null) {
            for ((key, value) in map) {
                val requestBodyy: RequestBody =
                    RequestBody.create(MediaType.parse("text/plain"), value)
                requestBody[key] = requestBodyy
            }
        }

        val response = try {
            if (map == null){
                networkCall.apiInterface.post(url, headerMap).await()
            }else{
                networkCall.apiInterface.post(url, headerMap, requestBody).await()
            }
        } catch (e: Exception) {
            return Result.Exception(e)
        }

        return handleResponse(response)
    }

    /**
     * Always goes to the network; the overload taking a FetchLevel can serve the stored profile
     * instead.
     */
    override suspend fun getProfile(): Result {

        val url = API.PROFILE
        val headerMap = header()
        // Always null and only used in the log line; the get call sends no query parameters.
        val query = null

        Applog.d("get: $url")
        Applog.d("headerMap: ${headerMap.keys}")
        Applog.d("queryMap: $query")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        val response = try {
            networkCall.apiInterface.get(url, headerMap).await()
        } catch (e: Exception) {
            return Result.Exception(e)
        }

        return handleResponse(response)
    }

    /**
     * Only FetchLevel.REMOTE reaches the network, and that branch repeats getProfile() step for
     * step.
     */
    override suspend fun getProfile(fetchLevel: FetchLevel): Result {

        if ( fetchLevel != FetchLevel.REMOTE ) {

            // Any level other than REMOTE is served from the stored profile without touching the
            // network. If no profile is stored, this returns Result.Exception wrapping a
            // NullPointerException.
            return sharedPrefManager.getProfile()?.let { Result.Success(body = it) } ?: Result.Exception(NullPointerException())
        } else {
            val url = API.PROFILE
            val headerMap = header()
            val query = null

            Applog.d("get: $url")
            Applog.d("headerMap: ${headerMap.keys}")
            Applog.d("queryMap: $query")

            if (!networkCall.internetConnection.isOnline()) {
                return Result.Exception(ConnectivityException())
            }

            val response = try {
                networkCall.apiInterface.get(url, headerMap).await()
            } catch (e: Exception) {
                return Result.Exception(e)
            }


            return handleResponse(response)
        }
    }

    /**
     * Reports the push token to API.PROFILE as a form post with a _method field of PUT, plus
     * device android and logged_in true. token must be non-null, because the non-null assertion
     * below throws before anything is sent otherwise.
     */
    override suspend fun updateFCMWithToken(token: String?, fcm: String?): Result {

        val bodyMap = mutableMapOf<String, String>()
        bodyMap["_method"] = "PUT"
        // A null fcm is sent as the text "null", since toString on a nullable reference returns
        // that string.
        bodyMap["fcm"] = fcm.toString()
        bodyMap["device"] = "android"
        bodyMap["logged_in"] = "true"

        val url = API.PROFILE

        val headerMap: MutableMap<String, String>
        // An empty token falls back to the stored one. For example, token "" uses header(), while
        // token "abc" sends Authorization: abc.
        if (token!!.isNotEmpty()) {
            headerMap = header(token)
        } else {
            headerMap = header()
        }

        Applog.d("endpoint > $url")
        Applog.d("body > $bodyMap")
        Applog.d("header > ${headerMap.keys}")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        val requestBody = mutableMapOf<String, RequestBody>()

        for ((key, value) in bodyMap) {
            val requestBodyy: RequestBody =
                RequestBody.create(MediaType.parse("text/plain"), value)
            requestBody[key] = requestBodyy
        }

        val response = try {
            networkCall.apiInterface.post(url, headerMap, requestBody).await()
        } catch (e: Exception) {
            return Result.Exception(e)
        }

        return handleResponse(response)
    }


    /**
     * Posts api_version to API.EMPERAL_KEY with the stored token and returns the raw response text
     * inside Result.Success, leaving parsing to the caller.
     */
    override suspend fun getEmperalKey(apiVersion: String): Result {
        val bodyMap = mutableMapOf<String, String>()
        bodyMap["api_version"] = apiVersion

        val url = API.EMPERAL_KEY
        val headerMap = header()

        Applog.d("endpoint > $url")
        Applog.d("body > $bodyMap")
        Applog.d("header > ${headerMap.keys}")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        val requestBody = mutableMapOf<String, RequestBody>()
        for ((key, value) in bodyMap) {
            val requestBodyy: RequestBody =
                RequestBody.create(MediaType.parse("text/plain"), value)
            requestBody[key] = requestBodyy
        }

        val response = try {
            networkCall.apiInterface.post(url, headerMap, requestBody).await()
        } catch (e: Exception) {
            return Result.Exception(e)
        }

        return handleResponse(response)
    }

    override suspend fun updateGPSSettings(
        gpsEnable: Boolean,
        gpsRange: Float
    ): Result {
        val url = API.UPDATE_PROFILE
        val headerMap = header()

        // The fields come from BodyParams. If the result is null, the request goes out with
        // headers only, through the body-less post overload below.
        val bodyMap = BodyParams.gpsSettings(gpsEnable, gpsRange)

        Applog.d("endpoint > $url")
        Applog.d("body > $bodyMap")
        Applog.d("header > ${headerMap.keys}")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        var requestBody: MutableMap<String, RequestBody> = mutableMapOf()
        if (bodyMap != null) {
            for ((key, value) in bodyMap) {
                val requestBodyy: RequestBody =
                    RequestBody.create(MediaType.parse("text/plain"), value)
                requestBody[key] = requestBodyy
            }
        }

        val response = try {
            if (bodyMap == null){
                networkCall.apiInterface.post(url, headerMap).await()
            }else{
                networkCall.apiInterface.post(url, headerMap, requestBody).await()
            }
        } catch (e: Exception) {
            return Result.Exception(e)
        }

        return handleResponse(response)
    }


    /**
     * Posts the provider token to the social login endpoint. A null token is sent as the text
     * "null" because of toString.
     */
    override suspend fun loginViaFacebook(token: String?): Result {

        val bodyMap = mutableMapOf<String, String>()
        bodyMap["token"] = token.toString()

        // The {provider} placeholder in API.SOCIAL_LOGIN becomes facebook here and google in
        // loginViaGoogle; nothing else differs between the two methods.
        val url = API.SOCIAL_LOGIN.replace("{provider}", "facebook")
        val headerMap = header()

        Applog.d("endpoint > $url")
        // Only the keys are logged, so the token value stays out of the log.
        Applog.d("body > ${bodyMap.keys}")
        Applog.d("header > ${headerMap.keys}")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        val requestBody = mutableMapOf<String, RequestBody>()

        for ((key, value) in bodyMap) {
            val requestBodyy: RequestBody =
                RequestBody.create(MediaType.parse("text/plain"), value)
            requestBody[key] = requestBodyy
        }

        val response = try {
            networkCall.apiInterface.post(url, headerMap, requestBody).await()
        } catch (e: Exception) {
            return Result.Exception(e)
        }

        return handleResponse(response)
    }

    /**
     * Same as loginViaFacebook except that the provider segment is google; a null token is
     * likewise sent as "null".
     */
    override suspend fun loginViaGoogle(token: String?): Result {

        val bodyMap = mutableMapOf<String, String>()
        bodyMap["token"] = token.toString()

        val url = API.SOCIAL_LOGIN.replace("{provider}", "google")
        val headerMap = header()

        Applog.d("endpoint > $url")
        Applog.d("body > ${bodyMap.keys}")
        Applog.d("header > ${headerMap.keys}")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        val requestBody = mutableMapOf<String, RequestBody>()

        for ((key, value) in bodyMap) {
            val requestBodyy: RequestBody =
                RequestBody.create(MediaType.parse("text/plain"), value)
            requestBody[key] = requestBodyy
        }

        val response = try {
            networkCall.apiInterface.post(url, headerMap, requestBody).await()
        } catch (e: Exception) {
            return Result.Exception(e)
        }

        return handleResponse(response)
    }

    /**
     * Fetches whatever URL the caller passes, unchanged, with the stored Authorization header
     * attached. The body comes back as text in Result.Success.
     */
    override suspend fun getDataForWebView(loadUrl: String): Result {
        val url = loadUrl
        val headerMap = header()
        val queryMap = null

        Applog.d("get: $url")
        Applog.d("headerMap: ${headerMap.keys}")
        Applog.d("queryMap: $queryMap")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        val response = try {
            networkCall.apiInterface.get(url, headerMap).await()
        } catch (e: Exception) {
            return Result.Exception(e)
        }

        return handleResponse(response)
    }

    /**
     * Marks the app as opened on API.PROFILE with a form post whose _method is PUT and
     * is_app_opened is true, authorised by the stored token.
     */
    override suspend fun isAppOpen(): Result {

        val bodyParams = HashMap<String, String>()
        bodyParams["_method"] = "PUT"
        bodyParams["is_app_opened"] = "true"

        val url = API.PROFILE
        val headerMap = header()

        Applog.d("endpoint > $url")
        Applog.d("body > $bodyParams")
        Applog.d("header > ${headerMap.keys}")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        val requestBody = mutableMapOf<String, RequestBody>()
        for ((key, value) in bodyParams) {
            val requestBodyy: RequestBody =
                RequestBody.create(MediaType.parse("text/plain"), value)
            requestBody[key] = requestBodyy
        }

        val response = try {
            networkCall.apiInterface.post(url, headerMap, requestBody).await()
        } catch (e: Exception) {
            return Result.Exception(e)
        }

        return handleResponse(response)
    }
}
