/*
 * Returns the injected InvoiceViewModel to ViewModelProvider for a matching request, so all
 * lookups through this factory share that one instance.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.InvoiceViewModel
import javax.inject.Inject

@ScreenScope
class InvoiceVMFactory @Inject constructor(val viewModel: InvoiceViewModel): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if(modelClass==InvoiceViewModel::class.java){
            return viewModel as T
        }
        else{
            // Thrown for any class other than InvoiceViewModel; there is no fallback construction.
            throw IllegalArgumentException("Unknown View model class")
        }
    }
}
