// Stand-in for the Facebook SDK core (com.facebook.android:facebook-core), which is not rebuilt here. The real SDK
// initialises itself when the app process starts and then hands out the application's context; so does this one.
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /** The context of the application running in this process. */
    public static Context getApplicationContext() {
        return ActivityThread.currentApplication().getApplicationContext();
    }
}
