package com.onesignal.g4;

import com.onesignal.h2;

public class a {
    private static a b;
    private b a;

    public a(h2 prefs) {
        // Each construction replaces the shared instance, and a() returns null until one has been
        // built.
        b = this;

        // Use the stored language when one was saved, otherwise the default provider.
        if (prefs.e(prefs.f(), "PREFS_OS_LANGUAGE", null) != null) {
            a = new c(prefs);
        } else {
            a = new d();
        }

    }

    public static a a() {
        return b;
    }

    public String b() {
        return a.a();
    }
}
