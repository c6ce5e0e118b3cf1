/*
 * Declares the list view and the view model slot of a layout holding one RecyclerView; the list is
 * fixed at construction, while the view model is set later through the subclass's setViewModel.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.VisibilityViewModel;

public abstract class RecyclerListBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  protected VisibilityViewModel viewModel;

  protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(VisibilityViewModel ViewModel);
}
