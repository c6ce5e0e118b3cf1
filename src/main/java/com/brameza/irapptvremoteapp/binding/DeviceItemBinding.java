/*
 * Binds a row to a SearchViewModel item: its description, name and count LiveData fill the
 * subtitle text, the image and the title text, and the click handler goes on the root layout.
 * Changes arrive through onFieldChange, which sets one dirty bit per LiveData (0x1, 0x2, 0x4).
 * setVariable and invalidateAll set 0x20, which every guard in executeBindings includes.
 * executeBindings snapshots and clears the bits under the lock, then reads and applies only the
 * values whose bits are set, so a single LiveData change rewrites exactly one view.
 */
package com.brameza.irapptvremoteapp.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.PhilcoSmartTv.irappTvRemoteApp.BR;

public class DeviceItemBinding extends ItemVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mRoot;

    public DeviceItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the root and three tagged child views into a four-entry array,
        // indexed as the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DeviceItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed-field slots, matching ids 0 to 2 in updateLiveDataRegistration and
        // onFieldChange; array entries 1 to 3 become the inherited image and text views.
        super(bindingComponent, root, 3
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
        // Each view's layout tag was only needed by mapBindings to find it, so it is cleared once
        // the view is held.
        this.imageView.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Stores this binding on the root view, then invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 is part of every guard in executeBindings, so it
                // covers any bits already pending.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings clears the flags, and again whenever a change
     * or setter sets a bit.
     */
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
            // Take and clear the flags in one locked step, so a change arriving during binding
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied once, so every read in this pass sees the same item and handler.
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.SearchViewModel item = this.item;
        java.lang.String countText = null;
        java.lang.String subtitleValue;
        java.lang.String iconValue;

        // 0x37 covers the three LiveData bits plus 0x10 and 0x20; if none is set, no LiveData is
        // read and none of the image or text guards below can match.
        if((dirtyFlags & 0x37L) != 0) {

            if((dirtyFlags & 0x31L) != 0) {
                    LiveData itemSubtitle = item != null ? item.description : null;
                    // Re-registering slot 0 on each read moves the observer to the current item's
                    // LiveData; a null item passes null, which drops the old registration.
                    updateLiveDataRegistration(0, itemSubtitle);
                    // A null item, null LiveData or null value all yield a null subtitle.
                    subtitleValue = itemSubtitle != null ? (java.lang.String) itemSubtitle.getValue() : null;
            }
            else {
                    subtitleValue = null;
            }
            if((dirtyFlags & 0x32L) != 0) {
                    LiveData itemIcon = item != null ? item.name : null;
                    updateLiveDataRegistration(1, itemIcon);
                    // The name value is what reaches the image loader below.
                    iconValue = itemIcon != null ? (java.lang.String) itemIcon.getValue() : null;
            }
            else {
                    iconValue = null;
            }
            if((dirtyFlags & 0x34L) != 0) {
                    LiveData itemCount = item != null ? item.count : null;
                    updateLiveDataRegistration(2, itemCount);
                    java.lang.Integer count = itemCount != null ? (java.lang.Integer) itemCount.getValue() : null;
                    // Example: a count of 12 gives countText "12"; a null count leaves countText
                    // null, and the title is still set because its guard matches.
                    if (count != null) {
                        countText = count.toString();
                    }
            }
        }
        else {
            subtitleValue = null;
            iconValue = null;
        }
        // Worked case: a change to item.count sets only 0x4, so 0x32 and 0x31 fail and only the
        // title text is rewritten; the null icon and subtitle locals are never applied.
        if ((dirtyFlags & 0x32L) != 0) {
            com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem.loadImage(this.imageView, iconValue);
        }
        // Only a full invalidate reaches this guard, since 0x28 shares no bit with the LiveData
        // bits.
        if ((dirtyFlags & 0x28L) != 0) {
            this.mRoot.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, countText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitleValue);
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returning true tells ViewDataBinding the change matters, so it schedules a rebind; unknown
     * slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSubtitleLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeIconLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeCountLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the count bit; any other id is ignored and returns false.
     */
    private boolean onChangeCountLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> countLiveData, int fieldId) {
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
    private boolean onChangeIconLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> iconLiveData, int fieldId) {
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
    private boolean onChangeSubtitleLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> subtitleLiveData, int fieldId) {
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

    /**
     * Both variables go through invalidateAll, so setting either one rebinds every view and
     * re-registers all three LiveData slots.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The cast is unchecked here, so a value of the wrong type for a matching id throws
        // ClassCastException.
        if (BR.item == variableId) {
            this.item = (com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.SearchViewModel) variable;
            invalidateAll();
            return true;
        }
        if (BR.clickHandler == variableId) {
            this.clickHandler = (View.OnClickListener) variable;
            invalidateAll();
            return true;
        }
        // Ids this layout does not declare are rejected, so callers can tell the variable was not
        // applied.
        return false;
    }
}
