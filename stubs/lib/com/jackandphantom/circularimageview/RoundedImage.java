// Stands in for com.jackandphantom.circularimageview.RoundedImage of the circular image view library (not served by
// any registry): a plain working replacement, an ImageView clipped to rounded corners.
package com.jackandphantom.circularimageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view whose content is clipped to a rectangle with rounded corners. */
public class RoundedImage extends AppCompatImageView {
    private static final float RADIUS_DP = 8f;

    public RoundedImage(Context context) {
        this(context, null);
    }

    public RoundedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
