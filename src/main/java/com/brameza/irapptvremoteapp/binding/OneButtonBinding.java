/*
 * Declares the typed title view and the click handler and playback view model slots for a
 * single-item layout, with a concrete subclass implementing the setters that fill them. The root
 * layout is passed to the constructor, but only the title text is kept as a field.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.PlaybackViewModel;

public abstract class OneButtonBinding extends ViewDataBinding {
  public final TextView titleText;

  protected View.OnClickListener clickHandler;

  protected PlaybackViewModel viewModel;

  protected OneButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setClickHandler(View.OnClickListener ClickHandler);

  public abstract void setViewModel(PlaybackViewModel ViewModel);

  public PlaybackViewModel getViewModel() {
    return viewModel;
  }
}
