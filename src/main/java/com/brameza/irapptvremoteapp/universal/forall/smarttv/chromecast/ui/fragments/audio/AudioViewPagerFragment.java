/*
 * Hosts a tabbed pager of audio pages. When the view is created, a ViewPager2 gets three things,
 * each built with this fragment: a ChromeTabPagerAdapter, a page-change callback, and a
 * TabLayoutMediator that links the pager to the tab strip. The host's RemoteCallback is kept while
 * the fragment is attached and dropped on detach.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.audio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayoutMediator;
import com.brameza.irapptvremoteapp.binding.FragmentAudiosBinding;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio.AudioPageChangeListener;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.audio.AudioTabConfigurator;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.diff.ChromeTabPagerAdapter;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remote.RemoteCallback;

public final class AudioViewPagerFragment extends Fragment {
   public FragmentAudiosBinding binding;
   public RemoteCallback callbacks;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Stays null, leaving callbacks unchanged, when the host context does not implement
      // RemoteCallback.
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
      this.binding = FragmentAudiosBinding.inflate(inflater, container, false);
      this.binding.viewPager.setAdapter(new ChromeTabPagerAdapter(this));
      this.binding.viewPager.registerOnPageChangeCallback(new AudioPageChangeListener(this));
      TabLayoutMediator mediator = new TabLayoutMediator(this.binding.tabLayout, this.binding.viewPager, new AudioTabConfigurator(this));
      // Must come after setAdapter, because attach throws IllegalStateException if the pager has
      // no adapter yet. It then creates the tabs from the adapter's item count.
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
      // Released so the detached fragment no longer holds a reference to its host.
      this.callbacks = null;
   }
}
