/*
 * Shows albums in a three-column grid driven by a CategoryViewModel that is created lazily and
 * scoped to this fragment. onCreateView binds the layout to that view model, installs an
 * AlbumAdapter and registers AlbumsObserver, which passes each new items list to the adapter. It
 * then requests storage permission with request code 1 and an AlbumsVisibilityAction that starts
 * the album load once access is granted. onRequestPermissionsResult forwards the outcome to the
 * view model.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.brameza.irapptvremoteapp.binding.FragmentSongAlbumsBinding;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.decoration.GridSpacingItemDecoration;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.diff.AlbumAdapter;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.CategoryViewModel;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class AlbumsFragment extends Fragment {
    public FragmentSongAlbumsBinding binding;
    /**
     * Stays null when getContext() is null in onCreateView, and AlbumsObserver then throws
     * NullPointerException on the first list it receives.
     */
    public AlbumAdapter adapter;
    /**
     * Resolved on the first getViewModel() call. ViewModelProviders hands back the same instance
     * for this fragment afterwards, so the binding, the observer and the load action all share one
     * view model.
     */
    public final Lazy viewModel = LazyKt.lazy(new AlbumsViewModelProvider(this));

    public final CategoryViewModel getViewModel() {
        return (CategoryViewModel) this.viewModel.getValue();
    }

    public final class AlbumsViewModelProvider implements Function0<CategoryViewModel> {
        public final AlbumsFragment fragment;

        public AlbumsViewModelProvider(AlbumsFragment albumsFragment) {
            this.fragment = albumsFragment;
        }

        @Override // kotlin.jvm.functions.Function0
        public CategoryViewModel invoke() {
            return ViewModelProviders.of(this.fragment).get(CategoryViewModel.class);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentSongAlbumsBinding inflate = FragmentSongAlbumsBinding.inflate(layoutInflater, viewGroup, false);
        this.binding = inflate;
        Objects.requireNonNull(inflate);
        inflate.setViewModel(getViewModel());
        FragmentSongAlbumsBinding fragmentSongAlbumsBinding = this.binding;
        Objects.requireNonNull(fragmentSongAlbumsBinding);
        // Using the view's lifecycle rather than the fragment's stops bound LiveData updates once
        // this view is destroyed.
        fragmentSongAlbumsBinding.setLifecycleOwner(getViewLifecycleOwner());
        Context context = getContext();
        if (context != null) {
            this.binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            this.binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 12, true));
            this.adapter = new AlbumAdapter();
            this.binding.recyclerView.setAdapter(this.adapter);
        }
        // Tied to the view lifecycle, so a recreated view registers a fresh observer instead of
        // adding a second one to the old view's.
        getViewModel().items.observe(getViewLifecycleOwner(), new AlbumsObserver(this));
        Context context2 = getContext();
        if (context2 != null) {
            getViewModel().requestStoragePermission(this, context2, 1, new AlbumsVisibilityAction(this, context2));
        }
        return this.binding.getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        getViewModel().onRequestPermissionsResult(i, iArr);
    }
}
