// Stands in for com.github.ybq.android.spinkit.SpinKitView of the SpinKit loading-animation library (not served by any
// registry): a plain working replacement, an indeterminate spinner.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A spinning loading indicator. */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
