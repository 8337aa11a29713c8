/*
 * Assembles the network stack. A Gson-backed converter and a coroutine call adapter are fed into a
 * Retrofit instance, and that instance creates the ApiInterface implementation. Each of the four
 * is application-scoped and built once per component. The OkHttpClient comes from the component's
 * graph, not from this module.
 */
package com.android.MischiefMaker.di.module

import com.android.MischiefMaker.di.scope.ApplicationScope
import com.android.MischiefMaker.network.API
import com.android.MischiefMaker.network.ApiInterface
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class RetrofitServiceModule {

    @ApplicationScope
    @Provides
    fun getRetroFitClient(retrofit: Retrofit): ApiInterface = retrofit.create(ApiInterface::class.java)


    @ApplicationScope
    @Provides
    fun retrofit(okHttpClient: OkHttpClient, callAdapterFactory: CoroutineCallAdapterFactory, gsonConverterFactory: GsonConverterFactory): Retrofit {
        // Relative endpoint paths in ApiInterface resolve against API.BASE_URL. Retrofit rejects a
        // base URL whose path does not end with a slash.
        return Retrofit.Builder()
                .baseUrl(API.BASE_URL)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(gsonConverterFactory)
                .client(okHttpClient)
                .build()
    }

    @ApplicationScope
    @Provides
    fun provideCoroutineCallAdapter(): CoroutineCallAdapterFactory {
        return CoroutineCallAdapterFactory()
    }

    @ApplicationScope
    @Provides
    fun provideGsonConverter(gson: Gson): GsonConverterFactory {
        return GsonConverterFactory.create(gson)
    }


}
