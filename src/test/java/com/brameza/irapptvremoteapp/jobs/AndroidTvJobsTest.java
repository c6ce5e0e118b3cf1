/*
 * Runs the Android TV remote end to end through Screen, which taps views by id or by shown text,
 * and reads what the TV side recorded in AndroidTv.events. The first case pairs with a wrong code
 * and then with the shown secret. It then checks the home key, the trackpad, the keyboard and
 * voice. The second case toggles Wi-Fi and checks the client listener service.
 */
package com.brameza.irapptvremoteapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brameza.irapptvremoteapp.host.AndroidTv;
import com.brameza.irapptvremoteapp.host.Host;
import com.brameza.irapptvremoteapp.host.Screen;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth.ClientListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J26-J27: the Android TV remote, against the stand-in Android TV (AndroidTv). */
@RunWith(RobolectricTestRunner.class)
public class AndroidTvJobsTest {

    @Test
    public void j26_androidTvRemotePairsWithTheShownSecretAndReachesTheTv() {
        Host.start();
        // events is shared across cases, so it is cleared before any wait reads it.
        AndroidTv.events.clear();
        Screen screen = Screen.launch().settle(3000);
        for (String tap : "card_english,iv_done,card_smart_remote,Philco - Android,OK,Stand-in Android TV".split(",")) screen.tap(tap);
        screen.tap("pairing_pin=WRONG").tap("pairing_ok");
        // A wrong PIN must be refused before any pairing succeeds.
        arrives(screen, "pairing refused");
        // After the refusal, tapping the TV again brings the PIN field back.
        screen.tap("Stand-in Android TV");
        screen.find("pairing_pin");
        screen.tap("pairing_pin=" + AndroidTv.shownSecret).tap("pairing_ok");
        arrives(screen, "paired ");
        screen.tap("buttonHome_android");
        // 3 is Android's KEYCODE_HOME.
        arrives(screen, "key up 3");
        screen.tap("btn_mouse_android").tap("drag:trackpad_android");
        // 20 is KEYCODE_DPAD_DOWN, sent for the downward drag.
        arrives(screen, "key down 20");
        // a swipe that the screen's scroll view takes over (cancel) stops repeating its key
        android.view.View pad = screen.find("trackpad_android");
        long t = android.os.SystemClock.uptimeMillis();
        // A downward swipe: four moves 15 px apart, 50 ms each, reaching y 160, then a cancel at
        // 250 ms.
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int step = 1; step <= 4; step++) {
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50 * step, android.view.MotionEvent.ACTION_MOVE, 100, 100 + 15 * step, 0));
        }
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 250, android.view.MotionEvent.ACTION_CANCEL, 100, 160, 0));
        screen.settle(1000);
        // Counts the down keys once the cancel has settled; two more seconds must add none.
        long keys = AndroidTv.events.stream().filter(e -> e.startsWith("key down 20")).count();
        screen.settle(2000);
        assertEquals(keys, AndroidTv.events.stream().filter(e -> e.startsWith("key down 20")).count());
        screen.tap("keyboard_android").tap("ime:ime_intercept=hello");
        // Text typed into the intercepted input reaches the TV as commitText.
        arrives(screen, "commitText hello");
        screen.tap("mic_btn_android").tap("allow");
        arrives(screen, "voice start");
        // The second mic tap ends the voice session that the first one started.
        screen.tap("mic_btn_android");
        arrives(screen, "voice end");
    }

    @Test
    public void j27_wifiUpStartsTheRemotesClientServiceAndDownStopsIt() {
        Host.start();
        Screen screen = Screen.launch().settle(3000);
        // Wi-Fi is turned off first, so turning it on is a change the app hears.
        screen.tap("wifi:off").tap("wifi:on");
        assertTrue(ClientListenerService.isRunning(screen.activity()));
        screen.tap("wifi:off");
        assertFalse(ClientListenerService.isRunning(screen.activity()));
    }

    /** Waits (real time, the network's) until the TV has recorded the event. */
    private static void arrives(Screen screen, String event) {
        // Runs up to 500 rounds of settle(0) and stops early once an event starts with the
        // expected text.
        for (int i = 0; i < 500 && AndroidTv.events.stream().noneMatch(e -> e.startsWith(event)); i++) screen.settle(0);
        assertTrue(event + " not in " + AndroidTv.events + " on " + screen.describe(), AndroidTv.events.stream().anyMatch(e -> e.startsWith(event)));
    }
}
