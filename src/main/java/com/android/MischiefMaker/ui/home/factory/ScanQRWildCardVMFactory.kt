/*
 * Returns the ScanQRWildCardVM that dependency injection passes to the constructor; create hands
 * back that same object for a matching request and builds nothing itself.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.ScanQRWildCardVM
import javax.inject.Inject

@ScreenScope
class ScanQRWildCardVMFactory @Inject constructor(val viewModel: ScanQRWildCardVM): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Class equality is exact, so a subtype request falls through to the exception instead of
        // receiving this instance.
        if(modelClass==ScanQRWildCardVM::class.java){
            return viewModel as T
        }
        else{
            throw IllegalArgumentException("Unknown View model class")
        }
    }
}
