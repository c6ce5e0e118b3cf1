/*
 * Shows one of the owning activity's pairing dialogs for a reported pairing type, choosing the
 * dialog by the enum's ordinal.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.cast;

import com.connectsdk.service.DeviceService;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.ChromeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PairingDialogHandler implements Function1<DeviceService.PairingType, Unit> {
    public final ChromeActivity activity;

    public PairingDialogHandler(ChromeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(DeviceService.PairingType pairingType) {
        // Ordinal 1 shows the confirm dialog, 2 and 3 share the other dialog, and any other
        // ordinal shows nothing.
        int ordinal = pairingType.ordinal();
        if (ordinal == 1) {
            this.activity.pairingConfirmDialog.show();
        } else if (ordinal == 2 || ordinal == 3) {
            this.activity.pairingDialog.show();
        }
        return Unit.INSTANCE;
    }
}
