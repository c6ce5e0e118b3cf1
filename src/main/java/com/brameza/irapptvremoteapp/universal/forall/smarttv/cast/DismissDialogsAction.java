/*
 * Closes the owning activity's two pairing dialogs when run as a Kotlin no-argument callback. Each
 * dialog is dismissed only while it is showing, and any exception on the way is printed and
 * swallowed, so the callback still returns Unit.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.cast;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.ChromeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissDialogsAction implements Function0<Unit> {
    public final ChromeActivity activity;

    public DismissDialogsAction(ChromeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        try {
            if (this.activity.pairingConfirmDialog.isShowing()) {
                this.activity.pairingConfirmDialog.dismiss();
            }
            if (this.activity.pairingDialog.isShowing()) {
                this.activity.pairingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
