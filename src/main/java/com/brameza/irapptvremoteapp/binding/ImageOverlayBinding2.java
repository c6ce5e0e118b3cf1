/*
 * Binds one image view inside a frame to the statusText LiveData of a CastStatusViewModel,
 * treating that string as an image URI. setModel or a LiveData change sets a dirty bit and
 * requests a rebind. executeBindings then re-registers the observer and pushes the current string
 * to the image view. Bits 0x1, 0x4 and 0x8 mean text changed, new model and full invalidate.
 */
package com.brameza.irapptvremoteapp.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.CastStatusViewModel;
import com.PhilcoSmartTv.irappTvRemoteApp.BR;

public class ImageOverlayBinding2 extends SelectionBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * With no id map, mapBindings finds both views only through their layout tags.
   */
  private static final SparseIntArray sViewsWithIds = null;

  // bit set of the bindings that still have to be executed
  private long mDirtyFlags = -1L;

  @SuppressWarnings("unused")
  private final FrameLayout frameLayout;

  private final ImageView imageView;

  @SuppressWarnings({"unchecked","RedundantCast"})
  public ImageOverlayBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  /**
   * Only fieldId 0 from the LiveData in slot 0 sets bit 0x1; any other id is ignored.
   */
  private boolean onChangeLiveDataText(MutableLiveData<String> LiveDataText, int fieldId) {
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

  @Override
  public void setModel(CastStatusViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // Bit 0x4 is part of mask 0xd, so a new model has its statusText re-read and re-observed.
      mDirtyFlags |= 0x4L;
    }
    this.notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock lets updates that arrive mid-pass schedule another pass.
      mDirtyFlags = 0;
    }
    String liveDataTextGet = null;
    CastStatusViewModel model = mModel;

    if ((dirtyFlags & 0xdL) != 0) {
        LiveData<String> modelStatusText = null;
        if (model != null) {
          modelStatusText = model.statusText;
        }
        // Slot 0 now follows the current model's statusText; with a null model the old observer is
        // dropped and null is passed to the image view.
        updateLiveDataRegistration(0, modelStatusText);

        if (modelStatusText != null) {
          liveDataTextGet = modelStatusText.getValue();
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      ImageViewBindingAdapter.setImageUri(this.imageView, liveDataTextGet);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 alone forces a full pass because mask 0xd includes it.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLiveDataText((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }

  private ImageOverlayBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, matching the single LiveData slot.
    super(bindingComponent, root, 1
    );
    this.frameLayout = (FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    this.imageView = (ImageView) bindings[1];
    this.imageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.model == variableId) {
      setModel((CastStatusViewModel) variable);
      return true;
    }
    return false;
  }
}
