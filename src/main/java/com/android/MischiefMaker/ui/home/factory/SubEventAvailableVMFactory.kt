/*
 * Supplies the SubEventAvailableViewModel that injection provides in the constructor whenever the
 * ViewModel framework asks for exactly that class.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.SubEventAvailableViewModel
import javax.inject.Inject

@ScreenScope
class SubEventAvailableVMFactory @Inject constructor(val viewModel: SubEventAvailableViewModel): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A request for any other class, even a subclass, goes to the else branch and throws
        // instead of returning the instance.
        if (modelClass == SubEventAvailableViewModel::class.java) {
            return viewModel as T
        } else {
            throw IllegalArgumentException("Unknown View model class")
        }
    }
}
