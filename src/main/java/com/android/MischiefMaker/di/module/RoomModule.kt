package com.android.MischiefMaker.di.module

import android.content.Context
import androidx.room.Room
import com.android.MischiefMaker.R
import com.android.MischiefMaker.room.MisChiefDatabase
import dagger.Module
import dagger.Provides
import kotlin.jvm.Synchronized

@Module
class RoomModule {
    /**
     * The application component calls this once and shares the database. A schema change with
     * no migration wipes stored data.
     */
    @Provides
    @Synchronized
    fun providesDatabase(context: Context): MisChiefDatabase {
        return Room.databaseBuilder(context,
                MisChiefDatabase::class.java, context.getString(R.string.db_name))
                .fallbackToDestructiveMigration()
                .build()
    }
}
