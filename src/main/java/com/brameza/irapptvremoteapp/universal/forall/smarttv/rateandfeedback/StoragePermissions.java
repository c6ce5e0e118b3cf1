package com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback;

import android.Manifest;

public final class StoragePermissions {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Get list of storage permissions.
     *
     * @return list of storage permissions
     */
    public static final String[] getPermissions() {
        // Returns the shared array itself, so a change made by any caller is seen by every later
        // caller.
        return PERMISSIONS;
    }
}
