/*
 * Binds a title row: a TitleViewModel's title and subtitle LiveData fill two text views, and the
 * click listener goes on the root LinearLayout held by ActionBinding. setModel and setListener
 * each add one bit (0x8 or 0x4) instead of invalidating everything, then notify property callbacks
 * and request a rebind. LiveData changes add 0x1 or 0x2, and executeBindings applies only the
 * views whose guards match the snapshot.
 */
package com.brameza.irapptvremoteapp.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.TitleViewModel;
import com.PhilcoSmartTv.irappTvRemoteApp.BR;

public class TextActionBinding extends ActionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;

    public TextActionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views: the root and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TextActionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] becomes ActionBinding's mRoot; slots 0 and 1 observe subtitle and title.
        super(bindingComponent, root, 2
        , (LinearLayout) bindings[0]
        );
        // mRoot is already assigned by the superclass, so its tag can be cleared here.
        this.mRoot.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 belongs to every guard, so it forces a full rebind.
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
    public void setListener(@Nullable View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Callbacks are notified first; requestRebind then schedules executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable TitleViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step, so setters or LiveData changes during the
            // pass trigger another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = mListener;
        TitleViewModel model = mModel;
        java.lang.String titleValue = null;
        java.lang.String subtitleValue = null;

        // 0x1b holds both LiveData bits, the model bit 0x8 and 0x10; a listener-only change skips
        // every read.
        if((dirtyFlags & 0x1bL) != 0) {

            if((dirtyFlags & 0x19L) != 0) {
                    LiveData modelSubtitle = model != null ? model.subtitle : null;
                    // Re-registering slot 0 follows the current model; a null model passes null
                    // and stops observing.
                    updateLiveDataRegistration(0, modelSubtitle);
                    // A null model or LiveData leaves the subtitle null.
                    if (modelSubtitle != null) {
                        subtitleValue = (java.lang.String) modelSubtitle.getValue();
                    }
            }
            if((dirtyFlags & 0x1aL) != 0) {
                    LiveData modelTitle = model != null ? model.title : null;
                    updateLiveDataRegistration(1, modelTitle);
                    if (modelTitle != null) {
                        titleValue = (java.lang.String) modelTitle.getValue();
                    }
            }
        }

        // Reached by setListener (0x4) or a full invalidate, never by a model or text change.
        if ((dirtyFlags & 0x14L) != 0) {
            this.mRoot.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitleValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returning true makes ViewDataBinding schedule a rebind; any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSubtitleLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTitleLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1.
     */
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
     * Only fieldId 0 sets bit 0x2.
     */
    private boolean onChangeTitleLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> titleLiveData, int fieldId) {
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
     * Routing through the setters gives the same single-bit behaviour as calling them directly.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            setModel((TitleViewModel) variable);
            return true;
        }
        if (BR.listener == variableId) {
            setListener((View.OnClickListener) variable);
            return true;
        }
        // Ids the layout does not declare return false.
        return false;
    }
}
