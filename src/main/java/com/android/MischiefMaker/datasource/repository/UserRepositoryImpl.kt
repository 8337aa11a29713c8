/*
 * Routes user sign-in, profile and session operations either to the network data source or to the
 * local session store. Each social or email login runs a fixed chain: authenticate, parse the
 * access token with Gson, send the FCM value under a "Bearer" token, parse the reply as the
 * profile, build a Session, then send one more FCM update with an empty token. A call that does
 * not return Result.Success ends the chain, and its Result is returned unchanged. Session storage,
 * listing, update and deletion go to the local data source.
 */
package com.android.MischiefMaker.datasource.repository

import com.android.MischiefMaker.datasource.Repository
import com.android.MischiefMaker.datasource.localdatasource.UserLocalDataSource
import com.android.MischiefMaker.datasource.remotedatasource.UserNetworkDataSource
import com.android.MischiefMaker.model.auth.AuthResponseModel
import com.android.MischiefMaker.model.auth.ProfileModel
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.room.session.Session
import com.android.MischiefMaker.util.FetchLevel
import com.google.gson.Gson

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Gson is used only to turn login and FCM response bodies into AuthResponseModel and ProfileModel.
 * The network data source is a public property, while the other two dependencies are private.
 */
class UserRepositoryImpl @Inject constructor
    (
    val userNetworkDataSource: UserNetworkDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val gson: Gson
) : Repository(), UserRepository {
    // A null session or a null access token becomes an empty token. Because fcm.toString() is
    // called on a nullable String, a null fcm is sent as the text "null".
    override suspend fun kickSession(newSession: Session?, fcm: String?): Result {
        val token = newSession?.access_token ?: ""
        return userNetworkDataSource.updateFCMWithToken(token, fcm.toString())    }

    override suspend fun isAppOpen(): Result {
        return  userNetworkDataSource.isAppOpen()
    }
    override suspend fun loginViaGoogle(token: String): Result {
        return userNetworkDataSource.loginViaGoogle(token)
    }

    override suspend fun loginViaFacebook(token: String): Result {
        return userNetworkDataSource.loginViaFacebook(token)
    }

    override suspend fun updateGPSSettings(gpsEnable: Boolean, gpsRange: Float): Result {
        return userNetworkDataSource.updateGPSSettings(gpsEnable, gpsRange)
    }

    override suspend fun getEmperalKey(apiVersion: String): Result {
        return userNetworkDataSource.getEmperalKey(apiVersion)
    }

    override suspend fun updateFCM(fcm: String): Result {
        // Sends the FCM value with an empty token, not the current session's token.
        return userNetworkDataSource.updateFCMWithToken("", fcm)
    }

    // Makes two calls in order. The first sends a fixed string with an empty token. If that call
    // fails, its Result is returned and the second call is not made. The fcm parameter is used
    // only in the second call, with the session's token.
    override suspend fun logoutSession(newSession: Session?, fcm: String): Result {

        val result =  userNetworkDataSource.updateFCMWithToken("", "mischeifmaker")

        if (result !is Result.Success) {
            return  result
        }

        val token = newSession?.access_token ?: ""
        return userNetworkDataSource.updateFCMWithToken(token, fcm)
    }


    // Returns Result.Success holding a Session, or the first non-Success Result in the chain. The
    // login response body is read through toString() before parsing, so the body must print as
    // JSON.
    override suspend fun loginNewSession(email: String, pass: String, fcm: String): Result {
        val body = BodyParams.login(email, pass)

        val result = userNetworkDataSource.login(body)

        if (result !is Result.Success) {
            return  result
        }

        val authModel = gson.fromJson(result.body.toString(), AuthResponseModel::class.java)
        // The raw access token gets a "Bearer " prefix. For example, "abc" becomes "Bearer abc",
        // and this prefixed value is both sent and stored in the Session.
        val token = "Bearer ${authModel.accessToken}"

        val fcmResult = userNetworkDataSource.updateFCMWithToken(token, fcm)

        if (fcmResult !is Result.Success) {
            return  fcmResult
        }

        val profileModel = gson.fromJson(fcmResult.body.toString(), ProfileModel::class.java)
        // When the profile has no id, the current epoch milliseconds, as text, are used as the
        // session id instead.
        val session = Session((profileModel.id ?: System.currentTimeMillis().toString()), token, false, profileModel)

        // The built session is returned only if this last update also succeeds. Otherwise the
        // Session is discarded even though login and the profile fetch succeeded.
        val resultFinal =  userNetworkDataSource.updateFCMWithToken("", "mischeifmaker")

        return if (resultFinal !is Result.Success) {
            resultFinal
        } else {
            Result.Success(session)
        }
    }

    // Same chain and failure handling as loginNewSession, but it starts from loginViaGoogle with
    // the given token.
    override suspend fun loginNewSessionViaGoogle(token: String, fcm: String): Result {

        val result = userNetworkDataSource.loginViaGoogle(token)

        if (result !is Result.Success) {
            return  result
        }

        val authModel = gson.fromJson(result.body.toString(), AuthResponseModel::class.java)
        val bearerToken = "Bearer ${authModel.accessToken}"

        val fcmResult = userNetworkDataSource.updateFCMWithToken(bearerToken, fcm)

        if (fcmResult !is Result.Success) {
            return  fcmResult
        }

        val profileModel = gson.fromJson(fcmResult.body.toString(), ProfileModel::class.java)
        val session = Session((profileModel.id ?: System.currentTimeMillis().toString()), bearerToken, false, profileModel)

        val resultFinal =  userNetworkDataSource.updateFCMWithToken("", "mischeifmaker")

        return if (resultFinal !is Result.Success) {
            resultFinal
        } else {
            Result.Success(session)
        }    }

    // Same chain as loginNewSessionViaGoogle, but it starts from loginViaFacebook.
    override suspend fun loginNewSessionViaFacebook(token: String, fcm: String): Result {
        val result = userNetworkDataSource.loginViaFacebook(token)

        if (result !is Result.Success) {
            return  result
        }

        val authModel = gson.fromJson(result.body.toString(), AuthResponseModel::class.java)
        val bearerToken = "Bearer ${authModel.accessToken}"

        val fcmResult = userNetworkDataSource.updateFCMWithToken(bearerToken, fcm)

        if (fcmResult !is Result.Success) {
            return  fcmResult
        }

        val profileModel = gson.fromJson(fcmResult.body.toString(), ProfileModel::class.java)
        val session = Session((profileModel.id ?: System.currentTimeMillis().toString()), bearerToken, false, profileModel)

        val resultFinal =  userNetworkDataSource.updateFCMWithToken("", "mischeifmaker")

        return if (resultFinal !is Result.Success) {
            resultFinal
        } else {
            Result.Success(session)
        }
    }

    // Session reads and writes below this point pass straight to the local data source. Only
    // storeUserSession changes dispatcher.
    override suspend fun deleteSession(session: Session) {

        return userLocalDataSource.deleteSession(session)
    }

    override suspend fun updateSession(session: Session) {
        return userLocalDataSource.updateSession(session)
    }

    override suspend fun getAllUserSessions(): List<Session> {
        return userLocalDataSource.getAllUserSession()
    }

    override suspend fun clearAllUserSession() {
        return userLocalDataSource.clearAllSession()
    }

    override suspend fun storeUserSession(session: Session) {
        // Suspends until the store finishes on the Default dispatcher, so the session is stored
        // before this call returns.
        withContext(Dispatchers.Default) {

            userLocalDataSource.storeSession(session)
        }
    }

    override suspend fun signUpProcess(map: Map<String, String>, fileMap: Map<String, File>?): Result {
        return userNetworkDataSource.signUpProcess(map, fileMap)
    }

    override suspend fun getDataForWebView(loadUrl:String): Result  {
        // These calls, and those below, switch to Dispatchers.Default. The earlier network calls
        // run in the caller's context.
        return withContext(Dispatchers.Default) {
            userNetworkDataSource.getDataForWebView(loadUrl)
        }
    }

    override suspend fun forgotPasswordProcess(map: Map<String, String>): Result {
        return withContext(Dispatchers.Default) {
            userNetworkDataSource.forGotPasswordProcess(map)
        }
    }

    override suspend fun login(map: Map<String, String>): Result {
        return withContext(Dispatchers.Default) {
            userNetworkDataSource.login(map)
        }
    }

    override suspend fun getProfile(): Result {
        return withContext(Dispatchers.Default) {
            userNetworkDataSource.getProfile()    }
    }

    // Same as the no-argument getProfile, but it passes a FetchLevel through to the data source.
    override suspend fun getProfile(fetchLevel: FetchLevel): Result {
        return withContext(Dispatchers.Default) {
            userNetworkDataSource.getProfile(fetchLevel)
        }
    }
}
