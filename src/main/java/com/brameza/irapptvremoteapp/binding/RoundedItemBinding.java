/*
 * Abstract base for rounded media rows. It holds the thumbnail and two text views, set once by the
 * constructor, plus a view model and click listener that subclass setters store before requesting
 * a rebind. A subclass's executeBindings reads those two protected fields.
 */
package com.brameza.irapptvremoteapp.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jackandphantom.circularimageview.RoundedImage;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.ArtworkViewModel;

public abstract class RoundedItemBinding extends ViewDataBinding {

    public final RoundedImage thumbnail;
    public final TextView titleText;
    public final TextView subtitleText;
    protected ArtworkViewModel viewModel;
    protected View.OnClickListener listener;

    protected RoundedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RoundedImage thumbnail, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(ArtworkViewModel viewModel);
    public abstract void setClickListener(View.OnClickListener listener);
}
