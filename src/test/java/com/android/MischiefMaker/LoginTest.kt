package com.android.MischiefMaker

import com.android.MischiefMaker.ui.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J3: log in by email. */
class LoginTest : AppTest() {
    @Test
    fun emailAndPasswordReachHomeWithTokenProfileAndSession() {
        val email = newUser(name = "Lena Login")
        val home = loginAs(email)
        assertTrue(home is HomeActivity)
        val prefs = AppClass.appComponent.sharedPrefMngr()
        assertTrue(prefs.token.startsWith("Bearer "))
        assertEquals(email, prefs.getProfile()!!.email)
        val session = runBlocking { AppClass.appComponent.provideDB().sessionDao().getAll() }.single()
        assertEquals(prefs.token, session.access_token)
        assertTrue(session.isActiveSession)
    }
}
