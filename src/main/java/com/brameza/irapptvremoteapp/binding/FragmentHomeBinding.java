/*
 * Exposes the home screen's five category buttons, their description texts and an ad placeholder
 * frame as public final fields, and inflates the fragment_home layout into a binding. The layout
 * declares no variables, so callers attach listeners and content to these fields directly. A
 * concrete subclass decides which mapped view feeds each constructor parameter.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.PhilcoSmartTv.irappTvRemoteApp.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final Button audioButton;

  @NonNull
  public final Button iptvButton;

  @NonNull
  public final Button photoButton;

  @NonNull
  public final Button videoButton;

  @NonNull
  public final Button youtubeButton;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final TextView audioDescText;

  @NonNull
  public final TextView iptvDescText;

  @NonNull
  public final TextView photoDescText;

  @NonNull
  public final TextView videoDescText;

  @NonNull
  public final TextView youtubeDescText;

  /**
   * The parameter order is fixed. The subclass passes views in exactly this order, so reordering
   * it here without changing the subclass would assign the wrong views to the fields.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow1, ImageView arrow2, ImageView arrow3, ImageView arrow4, ImageView arrow5,
      Button btnAudio, Button btnIptv, Button btnPhoto, Button btnVideo, Button btnYoutube,
      FrameLayout flAdplaceholder, ImageView imageAudio, ImageView imageIptv, ImageView imagePhoto,
      ImageView imageVideo, ImageView imageYoutube, LinearLayout llAudio, LinearLayout llIptv,
      LinearLayout llPhoto, LinearLayout llVideo, LinearLayout llYoutube,
      TextView textviewTitlePhoto, TextView tvAudioDesc, TextView tvIptvDesc, TextView tvPhotoDesc,
      TextView tvVideoDesc, TextView tvYoutubeDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioButton = btnAudio;
    this.iptvButton = btnIptv;
    this.photoButton = btnPhoto;
    this.videoButton = btnVideo;
    this.youtubeButton = btnYoutube;
    this.adPlaceholder = flAdplaceholder;
    this.audioDescText = tvAudioDesc;
    this.iptvDescText = tvIptvDesc;
    this.photoDescText = tvPhotoDesc;
    this.videoDescText = tvVideoDesc;
    this.youtubeDescText = tvYoutubeDesc;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it. When
    // attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }
}
