/*
 * Dagger module supplying three Android system services: input method, connectivity and location.
 * Each is obtained from the injected Context with getSystemService and cast to its manager type.
 * All three are application-scoped, so a component keeps one instance of each.
 */
package com.android.MischiefMaker.di.module

import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.view.inputmethod.InputMethodManager
import com.android.MischiefMaker.di.scope.ApplicationScope
import dagger.Module
import dagger.Provides

@Module
class SystemServicesModule {
    @ApplicationScope
    @Provides
    fun provideInputMedthodManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @ApplicationScope
    @Provides
    fun provideConnectivityManager(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @ApplicationScope
    @Provides
    fun providesLocationManager(context: Context): LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
}
