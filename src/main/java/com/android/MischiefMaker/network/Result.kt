/*
 * The outcome of a network call: a parsed body of any type, an error response, or a caught
 * exception.
 */
package com.android.MischiefMaker.network

import okhttp3.ResponseBody
import retrofit2.Response

sealed class Result {
    class Success(var body: Any) : Result()
    class Error(var errorBody: Response<ResponseBody>) : Result()
    class Exception(var exception: java.lang.Exception) : Result()
}
