/*
 * LiveData observer for a Boolean connection state. It wraps each value in a CastIconRunnable and
 * passes it to runOnUiThread, which runs it at once when already on the UI thread.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners;

import androidx.lifecycle.Observer;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.ChromeActivity;

public final class CastStateObserver<T> implements Observer<Boolean> {
  public final ChromeActivity activity;

  public CastStateObserver(ChromeActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onChanged(Boolean connected) {
    this.activity.runOnUiThread(new CastIconRunnable(this, connected));
  }
}
