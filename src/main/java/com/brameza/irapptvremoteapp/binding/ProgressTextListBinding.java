/*
 * Drives the empty-state text and progress bar of a list screen from a VideoPermissionViewModel.
 * The empty view follows rationaleShown and the progress bar follows permissionState.
 * onFieldChange turns each LiveData change into bit 0x1 or 0x2, and setVariable and invalidateAll
 * set 0x8. executeBindings takes a snapshot of the bits, re-reads only the matching LiveData and
 * changes only the matching view's visibility. The recycler view is found by id and handed to
 * TextListBinding.
 */
package com.brameza.irapptvremoteapp.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.PhilcoSmartTv.irappTvRemoteApp.BR;

public class ProgressTextListBinding extends TextListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the recycler_view view at bindings[3], which the private constructor casts to
        // RecyclerView.
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;
    @NonNull
    private final ProgressBar progressBar;

    public ProgressTextListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds four views: the root, the empty text, the progress bar and the recycler
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProgressTextListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 for rationaleShown and 1 for permissionState.
        super(bindingComponent, root, 2
        , (TextView) bindings[1]
        , (RecyclerView) bindings[3]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        // emptyView was set by TextListBinding from bindings[1], so its tag is cleared after
        // construction.
        this.emptyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every guard in executeBindings includes 0x8, so assigning it forces a complete
                // rebind without losing earlier bits.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under one lock means a change made mid-pass sets new
            // bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowEmptyViewVISIBLEGONE = 0;
        int viewModelShowProgressVISIBLEGONE = 0;
        com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.VideoPermissionViewModel viewModel = mViewModel;

        // 0xf includes both LiveData bits plus 0x4 and 0x8; if none is set, neither LiveData is
        // read and neither view changes.
        if((dirtyFlags & 0xfL) != 0) {

            if((dirtyFlags & 0xdL) != 0) {
                    // read viewModel.showEmptyView
                    LiveData viewModelShowEmptyView = viewModel != null ? viewModel.rationaleShown : null;
                    // Slot 0 is re-pointed at the current view model's LiveData; passing null for
                    // a missing model stops observation.
                    updateLiveDataRegistration(0, viewModelShowEmptyView);
                    // A null Boolean unboxes to false, so the empty view is hidden unless
                    // rationaleShown holds true.
                    boolean hideEmptyView = !ViewDataBinding.safeUnbox(viewModelShowEmptyView != null ? (java.lang.Boolean) viewModelShowEmptyView.getValue() : null);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(hideEmptyView) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                    // Example: rationaleShown true makes hideEmptyView false and the empty view
                    // VISIBLE; false or null makes it GONE.
                    viewModelShowEmptyViewVISIBLEGONE = hideEmptyView ? View.GONE : View.VISIBLE;
            }
            if((dirtyFlags & 0xeL) != 0) {
                    // read viewModel.showProgress
                    LiveData viewModelShowProgress = viewModel != null ? viewModel.permissionState : null;
                    updateLiveDataRegistration(1, viewModelShowProgress);
                    // The progress bar shows only for a true permissionState; any null along the
                    // chain gives false and GONE.
                    boolean showProgress = ViewDataBinding.safeUnbox(viewModelShowProgress != null ? (java.lang.Boolean) viewModelShowProgress.getValue() : null);
                    if((dirtyFlags & 0xeL) != 0) {
                        if(showProgress) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    viewModelShowProgressVISIBLEGONE = showProgress ? View.VISIBLE : View.GONE;
            }
        }
        // Worked case: a rationaleShown change sets only 0x1, so 0xe misses and the progress bar
        // is untouched while 0xd updates the empty view.
        if ((dirtyFlags & 0xeL) != 0) {
            this.progressBar.setVisibility(viewModelShowProgressVISIBLEGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.emptyView.setVisibility(viewModelShowEmptyViewVISIBLEGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * A true result makes ViewDataBinding schedule a rebind; other slot ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShowEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeShowProgress((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x2 is marked only for fieldId 0; other ids return false.
     */
    private boolean onChangeShowProgress(androidx.lifecycle.MutableLiveData<java.lang.Boolean> showProgress, int fieldId) {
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
     * Bit 0x1 is marked only for fieldId 0; other ids return false.
     */
    private boolean onChangeShowEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> showEmpty, int fieldId) {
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
    public boolean setVariable(int variableId, Object variable) {
        // A new view model triggers invalidateAll, so both slots are registered again on its
        // LiveData.
        if (BR.viewModel == variableId) {
            mViewModel = (com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.VideoPermissionViewModel) variable;
            invalidateAll();
            return true;
        }
        // Ids this layout does not declare return false.
        return false;
    }
}
