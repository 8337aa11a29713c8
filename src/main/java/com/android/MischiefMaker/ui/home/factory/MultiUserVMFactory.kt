/*
 * Serves the MultiUserForgotPassworddViewModel injected at construction; a request for exactly
 * that class returns it, and every other request throws.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.MultiUserForgotPassworddViewModel
import javax.inject.Inject

@ScreenScope
class MultiUserVMFactory @Inject constructor(val viewModel: MultiUserForgotPassworddViewModel): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if(modelClass==MultiUserForgotPassworddViewModel::class.java){
            // The unchecked cast matches T because modelClass was just compared to the held type.
            return viewModel as T
        }
        else{
            throw IllegalArgumentException("Unknown View model class")
        }
    }
}
