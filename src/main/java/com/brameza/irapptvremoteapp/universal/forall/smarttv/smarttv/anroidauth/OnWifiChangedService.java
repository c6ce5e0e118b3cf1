/*
 * Checks Wi-Fi state on a worker thread and starts or stops ClientListenerService to match. A
 * missing WifiManager or connection info counts as a disconnect. A CONNECTED Wi-Fi network starts
 * the listener only if AppUtils also reports the network available and the listener is not already
 * running. On disconnect, a running listener is stopped, by a kill broadcast in background mode or
 * by stopService otherwise. Other network states leave the listener unchanged.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.example.appcenter.ui.AppUtils;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.storage.DeviceStorage;

/**
 * خدمة تبدأ أو توقف خدمة الاستماع عند تغير حالة الواي فاي
 */
public class OnWifiChangedService extends IntentService {
    public OnWifiChangedService() {
        super("OnWifiChangedService");
    }

    private void onWifiConnected(Context context, String accessPointName) {
        boolean connected = AppUtils.isNetworkAvailable(context);

        if (connected) {
            // This check stops a second start request from being sent while the listener is
            // already running.
            if (!ClientListenerService.isRunning(context)) {

                // From API 26, background starts must use startForegroundService. The started
                // service then has to call startForeground promptly, or the system stops it.
                if (Build.VERSION.SDK_INT >= 26 ) {context.startForegroundService(new Intent(context, ClientListenerService.class));}else{
                    context.startService(new Intent(context, ClientListenerService.class));
                }

            }
        }

        // This is logged on every CONNECTED event, whether or not a start was requested.
        Log.d("WifiStateChangeService", "Called");
    }

    private void onWifiDisconnected(Context context) {
        boolean running = ClientListenerService.isRunning(context);

        if (running) {
            if (DeviceStorage.isBackgroundMode) {
                sendBroadcast(new Intent("com.remote.control.universal.forall.tv.KILL_SERVICE"));
            } else {
                stopService(new Intent(context, ClientListenerService.class));
            }
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (wifiManager == null) {
            onWifiDisconnected(context);
            return;
        }

        WifiInfo info = wifiManager.getConnectionInfo();

        if (info == null) {
            onWifiDisconnected(context);
            return;
        }

        String accessPointName = info.getSSID();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State networkState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        // States such as CONNECTING or SUSPENDED match neither branch.
        if (networkState == NetworkInfo.State.CONNECTED) {
            onWifiConnected(context, accessPointName);
        } else if (networkState == NetworkInfo.State.DISCONNECTED) {
            onWifiDisconnected(context);
        }
    }
}
