/*
 * Runnable that switches the activity's connect menu item between the connected and empty cast
 * icons, according to the Boolean it was built with. CastStateObserver creates it and runs it on
 * the UI thread.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners;

import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.ChromeActivity;

public final class CastIconRunnable implements Runnable {
  public final Boolean connected;
  public final CastStateObserver observer;

  public CastIconRunnable(CastStateObserver observer, Boolean connected) {
    super();
    this.observer = observer;
    this.connected = connected;
  }

  @Override
  public final void run() {
    ChromeActivity activity = this.observer.activity;
    // Unboxing here throws NullPointerException if a null Boolean was passed in.
    boolean isConnected = this.connected;
    MenuItem connectMenuItem = activity.connectMenuItem;
    // When the activity has no connect item, the icon change is skipped and is not retried.
    if (connectMenuItem != null) {
      connectMenuItem.setIcon(ContextCompat.getDrawable(activity, isConnected ? R.drawable.ic_cast_connected : R.drawable.ic_cast_empty));
    }

  }
}
