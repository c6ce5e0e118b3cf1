/*
 * Drives the app's IR remote flows end to end under Robolectric. Before each test the host is
 * started, the blaster is made to report an emitter, the app is launched and English is picked,
 * which leaves the dashboard showing. Tests then tap view tokens through one shared Screen and
 * check the activity shown, on-screen texts, saved rows and what IrBlaster received. Expected
 * transmissions are read from remotes.json by code and rewritten by cycles or raw into the same
 * "freq Hz [µs, ...]" string that IrBlaster.last returns, so the check is on what reaches the
 * blaster rather than on the JSON.
 */
package com.brameza.irapptvremoteapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.widget.TextView;

import com.brameza.irapptvremoteapp.host.Host;
import com.brameza.irapptvremoteapp.host.IrBlaster;
import com.brameza.irapptvremoteapp.host.RemoteCodeServer;
import com.brameza.irapptvremoteapp.host.Screen;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.RecentRemote;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The IR remote jobs J6–J14 and J17–J19, each run from the launcher (or the system's delivery) to its end result. */
@RunWith(RobolectricTestRunner.class)
public class IrJobsTest {
    /**
     * The single Screen that every helper taps on; it follows the app from activity to activity,
     * so tests never re-find it after a navigation.
     */
    private Screen screen;

    @Before
    public void start() {
        // The host is started before the launch so it is already running when the app first
        // starts.
        Host.start();
        // With an emitter reported, the IR flows take their sending path; j08 switches this off
        // and on again through the emitter:off and emitter:on tokens.
        IrBlaster.hasEmitter = true;
        // Settling 1000 ms lets the launch's delayed steps finish before the first tap.
        screen = Screen.launch().settle(1000);
        // A first start shows the language screen, and English plus done leaves the dashboard,
        // which pair and the tests all start from.
        tap("card_english", "iv_done");
    }

    /**
     * Tokens are passed to Screen unchanged and in order, so forms such as "id=text", "long:Name"
     * or "broadcast:Name" are interpreted by Screen itself.
     */
    private Screen tap(String... tokens) {
        for (String token : tokens) screen.tap(token);
        return screen;
    }

    private String shown() {
        // The simple class name is compared against plain strings, so the test needs no import for
        // each activity it expects.
        return screen.activity().getClass().getSimpleName();
    }

    private String text(String token) {
        // The cast fails with ClassCastException if the token resolves to a view that is not a
        // TextView.
        return ((TextView) screen.find(token)).getText().toString();
    }

    /** From the dashboard: device type, brand, candidate (by the right arrow), test, yes, save. */
    private void pair(String type, String brand, int candidate) {
        // The type and brand are tapped by their shown texts, and txt_lets_start opens the first
        // candidate.
        tap("card_ir_remote", type, brand, "txt_lets_start");
        // Each right-arrow tap moves one candidate on, so candidate 2 means two taps and lines up
        // with index 2 of the brand's remotes array used by code.
        for (int i = 0; i < candidate; i++) tap("id_rightArrow");
        // Testing power sends the candidate's code, yes accepts it, and pair_data saves under the
        // default name and opens the remote screen, as j09 shows.
        tap("id_test_power", "layout_dailog_yes", "pair_data");
    }

    /** The code the remote-code server holds for a brand's candidate remote and key. */
    private static String code(String brand, int candidate, String key) throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // root; the file is read again on every call.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/host/data/remotes.json")))).getAsJsonObject();
        for (var category : data.getAsJsonArray("categories")) {
            for (var b : category.getAsJsonObject().getAsJsonArray("brands")) {
                // The first brand whose title matches exactly, in any category, wins. candidate
                // indexes the remotes array, and a missing key makes get return null, so
                // getAsString throws.
                if (b.getAsJsonObject().get("title").getAsString().equals(brand)) {
                    return b.getAsJsonObject().getAsJsonArray("remotes").get(candidate).getAsJsonObject().get(key).getAsString();
                }
            }
        }
        // A brand found in no category fails the test as an assertion rather than returning null.
        throw new AssertionError("no brand " + brand);
    }

    /** What the blaster gets for a carrier-cycle code ("freq,c1,c2..." or Pronto "0000 ..."): microseconds at its carrier. */
    static String cycles(String code) {
        // Codes starting "0000 " are treated as Pronto hex words split on spaces; all others as a
        // decimal "freq,count,count..." list split on commas.
        String[] p = code.startsWith("0000 ") ? code.split(" ") : code.split(",");
        // Pronto: the second word times 0.241246 gives the carrier period in µs. For example, 006D
        // is 109, and 109 × 0.241246 ≈ 26.296 µs, so 1e6 / 26.296 gives 38028 Hz after truncation.
        // For decimal codes the first field is the frequency itself.
        int freq = code.startsWith("0000 ") ? (int) (1e6 / (Integer.parseInt(p[1], 16) * 0.241246)) : Integer.parseInt(p[0]);
        List<Long> us = new ArrayList<>();
        // Durations start after the four Pronto header words, or after the single frequency field
        // of a decimal code.
        for (int i = code.startsWith("0000 ") ? 4 : 1; i < p.length; i++) {
            // Each cycle count becomes microseconds at the carrier, rounded. For example,
            // "38000,342,171" gives 342 × 1e6 / 38000 = 9000 and 4500.
            us.add(Math.round(Integer.parseInt(p[i], code.startsWith("0000 ") ? 16 : 10) * 1e6 / freq));
        }
        // List.toString supplies the brackets and ", " separators, giving "38000 Hz [9000, 4500]"
        // for the example above.
        return freq + " Hz " + us;
    }

    /** A raw microsecond code as the blaster gets it at the given carrier. */
    static String raw(int freq, String code) {
        // Raw codes are already in microseconds, so they are only reformatted. For example,
        // raw(40000, "500,600") gives "40000 Hz [500, 600]", matching cycles' output shape.
        return freq + " Hz [" + code.replace(",", ", ") + "]";
    }

    @Test
    public void j06_deviceTypesComeFromTheServer() {
        tap("card_ir_remote");
        // describe renders the whole screen as text in which each shown text appears in double
        // quotes.
        String all = screen.describe();
        int at = -1;
        for (String type : new String[]{"TV", "Set-top Box", "AC", "Camera", "Projector", "A/V Receiver", "DVD Player", "Fan", "WiFi Device"}) {
            // Each type is searched for only after the previous type's position, so this checks
            // the order as well as presence. A missing type gives -1, which is never greater than
            // at; at starts at -1 so the first search begins at 0.
            assertTrue(type, all.indexOf('"' + type + '"', at + 1) > at);
            at = all.indexOf('"' + type + '"', at + 1);
        }
        tap("Fan");
        assertEquals("SelectFanActivity", shown());
        // find fails the test unless the fan brand served by the host is listed.
        screen.find("Breezo");
    }

    @Test
    public void j07_brandsFilterAsTypedAndATapFetchesTheirRemotes() {
        // "ed_search=BRI" types into the search field. The later tap on the mixed-case brand shows
        // that the upper-case query still matches it.
        tap("card_ir_remote", "TV", "ed_search=BRI");
        assertFalse(screen.describe().contains("\"Acme\""));
        tap("Brightview");
        assertEquals("RemoteLetsStartActivity", shown());
        // The remote count in this sentence comes from the brand's remotes held by the server.
        assertEquals("We found 1 remotes for your Brightview tv", text("txt0"));
    }

    @Test
    public void j08_candidatesAreTestedOneByOneAndNoEmitterIsRefused() throws Exception {
        tap("card_ir_remote", "TV", "Acme");
        // With the emitter off, starting the test is refused: the dialog's OK returns to the TV
        // brand screen.
        tap("emitter:off", "txt_lets_start", "tvOk");
        assertEquals("SelectTvActivity", shown());
        tap("emitter:on", "Acme", "txt_lets_start", "id_test_power");
        assertEquals(cycles(code("Acme", 0, "power")), IrBlaster.last());
        // No moves to the next candidate, so the same test button now sends index 1's code.
        tap("layout_dailog_no", "id_test_power");
        assertEquals(cycles(code("Acme", 1, "power")), IrBlaster.last());
        tap("layout_dailog_no", "id_leftArrow");
        // After the second no moves to index 2, the left arrow goes back to index 1, whose label
        // ends " 02", so labels count from one.
        assertTrue(text("txt_power").endsWith(" 02"));
        tap("id_rightArrow", "id_test_power");
        // Index 2's power code is raw microseconds with no carrier field, and it is sent at 40000
        // Hz.
        assertEquals(raw(40000, code("Acme", 2, "power")), IrBlaster.last());
        tap("layout_dailog_yes");
        assertEquals("PairedActivity", shown());
        // The default device name is the brand followed by the type.
        assertEquals("Acme TV", text("ed_device_name"));
    }

    @Test
    public void j09_theNamedRemoteIsSavedAndItsScreenOpens() {
        // ll_bedroom puts "Bedroom" in front of the default name before pair_data saves it.
        tap("card_ir_remote", "TV", "Acme", "txt_lets_start", "id_test_power", "layout_dailog_yes", "ll_bedroom", "pair_data");
        assertEquals("TVREMOTEActivity", shown());
        assertEquals("Bedroom Acme TV", text("id_header"));
        RecentRemote saved = new DatabaseManager(RuntimeEnvironment.getApplication()).getRemotes().get(0);
        // The saved row holds the server's remote id, the accepted candidate index 0, the full
        // name, the brand and the type, in that order.
        assertEquals("[5101, 0, Bedroom Acme TV, Acme, TV]", List.of(saved.remoteId, saved.remoteIndex, saved.remoteName, saved.remoteCompanyName,
                saved.remoteCategory).toString());
    }

    @Test
    public void j10_theAcRemoteSendsItsKeysAndKeepsItsState() throws Exception {
        pair("AC", "Coolair", 2);
        assertEquals("ACREMOTEActivity", shown());
        // This count marks the start, so the later subList checks only this test's transmissions.
        int sent = IrBlaster.transmits.size();
        tap("id_mode");
        // Mode pressed while the AC is off sends nothing and changes only local state.
        assertEquals(sent, IrBlaster.transmits.size());
        assertEquals("Off", text("id_tempture"));
        tap("id_power");
        assertEquals(cycles(code("Coolair", 2, "Power On")), IrBlaster.last());
        tap("id_mode", "id_tempture_up", "id_speed", "id_speed");
        // Index sent holds Power On, so sent+1 to sent+4 are the four taps. The first speed tap
        // repeats the temperature tap's code, and only the second tap changes the fan part.
        assertEquals(List.of(cycles(code("Coolair", 2, "H26F1")), cycles(code("Coolair", 2, "H27F1")), cycles(code("Coolair", 2, "H27F1")),
                cycles(code("Coolair", 2, "H27F2"))), IrBlaster.transmits.subList(sent + 1, sent + 5));
        assertEquals("[Heat, 27°C, Fan Medium]", List.of(text("id_mode_view"), text("id_tempture"), text("id_speed_view")).toString());
        tap("id_power");
        assertEquals(cycles(code("Coolair", 2, "Power Off")), IrBlaster.last());
        // Power off shows "Off" in place of the temperature.
        assertEquals("Off", text("id_tempture"));
        // power on shows 26°C again, and the next step up goes from there
        tap("id_power", "id_tempture_up");
        // The temperature restarts at 26°C after power on, while the fan setting is kept, since
        // the next step sends the same code as before power off.
        assertEquals("27°C", text("id_tempture"));
        assertEquals(cycles(code("Coolair", 2, "H27F2")), IrBlaster.last());
    }

    @Test
    public void j11_theSavedRemotePagerHasATabPerCandidate() throws Exception {
        pair("TV", "Acme", 0);
        // Back asks to leave, Yes confirms it, and the saved card on the dashboard opens the
        // pager.
        tap("back", "Yes", "Acme TV");
        assertEquals("RemotesActivity", shown());
        // Each key press here is followed by OK before the next action.
        tap("powerOnOff", "OK");
        assertEquals(cycles(code("Acme", 0, "power")), IrBlaster.last());
        // In this pager, tab "Remote 1" selects candidate index 1; j17's list uses another
        // numbering, where "Remote 3" is index 2.
        tap("Remote 1", "volume_UP", "OK");
        assertEquals(cycles(code("Acme", 1, "volUp")), IrBlaster.last());
        tap("Remote 2", "button7", "OK");
        assertEquals(raw(40000, code("Acme", 2, "num7")), IrBlaster.last());
    }

    @Test
    public void j12_savedRemotesComeFromTheServerOpenAndDelete() throws Exception {
        // The alarm broadcast posts the reminder, and its notification opens the start screen. The
        // first splash_rate press asks for a permission and the second one opens the list of saved
        // remotes.
        tap("broadcast:AlarmReceiver", "notification", "start", "splash_rate", "allow", "splash_rate");
        assertEquals("MainActivity", shown());
        // The saved remotes shown here come from RemoteCodeServer's favourites, not from the local
        // database.
        screen.find("Bedroom Coolair AC");
        tap("Living Room Acme TV", "powerOnOff");
        assertEquals("TVREMOTEActivity", shown());
        assertEquals(cycles(code("Acme", 0, "power")), IrBlaster.last());
        // A long press on the saved remote and Yes delete it on the server.
        tap("OK", "broadcast:AlarmReceiver", "notification", "start", "splash_rate", "long:Living Room Acme TV", "Yes");
        // The favourites are looked up under the id that the host uses for this phone.
        List<Map<String, String>> held = RemoteCodeServer.favourites("host-phone-1");
        assertEquals(1, held.size());
        assertEquals("Bedroom Coolair AC", held.get(0).get("remote_name"));
        assertFalse(screen.describe().contains("Living Room Acme TV"));
        // Deleting the last favourite leaves the server list empty and shows the no_remote view.
        tap("del", "Yes");
        assertTrue(RemoteCodeServer.favourites("host-phone-1").isEmpty());
        screen.find("no_remote");
    }

    @Test
    public void j13_theIrMainMenuLeadsToItsScreens() {
        tap("broadcast:AlarmReceiver", "notification", "start");
        assertEquals("MainMenuActivity", shown());
        // As in j12, the first splash_start press asks for a permission and the second one opens
        // the remote type screen.
        tap("splash_start", "allow", "splash_start");
        assertEquals("SelectRemoteActivity", shown());
        tap("back", "splash_rate");
        assertEquals("MainActivity", shown());
        tap("back", "splash_more");
        assertEquals("MoreAppsActivity", shown());
    }

    @Test
    public void j14_aRemoteNotWorkingIsReportedToTheServer() {
        pair("TV", "Acme", 0);
        // The first submit belongs to the remote screen's not-working prompt and opens the report
        // form.
        tap("tvRemoteNotWorking", "submit");
        assertEquals("RemoteNotWorkingActivity", shown());
        // The issue count before sending, so only this test's report is read.
        int held = RemoteCodeServer.issues().size();
        tap("id_discription=Power does nothing", "id_email=me@example.com", "submit");
        assertEquals("TVREMOTEActivity", shown());
        // remote_data is "<default name>-<candidate index>", and the mobile field, left empty, is
        // still sent as an empty value.
        assertEquals("{remote_data=Acme TV-0, description=Power does nothing, mobile=, email=me@example.com}",
                RemoteCodeServer.issues().get(held).toString());
    }

    @Test
    public void j17_theCandidateListOpensTheChosenRemote() throws Exception {
        // The start: token opens the candidate list directly, with its type and brand passed as
        // extras.
        tap("card_ir_remote", "TV", "Acme", "start:Remotelistactivity?type=tv&remote_name=Acme");
        screen.find("Remote 1");
        tap("Remote 3", "powerOnOff");
        assertEquals("TVREMOTEActivity", shown());
        // "Remote 3" opens candidate index 2, whose raw code is sent at 40000 Hz.
        assertEquals(raw(40000, code("Acme", 2, "power")), IrBlaster.last());
    }

    @Test
    public void j18_theIrGuideOpensTheFixedRemote() {
        tap("start:Irimage", "gotoremotebtn", "power");
        assertEquals("PhilcoIRActivity", shown());
        // The actual transmission is the assertion message, so a failure shows what was sent. Only
        // the carrier and the first pulses are compared.
        assertTrue(IrBlaster.last(), IrBlaster.last().startsWith("38400 Hz [8750, 4450, 500, 600, 550, 600,"));
        tap("vol_plus");
        assertTrue(IrBlaster.last(), IrBlaster.last().startsWith("38400 Hz [8700, 4450, 500, 600, 550, 600,"));
    }

    @Test
    public void j19_theReminderNotificationOpensTheStartScreen() {
        tap("broadcast:AlarmReceiver");
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The reminder is the first notification recorded by Robolectric's shadow manager.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Smart TV Remote", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        tap("notification");
        assertEquals("SplashHomeActivity", shown());
    }
}
