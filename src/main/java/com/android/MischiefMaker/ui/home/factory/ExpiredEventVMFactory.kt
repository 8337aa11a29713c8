/*
 * ExpiredEventViewModel arrives by injection and create returns it for a matching request, so this
 * factory never makes a second instance.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.ExpiredEventViewModel
import javax.inject.Inject

@ScreenScope
class ExpiredEventVMFactory @Inject constructor(val viewModel: ExpiredEventViewModel): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if(modelClass==ExpiredEventViewModel::class.java){
            return viewModel as T
        }
        else{
            // Asking this factory for another ViewModel type throws rather than returning null.
            throw IllegalArgumentException("Unknown View model class")
        }
    }
}
