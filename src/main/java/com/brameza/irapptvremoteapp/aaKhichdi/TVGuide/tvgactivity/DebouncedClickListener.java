package com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores clicks arriving within one second of the previous one.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        long elapsedTime = now - lastClickTime;
        lastClickTime = now;
        // lastClickTime moves on every click, ignored ones too, so taps less than a second apart
        // keep being dropped. Taps at 5000, 5600 and 6400 ms run only the first: 600 and then 800
        // ms have passed, though 1400 ms have passed since the accepted tap.
        if (elapsedTime > 1000) {
            onViewClicked(v);
        }
    }

    public abstract void onViewClicked(View view);
}
