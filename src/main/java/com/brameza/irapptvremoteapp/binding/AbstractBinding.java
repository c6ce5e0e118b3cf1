/*
 * Base for bindings that declare no views or variables of their own; SimpleBinding extends it
 * unchanged.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractBinding extends ViewDataBinding {

    protected AbstractBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
