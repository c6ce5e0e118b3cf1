/*
 * Shared in-app billing state and dialogs: a top-level mutable product list, fixed product ID
 * lists for ad removal and subscriptions, and two alert helpers. showPurchaseAlert asks the user
 * to confirm. On yes, it launches a coroutine that passes the product ID and consumable flag to
 * the InAppPurchaseHelper singleton. showRemoveAdsAlert only shows a message with a single OK
 * button.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp

import android.app.Activity
import android.content.Context
import com.connectsdk.R
import com.example.jdrodi.utils.AlertCallback
import unnamed.showAlertDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Top-level and mutable, so every caller shares one list; ArrayList gives no thread safety.
 */
val inAppProducts = ArrayList<DaoProducts>()

val removeAdsProductIds = listOf(
    "com.remotecontrolfortv.adremoved"
)

val subscriptionProductIds = listOf(
    "com.remotecontrolfortv.weekly",
    "com.remotecontrolfortv.monthly",
    "com.remotecontrolfortv.yearly"
)

/**
 * The message text is the same for every productId; fIsConsumable is only passed on to
 * purchaseProduct.
 */
fun Context.showPurchaseAlert(productId: String, fIsConsumable: Boolean) {
    val title = getString(R.string.app_name)
    val msg = getString(com.PhilcoSmartTv.irappTvRemoteApp.R.string.ask_remove_ads)
    val posBtn = resources.getString(com.PhilcoSmartTv.irappTvRemoteApp.R.string.dialog_yes)
    val negBtn = resources.getString(com.PhilcoSmartTv.irappTvRemoteApp.R.string.dialog_no)
    showAlertDialog(
        title,
        msg,
        posBtn,
        negBtn,
        object : AlertCallback {
            override fun onNegative() {
                super.onNegative()
            }

            override fun onPositive() {
                // Start the purchase flow off the main thread
                GlobalScope.launch {
                    // Needs getInstance() to be non-null by now; otherwise !! throws inside the
                    // coroutine, not in the click handler.
                    InAppPurchaseHelper.getInstance()!!.purchaseProduct(productId, fIsConsumable)
                }
            }

        }
    )
}

fun Activity.showRemoveAdsAlert() {
    val title = getString(R.string.app_name)
    val msg = resources.getString(com.PhilcoSmartTv.irappTvRemoteApp.R.string.remove_ads_msg)
    val posBtn = resources.getString(com.PhilcoSmartTv.irappTvRemoteApp.R.string.dialog_ok)
    showAlertDialog(
        title,
        msg,
        posBtn,
        null,
        object : AlertCallback {
            override fun onNegative() {
                super.onNegative()
            }

            override fun onPositive() {

            }

        }
    )
}
