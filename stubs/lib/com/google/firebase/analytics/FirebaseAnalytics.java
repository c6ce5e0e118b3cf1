// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which is not rebuilt here: events are
// written to the device log and sent nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        Log.i("FirebaseAnalytics", "Event " + name + " " + params);
    }

    /** Names of the standard event parameters. */
    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
    }
}
