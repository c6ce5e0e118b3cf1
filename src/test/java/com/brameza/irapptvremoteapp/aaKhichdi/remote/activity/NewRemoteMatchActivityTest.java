/*
 * Checks which power code the remote-matching screen sends for each candidate in a device's list.
 * Candidates go in AppState.remoteDataArray and the screen is opened for one device type. The
 * test-power key is then touched and answered "no" once per candidate, so the last recorded send
 * belongs to the last candidate tried.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.remote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.host.Host;
import com.brameza.irapptvremoteapp.host.IrBlaster;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.SplashActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The power code each candidate form sends when tested, by device type. */
@RunWith(RobolectricTestRunner.class)
public class NewRemoteMatchActivityTest {

    /** Tests candidates 1..n of the type in turn (test, then "no") and returns the last one sent. */
    private static String test(String type, String candidates, int n) throws Exception {
        Host.start();
        SplashActivity.splashText = "tvremote///1";
        IrBlaster.hasEmitter = true;
        // Each candidate is an object under its index key, holding one code table.
        AppState.remoteDataArray = new JSONArray(candidates);
        AppState.bannerIndex = AppState.remoteDataArray.length();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewRemoteMatchActivity.class).putExtra("type", type).putExtra("remote_name", "Acme");
        NewRemoteMatchActivity screen = Robolectric.buildActivity(NewRemoteMatchActivity.class, intent).setup().get();
        View test = screen.findViewById(R.id.id_test_power);
        for (int i = 0; i < n; i++) {
            // Only a down event is sent. Two seconds of looper time then run, so the send happens
            // before the answer.
            test.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Answering no moves the screen on to the next candidate.
            screen.findViewById(R.id.layout_dailog_no).performClick();
        }
        return IrBlaster.last();
    }

    @Test
    public void typedCandidatesSendTheirPowerCodeAsAProtocolFrame() throws Exception {
        String hex = test("tv", "[{'0':{type:tvhex,power:'0x20DF40BF'}}]", 1);
        assertTrue(hex, hex.startsWith("38028 Hz [8993, 4497, 552, 552, 552, 552, 552, 1578, ") && hex.split(",").length == 67);
        // The Fan case ends on its second candidate, so the RC5 form of '0x101' is the last thing
        // sent.
        assertTrue(test("Fan", "[{'0':{type:nec,power:'0x1'}},{'1':{type:rc5,freq:12,power:'0x101'}}]", 2).startsWith("36000 Hz [889, 889, 1778, 889, "));
        assertTrue(test("Set-top Box", "[{'0':{type:rc6,freq:20,power:65537}}]", 1).startsWith("36000 Hz [2667, 889, 444, 889, "));
        // The spaces after the raw candidate's commas do not change the frame, which goes out at
        // 40000 Hz.
        assertEquals("40000 Hz [9000, 4500, 560]", test("tv", "[{'0':{power:'38000,342'}},{'1':{type:tvraw,power:'9000, 4500, 560'}}]", 2));
    }

    @Test
    public void acCandidatesSendPowerOffRawOrInCycles() throws Exception {
        // AC candidates, whether the type is written "ac" or "AC", send their 'Power Off' entry; a
        // raw pair goes out at 40000 Hz.
        assertEquals("40000 Hz [100, 200]", test("ac", "[{'0':{raw:'1','Power Off':'100,200'}}]", 1));
        // The one-pair Pronto code gives two durations, 342 and 171 cycles at 38028 Hz.
        assertEquals("38028 Hz [8993, 4497]", test("AC", "[{'0':{raw:'1','Power Off':'1'}},{'1':{'Power Off':'0000 006D 0000 0001 0156 00AB'}}]", 2));
    }
}
