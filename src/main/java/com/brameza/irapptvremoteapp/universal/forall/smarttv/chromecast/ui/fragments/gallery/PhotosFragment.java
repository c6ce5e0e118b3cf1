/*
 * Hosts a tabbed pager of photo pages. A MediaPagerAdapter built with true and this fragment feeds
 * a ViewPager2, which a TabLayoutMediator links to the tab strip and which reports page changes to
 * PhotosPageChangeListener. The host's RemoteCallback is held from attach to detach.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.google.android.material.tabs.TabLayoutMediator;
import com.brameza.irapptvremoteapp.binding.MainTabsBinding;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners2.PhotosPageChangeListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners2.PhotosTabConfigurator;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.diff.MediaPagerAdapter;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remote.RemoteCallback;

public final class PhotosFragment extends Fragment {
    public MainTabsBinding binding;
   public MediaPagerAdapter adapter;
    public RemoteCallback callbacks;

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
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflates R.layout.fragment_photos through DataBindingUtil and casts the result to
      // MainTabsBinding, so that layout must generate that binding class.
      this.binding = (MainTabsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_photos, container, false);
      this.adapter = new MediaPagerAdapter(true, this);
      // Keeps one page on each side of the current one created, so swiping to a neighbour does not
      // rebuild it.
      this.binding.viewPager.setOffscreenPageLimit(1);
      this.binding.viewPager.setAdapter(this.adapter);
      this.binding.viewPager.registerOnPageChangeCallback(new PhotosPageChangeListener(this));
    // Attached only after the adapter is set, since attach throws IllegalStateException without
    // one.
    TabLayoutMediator mediator = new TabLayoutMediator(this.binding.tabLayout, this.binding.viewPager, new PhotosTabConfigurator(this));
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
      // Cleared so the detached fragment no longer references its host.
      this.callbacks = null;
   }
}
