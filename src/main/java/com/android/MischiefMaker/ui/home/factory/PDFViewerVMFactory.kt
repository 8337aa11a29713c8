/*
 * Returns the PDFViewerViewModel that dependency injection supplies to the constructor whenever
 * the framework asks for that class, so every create call yields the same object.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.PDFViewerViewModel
import javax.inject.Inject

@ScreenScope
class PDFViewerVMFactory @Inject constructor(
    val viewModel: PDFViewerViewModel
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The equality test ties T to PDFViewerViewModel, so the unchecked cast below matches the
        // requested type.
        if(modelClass==PDFViewerViewModel::class.java){
            return viewModel as T
        }
        else{
            throw IllegalArgumentException("Unknown View model class")
        }
    }
}
