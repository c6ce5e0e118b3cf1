// Stands in for com.obd.infrared.InfraRed of the IR library com.obd.infrared (not served by any registry): a small
// working replacement written from the app's callers. It sends through android.hardware.ConsumerIrManager.
package com.obd.infrared;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.util.Log;

import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

/** Finds the device's IR transmitter, creates it and sends frames through it. */
public class InfraRed {
    private static final String TAG = "InfraRed";

    private final Context context;
    private ConsumerIrManager irManager;

    public InfraRed(Context context) {
        this.context = context;
    }

    /** Actual when the platform's ConsumerIrManager reports an emitter, else Undefined. */
    public TransmitterType detect() {
        ConsumerIrManager manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        TransmitterType type = manager != null && manager.hasIrEmitter() ? TransmitterType.Actual : TransmitterType.Undefined;
        Log.d(TAG, "detect: " + type);
        return type;
    }

    /** Actual sends through ConsumerIrManager; Undefined has no emitter and sends nothing. */
    public void createTransmitter(TransmitterType type) {
        irManager = type == TransmitterType.Actual
                ? (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE)
                : null;
    }

    /** Sends one frame; false when there is no emitter to send it. */
    public boolean transmit(TransmitInfo info) {
        if (irManager == null) {
            Log.w(TAG, "no IR transmitter, not sent: " + info);
            return false;
        }
        irManager.transmit(info.frequency, info.pattern);
        return true;
    }

    /** ConsumerIrManager needs no session, so there is nothing to open. */
    public void start() {
        Log.d(TAG, "start");
    }

    /** ConsumerIrManager needs no session, so there is nothing to close. */
    public void stop() {
        Log.d(TAG, "stop");
    }
}
