package com.brameza.irapptvremoteapp.universal.forall.smarttv.observers;

import android.view.WindowManager;

import androidx.lifecycle.Observer;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.SlidePhotoActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.HintCountdownViewModel;

/**
 * The slideshow's two observers. Kind 0 follows the auto-advance flag: the screen stays on while the
 * slideshow runs. Kind 1 follows the countdown's end: the next photo is shown, and after the last one
 * the slideshow stops.
 */
public final class SlideObserver<T> implements Observer<Boolean> {
    public final int kind;
    public final SlidePhotoActivity activity;

    public SlideObserver(int kind, SlidePhotoActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean value) {
        if (value == null || !value) {
            if (kind == 0) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            return;
        }
        if (kind == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        HintCountdownViewModel viewModel = activity.getViewModel();
        viewModel.showHint.setValue(Boolean.FALSE);
        if (viewModel.hasNext()) {
            // The page change listener casts the new photo and restarts the countdown.
            SlidePhotoActivity.getBinding(activity).viewPager.setCurrentItem(viewModel.currentIndex + 1, true);
        } else {
            viewModel.handler.removeCallbacksAndMessages(null);
            viewModel.countdown.cancel();
            viewModel.iconRes.setValue(R.drawable.ic_play_small);
            viewModel.isShown.setValue(Boolean.FALSE);
            viewModel.isHintEnabled.setValue(Boolean.FALSE);
        }
    }
}
