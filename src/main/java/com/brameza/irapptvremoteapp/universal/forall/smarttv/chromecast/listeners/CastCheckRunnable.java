/*
 * Runnable that asks the ChromeActivity to show an ad when PremiumManager.holder is not reported
 * as premium unlocked; when premium is unlocked, it does nothing.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.util.TextUtils2;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.PremiumManager;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.ChromeActivity;

public final class CastCheckRunnable implements Runnable {
  /**
   * Kept so the runnable can be posted and run later against the same activity.
   */
  public final ChromeActivity activity;

  public CastCheckRunnable(ChromeActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (!TextUtils2.isPremiumUnlocked(PremiumManager.holder)) {
      this.activity.showAd(true);
    }

  }
}
