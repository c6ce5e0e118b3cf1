/*
 * Keeps the cast playback screen in step with a view model: the artwork, play/pause icon, spinner,
 * both seek bars and the time labels follow five LiveData values. Each LiveData change,
 * setViewModel and invalidateAll sets its own bit in mDirtyFlags and asks for a rebind.
 * executeBindings then snapshots and clears the bits, reads only the values whose bits are set,
 * re-registers their observers and writes only the affected views. Bits 0x1 to 0x10 are artwork,
 * volume, position, play state and duration, 0x20 is a new view model and 0x40 means everything.
 */
package com.brameza.irapptvremoteapp.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.connectsdk.service.capability.MediaControl;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.util.TextUtils2;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.CastControlViewModel;
import com.PhilcoSmartTv.irappTvRemoteApp.BR;

public class FragmentCastControlBindingImpl extends FragmentCastControlBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views without binding expressions are looked up by id into array slots 8 to 16; slots 0
        // to 7 hold the root and the bound views.
        sViewsWithIds.put(R.id.const_top, 8);
        sViewsWithIds.put(R.id.const_mid, 9);
        sViewsWithIds.put(R.id.tvSongName, 10);
        sViewsWithIds.put(R.id.llTime, 11);
        sViewsWithIds.put(R.id.const_play, 12);
        sViewsWithIds.put(R.id.button_forward, 13);
        sViewsWithIds.put(R.id.button_replay, 14);
        sViewsWithIds.put(R.id.layout_volume, 15);
        sViewsWithIds.put(R.id.fl_adplaceholder, 16);
    }
    private final ConstraintLayout rootLayout;
    private final ProgressBar progressBar;
    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    @SuppressWarnings({"unchecked","RedundantCast"})
    public FragmentCastControlBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Reached through onFieldChange for LiveData slot 2; only fieldId 0 sets the position bit 0x4
     * and reports the change as handled, while any other id returns false and leaves the flags
     * alone.
     */
    private boolean onChangeViewModelPosition(MutableLiveData<Long> ViewModelPosition, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 0 handler: bit 0x1 makes the next pass reload the artwork.
     */
    private boolean onChangeViewModelArtworkUrl(MutableLiveData<String> ViewModelArtworkUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4 handler: bit 0x10 redoes the progress bar maximum and the duration label.
     */
    private boolean onChangeViewModelDuration(MutableLiveData<Long> ViewModelDuration, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 handler: bit 0x2 touches only the volume seek bar.
     */
    private boolean onChangeViewModelVolume(MutableLiveData<Integer> ViewModelVolume, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 handler: bit 0x8 recomputes the play/pause icon and the spinner visibility.
     */
    private boolean onChangeViewModelPlayState(MutableLiveData<MediaControl.PlayStateStatus> ViewModelPlayState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(CastControlViewModel ViewModel) {
        // Bit 0x20 is in every value mask, so the next pass re-reads and re-registers all five
        // LiveData fields of the new model, which drops the observers on the old one.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        // Schedules executeBindings instead of running it, so setter calls made together cost one
        // pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means changes that arrive during the pass
            // set fresh bits and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CastControlViewModel viewModel = mViewModel;
        int positionValue = 0;
        String positionText = null;
        Drawable playPauseDrawable = null;
        String viewModelArtworkUrlGet = null;
        int volumeValue = 0;
        int progressVisibility = 0;
        String durationText = null;
        int durationValue = 0;

        // 0x7f covers bits 0x1 through 0x40; if none is set there is nothing to recompute.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 is the artwork bit, a new view model or a full invalidate; a volume-only change
            // (0x2) skips this block and every block below whose mask lacks 0x2.
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData<String> viewModelArtworkUrl = null;
                if (viewModel != null) {
                    viewModelArtworkUrl = viewModel.artUrl;
                }
                // Slot 0 now observes the current artUrl; passing null when the model is null
                // removes the old observer.
                updateLiveDataRegistration(0, viewModelArtworkUrl);

                if (viewModelArtworkUrl != null) {
                    viewModelArtworkUrlGet = viewModelArtworkUrl.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData<Integer> viewModelVolume = null;
                if (viewModel != null) {
                    viewModelVolume = viewModel.volume;
                }
                updateLiveDataRegistration(1, viewModelVolume);

                Integer viewModelVolumeGet = null;
                if (viewModelVolume != null) {
                    viewModelVolumeGet = viewModelVolume.getValue();
                }
                // safeUnbox turns a missing volume into 0, so an empty LiveData puts the volume
                // seek bar at 0.
                volumeValue = ViewDataBinding.safeUnbox(viewModelVolumeGet);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData<Long> viewModelPosition = null;
                if (viewModel != null) {
                    viewModelPosition = viewModel.position;
                }
                updateLiveDataRegistration(2, viewModelPosition);

                Long viewModelPositionGet = null;
                if (viewModelPosition != null) {
                    viewModelPositionGet = viewModelPosition.getValue();
                }
                long viewModelPositionGetLong = ViewDataBinding.safeUnbox(viewModelPositionGet);
                // A null position gives 0 both for the seek bar progress and, through safeUnbox,
                // for the formatted text.
                positionValue = viewModelPositionGet != null ? viewModelPositionGet.intValue() : 0;
                positionText = TextUtils2.formatDuration(viewModelPositionGetLong);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<MediaControl.PlayStateStatus> viewModelPlayState = null;
                if (viewModel != null) {
                    viewModelPlayState = viewModel.playState;
                }
                updateLiveDataRegistration(3, viewModelPlayState);

                MediaControl.PlayStateStatus viewModelPlayStateGet = null;
                if (viewModelPlayState != null) {
                    viewModelPlayStateGet = viewModelPlayState.getValue();
                }
                // A missing play state counts as ordinal 0, which matches neither 3 nor 4, so the
                // pause icon shows and the spinner is GONE.
                int playStateOrdinal = viewModelPlayStateGet != null ? viewModelPlayStateGet.ordinal() : 0;
                // state ordinal 3 shows the play icon, ordinal 4 shows the progress bar
                boolean showPlayIcon = playStateOrdinal == 3;
                boolean showProgress = playStateOrdinal == 4;
                if ((dirtyFlags & 0x68L) != 0) {
                    dirtyFlags |= showPlayIcon ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    dirtyFlags |= showProgress ? 0x400L : 0x200L;
                }
                playPauseDrawable = AppCompatResources.getDrawable(this.buttonPlayPause.getContext(),
                        showPlayIcon ? R.drawable.ic_play_chromecast : R.drawable.ic_pause_chromecast);
                progressVisibility = showProgress ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                LiveData<Long> viewModelDuration = null;
                if (viewModel != null) {
                    viewModelDuration = viewModel.duration;
                }
                updateLiveDataRegistration(4, viewModelDuration);

                Long viewModelDurationGet = null;
                if (viewModelDuration != null) {
                    viewModelDurationGet = viewModelDuration.getValue();
                }
                // Duration becomes the progress seek bar's maximum, so position and duration have
                // to share one unit for the thumb to line up.
                durationValue = viewModelDurationGet != null ? viewModelDurationGet.intValue() : 0;
                durationText = TextUtils2.formatDuration(ViewDataBinding.safeUnbox(viewModelDurationGet));
            }
        }
        // Views are written only after all values are computed, and each write block uses the same
        // mask as the block that produced its value.
        if ((dirtyFlags & 0x68L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.buttonPlayPause, playPauseDrawable);
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // A static helper on the view model loads into ivChrome, and it is called with null as
            // well when there is no URL.
            CastControlViewModel.loadArtwork(this.ivChrome, viewModelArtworkUrlGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The maximum is set before the progress below, so a full rebind (0x40) does not clamp
            // the new position against the old range.
            this.seekBarProgress.setMax(durationValue);
            TextViewBindingAdapter.setText(this.tvElapsedTime, durationText);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            SeekBarBindingAdapter.setProgress(this.seekBarProgress, positionValue);
            TextViewBindingAdapter.setText(this.tvEndTime, positionText);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Volume goes straight to progress with no maximum set here, so its range comes from
            // the layout or the seek bar's default of 100.
            SeekBarBindingAdapter.setProgress(this.seekBarVolume, volumeValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, because mDirtyFlags starts non-zero, until executeBindings
            // clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough because every value mask includes it, so it forces a full
                // recompute without marking each value.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index passed to updateLiveDataRegistration: 0 artwork, 1
        // volume, 2 position, 3 play state, 4 duration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelArtworkUrl((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelVolume((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelPosition((MutableLiveData<Long>) object, fieldId);
            case 3 :
                return onChangeViewModelPlayState((MutableLiveData<MediaControl.PlayStateStatus>) object, fieldId);
            case 4 :
                return onChangeViewModelDuration((MutableLiveData<Long>) object, fieldId);
        }
        return false;
    }

    private FragmentCastControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields match the five LiveData slots; array indexes come from the layout tags
        // and sViewsWithIds, for example slot 5 is the play/pause button and slot 6 the spinner.
        super(bindingComponent, root, 5
            , (ImageView) bindings[13]
            , (ImageView) bindings[5]
            , (ImageView) bindings[14]
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[12]
            , (ConstraintLayout) bindings[8]
            , (FrameLayout) bindings[16]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[11]
            , (SeekBar) bindings[3]
            , (SeekBar) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
            );
        this.buttonPlayPause.setTag(null);
        this.ivChrome.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[6];
        this.progressBar.setTag(null);
        this.seekBarProgress.setTag(null);
        this.seekBarVolume.setTag(null);
        this.tvElapsedTime.setTag(null);
        this.tvEndTime.setTag(null);
        setRootTag(root);
        // Queues the first full pass so every view shows the view model's initial state.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted; other ids return false so the caller knows this
        // layout does not declare them.
        if (BR.viewModel == variableId) {
            setViewModel((CastControlViewModel) variable);
            return true;
        }
        return false;
    }
}
