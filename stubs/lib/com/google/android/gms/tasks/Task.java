// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks): the result of an operation.
// The stand-ins of this project hand out tasks that are already complete (see Tasks.forResult).
package com.google.android.gms.tasks;

import androidx.annotation.Nullable;

public abstract class Task<TResult> {

    /** Whether the task has completed with a result. */
    public abstract boolean isSuccessful();

    /** The result of the completed task. */
    @Nullable
    public abstract TResult getResult();
}
