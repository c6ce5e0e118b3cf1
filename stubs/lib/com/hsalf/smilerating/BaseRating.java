// Stands in for com.hsalf.smilerating.BaseRating of the smiley rating library (not served by any registry): a plain
// working replacement, the base of the rating views and the smiley numbers.
package com.hsalf.smilerating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A rating view; the smileys are numbered from worst (0) to best (4). */
public abstract class BaseRating extends LinearLayout {
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    public BaseRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
