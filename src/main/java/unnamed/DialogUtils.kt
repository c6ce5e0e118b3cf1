/*
 * Validates contact input and builds the app's alert dialogs. Each dialog helper ends in
 * showAlertDialog, which routes button clicks through onPositiveClicked or onNegativeClicked.
 * These dismiss the dialog first and then run the given AlertCallback. showRequestFailure picks
 * its texts from the failed request's exception, and showPermissionRationale can send the user to
 * the system settings page for this app.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.example.jdrodi.utils.AlertCallback
import com.example.jdrodi.utils.EmailValidator
import kotlin.jvm.internal.Ref
import retrofit2.Call
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.regex.Pattern

/**
 * checks whether [EditText] has valid email or phone number
 */
fun EditText.isValidContact(): Boolean {
    // The presence of an "@" alone decides which check runs. So "a@b" goes to the email validator,
    // and everything else must parse as a phone number.
    val value = text.toString()

    return if (value.contains("@")) {
        EmailValidator.isValid(value)
    } else value.isPhoneNumber()

}

fun String.isPhoneNumber(): Boolean {
    // Accepts an optional "+" with a 1 to 3 digit country code, then digits grouped 3, 3 and 4.
    // Spaces, dots, dashes or parentheses may sit between the groups, and an optional " x"
    // extension may follow. "+1 (555) 123-4567 x89" matches, while a seven-digit "123-4567" does
    // not.
    val p = Pattern.compile("^\\s*(?:\\+?(\\d{1,3}))?[-. (]*(\\d{3})[-. )]*(\\d{3})[-. ]*(\\d{4})(?: *x(\\d+))?\\s*$")
    val m = p.matcher(this)
    return m.matches()
}


/**
 * When either call or e is null, a generic network error text is used instead of one derived from
 * the exception. Retry forwards to positive.onPositive, and cancel forwards to
 * positive.onNegative.
 */
fun Activity.showRequestFailure(call: Call<*>?,  e: Throwable?, positive: AlertCallback){

        var title: String?
        var message: String?
        var positiveText: String?
        var negativeText: String?
        var canCallPositive: Boolean = true

        if (e != null && call != null ) {
            // SocketTimeoutException is itself an IOException, so it must be tested first or the
            // broader branch would catch it.
            if (e is SocketTimeoutException) {
                println(getString(R.string.connection_timeout))
                title = getString(R.string.timeout)
                message = getString(R.string.connection_timeout)
                positiveText = getString(R.string.retry)
                negativeText = getString(R.string.cancel)
                canCallPositive = true

            } else if (e is IOException) {

                println(getString(R.string.timeout))

                title = getString(R.string.timeout)
                message = getString(R.string.connection_timeout)
                positiveText = getString(R.string.retry)
                negativeText = getString(R.string.cancel)
                canCallPositive = true

            } else {
                println(getString(R.string.network_error) + e.localizedMessage )
                title = getString(R.string.error)

                // localizedMessage can be null, and in that case showAlertDialog leaves the
                // message out.
                message = e.localizedMessage
                positiveText = getString(R.string.retry)
                negativeText = getString(R.string.cancel)
                canCallPositive = true

            }
        } else {
            title = getString(R.string.network_error)
            message = getString(R.string.went_wrong)
            positiveText = getString(R.string.retry)
            negativeText = getString(R.string.cancel)
            canCallPositive = true
        }

        // Showing a dialog on a finishing or destroyed activity can fail, so the dialog is
        // skipped. isDestroyed only exists from API 17.
        if (isFinishing || (android.os.Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
            println("onRequestFailure: Activity already finshed or destroyed")
            return
        }

        // Any exception from building or showing the dialog is printed and swallowed.
        try {
            showAlertDialog(title,message,
                positiveText, negativeText, object : AlertCallback {
                    override fun onPositive() {
                        if (canCallPositive) {
                            positive.onPositive()
                        } else {
                            System.exit(0)
                        }
                    }

                    override fun onNegative() {
                        super.onNegative()
                        positive.onNegative()
                    }
                })
        } catch (ex: Exception) {
            println("onRequestFailure: Error: " + ex.localizedMessage)
        }
}

/**
 * Open the app setting screen to let user grant requested permission
 */
private fun Context.openAppSettingsScreen() {
    // FLAG_ACTIVITY_NEW_TASK is needed because the receiver may be a non-activity context.
    Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", packageName, null)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }.also {
        startActivity(it)
    }
}

/**
 * The dialog cannot be cancelled by back press or an outside touch, so only its buttons close it.
 * Each null argument leaves out that title, message or button.
 */
fun Context.showAlertDialog(
    title: String?, message: String?,
    positiveText: String?, negativeText: String?,
    callback: AlertCallback?
) {
    val builder = AlertDialog.Builder(this)
    // This mutable holder lets the button listeners, which are created before the dialog exists,
    // reach it later. It is filled only after create().
    val alert = Ref.ObjectRef<AlertDialog>()
    builder.setCancelable(false)
    if (title != null) {
        val titleText =
            SpannableStringBuilder(title)

        // Span to set text color
        // and span to specify the area
        // to apply text color
        val foregroundColorSpan =
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimaryDark
                )
            )

        // Colors the whole title with colorPrimaryDark.
        titleText.setSpan(
            foregroundColorSpan,
            0,
            title.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.setTitle(titleText)

    }
    if (message != null) {
        builder.setMessage(message)
    }

    if (positiveText != null) {
        builder.setPositiveButton(positiveText) { dialogInterface, i ->
            onPositiveClicked(
                alert,
                callback
            )
        }
    }

    if (negativeText != null) {
        builder.setNegativeButton(negativeText) { dialogInterface, i ->
            onNegativeClicked(
                alert,
                callback
            )
        }
    }

    alert.element = builder.create()
    alert.element!!.show()

}

/**
 * Dismisses the dialog before notifying, so the callback runs with the dialog already closed. A
 * null callback only dismisses.
 */
private fun onPositiveClicked(alert: Ref.ObjectRef<AlertDialog>, callback: AlertCallback?) {
    if (alert.element != null) {
        alert.element!!.dismiss()
    }

    callback?.onPositive()

}

private fun onNegativeClicked(alert: Ref.ObjectRef<AlertDialog>, callback: AlertCallback?) {
    if (alert.element != null) {
        alert.element!!.dismiss()
    }
    callback?.onNegative()

}


fun Context.showPermissionRationale(packageName: String? = null) {

    val title = getString(R.string.app_permission_required)
    val message = getString(R.string.app_permission_msg_app)
    val positiveText = getString(R.string.app_permission_goto)
    val negativeText = getString(R.string.cancel)

    // The positive button opens this app's settings page, and cancel only closes the dialog.
    showAlertDialog(title,
        message,
        positiveText,
        negativeText,
        object : AlertCallback {

            override fun onNegative() {
                super.onNegative()
            }

            override fun onPositive() {
                openAppSettingsScreen()
            }
        })

}

fun Context.showNetworkError(callback: AlertCallback?) {

    // Shows an offline notice with retry and cancel buttons. Both clicks are reported to callback,
    // which may be null.
    return showAlertDialog(getString(R.string.network_error),
        getString(R.string.network_offline),
        getString(R.string.retry),
        getString(R.string.cancel),
        callback)

}
