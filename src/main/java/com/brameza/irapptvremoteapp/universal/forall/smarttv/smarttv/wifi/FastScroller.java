/*
 * Draws a fading section-index bar along the right edge of a ListView and lets the user drag on it
 * to jump between sections. The owner forwards onSizeChanged, draw and onTouchEvent. show starts a
 * fade-in, and a Handler steps alpha every 10 ms through the hidden, fading-in, visible and
 * fading-out states, invalidating the list each step. A touch's y position maps to a section
 * index, which the adapter's SectionIndexer turns into a list position for setSelection.
 * onSizeChanged must run before any draw or touch, because bounds is created there.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class FastScroller {
    // Drawing
    private float density;
    private float scaledDensity;
    private float alpha;
    private int state = STATE_HIDDEN;
    private RectF bounds;
    private float sidebarWidth;
    private float padding;
    private int width; // width of the drawing area
    private int height; // .. and height
    private float cornerRadius;

    // Scrolling
    private ListView listView;
    private SectionIndexer indexer;
    private String[] sections;
    /**
     * -1 means no section is selected, so no letter box is drawn.
     */
    private int selectedIndex = -1;
    private boolean dragging = false;

    public FastScroller(Context context, ListView lv) {
        final Resources res = context.getResources();
        density = res.getDisplayMetrics().density;
        scaledDensity = res.getDisplayMetrics().scaledDensity;
        listView = lv;
        setAdapter(listView.getAdapter());

        // Sizes are given in dp and converted to pixels with the display density.
        sidebarWidth = 20.0f * density;
        padding = 2.0f * density;
        cornerRadius = 5.0f * density;
    }

    // Timer handling
    private void scheduleMessage(long delayMillis) {
        // Keeps at most one pending tick: any earlier message is dropped before the new one is
        // queued.
        handler.removeMessages(0);
        handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * Advances the state machine one step per message, and binds to the Looper of the thread that
     * constructs it. During fade-in, alpha rises by a fifth of the remaining gap each tick (0.2,
     * 0.36, 0.488 and so on) and passes 0.9 on the eleventh tick. It then snaps to 1 and becomes
     * visible. The tick still scheduled after that finds the visible state and switches to
     * fade-out. Fade-out waits 3000 ms, then shrinks alpha by a fifth per tick until it drops
     * below 0.1 after eleven ticks (0.8^11 ≈ 0.086) and the bar hides.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (state) {
                case STATE_FADEIN:
                    alpha += (1.0f - alpha) * 0.2;
                    if (alpha > 0.9) {
                        alpha = 1.0f;
                        setState(STATE_VISIBLE);
                    }
                    listView.invalidate();
                    scheduleMessage(10);
                    break;
                case STATE_VISIBLE:
                    setState(STATE_FADEOUT);
                    break;
                case STATE_FADEOUT:
                    alpha -= alpha * 0.2;
                    if (alpha < 0.1) {
                        alpha = 0f;
                        setState(STATE_HIDDEN);
                    }
                    listView.invalidate();
                    scheduleMessage(10);
                    break;
            }
        }
    };

    /**
     * Splits the inner height into equal slices, one per section. Example: top 4, padding 4,
     * height 408 and 4 sections give slices of 100, so y = 254 maps to (254 − 8) / 100 = 2. A y
     * above the top padding gives 0, a y at or past the bottom padding gives the last index, and
     * no sections gives 0.
     */
    private int getSectionIndexAt(float y) {
        if (sections == null || sections.length == 0) {
            return 0;
        }
        if (y < bounds.top + padding) {
            return 0;
        }
        if (y >= bounds.top + bounds.height() - padding) {
            return sections.length - 1;
        }
        return (int) ((y - bounds.top - padding) / ((bounds.height() - padding*2) / sections.length));
    }

    private static final int STATE_HIDDEN = 0; // scroller is invisible
    private static final int STATE_FADEIN = 1; // fading in
    private static final int STATE_VISIBLE = 2; // scroller is visible and awaiting input
    private static final int STATE_FADEOUT = 3; // fading out

    /**
     * Ignores values outside 0–3. Fade-in resets alpha to 0 and ticks at once. Fade-out resets
     * alpha to 1 and delays its first tick by 3000 ms. Visible and hidden cancel any pending tick.
     */
    private void setState(int state) {
        if (state >= STATE_HIDDEN && state <= STATE_FADEOUT) {
            this.state = state;
            switch (this.state) {
                case STATE_HIDDEN:
                    handler.removeMessages(0);
                    break;
                case STATE_FADEIN:
                    alpha = 0;
                    scheduleMessage(0); // start fading-in alpha
                    break;
                case STATE_VISIBLE:
                    handler.removeMessages(0);
                    break;
                case STATE_FADEOUT:
                    alpha = 1.0f;
                    scheduleMessage(3000); // starts fading out after 3 s
                    break;
            }
        }
    }

    public boolean containsPoint(float x, float y) {
        // Checks only the left edge and the vertical span, so touches in the padding to the right
        // of the bar also count.
        return x >= bounds.left && y >= bounds.top && y <= bounds.top + bounds.height();
    }

    public void draw(Canvas canvas) {
        if (state == STATE_HIDDEN)
            return;

        // Background
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // Background opacity follows alpha, reaching 64 of 255 when fully visible.
        paint.setAlpha((int) (64 * alpha));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(bounds, 5 * density, 5 * density, paint);

        // display choice
        if (sections != null && sections.length > 0) {
            // show current letter
            if (selectedIndex >= 0) {
                Paint letterPaint = new Paint();
                letterPaint.setColor(Color.BLACK);
                letterPaint.setAlpha(96);
                letterPaint.setAntiAlias(true);
                letterPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

                Paint textPaint = new Paint();
                textPaint.setColor(Color.WHITE);
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(50 * scaledDensity);
                float textWidth = textPaint.measureText(sections[selectedIndex]);

                // The selected-letter box is a square sized to the text height plus two corner
                // radii, centred in the whole view rather than in the bar.
                float size = cornerRadius * 2 + textPaint.descent() - textPaint.ascent();
                RectF oval = new RectF((width - size) / 2, (height - size) / 2, (width - size) / 2 + size,
                        (height - size) / 2 + size);
                canvas.drawRoundRect(oval, 5 * density, 5 * density, letterPaint);
                canvas.drawText(sections[selectedIndex], oval.left + (size - textWidth) / 2 - 1, oval.top + cornerRadius - textPaint.ascent() + 1,
                        textPaint);
            }
            // show sections
            Paint indexPaint = new Paint();
            indexPaint.setColor(Color.WHITE);
            indexPaint.setAlpha((int) (255 * alpha));
            indexPaint.setAntiAlias(true);
            indexPaint.setTextSize(12 * scaledDensity);

            // Uses the same slice height as getSectionIndexAt, so each drawn label lines up with
            // the touch that selects it. Labels are centred horizontally within sidebarWidth.
            float sectionHeight = (bounds.height() - padding * 2) / sections.length;
            float paddingTop = (sectionHeight - (indexPaint.descent() - indexPaint.ascent())) / 2;
            for (int i = 0; i < sections.length; i++) {
                float paddingLeft = (sidebarWidth - indexPaint.measureText(sections[i])) / 2;
                canvas.drawText(sections[i], bounds.left + paddingLeft,
                        bounds.top + padding + i * sectionHeight + paddingTop - indexPaint.ascent(), indexPaint);
            }
        }
    }

    public void finishDrag() {
        if (state == STATE_VISIBLE) {
            setState(STATE_FADEOUT);
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;

        // The bar is sidebarWidth wide and inset by padding from the right, top and bottom.
        bounds = new RectF(w - padding - sidebarWidth, padding, w - padding, h - padding);
    }

    public boolean onTouchEvent(MotionEvent me) {

        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch down counts only while the bar is not hidden. It pins the bar visible,
                // cancelling pending ticks, until the finger lifts. An indexer from setAdapter is
                // required, since it is dereferenced here.
                if (state != STATE_HIDDEN && containsPoint(me.getX(), me.getY())) {
                    setState(STATE_VISIBLE);

                    dragging = true;
                    selectedIndex = getSectionIndexAt(me.getY());
                    listView.setSelection(indexer.getPositionForSection(selectedIndex));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    selectedIndex = -1;
                }
                // Lifting the finger restarts the 3000 ms wait before fading.
                if (state == STATE_VISIBLE) {
                    setState(STATE_FADEOUT);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // A move outside the bar keeps the drag alive and leaves the selection
                    // unchanged, but the event is still consumed.
                    if (containsPoint(me.getX(), me.getY())) {
                        selectedIndex = getSectionIndexAt(me.getY());
                        listView.setSelection(indexer.getPositionForSection(selectedIndex));
                    }
                    return true;
                }
                break;
        }

        return false;
    }

    public void setAdapter(Adapter adapter) {
        if (adapter instanceof SectionIndexer) {
            indexer = (SectionIndexer) adapter;
            // An adapter that is not a SectionIndexer leaves the previous indexer and sections in
            // place. getSections must return a String array for this cast to succeed.
            sections = (String[]) indexer.getSections();
        }
    }

    public void show() {
        if (state == STATE_HIDDEN) {
            setState(STATE_FADEIN);
        } else if (state == STATE_FADEOUT) {
            // Re-entering fade-out resets alpha to 1 and restarts the 3000 ms wait, so calling
            // show mid-fade snaps the bar back to full opacity.
            setState(STATE_FADEOUT);
        }
    }
}
