/*
 * Abstract binding for the songs screen layout. It holds the text view and recycler view found in
 * the inflated layout, plus the playlist view model. Its static inflate methods build the concrete
 * binding from R.layout.fragment_songs through the data binding runtime. Subclasses supply
 * setViewModel; the implementation shown stores the model and schedules a rebind.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.PlaylistViewModel;

public abstract class FragmentSongsBinding extends ViewDataBinding {

    public final TextView textView;

    public final RecyclerView recyclerView;

    /**
     * Protected so the concrete binding can read it while binding; it stays null until
     * setViewModel is called.
     */
    protected PlaylistViewModel viewModel;

    protected FragmentSongsBinding(Object bindingComponent, View root, int localFieldCount
        , TextView textView
        , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(PlaylistViewModel viewModel);

    /**
     * Convenience overload that passes the component currently set as the DataBindingUtil default.
     */
    public static FragmentSongsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSongsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal returns a plain ViewDataBinding, so this cast throws ClassCastException
        // if the layout's binding is of another type.
        return (FragmentSongsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_songs, root, attachToRoot, bindingComponent);
    }

}
