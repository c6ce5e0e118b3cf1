/*
 * Drives PurchaseRecorder through a product purchase, then a subscription, then both expiries, and
 * checks shouldShowAds after each step.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A recorded purchase stops the ads until that purchase expires; a product's expiry leaves a subscription in force. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PurchaseRecorderTest {
    /**
     * The application context, which every recorder in the test is built on.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPurchaseStopsAdsUntilItExpiresAndAProductsExpiryLeavesASubscriptionInForce() {
        // Each call builds a fresh recorder, so the test passes only if the recorded state
        // outlives the instance and is kept through the context.
        new PurchaseRecorder(context).onProductPurchased();
        assertFalse(new PurchaseRecorder(context).shouldShowAds());
        new PurchaseRecorder(context).onSubscriptionPurchased();
        // The subscription is still recorded, so the product expiring alone keeps the ads off.
        new PurchaseRecorder(context).onProductExpired();
        assertFalse(new PurchaseRecorder(context).shouldShowAds());
        // Only once both have expired do the ads come back.
        new PurchaseRecorder(context).onSubscriptionExpired();
        assertTrue(new PurchaseRecorder(context).shouldShowAds());
    }
}
