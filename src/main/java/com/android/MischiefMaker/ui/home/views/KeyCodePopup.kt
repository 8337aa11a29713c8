package com.android.MischiefMaker.ui.home.views

import androidx.fragment.app.Fragment

import com.android.MischiefMaker.factory.ViewModelFactory

import javax.inject.Inject

/**
 * These keys are private to this file and are meant for Bundle arguments.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Key code popup. Nothing in the app opens it; it holds the factory its injector sets.
 */
class KeyCodePopup : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
}
