/*
 * Wraps a Play Billing client in a process-wide singleton that handles one-time products and
 * subscriptions. initBillingClient must run first, because it sets the lateinit activity, listener
 * and client that every other method reads. initProducts and initSubscription query SKU details
 * into the shared inAppProducts collection and update PurchaseRecorder's stored state.
 * purchaseProduct and subscribeProduct start a billing flow for a chosen ID. The outcome of that
 * flow arrives through purchaseUpdateListener, which calls onPurchasesUpdated; that method filters
 * events by time and passes each completed purchase to handlePurchase, which records it, notifies
 * the listener, and then acknowledges and optionally consumes it on a coroutine.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.querySkuDetails
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All billing state lives in the single instance, so the fields below are shared by every caller
 * that goes through getInstance.
 */
class InAppPurchaseHelper {
    companion object {


        private var instance: InAppPurchaseHelper? = null
        /**
         * Creates the instance on the first call, inside a lock on the class object, with a second
         * null check in case another thread created it meanwhile. Nothing here resets it, so after
         * any call the returned value is non-null despite the nullable type.
         */
        fun getInstance(): InAppPurchaseHelper? {
            if (instance == null) {
                synchronized(InAppPurchaseHelper::class.java) {
                    if (instance == null) instance = InAppPurchaseHelper()
                }
            }
            return instance
        }
    }
    /**
     * Assigned only in initBillingClient; any method that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Replaced on each initBillingClient call, so only the most recent listener receives
     * callbacks.
     */
    lateinit var onPurchased: PurchaseListener

