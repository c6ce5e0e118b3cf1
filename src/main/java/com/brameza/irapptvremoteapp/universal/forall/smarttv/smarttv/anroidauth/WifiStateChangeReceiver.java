/*
 * Reacts to broadcasts by starting ClientListenerService when Wi-Fi is connected, the network is
 * available and no instance is running, and by stopping it when Wi-Fi is down. On API 26 and later
 * it starts the service with startForegroundService, which requires the service to call
 * startForeground soon afterwards; on older versions it uses startService. When Wi-Fi is down and
 * background mode is set, it sends a KILL_SERVICE action broadcast instead of calling stopService
 * directly.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.example.appcenter.ui.AppUtils;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.discovery.NetworkUtils;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.storage.DeviceStorage;

import java.util.Iterator;

public class WifiStateChangeReceiver extends BroadcastReceiver {
    private String TAG = "WifiStateChangeReceiver";

    /**
     * Looks through the running services for ClientListenerService by class name, with
     * Integer.MAX_VALUE asking for the whole list; on API 26 and later this call returns only the
     * caller's own services, which is enough for this check.
     */
    public static boolean isServiceRunning(Context mContext) {
        Iterator<RunningServiceInfo> it = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE).iterator();
        while (it.hasNext()) {
            if (ClientListenerService.class.getName().equals(it.next().service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isWifiConnected(context)) {
            if (AppUtils.isNetworkAvailable(context) && !isServiceRunning(context)) {
                if (Build.VERSION.SDK_INT >= 26) {
                    Log.e(this.TAG, "onReceive: startForegroundService ");
                    context.startForegroundService(new Intent(context, ClientListenerService.class));
                    return;
                }
                Log.e(this.TAG, "onReceive: startService ");
                context.startService(new Intent(context, ClientListenerService.class));
            }
        } else if (ClientListenerService.isRunning(context)) {
            if (DeviceStorage.isBackgroundMode) {
                Log.e(this.TAG, "onReceive: sendBroadcast ");
                context.sendBroadcast(new Intent("com.remote.control.universal.forall.tv.KILL_SERVICE"));
            } else {
                Log.e(this.TAG, "onReceive: stopService ");
                context.stopService(new Intent(context, ClientListenerService.class));
            }
        }
    }
}
