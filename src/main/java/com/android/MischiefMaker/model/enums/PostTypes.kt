/*
 * Maps post kinds to integer codes; POST is the only one, code 0.
 */
package com.android.MischiefMaker.model.enums

enum class PostTypes(private val type: Int) {
    POST(0);

    fun get(): Int {
        return type
    }
}
