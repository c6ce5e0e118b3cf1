/*
 * Declares two text views plus click handler and media-info view model slots for a two-line item
 * layout, with the subclass writing mClickHandler and mViewModel in its setters. getViewModel
 * returns whatever the last setViewModel stored, or null before any call.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.MediaInfoViewModel;

public abstract class TwoButtonBinding extends ViewDataBinding {
  public final TextView firstText;

  public final TextView secondText;

  protected View.OnClickListener mClickHandler;

  protected MediaInfoViewModel mViewModel;

  protected TwoButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
  }

  public abstract void setClickHandler(View.OnClickListener ClickHandler);

  public abstract void setViewModel(MediaInfoViewModel ViewModel);

  public MediaInfoViewModel getViewModel() {
    return mViewModel;
  }
}
