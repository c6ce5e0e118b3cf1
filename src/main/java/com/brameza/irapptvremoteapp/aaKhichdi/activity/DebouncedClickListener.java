/*
 * A click listener that ignores any click arriving within 1000 ms of the previous one; subclasses
 * handle the rest in onDebouncedClick.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        long diff = now - lastClickTime;
        // Updated even for ignored clicks, so taps every 500 ms stay suppressed.
        lastClickTime = now;
        if (diff <= 1000L) {
            return;
        }
        onDebouncedClick(view);
    }

    public abstract void onDebouncedClick(View view);
}