    /**
     * Kept from the last initBillingClient call and used for toasts, string lookups,
     * PurchaseRecorder and launchBillingFlow.
     */
    private lateinit var mActivity: Activity
    /**
     * Set by the last purchaseProduct or subscribeProduct call and read only later, when
     * handlePurchase's coroutine runs, so a newer call overrides the flag for any flow still in
     * progress.
     */
    private var shouldConsume = false
    /**
     * Time, on the elapsedRealtime clock, of the last purchase update that was handled. Starting
     * at 0 lets the first event through.
     */
    private var lastEventTime: Long = 0
    private val throttleInterval = 1000 // Set the minimum interval between events in milliseconds
    /**
     * Overwritten by each purchase or subscribe call, even when that call returns early because
     * the client is not ready.
     */
    private var pendingProductId: String = ""
    /**
     * Registered on the client in initBillingClient; every purchase result the library reports is
     * forwarded to onPurchasesUpdated.
     */
    private val purchaseUpdateListener = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesUpdated(billingResult, purchases)
    }





    /**
     * Callbacks to the UI: onSetupFinished comes from the connection result, onPurchased from
     * handlePurchase, onProductSelected when the requested ID has no SKU details, and
     * onAlreadyOwned when launching the flow reports the item is already owned.
     */
    interface PurchaseListener {
        fun onSetupFinished(billingResult: BillingResult)
        fun onPurchased(purchase: Purchase)
        fun onProductSelected(productId: String)
        fun onAlreadyOwned()

    }


    /**
     * Stores the activity and listener, builds a client with pending purchases enabled, and starts
     * connecting. The connection finishes asynchronously, so the returned client may not be ready
     * yet; the other methods check isReady for that reason.
     */
    fun initBillingClient(fActivity: Activity, purchaseListener: PurchaseListener): BillingClient {
        mActivity = fActivity
        onPurchased=purchaseListener
        billingClient = BillingClient.newBuilder(mActivity)
            .enablePendingPurchases()
            .setListener(purchaseUpdateListener)
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Codes 0 (OK) and 3 (BILLING_UNAVAILABLE in logResponseCode's table) both reach
                // onSetupFinished with the raw result, so the listener must inspect the code
                // itself. For any other code the failure is only logged and the listener is not
                // called.
                if (billingResult.responseCode == 0) {
                    Log.e("IN_APP_BILLING", "startConnection | RESULT OK")
                    onPurchased.onSetupFinished(billingResult)
                } else if (billingResult.responseCode == 3) {
                    Log.e("IN_APP_BILLING", "startConnection | RESULT OK")
                    onPurchased.onSetupFinished(billingResult)
                } else {
                    logResponseCode("startConnection", billingResult.responseCode)

               }
            }

            // Only logs the disconnect; no reconnect is attempted here, so isReady stays false and
            // later calls stop at their readiness check.
            override fun onBillingServiceDisconnected() {
                Log.e("IN_APP_BILLING", " onBillingServiceDisconnected | DISCONNECTED")

            }
        }
        )
        return billingClient
    }
    /**
     * Loads one-time product details and sets ad-removal state. If the client is not ready, it
     * logs and returns without changing inAppProducts or PurchaseRecorder.
     */
    suspend fun initProducts() {
        Log.i("initProducts", "initSubscription-Start")
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(removeAdsProductIds)
            .setType(ProductType.INAPP)
            .build()


        // Check if the billing client is ready
        if (!billingClient.isReady) {
            Log.e("IN_APP_BILLING", "initProducts:initProducts | The billing client is not ready")
        } else {
            // querySkuDetails suspends on the IO dispatcher. Each SkuDetails it returns is wrapped
            // in a DaoProducts and added to the shared inAppProducts, which the price and SKU
            // lookups at the end of the class search.
            withContext(Dispatchers.IO){
            val responseResult = billingClient.querySkuDetails(params)
            if (responseResult.billingResult.responseCode == 0) {
                val productDetailsList = responseResult.skuDetailsList!!
                for (skuDetails in productDetailsList) {
                    val productName = skuDetails.sku
                    val price = skuDetails.price
                    val priceCurrencyCode = skuDetails.priceCurrencyCode
                    val inAppProduct = DaoProducts(
                        productName,
                        price,
                        priceCurrencyCode,
                        skuDetails
                    ) // Create a new InAppProduct object
                    inAppProducts.add(inAppProduct) // Add the InAppProduct to the products list
                    Log.e("IN_APP_BILLING", "initProducts: initPurchase | $productName : $price : $priceCurrencyCode")
                }
            } else {
                logResponseCode("Init Products Price", responseResult.billingResult.responseCode)
            }

            // The second query asks for product details of the single fixed ID
            // "android.test.purchased", not the IDs in removeAdsProductIds.
            val queryPurchasesParams = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("android.test.purchased")
                            .setProductType(ProductType.INAPP)
                            .build()

                    )
                )
                .build()
            // The callback runs asynchronously, possibly after the Done line below has been
            // logged. A non-empty list marks the product purchased; an empty list or a failed
            // query marks it expired.
            billingClient.queryProductDetailsAsync(queryPurchasesParams) { billingLocalResult, list ->
                if (billingLocalResult.responseCode == 0) {

                    val purchases = list!!

                    // Iterate over the purchases list here
                    for (purchase in purchases) {
                        Log.e("initProducts", "purchase.skus:${purchase.productId}")
                    }

                    if (purchases.isNotEmpty()) {
                        PurchaseRecorder(mActivity).onProductPurchased()

                        Log.e("IN_APP_BILLING", "onProductPurchased-000")
                        Log.e("IN_APP_BILLING", "initProducts: ************* Subscribe History *************")

                        Log.e("IN_APP_BILLING", "initProducts:********* End of Subscribe History *********")


                    } else {
                        PurchaseRecorder(mActivity).onProductExpired()

                        Log.e("IN_APP_BILLING", "onProductExpired-111")
                        Log.e("IN_APP_BILLING", "initProducts:initProducts | Subscribe History Not Found")
                    }
                } else {
                    PurchaseRecorder(mActivity).onProductExpired()

                    Log.e("IN_APP_BILLING", "onProductExpired-222")
                    logResponseCode("Init Subscribe History", billingLocalResult.responseCode)
                }
            }
        }

            // Logged once the IO block returns, which does not wait for the
            // queryProductDetailsAsync callback.
            Log.e("IN_APP_BILLING", "initProducts:initProducts | Done")
        }
    }

    /**
     * Same steps as initProducts, but with SUBS-type SKUs from subscriptionProductIds. Its results
     * go into the same inAppProducts collection, and it updates the subscription state in
     * PurchaseRecorder.
     */
    suspend fun initSubscription() {
        Log.e("IN_APP_BILLING", "initSubscription:initSubscription-Start")
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(subscriptionProductIds)
            .setType(ProductType.SUBS)
            .build()

        // Check if the billing client is ready
        if (!billingClient.isReady) {
            Log.e("IN_APP_BILLING", "initSubscription:initProducts | The billing client is not ready")
        } else {
            withContext( Dispatchers.IO){
                val responseResult = billingClient.querySkuDetails(params)
                if (responseResult.billingResult.responseCode == 0) {
                    val productDetailsList = responseResult.skuDetailsList!!
                    for (skuDetails in productDetailsList) {
                        val productName = skuDetails.sku
                        val price = skuDetails.price
                        val priceCurrencyCode = skuDetails.priceCurrencyCode
                        val inAppProduct = DaoProducts(
                            productName,
                            price,
                            priceCurrencyCode,
                            skuDetails
                        ) // Create a new InAppProduct object
                        inAppProducts.add(inAppProduct) // Add the InAppProduct to the products list
                        Log.e("IN_APP_BILLING", "initSubscription:initSubscription | $productName : $price : $priceCurrencyCode")
                    }
                } else {
                    logResponseCode("Init Products Price", responseResult.billingResult.responseCode)
                }

                val queryPurchasesParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId("android.test.purchased")
                                .setProductType(ProductType.SUBS)
                                .build()

                        )
                    )
                    .build()
                // Same outcome rule as the product version: a non-empty result means
                // onSubscriptionPurchased; an empty list or an error means onSubscriptionExpired.
                billingClient.queryProductDetailsAsync(queryPurchasesParams) { billingLocalResult, list ->
                    if (billingLocalResult.responseCode == 0) {

                        val purchases = list!!

                        // Iterate over the purchases list here
                        for (purchase in purchases) {
                            Log.e("IN_APP_BILLING", "initSubscription:purchase.skus:${purchase.productId}")
                        }

                        if (purchases.isNotEmpty()) {
                            PurchaseRecorder(mActivity).onSubscriptionPurchased()

                            Log.e("IN_APP_BILLING", "initSubscription:************* Subscribe History *************")
                                purchases.forEach { }
                            Log.e("IN_APP_BILLING", "initSubscription:********* End of Subscribe History *********")


                        } else {
                            PurchaseRecorder(mActivity).onSubscriptionExpired()

                            Log.e("IN_APP_BILLING", "onProductExpired-333")
                            Log.e("IN_APP_BILLING", "initSubscription:initProducts | Subscribe History Not Found")
                        }
                    } else {
                        PurchaseRecorder(mActivity).onSubscriptionExpired()

                        Log.e("IN_APP_BILLING", "onProductExpired-444")
                        logResponseCode("Init Subscribe History", billingLocalResult.responseCode)
                    }
                }
            }

            Log.e("IN_APP_BILLING", "initSubscription:initProducts | Done")
        }
    }

    /**
     * Sends purchase results down one of four paths. OK with a non-null list calls handlePurchase
     * for each purchase. ITEM_ALREADY_OWNED is only logged. USER_CANCELED shows a toast. Any other
     * code shows an error toast and logs the code.
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Events less than 1000 ms after the last handled one are dropped whole, purchases
        // included. For example, an event at 5000 sets lastEventTime to 5000; one at 5600 (600 ms
        // later) is ignored; one at 6000 is handled.
        if (SystemClock.elapsedRealtime() - lastEventTime >= throttleInterval) {
            lastEventTime = SystemClock.elapsedRealtime()
            if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    handlePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
                Log.e("IN_APP_BILLING", "purchaseUpdateListener | ITEM_ALREADY_OWNED")
            } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
                Toast.makeText(
                    mActivity,
                    mActivity.getString(R.string.google_play_billing_process),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    mActivity,
                    mActivity.getString(R.string.google_play_error),
                    Toast.LENGTH_SHORT
                ).show()
                logResponseCode("Purchase Update Listener", billingResult.responseCode)
            }
        }

    }


    /**
     * Starts a subscription purchase for productId. The flow's result arrives later in
     * onPurchasesUpdated, not here. If the client is not ready, a toast is posted on the main
     * thread and the method returns.
     */
    suspend fun subscribeProduct(productId: String, consume: Boolean) {
        pendingProductId = productId
        shouldConsume = consume
        if (!billingClient.isReady) {
            GlobalScope.launch(Dispatchers.Main) {
                Toast.makeText(
                    mActivity,
                    mActivity.getString(R.string.billing_client_not_ready),
                    Toast.LENGTH_SHORT
                ).show()
            }
            Log.e("IN_APP_BILLING", "subscribeProduct | The billing client is not ready")
            return
        }
        // The query covers all of subscriptionProductIds; findSkuDetails then picks the entry
        // matching productId. An ID missing from that list leads to the else branch below.
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(subscriptionProductIds)
            .setType(ProductType.SUBS)
            .build()
        // Query the available products
        val skuDetailsResult = withContext(Dispatchers.IO){
            billingClient.querySkuDetails(params)
        }
        val skuDetailsList = skuDetailsResult.skuDetailsList!!
        val selectedSkuDetails = findSkuDetails(productId, skuDetailsList)
        if (selectedSkuDetails != null) {
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(selectedSkuDetails)
                .build()

            // The response code only says whether the billing screen could be opened. The purchase
            // itself is reported through purchaseUpdateListener.
            val billingResult = billingClient.launchBillingFlow(mActivity, billingFlowParams)
            when (billingResult.responseCode) {
                BillingResponseCode.OK -> {
                    Log.e("IN_APP_BILLING", "subscribeProduct | Purchase in Progress")
                }
                // Play reports the subscription is already owned, so the local state is set to
                // subscribed before telling the listener.
                BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    Log.e("IN_APP_BILLING", "subscribeProduct | ITEM_ALREADY_OWNED")
                    PurchaseRecorder(mActivity).onSubscriptionPurchased()

                    onPurchased.onAlreadyOwned()
                    logSkuDetails(selectedSkuDetails)
                }

                else -> {
                    logResponseCode("subscribeProduct", billingResult.responseCode)
                }
            }
        } else {
            // No SKU details matched productId; the listener is told on the main thread so the UI
            // can react.
            GlobalScope.launch(Dispatchers.Main) {
                onPurchased.onProductSelected(productId)
            }

            Log.e("IN_APP_BILLING", "subscribeProduct | SKU Detail not found for product id: $productId")
        }
    }
    /**
     * Same flow as subscribeProduct, but for INAPP SKUs from removeAdsProductIds. When the item is
     * already owned, it records a product purchase instead of a subscription.
     */
    suspend fun purchaseProduct(productId: String, consume: Boolean) {
        pendingProductId = productId
        shouldConsume = consume
        if (!billingClient.isReady) {
            GlobalScope.launch(Dispatchers.Main) {
                Toast.makeText(
                    mActivity,
                    mActivity.getString(R.string.billing_client_not_ready),
                    Toast.LENGTH_SHORT
                ).show()
            }
            Log.e("IN_APP_BILLING", "purchaseProduct | The billing client is not ready")
            return
        }
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(removeAdsProductIds)
            .setType(ProductType.INAPP)
            .build()
        // Query the available products
        val skuDetailsResult = withContext(Dispatchers.IO){
            billingClient.querySkuDetails(params)
        }
        val skuDetailsList = skuDetailsResult.skuDetailsList!!
        val selectedSkuDetails = findSkuDetails(productId, skuDetailsList)
        if (selectedSkuDetails != null) {
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(selectedSkuDetails)
                .build()

            val billingResult = billingClient.launchBillingFlow(mActivity, billingFlowParams)
            when (billingResult.responseCode) {
                BillingResponseCode.OK -> {
                    Log.e("IN_APP_BILLING", "purchaseProduct | Purchase in Progress")
                }
                BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    Log.e("IN_APP_BILLING", "purchaseProduct | ITEM_ALREADY_OWNED")
                    PurchaseRecorder(mActivity).onProductPurchased()

                    onPurchased.onAlreadyOwned()
                    logSkuDetails(selectedSkuDetails)
                }

                else -> {
                    logResponseCode("purchaseProduct", billingResult.responseCode)
                }
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                onPurchased.onProductSelected(productId)
            }

            Log.e("IN_APP_BILLING", "purchaseProduct | SKU Detail not found for product id: $productId")
        }
    }


    /**
     * Consumes the purchase by its token through the billing-ktx suspend extension. The result is
     * only logged; failure changes nothing else here. Called only from handlePurchase, after
     * acknowledgement.
     */
    private suspend fun consumePurchase(purchase: Purchase) {
        Log.e("IN_APP_BILLING", "Consume Purchase | Begin")
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        val consumeResult = billingClient.consumePurchase(consumeParams)
        if (consumeResult.billingResult.responseCode == BillingResponseCode.OK) {
            Log.e("IN_APP_BILLING", "Consume Purchase | OK")
        } else {
            logResponseCode("Consume Purchase", consumeResult.billingResult.responseCode)
        }
    }

    /**
     * Dumps every SkuDetails field to the log. Its only callers pass the non-null entry they just
     * matched.
     */
    private fun logSkuDetails(skuDetails: SkuDetails?) {
        Log.e("IN_APP_BILLING", "==================  SKU Details ==================")
        Log.e("IN_APP_BILLING", "SKU: ${skuDetails!!.sku}")
        Log.e("IN_APP_BILLING", "Title: ${skuDetails.title}")
        Log.e("IN_APP_BILLING", "Description: ${skuDetails.description}")
        Log.e("IN_APP_BILLING", "Free trial period: ${skuDetails.freeTrialPeriod}")
        Log.e("IN_APP_BILLING", "Price: ${skuDetails.price}")
        Log.e("IN_APP_BILLING", "Original Price: ${skuDetails.originalPrice}")
        Log.e("IN_APP_BILLING", "Original Json: ${skuDetails.originalJson}")
        Log.e("IN_APP_BILLING", "Type: ${skuDetails.type}")
        Log.e("IN_APP_BILLING", "Icon Url: ${skuDetails.iconUrl}")
        Log.e("IN_APP_BILLING", "=============== End of SKU Details ===============")
    }

    /**
     * Logs only the first SKU of the purchase. Its price is looked up in inAppProducts, so it
     * shows "Not Found" until initProducts or initSubscription has loaded that ID.
     */
    private fun logPurchaseDetails(purchase: Purchase) {
        Log.e("IN_APP_BILLING", "==================  Purchase Details ==================")
        Log.e("IN_APP_BILLING", "Order ID: ${purchase.orderId}")
        Log.e("IN_APP_BILLING", "Original JSON: ${purchase.originalJson}")
        Log.e("IN_APP_BILLING", "Package Name: ${purchase.packageName}")
        Log.e("IN_APP_BILLING", "Purchase Token: ${purchase.purchaseToken}")
        Log.e("IN_APP_BILLING", "Signature: ${purchase.signature}")
        Log.e("IN_APP_BILLING", "SKU: ${purchase.skus[0]}")
        Log.e("IN_APP_BILLING", "Price: ${getPriceForProduct(purchase.skus[0])}")
        Log.e("IN_APP_BILLING", "Purchase State: ${getPurchaseStateName(purchase.purchaseState)}")
        Log.e("IN_APP_BILLING", "Purchase Time: ${purchase.purchaseTime}")
        Log.e("IN_APP_BILLING", "Is Acknowledge: ${purchase.isAcknowledged}")
        Log.e("IN_APP_BILLING", "Is Auto Renewing: ${purchase.isAutoRenewing}")
        Log.e("IN_APP_BILLING", "==============  End of Purchase Details ==============")
    }

    /**
     * Acknowledges only a PURCHASED purchase that is not yet acknowledged; the call goes to the IO
     * dispatcher. Every path logs the purchase details once. A PENDING purchase logs them and
     * returns; an already acknowledged one does the same; an unacknowledged one is acknowledged,
     * its result logged, then the details.
     */
    private suspend fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.purchaseState != PurchaseState.PURCHASED) {
            Log.e("IN_APP_BILLING", "Acknowledge Purchase | Product not purchased")
            logPurchaseDetails(purchase)
            return
        } else {
            Log.e("IN_APP_BILLING", "Acknowledge Purchase | Begin")
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)

                val ackPurchaseResult = withContext(Dispatchers.IO){
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                }
                if (ackPurchaseResult.responseCode == BillingResponseCode.OK) {
                    Log.e("IN_APP_BILLING", "Acknowledge Purchase | OK")
                } else {
                    logResponseCode(
                        "Acknowledge Purchase",
             ackPurchaseResult
                            .responseCode
                    )
                }
            } else {
                logPurchaseDetails(purchase)
                return
            }
        }
        logPurchaseDetails(purchase)
    }

    /**
     * Linear search that returns the first entry whose sku equals productId, or null if none does,
     * including for an empty list.
     */
    private fun findSkuDetails(productId: String, skuDetailsList: List<SkuDetails>): SkuDetails? {
        for (skuDetails in skuDetailsList) {
            if (skuDetails.sku == productId) {
                return skuDetails
            }
        }
        return null
    }

    /**
     * Ignores any purchase not in the PURCHASED state, so pending purchases get no recording, no
     * callback and no acknowledgement here. Each SKU is compared with the three subscription IDs
     * and the ad-removal ID; an SKU matching none of them records nothing.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState != PurchaseState.PURCHASED) {
            Log.e("IN_APP_BILLING", "handlePurchase | ${getPurchaseStateName(purchase.purchaseState)}")
            return
        }
        purchase.skus.forEach {
            Log.e("IN_APP_BILLING", "handlePurchase:" + it)
            if (it == "com.remotecontrolfortv.yearly") {
                PurchaseRecorder(mActivity).onSubscriptionPurchased()


            } else if (it == "com.remotecontrolfortv.monthly") {
                PurchaseRecorder(mActivity).onSubscriptionPurchased()


            } else if (it == "com.remotecontrolfortv.weekly") {
                PurchaseRecorder(mActivity).onSubscriptionPurchased()


            } else if (it == "com.remotecontrolfortv.adremoved") {
                PurchaseRecorder(mActivity).onProductPurchased()


            }
            if (it == pendingProductId) {
            }
        }

        // The listener is called once per purchase, whatever SKUs matched, and before
        // acknowledgement starts.
        onPurchased.onPurchased(purchase)
        // Acknowledgement and consumption run in this order inside one coroutine, so consumption
        // starts only after acknowledgePurchase returns. shouldConsume is read when this line
        // runs, so it reflects the latest purchase or subscribe call.
        GlobalScope.launch(Dispatchers.Main) {
            acknowledgePurchase(purchase)
            // Consume the purchase only if shouldConsume is true
            if (shouldConsume) {
                consumePurchase(purchase)

            } else {
                Log.e("IN_APP_BILLING", "Consume Purchase | False")
            }
        }
    }

    /**
     * Turns a numeric response code into a readable name for the log. For example, 7 with scope
     * "purchaseProduct" logs "purchaseProduct : ITEM_ALREADY_OWNED".
     */
    private fun logResponseCode(scope: String, responseCode: Int) {
        val responseMessage = when (responseCode) {
            -3 -> "SERVICE_TIMEOUT"
            -2 -> "FEATURE_NOT_SUPPORTED"
            -1 -> "SERVICE_DISCONNECTED"
            0 -> "OK"
            1 -> "USER_CANCELED"
            2 -> "SERVICE_UNAVAILABLE"
            3 -> "BILLING_UNAVAILABLE"
            4 -> "ITEM_UNAVAILABLE"
            5 -> "DEVELOPER_ERROR"
            6 -> "ERROR"
            7 -> "ITEM_ALREADY_OWNED"
            8 -> "ITEM_NOT_OWNED"
            else -> "OK"
        }
        Log.e("IN_APP_BILLING", "$scope : $responseMessage")
    }

    /**
     * Names the three PurchaseState constants; any other value is shown as "Unknown".
     */
    private fun getPurchaseStateName(purchaseState: Int): String {
        return when (purchaseState) {
            PurchaseState.PENDING -> "PENDING"
            PurchaseState.PURCHASED -> "PURCHASED"
            PurchaseState.UNSPECIFIED_STATE -> "UNSPECIFIED_STATE"
            else -> "Unknown"
        }
    }

     /**
      * Searches inAppProducts for the first entry whose getProductId equals productId and returns
      * its SkuDetails. Returns null if none matches, which is the case before either init method
      * has filled the collection.
      */
     fun getSkuDetailsForProduct(productId: String): SkuDetails? {
        val products =inAppProducts
        for (product in products) {
            if (product.getProductId() == productId) {
                return product.skuDetails
            }
        }
        return null
    }

     /**
      * Same lookup done with find. For example, an ID that neither init method loaded gives "Not
      * Found" instead of a price.
      */
     fun getPriceForProduct(productId: String): String {
        val products =
            inAppProducts
        val product = products.find { it.getProductId() == productId }
        return product?.getPriceOfProduct() ?: "Not Found"
    }


}
