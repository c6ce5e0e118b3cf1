/*
 * Shows the paid plans, fills their prices from the purchase helper singleton and starts a
 * purchase when a plan is tapped. initBilling registers this activity as the helper's listener,
 * and onResume also sets it as the helper's onPurchased target. When setup ends, onSetupFinished
 * loads product and subscription details on an IO coroutine. A finished purchase reaches
 * onPurchased, which stores the ads-removed flag, maps the product ID to a plan name and passes it
 * to ThankScreenActivity. Prices are read once in onCreate, right after setup is requested, so
 * they reflect what the helper holds at that moment and are not refreshed when loading completes.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.example.jdrodi.utilities.toast
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.PreferenceStore
import com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp.InAppPurchaseHelper
import com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp.showPurchaseAlert
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class PremiumActivity : AppCompatActivity(), InAppPurchaseHelper.PurchaseListener {


    private val TAG = "PremiumActivity"
    /**
     * Plan name handed to the thank-you screen; it stays empty if the purchased product ID matches
     * none of the four cases in onPurchased.
     */
    private var subscriptionType = ""

    private var monthlyContainer: LinearLayout? = null
    private var yearlyContainer: LinearLayout? = null
    private var lifetimeContainer: LinearLayout? = null

    private var monthlyPriceText: TextView? = null
    private var yearlyPriceText: TextView? = null
    private var lifetimePriceText: TextView? = null

    private var termsText: TextView? = null
    private var privacyText: TextView? = null
    private var cancelIcon: ImageView? = null


    private fun initBilling() {
        Log.e(TAG, "initBilling")
        // The client is created on the UI thread, and any exception is only logged, so onCreate
        // carries on even if billing cannot start.
        runOnUiThread {
            try {
                InAppPurchaseHelper.getInstance()!!.initBillingClient(this, this)
            } catch (e: Exception) {
                Log.e(TAG, "initBillingClient: " + e.message)
            }
        }
    }




    override fun onAlreadyOwned() {

        Log.e(TAG, "onProductAlreadyOwn: InApp")
    }

    override fun onSetupFinished(billingResult: BillingResult) {
        // GlobalScope is not tied to this activity's lifecycle, so the product and subscription
        // loading can keep running after the screen closes.
        GlobalScope.launch(Dispatchers.IO) {
            val inAppBillingHelper = InAppPurchaseHelper.getInstance()!!
            inAppBillingHelper.initProducts()
            inAppBillingHelper.initSubscription()
            Log.i(TAG, "IN_APP_BILLING | Done")
        }

    }

    /**
     * The helper reports a requested product ID here; this screen only shows a toast saying that
     * ID was not found.
     */
    override fun onProductSelected(productId: String) {
        toast(productId + " not found")

    }

    override fun onPurchased(purchase: Purchase) {
        Log.e(TAG, "onPurchasedSuccess:for InApp  ")
        // The flag is written before the product ID is read, so it is set for any purchase,
        // including one whose ID is not listed below.
        PreferenceStore.writeBoolean(this, "is_ads_removed", true)
        val jsonObject = JSONObject(purchase.originalJson)
        // The product ID comes from the purchase's original JSON; for example, an ID ending in
        // .yearly sets subscriptionType to yearly, while an unlisted ID keeps the current value,
        // which starts empty.
        when (jsonObject.getString("productId")) {
            "com.remotecontrolfortv.monthly" -> {
                subscriptionType = "monthly"
            }
            "com.remotecontrolfortv.yearly" -> {
                subscriptionType = "yearly"
            }
            "com.remotecontrolfortv.adremoved" -> {
                subscriptionType = "lifetime"
            }
            "com.remotecontrolfortv.weekly" -> {
                subscriptionType = "weekly"
            }
        }
        Log.e(TAG, "onPurchasedSuccess: subscription_type ::" + subscriptionType)
        // Finishing after the thank-you screen starts means back from there does not return to the
        // plan list.
        startActivity(Intent(this, ThankScreenActivity::class.java).putExtra("subscription_type", subscriptionType))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this@PremiumActivity, R.color.colorPrimary)
        setContentView(R.layout.activity_premium)

        monthlyContainer = findViewById(R.id.const_monthly)
        yearlyContainer = findViewById(R.id.const_yearly)
        lifetimeContainer = findViewById(R.id.const_life_time)

        monthlyPriceText = findViewById(R.id.tv_price_monthly)
        yearlyPriceText = findViewById(R.id.tv_price_yearly)
        lifetimePriceText = findViewById(R.id.tv_price_life_time)
        termsText = findViewById(R.id.tv_terms_conditions)
        privacyText = findViewById(R.id.tv_privacyPolicy)
        cancelIcon = findViewById(R.id.iv_cancel)

        initBilling()


        // The yearly card is made visible first and switched to INVISIBLE only when a non-empty
        // yearly price and yearly details both exist.
        yearlyContainer!!.visibility = View.VISIBLE

        val purchaseHelper = InAppPurchaseHelper.getInstance()!!

        lifetimePriceText!!.text = purchaseHelper.getPriceForProduct("com.remotecontrolfortv.adremoved")
        monthlyPriceText!!.text = purchaseHelper.getPriceForProduct("com.remotecontrolfortv.monthly")
        yearlyPriceText!!.text = purchaseHelper.getPriceForProduct("com.remotecontrolfortv.yearly")
        if (purchaseHelper.getPriceForProduct("com.remotecontrolfortv.yearly").isNotEmpty()) {
            if (purchaseHelper.getSkuDetailsForProduct("com.remotecontrolfortv.yearly") != null) {
                yearlyContainer!!.visibility = View.INVISIBLE
                val skuDetails = purchaseHelper.getSkuDetailsForProduct("com.remotecontrolfortv.yearly")

                Log.e(TAG, "onCreate: " + skuDetails!!.freeTrialPeriod[1] + "  " + getString(R.string.days_free_trial))


            }
        }


        // Each plan tap turns AppState.isVibrationOn off before billing starts; here the helper
        // call runs on a GlobalScope coroutine through the null-safe getInstance, so a missing
        // helper makes the tap a no-op.
        monthlyContainer!!.setOnClickListener {
            AppState.isVibrationOn = false
            GlobalScope.launch {
                InAppPurchaseHelper.getInstance()?.subscribeProduct("com.remotecontrolfortv.monthly", false)
            }
        }


        yearlyContainer!!.setOnClickListener {
            AppState.isVibrationOn = false
            GlobalScope.launch {
                InAppPurchaseHelper.getInstance()?.purchaseProduct("com.remotecontrolfortv.adremoved", false)
            }
        }

        lifetimeContainer!!.setOnClickListener {
            AppState.isVibrationOn = false
            // Unlike the other two cards, the lifetime card goes through showPurchaseAlert instead
            // of calling the helper directly.
            showPurchaseAlert("com.remotecontrolfortv.adremoved", false)

        }


        // Both link handlers open a Custom Tab with a primary-colored toolbar and the page title.
        // A URL set in the system property replaces the built-in default, and spaces are turned
        // into '+'. An ActivityNotFoundException, raised when nothing can open the tab, is caught
        // and ignored.
        termsText!!.setOnClickListener {
            try {
                val intentBuilder = CustomTabsIntent.Builder()
                intentBuilder.addDefaultShareMenuItem()
                intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                intentBuilder.setShowTitle(true)
                intentBuilder.addDefaultShareMenuItem()
                val customTabsIntent = intentBuilder.build()
                AppState.isNetworkReady = true
                customTabsIntent.launchUrl(this, Uri.parse(System.getProperty("tvremote.termsUrl", "https://apps.example/tv-remote-terms-of-condition-android")!!.replace(" ", "+")))
            } catch (e: ActivityNotFoundException) {

            }


        }

        privacyText!!.setOnClickListener {
            try {
                val intentBuilder = CustomTabsIntent.Builder()
                intentBuilder.addDefaultShareMenuItem()
                intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                intentBuilder.setShowTitle(true)
                intentBuilder.addDefaultShareMenuItem()
                val customTabsIntent = intentBuilder.build()
                AppState.isNetworkReady = true
                customTabsIntent.launchUrl(this, Uri.parse(System.getProperty("tvremote.privacyUrl", "https://apps.example/tv-remote-privacy-policy-android")!!.replace(" ", "+")))
            } catch (e: ActivityNotFoundException) {

            }

        }

        // Closing only finishes this screen; no purchase state is changed.
        cancelIcon!!.setOnClickListener { finish() }

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
        // This is set again on every resume, so the helper reports purchases to this instance even
        // if another screen took the target while this one was paused.
        InAppPurchaseHelper.getInstance()!!.onPurchased = this
    }

}
