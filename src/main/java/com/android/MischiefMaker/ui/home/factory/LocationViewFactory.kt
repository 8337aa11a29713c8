/*
 * Hands ViewModelProvider the LocationViewViewModel received through injection; create constructs
 * nothing and returns that field on each matching call.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.LocationViewViewModel
import javax.inject.Inject

@ScreenScope
class LocationViewFactory @Inject constructor(val viewModel: LocationViewViewModel): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only an exact match passes; a subtype or different ViewModel reaches the throw below.
        if(modelClass==LocationViewViewModel::class.java){
            return viewModel as T
        }
        else{
            throw IllegalArgumentException("Unknown View model class")
        }
    }
}
