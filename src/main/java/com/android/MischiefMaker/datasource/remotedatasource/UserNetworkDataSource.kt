/*
 * Declares the suspend contract for account calls: login by credentials or external token,
 * sign-up, password reset, profile fetches, push token registration and GPS settings. Every method
 * returns the shared Result type.
 */
package com.android.MischiefMaker.datasource.remotedatasource

import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.util.FetchLevel

import java.io.File

interface UserNetworkDataSource {
    suspend fun login(map: Map<String, String>?): Result
    suspend fun getProfile(): Result
    /**
     * Overload that lets the caller choose a FetchLevel.
     */
    suspend fun getProfile(fetchLevel: FetchLevel): Result
    suspend fun loginViaFacebook(token:String?) : Result
    suspend fun loginViaGoogle(token:String?) : Result
    /**
     * Sign-up fields are required, while file uploads are optional.
     */
    suspend fun signUpProcess(
        map: Map<String, String>,
        fileMap: Map<String, File>?
    ): Result
    suspend fun forGotPasswordProcess(map: Map<String, String>?): Result
    suspend fun getEmperalKey(apiVersion: String): Result
    suspend fun getDataForWebView(loadUrl:String): Result
    suspend fun updateFCMWithToken(token:String?,fcm:String?): Result
    /**
     * Sends the enabled flag together with the range as a Float.
     */
    suspend fun updateGPSSettings(gpsEnable: Boolean, gpsRange: Float): Result
    suspend fun isAppOpen(): Result
}
