/*
 * Supplies a LocationManager from the injected Context's location service; being unscoped, each
 * injection repeats the lookup.
 */
package com.android.MischiefMaker.di.module

import android.content.Context
import android.location.LocationManager
import dagger.Module
import dagger.Provides

@Module
class ScreenModules {
    @Provides
    fun providesLocationManager(context: Context): LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
}
