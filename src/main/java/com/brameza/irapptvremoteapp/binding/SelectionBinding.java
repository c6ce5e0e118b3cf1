/*
 * Abstract base holding a cast status model in mModel and declaring setModel for subclasses to
 * implement.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.CastStatusViewModel;

public abstract class SelectionBinding extends ViewDataBinding {
    // variables
    protected CastStatusViewModel mModel;

    protected SelectionBinding(Object component, View root, int localFieldCount
    ) {
        super(component, root, localFieldCount);
    }
    /**
     * Declared nullable, so implementations must accept a null model.
     */
    public abstract void setModel(@Nullable CastStatusViewModel Model);

}
