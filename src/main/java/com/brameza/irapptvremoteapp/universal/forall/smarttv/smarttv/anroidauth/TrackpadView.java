/*
 * Turns drags on a square touch area into repeated direction key codes, and taps into a single key
 * code, sent to a TrackpadListener. A touch-down anchors the first pointer. Once that pointer
 * moves past the tap radius, the dominant axis locks one of four directions, and the distance
 * travelled along it sets how often a RepeatHandler re-sends that direction's key. A pointer that
 * reports moves but stays inside the tap radius past the system long-press timeout triggers
 * onLongPress once, and lifting it then calls onClick2. Each gesture ends in reset, which clears
 * the direction and pending repeats.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.PhilcoSmartTv.irappTvRemoteApp.R;

public class TrackpadView extends View {
    /**
     * Id of the pointer being followed, or -1 when no gesture is active; other pointers are
     * ignored until reset restores -1.
     */
    private int activePointerId;
    private float anchorX;
    private float anchorY;
    private Vibrator vibrator;
    /**
     * 0 until the drag leaves the tap radius, then 1 for movement toward smaller x, 2 toward
     * larger x, 3 toward smaller y and 4 toward larger y; RepeatHandler reads it on each repeat.
     */
    public int direction;
    private long downTime;
    private TrackpadListener listener;
    /**
     * Set once onLongPress has fired in the current gesture, so it fires at most once and lifting
     * the finger reports onClick2 instead of the tap key.
     */
    private boolean longPressFired = false;
    private int longPressTimeout;
    private int longSwipeDistance;
    private int intervalLong;
    private int intervalNormal;
    private int intervalShort;
    /**
     * Milliseconds between repeats of the current direction; 0 stops RepeatHandler from
     * rescheduling itself.
     */
    public int repeatDelay = 0;
    private RepeatHandler repeatHandler;
    private int shortSwipeDistance;
    private int tapRadius;
    /**
     * Squared so trackMovement can compare squared distances without taking a square root.
     */
    private int tapRadiusSquared;
    private boolean vibrated;

    /**
     * setListener must be called before any touch reaches the view, because every callback is made
     * on listener without a null check.
     */
    public interface TrackpadListener {

        void onLongPress();

        void onKey(int keyCode);

        public void onClick2();
    }

    /**
     * Message 0 is its only signal; built with the no-argument constructor, it runs on the looper
     * of the thread that constructs the view.
     */
    private class RepeatHandler extends Handler {
        private RepeatHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                TrackpadView trackpadView = TrackpadView.this;
                trackpadView.dispatchKey(trackpadView.direction, false);
                // Drops the other queued repeats, because setTimer queues one on every move event,
                // so they do not fire in a burst.
                removeMessages(0);
                if (TrackpadView.this.repeatDelay > 0) {
                    sendEmptyMessageDelayed(0, (long) TrackpadView.this.repeatDelay);
                }
            }
        }
    }

    public TrackpadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.direction = 0;
        this.activePointerId = -1;
        this.vibrated = false;
        this.vibrator = (Vibrator) getContext().getSystemService("vibrator");
        Resources resources = context.getResources();
        this.tapRadius = resources.getDimensionPixelSize(R.dimen.touchpad_tap_radius);
        int radius = this.tapRadius;
        this.tapRadiusSquared = radius * radius;
        this.shortSwipeDistance = resources.getDimensionPixelSize(R.dimen.touchpad_short_swipe_distance);
        this.longSwipeDistance = resources.getDimensionPixelSize(R.dimen.touchpad_long_swipe_distance);
        this.intervalLong = resources.getInteger(R.integer.touchpad_interval_long_ms);
        this.intervalNormal = resources.getInteger(R.integer.touchpad_interval_normal_ms);
        this.intervalShort = resources.getInteger(R.integer.touchpad_interval_short_ms);
        ViewConfiguration.get(context);
        // Long-press threshold in milliseconds, compared in dispatchDirection against the time
        // since touch-down.
        this.longPressTimeout = ViewConfiguration.getLongPressTimeout();
        this.repeatHandler = new RepeatHandler();
    }

    // Distance travelled along the locked direction; the anchor follows the finger when it moves backwards.
    private float computeDelta(float newX, float newY) {
        float delta;
        int dir = this.direction;
        if (dir == 1) {
            if (this.anchorX - newX < 0.0f) {
                this.anchorX = newX;
            }
            delta = this.anchorX - newX;
        } else if (dir == 2) {
            if (newX - this.anchorX < 0.0f) {
                this.anchorX = newX;
            }
            delta = newX - this.anchorX;
        } else if (dir == 3) {
            if (this.anchorY - newY < 0.0f) {
                this.anchorY = newY;
            }
            delta = this.anchorY - newY;
        } else if (dir != 4) {
            delta = 0.0f;
        } else {
            if (newY - this.anchorY < 0.0f) {
                this.anchorY = newY;
            }
            delta = newY - this.anchorY;
        }
        return delta;
    }

    private void startTracking(MotionEvent event) {
        // A second finger down also arrives here, but it is ignored while a pointer is already
        // tracked.
        if (this.activePointerId == -1) {
            int actionIndex = event.getActionIndex();
            float currentX = event.getX(actionIndex);
            float currentY = event.getY(actionIndex);
            this.activePointerId = event.getPointerId(actionIndex);
            this.anchorX = currentX;
            this.anchorY = currentY;
            this.downTime = getTime();
        }
    }

    private void handleMove(MotionEvent event) {
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            // A move event carries every active pointer, so the tracked one is found by id; its
            // index can shift when other pointers lift.
            if (event.getPointerId(i) == this.activePointerId) {
                trackMovement(event.getX(i), event.getY(i));
            }
        }
    }

    private void handleUp(MotionEvent event) {
        // Only lifting the tracked pointer ends the gesture; if no direction was locked it counts
        // as a tap and sends key code 23, or onClick2 after a long press.
        if (event.getPointerId(event.getActionIndex()) == this.activePointerId) {
            if (this.direction == 0) {
                if (this.longPressFired) {
                    this.listener.onClick2();
                } else {
                    this.listener.onKey(23);
                }
            }
            reset();
        }
    }

    private void trackMovement(float newX, float newY) {
        float deltaY;
        float deltaX;
        // The direction locks once the squared distance from the anchor exceeds tapRadiusSquared.
        // For example, with tapRadius 10, a move of dx 8 and dy -7 gives 64 + 49 = 113 > 100, and
        // |8| >= |-7| picks direction 2. Ties go to the horizontal axis.
        if (this.direction == 0 && ((deltaX = newX - this.anchorX) * deltaX) + ((deltaY = newY - this.anchorY) * deltaY) > ((float) this.tapRadiusSquared)) {
            if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                this.direction = deltaX >= 0.0f ? 2 : 1;
            } else {
                this.direction = deltaY >= 0.0f ? 4 : 3;
            }
        }
        // Runs on every tracked move, so the repeat speed keeps following the finger.
        dispatchDirection(computeDelta(newX, newY));
    }

    private void dispatchDirection(float delta) {
        // While a repeat is pending, RepeatHandler re-sends the key, so a direct send happens only
        // when none is queued; with direction 0 the elapsed-time flag drives long-press detection.
        if (!this.repeatHandler.hasMessages(0)) {
            dispatchKey(this.direction, getTime() - this.downTime > ((long) this.longPressTimeout));
        }
        setTimer(delta);
    }

    private long getTime() {
        return System.currentTimeMillis();
    }

    private void vibrateOnce() {
        if (!this.vibrated) {
            this.vibrator.vibrate(100);
            this.vibrated = true;
        }
    }

    /**
     * Picks the repeat speed from the distance along the direction. For example, with tapRadius
     * 10, shortSwipeDistance 50 and longSwipeDistance 150, a delta of 5 cancels repeats, 30 uses
     * intervalLong, 100 uses intervalNormal and 200 uses intervalShort.
     */
    private void setTimer(float delta) {
        int delay;
        if (delta < ((float) this.tapRadius)) {
            this.repeatDelay = 0;
            this.repeatHandler.removeMessages(0);
            return;
        }
        if (delta < ((float) this.shortSwipeDistance)) {
            delay = this.intervalLong;
        } else if (delta < ((float) this.longSwipeDistance)) {
            delay = this.intervalNormal;
        } else {
            delay = this.intervalShort;
        }
        this.repeatDelay = delay;
        // Queued even when a repeat is already pending; RepeatHandler clears the extras when one
        // fires.
        this.repeatHandler.sendEmptyMessageDelayed(0, (long) delay);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stops parent views from intercepting touches, so a scrolling container cannot take over
        // drags on the pad; detaching undoes this.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getParent().requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Leaves vibrated, the anchor and downTime as they are; startTracking overwrites the anchor
     * and downTime, and move events update vibrated.
     */
    public void reset() {
        this.activePointerId = -1;
        this.direction = 0;
        this.repeatDelay = 0;
        this.repeatHandler.removeMessages(0);
        this.longPressFired = false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // Forces a square sized to the smaller measured side; for example, 600x400 becomes
        // 400x400.
        int min = Math.min(height, getMeasuredWidth());
        setMeasuredDimension(min, min);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Masked actions: 0 (down) and 5 (pointer down) start tracking, 1 (up) and 6 (pointer up)
        // may end it, 3 (cancel) resets, and 2 (move) tracks.
        if (action == 0 || action == 5) {
            startTracking(event);
        } else if (action == 1 || action == 6) {
            handleUp(event);
        } else if (action == 3) {
            reset();
        } else if (action == 2) {
            handleMove(event);
            // The bounds check uses the event's first pointer; leaving the view buzzes once per
            // exit, and coming back inside re-arms the buzz.
            if (event.getX() < 0.0f || event.getY() < 0.0f || event.getX() >= ((float) getWidth()) || event.getY() >= ((float) getHeight())) {
                vibrateOnce();
            } else {
                this.vibrated = false;
            }
        }
        // Consumes every event, so the rest of the gesture keeps coming to this view.
        return true;
    }

    /**
     * Direction 0 only reports a long press, once per gesture and only when longPress is true, so
     * RepeatHandler's call with false does nothing for it; directions 1 to 4 send key codes 21,
     * 22, 19 and 20.
     */
    public void dispatchKey(int direction2, boolean longPress) {
        if (direction2 == 0) {
            if (longPress && !this.longPressFired) {
                this.listener.onLongPress();
                this.longPressFired = true;
            }
        } else if (direction2 != 1) {
            if (direction2 == 2) {
                this.listener.onKey(22);
            } else if (direction2 == 3) {
                this.listener.onKey(19);
            } else if (direction2 == 4) {
                this.listener.onKey(20);
            }
        } else {
            this.listener.onKey(21);
        }
    }

    public void setListener(TrackpadListener listener2) {
        this.listener = listener2;
    }
}
