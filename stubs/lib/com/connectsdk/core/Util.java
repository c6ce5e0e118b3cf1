// Stands in for Connect SDK's Util (com.connectsdk, not served by any registry): the app's one call, written from it.
package com.connectsdk.core;

import android.os.Handler;
import android.os.Looper;

public final class Util {

    private Util() {
    }

    /** Runs the task on the main (UI) thread, after what is already queued there. */
    public static void runOnUI(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
