// Stands in for com.obd.infrared.patterns.PatternType of the IR library com.obd.infrared (not served by any registry):
// a small working replacement written from the app's callers.
package com.obd.infrared.patterns;

/** The unit a pattern is given in. */
public enum PatternType {
    /** Each value counts periods of the carrier frequency. */
    Cycles
}
