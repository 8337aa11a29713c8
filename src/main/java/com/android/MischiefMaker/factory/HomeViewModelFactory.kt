/*
 * Gives ViewModelProvider the single injected HomeViewModel instead of constructing one, and
 * rejects every other requested class.
 */
package com.android.MischiefMaker.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.android.MischiefMaker.viewmodel.HomeViewModel

import javax.inject.Inject

class HomeViewModelFactory @Inject constructor(val viewModel: HomeViewModel) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Only the exact class matches; a subclass or superclass request throws.
        if (modelClass != HomeViewModel::class.java) {
            throw IllegalArgumentException("Unknown View model class")
        }
        return viewModel as T
    }
}
