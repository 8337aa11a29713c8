/*
 * Dagger component at application scope that assembles eight modules and exposes app-wide objects:
 * context, Retrofit API interface, Room database, Gson, Glide request manager, shared preferences
 * and system services. ScreenComponent lists it as a dependency, so only what is declared here is
 * visible to screen-level bindings.
 */
package com.android.MischiefMaker.di.component

import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.view.inputmethod.InputMethodManager

import com.android.MischiefMaker.di.module.AppModule
import com.android.MischiefMaker.di.module.ContextModule
import com.android.MischiefMaker.di.module.GsonModule
import com.android.MischiefMaker.di.module.NetworkModule
import com.android.MischiefMaker.di.module.RetrofitServiceModule
import com.android.MischiefMaker.di.module.RoomModule
import com.android.MischiefMaker.di.module.StorageModule
import com.android.MischiefMaker.di.module.SystemServicesModule
import com.android.MischiefMaker.di.scope.ApplicationScope
import com.android.MischiefMaker.network.ApiInterface
import com.android.MischiefMaker.room.MisChiefDatabase
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.bumptech.glide.RequestManager
import com.google.gson.Gson

import dagger.Component

/**
 * Bindings annotated with ApplicationScope are created once per instance of this component.
 */
@ApplicationScope
@Component(modules = [(RetrofitServiceModule::class),(ContextModule::class),(RoomModule::class),(GsonModule::class),(SystemServicesModule::class),(StorageModule::class),(AppModule::class),(NetworkModule::class)])
interface AppComponent{
    val context: Context
    val retrofitClient: ApiInterface
    fun provideDB(): MisChiefDatabase
    fun gson(): Gson
    fun glide(): RequestManager
    fun sharedPrefMngr(): SharedPrefMgr
    val connectivityManager : ConnectivityManager
    fun providesLocationManager(): LocationManager
    val inputMethodManager : InputMethodManager
}
