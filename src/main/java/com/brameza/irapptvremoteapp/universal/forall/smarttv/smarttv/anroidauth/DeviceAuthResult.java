package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth;

/**
 * The TV's answer to the session handshake.
 */
public class DeviceAuthResult {
    /**
     * 0 when the TV accepted the session; any other value is a refusal.
     */
    private final int code;

    public DeviceAuthResult(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return this.code == 0;
    }
}
