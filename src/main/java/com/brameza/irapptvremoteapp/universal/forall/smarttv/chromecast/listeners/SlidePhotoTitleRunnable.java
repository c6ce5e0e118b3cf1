/*
 * Runnable that sets the action bar title to the current item's title, wrapped in a white font tag
 * and rendered with Html.fromHtml.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners;

import android.text.Html;

import androidx.appcompat.app.ActionBar;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.SlidePhotoActivity;

public final class SlidePhotoTitleRunnable implements Runnable {
  public final SlidePhotoActivity activity;

  public SlidePhotoTitleRunnable(SlidePhotoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void run() {
    MediaItem currentItem = this.activity.getViewModel().getCurrentItem();
    String title;
    if (currentItem != null) {
      title = currentItem.getTitle();
    } else {
      // With no current item the title is null, and string concatenation then renders the text
      // "null".
      title = null;
    }

    ActionBar actionBar = this.activity.getSupportActionBar();
    // Without an action bar, no title is set.
    if (actionBar != null) {
      actionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + title + "</font>"));
    }

  }
}
