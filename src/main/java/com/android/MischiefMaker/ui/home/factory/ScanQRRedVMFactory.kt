/*
 * Gives the ViewModel framework the ScanQRRedVM injected through the constructor, returning that
 * single stored instance instead of creating one.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRRedVM
import javax.inject.Inject

@ScreenScope
class ScanQRRedVMFactory @Inject constructor(val viewModel: ScanQRRedVM): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only an exact match counts, so a request for a subclass or supertype throws below.
        if(modelClass==ScanQRRedVM::class.java){
            return viewModel as T
        }
        else{
            throw IllegalArgumentException("Unknown View model class")
        }
    }
}
