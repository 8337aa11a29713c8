/*
 * Handler called like a function with one value of type T.
 */
package com.android.MischiefMaker.listener

interface Callback<T> {
    operator fun invoke(data: T)
}
