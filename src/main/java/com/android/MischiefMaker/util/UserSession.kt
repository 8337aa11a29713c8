package com.android.MischiefMaker.util

import com.android.MischiefMaker.room.session.Session
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr

/**
 * Makes the active session the signed-in user: its token and profile go to the preferences the
 * rest of the app reads. With no active session both are cleared.
 */
fun List<Session>.updateUserSession(sharedPrefMgr: SharedPrefMgr) {
    val active = find { it.isActiveSession }
    sharedPrefMgr.putString(SharedPrefMgr.SharedPrefConst.AUTH_TOKEN, active?.access_token ?: "")
    if (active != null) sharedPrefMgr.putObject(SharedPrefMgr.SharedPrefConst.PROFILE, active.profileModel)
    else sharedPrefMgr.putString(SharedPrefMgr.SharedPrefConst.PROFILE, "")
}

@JvmName("updateUserSessionOf")
fun updateUserSession(sessions: List<Session>, sharedPrefMgr: SharedPrefMgr) = sessions.updateUserSession(sharedPrefMgr)
