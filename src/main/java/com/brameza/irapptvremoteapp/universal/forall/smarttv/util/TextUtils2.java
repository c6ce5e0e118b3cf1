package com.brameza.irapptvremoteapp.universal.forall.smarttv.util;

import androidx.lifecycle.LiveData;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Small helpers of the cast screens.
 */
public final class TextUtils2 {

    private TextUtils2() {
    }

    /**
     * Whether premium is unlocked, as the given holder of the premium state (PremiumManager.holder)
     * tells.
     */
    public static boolean isPremiumUnlocked(BooleanSupplier holder) {
        return holder.getAsBoolean();
    }

    /**
     * The value of the LiveData, which must be set; a null value throws with the given message.
     */
    public static <T> T liveValue(LiveData<T> liveData, String message) {
        return Objects.requireNonNull(liveData.getValue(), message);
    }

    /**
     * A duration in milliseconds as minutes and seconds, "mm:ss", or "h:mm:ss" from an hour on.
     * Negative values count as 0.
     */
    public static String formatDuration(long durationMs) {
        long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(Math.max(durationMs, 0L));
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds / 60L) % 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0L) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
