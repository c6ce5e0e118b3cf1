/*
 * Shows the exit confirmation and rate-us dialogs and opens the app's store listing. Both dialogs
 * are non-cancelable, so only their own buttons or a smiley choice close them. The exit dialog's
 * Yes button records the exit, shows an interstitial and, in its callback, starts ExitActivity in
 * a cleared task and finishes the caller. A big native ad fills the exit dialog only when ads are
 * enabled and a network is available. The rate dialog stores the choice in the shared
 * selectedRating field and reports it from its dismiss listener, with -1 meaning dismissed without
 * a rating.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.app.ads.helper.InterstitialAdHelper
import com.example.app.ads.helper.NativeAdsSize
import com.example.app.ads.helper.NativeAdvancedModelHelper
import com.example.appcenter.ui.AppUtils
import com.hsalf.smilerating.BaseRating
import com.hsalf.smilerating.SmileRating
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState
import com.brameza.irapptvremoteapp.universal.forall.smarttv.activity.ExitActivity

object ExitDialogs {

    /**
     * Shared by all rate dialogs; the dismiss button resets it to -1 and a smiley choice sets it
     * to that smiley's value before the listener reads it.
     */
    private var selectedRating: Int = -1

    /**
     * Receives either the chosen smiley value or -1 when the rate dialog was dismissed without a
     * choice.
     */
    interface OnRatingSelectedListener {
        fun onRatingSelected(rating: Int)
    }

    // ── Exit Dialog ───────────────────────────────────────────────────────────

    @JvmStatic
    fun showExitDialog(mContext: Activity) {
        // Any exception while building or showing the dialog is only logged, so the caller sees no
        // dialog and no error.
        try {
            val inflater = mContext.layoutInflater
            // Inflated without a parent since the AlertDialog provides the window the view is
            // placed in.
            val dialogView = inflater.inflate(R.layout.dialog_exit, null)

            val tvTitle   = dialogView.findViewById<TextView>(R.id.exit_tv_title)
            val tvDesc    = dialogView.findViewById<TextView>(R.id.exit_tv_desc)
            val btnNo     = dialogView.findViewById<TextView>(R.id.exit_btn_no)
            val btnYes    = dialogView.findViewById<TextView>(R.id.exit_btn_yes)
            val adViewContainer  = dialogView.findViewById<FrameLayout>(R.id.ad_view_container)

            val dialog = AlertDialog.Builder(mContext).apply {
                setView(dialogView)
                // Back presses and outside taps cannot close it, so the user must pick No or Yes.
                setCancelable(false)
            }.create()

            btnNo.setOnClickListener { dialog.dismiss() }

            btnYes.setOnClickListener {
                // The exit is recorded before the dialog closes and before any ad is shown.
                RateAppHelper(mContext).onExitConfirmed()
                dialog.dismiss()

                with(InterstitialAdHelper) {
                    // The lambda runs once the interstitial step ends; the exit screen is only
                    // opened from inside it.
                    showInterstitialAd(mContext as FragmentActivity, false) {
                        val intent = createExitIntent(mContext)
                        // The cleared task makes ExitActivity the only activity left, and
                        // finishing the caller removes it right away.
                        mContext.startActivity(intent)
                        mContext.finish()
                        // The fade transition applies only when the exit dialog was opened from
                        // ExitActivity itself.
                        if (mContext is ExitActivity){
                            mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        }
                    }
                }
            }
            dialog.show()

            // The ad loads after show, into the container inside the dialog's view.
            if (AppState.isAdEnabled(mContext)){
                if (AppUtils.isNetworkAvailable(mContext)){
                    NativeAdvancedModelHelper(mContext).loadNativeAdvancedAd(
                        NativeAdsSize.Big,
                        adViewContainer, null, true, false,
                        {}, {}
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(LogTag.getTag(), e.toString())
        }
    }

    private fun createExitIntent(context: Context): Intent =
        Intent(context, ExitActivity::class.java).apply {
            // NEW_TASK together with CLEAR_TASK clears the existing task before ExitActivity
            // starts.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

    // ── Rate App ──────────────────────────────────────────────────────────────

    @JvmStatic
    fun rateApp(mContext: Activity) {
        // The flag is set before the store is opened, whichever of the two links is used.
        AppState.isNetworkReady = true
        try {
            // The market link is tried first with request code 11; if no app handles it,
            // ActivityNotFoundException sends the user to the web listing instead.
            mContext.startActivityForResult(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${mContext.packageName}")),
                11
            )
        } catch (e: ActivityNotFoundException) {
            Log.e(LogTag.getTag(), e.toString())
            mContext.startActivity(
                Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${mContext.packageName}"))
            )
        }
    }

    // ── Rating Dialog ─────────────────────────────────────────────────────────

    @JvmStatic
    fun showRateDialog(mContext: Context, listener: OnRatingSelectedListener) {
        try {
            Log.i(LogTag.getTag(), "Rate Dialog called")

            // mContext must be an Activity, or this cast throws and the catch below logs it.
            val inflater = (mContext as Activity).layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_rate_us, null)

            val ratingBar    = dialogView.findViewById<SmileRating>(R.id.rate_smile_rating)
            val btnDismiss   = dialogView.findViewById<TextView>(R.id.rate_btn_dismiss)
            val tvTitle      = dialogView.findViewById<TextView>(R.id.rate_tv_title)

            // Set smiley labels
            ratingBar.setNameForSmile(BaseRating.TERRIBLE, mContext.getString(R.string.rating_terrible))
            ratingBar.setNameForSmile(BaseRating.BAD,      mContext.getString(R.string.rating_bad))
            ratingBar.setNameForSmile(BaseRating.OKAY,     mContext.getString(R.string.rating_okay))
            ratingBar.setNameForSmile(BaseRating.GOOD,     mContext.getString(R.string.rating_good))
            ratingBar.setNameForSmile(BaseRating.GREAT,    mContext.getString(R.string.rating_great))

            val dialog = AlertDialog.Builder(mContext).apply {
                setView(dialogView)
                setCancelable(false)
            }.create()

            // Marks the prompt as dismissed and resets the rating so the listener receives -1.
            btnDismiss.setOnClickListener {
                RateAppHelper(mContext).setRateDismissed(true)
                selectedRating = -1
                dialog.dismiss()
            }

            // Runs on every dismissal, so both the dismiss button and a smiley choice reach the
            // listener.
            dialog.setOnDismissListener {
                listener.onRatingSelected(selectedRating)
            }

            ratingBar.setOnSmileySelectionListener { smiley, reselected ->
                Log.e(LogTag.getTag(), "ratingDialog:smiley ==> $smiley")
                dialog.dismiss()
                // The chosen value, such as a GOOD smiley, is stored and the app is marked as
                // rated.
                selectedRating = smiley
                RateAppHelper(mContext).setRated()
            }

            dialog.show()

        } catch (e: Exception) {
            Log.e(LogTag.getTag(), e.toString())
        }
    }
}
