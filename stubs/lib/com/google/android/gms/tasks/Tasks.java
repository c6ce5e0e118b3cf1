// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks): makes tasks.
package com.google.android.gms.tasks;

import androidx.annotation.Nullable;

public final class Tasks {

    private Tasks() {
    }

    /** A task that has already completed with the given result. */
    public static <TResult> Task<TResult> forResult(@Nullable TResult result) {
        return new Task<TResult>() {
            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public TResult getResult() {
                return result;
            }
        };
    }
}
