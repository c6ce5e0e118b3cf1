/*
 * Tracks a cast media session's play state, position, duration and volume as LiveData, and picks
 * artwork for the media current when it is built. A main-looper Handler re-posts PollRunnable one
 * second after each run while isPolling stays set. Each run asks the shared
 * CastManager.mediaControl for position, asks for duration while knownDuration is negative, and
 * subscribes once to play-state changes. Listener objects made in the constructor write the
 * replies into the LiveData. The play-state listener starts or stops polling, a seek restarts it
 * once the device answers, and onCleared stops polling and drops the subscription.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Song;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.CastManager;

import java.util.concurrent.TimeUnit;

public final class CastControlViewModel extends ViewModel {

    /**
     * Checked at the end of every poll run to decide whether another is posted; startPolling sets
     * it and stopPolling clears it.
     */
    public boolean isPolling;
    /**
     * Set once the play-state subscription is made, so later poll runs skip subscribing again.
     */
    public boolean isSubscribed;
    /**
     * While true, volume reports from the device are dropped, leaving volume and
     * CastManager.volume at their current values.
     */
    public boolean isAdjustingVolume;

    /**
     * Artwork location chosen once in the constructor; stays null when no media is current at that
     * moment.
     */
    public MutableLiveData<String> artUrl = new MutableLiveData<>();

    /**
     * Stays Buffering until the play-state subscription reports a status.
     */
    public MutableLiveData<MediaControl.PlayStateStatus> playState = new MutableLiveData<>(MediaControl.PlayStateStatus.Buffering);

    public MutableLiveData<Long> position;

    public MutableLiveData<Long> duration;

    /**
     * Whole percentage derived by VolumeChangeListener; 0 until the first report.
     */
    public MutableLiveData<Integer> volume;

    /**
     * Bound to the main looper, so poll runs, and the LiveData writes they trigger, happen on the
     * main thread.
     */
    public Handler handler;

    /**
     * One shared instance, so removeCallbacks in startPolling and stopPolling can find and cancel
     * the pending post.
     */
    public Runnable pollRunnable;

    // Duration is requested on every poll while this stays negative.
    public long knownDuration;

    /**
     * The listener fields are created once, and the same instances are passed with every request.
     */
    public final MediaControl.PositionListener positionListener;

    public final MediaControl.DurationListener durationListener;

    public final MediaControl.PlayStateListener playStateListener;

    public final VolumeControl.VolumeListener volumeListener;

    /**
     * Kept so onCleared can unsubscribe from play-state updates.
     */
    private ServiceSubscription<MediaControl.PlayStateListener> playStateSubscription;

    public CastControlViewModel() {
        Long zero;
        this.position = new MutableLiveData<>(zero = Long.valueOf(0L));
        this.duration = new MutableLiveData<>(zero);
        this.volume = new MutableLiveData<>(Integer.valueOf(0));
        this.handler = new Handler(Looper.getMainLooper());
        // PollRunnable is built before the listener fields below are assigned; this works because
        // it reads them only when it runs, after a delay.
        this.pollRunnable = new PollRunnable(this);
        this.knownDuration = -1L;
        Log.e("CastControlViewModel", "CastControlViewModel: every time call ");
        // Current media is read only here, so a later change to CastManager.currentMedia does not
        // update artUrl.
        MediaItem current = CastManager.currentMedia;
        if (current != null) {
            if (current.isVideo()) {
                // Video items use their description string as the artwork location.
                this.artUrl.setValue(CastManager.currentMedia.getDescription());
            } else {
                MediaItem mediaItem = CastManager.currentMedia;
                Song song = mediaItem instanceof Song ? (Song) mediaItem : null;
                if (song != null) {
                    // Album art comes from the media store's album-art content URI with the song's
                    // album id appended as the last path segment, so album id 12 gives a final
                    // segment of 12.
                    Uri withAppendedId = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.getAlbumId());
                    this.artUrl.setValue(withAppendedId.toString());
                } else {
                    // Audio items that are not a Song fall back to a fixed remote image.
                    this.artUrl.setValue("http://pluspng.com/img-png/music-png-1920.png");
                }
            }
        }
        Log.e("CastControlViewModel", "onSuccess:PositionListener   CastControlViewModel: -=-=-=-=-====================");
        this.positionListener = new PositionListener(this);
        this.durationListener = new DurationListener(this);
        this.playStateListener = new PlayStateListener(this);
        this.volumeListener = new VolumeChangeListener(this);
    }

    /**
     * Loads url into imageView with Glide, caching both the source and the transformed image on
     * disk and keeping the memory cache in use.
     */
    public static void loadArtwork(ImageView imageView, String url) {
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(false).into(imageView);
    }

    /**
     * Does nothing when no media control is connected. Otherwise position shows the target at
     * once, before the device confirms, and either reply to the seek restarts polling, so the next
     * poll comes one second after the device answers.
     */
    public final void seekTo(long positionMs) {
        MediaControl mediaControl = CastManager.mediaControl;
        if (mediaControl != null) {
            Log.e("CastControlViewModel", "mo34456c:onSuccess:PositionListener  mediaControl !=null and j " + positionMs);
            Log.e("CastControlViewModel", "mo34456c:onSuccess:PositionListener  mediaControl !=null and j " + positionMs);
            this.position.setValue(positionMs);
            Log.e("CastControlViewModel", "mo34456c: onSuccess:PositionListener f8597e ==>  " + String.valueOf(this.position.getValue()));
            mediaControl.seek(positionMs, new SeekResponseListener(this));
        }
    }

    /**
     * The first poll runs one second later, not immediately. Each call replaces any pending post,
     * so only one is ever waiting.
     */
    public final void startPolling() {
        // isPolling is set first so that the run posted here keeps re-posting itself.
        this.isPolling = true;
        this.handler.removeCallbacks(this.pollRunnable);
        this.handler.postDelayed(this.pollRunnable, TimeUnit.SECONDS.toMillis(1L));
    }

    /**
     * Clearing isPolling also keeps a run that is already executing from posting another;
     * removeCallbacks drops the one that is waiting.
     */
    public final void stopPolling() {
        Log.e("CastControlViewModel", "mo34458e: removeCallbacks");
        this.isPolling = false;
        this.handler.removeCallbacks(this.pollRunnable);
    }

    @Override
    protected void onCleared() {
        // Polling stops before the subscription is released, so no pending run fires into a
        // cleared view model.
        stopPolling();
        if (this.playStateSubscription != null) {
            this.playStateSubscription.unsubscribe();
            this.playStateSubscription = null;
        }
        super.onCleared();
    }

    /**
     * Writes the device's volume into volume and into the shared CastManager.volume.
     */
    public static final class VolumeChangeListener implements VolumeControl.VolumeListener {

        public final CastControlViewModel viewModel;

        public VolumeChangeListener(CastControlViewModel castControlViewModel) {
            this.viewModel = castControlViewModel;
        }

        @Override
        public void onSuccess(Float level) {
            float floatValue = level.floatValue();
            if (!this.viewModel.isAdjustingVolume) {
                // The float level is scaled by 100 and truncated, so 0.5 gives 50 and 0.999 gives
                // 99.
                int percent = (int) (100 * floatValue);
                this.viewModel.volume.setValue(percent);
                CastManager.volume = percent;
            }
        }

        /**
         * Volume errors are ignored, and the last value stays.
         */
        @Override
        public void onError(ServiceCommandError serviceCommandError) {
        }
    }

    /**
     * One poll step, re-posted through startPolling for as long as isPolling stays true.
     */
    public static final class PollRunnable implements Runnable {

        public final CastControlViewModel viewModel;

        public PollRunnable(CastControlViewModel castControlViewModel) {
            this.viewModel = castControlViewModel;
        }

        @Override
        public final void run() {
            // CastManager.mediaControl is read again before each request because the shared field
            // can change or become null between runs.
            MediaControl mediaControl = CastManager.mediaControl;
            if (mediaControl != null) {
                Log.e("CastControlViewModel", "onSuccess:PositionListener  : this.f8614a.f8606n " + this.viewModel.positionListener.toString());
                mediaControl.getPosition(this.viewModel.positionListener);
            }
            CastControlViewModel castControlViewModel = this.viewModel;
            // Duration is fetched only while knownDuration is negative; it starts at -1.
            if (castControlViewModel.knownDuration < 0L) {
                MediaControl durationControl = CastManager.mediaControl;
                if (durationControl != null) {
                    durationControl.getDuration(castControlViewModel.durationListener);
                }
            }
            MediaControl stateControl = CastManager.mediaControl;
            // The subscription is made on the first run that finds a media control, and not again
            // while isSubscribed is true.
            if (stateControl != null && !this.viewModel.isSubscribed) {
                this.viewModel.playStateSubscription = stateControl.subscribePlayState(this.viewModel.playStateListener);
                this.viewModel.isSubscribed = true;
            }
            // Re-posting through startPolling schedules the next run one second out.
            if (this.viewModel.isPolling) {
                this.viewModel.startPolling();
            }
        }
    }

    /**
     * Publishes each position the device reports.
     */
    public static final class PositionListener implements MediaControl.PositionListener {

        public final CastControlViewModel viewModel;

        public PositionListener(CastControlViewModel castControlViewModel) {
            this.viewModel = castControlViewModel;
        }

        @Override
        public void onSuccess(Long positionMs) {
            Log.e("CastControlViewModel", "onSuccess:PositionListener 123 " + positionMs);
            // Replaces any value set by seekTo once the device reports its actual position.
            this.viewModel.position.setValue(positionMs.longValue());
        }

        /**
         * Errors are ignored, so position keeps its last value.
         */
        @Override
        public void onError(ServiceCommandError serviceCommandError) {
        }
    }

    /**
     * Publishes each play status and uses its ordinal to drive polling.
     */
    public static final class PlayStateListener implements MediaControl.PlayStateListener {

        public final CastControlViewModel viewModel;

        public PlayStateListener(CastControlViewModel castControlViewModel) {
            this.viewModel = castControlViewModel;
        }

        @Override
        public void onSuccess(MediaControl.PlayStateStatus playStateStatus) {
            // Every status is published before any change to polling.
            this.viewModel.playState.setValue(playStateStatus);
            int ordinal = playStateStatus.ordinal();
            Log.e("CastControlViewModel", "onSuccess: PlayStateListener --->>> " + playStateStatus.ordinal());
            // Ordinal 2 starts polling and asks for the duration at once. Ordinal 5 only resets
            // position to 0 and leaves polling as it is. Any other ordinal, for example 3, stops
            // polling.
            if (ordinal == 2) {
                this.viewModel.startPolling();
                MediaControl mediaControl = CastManager.mediaControl;
                if (mediaControl != null) {
                    mediaControl.getDuration(this.viewModel.durationListener);
                }
            } else if (ordinal != 5) {
                this.viewModel.stopPolling();
            } else {
                this.viewModel.position.setValue(0L);
            }
        }

        @Override
        public void onError(ServiceCommandError serviceCommandError) {
        }
    }

    /**
     * Handles the reply to seekTo.
     */
    public static final class SeekResponseListener implements ResponseListener<Object> {

        public final CastControlViewModel viewModel;

        public SeekResponseListener(CastControlViewModel castControlViewModel) {
            this.viewModel = castControlViewModel;
        }

        @Override
        public void onError(ServiceCommandError serviceCommandError) {
            Log.e("CastControlViewModel", "onError:serviceCommandError -=-=-=-=-=>  " + serviceCommandError.getMessage());
            // A failed seek still restarts polling, so the next run corrects position from the
            // device.
            this.viewModel.startPolling();
        }

        @Override
        public void onSuccess(Object obj) {
            this.viewModel.startPolling();
        }
    }

    /**
     * Publishes each duration the device reports.
     */
    public static final class DurationListener implements MediaControl.DurationListener {

        public final CastControlViewModel viewModel;

        public DurationListener(CastControlViewModel castControlViewModel) {
            this.viewModel = castControlViewModel;
        }

        @Override
        public void onSuccess(Long durationMs) {
            // Replies come from both poll runs and the play-state listener, and the latest one
            // wins.
            this.viewModel.duration.setValue(durationMs.longValue());
        }

        @Override
        public void onError(ServiceCommandError serviceCommandError) {
        }
    }
}
