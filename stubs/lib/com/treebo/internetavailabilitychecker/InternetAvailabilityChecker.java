// Replacement for the InternetAvailabilityChecker library (not served by any registry here): watches the device's
// connectivity through ConnectivityManager's CONNECTIVITY_ACTION broadcast and tells its listeners when it changes.
package com.treebo.internetavailabilitychecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class InternetAvailabilityChecker {

    private static InternetAvailabilityChecker instance;

    private final Context context;
    private final List<InternetConnectivityListener> listeners = new ArrayList<>();
    private BroadcastReceiver receiver;
    private Boolean lastConnected;

    private InternetAvailabilityChecker(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized InternetAvailabilityChecker init(Context context) {
        if (instance == null) {
            instance = new InternetAvailabilityChecker(context);
        }
        return instance;
    }

    public static synchronized InternetAvailabilityChecker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("InternetAvailabilityChecker.init(Context) has not been called");
        }
        return instance;
    }

    public synchronized void addInternetConnectivityListener(InternetConnectivityListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (receiver == null) {
            register();
        }
    }

    public synchronized void removeInternetConnectivityChangeListener(InternetConnectivityListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            unregister();
        }
    }

    public synchronized void removeAllInternetConnectivityChangeListeners() {
        listeners.clear();
        unregister();
    }

    private void register() {
        lastConnected = null;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onConnectivityChanged(isConnected());
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void unregister() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
            receiver = null;
        }
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void onConnectivityChanged(boolean connected) {
        List<InternetConnectivityListener> copy;
        synchronized (this) {
            if (lastConnected != null && lastConnected == connected) {
                return;
            }
            lastConnected = connected;
            copy = new ArrayList<>(listeners);
        }
        for (InternetConnectivityListener listener : copy) {
            listener.onInternetConnectivityChanged(connected);
        }
    }
}
