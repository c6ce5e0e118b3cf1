/*
 * Abstract data-binding holder for the main activity layout. It exposes the app bar, ads
 * container, toolbar and the binding of the included content layout as final fields, which the
 * subclass constructor sets once.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityMainBinding extends ViewDataBinding {


    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final LinearLayout adsLayout;
    @NonNull
    public final AbstractBinding contentMain;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The three leading arguments go to ViewDataBinding, and the view arguments arrive already
     * mapped from the inflated layout by ActivityMainBindingImpl.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AppBarLayout appBarLayout, ImageView ivTemp,
                                  LinearLayout adsLayout,
                                  AbstractBinding contentMain, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.adsLayout = adsLayout;
        this.contentMain = contentMain;
        this.toolbar = toolbar;
    }

}
