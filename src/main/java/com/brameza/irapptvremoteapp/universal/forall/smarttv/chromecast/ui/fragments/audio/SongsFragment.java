/*
 * Shows a list of songs from a PlaylistViewModel, narrowed by an album id and an artist id read
 * from the fragment arguments. The view model is created lazily on first use with those ids, so
 * onCreate must read them before onCreateView touches it. The view model also handles the storage
 * permission request: the fragment asks through it and forwards the system result back. The list
 * is filled by observing the view model's items LiveData.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.audio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brameza.irapptvremoteapp.binding.FragmentSongsBinding;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio.SongClickAction;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio.SongsObserver;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio.SongsVisibilityAction;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.diff.SongAdapter;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remote.RemoteCallback;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.PlaylistViewModel;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.PlaylistViewModelFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class SongsFragment extends Fragment {
    /**
     * LazyKt.lazy runs the initializer once, on the first getValue, and returns that same instance
     * afterwards.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new PlaylistViewModelInitializer(this));
    public FragmentSongsBinding binding;
   public SongAdapter adapter;
   /**
    * Stays -1 when the fragment has no arguments or the "album_id" key is absent; artistId follows
    * the same rule with "artist_id".
    */
   public long albumId = -1;
   public long artistId = -1;
   public RemoteCallback callbacks;

   public final PlaylistViewModel getViewModel() {
      return (PlaylistViewModel) viewModelLazy.getValue();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = getArguments();
      this.albumId = arguments != null ? arguments.getLong("album_id", -1) : -1;
      Bundle arguments2 = getArguments();
      this.artistId = arguments2 != null ? arguments2.getLong("artist_id", -1) : -1;
   }

   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentSongsBinding.inflate(inflater, container, false);
        this.binding.setViewModel(getViewModel());
        // Lets the layout's LiveData expressions update while the view's lifecycle is active.
        this.binding.setLifecycleOwner(getViewLifecycleOwner());

        Context context = getContext();
      if (context != null) {
         this.adapter = new SongAdapter(new SongClickAction(this));
         RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
         this.binding.recyclerView.setLayoutManager(layoutManager);
         this.binding.recyclerView.setAdapter(this.adapter);
      }
      Context context2 = getContext();
      if (context2 != null) {
          // Passes request code 1. The matching system result arrives in
          // onRequestPermissionsResult below and is handed back to the view model.
          getViewModel().requestStoragePermission(this, context2, 1, new SongsVisibilityAction(this, context2));
      }
      // Tied to the view lifecycle owner, so the observer is removed when the view is destroyed
      // and a fresh one is added with each new view.
      getViewModel().items.observe(getViewLifecycleOwner(), new SongsObserver<>(this));

      return binding.getRoot();
    }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      RemoteCallback callback = null;
      if (context instanceof RemoteCallback) {
         callback = (RemoteCallback) context;
      }
      if (callback != null) {
         this.callbacks = callback;
      }
   }

   @Override
   public void onDetach() {
      super.onDetach();
      this.callbacks = null;
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Only the request code and grant results are forwarded; the permission names are dropped.
      getViewModel().onRequestPermissionsResult(requestCode, grantResults);
   }

   // Creates the view model with a factory built from the album and artist ids.
   public final class PlaylistViewModelInitializer implements Function0<PlaylistViewModel> {
      public final SongsFragment fragment;

      public PlaylistViewModelInitializer(SongsFragment fragment) {
         this.fragment = fragment;
      }

      @Override
      public PlaylistViewModel invoke() {
         SongsFragment owner = this.fragment;
         // The factory is used only when no PlaylistViewModel exists yet for this fragment. A
         // retained one keeps the ids it was first built with.
         return ViewModelProviders.of(owner, new PlaylistViewModelFactory(owner.albumId, owner.artistId)).get(PlaylistViewModel.class);
      }
   }
}
