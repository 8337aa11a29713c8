/*
 * An OkHttp interceptor that passes each request on and returns its response at once. When the
 * response is a 401, it takes the Authorization header that was sent and starts a coroutine on the
 * IO dispatcher. That coroutine deletes the stored session holding that token, marks the first
 * remaining session active and writes the list back. It then updates shared preferences and sends
 * a local "USERBLOCKED" broadcast. The class is its own CoroutineScope, so cleanup jobs run after
 * intercept has returned.
 */
package com.android.MischiefMaker.network

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.di.scope.ApplicationScope
import com.android.MischiefMaker.room.MisChiefDatabase
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.util.updateUserSession
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Interceptor
import okhttp3.Response

@ApplicationScope
class RequestInterceptor @Inject constructor(
    private val db: MisChiefDatabase,
    private val sharedPrefMgr: SharedPrefMgr) : Interceptor,
    CoroutineScope by CoroutineScope(Dispatchers.IO) {

    val TAG=javaClass.name

    /**
     * Runs one cleanup at a time: when two 401s arrive for the same token, the second finds no
     * matching session and stops.
     */
    private val sessionMutex = Mutex()


    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val builder = request.newBuilder()
        // The builder applies no changes, so request1 has the same headers as the original
        // request.
        val request1 = builder.build()

        val response = chain.proceed(request1)

        // The caller still gets the 401 response; cleanup runs in the background and is not
        // awaited.
        if (response.code() == 401) {
            // The token comes from the request that was actually sent, so the session removed is
            // the one that was rejected.
            val requestedToken = request1.headers()["Authorization"]
            handleUnAuthorizeUser(requestedToken)
        }

        return response
    }

    /**
     * The lock covers only the check and the launch; the database work runs later on the IO
     * dispatcher, one cleanup at a time under sessionMutex.
     */
    @Synchronized
    private fun handleUnAuthorizeUser(requestedToken: String?) {


        // Requests sent without an Authorization header trigger no cleanup.
        if (requestedToken.isNullOrEmpty())
            return

        // Drop the session whose token was rejected, activate the next one and notify the UI
        launch { sessionMutex.withLock {

            val deleteToken = db.sessionDao().getAll().find { it.access_token == requestedToken }

            // If no stored session has this token, the coroutine ends here with no broadcast.
            deleteToken?.apply {


                db.sessionDao().delete(this)

            } ?: return@launch


            val sessionList = db.sessionDao().getAll()
            // On an empty list nothing is flagged, but updateUserSession is still called.
            sessionList.firstOrNull()?.isActiveSession = true

            sessionList?.forEach {
                db.sessionDao().insert(it)
            }

            sessionList.updateUserSession(sharedPrefMgr)

            val intent=Intent("USERBLOCKED")
            LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)

        } }

    }

    /**
     * Sends the same broadcast as the cleanup path but leaves stored sessions untouched.
     */
    fun sendBlockUserBroadcaste(){
        val intent=Intent("USERBLOCKED")
        LocalBroadcastManager.getInstance(AppClass.ctx).sendBroadcast(intent)
    }
}
