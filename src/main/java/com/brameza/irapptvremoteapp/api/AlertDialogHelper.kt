/*
 * Builds an AlertDialog from a Context that must be an Activity and routes its buttons to a
 * DialogCallback. Any null text argument just leaves out that title, message or button.
 */
@file:JvmName("AlertDialogHelper")

package com.brameza.irapptvremoteapp.api

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.PhilcoSmartTv.irappTvRemoteApp.R

// Shows a non-cancelable dialog with a colored title; each button dismisses it before notifying the callback
fun Context.showConfirmDialog(
    title: String?,
    message: String?,
    positivebtntext: String?,
    negativebtntext: String?,
    positive: DialogCallback
) {

    // Declared before the builder so the click lambdas can capture it; create() assigns it before
    // any button can be pressed.
    var alertDialog: AlertDialog? = null
    val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
    builder.setCancelable(false)

    if (title != null) {
        // The whole title, from index 0 to its length, is tinted with colorPrimaryDark.
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimaryDark))
        val spannable: Spannable = SpannableStringBuilder(title)
        spannable.setSpan(foregroundColorSpan, 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setTitle(spannable)
    }

    if (message != null) builder.setMessage(message)
    if (positivebtntext != null) {
        builder.setPositiveButton(positivebtntext) { dialog: DialogInterface?, which: Int ->

            alertDialog?.dismiss()
            positive.onPositive()

        }
    }
    if (negativebtntext != null) {
        builder.setNegativeButton(negativebtntext) { dialog: DialogInterface?, which: Int ->
            alertDialog?.dismiss()
            // The negative button reports to the same callback object through onNegative, which
            // does nothing unless overridden.
            positive.onNegative()

        }
    }

    alertDialog = builder.create()

    if (!alertDialog.isShowing) {
        // The receiver is cast to Activity, so calling this on another Context type throws, and an
        // Activity that is finishing shows no dialog.
        if (!(this as Activity).isFinishing) {
            alertDialog.show()
        }
    }

}
