/*
 * Observer of a Boolean that posts a MenuVisibilityRunnable through runOnUiThread, so the
 * disconnect menu item's visibility changes on the UI thread with the latest value.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners;

import androidx.lifecycle.Observer;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.ChromeActivity;

public final class MenuVisibilityObserver<T> implements Observer<Boolean> {
  public final ChromeActivity activity;

  public MenuVisibilityObserver(ChromeActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onChanged(Boolean visible) {
    this.activity.runOnUiThread(new MenuVisibilityRunnable(this, visible));
  }
}
