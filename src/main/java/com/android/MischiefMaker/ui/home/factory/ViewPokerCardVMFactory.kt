/*
 * Returns the ViewPokerCardVM injected through the constructor whenever ViewModelProvider requests
 * that class, so all lookups through this factory share it.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.ViewPokerCardVM
import javax.inject.Inject

@ScreenScope
class ViewPokerCardVMFactory @Inject constructor(val viewModel: ViewPokerCardVM): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Exact equality; subtypes and other classes go to the throw.
        if(modelClass==ViewPokerCardVM::class.java){
            return viewModel as T
        }
        else{
            throw IllegalArgumentException("Unknown View model class")
        }
    }
}
