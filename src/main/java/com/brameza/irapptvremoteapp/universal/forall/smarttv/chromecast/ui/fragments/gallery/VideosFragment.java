/*
 * Works like the photos pager but for videos. Its MediaPagerAdapter is built with false instead of
 * true, its binding comes from FragmentVideosBinding.inflate, and page changes and tab setup go to
 * the video listener classes. No offscreen page limit is set, so ViewPager2 keeps its default.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayoutMediator;
import com.brameza.irapptvremoteapp.binding.FragmentVideosBinding;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners2.VideosPageChangeListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners2.VideosTabConfigurator;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.diff.MediaPagerAdapter;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remote.RemoteCallback;

public final class VideosFragment extends Fragment {
    public FragmentVideosBinding binding;
    public MediaPagerAdapter adapter;
    public RemoteCallback callbacks;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      RemoteCallback callback = null;
      if (context instanceof RemoteCallback) {
         // Only a host implementing RemoteCallback is kept; any other host leaves callbacks null.
         callback = (RemoteCallback) context;
      }
      if (callback != null) {
         this.callbacks = callback;
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = FragmentVideosBinding.inflate(inflater, container, false);
      this.adapter = new MediaPagerAdapter(false, this);
      this.binding.viewPager.setAdapter(this.adapter);
      this.binding.viewPager.registerOnPageChangeCallback(new VideosPageChangeListener(this));
    TabLayoutMediator mediator = new TabLayoutMediator(this.binding.tabLayout, this.binding.viewPager, new VideosTabConfigurator(this));
    // Needs the adapter set just above, because attach throws IllegalStateException without one;
    // it then builds the tabs from the adapter's item count.
    mediator.attach();
        return this.binding.getRoot();
    }

   @Override
    public void onDestroyView() {
      super.onDestroyView();
    }

   @Override
   public void onDetach() {
      super.onDetach();
      // Cleared so the fragment stops referencing the host once detached.
      this.callbacks = null;
   }
}
