/*
 * Pager callback that keeps the view model's currentIndex in step with the selected page. On a
 * real change it stores the index and loads the new item through CastManager.SlidePhotoLoader. It
 * then posts title and button updates to the UI thread and restarts the countdown.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.CastManager;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.SlidePhotoActivity;

public final class SlidePageChangeListener extends ViewPager2.OnPageChangeCallback {
  public final SlidePhotoActivity activity;

  public SlidePageChangeListener(SlidePhotoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int position) {
    super.onPageSelected(position);
    // A matching index skips everything, so selecting page 2 again while on page 2 neither reloads
    // nor restarts the countdown.
    if (this.activity.getViewModel().currentIndex != position) {
      this.activity.getViewModel().currentIndex = position;
      MediaItem currentItem = this.activity.getViewModel().getCurrentItem();
      // A null item skips loading, but the title and buttons are still refreshed.
      if (currentItem != null) {
        CastManager.SlidePhotoLoader.load(currentItem, this.activity);
      }

      this.activity.runOnUiThread(new SlidePhotoTitleRunnable(this.activity));
      this.activity.runOnUiThread(new SlidePhotoButtonsRunnable(this.activity));
      this.activity.getViewModel().restartCountdown();
    }

  }
}
