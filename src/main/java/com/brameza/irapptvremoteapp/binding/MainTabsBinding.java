/*
 * Abstract binding that exposes a layout's TabLayout and ViewPager2 as final fields, set once by
 * the constructor from views a subclass maps; it declares no variables.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class MainTabsBinding extends ViewDataBinding {

    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    protected MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TabLayout tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
