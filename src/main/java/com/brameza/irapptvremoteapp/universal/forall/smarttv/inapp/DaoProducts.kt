/*
 * Immutable product record that pairs an ID and price text with the billing SkuDetails, and
 * exposes the ID and price through getters.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp

import com.android.billingclient.api.SkuDetails

data class DaoProducts(
    private val productId: String,
    private val priceOfProduct: String,
    private val currencyCode: String,
    val skuDetails: SkuDetails
) {

    fun getPriceOfProduct(): String {
        return priceOfProduct
    }

    fun getProductId(): String {
        return productId
    }
}
