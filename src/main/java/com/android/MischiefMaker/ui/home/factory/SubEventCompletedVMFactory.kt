/*
 * Hands the ViewModel framework the SubEventCompletedViewModel received through the constructor,
 * so create returns that stored instance and never constructs one.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.SubEventCompletedViewModel
import javax.inject.Inject

@ScreenScope
class SubEventCompletedVMFactory @Inject constructor(
    val viewModel: SubEventCompletedViewModel,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The exact class check is what makes the unchecked cast below match the requested type T.
        if (modelClass == SubEventCompletedViewModel::class.java) {
            return viewModel as T
        } else {
            throw IllegalArgumentException("Unknown View model class")
        }
    }
}
