// Stands in for com.obd.infrared.transmit.TransmitInfo of the IR library com.obd.infrared (not served by any registry):
// a small working replacement written from the app's callers.
package com.obd.infrared.transmit;

import java.util.Arrays;

/** One IR frame ready to send: the carrier frequency in Hz and the on/off pattern in microseconds. */
public class TransmitInfo {
    public final int frequency;
    public final int[] pattern;

    public TransmitInfo(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }

    @Override
    public String toString() {
        return "TransmitInfo{frequency=" + frequency + ", pattern=" + Arrays.toString(pattern) + "}";
    }
}
