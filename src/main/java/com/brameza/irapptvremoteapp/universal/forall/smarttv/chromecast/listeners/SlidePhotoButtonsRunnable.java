/*
 * Runnable that enables the next button only when the view model has a next item, and the previous
 * button only when currentIndex is above 0; at index 0, previous is disabled.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.SlidePhotoActivity;

public final class SlidePhotoButtonsRunnable implements Runnable {
  public final SlidePhotoActivity activity;

  public SlidePhotoButtonsRunnable(SlidePhotoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void run() {
    SlidePhotoActivity.getBinding(this.activity).buttonNext.setEnabled(this.activity.getViewModel().hasNext());
    SlidePhotoActivity.getBinding(this.activity).buttonPrevious.setEnabled(this.activity.getViewModel().currentIndex > 0);
  }
}
