/*
 * Hands out one injected CompleteProfileViewModel to ViewModelProvider, for that exact class only,
 * and throws for any other class.
 */
package com.android.MischiefMaker.ui.auth.viewmodel_factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.ui.auth.viewmodel.CompleteProfileViewModel

import javax.inject.Inject

@ScreenScope
class CompleteProfileVMFactory @Inject constructor(val viewModel: CompleteProfileViewModel) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass != CompleteProfileViewModel::class.java) {
            throw IllegalArgumentException("Unknown View model class")
        }
        // The unchecked cast holds because the check above has confirmed that T is
        // CompleteProfileViewModel.
        return viewModel as T
    }
}
