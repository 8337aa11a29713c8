/*
 * Defines the user contract for email, Facebook and Google login, sign-up, password recovery,
 * profile, FCM and GPS settings calls, each returning a network Result. It also covers local
 * Session storage, whose members return Unit or a list instead of a Result. The multi-session
 * login variants take an FCM token alongside the credentials.
 */
package com.android.MischiefMaker.datasource.repository

import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.room.session.Session
import com.android.MischiefMaker.util.FetchLevel

import java.io.File

interface UserRepository {
    suspend fun loginNewSession(email: String, pass: String, fcm: String): Result
    suspend fun kickSession(newSession: Session?, fcm: String?): Result
    suspend fun logoutSession(newSession: Session?, fcm: String): Result
    suspend fun login(map : Map<String, String>): Result
    suspend fun loginViaFacebook(token: String): Result
    suspend fun loginViaGoogle(token: String): Result
    suspend fun signUpProcess(map : Map<String, String>,fileMap : Map<String,File>?): Result
    suspend fun forgotPasswordProcess(map : Map<String, String>): Result
    suspend fun getEmperalKey(apiVersion: String): Result

    suspend fun isAppOpen(): Result
    suspend fun updateFCM(fcm: String): Result
    /**
     * Overload taking a FetchLevel; the no-argument getProfile below is a separate member that
     * callers choose between.
     */
    suspend fun getProfile(fetchLevel: FetchLevel): Result
    /**
     * The session storage members have no Result wrapper, so a failure reaches the caller as a
     * thrown exception, not as a Result value.
     */
    suspend fun storeUserSession(session: Session)
    suspend fun getProfile(): Result
    suspend fun updateSession(session: Session)
    suspend fun getAllUserSessions(): List<Session>
    suspend fun clearAllUserSession()
    suspend fun getDataForWebView(loadUrl: String): Result
    suspend fun updateGPSSettings(gpsEnable: Boolean, gpsRange: Float): Result
    suspend fun deleteSession(session: Session)
    suspend fun loginNewSessionViaFacebook(token: String,fcm: String): Result
    suspend fun loginNewSessionViaGoogle(token: String,fcm:String): Result
}
