// The host's part of a run (Robolectric stands in for the phone) (more in the class comment).
package com.brameza.irapptvremoteapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of a run (Robolectric stands in for the phone): starts the stand-in servers and devices of
 * stubs/host on this machine once, points the app's settings (system properties tvremote.*) at them, and gives the
 * phone what the app asks of it (a media player that plays, the system's cast settings screen, the store's billing).
 * Call {@link #start()} before the app's first screen, in every test.
 */
public final class Host {
    private static boolean started;

    private Host() {
    }

    public static synchronized void start() {
        if (!started) {
            started = true;
            // stand-in servers and devices start here, each setting its tvremote.* properties
            AndroidTv.start();
            WebOsTv.start();
            RemoteCodeServer.launch();
            PublisherServer.launch();
            VideoSite.launch();
        }
        // the phone's part, reset by Robolectric for each test
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Application app = RuntimeEnvironment.getApplication();
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.CastSettings");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, new IntentFilter("android.settings.CAST_SETTINGS"));
        // the phone has the store app, whose billing service the billing client binds to
        StoreBilling.register();
        // the phone is on a connected Wi-Fi network (the Wi-Fi remotes look for their TVs there)
        wifiNetwork(true);
        // Retrofit hands its callbacks to the phone's main thread only when it sees the Android VM by name, as on a phone
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Host.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // the phone's own id (the remote-code server keeps its favourites under it)
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "host-phone-1");
        // the phone's storage holds the files of stubs/host/data/phone (a photo, a video ...)
        copyTree(java.nio.file.Paths.get("stubs/host/data/phone"), android.os.Environment.getExternalStorageDirectory().toPath());
        // and the phone's media store holds the rows its media scanner made of them
        PhoneMediaStore.scan();
    }

    private static void copyTree(java.nio.file.Path from, java.nio.file.Path to) {
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(from)) {
            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
                java.nio.file.Path target = to.resolve(from.relativize(file).toString());
                if (java.nio.file.Files.isDirectory(file)) java.nio.file.Files.createDirectories(target);
                else java.nio.file.Files.copy(file, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The user switches the phone's Wi-Fi on (it then connects) or off; the system's broadcasts go out in its order,
     * each delivered before the next change: on gives WIFI_STATE_CHANGED (enabled), then STATE_CHANGE and
     * CONNECTIVITY_CHANGE (connected); off gives STATE_CHANGE and CONNECTIVITY_CHANGE (disconnected), then
     * WIFI_STATE_CHANGED (disabled). Without Wi-Fi the phone has no network.
     */
    public static void wifi(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSystemService(WifiManager.class).setWifiEnabled(on);
        if (on) deliver(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        deliver(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifiNetwork(on)));
        deliver(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on));
        if (!on) deliver(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
    }

    private static NetworkInfo wifiNetwork(boolean connected) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ConnectivityManager phone = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(phone).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(phone).setActiveNetworkInfo(connected ? wifi : null);
        return wifi;
    }

    private static void deliver(Intent broadcast) {
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
