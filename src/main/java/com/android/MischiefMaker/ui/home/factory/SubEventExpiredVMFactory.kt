/*
 * Returns the injected SubEventExpiredViewModel to the ViewModel framework; the instance comes
 * from the constructor, and create only passes it back.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.SubEventExpiredViewModel
import javax.inject.Inject

@ScreenScope
class SubEventExpiredVMFactory @Inject constructor(val viewModel: SubEventExpiredViewModel):  ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass == SubEventExpiredViewModel::class.java) {
            return viewModel as T
        } else {
            // Every class other than exactly SubEventExpiredViewModel ends here, so the caller
            // receives no view model.
            throw IllegalArgumentException("Unknown View model class")
        }
    }
}
