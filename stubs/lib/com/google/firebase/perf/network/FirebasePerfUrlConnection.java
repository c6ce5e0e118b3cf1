// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which is not rebuilt here: it
// measures nothing and hands the connection back unchanged.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    /** Returns the given URLConnection as it is. */
    public static Object instrument(Object connection) {
        return connection;
    }
}
