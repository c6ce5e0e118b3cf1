/*
 * Returns the string stored under PREFS_OS_LANGUAGE through the held h2 object, passing "en" as
 * the last argument.
 */
package com.onesignal.g4;

import com.onesignal.h2;

public class c implements b {
    private final h2 a;

    public c(h2 prefs) {
        this.a = prefs;
    }

    @Override
    public String a() {
        return a.e(a.f(), "PREFS_OS_LANGUAGE", "en");
    }
}
