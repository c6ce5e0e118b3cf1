/*
 * Base for list layouts driven by a VideoPermissionViewModel; ProgressTextListBinding assigns
 * mViewModel in setVariable and reads it while binding.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.VideoPermissionViewModel;

public abstract class TextListBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView emptyView;
    // variables
    protected VideoPermissionViewModel mViewModel;

    protected TextListBinding(Object component, View root, int localFieldCount
        , TextView root_
        , RecyclerView root1
    ) {
        super(component, root, localFieldCount);
        // emptyView is held here so the subclass can clear its tag and toggle its visibility
        // during binding.
        this.emptyView = root_;
    }

}
