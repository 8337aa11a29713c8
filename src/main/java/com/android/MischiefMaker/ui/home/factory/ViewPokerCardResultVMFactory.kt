/*
 * Gives the ViewModel framework the ViewPokerCardResultVM received through the constructor; create
 * passes that instance back and builds none of its own.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.ViewPokerCardResultVM
import javax.inject.Inject

@ScreenScope
class ViewPokerCardResultVMFactory @Inject constructor(val viewModel: ViewPokerCardResultVM):  ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact class match is required, so the cast below matches T and every other request
        // throws.
        if (modelClass == ViewPokerCardResultVM::class.java) {
            return viewModel as T
        } else {
            throw IllegalArgumentException("Unknown View model class")
        }
    }
}
