/*
 * Abstract data-binding holder for the player screen. It exposes the next, play/pause and previous
 * buttons, the seek bar, toolbar, view pager and divider line. It also carries the
 * HintCountdownViewModel variable, whose LiveData drive the time texts, seek bar and play/pause
 * icon in FragmentPlayerBindingImpl.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.HintCountdownViewModel;

public abstract class FragmentPlayerBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton buttonNext;
    @NonNull
    public final ImageButton buttonPlayPause;
    @NonNull
    public final ImageButton buttonPrevious;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final View viewLine;

    /**
     * The subclass reads this on each executeBindings pass, and it is assigned through
     * setPlayerViewModel, which also marks the bindings dirty.
     */
    protected HintCountdownViewModel mPlayerViewModel;

    /**
     * Takes the views mapped from the inflated layout in the order the subclass passes them. The
     * leading three arguments go to ViewDataBinding.
     */
    protected FragmentPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    AppBarLayout appBarLayout,
                                    ImageButton buttonNext,
                                    ImageButton buttonPlayPause,
                                    ImageButton buttonPrevious,
                                    LinearLayout layoutAds,
                                    ConstraintLayout layoutButtons,
                                    ConstraintLayout llBottom,
                                    LinearLayout llTimer,
                                    SeekBar seekBar,
                                    Toolbar toolbar,
                                    ViewPager2 viewPager,
                                    View viewLine
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.buttonNext = buttonNext;
        this.buttonPlayPause = buttonPlayPause;
        this.buttonPrevious = buttonPrevious;

        this.seekBar = seekBar;
        this.toolbar = toolbar;
        this.viewPager = viewPager;

        this.viewLine = viewLine;
    }

    /**
     * The subclass stores the model, marks every bound view dirty and requests a rebind. The
     * annotation allows null.
     */
    public abstract void setPlayerViewModel(@Nullable HintCountdownViewModel playerViewModel);

}
