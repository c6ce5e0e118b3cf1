package com.brameza.irapptvremoteapp.universal.forall.smarttv.cast;

import android.app.Activity;
import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdFrequencyGate {
    public static int count;

    public static final AdFrequencyGate instance = new AdFrequencyGate();

    /**
     * count is static, so every caller shares it and it keeps its value for the life of the
     * process.
     */
    public final void maybeShowAd(Activity activity, boolean onRewind, Function0<Unit> onDismissed) {
        // The call counter only advances on Lollipop and later; nothing else happens here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && (++count % 2 != 0 && !onRewind && onDismissed == null)) {
            return;
        }
    }
}
