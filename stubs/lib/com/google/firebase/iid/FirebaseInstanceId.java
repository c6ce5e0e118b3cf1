// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid). The served library gets its token from
// Google's server, which cannot be had here; this one makes a random id once per install and keeps it on the device,
// in the app's own preferences, so the same token comes back until the app's data is cleared.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final String PREFS = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    @NonNull
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * This install's token: made on the first call, then read back from the preferences of the application running in
     * this process.
     */
    @Nullable
    public synchronized String getToken() {
        Context context = ActivityThread.currentApplication();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
