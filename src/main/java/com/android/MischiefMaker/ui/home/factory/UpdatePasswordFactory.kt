/*
 * Serves the UpdatePasswordViewModel injected through the constructor whenever the ViewModel
 * framework asks for exactly that class; create never builds a new object.
 */
package com.android.MischiefMaker.ui.home.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.home.viewmodel.UpdatePasswordViewModel
import javax.inject.Inject

@ScreenScope
class UpdatePasswordFactory @Inject constructor(val viewModel: UpdatePasswordViewModel) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This equality confirms T is UpdatePasswordViewModel, so the cast below returns the
        // requested type.
        if (modelClass == UpdatePasswordViewModel::class.java) {
            return viewModel as T
        } else {
            throw IllegalArgumentException("Unknown View model class")
        }
    }
}
