/*
 * Drives the IR remote screens under Robolectric and checks what they send. Each case puts a JSON
 * code table in AppState, opens one screen with the extras the pairing screen passes, presses
 * keys, and compares the strings IrBlaster recorded ("<frequency> Hz [durations]") with the
 * expected frames. The tables cover cycle lists, Pronto hex, raw durations, and NEC, RC5 and RC6
 * codes. The AC case also checks the temperature and fan labels the screen shows afterwards.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.host.Host;
import com.brameza.irapptvremoteapp.host.IrBlaster;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.SplashActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** How the nine IR remote screens send each code form of their code table, and the AC's state. */
@RunWith(RobolectricTestRunner.class)
public class RemoteScreensTest {
    /**
     * The first value is the frequency and the rest are carrier cycles. The expected durations are
     * cycles over frequency in microseconds, rounded: 342/38000 s is 9000, and 21/38000 s is about
     * 552.6, sent as 553.
     */
    private static final String CYCLES = "38000,342,171,21,64,21";
    private static final String CYCLES_SENT = "38000 Hz [9000, 4500, 553, 1684, 553]";
    /**
     * Pronto hex: 006D is 109, which gives about 38028 Hz, and the fourth word says two burst
     * pairs follow. At that frequency 0156 (342 cycles) is 8993 microseconds and 0040 (64 cycles)
     * is 1683.
     */
    private static final String PRONTO = "0000 006D 0000 0002 0156 00AB 0015 0040";
    private static final String PRONTO_SENT = "38028 Hz [8993, 4497, 552, 1683]";
    /**
     * Opening of an NEC frame, the leader and then the first bits. A full frame of 0x20DF40BF
     * splits into 67 comma-separated durations: two for the leader, two for each of the 32 bits
     * and a closing mark.
     */
    private static final String NEC_HEAD = "38028 Hz [8993, 4497, 552, 552, 552, 552, 552, 1578, ";
    /**
     * RC5 frame expected both for the number 257 and for the text '0x101', which is the same
     * value. It is built only from 889 and 1778 microsecond steps.
     */
    private static final String RC5_SENT = "36000 Hz [889, 889, 1778, 889, 889, 889, 889, 1778, 1778, 889, 889, 889, 889, 889, 889, 889, 889, 889, 889, 889, 889, 1778, 889]";
    /**
     * Opening of the RC6 frame expected for 65537; its 2667 and 889 lead the frame.
     */
    private static final String RC6_HEAD = "36000 Hz [2667, 889, 444, 889, 444, 444, 444, 444, 1333, 1333, ";

    private Activity screen;

    @Before
    public void setUp() {
        // These are static settings every case needs, so each test sets them again before opening
        // a screen.
        Host.start();
        SplashActivity.splashText = "tvremote///1";
        IrBlaster.hasEmitter = true;
    }

