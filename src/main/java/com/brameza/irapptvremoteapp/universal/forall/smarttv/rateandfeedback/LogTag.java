/*
 * Gives a fixed log tag taken from the ExitDialogs simple class name.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback;

public final class LogTag {
    private final static String TAG = ExitDialogs.class.getSimpleName();

    public static final String getTag() {
        return TAG;
    }
}
