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
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import java.io.File
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Remote source that fetches event data, such as the events on a location and
 * the results of a poker event.
 */
@ScreenScope
class EventNetworkDataSourceImpl @Inject constructor(
    val networkCall: NetworkCall
): EventNetworkDataSource {

    /**
     * Filled by field injection after the constructor runs. header() reads the token from it on
     * every request, so a token saved or cleared between calls is picked up by the next call. If a
     * method runs before injection, Kotlin throws UninitializedPropertyAccessException from
     * header(). Because header() is called before each method's try block, that exception reaches
     * the caller instead of becoming a Result.
     */
    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    /**
     * Fetches the events for a location as raw response text. It sends a GET on
     * API.EVENTS_ON_THIS_LOCATION with the common headers and the caller's optional query map, and
     * leaves all parsing of the returned string to the caller.
     */
    override suspend fun getEventsOnThisLocation(queryMap: Map<String,String>?): Result {
        val headerMap = header()
        Applog.d("get: ${API.EVENTS_ON_THIS_LOCATION}")
        // Only the header names are logged, which keeps the Authorization token value out of this
        // line; the query map is logged in full.
        Applog.d("headerMap: ${headerMap?.keys}")
        Applog.d("queryMap: $queryMap")

        // Connectivity is checked before any request is built. When offline the method returns at
        // once with a ConnectivityException inside Result.Exception, so callers can tell a missing
        // connection from a failed request by the exception type.
        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        return try {
            // Picks the apiInterface.get overload by which maps are null. header() returns a map,
            // so a null queryMap leads to get(url, headerMap = ...), and a queryMap such as page
            // to 2 leads to the three-argument form. await() suspends until the Deferred completes
            // and rethrows any failure, which the catch below turns into Result.Exception.
            val response =
                if (headerMap == null && queryMap == null) networkCall.apiInterface.get(API.EVENTS_ON_THIS_LOCATION).await()
                else if (headerMap !=null && queryMap == null)
                networkCall.apiInterface.get(API.EVENTS_ON_THIS_LOCATION, headerMap = headerMap).await()
                else
                networkCall.apiInterface.get(API.EVENTS_ON_THIS_LOCATION, headerMap = headerMap!!, queryMap = queryMap).await()

            // Headers and the raw OkHttp response summary go to standard output as well as to
            // Applog; neither affects the returned Result.
            val headers = response.headers()
            println(headers)

            val raw = response.raw()
            println(raw)

            // The server reports its app version; listeners decide whether an update is needed
            var versionCode: String? = null
            var debug = false
            // The broadcast needs both headers, so a response with Version but no Debug sends
            // nothing. Debug is compared with "1" ignoring case: Debug: 1 gives true, while Debug:
            // 0 or Debug: true gives false. This runs before the success check, so error replies
            // that carry the headers also trigger the broadcast.
            if (response.headers().get("Version") != null && response.headers().get("Debug") != null) {
                versionCode = response.headers().get("Version")
                debug = response.headers().get("Debug").equals("1", true)
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", versionCode)
                intent.putExtra("Debug", debug)
                // LocalBroadcastManager delivers the intent only to receivers registered in this
                // app's process for the APP_VERSION_CHECK action. Version travels as a String
                // extra and Debug as a Boolean extra.
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }


            // isSuccessful holds for HTTP codes 200 to 299. Any other code returns Result.Error
            // carrying the whole Response, so the caller can still read the status code and error
            // body; nothing is read from the body here in that case.
            if (response.isSuccessful) {
                // string() reads and closes the body. Retrofit gives a null body for 204 and 205
                // replies, so such a success makes !! throw NullPointerException inside the try,
                // and the method returns Result.Exception rather than Result.Success.
                val r = response.body()?.string()!!
                Log.d("SUCCES", r.toString())
                Result.Success(r)
            } else {
                Result.Error(response)
            }
        } catch (e: Exception) {
            // Network failures rethrown by await, errors while reading the body and the null-body
            // case above all end here. Once the connectivity check passes, exceptions come back as
            // Result.Exception instead of being thrown.
            Result.Exception(e)
        }
    }

    /**
     * Same flow as getEventsOnThisLocation, but the event id is appended straight onto
     * API.POKER_RESULT_LIST with no separator. Kotlin string concatenation turns a null eventId
     * into the text null in the path.
     */
    override suspend fun getPokerEventResults(
        eventId: String?,
        queryMap: Map<String,String>?
    ): Result {
        val headerMap = header()
        Applog.d("get: ${API.POKER_RESULT_LIST + eventId}")
        Applog.d("headerMap: ${headerMap?.keys}")
        Applog.d("queryMap: $queryMap")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        return try {
            // With the map from header(), the choice rests on queryMap alone: null gives the
            // header-only call, and anything else, even an empty map, gives the three-argument
            // call.
            val response =
                if (headerMap == null && queryMap == null) networkCall.apiInterface.get(API.POKER_RESULT_LIST + eventId).await()
                else if (headerMap !=null && queryMap == null)
                networkCall.apiInterface.get(API.POKER_RESULT_LIST + eventId, headerMap = headerMap).await()
                else
                    networkCall.apiInterface.get(API.POKER_RESULT_LIST + eventId, headerMap = headerMap!!, queryMap = queryMap).await()

            val headers = response.headers()
            println(headers)

            val raw = response.raw()
            println(raw)

            // The server reports its app version; listeners decide whether an update is needed
            var versionCode: String? = null
            var debug = false
            // Same version broadcast as the other requests: both headers must be present, and only
            // a Debug value equal to "1" in any case sets the Boolean extra to true.
            if (response.headers().get("Version") != null && response.headers().get("Debug") != null) {
                versionCode = response.headers().get("Version")
                debug = response.headers().get("Debug").equals("1", true)
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", versionCode)
                intent.putExtra("Debug", debug)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }


            if (response.isSuccessful) {
                // A success with a null body, as Retrofit gives for 204 or 205, throws at !! and
                // is returned as Result.Exception.
                val r = response.body()?.string()!!
                Log.d("SUCCES", r.toString())
                Result.Success(r)
            } else {
                Result.Error(response)
            }
        } catch (e: Exception) {
            Result.Exception(e)
        }
    }

    // Posts the scanner check-in, logs the exchange and turns the response into a Result.
    override suspend fun redScannerCheckin(
        map: Map<String, String>?
    ): Result {
        val endpoint=API.GENERAL_SCANNER_CHECKIN
        val header= header()

        Applog.d("endpoint > $endpoint",)
        Applog.d("body > $map", )
        Applog.d("header > ${header?.keys}")
        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }
        // Each map entry becomes a text/plain RequestBody under its own key, so code to A1 yields
        // one entry, code, whose content is A1. A null map leaves bodyy empty and the header-only
        // call is chosen. An empty but non-null map still selects the body overload, with no
        // fields in it.
        val bodyy = HashMap<String, RequestBody>()
        if (map != null) {
            for ((key, value) in map) {
                bodyy.put(key, RequestBody.create(MediaType.parse("text/plain"), value))
            }
        }
        return try {
            val response: Response<ResponseBody>
            // A null map sends only headers through post(endpoint, header). Otherwise the field
            // map is sent with the header map, which is replaced by an empty HashMap if header()
            // returns null, because that overload takes a non-null header map. With header() as
            // written, a non-null map leads to post(endpoint, header, bodyy).
            if (header != null || map != null) {
                if (map == null) {
                    response=networkCall.apiInterface.post(endpoint,header!!).await()
                } else {
                    var header=header
                    if (header == null) {
                        header = HashMap()
                    }
                    response= networkCall.apiInterface.post(endpoint,header,bodyy).await()
                }
            } else {
                response=networkCall.apiInterface.post(endpoint).await()
            }
            println(response.headers())
            println(response.raw())

            // The server reports its app version and debug flag; pass them on to listeners.
            if (response.headers()["Version"] != null && response.headers()["Debug"] != null) {
                val version = response.headers()["Version"]
                val debug = response.headers()["Debug"]
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", version)
                intent.putExtra("Debug", debug.equals("1", ignoreCase = true))
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }
            if (response.isSuccessful) {
                // A successful reply without a body throws here, inside the try, so it comes back
                // as Result.Exception. Otherwise string() consumes the body, and the same text is
                // logged and returned.
                val body = response.body() ?: throw NullPointerException()
                val result = body.string()
                Log.d("SUCCES", result)
                Result.Success(result)
            } else {
                Result.Error(response)
            }
        } catch (e: Exception) {
            Result.Exception(e)
        }
    }

    /**
     * Fetches one page of the leaderboard from API.LEADERBOARD. currentPage is sent as the page
     * query value without any range check, so zero or negative numbers reach the server as they
     * are.
     */
    override suspend fun getLokiPoint(currentPage: Int): Result {

        val endpoint = API.LEADERBOARD
        val headerMap = header()
        // The query map is created here and is never null, so the three-argument get is the one
        // used. currentPage 3 gives page=3, and currentPage 0 gives page=0.
        val queryMap = mutableMapOf("page" to currentPage.toString())


        Applog.d("get: $endpoint")
        Applog.d("headerMap: ${headerMap?.keys}")
        Applog.d("queryMap: $queryMap")

        // Here the request sits inside the online branch; the offline case falls through to the
        // else at the end and returns Result.Exception(ConnectivityException()).
        if (networkCall.internetConnection.isOnline()) {
            return try {
                /*Networkcall make*/
                val response: Response<ResponseBody> = if (headerMap != null || queryMap != null) {
                    if (queryMap == null) {
                        networkCall.apiInterface.get(endpoint, headerMap!!).await()
                    } else {
                        networkCall.apiInterface.get(endpoint, headerMap!!, queryMap).await()
                    }
                } else {
                    networkCall.apiInterface.get(endpoint).await()
                }
                println(response.headers())
                println(response.raw())
                // Broadcast only when both Version and Debug are present. It comes before the
                // isSuccessful check, so it also fires for error replies.
                if (response.headers()["Version"] != null && response.headers()["Debug"] != null) {
                    val version = response.headers()["Version"]
                    val debug = response.headers()["Debug"].equals("1", ignoreCase = true)
                    val intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", version)
                    intent.putExtra("Debug", debug)
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }
                if (response.isSuccessful) {
                    // The body can be read only once
                    val body = response.body()?.string()!!
                    Log.d("SUCCES", body)
                    Result.Success(body)
                } else {
                    Result.Error(response)
                }
            } catch (e: Exception) {
                Result.Exception(e)
            }

        } else
            return Result.Exception(ConnectivityException())
    }

    // getExtraCard builds the request body and header map, posts it through the network call and
    // turns the response into a Result.

    override suspend fun getExtraCard(body: Map<String, String>?): Result {
        // Holds whichever Deferred the branch below picks. Its outcome is observed only at the
        // single await() further down, where a failure is rethrown and caught as Result.Exception.
        val request: Deferred<Response<ResponseBody>>?
        val query = API.KEYCODE_WILD_CARD
        var key = ""
        var value = ""
        var requestBody: RequestBody? = null
        val bodyPart = HashMap<String, RequestBody>()
        val header = header()
        Applog.d("endpoint > $query")
        Applog.d("body > $body")
        Applog.d("header > ${header?.keys}")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        // Parts are built only after the online check. A null body leaves bodyPart empty, and the
        // header-only call below is then chosen.
        if (body != null) {
            for ((k, v) in body) {
                key = k
                value = v
                requestBody = RequestBody.create(MediaType.parse("text/plain"), value)
                bodyPart[key] = requestBody
            }
        }

        try {
            // header() returns a map, so a null body posts headers only to API.KEYCODE_WILD_CARD,
            // and any non-null body posts bodyPart with them. param falls back to an empty HashMap
            // only when there is no header map.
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
            // await() suspends until the reply arrives; a failed call is rethrown here and caught
            // below as Result.Exception.
            val responseResult = request.await()
            println(responseResult.headers())
            println(responseResult.raw())
            // Debug is turned into the Boolean extra inline: "1" in any case gives true, anything
            // else gives false. No broadcast is sent unless both headers exist.
            if (responseResult.headers()["Version"] != null && responseResult.headers()["Debug"] != null) {
                val version = responseResult.headers()["Version"]
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra(
                    "Version",
                    version
                )
                intent.putExtra(
                    "Debug",
                    (responseResult.headers()["Debug"].equals("1", true))
                )
                // send the Intent using the local broadcast
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }
            // success stays null when a successful reply has no body, and the elvis throw then
            // turns that into Result.Exception. Otherwise the text read by string() is logged and
            // returned.
            return if (responseResult.isSuccessful) {
                var success: String? = null
                val responseBody: ResponseBody? = responseResult?.body()
                if (responseBody != null) success = responseBody.string()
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

    /**
     * Posts the form fields in map to API.KEYCODE_CHECK with the common headers and returns the
     * reply text. Field names and values are logged in full before sending, header names only.
     */
    override suspend fun activateEvent(map: Map<String, String>?): Result {
        val endpoint: String = API.KEYCODE_CHECK
        val header: Map<String, String>? = header()

        Applog
            .d("endpoint > $endpoint")
        Applog
            .d("body > $map")
        Applog
            .d("header > ${header?.keys}")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        // Every value is wrapped as text/plain before the request is chosen. With a null map the
        // loop does nothing and partmap stays empty.
        val partmap: MutableMap<String, RequestBody> = HashMap()
        map?.forEach { key, value ->
            partmap.put(
                key,
                RequestBody.create(MediaType.parse("text/plain"), value)
            )
        }


        try {

            // Branches are tried in order and the first match wins. Because header() supplies a
            // map, a null map picks post(endpoint, header), and any non-null map reaches the else
            // branch with both header and partmap.
            val response = when {
                header == null && map == null -> networkCall.apiInterface.post(endpoint).await()
                map == null -> networkCall.apiInterface.post(endpoint, header!!).await()
                // A multipart body is always sent with a header map, empty if there is none
                header == null -> networkCall.apiInterface.post(endpoint, HashMap(), partmap).await()
                else -> networkCall.apiInterface.post(endpoint,header,partmap).await()
            }


            val headers = response.headers()
            println(headers)
            val raw = response.raw()

            println(raw)
            // Version and Debug are read once into locals, so the check and the extras use the
            // same values. A missing header reads as null and suppresses the broadcast.
            val version = headers["Version"]
            val debug = headers["Debug"]


            // The server reports its app version; let the app react to it
            if (version != null && debug != null) {
                val isDebug = debug.equals("1",ignoreCase = true)

                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version",version)
                intent.putExtra("Debug", isDebug)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }
            if (response.isSuccessful) {

                // A null body from a 2xx reply, such as 204, throws at !! and is returned through
                // the catch as Result.Exception.
                val value = response.body()?.string()!!
                Log.d("SUCCES",value)

                return Result.Success(value)
            } else {
                return Result.Error(response)
            }
        } catch (exception: Exception) {
            return Result.Exception(exception)
        }
    }

    // Activates an event with a card ID: builds the request, posts it, and turns the reply into a Result.
    override suspend fun activateEventWithCardID(map: Map<String, String>?): Result {
        // Same request shape as activateEvent, but against API.KEYCODE_CHECK_CARDID. Body fields
        // are logged in full, headers by name only.
        val header = header()
        Applog.d("endpoint > " + API.KEYCODE_CHECK_CARDID)
        Applog.d("body > $map")
        Applog.d("header > ${header?.keys}")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(exception = ConnectivityException())
        }
        // Parts are built whether or not they are sent; a null map leaves this map empty, and the
        // header-only post is chosen.
        val mutablemapbody: HashMap<String, RequestBody> = HashMap()
        map?.forEach { (key, value) ->
            mutablemapbody[key] = RequestBody.create(
                MediaType.parse("text/plain"),
                value
            )
        }
        try {
            // The first branch covers every case where a header map or a field map exists. A null
            // map sends headers only; otherwise the fields go with the header map, or with an
            // empty HashMap in its place. The else branch, a bare post, is taken only when both
            // are null.
            val response: Response<ResponseBody> = when {
                header != null || map != null -> {
                    if (map == null) {
                        networkCall
                            .apiInterface
                            .post(API.KEYCODE_CHECK_CARDID, header!!)
                            .await()
                    } else {
                        val nonNullHeader = header ?: HashMap()
                        networkCall.apiInterface.post(
                            API.KEYCODE_CHECK_CARDID,
                            nonNullHeader,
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

            if (response.headers().get("Version") != null && response.headers()
                    .get("Debug") != null
            ) {
                val version = response.headers().get("Version")
                val debug = response.headers().get("Debug").equals("1", ignoreCase = true)
                val i = Intent("APP_VERSION_CHECK")
                i.putExtra("Version", version)
                i.putExtra("Debug", debug)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(i)
            }
            if (response.isSuccessful) {
                // The elvis throw makes an empty success body into Result.Exception through the
                // catch; otherwise the text is returned as Result.Success.
                val responsedata = response.body()?.string() ?: throw NullPointerException()
                Log.d("SUCCES", responsedata)
                return Result.Success(body = responsedata)
            }
            return Result.Error(response)
        } catch (exception: Exception) {
            return Result.Exception(exception)
        }
    }

    /**
     * Posts the join request with the given form fields and the common headers,
     * and turns the response into a Result.
     */
    override suspend fun joinLeg(map: Map<String, String>?): Result {
        // Posts to API.JOIN_EVENT, the same endpoint joinEvent uses. Here the caller supplies all
        // form fields, while joinEvent builds them from an id through BodyParams.joinEventMap.
        val endpoint: String = API.JOIN_EVENT
        val header = header()

        Applog.d("endpoint > $endpoint")
        Applog.d("body > $map")
        Applog.d("header > ${header?.keys}")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }
        // body is null exactly when map is null, so the map != null branch below always finds a
        // built field map behind body!!.
        val body = map?.let {
            val bodyParts = HashMap<String, RequestBody>()
            it.forEach { part ->
                val extraPart = part.value
                bodyParts[part.key] =
                    RequestBody.create(MediaType.parse("text/plain"), extraPart)
            }
            bodyParts
        }
        try {
            val response: Response<ResponseBody> = when {
                // Branch order: a null map with headers posts headers only; any non-null map posts
                // the fields with header, or with an empty hashMapOf() when header is null; the
                // bare post is left for both being null.
                map == null && header != null -> {
                    networkCall.apiInterface.post(
                        url = endpoint,
                        headerMap = header
                    ).await()
                }
                map != null -> {
                    networkCall.apiInterface.post(endpoint, header ?: hashMapOf(), body!!).await()
                }
                else -> {
                    networkCall.apiInterface.post(endpoint).await()
                }
            }
            println(response.headers())
            println(response.raw())

            // The server may announce the current app version; pass it on to the app
            if (response.headers()["Version"] != null && response.headers()["Debug"] != null) {
                val versionNo = response.headers()["Version"]
                val isDebug = response.headers()["Debug"]
                // Debug becomes true only for "1" in any case. The broadcast runs before the
                // success check, so failed joins that carry the headers still send it.
                val debug = isDebug.equals("1", ignoreCase = true)
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", versionNo)
                intent.putExtra("Debug", debug)
                LocalBroadcastManager.getInstance(AppClass.ctx)
                    .sendBroadcast(intent)
            }

            if (response.isSuccessful) {
                // string() consumes the body, so the text is kept in a local and used for both the
                // log line and the Result.
                val body = response.body()?.string()!!
                Log.d("SUCCES", body)
                return Result.Success(body)
            }
            return Result.Error(errorBody = response)
        } catch (e: Exception) {
            return Result.Exception(exception = e)
        }
    }


    /**
     * Posts location check-in fields to API.CHECK_IN_LOCATION. Sending and reading sit in separate
     * try blocks: a failure while sending returns from the first catch, a failure while reading
     * from the second, and both give Result.Exception.
     */
    override suspend fun checkinLocation(request: Map<String, String>?): Result {
        val endPoint = API.CHECK_IN_LOCATION
        val reqHeaders = header()
        Applog.d("endpoint > $endPoint")
        Applog.d("body > $request")
        // Only header names are logged; values carry the auth token
        Applog.d("header > ${reqHeaders?.keys}")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        val body = HashMap<String, RequestBody>()

        // Only entries of a non-null request are wrapped; each value becomes a text/plain
        // RequestBody under its key.
        request?.entries?.forEach { (key, value) ->
            val requestBody: RequestBody =
                RequestBody.create(
                    MediaType.parse("text/plain"),
                    value
                )
            body[key] = requestBody
        }

        val response: Response<ResponseBody> = try {
            // header() returns a map, so a null request posts headers only and a non-null one
            // posts the fields. The reqHeaders ?: HashMap() fallback covers the case of no header
            // map.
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
                val debugMode = response.headers().get("Debug").equals("1", ignoreCase = true)
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", versionFromServer)
                intent.putExtra("Debug", debugMode)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }

            // A successful reply without a body throws inside this try and comes back as
            // Result.Exception.
            if (response.isSuccessful) {
                val responseBody = response.body()?.string() ?: throw NullPointerException()
                Log.d("SUCCES", responseBody.toString())
                Result.Success(responseBody)
            } else {
                Result.Error(response)
            }
        } catch (ex: Exception) {

            Result.Exception(ex)
        }
    }

    /**
     * Builds a fresh map on every call, so no caller can change what the next request sends.
     * Accept: application/json is always present. Authorization is added with the stored token
     * exactly as saved, with no prefix, whenever the token differs from the empty string. With
     * token abc the map has two entries; otherwise it has one. The return type allows null, but
     * this body always returns a map.
     */
    fun header(): Map<String, String>? {
        val predeterminedHeaders: MutableMap<String, String>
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

    /**
     * Remote event data source. The available-events request builds the query and
     * header maps, sends the call through the API interface, and turns the response
     * into a success, an error or an exception result, broadcasting the app version
     * when the response headers carry it.
     */

  override suspend fun getAvailableEvent(
      lat: Double?,
      d: Double?,
      pageNo: Int,
      type: String?
  ): Result {
    // Builds the query from lat, d, pageNo and type through BodyParams.availableEventsquery,
    // turning a null type into an empty string first, and hands it to getResult for a GET on
    // API.EVENTS.
    val requestBody = BodyParams.availableEventsquery(lat, d, pageNo, type.orEmpty())
    return getResult(requestBody, API.EVENTS)
  }

  /**
   * Sends a GET to method with header() as the headers and requestBody as the query map. It runs
   * the same online check, printing, version broadcast and Result mapping as the inline GET
   * methods.
   */
  private suspend fun getResult(requestBody: HashMap<String, String>?, method: String): Result {

    val headerMap = header()
    val queryMap = requestBody

    Applog.d("get: $method")
    Applog.d("headerMap: ${headerMap?.keys}")
    Applog.d("queryMap: $queryMap")

    return if (networkCall.internetConnection.isOnline()) {
      try {
        // Branches in order: a header map with no query gives the two-argument get, any non-null
        // query gives the three-argument get, and the bare get covers neither map being present.
        val response = when {
          headerMap != null && queryMap == null -> networkCall.apiInterface.get(method, headerMap).await()
          queryMap != null -> networkCall.apiInterface.get(method, headerMap!!, queryMap).await()
          else-> networkCall.apiInterface.get(method).await()
        }

        val headers = response.headers()
        println(headers)
        val rawResponse = response.raw()
        println(rawResponse)
        // Both headers are needed for the broadcast, and the Debug extra is true only when the
        // header equals "1" ignoring case.
        if (response.headers().get("Version") != null && response.headers().get("Debug") != null) {
          val isDebug = response.headers().get("Debug").equals("1", true)
          val version = response.headers().get("Version")

          val intent = Intent("APP_VERSION_CHECK")
          intent.putExtra("Version", version)
          intent.putExtra("Debug", isDebug)
          LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
        }

        if (response.isSuccessful) {
          val data = response.body()?.string()!!
          Log.d("SUCCES", data)
          Result.Success(data)
        } else {
          Result.Error(response)
        }
      } catch (e: Exception) {
        Result.Exception(e)
      }
    } else {
      Result.Exception(ConnectivityException())
    }
  }

    /**
     * Loads one page of completed events with a GET on API.EVENTS, using the query from
     * BodyParams.allCompletedEventsQuery(pageNo). loadExpiredEvent, getAllEvents and
     * getpaginatedEvents call the same endpoint and differ only in the query map they send.
     */
    override suspend fun loadCompletedEvent(pageNo: Int): Result {
        val queryMap = BodyParams.allCompletedEventsQuery(pageNo)
        val url = API.EVENTS
        val headerMap = header()
        Applog.d("get: $url")
        Applog.d("headerMap: ${headerMap?.keys}")
        Applog.d("queryMap: $queryMap")
        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }
        return try {
            // header() returns a map, so the result hinges on queryMap: null sends headers only,
            // and otherwise headers and query go together.
            val response = if (headerMap == null && queryMap == null) {
                networkCall.apiInterface.get(url).await()
            } else if (queryMap == null) {
                networkCall.apiInterface.get(url, headerMap!!).await()
            } else {
                networkCall.apiInterface.get(url, headerMap!!, queryMap).await()
            }
            println(response.headers())
            println(response.raw())
            // The server reports the current app version; notify listeners so they can check it
            if (response.headers()["Version"] != null && response.headers()["Debug"] != null) {
                val version = response.headers()["Version"]
                val debug = response.headers()["Debug"].equals("1", ignoreCase = true)
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", version)
                intent.putExtra("Debug", debug)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }
            if (response.isSuccessful) {
                val body = response.body()?.string()!!
                Log.d("SUCCES", body)
                Result.Success(body)
            } else {
                Result.Error(response)
            }
        } catch (e: Exception) {
            Result.Exception(e)
        }
    }

    /**
     * Expired-events counterpart of loadCompletedEvent: the same request and handling, with the
     * query built by BodyParams.allExpiredEventsQuery(pageNo).
     */
    override suspend fun loadExpiredEvent(pageNo: Int): Result {
        val queryMap = BodyParams.allExpiredEventsQuery(pageNo)
        val url = API.EVENTS
        val headerMap = header()
        Applog.d("get: $url")
        Applog.d("headerMap: ${headerMap?.keys}")
        Applog.d("queryMap: $queryMap")
        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }
        return try {
            val response = if (headerMap == null && queryMap == null) {
                networkCall.apiInterface.get(url).await()
            } else if (queryMap == null) {
                networkCall.apiInterface.get(url, headerMap!!).await()
            } else {
                networkCall.apiInterface.get(url, headerMap!!, queryMap).await()
            }
            println(response.headers())
            println(response.raw())
            // The server reports the current app version; notify listeners so they can check it
            if (response.headers()["Version"] != null && response.headers()["Debug"] != null) {
                val version = response.headers()["Version"]
                val debug = response.headers()["Debug"].equals("1", ignoreCase = true)
                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", version)
                intent.putExtra("Debug", debug)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }
            if (response.isSuccessful) {
                val body = response.body()?.string()!!
                Log.d("SUCCES", body)
                Result.Success(body)
            } else {
                Result.Error(response)
            }
        } catch (e: Exception) {
            Result.Exception(e)
        }
    }


    /**
     * Passes the caller's query map straight to API.EVENTS, so filtering and paging are whatever
     * the caller put in allEventsQuery; a null map sends headers only.
     */
    override suspend fun getAllEvents(allEventsQuery: Map<String, String>?): Result {
        val url = API.EVENTS
        val headerMap: Map<String, String>? = header()

        Applog.d("get: $url")
        Applog.d("headerMap: ${headerMap?.keys}")
        Applog.d("queryMap: $allEventsQuery")

        return if (networkCall.internetConnection.isOnline()) {
            try {
                // The if expression only picks the Deferred. The single await() after the
                // parentheses suspends for whichever call was chosen and rethrows its failure into
                // the catch.
                val response =
                    (if (headerMap != null || allEventsQuery != null) {
                        if (allEventsQuery == null) {
                            networkCall.apiInterface.get(url, headerMap = headerMap!!)
                        } else {
                            networkCall.apiInterface.get(
                                url, headerMap = headerMap!!, queryMap = allEventsQuery
                            )
                        }
                    } else {
                        networkCall.apiInterface.get(url)
                    }).await()

                println(response.headers())
                println(response.raw())
                // The server reports its API version; let the app check it against its own
                if (response.headers()["Version"] != null && response.headers()["Debug"] != null) {
                    val apiVersionName = response.headers()["Version"]
                    val debugCheckString = response.headers()["Debug"].equals("1", true)
                    val intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", apiVersionName)
                    intent.putExtra("Debug", debugCheckString)
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }
                if (response.isSuccessful) {
                    val body = response.body()?.string()!!
                    Log.d("SUCCES", body)
                    Result.Success(body)
                } else {
                    Result.Error(response)
                }
            } catch (e: Exception) {
                Result.Exception(e)
            }
        } else {
            Result.Exception(ConnectivityException())
        }
    }

    /**
     * Builds the paged events query from lat, lng, pageNo and type, with a null type becoming an
     * empty string, and sends it to API.EVENTS as getAllEvents does.
     */
    override suspend fun getpaginatedEvents(
        lat: Double?, lng: Double?, pageNo: Int, type: String?
    ): Result {
        val queryMap: Map<String, String>? = BodyParams.allEventsquery(lat, lng, pageNo, type.orEmpty())

        val url = API.EVENTS
        val headerMap: Map<String, String>? = header()

        Applog.d("get: $url")
        Applog.d("headerMap: ${headerMap?.keys}")
        Applog.d("queryMap: $queryMap")

        return if (networkCall.internetConnection.isOnline()) {
            try {
                val response =
                    (if (headerMap != null || queryMap != null) {
                        if (queryMap == null) {
                            networkCall.apiInterface.get(url, headerMap = headerMap!!)
                        } else {
                            networkCall.apiInterface.get(
                                url, headerMap = headerMap!!, queryMap = queryMap
                            )
                        }
                    } else {
                        networkCall.apiInterface.get(url)
                    }).await()

                println(response.headers())
                println(response.raw())
                // The server reports its API version; let the app check it against its own
                if (response.headers()["Version"] != null && response.headers()["Debug"] != null) {
                    val apiVersionName = response.headers()["Version"]
                    val debugCheckString = response.headers()["Debug"].equals("1", true)
                    val intent = Intent("APP_VERSION_CHECK")
                    intent.putExtra("Version", apiVersionName)
                    intent.putExtra("Debug", debugCheckString)
                    LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
                }
                if (response.isSuccessful) {
                    val body = response.body()?.string()!!
                    Log.d("SUCCES", body)
                    Result.Success(body)
                } else {
                    Result.Error(response)
                }
            } catch (e: Exception) {
                Result.Exception(e)
            }
        } else {
            Result.Exception(ConnectivityException())
        }
    }


    /**
     * Loads one event's details. The id is appended to API.EVENT_DETAILS through a string
     * template, so a null eventid becomes the text null, and the coordinates go through
     * BodyParams.subEventsQuery as the query.
     */
    override suspend fun getSubEvents(latitude: Double?, longitude: Double?, eventid: String?): Result {
        var query = BodyParams.subEventsQuery(latitude, longitude)
        val url = API.EVENT_DETAILS + "$eventid"
        val header = header()

        Applog.d("get: $url")
        Applog.d("headerMap: ${header?.keys}")
        Applog.d("queryMap: $query")

        return if (!networkCall.internetConnection.isOnline())
            Result.Exception(ConnectivityException())
        else {
            try {

                // Header-only when the query is null, headers plus query otherwise; the Deferred
                // is awaited inside each branch.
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

    /**
     * A GET on API.CUSTOMERS with the caller's query map passed through unchanged; the handling
     * after the reply matches getSubEvents step for step.
     */
    override suspend fun getCustomers(completedEventsQuery: Map<String, String>?): Result
    {
        val url = API.CUSTOMERS
        val header = header()

        Applog.d("get: $url")
        Applog.d("headerMap: ${header?.keys}")
        Applog.d("queryMap: $completedEventsQuery")

        return if (!networkCall.internetConnection.isOnline())
            Result.Exception(ConnectivityException())
        else {
            try {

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

 
    /**
     * Fetches notifications from API.NOTIFICATION_LIST with the caller's optional query map and
     * returns the reply text.
     */
    override suspend fun getNotifications( notificationsQuery: Map<String, String>?): Result {
        val url = API.NOTIFICATION_LIST
        val headerMap = header()
        Applog.d("get: $url")

        Applog.d("headerMap: ${headerMap?.keys}")

        Applog.d("queryMap: $notificationsQuery")


        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        try {
            val response = (if (headerMap == null && notificationsQuery == null) {
                networkCall.apiInterface.get(url)
            } else if (notificationsQuery == null) {
                networkCall.apiInterface.get(url, headerMap!!)
            } else {
                networkCall.apiInterface.get(url,  headerMap!!, notificationsQuery)
            }).await()

            System.out.println(response.headers())
            System.out.println(response.raw())

            // The server reports its current app version and debug flag in the response headers
            if(response.headers().get("Version")!=null && response.headers().get("Debug")!=null){
                // The !! does not throw here, because the enclosing check has already found
                // Version non-null in the same headers.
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

    
    /**
     * Sends a profile update as a POST to API.UPDATE_PROFILE: every dataMap entry as a text/plain
     * field and every file in imageMap as a file part, always through the four-argument post
     * overload.
     */
    override suspend fun updateProfile(
        dataMap: Map<String, String>,
        imageMap: Map<String, File>?
    ): Result {
        val url = API.UPDATE_PROFILE
        val headerMap = header()

        Applog.d("post:  $url")
        Applog.d("headerMap: ${headerMap?.keys}")
        Applog.d("bodyMap: $dataMap")
        Applog.d("fileMap: $imageMap")

                Applog.d("fileType: image")
            val fileMediaType: MediaType? = MediaType.parse("image/*")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(ConnectivityException())
        }

        val map = HashMap<String, RequestBody>()
        for ((key, value) in dataMap) {
            map[key] = RequestBody.create(MediaType.parse("text/plain"), value)
        }



        // Each file becomes a form-data part named by its map key, with the file's own name as the
        // filename; key avatar with file me.png gives name avatar, filename me.png. A null
        // imageMap leaves the list empty, and the same post is still made.
        val parts = ArrayList<MultipartBody.Part>()
        if (imageMap != null) {
            for ((key, value) in imageMap) {
                // A RequestBody built from a File reads the file while the request is written, so
                // a missing or unreadable file fails during sending and is returned as
                // Result.Exception.
                val requestFile = RequestBody.create(fileMediaType, value)
                val body = MultipartBody.Part.createFormData(key, value.name, requestFile)
                parts.add(body)
            }
        }

        // The post overload needs a non-null header map; an empty HashMap stands in only if
        // header() returns null.
        val finalHeaderMap: Map<String, String> = headerMap ?: HashMap()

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

    /**
     * Sends a password update request to the server, then turns the reply into a Result and
     * broadcasts the version headers when present.
     */

    override suspend fun updateUserPassword(data: Map<String, String>?): Result {
        // Posts password fields to API.UPDATE_PASSWORD. The request is sent in one try block and
        // the reply read in a second, and a failure in either gives Result.Exception.
        val endPoint = API.UPDATE_PASSWORD

        var headers: Map<String, String>? = header()
        Applog.d("endpoint > $endPoint")
        // Only the field names are logged; the values hold the password.
        Applog.d("body > ${data?.keys}")
        Applog.d("header > ${headers?.keys}")

        if (networkCall.internetConnection.isOnline().not()) return Result.Exception(ConnectivityException())

        // Walks the keys, looks each value up again and wraps it as a text/plain RequestBody under
        // the same key. A null data map leaves this empty, and the header-only post is used.
        val map = HashMap<String, RequestBody>()
        if (data != null) {
            val it: Iterator<String> = data.keys.iterator()
            while (it.hasNext()) {
                val key: String = it.next()
                val pair = data[key]
                val value = RequestBody.create(MediaType.parse("text/plain"), pair)
                map[key] = value
            }
        }

        // Declared without a value; Kotlin requires each branch below to assign it exactly once
        // before it is read after the try.
        val response: Response<ResponseBody>
        try {
            // header() gives a map, so a null data map posts headers only and a non-null one posts
            // headers with the field map.
            if (headers != null || data != null) {
                if (data == null) {
                    response = networkCall.apiInterface.post(endPoint, headers!!).await()
                } else {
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

            if (response.headers().get("Version") != null && response.headers()
                    .get("Debug") != null
            ) {
                val version = response.headers().get("Version")
                val isBeta: Boolean = (response.headers().get("Debug").equals("1", true))

                val intent = Intent("APP_VERSION_CHECK")
                intent.putExtra("Version", version)
                intent.putExtra("Debug", isBeta)
                LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
            }


            if (response.isSuccessful) {
                // !! throws inside the try when a successful reply has no body, giving
                // Result.Exception; otherwise the body text is returned.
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

    /**
     * Leaves an event with a DELETE on API.LEAVE_EVENT plus the event id. The id is appended
     * without a separator, and a null event becomes the text null. The body fields come from
     * BodyParams.leaveEventMap().
     */
    override suspend fun leaveRequest(event: String?): Result {
        val bodyMap = BodyParams.leaveEventMap()
        val headerMap: Map<String, String>? = header()

        val endpoint = API.LEAVE_EVENT + event
        Applog.d("headerMap: ${headerMap?.keys}")
        Applog.d("bodyMap: $bodyMap")
        Applog.d("endpoint $endpoint")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(
                ConnectivityException()
            )
        }

        val requestBodyMap = HashMap<String, RequestBody>()
        if (bodyMap != null) {
            for (map in bodyMap) {
                requestBodyMap[map.key] = RequestBody.create(MediaType.parse("text/plain"), map.value)
            }
        }
        return try {
            // The first branch wins whenever both the header and body maps exist, sending the
            // DELETE with a body. A null bodyMap sends headers only, and both null sends a bare
            // DELETE.
            val response = when {
                headerMap != null && bodyMap != null -> {
                    networkCall.apiInterface.delete(endpoint, headerMap, requestBodyMap).await()
                }
                (headerMap == null && bodyMap == null) -> {
                    networkCall.apiInterface.delete(endpoint).await()
                }
                bodyMap == null -> {
                    networkCall.apiInterface.delete(endpoint, headerMap!!).await()
                }
                else -> {
                    networkCall.apiInterface.delete(endpoint, headerMap!!, requestBodyMap).await()
                }
            }
            // The DELETE reply goes through the same printing, version broadcast and Result
            // mapping as the GET and POST calls.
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

    /**
     * A GET on API.PACKAGES with the id appended directly, a null id becoming the text null, plus
     * the caller's optional query map.
     */
    override suspend fun getPackagesList(id: String?, queryMap: Map<String, String>?): Result {
        val endpoint = API.PACKAGES + id
        val headerMap: Map<String, String>? = header()

        Applog.d("get: $endpoint")
        Applog.d("headerMap: ${headerMap?.keys}")
        Applog.d("queryMap: $queryMap")

        if (!networkCall.internetConnection.isOnline()) {
            return Result.Exception(
                ConnectivityException()
            )
        }

        return try {
            val response =
                when {
                    // Branch order: both maps present sends headers and query, neither sends a
                    // bare get, and a null query with headers sends headers only.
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

    /**
     * Remote event data source: the join-event and sub-events network calls and their response handling.
     *
     * Members used here, declared in other parts of this class:
     *   fun header(): Map<String, String>
     */

    override suspend fun joinEvent(id: String?): Result {
        // The form fields come from BodyParams.joinEventMap(id), and the post goes to
        // API.JOIN_EVENT, as in joinLeg.
        val body = BodyParams.joinEventMap(id)
        val endPoint = API.JOIN_EVENT
        val header = header()

        Applog.d("endpoint > $endPoint")
        Applog.d("body > $body")
        Applog.d("header > ${header?.keys}")

        if (!networkCall.internetConnection.isOnline())
            return Result.Exception(ConnectivityException())

        val map = HashMap<String, RequestBody>()
        body?.forEach {
            map[it.key] = RequestBody.create(MediaType.parse("text/plain"), it.value)
        }

        // Sending has its own try, so a failed call returns Result.Exception at once. Branches run
        // in order: with headers but no body the first sends headers only, and with headers and a
        // body the second posts both.
        val response: Response<ResponseBody> = try {
            when {
                header != null && body == null -> {
                    networkCall.apiInterface.post(endPoint, header).await()
                }
                header != null || body != null -> {
                    networkCall.apiInterface.post(
                        endPoint,
                        header ?: HashMap(),
                        map
                    ).await()
                }
                else -> {
                    networkCall.apiInterface.post(endPoint).await()
                }
            }
        } catch (e: Exception) {
            return Result.Exception(e)
        }

        try {
            println(response.headers())
            println(response.raw())
            if (response.headers().get("Version") != null && response.headers()
                    .get("Debug") != null
            ) {
                val version = response.headers().get("Version")
                val debug = response.headers().get("Debug").equals("1", ignoreCase = true)

                val localIntent =
                    Intent("APP_VERSION_CHECK")
                localIntent.putExtra("Version", version)
                localIntent.putExtra("Debug", debug)
                LocalBroadcastManager.getInstance(AppClass.ctx)
                    .sendBroadcast(localIntent)
            }

            return if (response.isSuccessful) {
                // A success without a body leaves responseBody null, and !! throws inside the try,
                // which returns Result.Exception.
                val responseBody: String? = response.body()?.string()
                Log.d("SUCCES", responseBody!!)
                Result.Success(responseBody)

            } else Result.Error(response)

        } catch (e: Exception) {
            return Result.Exception(e)
        }
    }

    /**
     * Requests the sub-events of eventid from API.SUB_EVENTS joined with a slash, so eventid 42
     * gives SUB_EVENTS + "/42" and null gives "/null". The query carries the same fixed latitude
     * and longitude strings on every call, whereas getSubEvents takes its coordinates from the
     * caller.
     */
    override suspend fun getSubEventsForNotification(eventid: String?): Result {
        val queryMap: HashMap<String, String> = HashMap()
        queryMap["latitude"] = "28.5383"
        queryMap["longitude"] = "-81.3792"
        val endPoint = API.SUB_EVENTS + "/" + eventid
        val header = header()

        Applog.d("get: $endPoint")
        Applog.d("headerMap: ${header?.keys}")
        Applog.d("queryMap: $queryMap")

        if (!networkCall.internetConnection.isOnline())
            return Result.Exception(ConnectivityException())

        val response: Response<ResponseBody> = try {
            // This request always uses the three-argument get, since the query map is built here
            // and header() returns a map. A failed call returns Result.Exception from the catch.
            networkCall.apiInterface.get(endPoint, header!!, queryMap).await()
        } catch (e: Exception) {
            return Result.Exception(e)
        }

        try {
            println(response.headers())
            println(response.raw())
            // Same APP_VERSION_CHECK broadcast as the other requests: both headers are required,
            // and Debug is true only for "1" in any case.
            if (response.headers().get("Version") != null && response.headers()
                    .get("Debug") != null
            ) {
                val version = response.headers().get("Version")
                val debug = response.headers().get("Debug").equals("1", ignoreCase = true)

                val localIntent =
                    Intent("APP_VERSION_CHECK")
                localIntent.putExtra("Version", version)
                localIntent.putExtra("Debug", debug)
                LocalBroadcastManager.getInstance(AppClass.ctx)
                    .sendBroadcast(localIntent)
            }

            return if (response.isSuccessful) {
                val responseBody: String? = response.body()?.string()
                Log.d("SUCCES", responseBody!!)
                Result.Success(responseBody)

            } else Result.Error(response)

        } catch (e: Exception) {
            return Result.Exception(e)
        }
    }
}
