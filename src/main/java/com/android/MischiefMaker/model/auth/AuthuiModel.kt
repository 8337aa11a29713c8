/*
 * Checks an email and password, showing a localized toast for the first check that fails and
 * returning whether both inputs passed.
 */
package com.android.MischiefMaker.model.auth

import android.content.Context
import com.android.MischiefMaker.R
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.Validations
import javax.inject.Inject

@ScreenScope
class AuthuiModel @Inject constructor(private val context: Context) {

    /**
     * Checks run in order: blank email, email format, blank password, then password rules. The
     * first failure returns false, so at most one toast appears. Example: an empty email with an
     * empty password shows only the enter-email message.
     */
    fun isPreRequisite(email: String, pass: String): Boolean {
        when {
            email.isBlank() -> {
                val string = context.getString(R.string.enter_email)
                Applog.toast(string)
                return false
            }
            !Validations.isValidEmail(email) -> {
                val string = context.getString(R.string.valid_email)
                Applog.toast(string)
                return false
            }
            pass.isBlank() -> {
                val string = context.getString(R.string.enter_password)
                Applog.toast(string)
                return false
            }
            !Validations.isValidPassword(pass) -> {
                val string = context.getString(R.string.valid_password)
                Applog.toast(string)
                return false
            }
            else -> return true
        }

    }

}
