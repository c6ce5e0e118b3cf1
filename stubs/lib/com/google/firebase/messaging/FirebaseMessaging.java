// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging). The served library's token task
// waits for Google's token server, which cannot be had here; this one hands out this install's id kept on the device
// (the same one FirebaseInstanceId gives) in a task that is already complete. No messages are received.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;

public final class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    @NonNull
    public Task<String> getToken() {
        return Tasks.forResult(FirebaseInstanceId.getInstance().getToken());
    }
}
