/*
 * Click listener that moves the slide pager back one page with smooth scrolling when currentIndex
 * is above 0, so a tap on the first page is ignored.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners;

import android.view.View;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.SlidePhotoActivity;

public final class PreviousPageClickListener implements View.OnClickListener {
  public final SlidePhotoActivity activity;

  public PreviousPageClickListener(SlidePhotoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (this.activity.getViewModel().currentIndex > 0) {
      // currentIndex itself is updated by the page change callback, not here.
      SlidePhotoActivity.getBinding(this.activity).viewPager.setCurrentItem(this.activity.getViewModel().currentIndex - 1, true);
    }

  }
}
