package com.android.MischiefMaker.room

import androidx.room.RoomDatabase
import com.android.MischiefMaker.di.scope.ApplicationScope
import com.android.MischiefMaker.room.session.SessionDao

@ApplicationScope
abstract class MisChiefDatabase : RoomDatabase() {

    /**
     * The single DAO through which sessions are read and written.
     */
    abstract fun sessionDao() : SessionDao
}
