/*
 * Base class for ImageOverlayBinding, which passes it the image view along with the component,
 * root and observed-field count.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding extends ViewDataBinding {

    protected ImageBinding(Object component, View root, int localFieldCount
        , ImageView root_
    ) {
        super(component, root, localFieldCount);
    }
}
