/*
 * Runnable that shows or hides the activity's disconnect menu item from the captured Boolean, and
 * does nothing when that item is null.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners;

import android.view.MenuItem;

public final class MenuVisibilityRunnable implements Runnable {
  public final Boolean visible;
  public final MenuVisibilityObserver observer;

  public MenuVisibilityRunnable(MenuVisibilityObserver observer, Boolean visible) {
    super();
    this.observer = observer;
    this.visible = visible;
  }

  @Override
  public final void run() {
    MenuItem disconnectMenuItem = this.observer.activity.disconnectMenuItem;
    if (disconnectMenuItem != null) {
      // A null visible value throws when it is unboxed here.
      disconnectMenuItem.setVisible(this.visible);
    }

  }
}
