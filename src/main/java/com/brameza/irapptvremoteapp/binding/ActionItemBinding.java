/*
 * Holds the cast status model and click listener that IconItemBinding assigns in setVariable and
 * reads during executeBindings.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.CastStatusViewModel;

public abstract class ActionItemBinding extends ViewDataBinding {
    // variables
    protected CastStatusViewModel mModel;
    protected View.OnClickListener mListener;

    protected ActionItemBinding(Object component, View root, int localFieldCount
    ) {
        super(component, root, localFieldCount);
    }

}
