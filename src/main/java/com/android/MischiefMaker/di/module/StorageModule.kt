/*
 * Provides the app's private SharedPreferences file, opened from AppClass.ctx. The application
 * scope keeps one instance per component.
 */
package com.android.MischiefMaker.di.module

import android.content.Context
import android.content.SharedPreferences
import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.di.scope.ApplicationScope
import dagger.Module
import dagger.Provides

@Module()
class StorageModule{
    @ApplicationScope
    @Provides
    fun provideSharedPreferences(): SharedPreferences {
        val ctx = AppClass.ctx
        return ctx.getSharedPreferences("MischiefMaker_Pref_file", Context.MODE_PRIVATE)
    }

}
