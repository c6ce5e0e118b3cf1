/*
 * Binds a rounded media row to an ArtworkViewModel's three LiveData values (title, subtitle and
 * artwork URI) and to a click listener on the row. Each input has its own bit in mDirtyFlags.
 * Setters and LiveData callbacks set bits and request a rebind. executeBindings reads and clears
 * the bits under the lock, re-reads only the LiveData whose mask matched and updates only the
 * matching views. The three LiveData sources are observed in local slots 0, 1 and 2, which matches
 * the routing in onFieldChange.
 */
package com.brameza.irapptvremoteapp.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.jackandphantom.circularimageview.RoundedImage;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Song;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.ArtworkViewModel;
import com.PhilcoSmartTv.irappTvRemoteApp.BR;

public class MediaItemBinding extends RoundedItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id table: all four views (the root and the three children in slots 1 to 3) are
     * located by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    /**
     * Bits: 1 title, 2 subtitle, 4 artwork URI, 8 listener, 0x10 view model, 0x20 full invalidate.
     * The constructor's invalidateAll replaces the all-ones start value with 0x20.
     */
    private long mDirtyFlags = -1L;

    public MediaItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MediaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 gives one observer slot each to title, subtitle and artwork.
        super(bindingComponent, root, 3,
                (RoundedImage) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        thumbnail.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each onChange method sets its own bit, and only for LiveData's value-change id 0. As a
     * result, a subtitle change later redraws only what reads the subtitle.
     */
    private boolean onChangeViewModelSubtitle(androidx.lifecycle.MutableLiveData<String> viewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelImage(androidx.lifecycle.MutableLiveData<Uri> viewModelImage, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<String> viewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ArtworkViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = this.listener;
        ArtworkViewModel viewModel = this.viewModel;
        android.net.Uri viewModelImage = null;
        java.lang.String viewModelSubtitle = null;
        java.lang.String viewModelTitle = null;

        // 0x37 is the union of the three per-value masks below, so all LiveData work is skipped
        // when only the listener changed. Example: setClickListener sets 8, and 8 & 0x37 = 0.
        if ((dirtyFlags & 0x37L) != 0) {
            // Each per-value mask is its own bit plus view model (0x10) and full invalidate
            // (0x20): 0x31 for title, 0x32 for subtitle, 0x34 for artwork. A subtitle change (bit
            // 2) passes only 0x32.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData viewModelTitleLiveData = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitleLiveData = viewModel.title;
                }
                // Registers the title in slot 0, which onFieldChange maps back to the title. A
                // null view model passes null and drops the old observer.
                updateLiveDataRegistration(0, viewModelTitleLiveData);
                if (viewModelTitleLiveData != null) {
                    viewModelTitle = (String) viewModelTitleLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData viewModelSubtitleLiveData = null;
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitleLiveData = viewModel.subtitle;
                }
                updateLiveDataRegistration(1, viewModelSubtitleLiveData);
                if (viewModelSubtitleLiveData != null) {
                    viewModelSubtitle = (String) viewModelSubtitleLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData viewModelImageLiveData = null;
                if (viewModel != null) {
                    // read viewModel.image
                    viewModelImageLiveData = viewModel.artworkUri;
                }
                // Slot 2 carries the artwork URI LiveData, read from artworkUri.
                updateLiveDataRegistration(2, viewModelImageLiveData);
                if (viewModelImageLiveData != null) {
                    viewModelImage = (Uri) viewModelImageLiveData.getValue();
                }
            }
        }
        // 0x28 is listener or full invalidate, so swapping only the view model leaves the listener
        // in place.
        if ((dirtyFlags & 0x28L) != 0) {
            this.rootLayout.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Runs on an artwork, view model or full-invalidate change, and passes a null URI when
            // there is no view model or no value.
            Song.loadAlbumArt(this.thumbnail, viewModelImage);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelTitle);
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
            // Sets only the full-invalidate bit, which is in every mask, so the first bind sets
            // every view and the listener.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            }
            case 1: {
                return onChangeViewModelSubtitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            }
            case 2: {
                return onChangeViewModelImage((androidx.lifecycle.MutableLiveData<Uri>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ArtworkViewModel) variable);
            return true;
        }
        // A listener given under the listener variable id is routed to setClickListener.
        if (BR.listener == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }
}
