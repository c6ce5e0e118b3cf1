// Stands in for com.obd.infrared.patterns.PatternConverter of the IR library com.obd.infrared (not served by any
// registry): a small working replacement written from the app's callers.
package com.obd.infrared.patterns;

/** A pattern in the unit its type names, at a carrier frequency; converts it to microseconds. */
public class PatternConverter {
    final int frequency;
    final int[] pattern;

    public PatternConverter(PatternType type, int frequency, int... pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }

    /** The pattern in microseconds: a count of carrier cycles lasts cycles * 1e6 / frequency µs. */
    int[] toMicroseconds() {
        int[] out = new int[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            out[i] = (int) Math.round(pattern[i] * 1000000.0 / frequency);
        }
        return out;
    }
}
