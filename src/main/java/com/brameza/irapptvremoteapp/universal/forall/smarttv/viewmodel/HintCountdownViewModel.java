/*
 * Drives a timed hint. restartCountdown posts ShowHintRunnable to fire 7500 ms later and restarts
 * a 7500 ms CountDownTimer that raises progress by 50 every 50 ms, so a bound progress bar fills
 * toward maxProgress. When the runnable fires while the hint is still enabled, it sets showHint to
 * true. The view model also keeps an item list and a current index for callers stepping through
 * media items. onCleared cancels both the pending post and the timer.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import android.os.CountDownTimer;
import android.os.Handler;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem;

import java.util.ArrayList;
import java.util.Objects;

public final class HintCountdownViewModel extends ViewModel {

    /**
     * Must be set before getCurrentItem or hasNext, which throw NullPointerException while it is
     * null.
     */
    public ArrayList<MediaItem> items;
    public int currentIndex;

    public MutableLiveData<Boolean> isShown;

    public MutableLiveData<Integer> iconRes;

    public MutableLiveData<Long> progress;

    public MutableLiveData<Long> maxProgress;

    public MutableLiveData<Boolean> isHintEnabled;

    public MutableLiveData<Boolean> showHint;

    public Handler handler;

    public final ProgressCountdown countdown;

    public HintCountdownViewModel() {
        Boolean bool;
        this.isShown = new MutableLiveData<>(bool = Boolean.FALSE);
        this.iconRes = new MutableLiveData<>(Integer.valueOf(R.drawable.ic_plus));
        this.progress = new MutableLiveData<>(Long.valueOf(0L));
        this.maxProgress = new MutableLiveData<>(Long.valueOf(7500L));
        this.isHintEnabled = new MutableLiveData<>(bool);
        this.showHint = new MutableLiveData<>(bool);
        // Uses the looper of the thread that constructs the view model.
        this.handler = new Handler();
        this.countdown = new ProgressCountdown(this, 7500L, 50L);
    }

    public final MediaItem getCurrentItem() {
        int index = this.currentIndex;
        ArrayList<MediaItem> list = this.items;
        Objects.requireNonNull(list);
        // An index at or past the end returns null instead of throwing.
        if (index >= list.size()) {
            return null;
        }
        ArrayList<MediaItem> current = this.items;
        Objects.requireNonNull(current);
        return current.get(this.currentIndex);
    }

    public final boolean hasNext() {
        int index = this.currentIndex;
        ArrayList<MediaItem> list = this.items;
        Objects.requireNonNull(list);
        // True only when another item follows: with 3 items, index 1 gives true and index 2 gives
        // false, and an empty list always gives false.
        return index < list.size() - 1;
    }

    public final void restartCountdown() {
        // Clears every pending post on this handler, so at most one ShowHintRunnable waits; when
        // the hint is disabled nothing else happens.
        this.handler.removeCallbacksAndMessages(null);
        // getValue is unboxed, so a null isHintEnabled throws.
        if (this.isHintEnabled.getValue().booleanValue()) {
            this.handler.postDelayed(new ShowHintRunnable(this), 7500L);
            this.countdown.cancel();
            this.progress.setValue(0L);
            // Cancelling, resetting and then starting restarts the bar from 0 instead of
            // continuing from where it was.
            this.countdown.start();
        }
    }

    @Override
    protected void onCleared() {
        this.handler.removeCallbacksAndMessages(null);
        this.countdown.cancel();
        super.onCleared();
    }

    public static final class ProgressCountdown extends CountDownTimer {
        public final HintCountdownViewModel viewModel;

        public ProgressCountdown(HintCountdownViewModel hintCountdownViewModel, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.viewModel = hintCountdownViewModel;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            HintCountdownViewModel model = this.viewModel;
            Long current = model.progress.getValue();
            // A null progress counts as 0.
            long longValue = current == null ? 0L : current;
            MutableLiveData<Long> tVar = model.progress;
            // Progress grows by a fixed 50 per tick rather than from millisUntilFinished; 7950
            // becomes 8000 and is kept, while 8000 becomes 8050 and is stored as 0.
            long next = longValue + 50L;
            // Progress wraps back to 0 once it passes 8000.
            tVar.setValue(next <= 8000L ? next : 0L);
        }

        @Override
        public void onFinish() {
        }
    }

    public static final class ShowHintRunnable implements Runnable {
        public final HintCountdownViewModel viewModel;

        public ShowHintRunnable(HintCountdownViewModel hintCountdownViewModel) {
            this.viewModel = hintCountdownViewModel;
        }

        @Override
        public final void run() {
            // The flag is checked again when the runnable fires, so disabling the hint during the
            // wait suppresses it.
            if (this.viewModel.isHintEnabled.getValue().booleanValue()) {
                this.viewModel.showHint.setValue(Boolean.TRUE);
            }
        }
    }
}
