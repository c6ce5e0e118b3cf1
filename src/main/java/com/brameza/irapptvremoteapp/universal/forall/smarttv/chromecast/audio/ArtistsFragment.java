/*
 * Shows artists in a three-column grid driven by a SubCategoryViewModel that is created lazily and
 * scoped to this fragment. onCreateView binds the layout, installs a SongArtistAdapter and
 * registers ArtistsObserver to push each items list into it. It then requests storage permission
 * with request code 1 and an ArtistsVisibilityAction that starts the artist load on a grant, and
 * onRequestPermissionsResult hands the result back to the view model.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.brameza.irapptvremoteapp.binding.FragmentSongArtistsBinding;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.decoration.GridSpacingItemDecoration;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.diff.SongArtistAdapter;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.SubCategoryViewModel;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class ArtistsFragment extends Fragment {
    public FragmentSongArtistsBinding binding;
    /**
     * Left null when getContext() is null in onCreateView, and ArtistsObserver then throws
     * NullPointerException when a list arrives.
     */
    public SongArtistAdapter adapter;
    /**
     * Created on first use and reused afterwards, since ViewModelProviders returns the same
     * instance for this fragment.
     */
    public final Lazy viewModel = LazyKt.lazy(new ArtistsViewModelProvider(this));

    public final SubCategoryViewModel getViewModel() {
        return (SubCategoryViewModel) this.viewModel.getValue();
    }

    public final class ArtistsViewModelProvider implements Function0<SubCategoryViewModel> {
        public final ArtistsFragment fragment;

        public ArtistsViewModelProvider(ArtistsFragment artistsFragment) {
            this.fragment = artistsFragment;
        }

        @Override // kotlin.jvm.functions.Function0
        public SubCategoryViewModel invoke() {
            return ViewModelProviders.of(this.fragment).get(SubCategoryViewModel.class);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Log.e("SongArtistFragment", "onCreateView: ]");
        FragmentSongArtistsBinding inflate = FragmentSongArtistsBinding.inflate(layoutInflater, viewGroup, false);
        this.binding = inflate;
        Objects.requireNonNull(inflate);
        inflate.setViewModel(getViewModel());
        // The view lifecycle owner stops bound LiveData updates once this view is destroyed.
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        Context context = getContext();
        if (context != null) {
            this.binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            Log.e("SongArtistFragment", "onCreateView: ");
            this.binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 12, true));
            SongArtistAdapter artistAdapter = new SongArtistAdapter();
            this.adapter = artistAdapter;
            this.binding.recyclerView.setAdapter(artistAdapter);
        }
        // Registered against the view lifecycle, so each new view gets its own observer and the
        // old one is dropped with the old view.
        getViewModel().items.observe(getViewLifecycleOwner(), new ArtistsObserver(this));
        // Logs the string form of a separate new ArtistsObserver, not the one registered above.
        Log.e("SongArtistFragment", "onCreateView: getViewModel ==> " + new ArtistsObserver(this));
        Log.e("SongArtistFragment", "onCreateView: size-==  " + getViewModel().items.getValue());
        Context context2 = getContext();
        if (context2 != null) {
            Log.e("SongArtistFragment", "onCreateView:context2 ==> " + context2);
            // Builds an ArtistsVisibilityAction only for this log line. The instance passed to the
            // view model on the next line is a different one.
            Log.e("SongArtistFragment", "onCreateView:new C4219e(this, context2) ==> " + new ArtistsVisibilityAction(this, context2));
            getViewModel().requestStoragePermission(this, context2, 1, new ArtistsVisibilityAction(this, context2));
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
        // Passes the request code and grant results to the view model, which received request code
        // 1 and the action in onCreateView.
        getViewModel().onRequestPermissionsResult(i, iArr);
    }
}
