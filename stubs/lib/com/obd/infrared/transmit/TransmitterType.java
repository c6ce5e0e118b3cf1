// Stands in for com.obd.infrared.transmit.TransmitterType of the IR library com.obd.infrared (not served by any registry):
// a small working replacement written from the app's callers.
package com.obd.infrared.transmit;

/** The kind of IR transmitter found on the device. */
public enum TransmitterType {
    /** The platform's android.hardware.ConsumerIrManager with an emitter. */
    Actual,
    /** No emitter: nothing can be sent. */
    Undefined
}
