/*
 * Adds AuthViewModel and HomeViewModel to a Dagger map of ViewModel bindings keyed by class
 * through ViewModelKey.
 */
package com.android.MischiefMaker.di.module

import androidx.lifecycle.ViewModel
import com.android.MischiefMaker.di.qualifier.ViewModelKey
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.viewmodel.AuthViewModel
import com.android.MischiefMaker.viewmodel.HomeViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    @ViewModelKey(AuthViewModel::class)
    @IntoMap
    @ScreenScope
    @Binds
    abstract fun bindAuthViewModel(authViewModel: AuthViewModel):ViewModel
    @ViewModelKey(HomeViewModel::class)
    @IntoMap
    @ScreenScope
    @Binds
    abstract fun bindMainViewModel(homeViewModel: HomeViewModel):ViewModel
}
