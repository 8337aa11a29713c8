/*
 * An injectable holder for the InputMethodManager that the dependency graph supplies.
 */
package com.android.MischiefMaker.util

import android.view.inputmethod.InputMethodManager
import javax.inject.Inject

class KeyboardUtil @Inject constructor(val inputMethodManager: InputMethodManager)
