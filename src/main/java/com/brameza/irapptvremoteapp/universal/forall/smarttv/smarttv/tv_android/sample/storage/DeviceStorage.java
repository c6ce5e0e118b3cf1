package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.discovery.ServiceEndpoint;

/**
 * Keeps the Android TV the client service connects to, as the endpoint's URI
 * (tcp://ip:port/type#name), which ServiceEndpoint.parse reads back.
 */
public class DeviceStorage {
    /**
     * When true the client service outlives the remote screen and is stopped through the
     * KILL_SERVICE broadcast; otherwise it is stopped with stopService.
     */
    public static boolean isBackgroundMode = false;

    private static final String PREFS = "android_tv_devices";
    private static final String KEY_DEFAULT_DEVICE = "default_device";

    /**
     * The stored endpoint, or null when none is stored.
     */
    public static ServiceEndpoint getDefaultDevice(Context context) {
        String uri = prefs(context).getString(KEY_DEFAULT_DEVICE, null);
        if (uri == null) {
            return null;
        }
        try {
            return ServiceEndpoint.parse(Uri.parse(uri));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static void setDefaultDevice(Context context, ServiceEndpoint endpoint) {
        prefs(context).edit().putString(KEY_DEFAULT_DEVICE, endpoint.getUri().toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
