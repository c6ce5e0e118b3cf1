/*
 * Gives typed access to the tab strip and the pager of the fragment_audios layout, and inflates
 * that layout through the data binding library. The runtime's inflateInternal returns the matching
 * concrete subclass, whose constructor fills in both view fields.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentAudiosBinding extends ViewDataBinding {
  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  protected FragmentAudiosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public static FragmentAudiosBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so binding adapters installed through
    // DataBindingUtil apply to this layout too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudiosBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (FragmentAudiosBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_audios, root, attachToRoot, component);
  }
}
