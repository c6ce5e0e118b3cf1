/*
 * Lets the user pick the app language from five cards (English, Hindi, Indonesian, Arabic, Urdu)
 * and then opens SmartTvRemoteDashboard. View references are bound in onBeforeContentSet.
 * setupData then checks one box based on the stored language preference or, when none is stored,
 * the device locale. Card clicks in onClick keep one box checked while updating the language
 * field. The Done listener applies that field through changeLanguage, starts the dashboard and
 * finishes, while onContentViewReady separately shows or hides a native ad placeholder.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.example.app.ads.helper.NativeAdsSize
import com.example.app.ads.helper.NativeAdvancedModelHelper
import com.example.appcenter.ui.AppUtils
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.PreferenceStore
import com.brameza.irapptvremoteapp.universal.forall.smarttv.BaseActivity
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smartremotetv2022.SmartTvRemoteDashboard
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils as ActivityUtils

class AppLanguageActivity : BaseActivity() {

    /**
     * Tappable rows, one per language; their clicks go to onClick, which maps each card id to a
     * two-letter language code.
     */
    private lateinit var englishCard: CardView
    private lateinit var hindiCard: CardView
    private lateinit var indonesiaCard: CardView
    private lateinit var arabicCard: CardView
    private lateinit var urduCard: CardView

    private lateinit var adContainer: FrameLayout

    /**
     * These boxes only display the selection: setupData makes all five non-clickable, so the box
     * itself does not toggle and selection changes come from card clicks.
     */
    private lateinit var englishCheck: CheckBox
    private lateinit var hindiCheck: CheckBox
    private lateinit var indonesiaCheck: CheckBox
    private lateinit var arabicCheck: CheckBox
    private lateinit var urduCheck: CheckBox
    private lateinit var backButton: ImageView
    private lateinit var doneButton: ImageView
    /**
     * Current language code; setupData replaces this initial value with the stored or device code,
     * and card clicks set it to en, hi, in, ar or ur.
     */
    private var language: String = " "

    override fun provideActivity(): Activity {
        return this
    }

    /**
     * Registers this activity as the click listener for the five cards and Back, while Done gets
     * its own listener. The lateinit fields must already be bound by onBeforeContentSet, or Kotlin
     * throws UninitializedPropertyAccessException here.
     */
    override fun setupViews() {
        hindiCard.setOnClickListener(this)
        englishCard.setOnClickListener(this)
        indonesiaCard.setOnClickListener(this)
        arabicCard.setOnClickListener(this)
        urduCard.setOnClickListener(this)
        backButton.setOnClickListener(this)
        doneButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onViewClicked(v: View?) {
                // Copies the stored APP_LANGUAGE string (default "english") into AppState before
                // the locale change; this is read independently of the code held in language.
                AppState.appLanguage = PreferenceStore.readStringOrDefault(
                    this@AppLanguageActivity,
                    "APP_LANGUAGE",
                    "english"
                )
                // Applies the current selection, e.g. "ar" after tapping the Arabic card, or the
                // code preset by setupData when no card was tapped.
                ActivityUtils.changeLanguage(this@AppLanguageActivity, getLanguage())
                val userCountryNamePref = PreferenceStore.readStringOrDefault(
                    this@AppLanguageActivity.mContext,
                    "country_name",
                    ""
                )
                // Any stored country, including the empty default, leads to the same dashboard
                // launch; finish removes this screen so Back from the dashboard does not return
                // here.
                when (userCountryNamePref) {
                    "India", "USA", "United Kingdom" -> {
                        val intent = Intent(
                            this@AppLanguageActivity,
                            SmartTvRemoteDashboard::class.java
                        )
                        startActivity(intent)
                        finish()
                    }
                    else -> {
                        val intent = Intent(
                            this@AppLanguageActivity,
                            SmartTvRemoteDashboard::class.java
                        )
                        startActivity(intent)
                        finish()
                    }
                }
            }
        })
    }

    override fun onContentViewReady() {
        super.onContentViewReady()
        // Both the ad flag and a network connection are required; if either check fails the
        // placeholder is hidden so no empty space remains.
        if (AppState.isAdEnabled(this@AppLanguageActivity) && AppUtils.isNetworkAvailable(
                this@AppLanguageActivity
            )
        ) {
            // Loads a Big native ad into fl_adplaceholder, the same view held by adContainer; the
            // two empty lambdas leave the load callbacks without any action.
            NativeAdvancedModelHelper(this).loadNativeAdvancedAd(
                NativeAdsSize.Big,
                findViewById<View>(R.id.fl_adplaceholder) as FrameLayout,
                null,
                true,
                false,
                { },
                { },
            )

            adContainer.visibility = View.VISIBLE
        } else {
            adContainer.visibility = View.GONE
        }
    }

    /**
     * Logs the screen open, decides the starting language, then marks the matching check box and
     * makes every box non-clickable.
     */
    override fun setupData() {
        ActivityUtils.logOpenEvent(this, "LanguageActivity")
        val languagePref = LanguageHelper.getLanguagePref(this)
        // First-launch case with nothing stored: the device locale's language code, e.g. "hi" on a
        // Hindi phone, is used and saved, so later opens take the else branch.
        if (languagePref.isEmpty()) {
            val deviceLang = Resources.getSystem().configuration.locale.language
            language = deviceLang
            LanguageHelper.setLanguagePref(this, deviceLang)
        } else {
            language = LanguageHelper.getLanguagePref(this)!!
        }
        // Codes are compared ignoring case, so a stored "EN" also selects English.
        if (language.equals("en", ignoreCase = true)) {
            englishCheck.isChecked = true
            englishCheck.isClickable = false
            hindiCheck.isClickable = false
            indonesiaCheck.isClickable = false
            arabicCheck.isClickable = false
            urduCheck.isClickable = false
        } else if (language.equals("hi", ignoreCase = true)) {
            englishCheck.isClickable = false
            hindiCheck.isChecked = true
            hindiCheck.isClickable = false
            indonesiaCheck.isClickable = false
            arabicCheck.isClickable = false
            urduCheck.isClickable = false
        } else if (language.equals("in", ignoreCase = true)) {
            englishCheck.isClickable = false
            hindiCheck.isClickable = false
            indonesiaCheck.isChecked = true
            indonesiaCheck.isClickable = false
            arabicCheck.isClickable = false
            urduCheck.isClickable = false
        } else if (language.equals("ar", ignoreCase = true)) {
            englishCheck.isClickable = false
            hindiCheck.isClickable = false
            indonesiaCheck.isClickable = false
            arabicCheck.isChecked = true
            arabicCheck.isClickable = false
            urduCheck.isClickable = false
        } else if (language.equals("ur", ignoreCase = true)) {
            englishCheck.isClickable = false
            hindiCheck.isClickable = false
            indonesiaCheck.isClickable = false
            arabicCheck.isClickable = false
            urduCheck.isChecked = true
            urduCheck.isClickable = false
        } else {
            // Any other code, e.g. "fr", shows English as checked; language keeps the code that
            // was read.
            englishCheck.isChecked = true
            englishCheck.isClickable = false
            hindiCheck.isClickable = false
            indonesiaCheck.isClickable = false
            arabicCheck.isClickable = false
            urduCheck.isClickable = false
        }
    }

    /**
     * Binds every view field by id, including adContainer, which points at the same
     * fl_adplaceholder used for the ad.
     */
    override fun onBeforeContentSet() {
        super.onBeforeContentSet()
        englishCard = findViewById(R.id.card_english)
        hindiCard = findViewById(R.id.card_hindi)
        indonesiaCard = findViewById(R.id.card_indonesia)
        arabicCard = findViewById(R.id.card_arabic)
        urduCard = findViewById(R.id.card_urdu)
        backButton = findViewById(R.id.iv_back)
        doneButton = findViewById(R.id.iv_done)
        englishCheck = findViewById(R.id.iv_eng_check)
        hindiCheck = findViewById(R.id.iv_hindi_check)
        indonesiaCheck = findViewById(R.id.iv_indonesia_check)
        arabicCheck = findViewById(R.id.iv_arabic_check)
        urduCheck = findViewById(R.id.iv_urdu_check)
        adContainer = findViewById(R.id.fl_adplaceholder)
    }

    /**
     * Returns the selection currently held in language; the Done listener passes it to
     * changeLanguage.
     */
    fun getLanguage(): String {
        return language
    }

    /**
     * Calls BaseActivity's onClick first, then for a card sets that card's box, clears the other
     * four and stores its code. For example, tapping card_urdu after English leaves only urduCheck
     * checked and language set to "ur".
     */
    override fun onClick(iv: View) {
        super.onClick(iv)
        when (iv.id) {
            R.id.card_english -> {
                englishCheck.isChecked = true
                hindiCheck.isChecked = false
                indonesiaCheck.isChecked = false
                arabicCheck.isChecked = false
                urduCheck.isChecked = false
                language = "en"
            }
            R.id.card_hindi -> {
                englishCheck.isChecked = false
                hindiCheck.isChecked = true
                indonesiaCheck.isChecked = false
                arabicCheck.isChecked = false
                urduCheck.isChecked = false
                language = "hi"

            }
            R.id.card_indonesia -> {
                englishCheck.isChecked = false
                hindiCheck.isChecked = false
                indonesiaCheck.isChecked = true
                arabicCheck.isChecked = false
                urduCheck.isChecked = false
                language = "in"
            }
            R.id.card_arabic -> {
                englishCheck.isChecked = false
                hindiCheck.isChecked = false
                indonesiaCheck.isChecked = false
                arabicCheck.isChecked = true
                urduCheck.isChecked = false
                language = "ar"
            }
            R.id.card_urdu -> {
                englishCheck.isChecked = false
                hindiCheck.isChecked = false
                indonesiaCheck.isChecked = false
                arabicCheck.isChecked = false
                urduCheck.isChecked = true
                language = "ur"
            }
            // Back closes the screen without applying or saving the selection.
            R.id.iv_back -> finish()
            // Same steps as the Done listener in setupViews: store APP_LANGUAGE in AppState, apply
            // language, then open the dashboard and finish.
            R.id.iv_done -> {
                AppState.appLanguage = PreferenceStore.readStringOrDefault(this, "APP_LANGUAGE", "english")
                ActivityUtils.changeLanguage(this, language)
                val userCountryNamePref =
                    PreferenceStore.readStringOrDefault(mContext, "country_name", "")
                when (userCountryNamePref) {
                    "India",  "United Kingdom","USA" -> {
                        val intent = Intent(this, SmartTvRemoteDashboard::class.java)
                        startActivity(intent)
                        finish()

                    }
                    else -> {
                        val intent = Intent(this, SmartTvRemoteDashboard::class.java)
                        startActivity(intent)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Inflates activity_app_language, the layout whose ids the view fields are looked up from.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_language)
    }
}
