/*
 * Returns a list's last element and throws NoSuchElementException when the list is empty.
 */
package com.android.MischiefMaker.extensions

import java.util.NoSuchElementException

fun <T> List<T>.lastElement(): T {
    if (isEmpty()) {
        throw NoSuchElementException("List is empty.")
    }
    return this[size - 1]
}
