/*
 * Shows or hides a section's toggle row from a VisibilityViewModel's Boolean LiveData, on top of
 * an inherited RecyclerView field. setViewModel and LiveData updates set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the bits under the lock, re-observes the
 * LiveData and sets the toggle layout's visibility. The RecyclerView is only passed to the
 * superclass and is not bound here.
 */
package com.brameza.irapptvremoteapp.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.VisibilityViewModel;
import com.PhilcoSmartTv.irappTvRemoteApp.BR;

public class RecyclerSectionBinding extends RecyclerListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView is mapped by id, to slot 2; the root and the toggle row come from
        // tags in slots 0 and 1.
        sViewsWithIds.put(R.id.recycler_view,2);
    }
    private final LinearLayout rootLayout;
    private final LinearLayout toggleLayout;
        /**
         * Bit 1 means the visibility LiveData changed, 2 the view model and 4 a full invalidate.
         * Mask 0x7 covers all three.
         */
        private long mDirtyFlags = -1L;

    public RecyclerSectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    private RecyclerSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (RecyclerView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toggleLayout = (LinearLayout) bindings[1];
        this.toggleLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 1 only for LiveData's value-change id 0; other ids report no change.
     */
    private boolean onChangeViewModelVisible(androidx.lifecycle.MutableLiveData<Boolean> viewModelVisible, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(VisibilityViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.VisibilityViewModel viewModel = this.viewModel;
        // Starts at 0, which equals View.VISIBLE, so only a false value needs a branch.
        int viewModelViewModelIsGoneInt0 = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                LiveData viewModelIsVisible = null;
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelIsVisible = viewModel.isVisible;
                }
                // Observes the visibility LiveData in local slot 0. A null view model passes null,
                // which drops the observer on the old LiveData.
                updateLiveDataRegistration(0, viewModelIsVisible);

                // an unset value unboxes to false
                boolean viewModelVisible = ViewDataBinding.safeUnbox(
                        viewModelIsVisible != null ? (Boolean) viewModelIsVisible.getValue() : null);

                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelVisible) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

            // Example: a null view model or a null value unboxes to false, so the row is GONE;
            // true leaves 0 and the row shows.
            if (!viewModelVisible) {
                viewModelViewModelIsGoneInt0 = android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.toggleLayout.setVisibility(viewModelViewModelIsGoneInt0);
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
            // The full-invalidate bit 4 is inside mask 0x7, so the first bind always sets the
            // row's visibility.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local slot 0 is the visibility LiveData registered in executeBindings.
                return onChangeViewModelVisible((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((VisibilityViewModel) variable);
            return true;
        }
        return false;
    }
}
