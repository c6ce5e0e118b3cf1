/*
 * Reports whether a Wi-Fi network is connected, using ConnectivityManager. isNetworkAvailable,
 * hasWifi and isWifiConnected all end in isConnected(getWifiNetworkInfo(context)), and each step
 * returns false or null for a null context instead of throwing.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.discovery;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Utility functions to query the network interface.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        if (null == context) {
            return false;
        }
        return hasWifi(context);
    }

    public static boolean isWifiConnected(Context context) {
        if (null != context) {
            return isConnected(getWifiNetworkInfo(context));
        }
        return false;
    }

    /**
     *
     * @param context  Application context.
     * @return Wi-Fi {@link NetworkInfo} object.
     */
    public static NetworkInfo getWifiNetworkInfo(Context context) {
        if (null != context) {
            final ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Asks only for the Wi-Fi network type, so other connections such as mobile data are
            // never consulted.
            final NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return networkInfo;
        }
        return null;
    }

    public static boolean isConnected(NetworkInfo networkInfo) {
        // A null NetworkInfo counts as not connected.
        return (null != networkInfo && networkInfo.isConnected());
    }

    /**
     *
     * @param context Application context.
     * @return whether Wi-Fi is connected.
     */
    public static boolean hasWifi(Context context) {
        if (null == context) {
            return false;
        }
        return isWifiConnected(context);
    }
}
