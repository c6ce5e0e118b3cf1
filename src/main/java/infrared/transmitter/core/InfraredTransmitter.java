package infrared.transmitter.core;

import android.content.Context;

import com.obd.infrared.InfraRed;
import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

/**
 * The app's IR transmitter, over com.obd.infrared.InfraRed. Screens either detect the type and create the transmitter
 * themselves, or only read and set {@link #getTransmitterType()}: the getter then detects, and the setter creates.
 */
public class InfraredTransmitter {
    private final InfraRed infraRed;
    private TransmitterType transmitterType;

    public InfraredTransmitter(Context context) {
        infraRed = new InfraRed(context);
    }

    public TransmitterType detectTransmitterType() {
        return infraRed.detect();
    }

    public void createTransmitter(TransmitterType type) {
        transmitterType = type;
        infraRed.createTransmitter(type);
    }

    /** The type the transmitter was created with, or the detected type when none was created yet. */
    public TransmitterType getTransmitterType() {
        return transmitterType != null ? transmitterType : detectTransmitterType();
    }

    /** Creates the transmitter of this type. */
    public void setTransmitterType(TransmitterType type) {
        createTransmitter(type);
    }

    public boolean transmit(TransmitInfo info) {
        return infraRed.transmit(info);
    }

    public void start() {
        infraRed.start();
    }

    public void stop() {
        infraRed.stop();
    }

    public void resume() {
        start();
    }

    public void release() {
        stop();
    }
}
