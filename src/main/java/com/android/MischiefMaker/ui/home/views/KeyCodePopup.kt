package com.android.MischiefMaker.ui.home.views

/**
 * These keys are private to this file and are meant for Bundle arguments.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
