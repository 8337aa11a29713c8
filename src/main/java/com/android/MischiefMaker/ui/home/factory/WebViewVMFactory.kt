/*
 * Hands ViewModelProvider the WebViewViewModel injected here; create builds nothing and returns
 * that stored instance for each matching request.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.WebViewViewModel
import javax.inject.Inject

@ScreenScope
class WebViewVMFactory @Inject constructor(val viewModel: WebViewViewModel): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if(modelClass==WebViewViewModel::class.java){
            return viewModel as T
        }
        else{
            // Any class but WebViewViewModel, subclasses included, is refused here.
            throw IllegalArgumentException("Unknown View model class")
        }
    }
}
