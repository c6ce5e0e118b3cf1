/*
 * Paints a round voice button whose look depends on two fields, listening and soundLevel.
 * startListening, stopListening, setSoundLevel and setEnabled each change that state and call
 * invalidate, so onDraw repaints it.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.PhilcoSmartTv.irappTvRemoteApp.R;

/**
 * The voice button: a round orb with its label. While listening it turns red and a ring around it
 * grows with the sound level (0 to 100); disabled it is grey.
 */
public class SpeechOrbView extends View {
    private static final int COLOR_IDLE = Color.parseColor("#1565C0");
    private static final int COLOR_LISTENING = Color.parseColor("#D32F2F");
    private static final int COLOR_DISABLED = Color.parseColor("#9E9E9E");

    private final Paint orbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String label;
    private boolean listening;
    private int soundLevel;

    public SpeechOrbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.label = context.getString(R.string.atv_voice);
        this.ringPaint.setColor(COLOR_LISTENING);
        this.ringPaint.setAlpha(80);
        this.labelPaint.setColor(Color.WHITE);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    public void setSoundLevel(int level) {
        // Clamps the level to the 0 to 100 range, so 150 becomes 100 and -5 becomes 0.
        this.soundLevel = Math.max(0, Math.min(100, level));
        invalidate();
    }

    public void startListening() {
        this.listening = true;
        // Resetting the level makes the ring start at the orb's own size.
        this.soundLevel = 0;
        invalidate();
    }

    public void stopListening() {
        this.listening = false;
        this.soundLevel = 0;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The fill colour depends on isEnabled, so a change of state needs a redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Uses the smaller side so the orb fits in a view that is not square.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float orbRadius = radius * 0.75f;
        if (this.listening) {
            // The ring is drawn first so the orb covers its inside. With a 200×200 view, radius is
            // 100 and orbRadius is 75, so level 40 gives a ring radius of 75 + 25 × 0.4 = 85.
            canvas.drawCircle(cx, cy, orbRadius + (radius - orbRadius) * this.soundLevel / 100f, this.ringPaint);
        }
        // Disabled wins over listening.
        this.orbPaint.setColor(!isEnabled() ? COLOR_DISABLED : this.listening ? COLOR_LISTENING : COLOR_IDLE);
        canvas.drawCircle(cx, cy, orbRadius, this.orbPaint);
        this.labelPaint.setTextSize(orbRadius * 0.45f);
        // ascent is negative and descent positive, so subtracting half their sum puts the middle
        // of the text on cy.
        canvas.drawText(this.label, cx, cy - (this.labelPaint.ascent() + this.labelPaint.descent()) / 2, this.labelPaint);
    }
}
