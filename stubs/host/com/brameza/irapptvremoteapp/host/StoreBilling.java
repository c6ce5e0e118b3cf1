// Stand-in for the phone's store app and its billing service, which the served billing client binds to (more in the class comment).
package com.brameza.irapptvremoteapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzg;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the phone's store app and its billing service, which the served billing client binds to (the intent
 * com.android.vending.billing.InAppBillingService.BIND of package com.android.vending): its binder is the client's own
 * service interface, answered in this process. Billing is supported; product and subscription details are those of
 * stubs/host/data/store.json for the ids and type asked (an id it does not hold gets none); the user owns nothing and
 * has no purchase history; a purchase always ends unpaid, the user cancelling in the store, and nothing is recorded.
 * It keeps the products a purchase was started for. {@link #register()} makes it answer the client's bind.
 */
public final class StoreBilling extends Binder implements zze {
    private static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    private static final int OK = 0, USER_CANCELED = 1, FEATURE_NOT_SUPPORTED = -2, ITEM_NOT_OWNED = 8;
    private static JsonObject products;
    /** The products the app started a purchase of (its launchBillingFlow), in order. */
    public static final List<String> purchasesStarted = Collections.synchronizedList(new ArrayList<>());

    private StoreBilling() {
        attachInterface(this, "com.android.vending.billing.IInAppBillingService");
    }

    /** The phone has the store app: its billing service resolves and answers a bind. */
    static void register() {
        if (products == null) {
            try {
                products = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/host/data/store.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(BIND));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(BIND).setPackage(service.getPackageName()).setComponent(service), service, new StoreBilling());
    }

    private static Bundle answer(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    /** Whether billing of a type is supported (with or without extra parameters). */
    @Override
    public int zzr(int apiVersion, String packageName, String type) {
        return OK;
    }

    @Override
    public int zzc(int apiVersion, String packageName, String type, Bundle extraParams) {
        return OK;
    }

    /** Product details: those of the data file whose id is in ITEM_ID_LIST, of the type asked. */
    @Override
    public Bundle zzk(int apiVersion, String packageName, String type, Bundle skus) {
        ArrayList<String> details = new ArrayList<>();
        List<String> asked = skus.getStringArrayList("ITEM_ID_LIST");
        for (JsonElement product : products.has(type) ? products.getAsJsonArray(type) : new JsonArray()) {
            if (asked.contains(product.getAsJsonObject().get("productId").getAsString())) details.add(product.toString());
        }
        Bundle bundle = answer(OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle zzl(int apiVersion, String packageName, String type, Bundle skus, Bundle extraParams) {
        return zzk(apiVersion, packageName, type, skus);
    }

    /** A purchase (its buy intent): the user cancels it in the store. */
    @Override
    public Bundle zzf(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        purchasesStarted.add(sku);
        return answer(USER_CANCELED);
    }

    @Override
    public Bundle zzg(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return zzf(apiVersion, packageName, sku, type, developerPayload);
    }

    /** The purchases the user owns (and their history): none. */
    @Override
    public Bundle zzi(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = answer(OK);
        for (String list : new String[]{"INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST"}) {
            bundle.putStringArrayList(list, new ArrayList<>());
        }
        return bundle;
    }

    @Override
    public Bundle zzj(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return zzi(apiVersion, packageName, type, continuationToken);
    }

    @Override
    public Bundle zzh(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return zzi(apiVersion, packageName, type, continuationToken);
    }

    /** Consuming or acknowledging a purchase: the user owns none. */
    @Override
    public int zza(int apiVersion, String packageName, String purchaseToken) {
        return ITEM_NOT_OWNED;
    }

    @Override
    public Bundle zzd(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        return answer(ITEM_NOT_OWNED);
    }

    @Override
    public Bundle zze(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        return answer(ITEM_NOT_OWNED);
    }

    /** Price-change confirmation and in-app messages: the app asks for neither. */
    @Override
    public Bundle zzm(int apiVersion, String packageName, String sku, String type, Bundle extraParams) {
        return answer(FEATURE_NOT_SUPPORTED);
    }

    @Override
    public void zzn(int apiVersion, String packageName, Bundle extraParams, zzg callback) {
        throw new UnsupportedOperationException("in-app messages");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
