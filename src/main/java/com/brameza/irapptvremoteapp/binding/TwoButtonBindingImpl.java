/*
 * Fills a clickable row from a MediaInfoViewModel: album art into a rounded image, artist into
 * firstText, title into secondText, and the click handler on the root layout. LiveData changes and
 * the two setters set bits in mDirtyFlags and request a rebind. executeBindings snapshots the bits
 * and updates only the views they cover. Bits 0x1, 0x2 and 0x4 are artwork, artist and title, 0x8
 * the click handler, 0x10 a new view model and 0x20 a full invalidate.
 */
package com.brameza.irapptvremoteapp.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jackandphantom.circularimageview.RoundedImage;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Song;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.MediaInfoViewModel;
import com.PhilcoSmartTv.irappTvRemoteApp.BR;

public class TwoButtonBindingImpl extends TwoButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is needed: all four views carry binding expressions and are found by their
        // layout tags.
        sViewsWithIds = null;
    }
    private final ConstraintLayout rootLayout;
    private final RoundedImage roundedImage;
    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    @SuppressWarnings({"unchecked","RedundantCast"})
    public TwoButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 1 handler (artist): fieldId 0 sets bit 0x2, and other ids are ignored.
     */
    private boolean onChangeViewModelName(MutableLiveData<String> ViewModelName, int fieldId) {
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
     * Slot 2 handler (title): sets bit 0x4.
     */
    private boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 0 handler (artwork): sets bit 0x1.
     */
    private boolean onChangeViewModelImage(MutableLiveData<Uri> ViewModelImage, int fieldId) {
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
    public void setClickHandler(View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x8 is only in mask 0x28, so a new handler rewires the click listener without
            // re-reading any LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(MediaInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in masks 0x31, 0x32 and 0x34, so a new view model re-reads and
            // re-observes all three values but leaves the click listener alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock means updates that arrive during the
            // pass start another pass rather than being dropped.
            mDirtyFlags = 0;
        }
        View.OnClickListener clickHandler = mClickHandler;
        MediaInfoViewModel viewModel = mViewModel;
        Uri viewModelImageGet = null;
        String viewModelNameGet = null;
        String viewModelTitleGet = null;

        // 0x37 skips all LiveData work when only the click handler (0x8) changed.
        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<Uri> viewModelImage = null;
                if (viewModel != null) {
                    viewModelImage = viewModel.artworkUri;
                }
                // Slot 0 follows the current artworkUri; a null model unregisters the previous
                // observer.
                updateLiveDataRegistration(0, viewModelImage);

                if (viewModelImage != null) {
                    viewModelImageGet = viewModelImage.getValue();
                }
            }
            // For example, a title update sets 0x4: 0x4 & 0x32 is 0, so the artist is neither
            // re-read nor rewritten, and only the 0x34 blocks run.
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<String> viewModelName = null;
                if (viewModel != null) {
                    viewModelName = viewModel.artist;
                }
                updateLiveDataRegistration(1, viewModelName);

                if (viewModelName != null) {
                    viewModelNameGet = viewModelName.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                }
                updateLiveDataRegistration(2, viewModelTitle);

                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // A null handler clears the listener on the root.
            this.rootLayout.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Song.loadAlbumArt receives the URI even when it is null, leaving that case to the
            // helper.
            Song.loadAlbumArt(this.roundedImage, viewModelImageGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.firstText, viewModelNameGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.secondText, viewModelTitleGet);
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
                // 0x20 is in every mask, so this one bit forces all four view updates.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls: 0 artwork, 1 artist, 2 title.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImage((MutableLiveData<Uri>) object, fieldId);
            case 1 :
                return onChangeViewModelName((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private TwoButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields for the three LiveData slots; array slot 3 is firstText and slot 2 is
        // secondText.
        super(bindingComponent, root, 3
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.roundedImage = (RoundedImage) bindings[1];
        this.roundedImage.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        // Queues a full first pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only the viewModel and clickHandler ids; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((MediaInfoViewModel) variable);
            return true;
        }
        if (BR.clickHandler == variableId) {
            setClickHandler((View.OnClickListener) variable);
            return true;
        }
        return false;
    }
}
