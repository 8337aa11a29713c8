/*
 * Gives the ViewModel framework the SwitchUserVM that injection supplies to the constructor,
 * returning that same instance on each matching create call.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.SwitchUserVM
import javax.inject.Inject

@ScreenScope
class SwitchUserVMFactory @Inject constructor(val viewModel : SwitchUserVM):ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matching uses class equality alone, so a subclass or supertype request is rejected by
        // the else branch.
        if(modelClass==SwitchUserVM::class.java){
           return viewModel as T
        }
        else{
            throw  IllegalArgumentException("Unknown View model class")
        }
    }
}
