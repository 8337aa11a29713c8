/*
 * Exposes the Context passed to the constructor, and that Context's Resources, as
 * application-scoped bindings that other modules can depend on.
 */
package com.android.MischiefMaker.di.module

import android.content.Context
import android.content.res.Resources
import com.android.MischiefMaker.di.scope.ApplicationScope
import dagger.Module
import dagger.Provides

@Module
class ContextModule(var app: Context) {

    @ApplicationScope
    @Provides
    fun giveContext(): Context {
        return app
    }

    @ApplicationScope
    @Provides
    fun provideResource(): Resources {
        return app.resources
    }
}
