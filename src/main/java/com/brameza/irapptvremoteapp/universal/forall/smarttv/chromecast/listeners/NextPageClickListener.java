/*
 * Click listener that moves the slide pager forward one page with smooth scrolling, but only when
 * the view model reports a next item.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners;

import android.view.View;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.SlidePhotoActivity;

public final class NextPageClickListener implements View.OnClickListener {
  public final SlidePhotoActivity activity;

  public NextPageClickListener(SlidePhotoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (this.activity.getViewModel().hasNext()) {
      // currentIndex is not changed here; the page change callback stores it once the pager
      // selects the page.
      SlidePhotoActivity.getBinding(this.activity).viewPager.setCurrentItem(this.activity.getViewModel().currentIndex + 1, true);
    }

  }
}
