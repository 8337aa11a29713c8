/*
 * Makes ViewModelFactory the ViewModelProvider.Factory binding, so every injection of the Factory
 * interface in one screen component shares one instance.
 */
package com.android.MischiefMaker.di.module

import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.factory.ViewModelFactory
import dagger.Binds
import dagger.Module

@Module
abstract class ViewModelFactoryModule {

    @ScreenScope
    @Binds
    abstract fun bindViewModelFactory(viewModelFactory: ViewModelFactory):ViewModelProvider.Factory
}
