/*
 * Abstract binding for the song-albums layout. It holds the empty-state text, the list
 * RecyclerView and a CategoryViewModel slot that the concrete class fills through setViewModel.
 * The static inflate methods inflate fragment_song_albums and return the binding created for it.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.CategoryViewModel;

public abstract class FragmentSongAlbumsBinding extends ViewDataBinding {

    public final TextView emptyText;
    public final RecyclerView recyclerView;
    /**
     * Written by the subclass's setViewModel and null until then. While it is null, the subclass
     * shows the empty text.
     */
    protected CategoryViewModel viewModel;

    protected FragmentSongAlbumsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView emptyText, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(CategoryViewModel viewModel);
    public static FragmentSongAlbumsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSongAlbumsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentSongAlbumsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_song_albums, root, attachToRoot, component);
    }
}
