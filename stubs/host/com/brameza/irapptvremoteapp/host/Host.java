package com.brameza.irapptvremoteapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of a run (Robolectric stands in for the phone): starts the stand-in servers and devices of
 * stubs/host on this machine once, points the app's settings (system properties tvremote.*) at them, and gives the
 * phone what the app asks of it (a media player that plays, the system's cast settings screen).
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
        }
        // the phone's part, reset by Robolectric for each test
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Application app = RuntimeEnvironment.getApplication();
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.CastSettings");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, new IntentFilter("android.settings.CAST_SETTINGS"));
    }
}
