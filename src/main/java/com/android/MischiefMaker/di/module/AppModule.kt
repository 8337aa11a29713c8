/*
 * Provides a Glide RequestManager made from AppClass.ctx, and the application scope makes the
 * component reuse that one instance for every injection.
 */
package com.android.MischiefMaker.di.module

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.di.scope.ApplicationScope
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import dagger.Module
import dagger.Provides
import kotlin.jvm.Synchronized

@Module
class AppModule{
    @ApplicationScope
    @Provides
    @Synchronized
    fun provideGlide(): RequestManager {
       return  Glide.with(AppClass.ctx)
    }
}
