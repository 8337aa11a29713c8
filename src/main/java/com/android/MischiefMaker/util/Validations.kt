/*
 * Form input checks: blank fields, email syntax and minimum password length.
 */
package com.android.MischiefMaker.util

import android.util.Patterns
import android.widget.EditText

object Validations {

    private const val MIN_PASSWORD_LENGTH = 6

    /**
     * True when the field holds nothing but blanks.
     */
    fun isNotValidateField(editText: EditText): Boolean = editText.text.toString().trim().isEmpty()

    /**
     * Leading and trailing spaces are trimmed before matching Android's email pattern.
     */
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    /**
     * Every character counts, spaces included. For example, "abc123" (6) passes and "abc12" (5)
     * fails.
     */
    fun isValidPassword(password: String): Boolean = password.length >= MIN_PASSWORD_LENGTH
}
