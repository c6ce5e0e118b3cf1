// Stands in for com.hsalf.smilerating.SmileRating of the smiley rating library (not served by any registry): a plain
// working replacement, a row of five tappable smileys with names.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** Five smileys from TERRIBLE to GREAT; a tap selects one and tells the listener. */
public class SmileRating extends BaseRating {

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    private static final int[] COLORS = {
            Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0xFB, 0x8C, 0x00), Color.rgb(0xFD, 0xD8, 0x35),
            Color.rgb(0x7C, 0xB3, 0x42), Color.rgb(0x2E, 0x7D, 0x32)};
    private final TextView[] smileys = new TextView[GREAT + 1];
    private OnSmileySelectionListener listener;
    private int selected = -1;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int face = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (int i = TERRIBLE; i <= GREAT; i++) {
            // Each smiley is a plain coloured circle, not the drawn face that the library paints
            // and animates.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(COLORS[i]);
            circle.setSize(face, face);
            TextView smiley = new TextView(context);
            smiley.setGravity(Gravity.CENTER);
            smiley.setCompoundDrawablesWithIntrinsicBounds(null, circle, null, null);
            smiley.setAlpha(0.6f);
            final int index = i;
            smiley.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            smileys[i] = smiley;
            addView(smiley, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** The name shown under this smiley. */
    public void setNameForSmile(int smiley, String name) {
        smileys[smiley].setText(name);
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    private void select(int smiley) {
        boolean reselected = smiley == selected;
        selected = smiley;
        for (int i = TERRIBLE; i <= GREAT; i++) {
            // The choice is shown only by full opacity, with no animation as in the library.
            smileys[i].setAlpha(i == smiley ? 1f : 0.6f);
        }
        if (listener != null) {
            listener.onSmileySelected(smiley, reselected);
        }
    }
}
