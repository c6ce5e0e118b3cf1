/*
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS broadcasts and turns their "reason" extra into
 * HomeKeyListener calls. Call setListener before register, because the receiver only exists once a
 * listener is set; register and unregister then have to be paired.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeKeyWatcher {
    private final Context context;
    private HomeKeyListener listener;
    private HomeKeyReceiver receiver;
    private final IntentFilter filter;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
        // A new receiver is created on each call. Call this once, before register, because
        // unregister removes only the receiver held at that moment.
        receiver = new HomeKeyReceiver();
    }

    public void register() {
        if (receiver != null) context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        // unregisterReceiver throws IllegalArgumentException if this receiver was not registered.
        if (receiver != null) context.unregisterReceiver(receiver);
    }

    class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    Log.e("hg", "action:" + action + ",reason:" + reason);
                    if (listener != null) {
                        // "homekey" maps to onHomePressed and "recentapps" to onRecentAppsPressed;
                        // other reasons are logged and ignored.
                        if (reason.equals("homekey")) listener.onHomePressed();
                        else if (reason.equals("recentapps")) listener.onRecentAppsPressed();
                    }
                }
            }
        }
    }
}
