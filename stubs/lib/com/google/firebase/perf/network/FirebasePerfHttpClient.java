// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which is not rebuilt here: it
// measures nothing and runs the request through the given client unchanged.
package com.google.firebase.perf.network;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;

public final class FirebasePerfHttpClient {

    private FirebasePerfHttpClient() {
    }

    /** Executes the request with the client, as {@code client.execute(request)} does. */
    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }
}
