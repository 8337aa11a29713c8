package com.android.MischiefMaker.extensions

// Usage: 'when' statement look exhaustive

val <T> T.exhaustive: T
    get() = this
