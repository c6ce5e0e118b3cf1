/*
 * Binding for the songs layout that shows or hides three views from a PlaylistViewModel. Each
 * input has a dirty bit: 0x1 rationaleShown, 0x2 permissionState, 0x4 items, 0x8 the view model
 * itself and 0x10 a full invalidation. LiveData change callbacks and setViewModel set bits and
 * request a rebind. executeBindings later takes and clears the bits under the lock, re-registers
 * observers on the current LiveData objects and updates only the views whose mask bits are set.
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

import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Song;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.PlaylistViewModel;

import java.util.List;
import com.PhilcoSmartTv.irappTvRemoteApp.BR;

public class FragmentSongsBindingImpl extends FragmentSongsBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    private final ConstraintLayout rootLayout;

    private final ProgressBar progressBar;
    /**
     * Every read and write happens inside synchronized(this). The initial all-ones value is
     * replaced by 0x10 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public FragmentSongsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are no includes and no id-only views, so mapBindings fills four slots: 0 root, 1
        // recycler view, 2 text view, 3 progress bar, as the casts below read them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private FragmentSongsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots that executeBindings registers, numbered 0, 1 and 2.
        super(bindingComponent, root, 3
                , (TextView) bindings[2]
                , (RecyclerView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate these views.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.textView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets all three visibilities.
        invalidateAll();
    }



    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x10 left by construction, means a binding pass is still
            // owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs: 0x10 alone matches every update mask, so any earlier
                // bits add nothing.
                dirtyFlags = 16L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, so 0, 1 and 2 map to
        // rationaleShown, permissionState and items; any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyState((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeProgressState((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeSongsList((MutableLiveData<List<Song>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEmptyState(MutableLiveData<Boolean> emptyState, int fieldId) {
        // fieldId 0 is a whole-value change of the LiveData; returning true tells the runtime to
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgressState(MutableLiveData<Boolean> progressState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSongsList(MutableLiveData<List<Song>> SongsList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }



    @Override
    public void setViewModel(PlaylistViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is in all three masks, so a new view model makes every LiveData be read and
            // re-registered, even when the model is null.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives during this pass sets
            // fresh bits and triggers another pass instead of being wiped out.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PlaylistViewModel viewModel = this.viewModel;
        int recyclerViewVisibility;
        int textViewVisibility;
        int progressBarVisibility;

        // 0x1f covers every input bit; when none is set, nothing below writes to a view.
        if ((dirtyFlags & 0x1fL) != 0) {
            recyclerViewVisibility = View.GONE;
            List<Song> songs = null;

            // 0x19 is full invalidation, a new view model, or a rationaleShown change; it drives
            // only the text view.
            long emptyStateDirtyFlags = dirtyFlags & 0x19L;
            if(emptyStateDirtyFlags != 0) {
                LiveData<Boolean> viewModelEmptyState;
                // With no view model the LiveData is null and safeUnbox turns the missing value
                // into false, which hides the text view.
                if (viewModel != null) {
                    // read viewModel.emptyState
                    viewModelEmptyState = viewModel.rationaleShown;
                } else {
                    viewModelEmptyState = null;
                }
                // Moves slot 0's observer onto the current LiveData and drops the old one; null
                // only unregisters, so a replaced model stops driving the view.
                updateLiveDataRegistration(0, viewModelEmptyState);


                // read safeUnbox(viewModel.emptyState.getValue())
                boolean isEmpty = ViewDataBinding.safeUnbox(viewModelEmptyState != null ? viewModelEmptyState.getValue() : null);
                if(emptyStateDirtyFlags != 0) {
                    if(isEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read safeUnbox(viewModel.emptyState.getValue()) ? View.VISIBLE : View.GONE
                textViewVisibility = isEmpty ? View.VISIBLE : View.GONE;
            } else {
                // Placeholder only: the text view is written solely under mask 0x19, the same test
                // that picked this branch, so this 0 never reaches a view.
                textViewVisibility = 0;
            }

            // 0x1a is full invalidation, a new view model, or a permissionState change; it drives
            // only the progress bar, and a null model or value unboxes to false, hiding it.
            long progressStateDirtyFlags = dirtyFlags & 0x1aL;
            if(progressStateDirtyFlags != 0) {
                LiveData<Boolean> viewModelProgressState;
                if (viewModel != null) {
                    // read viewModel.progressState
                    viewModelProgressState = viewModel.permissionState;
                } else {
                    viewModelProgressState = null;
                }
                updateLiveDataRegistration(1, viewModelProgressState);


                // read safeUnbox(viewModel.progressState.getValue())
                boolean isLoading = ViewDataBinding.safeUnbox(viewModelProgressState != null ? viewModelProgressState.getValue() : null);
                if(progressStateDirtyFlags != 0) {
                    if(isLoading) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read safeUnbox(viewModel.progressState.getValue()) ? View.VISIBLE : View.GONE
                progressBarVisibility = isLoading ? View.VISIBLE : View.GONE;
            } else {
                progressBarVisibility = 0;
            }

            // 0x1c is full invalidation, a new view model, or an items change; it drives only the
            // recycler view.
            long songsDirtyFlags = dirtyFlags & 0x1cL;
            if(songsDirtyFlags != 0) {
                LiveData<List<Song>> viewModelSongs;
                if (viewModel != null) {
                    // read viewModel.songs
                    viewModelSongs = viewModel.items;
                } else {
                    viewModelSongs = null;
                }
                updateLiveDataRegistration(2, viewModelSongs);


                // A null list counts as size 0, so null and empty both leave the recycler view
                // GONE; a list of 3 songs gives songsEmpty false and VISIBLE.
                if (viewModelSongs != null) {
                    // read viewModel.songs.getValue()
                    songs = viewModelSongs.getValue();
                }


                // read (viewModel.songs.getValue().size()) == (0)
                boolean songsEmpty = (songs != null ? songs.size() : 0) == 0;
                if(songsDirtyFlags != 0) {
                    if(songsEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read (viewModel.songs.getValue().size()) == (0) ? View.GONE : View.VISIBLE
                if (!songsEmpty) {
                    recyclerViewVisibility = View.VISIBLE;
                }
            } else {
                recyclerViewVisibility = 0;
            }
        } else {
            // No bits set, so the three setters below are skipped and these zeros are never
            // applied.
            textViewVisibility = 0;
            progressBarVisibility = 0;
            recyclerViewVisibility = 0;
        }
        // Each view is written only when its own mask matches: flags 0x4 from an items change
        // update the recycler view alone, while the 0x10 set after construction updates all three.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.textView.setVisibility(textViewVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.recyclerView.setVisibility(recyclerViewVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false, telling the caller that this binding has no such
        // variable.
        if (BR.viewModel == variableId) {
            setViewModel((PlaylistViewModel) variable);
            return true;
        }
        return false;
    }
}
