/*
 * Resolves a requested view model class through an injected map of class-to-Provider entries and
 * returns whatever the matched Provider yields.
 */
package com.android.MischiefMaker.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.android.MischiefMaker.di.scope.ScreenScope

import javax.inject.Inject
import javax.inject.Provider

@ScreenScope
class ViewModelFactory @Inject constructor(
    private val viewModelsMap: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Exact key first, else the first entry whose key is a subtype of the requested class, so
        // with several subtypes the map's order decides.
        val viewModelProvider = viewModelsMap[modelClass as Class<ViewModel>]
            ?: viewModelsMap.entries.firstOrNull {
                modelClass.isAssignableFrom(it.key)
            }?.value
        ?: throw IllegalArgumentException("unknown model class $modelClass")
        try {
            return viewModelProvider.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
