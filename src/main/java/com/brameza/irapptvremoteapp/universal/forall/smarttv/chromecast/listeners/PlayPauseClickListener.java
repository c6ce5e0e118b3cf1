/*
 * Click handler that toggles the slideshow state in HintCountdownViewModel, where isShown holds
 * whether it is running and iconRes holds the button drawable. Stopping cancels the countdown,
 * removes pending handler messages and resets progress. Starting enables isHintEnabled and
 * restarts the countdown.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners;

import android.view.View;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.HintCountdownViewModel;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.SlidePhotoActivity;

public final class PlayPauseClickListener implements View.OnClickListener {
  public final SlidePhotoActivity activity;

  public PlayPauseClickListener(SlidePhotoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    HintCountdownViewModel viewModel = this.activity.getViewModel();
    Boolean running = viewModel.isShown.getValue();
    // A null isShown counts as not running, so the first tap starts the slideshow.
    boolean wasRunning = running == null ? Boolean.FALSE : running;
    // Running shows the pause icon and stopped shows the play icon.
    viewModel.iconRes.setValue(!wasRunning ? R.drawable.ic_pause_small : R.drawable.ic_play_small);
    viewModel.isShown.setValue(!wasRunning);
    if (wasRunning) {
      // pausing: stop the pending auto-advance and reset the progress
      if (viewModel.isHintEnabled.getValue().booleanValue()) {
        viewModel.isHintEnabled.setValue(Boolean.FALSE);
        viewModel.handler.removeCallbacksAndMessages(null);
        viewModel.countdown.cancel();
        viewModel.progress.setValue(0L);
      }
      return;
    }
    viewModel.isHintEnabled.setValue(Boolean.TRUE);
    viewModel.restartCountdown();

  }
}
