/*
 * Binds a card layout to a PlaybackViewModel's title LiveData and to a click handler. Each setter
 * stores its value, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears those bits under the lock and updates only the views whose masks match. LiveData
 * changes arrive through onFieldChange, which sets the title bit, so the text follows the view
 * model without a setter call. A new instance starts with only the invalidate-all bit set, which
 * forces a first full bind.
 */
package com.brameza.irapptvremoteapp.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.PlaybackViewModel;
import com.PhilcoSmartTv.irappTvRemoteApp.BR;

public class CardItemBinding extends OneButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only card_view is mapped by id, to slot 2; the root and the title text are found by their
     * binding tags in slots 0 and 1.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view,2);
    }
    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 means the title LiveData changed, 2 the click handler, 4 the view model and 8 a full
     * invalidate. The constructor's invalidateAll replaces the all-ones start value with 8.
     */
    private long mDirtyFlags = -1L;

    public CardItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    private CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 leaves room for the one observed LiveData, the title, in slot
        // 0.
        super(bindingComponent, root, 1,
                (ConstraintLayout) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the title dirty only for LiveData's value-change id 0; any other id is ignored and
     * reports no change.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<String> viewModelTitle, int fieldId) {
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
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(PlaybackViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 4L;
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
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.PlaybackViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitle = null;

        // Mask 0xd is title, view model or full invalidate. Example: setViewModel sets 4; 4 & 0xd
        // = 4, so the title is re-read, while 4 & 0xa = 0 leaves the listener alone.
        if ((dirtyFlags & 0xdL) != 0) {
                LiveData viewModelTitleLiveData = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitleLiveData = viewModel.title;
                }
                // Observes the current title LiveData in local slot 0. With a null view model,
                // null is passed, the old observer is dropped and the text is set to null.
                updateLiveDataRegistration(0, viewModelTitleLiveData);
                if (viewModelTitleLiveData != null) {
                    viewModelTitle = (String) viewModelTitleLiveData.getValue();
                }
        }
        // Mask 0xa is click handler or full invalidate. The handler goes on the root layout, so
        // the whole card is the click target.
        if ((dirtyFlags & 0xaL) != 0) {
            this.rootLayout.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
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
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local slot 0 is the title LiveData registered in executeBindings.
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((PlaybackViewModel) variable);
            return true;
        }
        if (BR.clickHandler == variableId) {
            setClickHandler((View.OnClickListener) variable);
            return true;
        }
        return false;
    }
}
