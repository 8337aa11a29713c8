/*
 * Forwards session storage calls to the injected database's session DAO, one DAO call per suspend
 * method.
 */
package com.android.MischiefMaker.datasource.localdatasource

import com.android.MischiefMaker.room.MisChiefDatabase
import com.android.MischiefMaker.room.session.Session

import javax.inject.Inject

class UserLocalDataSource @Inject constructor(val db: MisChiefDatabase) {

    suspend fun storeSession(session: Session) = db.sessionDao().insert(session)
    suspend fun clearAllSession() = db.sessionDao().deleteAll()
    suspend fun getAllUserSession() = db.sessionDao().getAll()
    /**
     * Reuses insert, so updating relies on how the DAO's insert treats an existing session.
     */
    suspend fun updateSession(session: Session) = db.sessionDao().insert(session)
    suspend fun deleteSession(session: Session) = db.sessionDao().delete(session)

}
