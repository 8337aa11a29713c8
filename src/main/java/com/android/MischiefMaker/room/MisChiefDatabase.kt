/*
 * A Room database whose only table holds Session rows, reached through sessionDao. The nested
 * converter lets Room store a Session's ProfileModel as a single text column.
 */
package com.android.MischiefMaker.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.android.MischiefMaker.model.auth.ProfileModel
import com.android.MischiefMaker.di.scope.ApplicationScope
import com.android.MischiefMaker.room.session.Session
import com.android.MischiefMaker.room.session.SessionDao
import com.google.gson.Gson

@ApplicationScope
@Database(entities = [Session::class], version = 1, exportSchema = false)
@TypeConverters(MisChiefDatabase.ProfileConverter::class)
abstract class MisChiefDatabase : RoomDatabase() {

    abstract fun sessionDao() : SessionDao

    /** A session's profile is kept as its JSON. */
    class ProfileConverter {
        @TypeConverter
        fun toJson(profile: ProfileModel): String = Gson().toJson(profile)

        @TypeConverter
        fun fromJson(json: String): ProfileModel = Gson().fromJson(json, ProfileModel::class.java)
    }
}
