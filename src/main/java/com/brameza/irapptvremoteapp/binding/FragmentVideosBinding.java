/*
 * Abstract data-binding holder for the fragment_videos layout. It exposes the layout's tab layout
 * and view pager and provides static factories that inflate the layout and return its binding.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentVideosBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;


    /**
     * Both views arrive already mapped from the inflated layout, so each field is set once and is
     * non-null per its annotation.
     */
    protected FragmentVideosBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    TabLayout tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Delegates to the four-argument form, passing the process-wide default binding component from
     * DataBindingUtil.
     */
    @NonNull
    public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal inflates R.layout.fragment_videos and returns the binding created for it;
     * attachToRoot decides whether the new view is added to root.
     */
    @NonNull
    @Deprecated
    public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentVideosBinding>inflateInternal(inflater,
                R.layout.fragment_videos, root, attachToRoot, component);
    }
}
