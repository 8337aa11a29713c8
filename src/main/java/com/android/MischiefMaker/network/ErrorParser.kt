/*
 * Turns a failed Retrofit response into something a caller can show, choosing a handler by HTTP
 * status code. Handlers that read the body do so through errorBody().string(), which OkHttp lets
 * be read only once. If the body is missing or not a JSON object, they fall back to fixed
 * messages. The result is typed Any because a 423 returns the Response itself instead of a string.
 */
package com.android.MischiefMaker.network

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

fun parseError(response: Response<ResponseBody>): Any {
    var errorMessage: Any = ""
    when (response.code()) {
        500 -> errorMessage = handle500Error()
        401 -> errorMessage = handle401Error(response)
        400 -> errorMessage = handle400Error(response)
        404 -> errorMessage = handle404Error()
        422 -> errorMessage = handle422Error(response)
        405 -> errorMessage = handle405Error()
        403 -> errorMessage = handle403Error(response)
        // The raw response is returned unparsed, so the caller gets a Response rather than a
        // String for this code.
        423 -> errorMessage = response
        else -> errorMessage = handleUnknownError()
    }

    return errorMessage
}

/**
 * Both this extension and the top-level function would compile to static parseError(Response) in
 * the same file class. The JvmName keeps their JVM signatures from clashing.
 */
@JvmName("parseErrorOf")
fun Response<ResponseBody>.parseError(): Any = parseError(this)

/**
 * Unwraps a nested "errors" object and then a nested "error" object before looking for "message".
 * This lets a body like {"errors":{"error":{"message":"x"}}} yield "x".
 */
fun handle423Error(response: Response<ResponseBody>): String {
    val code = response.code()
    val errors = response.errorBody()

    var errorsJSON = try {
        JSONObject(errors?.string())
    } catch (e: Exception) {
        return "Unable to parse 423"
    }
    if (code == 423) {
        if (errorsJSON.has("errors")) {
            errorsJSON = errorsJSON.getJSONObject("errors")
        }
        if (errorsJSON.has("error")) {
            errorsJSON = errorsJSON.getJSONObject("error")
        }
        if (errorsJSON.has("message"))
            return errorsJSON.getString("message")
    }
    return "Unable to parse 423"
}

fun handle403Error(response: Response<ResponseBody>): String {
    val errorsJSONString = response.errorBody()?.string()

    // A missing or non-JSON body yields the generic message.
    val errorsJSON = try {
        JSONObject(errorsJSONString)
    } catch (e: Exception) {
        return "403 Unreacheable Request."
    }

    if (errorsJSON.has("message")) {
        return errorsJSON.get("message").toString()
    }
    return "403 Unreacheable Request."
}

/**
 * Lookup order is a top-level or nested "message", then "error", then the first field holding a
 * non-empty array. For example, {"errors":{"email":["taken"]}} returns "taken".
 */
fun handle422Error(response: Response<ResponseBody>): String {
    val code = response.code()
    val errors = response.errorBody()


    var errorsJSON = try {
        JSONObject(errors?.string())
    } catch (e: Exception) {
        return "Unable to parse 422"
    }
    if (code == 422) {
        if (errorsJSON.has("errors")) {
            errorsJSON = errorsJSON.getJSONObject("errors")
        }
        if (errorsJSON.has("message")) {
            return errorsJSON.getString("message")
        }
        if (errorsJSON.has("error")) {
            return errorsJSON.getString("error")
        }

        val it = errorsJSON.keys()
        while (it.hasNext()) {
            val keyString = it.next()
            // Fields that are not arrays make getJSONArray throw. The exception is swallowed so
            // the loop moves on to the next key.
            try {
                val errorArray = errorsJSON.getJSONArray(keyString)
                if (errorArray.length() > 0)
                    return errorArray.getString(0)
            } catch (e: Exception) {
            }
        }
    } else {
        if (errorsJSON.has("message"))
            return errorsJSON.getString("message")
    }
    return "Unable to parse 422"
}

fun handle401Error(response: Response<ResponseBody>): String {
    val errorsJSONString = response.errorBody()?.string()

    try {
        // A null body becomes "", which JSONObject rejects. The catch then returns an empty string
        // rather than the 401 fallback text.
        val errorsJSON = JSONObject(if (errorsJSONString != null) errorsJSONString else "")

        if (errorsJSON.has("message")) {
            return errorsJSON.get("message").toString()
        }
        return "401 Unreacheable Request."
    } catch (e: Exception) {
        return ""
    }

}

fun handle400Error(response: Response<ResponseBody>): String {
    return "400 Unreacheable Request."
}

fun handle404Error(): String {
    return "404 Not found."
}

fun handle405Error(): String {
    return "405 Method not allowed."
}

fun handle500Error(): String {
    return "500 server error."
}

fun handleUnknownError(): String {
    return "Unhandled"
}
