package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion;

/**
 * Static checks on single bits of an int flag set.
 */
public final class FlagUtils {

    // True when bit 0x400 is not set in the given flags.
    public static final boolean isFlagClear(int flags) {
        return !((flags & 0x400) != 0);
    }
}
