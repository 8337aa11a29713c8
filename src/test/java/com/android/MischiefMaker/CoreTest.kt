/*
 * Exercises the app-wide component and error parsing. The Robolectric application must be the
 * context the app holds. The session database and the preferences must round-trip values. The
 * Retrofit client must reach the backend's about page. Error bodies that are HTML rather than JSON
 * must still map to a message.
 */
package com.android.MischiefMaker

import org.robolectric.RuntimeEnvironment
import com.android.MischiefMaker.model.auth.ProfileModel
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.room.session.Session
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class CoreTest : AppTest() {
    @Test
    fun appComponentHandsOutDatabasePreferencesAndApi() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app === AppClass.ctx)
        val component = AppClass.appComponent

        val dao = component.provideDB().sessionDao()
        dao.insert(Session("7", "Bearer t", true, ProfileModel(id = "7", email = "a@example.com")))
        // The read goes through a second provideDB call and expects exactly the one inserted row.
        val stored = component.provideDB().sessionDao().getAll().single()
        assertEquals("a@example.com", stored.profileModel.email)
        assertTrue(stored.isActiveSession)

        component.sharedPrefMngr().putString("AUTH_TOKEN", "Bearer t")
        assertEquals("Bearer t", component.sharedPrefMngr().token)

        val reply = component.retrofitClient.get("api/content/about", mapOf("Accept" to "application/json")).await()
        assertEquals(200, reply.code())
        assertTrue(reply.body()!!.string().contains("\"slug\":\"about\""))
    }

    @Test
    fun errorBodiesThatAreNotJsonStillGiveAMessage() {
        // Each call wraps the same HTML body in an error response, so only the status code differs
        // between the two cases.
        fun html(code: Int) = parseError(Response.error<ResponseBody>(code, ResponseBody.create(MediaType.parse("text/html"), "<html>Forbidden</html>")))
        assertEquals(listOf("403 Unreacheable Request.", "Unable to parse 422"), listOf(html(403), html(422)))
    }
}
