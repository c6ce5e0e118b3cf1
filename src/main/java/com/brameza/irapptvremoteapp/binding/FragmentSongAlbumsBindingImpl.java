/*
 * Drives the albums screen's empty-state text and progress bar from a CategoryViewModel's
 * item-list LiveData. setViewModel and LiveData changes set bits in mDirtyFlags and request a
 * rebind. executeBindings swaps the flags to zero under the lock, re-registers the LiveData, reads
 * the current list and sets the visibility of both views. The RecyclerView is only exposed, not
 * bound here.
 */
package com.brameza.irapptvremoteapp.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Album;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.CategoryViewModel;

import java.util.List;
import com.PhilcoSmartTv.irappTvRemoteApp.BR;

public class FragmentSongAlbumsBindingImpl extends FragmentSongAlbumsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView is mapped by id, to slot 3; the root, empty text and progress bar
        // are found by tags in slots 0, 1 and 2.
        sViewsWithIds.put(R.id.recycler_view,3);
    }
    private final ConstraintLayout rootLayout;
    private final ProgressBar progressBar;
        /**
         * Bit 1 means the items LiveData changed, 2 the view model and 4 a full invalidate. Mask
         * 0x7 covers all three, so any change refreshes both views.
         */
        private long mDirtyFlags = -1L;

    public FragmentSongAlbumsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 4, sIncludes,
                sViewsWithIds));
    }

    private FragmentSongAlbumsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (TextView) bindings[1],
                (RecyclerView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 1 only for LiveData's value-change id 0; other ids report no change.
     */
    private boolean onChangeViewModelSongs(androidx.lifecycle.MutableLiveData<List<Album>> viewModelSongs, int fieldId) {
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
    public void setViewModel(CategoryViewModel viewModel) {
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
        com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.CategoryViewModel viewModel = this.viewModel;
        java.util.List<Album> viewModelSongs = null;
        int progressBarViewModelSongsEmptyViewGONEViewVISIBLE = 0;
        int viewModelSongsSizeEmptyViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                LiveData viewModelItems = null;
                if (viewModel != null) {
                    // read viewModel.songs
                    viewModelItems = viewModel.items;
                }
                // Observes the view model's items in local slot 0. A null view model passes null,
                // which drops the observer on the previous list.
                updateLiveDataRegistration(0, viewModelItems);
                if (viewModelItems != null) {
                    viewModelSongs = (List<Album>) viewModelItems.getValue();
                }

            // read viewModel.songs.size()
            int viewModelSongsSize = viewModelSongs != null ? viewModelSongs.size() : 0;
            boolean viewModelSongsEmpty = viewModelSongsSize == 0;
            boolean viewModelSongsSizeLessThan0 = (viewModelSongsSize) < (0);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelSongsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelSongsSizeLessThan0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read viewModel.songs.empty ? View.VISIBLE : View.GONE
                viewModelSongsSizeEmptyViewVISIBLEViewGONE = viewModelSongsEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
                // the progress bar shows only for a negative size
                progressBarViewModelSongsEmptyViewGONEViewVISIBLE = viewModelSongsSizeLessThan0 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(progressBarViewModelSongsEmptyViewGONEViewVISIBLE);
            this.emptyText.setVisibility(viewModelSongsSizeEmptyViewVISIBLEViewGONE);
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
            // Sets only the full-invalidate bit, which is inside mask 0x7, so the first bind runs
            // all of the visibility logic.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local slot 0 is the items LiveData registered in executeBindings.
                return onChangeViewModelSongs((androidx.lifecycle.MutableLiveData<List<Album>>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is not handled and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((CategoryViewModel) variable);
            return true;
        }
        return false;
    }
}
