/*
 * Hands the ViewModel framework the NotificationVM injected through the constructor, and create
 * returns that one instance instead of building a new one.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.NotificationVM
import javax.inject.Inject

@ScreenScope
class NotificationVMFactory @Inject constructor(val viewModel:NotificationVM): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if(modelClass==NotificationVM::class.java){
            return viewModel as T
        }
        else{
            // Any requested class other than exactly NotificationVM is rejected here, including
            // its subclasses and supertypes.
            throw IllegalArgumentException("Unknown View model class")
        }
    }
}
