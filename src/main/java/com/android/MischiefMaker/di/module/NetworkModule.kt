package com.android.MischiefMaker.di.module

import com.android.MischiefMaker.di.scope.ApplicationScope
import com.android.MischiefMaker.network.RequestInterceptor
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient

@Module
class NetworkModule {
    /**
     * One client for the whole app; every request passes through the RequestInterceptor.
     */
    @ApplicationScope
    @Provides
    fun okhttpClient(requestInterceptor: RequestInterceptor): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(requestInterceptor).build()
}
