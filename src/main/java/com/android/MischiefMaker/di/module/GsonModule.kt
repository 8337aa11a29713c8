/*
 * Provides a single default-configured Gson for each application-scoped component.
 */
package com.android.MischiefMaker.di.module

import com.android.MischiefMaker.di.scope.ApplicationScope
import com.google.gson.Gson
import dagger.Module
import dagger.Provides

@Module
class GsonModule {
    @Provides
    @ApplicationScope
    fun provideGson() = Gson()
}
