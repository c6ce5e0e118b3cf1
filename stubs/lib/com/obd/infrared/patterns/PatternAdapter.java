// Stands in for com.obd.infrared.patterns.PatternAdapter of the IR library com.obd.infrared (not served by any
// registry): a small working replacement written from the app's callers.
package com.obd.infrared.patterns;

import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

/** Turns a pattern into the frame the device's kind of transmitter sends. */
public class PatternAdapter {

    /**
     * Both kinds here take the same frame: ConsumerIrManager (Actual) wants microseconds, and Undefined sends nothing
     * whatever it is given, so the type does not change the result.
     */
    public PatternAdapter(TransmitterType transmitterType) {
    }

    /** The pattern converted to microseconds at its carrier frequency. */
    public TransmitInfo createTransmitInfo(PatternConverter converter) {
        return new TransmitInfo(converter.frequency, converter.toMicroseconds());
    }
}
