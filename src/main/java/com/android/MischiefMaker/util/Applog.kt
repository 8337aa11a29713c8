package com.android.MischiefMaker.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.R
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.listener.Callback

object Applog {

    private var TAG = "APP:"
    /**
     * Allows only one confirmation dialog at a time. It is reset only by the button click listeners.
     */
    private var isDialogShowing = false

    fun toast(msg: String) {
        Toast.makeText(AppClass.ctx, msg, Toast.LENGTH_SHORT).show()
    }

    fun toastDialog(
        msg: String,
        yesText: String = "Yes",
        noText: String = "No",
        multiOptions: Boolean = false,
        callback: Callback<String?>?,
        ctx: Context? = null
    ) {
        // With no ctx nothing is shown and the callback is never invoked.
        ctx?.let {
            // A second call while a dialog is showing is dropped, along with its callback.
            if (isDialogShowing) {
                return
            }
            isDialogShowing = true
            val dialog = Dialog(ctx)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.fr_custom_confirmation_dialog)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Not cancelable, so the dialog closes only through the button listeners.
            dialog.setCancelable(false)
            dialog.show()
            dialog.findViewById<TextView>(R.id.dialog_msgTV).text = msg
            if (multiOptions) {
                dialog.findViewById<TextView>(R.id.dialog_yesTV).visible()
                dialog.findViewById<TextView>(R.id.dialog_noTV).visible()
                dialog.findViewById<TextView>(R.id.dialog_okTV).gone()
            } else {
                dialog.findViewById<TextView>(R.id.dialog_yesTV).gone()
                dialog.findViewById<TextView>(R.id.dialog_noTV).gone()
                dialog.findViewById<TextView>(R.id.dialog_okTV).visible()
            }
            // Every button closes the dialog; OK and Yes pass an empty string to the callback,
            // No closes without invoking it.
            val answer = View.OnClickListener {
                isDialogShowing = false
                dialog.dismiss()
                callback?.invoke("")
            }
            dialog.findViewById<TextView>(R.id.dialog_okTV).setOnClickListener(answer)
            dialog.findViewById<TextView>(R.id.dialog_yesTV).setOnClickListener(answer)
            dialog.findViewById<TextView>(R.id.dialog_noTV).setOnClickListener {
                isDialogShowing = false
                dialog.dismiss()
            }
        }
    }

    /**
     * Send a DEBUG log message.
     */
    fun d(msg: String): Int {
        return Log.d(TAG, msg)
    }

    /**
     * Send a DEBUG log message.
     */
    fun d(tag: String, msg: String): Int {
        // The tag is appended to the prefix, so "Net" logs under "APP:Net".
        return Log.d(TAG + tag, msg)
    }

    /**
     * Send a ERROR log message.
     */
    fun e(msg: String): Int {
        return Log.e(TAG, msg)
    }

    /**
     * Send a ERROR log message.
     */
    fun e(tag: String, msg: String): Int {
        return Log.e(TAG + tag, msg)
    }

}
