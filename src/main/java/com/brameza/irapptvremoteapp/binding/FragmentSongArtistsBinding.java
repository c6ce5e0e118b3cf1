/*
 * Abstract binding for the song-artists layout. It holds the empty-state text, the list
 * RecyclerView and a SubCategoryViewModel slot for a subclass's setViewModel to fill. The static
 * inflate methods inflate fragment_song_artists. The short form passes DataBindingUtil's default
 * component; the deprecated form casts whatever binding inflateInternal creates for that layout.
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
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.SubCategoryViewModel;

public abstract class FragmentSongArtistsBinding extends ViewDataBinding {

    public final TextView emptyText;
    public final RecyclerView recyclerView;
    /**
     * Holds the view model last given to setViewModel, and is null before that.
     */
    protected SubCategoryViewModel viewModel;

    protected FragmentSongArtistsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView emptyText, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(SubCategoryViewModel viewModel);
    public static FragmentSongArtistsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSongArtistsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentSongArtistsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_song_artists, root, attachToRoot, component);
    }
}
