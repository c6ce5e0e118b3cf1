/*
 * Holds a 37-entry short table filled once at class load; nine indices are assigned and the rest
 * keep Java's default zero.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth;

public class KeyCodeTable {
    public static final short[] keyCodes = new short[37];

    static {
        keyCodes[0] = 12;
        keyCodes[2] = 16;
        keyCodes[3] = 5;
        keyCodes[5] = 0;
        keyCodes[6] = 0;
        keyCodes[7] = 0;
        keyCodes[8] = 4;
        keyCodes[9] = 1;
        keyCodes[10] = 1;
    }
}
