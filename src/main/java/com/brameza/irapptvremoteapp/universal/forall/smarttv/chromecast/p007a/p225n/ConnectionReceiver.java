/*
 * Declares a broadcast receiver for connection events whose onReceive has an empty body, so
 * delivery has no effect.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.p007a.p225n;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConnectionReceiver extends BroadcastReceiver {
    public ConnectionReceiver() {
        super();
    }

    // Connection broadcasts are received but ignored.
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