    /** Opens the screen as the pairing screen does, with the code table chosen, and presses the keys; returns what was sent. */
    private List<String> press(Class<? extends Activity> type, String codes, int... keys) throws Exception {
        // Each call replaces the shared code table and builds a new screen, so cases share no
        // screen state. IrBlaster.transmits keeps growing across calls, which is why its size is
        // noted before the keys are pressed.
        AppState.settingsJson = new JSONObject(codes);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("index", 0).putExtra("isMain", "1")
                .putExtra("remote_name", "Hall").putExtra("Company", "Acme");
        screen = Robolectric.buildActivity(type, intent).setup().get();
        int before = IrBlaster.transmits.size();
        for (int key : keys) {
            // The mode key's value is a string resource id, so that key is found by the content
            // description it names. Every other key value is a view id.
            View view = key == R.string.ira_key_mode ? byDescription(screen.getString(key)) : screen.findViewById(key);
            // Keys with a touch listener get a down event and, 50 ms later, an up event; keys
            // without one get a plain click.
            if (shadowOf(view).getOnTouchListener() != null) {
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
            } else {
                view.performClick();
            }
            // Runs what the press posted to the main looper before the next key, so the sends keep
            // the key order.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // subList is a view over the live list, so it is copied before returning.
        return new ArrayList<>(IrBlaster.transmits.subList(before, IrBlaster.transmits.size()));
    }

    private View byDescription(String description) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Throws when no view has that description.
        return found.get(0);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void tvSendsCyclesProntoRawAndHexCodes() throws Exception {
        assertEquals(List.of(CYCLES_SENT), press(TVREMOTEActivity.class, "{power:'" + CYCLES + "'}", R.id.powerOnOff));
        assertEquals(List.of(PRONTO_SENT), press(TVREMOTEActivity.class, "{mute:'" + PRONTO + "'}", R.id.id_mute));
        // Raw durations pass through unchanged and go out at 40000 Hz.
        assertEquals(List.of("40000 Hz [9000, 4500, 560, 1690]"), press(TVREMOTEActivity.class, "{type:tvraw,menu:'9000,4500,560,1690'}", R.id.menu_full));
        String nec = press(TVREMOTEActivity.class, "{type:tvhex,volUp:'0x20DF40BF'}", R.id.volume_UP).get(0);
        assertTrue(nec, nec.startsWith(NEC_HEAD) && nec.split(",").length == 67);
        // An empty code and a key with no entry (mute here) both send nothing.
        assertEquals(List.of(), press(TVREMOTEActivity.class, "{power:''}", R.id.powerOnOff, R.id.id_mute));
    }

    @Test
    public void setTopBoxSendsProtocolCodesAndFallsBackToBack() throws Exception {
        // Java writes 0x20DF40BF into the JSON as the number 551502015, and the result is the same
        // NEC frame that the tvhex text form gives.
        String nec = press(STBREMOTEActivity.class, "{type:nec,chup:" + 0x20DF40BF + "}", R.id.channel_UP).get(0);
        assertTrue(nec, nec.startsWith(NEC_HEAD) && nec.split(",").length == 67);
        assertEquals(List.of(RC5_SENT), press(STBREMOTEActivity.class, "{type:rc5,freq:12,ok:257}", R.id.Ok));
        assertTrue(press(STBREMOTEActivity.class, "{type:rc6,freq:20,num1:65537}", R.id.button1).get(0).startsWith(RC6_HEAD));
        // The exit entry is empty, yet the back button still sends back's code: the same RC5 frame
        // as ok:257 above, even with raw:'1' in the table.
        assertEquals(List.of(RC5_SENT), press(STBREMOTEActivity.class, "{type:rc5,freq:12,raw:'1',exit:'',back:257}", R.id.id_back_btn));
        assertEquals(List.of(CYCLES_SENT), press(STBREMOTEActivity.class, "{index:'" + CYCLES + "'}", R.id.id_index));
    }

    @Test
    public void otherScreensSendTheKeyOfEachTag() throws Exception {
        assertEquals(List.of(PRONTO_SENT), press(DVDREMOTEActivity.class, "{eject:'" + PRONTO + "'}", R.id.eject));
        assertEquals(List.of(CYCLES_SENT), press(PROREMOTEActivity.class, "{pageplus:'" + CYCLES + "'}", R.id.PageUp));
        assertEquals(List.of(PRONTO_SENT), press(CAMERAREMOTEActivity.class, "{power:'" + PRONTO + "'}", R.id.power));
        // The mode key pressed twice sends mode_DSP's code first and mode_PRO's second.
        assertEquals(List.of(PRONTO_SENT, CYCLES_SENT), press(AVREMOTEActivity.class, "{mode_DSP:'" + PRONTO + "',mode_PRO:'" + CYCLES + "'}",
                R.string.ira_key_mode, R.string.ira_key_mode));
        assertTrue(press(FANREMOTEActivity.class, "{type:nec,speed:'0x20DF40BF'}", R.id.id_speed).get(0).startsWith(NEC_HEAD));
        // '0x101' is 257, so this sends the same frame as the set-top box's ok:257.
        assertEquals(List.of(RC5_SENT), press(FANREMOTEActivity.class, "{type:rc5,freq:12,timer:'0x101'}", R.id.id_timer));
        assertTrue(press(WIFIREMOTEActivity.class, "{type:nec,home:'0x20DF40BF'}", R.id.id_home).get(0).startsWith(NEC_HEAD));
    }

    @Test
    public void acKeepsPowerModeFanAndTemperatureInEachForm() throws Exception {
        String rawOnly = "{raw:'1','Power On':'1,2','Power Off':'1,3',Heat:'1,4','Temp Up':'1,5','Temp Down':'1,6','Fan Low':'1,7','Swing Off':'1,8'}";
        // Before power is pressed, mode and temperature up send nothing.
        assertEquals(List.of(), press(ACREMOTEActivity.class, rawOnly, R.id.id_mode, R.id.id_tempture_up));
        // Raw pairs go out unchanged at 38000 Hz, in this order: Power On, Heat, Temp Down, Fan
        // Low, Swing Off, then Power Off on the second power press. That last press leaves the
        // label at Off.
        assertEquals(List.of("38000 Hz [1, 2]", "38000 Hz [1, 4]", "38000 Hz [1, 6]", "38000 Hz [1, 7]", "38000 Hz [1, 8]", "38000 Hz [1, 3]"),
                press(ACREMOTEActivity.class, rawOnly, R.id.id_power, R.id.id_mode, R.id.id_tempture_down, R.id.id_speed, R.id.id_swing, R.id.id_power));
        assertEquals("Off", text(R.id.id_tempture));

        // With type set and a range of 18 to 30, each 'Temp t' entry is '3,t', so the code sent
        // names the new temperature.
        StringBuilder typed = new StringBuilder("{raw:'1',type:'1','min Temp':18,'max Temp':30,'Power On':'1,2','Fan Auto':'',"
                + "'Fan Low':'','Fan Medium':'2,2','Fan High':'2,3','swing auto':'','swing up':'','swing middle':'','swing down':'',Cool:'',Heat:'',Auto:''");
        for (int t = 18; t <= 30; t++) typed.append(",'Temp ").append(t).append("':'3,").append(t).append('\'');
        // Power On still goes out at 38000 Hz while the other codes go at 40000 Hz. One
        // temperature-up press sends Temp 27 and one speed press sends Fan High, which the labels
        // then show.
        assertEquals(List.of("38000 Hz [1, 2]", "40000 Hz [3, 27]", "40000 Hz [2, 3]"),
                press(ACREMOTEActivity.class, typed + "}", R.id.id_power, R.id.id_tempture_up, R.id.id_speed));
        assertEquals("27°C Fan High", text(R.id.id_tempture) + " " + text(R.id.id_speed_view));

        // In cycle and Pronto form, temperature down sends the 'Cool Temp 25' entry and the label
        // shows 25°C.
        assertEquals(List.of(CYCLES_SENT, PRONTO_SENT), press(ACREMOTEActivity.class, "{'Power On':'" + CYCLES + "','Cool Temp 25':'" + PRONTO + "'}",
                R.id.id_power, R.id.id_tempture_down));
        assertEquals("25°C", text(R.id.id_tempture));
    }
}
