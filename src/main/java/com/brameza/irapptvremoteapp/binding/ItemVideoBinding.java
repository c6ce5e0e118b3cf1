/*
 * Abstract data-binding holder for a video list item, exposing its image, title and subtitle
 * views.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.SearchViewModel;

public abstract class ItemVideoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * item and clickHandler are protected variables that hold the row's SearchViewModel and click
     * listener, so only subclasses assign them.
     */
    protected SearchViewModel item;

    protected View.OnClickListener clickHandler;

    protected ItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView imageView, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
