/*
 * Base for action rows: it keeps the root LinearLayout, plus the title model and click listener
 * that TextActionBinding fills through setModel and setListener.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.TitleViewModel;

public abstract class ActionBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout mRoot;
    // variables
    protected TitleViewModel mModel;
    protected View.OnClickListener mListener;

    protected ActionBinding(Object component, View root, int localFieldCount
        , LinearLayout root_
    ) {
        super(component, root, localFieldCount);
        this.mRoot = root_;
    }
    /**
     * TextActionBinding stores the value, marks one dirty bit and requests a rebind; both setters
     * accept null.
     */
    public abstract void setModel(@Nullable TitleViewModel Model);

    public abstract void setListener(@Nullable View.OnClickListener Listener);

}
