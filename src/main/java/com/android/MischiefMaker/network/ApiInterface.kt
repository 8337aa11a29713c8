/*
 * Retrofit service of generic verbs: GET, POST and DELETE. Each verb is overloaded by how much it
 * sends, from the bare URL up to headers, query parameters, multipart fields and file parts. Every
 * method returns a Deferred of the raw Response with an unparsed ResponseBody. The caller awaits
 * it and reads status and body itself, since nothing here turns the body into objects.
 */
package com.android.MischiefMaker.network

import kotlinx.coroutines.Deferred
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Every call takes its full path (relative to the base URL, or absolute); fields go as multipart parts.
 */
interface ApiInterface {
    @GET
    fun get(@Url url: String): Deferred<Response<ResponseBody>>

    @GET
    fun get(@Url url: String, @HeaderMap headerMap: Map<String, String?>): Deferred<Response<ResponseBody>>

    @GET
    fun get(@Url url: String, @HeaderMap headerMap: Map<String, String?>, @QueryMap queryMap: Map<String, String?>?): Deferred<Response<ResponseBody>>

    @POST
    fun post(@Url url: String): Deferred<Response<ResponseBody>>

    @POST
    fun post(@Url url: String, @HeaderMap headerMap: Map<String, String?>): Deferred<Response<ResponseBody>>

    @Multipart
    @POST
    fun post(@Url url: String, @HeaderMap headerMap: Map<String, String?>, @PartMap bodyMap: Map<String, @JvmSuppressWildcards RequestBody>): Deferred<Response<ResponseBody>>

    @Multipart
    @POST
    fun post(@Url url: String, @HeaderMap headerMap: Map<String, String?>, @PartMap bodyMap: Map<String, @JvmSuppressWildcards RequestBody>, @Part parts: List<MultipartBody.Part>): Deferred<Response<ResponseBody>>

    @HTTP(method = "DELETE")
    fun delete(@Url url: String): Deferred<Response<ResponseBody>>

    @HTTP(method = "DELETE")
    fun delete(@Url url: String, @HeaderMap headerMap: Map<String, String?>): Deferred<Response<ResponseBody>>

    @Multipart
    @HTTP(method = "DELETE", hasBody = true)
    fun delete(@Url url: String, @HeaderMap headerMap: Map<String, String?>, @PartMap bodyMap: Map<String, @JvmSuppressWildcards RequestBody>): Deferred<Response<ResponseBody>>
}
