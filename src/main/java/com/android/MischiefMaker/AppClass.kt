/*
 * Sets up process-wide state when the application starts. It stores itself in the companion's ctx,
 * builds the Dagger AppComponent around a ContextModule, overrides the SERIF font with an asset
 * font and initializes PRDownloader. Other code reads appComponent and ctx through the companion,
 * so both are valid only after onCreate has run.
 */
package com.android.MischiefMaker

import android.app.Activity
import android.app.Application
import com.android.MischiefMaker.di.component.AppComponent
import com.android.MischiefMaker.di.component.DaggerAppComponent
import com.android.MischiefMaker.di.module.ContextModule
import com.android.MischiefMaker.util.TypefaceUtil
import com.downloader.PRDownloader
import java.lang.ref.WeakReference

class AppClass : Application() {

    public override fun onCreate() {
        super.onCreate()

        ctx = this
        appComp = DaggerAppComponent
            .builder()
            .contextModule(ContextModule(this))
            .build()

        TypefaceUtil.overrideFont(
            applicationContext,
            "SERIF",
            "fonts/Poppins-Regular.ttf"
        ) // font from assets
        PRDownloader.initialize(applicationContext)
    }

    companion object {
        /**
         * Nothing in this class assigns mContext, so it stays null unless other code sets it.
         */
        var mContext: WeakReference<Activity>? = null
        // Reference of the Application Context and Application Component
        private lateinit var appComp: AppComponent

        val appComponent: AppComponent
            get() = appComp

        lateinit var ctx: AppClass
    }


}
