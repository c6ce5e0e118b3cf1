// Stands in for com.chaek.android.RatingBar of a star rating-bar library (not served by any registry): a plain working
// replacement that draws five stars for a score.
package com.chaek.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Five stars showing a score counted in half stars (0 to 10). */
public class RatingBar extends View {
    private static final int STARS = 5;
    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float score;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filled.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        empty.setColor(Color.rgb(0xC8, 0xC8, 0xC8));
    }

    /** The score in half stars: 7 shows three and a half stars. */
    public void setScore(float score) {
        this.score = Math.max(0f, Math.min(score, STARS * 2f));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width / STARS, height);
        float halves = score;
        for (int i = 0; i < STARS; i++) {
            float left = getPaddingLeft() + i * size;
            buildStar(left, getPaddingTop(), size);
            canvas.drawPath(star, empty);
            float part = Math.max(0f, Math.min(halves - i * 2, 2f)) / 2f;
            if (part > 0f) {
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + size * part, getPaddingTop() + size);
                canvas.drawPath(star, filled);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f * 0.95f;
        float inner = outer * 0.4f;
        star.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
