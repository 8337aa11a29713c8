/*
 * Provides the injected ScanQRSuccessVM to the ViewModel framework, so create returns the
 * constructor's instance each time a matching class is requested.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRSuccessVM
import javax.inject.Inject

@ScreenScope
class ScanQRSuccessVMFactory @Inject constructor(val viewModel: ScanQRSuccessVM): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if(modelClass==ScanQRSuccessVM::class.java){
            return viewModel as T
        }
        else{
            // Reached for every class that is not exactly ScanQRSuccessVM, so the caller gets an
            // exception and no view model.
            throw IllegalArgumentException("Unknown View model class")
        }
    }
}
