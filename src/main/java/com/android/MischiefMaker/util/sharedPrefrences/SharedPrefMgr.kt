/*
 * Application-wide wrapper over the injected SharedPreferences that reads and writes strings and
 * booleans and stores objects as Gson JSON strings under the keys in SharedPrefConst. The
 * preferences field is filled by field injection, so no accessor works before injection has run.
 */
package com.android.MischiefMaker.util.sharedPrefrences

import android.content.SharedPreferences

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.di.scope.ApplicationScope
import com.android.MischiefMaker.model.auth.ProfileModel
import com.google.gson.Gson

import javax.inject.Inject

import org.json.JSONException

@ApplicationScope
class SharedPrefMgr @Inject constructor() {
    @Inject
    lateinit var preferences: SharedPreferences


    private val TAG = SharedPrefMgr::class.java.simpleName

    /**
     * Taken from the application component while this object is constructed, so it is set before
     * the preferences field is injected.
     */
    val gson: Gson = AppClass.appComponent.gson()


    object SharedPrefConst {
        const val SHARED_PREF_FILE = "MischiefMaker_Pref_file"
        const val EMAIL_LIST = "emailList"
        const val AUTH_TOKEN = "AUTH_TOKEN"
        const val AUTH_TOKEN_1 = "AUTH_TOKEN_1"
        const val AUTH_TOKEN_2 = "AUTH_TOKEN_2"
        const val PROFILE = "PROFILE"
        const val PROFILE_1 = "PROFILE_1"
        const val PROFILE_2 = "PROFILE_2"
        const val FILTER_TYPE = "FILTER_TYPE"
    }

    fun getString(key: String, defaultValue: String): String = preferences.getString(key, defaultValue)!!

    fun getProfile(): ProfileModel? {
        val profile = preferences.getString(SharedPrefConst.PROFILE, "")
        println("USER PROFILE $profile")
        return if (profile != null) {
            gson.fromJson<ProfileModel>(profile, ProfileModel::class.java)
        } else  null
    }

    fun putString(key: String, value: String) {
        // Values may hold tokens, so only the key is logged
        println(key)
        // apply() updates the in-memory values at once and writes them to disk in the background,
        // without reporting failure.
        preferences.edit().putString(key, value).apply()
    }

    val token: String
        get() {
            println("ACCESS TOKEN requested")
            return preferences.getString(SharedPrefConst.AUTH_TOKEN, "")!!
        }


    @Throws(JSONException::class)
    fun putObject(key: String, obj: Any) {
        putString(key, gson.toJson(obj).toString())
    }

    /**
     * Reads the key as a string and parses it into classOfT; any exception is printed and turned
     * into a null result.
     */
    fun <T> getObject(key: String, classOfT: Class<T>): T? {
        return try {
            gson.fromJson(getString(key, ""), classOfT)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun putBoolean(emptyEventHandling: String, b: Boolean) {
        preferences.edit().putBoolean(emptyEventHandling, b).apply()
    }

    /**
     * A missing key yields true unless another default is passed.
     */
    fun getBoolean(key: String, defaultValue: Boolean = true): Boolean = preferences.getBoolean(key, defaultValue)

}
