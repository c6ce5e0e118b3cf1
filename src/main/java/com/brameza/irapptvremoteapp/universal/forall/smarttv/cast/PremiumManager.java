package com.brameza.irapptvremoteapp.universal.forall.smarttv.cast;

import android.content.Context;

import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.AppController;

import java.util.function.BooleanSupplier;

/**
 * Whether the premium features of the cast screens (YouTube casting, no ads) are unlocked: they
 * are once a purchase that removes the ads is recorded. Read through
 * TextUtils2.isPremiumUnlocked(PremiumManager.holder).
 */
public final class PremiumManager implements BooleanSupplier {

    public static final PremiumManager holder = new PremiumManager();

    @Override
    public boolean getAsBoolean() {
        Context context = AppController.Companion.getInstance();
        return context != null && !AppState.isAdEnabled(context);
    }
}
