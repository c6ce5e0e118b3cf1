/*
 * Binds the player screen to a HintCountdownViewModel, whose progress, isShown and maxProgress
 * LiveData feed the current and total time texts, the seek bar and the play/pause button. Observer
 * callbacks and setPlayerViewModel set bits in mDirtyFlags and request a rebind. executeBindings
 * then snapshots and clears those bits, reads only the LiveData whose bits are set and writes only
 * the views that depend on them. The three LiveData are registered as local fields 0 to 2, which
 * is how onFieldChange tells them apart.
 */
package com.brameza.irapptvremoteapp.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.PhilcoSmartTv.irappTvRemoteApp.BR;
import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.util.TextUtils2;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.HintCountdownViewModel;

public class FragmentPlayerBindingImpl extends FragmentPlayerBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts. The ids below fill slots 5 to 14, while slots 0 to 4 hold
        // the root and the four views written by executeBindings, as the constructor's casts show.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.app_bar_layout, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.viewline, 8);
        sViewsWithIds.put(R.id.llBottom, 9);
        sViewsWithIds.put(R.id.llTimer, 10);
        sViewsWithIds.put(R.id.layout_buttons, 11);
        sViewsWithIds.put(R.id.button_next, 12);
        sViewsWithIds.put(R.id.button_previous, 13);
        sViewsWithIds.put(R.id.layout_ads, 14);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView currentTimeText;
    @NonNull
    private final TextView totalTimeText;

    /**
     * Bits: 0x1 means progress changed, 0x2 isShown changed, 0x4 maxProgress changed, 0x8 the view
     * model was replaced and 0x10 a full invalidation. The initial -1 sets every bit, so the first
     * pass binds everything.
     */
    private long mDirtyFlags = -1;

    public FragmentPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares three local fields, one per observed LiveData, matching the ids used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
                , (AppBarLayout) bindings[6]
                , (ImageButton) bindings[12]
                , (ImageButton) bindings[4]
                , (ImageButton) bindings[13]
                , (LinearLayout) bindings[14]
                , (ConstraintLayout) bindings[11]
                , (ConstraintLayout) bindings[9]
                , (LinearLayout) bindings[10]
                , (SeekBar) bindings[2]
                , (Toolbar) bindings[7]
                , (ViewPager2) bindings[5]
                , (View) bindings[8]
        );
        // Clears the tags of the views taken from slots 0 to 4 once each is held in its field.
        this.buttonPlayPause.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.currentTimeText = (TextView) bindings[1];
        this.currentTimeText.setTag(null);
        this.totalTimeText = (TextView) bindings[3];
        this.totalTimeText.setTag(null);
        this.seekBar.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in each of the masks 0x19, 0x1a and 0x1c, so a full invalidation
            // recomputes and rewrites every bound view.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each handler sets its own bit, and returning true makes the base class schedule
     * executeBindings. An unknown id returns false and is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCurrentPosition((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeIsPlaying((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeDuration((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCurrentPosition(androidx.lifecycle.MutableLiveData<Long> CurrentPosition, int fieldId) {
        // A whole-value change (BR._all) marks the position dirty; any other field id is not
        // treated as a change.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsPlaying(androidx.lifecycle.MutableLiveData<Boolean> IsPlaying, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDuration(androidx.lifecycle.MutableLiveData<Long> Duration, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Replacing the model sets 0x8, which lies in all three masks, so the next pass re-reads and
     * re-registers all three LiveData from the new model. notifyPropertyChanged lets observers of
     * this binding see the variable change, and requestRebind schedules the pass.
     */
    @Override
    public void setPlayerViewModel(@Nullable HintCountdownViewModel PlayerViewModel) {
        this.mPlayerViewModel = PlayerViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a change that arrives while this pass runs
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Long> playerViewModelCurrentPosition = null;
        int playerViewModelDurationValue = 0;
        java.lang.Long playerViewModelDurationGetValue = null;
        com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.HintCountdownViewModel playerViewModel = mPlayerViewModel;
        java.lang.Long playerViewModelCurrentPositionGetValue = null;
        LiveData<Boolean> playerViewModelIsPlaying = null;
        android.graphics.drawable.Drawable buttonPlayPauseAndroidDrawableIcPlayChromecastButtonPlayPauseAndroidDrawableIcPauseChromecast = null;
        java.lang.Boolean playerViewModelIsPlayingGetValue = null;
        int playerViewModelCurrentPositionValue = 0;
        java.lang.String playerViewModelDurationGetValueTextUtils2FormatDuration = null;
        int viewModelIsPlayingInt0ChromecastViewIntInt1ChromecastView2 = 0;
        LiveData<Long> playerViewModelDuration = null;
        java.lang.String playerViewModelCurrentPositionGetValueTextUtils2FormatDuration = null;

        // 0x1f is the union of every bit the three branches below test; when none is set, nothing
        // is recomputed.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10 | 0x8 | 0x1, so the position is recomputed on a full refresh, a new
            // model or a progress change.
            if ((dirtyFlags & 0x19L) != 0) {
                // current playback position
                playerViewModelCurrentPosition = (playerViewModel != null) ? playerViewModel.progress : null;
                // Observes the progress LiveData as local field 0. When there is no model, null is
                // passed, which drops any earlier observer so an old model's updates stop reaching
                // this binding.
                updateLiveDataRegistration(0, playerViewModelCurrentPosition);


                if (playerViewModelCurrentPosition != null) {
                    playerViewModelCurrentPositionGetValue = playerViewModelCurrentPosition.getValue();
                }


                // A missing value becomes 0 for the seek bar. Long.intValue truncates, so
                // 3,000,000,000 would become -1,294,967,296.
                playerViewModelCurrentPositionValue = (playerViewModelCurrentPositionGetValue != null) ? playerViewModelCurrentPositionGetValue.intValue() : 0;
                // safeUnbox maps null to 0L, so a missing value is formatted as 0 instead of
                // throwing.
                long playerViewModelCurrentPositionValue1 = (ViewDataBinding.safeUnbox(playerViewModelCurrentPositionGetValue));

                playerViewModelCurrentPositionGetValueTextUtils2FormatDuration = (TextUtils2.formatDuration(playerViewModelCurrentPositionValue1));
            }
            // 0x1a is 0x10 | 0x8 | 0x2, so the playing state is recomputed on a full refresh, a
            // new model or an isShown change.
            if ((dirtyFlags & 0x1aL) != 0) {
                // playing state
                playerViewModelIsPlaying = (playerViewModel != null) ? playerViewModel.isShown : null;
                updateLiveDataRegistration(1, playerViewModelIsPlaying);


                if (playerViewModelIsPlaying != null) {
                    playerViewModelIsPlayingGetValue = playerViewModelIsPlaying.getValue();
                }
                // A null model or null isShown value unboxes to false. That selects the play icon
                // and hides both time texts and the seek bar.
                boolean playerViewModelIsPlayingGetValue1 = ViewDataBinding.safeUnbox(playerViewModelIsPlayingGetValue);
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (playerViewModelIsPlayingGetValue1) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
                }


                // playing ? pause icon : play icon
                buttonPlayPauseAndroidDrawableIcPlayChromecastButtonPlayPauseAndroidDrawableIcPauseChromecast = (playerViewModelIsPlayingGetValue1) ? (AppCompatResources.getDrawable(buttonPlayPause.getContext(), R.drawable.ic_pause_chromecast)) : (AppCompatResources.getDrawable(buttonPlayPause.getContext(), R.drawable.ic_play_chromecast));
                // playing ? View.VISIBLE : View.GONE
                viewModelIsPlayingInt0ChromecastViewIntInt1ChromecastView2 = (playerViewModelIsPlayingGetValue1) ? View.VISIBLE : View.GONE;
            }
            // 0x1c is 0x10 | 0x8 | 0x4, so the total is recomputed on a full refresh, a new model
            // or a maxProgress change.
            if ((dirtyFlags & 0x1cL) != 0) {
                // total duration
                playerViewModelDuration = (playerViewModel != null) ? playerViewModel.maxProgress : null;
                updateLiveDataRegistration(2, playerViewModelDuration);


                if (playerViewModelDuration != null) {
                    playerViewModelDurationGetValue = playerViewModelDuration.getValue();
                }


                // As with the position, a missing value gives a max of 0, and values beyond the
                // int range are truncated.
                playerViewModelDurationValue = (playerViewModelDurationGetValue != null) ? playerViewModelDurationGetValue.intValue() : 0;
                long playerViewModelDurationValue1 = (ViewDataBinding.safeUnbox(playerViewModelDurationGetValue));

                playerViewModelDurationGetValueTextUtils2FormatDuration = (TextUtils2.formatDuration(playerViewModelDurationValue1));
            }
        }
        // Writes happen under the same masks used above, so a view is touched only when its inputs
        // were recomputed in this pass. The two time texts and the seek bar share one visibility
        // value.
        if ((dirtyFlags & 0x1aL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.buttonPlayPause, buttonPlayPauseAndroidDrawableIcPlayChromecastButtonPlayPauseAndroidDrawableIcPauseChromecast);
            this.currentTimeText.setVisibility(viewModelIsPlayingInt0ChromecastViewIntInt1ChromecastView2);
            this.totalTimeText.setVisibility(viewModelIsPlayingInt0ChromecastViewIntInt1ChromecastView2);
            this.seekBar.setVisibility(viewModelIsPlayingInt0ChromecastViewIntInt1ChromecastView2);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.currentTimeText, playerViewModelCurrentPositionGetValueTextUtils2FormatDuration);
            SeekBarBindingAdapter.setProgress(this.seekBar, playerViewModelCurrentPositionValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.totalTimeText, playerViewModelDurationGetValueTextUtils2FormatDuration);
            this.seekBar.setMax(playerViewModelDurationValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the playerViewModel id is accepted, and any other id returns false. The cast throws
        // ClassCastException if the object is not a HintCountdownViewModel.
        if (BR.playerViewModel == variableId) {
            setPlayerViewModel((HintCountdownViewModel) variable);
            return true;
        }
        return false;
    }
}
