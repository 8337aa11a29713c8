/*
 * Serves the injected ScanQRBlackVM to the ViewModel framework: the constructor receives the
 * instance and create returns that same object for a matching request.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRBlackVM
import javax.inject.Inject

@ScreenScope
class ScanQRBlackVMFactory @Inject constructor(val viewModel: ScanQRBlackVM):  ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The comparison uses exact class equality, so a subclass or interface request ends in the
        // exception below.
        if(modelClass==ScanQRBlackVM::class.java){
            return viewModel as T
        }
        else{
            throw  IllegalArgumentException("Unknown View model class")
        }
    }
}
