/*
 * Binds an icon row to a cast status model. The statusText LiveData value goes to the image loader
 * for the left icon, the isVideo LiveData switches the right icon between visible and gone, and
 * the listener goes on the root. LiveData changes set bit 0x1 or 0x2 through onFieldChange;
 * setVariable and invalidateAll set 0x10, which every guard in executeBindings includes, so each
 * pass reapplies just what changed.
 */
package com.brameza.irapptvremoteapp.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.PhilcoSmartTv.irappTvRemoteApp.BR;

public class IconItemBinding extends ActionItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mRoot;
    @NonNull
    private final ImageView leftIconView;
    @NonNull
    private final ImageView rightIconView;

    public IconItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views: the root and both icons, at array indexes 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IconItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed-field slots: 0 watches isVideo and 1 watches statusText.
        super(bindingComponent, root, 2
        );
        // The tag mapBindings used to find each view is cleared once the view is held.
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.leftIconView = (ImageView) bindings[1];
        this.leftIconView.setTag(null);
        this.rightIconView = (ImageView) bindings[2];
        this.rightIconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x10; because 0x10 sits in every guard, no earlier
                // change is lost.
                mDirtyFlags = 0x10L;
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
        // Snapshot and clear under the lock, so changes made while binding set new bits and cause
        // a further pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = mListener;
        // Stays 0, which is View.VISIBLE, unless isVideo reads false.
        int modelShowIconVISIBLEGONERightIconViewVISIBLEGONE = 0;
        com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.CastStatusViewModel model = mModel;
        java.lang.String labelValue = null;

        // 0x1b covers both LiveData bits plus 0x8 and 0x10; when none is set nothing is read, and
        // only the click-listener guard can still run.
        if((dirtyFlags & 0x1bL) != 0) {

            if((dirtyFlags & 0x19L) != 0) {
                    // read model.showIcon
                    LiveData modelShowIcon = model != null ? model.isVideo : null;
                    // Re-registering moves slot 0's observer to the current model; a null model
                    // passes null and drops it.
                    updateLiveDataRegistration(0, modelShowIcon);
                    // safeUnbox turns a null Boolean into false, so a missing model, LiveData or
                    // value hides the right icon.
                    boolean showIcon = ViewDataBinding.safeUnbox(modelShowIcon != null ? (java.lang.Boolean) modelShowIcon.getValue() : null);
                    if((dirtyFlags & 0x19L) != 0) {
                        if(showIcon) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                    if (!showIcon) {
                        modelShowIconVISIBLEGONERightIconViewVISIBLEGONE = View.GONE;
                    }
            }
            // Example: statusText changes, onChangeLabel sets 0x2, this block reads the new text,
            // and only the left icon guard 0x1a runs; the guards 0x19 and 0x14 both miss.
            if((dirtyFlags & 0x1aL) != 0) {
                    // read model.label
                    LiveData modelLabel = model != null ? model.statusText : null;
                    updateLiveDataRegistration(1, modelLabel);
                    if (modelLabel != null) {
                        labelValue = (java.lang.String) modelLabel.getValue();
                    }
            }
        }
        // Only a full invalidate matches here, since 0x14 shares no bit with 0x1 or 0x2.
        if ((dirtyFlags & 0x14L) != 0) {
            this.mRoot.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The status text value is passed to MediaItem.loadImage for the left icon; a null
            // model gives a null value.
            com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem.loadImage(this.leftIconView, labelValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Visibility is reapplied on every isVideo change, so a true value restores VISIBLE
            // after an earlier GONE.
            this.rightIconView.setVisibility(modelShowIconVISIBLEGONERightIconViewVISIBLEGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returning true makes ViewDataBinding schedule a rebind; slot ids other than 0 and 1 return
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShowIcon((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only for fieldId 0; other ids are ignored.
     */
    private boolean onChangeShowIcon(androidx.lifecycle.MutableLiveData<java.lang.Boolean> showIcon, int fieldId) {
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
    private boolean onChangeLabel(androidx.lifecycle.MutableLiveData<java.lang.String> label, int fieldId) {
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Setting either variable invalidates everything, so a new model re-registers both
        // LiveData slots on its own data.
        if (BR.model == variableId) {
            mModel = (com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.CastStatusViewModel) variable;
            invalidateAll();
            return true;
        }
        if (BR.listener == variableId) {
            mListener = (View.OnClickListener) variable;
            invalidateAll();
            return true;
        }
        // Ids the layout does not declare return false.
        return false;
    }
}
