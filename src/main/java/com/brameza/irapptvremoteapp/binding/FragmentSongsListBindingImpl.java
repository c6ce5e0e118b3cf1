/*
 * Binding for an artist list layout driven by a SubCategoryViewModel. It observes the model's
 * items LiveData and sets the visibility of emptyText and the progress bar from the list size. The
 * dirty bits are 0x1 for items, 0x2 for a new view model and 0x4 for full invalidation. Any of
 * them makes executeBindings re-register the observer and rewrite both views, while the recycler
 * view is only looked up by id.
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
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Artist;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.SubCategoryViewModel;

import java.util.List;
import com.PhilcoSmartTv.irappTvRemoteApp.BR;

public class FragmentSongsListBindingImpl extends FragmentSongArtistsBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the recycler view's id to slot 3 so mapBindings finds it by id; it carries no binding
     * tag, so its tag is not cleared below.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.recycler_view, 3);
    }

    private final ConstraintLayout rootLayout;

    private final ProgressBar progressBar;
    private long dirtyFlags = -1L;

    public FragmentSongsListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private FragmentSongsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One LiveData slot, items at 0.
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
                , (RecyclerView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // Sets 0x4 so the first pass writes both views.
        invalidateAll();
    }



    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 4L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered LiveData; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSongsList((MutableLiveData<List<Artist>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSongsList(MutableLiveData<List<Artist>> SongsList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }



    @Override
    public void setViewModel(SubCategoryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 makes the next pass read the new model's items and move the observer onto them.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock, so changes that arrive mid-pass trigger another
            // pass.
            this.dirtyFlags = 0;
        }
        SubCategoryViewModel viewModel = this.viewModel;
        // Starts at 0 because it is assigned only inside the dirty branch; when that branch is
        // skipped, the setters are skipped too.
        int progressBarVisibility = 0;
        long viewModelDirtyFlags = dirtyFlags & 0x7L;
        int emptyTextVisibility;

        if (viewModelDirtyFlags != 0) {
                List<Artist> items = null;
                LiveData<List<Artist>> viewModelItems;
                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                } else {
                    viewModelItems = null;
                }
                // Registers slot 0 on the current items LiveData; null unregisters it.
                updateLiveDataRegistration(0, viewModelItems);


                if (viewModelItems != null) {
                    // read viewModel.items.getValue()
                    items = viewModelItems.getValue();
                }


                int itemsSize;
                // A null list counts as size 0: null or an empty list gives emptyText VISIBLE, and
                // 4 artists give GONE.
                if (items != null) {
                    // read viewModel.items.getValue().size()
                    itemsSize = items.size();
                } else {
                    itemsSize = 0;
                }


                // read (viewModel.items.getValue().size()) == (0)
                boolean itemsEmpty = itemsSize == 0;
                // read (viewModel.items.getValue().size()) >= (0)
                boolean itemsSizeNotNegative = itemsSize >= 0;
            if(viewModelDirtyFlags != 0) {
                if(itemsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(itemsSizeNotNegative) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read (viewModel.items.getValue().size()) == (0) ? View.VISIBLE : View.GONE
                emptyTextVisibility = itemsEmpty ? View.VISIBLE : View.GONE;
                // read (viewModel.items.getValue().size()) >= (0) ? View.GONE : View.VISIBLE
                progressBarVisibility = itemsSizeNotNegative ? View.GONE : View.VISIBLE;
        } else {
            // Never applied: no bit in 0x7 is set, so the setters below do not run.
            emptyTextVisibility = 0;
        }
        // Both views share the 0x7 mask, so any change rewrites both; itemsSize comes from size()
        // or 0 and so is never negative, which sets the progress bar GONE on each pass.
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
            this.emptyText.setVisibility(emptyTextVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SubCategoryViewModel) variable);
            return true;
        }
        return false;
    }
}
