// Stands in for billing-ktx (the Kotlin extensions of Google Play Billing, not served by any registry here): the suspend
// functions the app calls and the result types it reads, each one waiting for the real billing 5.1.0 client's callback.
package com.android.billingclient.api

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** What querySkuDetailsAsync answered. */
data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

/** What consumeAsync answered. */
data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    suspendCancellableCoroutine { cont ->
        querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (cont.isActive) cont.resume(SkuDetailsResult(billingResult, skuDetailsList))
        }
    }

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    suspendCancellableCoroutine { cont ->
        acknowledgePurchase(params) { billingResult ->
            if (cont.isActive) cont.resume(billingResult)
        }
    }

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult =
    suspendCancellableCoroutine { cont ->
        consumeAsync(params) { billingResult, purchaseToken ->
            if (cont.isActive) cont.resume(ConsumeResult(billingResult, purchaseToken))
        }
    }
