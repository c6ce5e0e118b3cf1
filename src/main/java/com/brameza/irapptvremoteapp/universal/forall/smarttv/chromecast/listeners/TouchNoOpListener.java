package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners;

import android.view.MotionEvent;
import android.view.View;

/* Consumes every touch event so nothing underneath receives it. */
public final class TouchNoOpListener implements View.OnTouchListener {
    /**
     * One shared instance is enough, since the listener keeps no state.
     */
    public static final TouchNoOpListener INSTANCE = new TouchNoOpListener();

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true marks the touch as handled, so it goes no further.
        return true;
    }
}
