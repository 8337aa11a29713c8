/*
 * A one-method listener that callers invoke like a function, passing the result as obj.
 */
package com.android.MischiefMaker.util.maphandler

interface Callback<T> {
    operator fun invoke(obj: T)
}
