/*
 * Returns the ScanQRKeyCodeVM that injection hands to the constructor whenever the framework
 * requests exactly that class, and rejects every other class.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRKeyCodeVM
import javax.inject.Inject

@ScreenScope
class ScanQRKeyCodeVMFactory @Inject constructor(val viewModel: ScanQRKeyCodeVM) : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Because the check passes only when T is ScanQRKeyCodeVM, the cast that follows matches
        // the caller's type.
        if(modelClass==ScanQRKeyCodeVM::class.java){
            return viewModel as T
        }
        else{
            throw IllegalArgumentException("Unknown View model class")
        }
    }
}
