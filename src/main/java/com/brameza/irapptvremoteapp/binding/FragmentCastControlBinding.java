/*
 * Declares the typed view fields and the view model slot for the fragment_cast_control layout, and
 * inflates that layout through the data binding library. The concrete subclass created by
 * inflateInternal passes every mapped view into the constructor. The constructor keeps the
 * playback buttons, artwork image, two seek bars, three labels and ad frame as public fields, and
 * accepts the container layouts without storing them. The view model is attached later through
 * setViewModel, which the subclass implements.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.CastControlViewModel;

public abstract class FragmentCastControlBinding extends ViewDataBinding {
  public final ImageView buttonForward;

  public final ImageView buttonPlayPause;

  public final ImageView buttonReplay;

  public final FrameLayout flAdplaceholder;

  public final ImageView ivChrome;

  public final SeekBar seekBarProgress;

  public final SeekBar seekBarVolume;

  public final TextView tvElapsedTime;

  public final TextView tvEndTime;

  public final TextView tvSongName;

  /**
   * Read by the subclass on each binding pass; while it is null the bound views get null text and
   * zero values.
   */
  protected CastControlViewModel mViewModel;

  protected FragmentCastControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView buttonForward, ImageView buttonPlayPause, ImageView buttonReplay,
      ConstraintLayout constMid, ConstraintLayout constPlay, ConstraintLayout constTop,
      FrameLayout flAdplaceholder, ImageView ivChrome, LinearLayout layoutVolume,
      LinearLayout llTime, SeekBar seekBarProgress, SeekBar seekBarVolume, TextView tvElapsedTime,
      TextView tvEndTime, TextView tvSongName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonForward = buttonForward;
    this.buttonPlayPause = buttonPlayPause;
    this.buttonReplay = buttonReplay;
    this.flAdplaceholder = flAdplaceholder;
    this.ivChrome = ivChrome;
    this.seekBarProgress = seekBarProgress;
    this.seekBarVolume = seekBarVolume;
    this.tvElapsedTime = tvElapsedTime;
    this.tvEndTime = tvEndTime;
    this.tvSongName = tvSongName;
  }

  /**
   * Implementations store the view model and request a rebind rather than writing to the views
   * immediately.
   */
  public abstract void setViewModel(CastControlViewModel ViewModel);

  public static FragmentCastControlBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component so binding adapters installed app-wide take effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCastControlBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (FragmentCastControlBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cast_control, root, attachToRoot, component);
  }
}
