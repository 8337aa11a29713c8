package com.android.MischiefMaker.room.session

/**
 * Suspending session store, so every call must run inside a coroutine.
 */
interface SessionDao {

    suspend fun delete(session: Session)


    suspend fun deleteAll()


    suspend fun getAll(): List<Session>


    suspend fun insert(session: Session)


}
