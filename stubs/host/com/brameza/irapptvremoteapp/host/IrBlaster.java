// Stand-in for the phone's IR blaster (Robolectric has no ConsumerIrManager of its own) (more in the class comment).
package com.brameza.irapptvremoteapp.host;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the phone's IR blaster (Robolectric has no ConsumerIrManager of its own): a shadow that reports an
 * emitter, or none when {@link #hasEmitter} is false, and records each transmit (carrier frequency and pattern).
 */
@Implements(ConsumerIrManager.class)
public class IrBlaster {
    public static volatile boolean hasEmitter = true;
    public static final List<String> transmits = new ArrayList<>();

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return hasEmitter;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        synchronized (transmits) {
            transmits.add(carrierFrequency + " Hz " + Arrays.toString(pattern));
        }
    }

    /** The last transmit, or null. */
    public static String last() {
        synchronized (transmits) {
            return transmits.isEmpty() ? null : transmits.get(transmits.size() - 1);
        }
    }
}
