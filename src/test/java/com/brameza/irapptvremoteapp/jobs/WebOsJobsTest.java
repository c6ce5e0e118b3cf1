/*
 * Drives the Wi-Fi TV model list and the webOS remote under Robolectric against WebOsTv, whose
 * static fields record what the TV has received: keys, volume, channel, app, text, pointer, scroll
 * and fetched media. setUp starts the host and resets WebOsTv, so records from one test never
 * carry into the next. pairedRemote is the shared route: the model list, discovery of the TV, PIN
 * pairing with the PIN WebOsTv exposes, then a wait until WifiTv reports a connected device. Most
 * checks await because the app and the TV talk asynchronously; here shown only needs find to
 * succeed, without a visibility check.
 */
package com.brameza.irapptvremoteapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.brameza.irapptvremoteapp.host.Host;
import com.brameza.irapptvremoteapp.host.Screen;
import com.brameza.irapptvremoteapp.host.WebOsTv;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.RecentRemote;
import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.AppLanguageActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.activity.RemoteActivity_Android;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi.BrowseGallery;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi.FavouriteDbHelper;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi.Nw_InstructionActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi.WifiTv;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi.Wifi_ListTv;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi._FirstScreen;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi._LogoScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** J20-J25: the Wi-Fi TV model list and the LG webOS remote, against the stand-in TV (WebOsTv). */
@RunWith(RobolectricTestRunner.class)
public class WebOsJobsTest {

    @Before
    public void setUp() {
        Host.start();
        // Clears the TV's recorded state and PIN, so each test pairs from scratch.
        WebOsTv.reset();
    }

    @Test
    public void j20_modelListLeadsThroughTheInstructionsToTheWebOsOrAndroidTvRemote() {
        Screen screen = modelList();
        ListView models = (ListView) screen.find("wifitv_list_view");
        // The list holds two models before filtering.
        assertEquals(2, models.getCount());
        // The lower-case query still matches the model's mixed-case name.
        screen.tap("inputSearch_wifi=webos");
        assertEquals(1, models.getCount());
        screen.tap("LG TV - webOS");
        assertTrue(screen.activity() instanceof Nw_InstructionActivity);
        screen.tap("OK");
        assertTrue(screen.activity() instanceof WifiTv);
        // The chosen model's name is passed to WifiTv as the remote_data extra.
        assertEquals("LG TV - webOS", screen.activity().getIntent().getStringExtra("remote_data"));

        // The Android model follows the same instructions step, then opens its own remote
        // activity.
        Screen android = modelList().tap("inputSearch_wifi=Android").tap("Philco - Android").tap("OK");
        assertTrue(android.activity() instanceof RemoteActivity_Android);
    }

    @Test
    public void j21_webOsRemoteFindsAndPairsWithTheTvAndEveryActionReachesIt() {
        Screen screen = pairedRemote();
        assertEquals("Device Connected", ShadowToast.getTextOfLatestToast());
        // back to the dashboard, then the same TV again while its connection is still up: it is ready again
        ShadowToast.reset();
        screen.tap("back").tap(RuntimeEnvironment.getApplication().getString(com.PhilcoSmartTv.irappTvRemoteApp.R.string.yes))
                .tap("card_smart_remote").tap("LG TV - webOS").tap("OK");
        await(screen, () -> shown(screen, "[LG] webOS TV"));
        // The second connection completes without a new PIN, since the connection is still up.
        screen.tap("[LG] webOS TV");
        await(screen, () -> "Device Connected".equals(ShadowToast.getTextOfLatestToast()));
        for (String tap : new String[]{"iv_ok_up_android", "iv_Ok_left_android", "iv_ok_right_android",
                "iv_ok_down_android", "ok_android", "back_button_android", "buttonHome_android", "btn_dialpad2",
                "button7", "button0", "iv_volume_up_android", "iv_volume_up_android", "iv_volume_down_android", "mute",
                "iv_channel_up_android", "iv_channel_up_android", "iv_channel_down_android", "play_button_android",
                "fforward_android", "buttonInput_android", "editField=hello", "editField=help", "enter:editField",
                "btn_mouse_android", "drag:trackpadView", "trackpadView", "drag2:trackpadView", "clickButton"}) {
            // The taps send ten keys in all, a net single volume step up, channel up twice and
            // down once, playback and fast forward, the input picker, two texts and an enter in
            // the edit field, and pointer drags, a click and a scroll on the trackpad.
            screen.tap(tap);
        }
        // The ten keys and a vertical scroll arrive last, so both are awaited before the other
        // records are read.
        await(screen, () -> WebOsTv.keys.size() == 10 && WebOsTv.scrolledY != 0);
        assertEquals(Arrays.asList("UP", "LEFT", "RIGHT", "DOWN", "ENTER", "BACK", "HOME", "7", "0", "ENTER"), WebOsTv.keys);
        assertEquals(13, WebOsTv.volume);
        assertTrue(WebOsTv.mute);
        // The mute box is checked in the app too, not only on the TV.
        assertTrue(((android.widget.CheckBox) screen.find("mute")).isChecked());
        assertEquals("1_5_2", WebOsTv.channel);
        assertEquals("playing", WebOsTv.playState);
        assertEquals(2, WebOsTv.speed);
        assertEquals("com.webos.app.inputpicker", WebOsTv.app);
        // "hello" then "help" leaves the TV with "help", so an edit replaces what differs rather
        // than appending.
        assertEquals("help", WebOsTv.text);
        assertEquals(1, WebOsTv.enters);
        assertTrue(WebOsTv.pointerX > 960 && WebOsTv.pointerY > 540);
        assertEquals(1, WebOsTv.clicks);
        // The second drag scrolls in both directions.
        assertTrue(WebOsTv.scrolledX > 0 && WebOsTv.scrolledY > 0);
        // a new first letter replaces the TV's text instead of adding to it
        screen.tap("editField=yelp");
        await(screen, () -> "yelp".equals(WebOsTv.text));

        screen.tap("buttonInput_android").tap("powerOff_android");
        await(screen, () -> !WebOsTv.power);
        // The input picker's app is replaced by live TV when the power goes off.
        assertEquals("com.webos.app.livetv", WebOsTv.app);
        RecentRemote saved = new DatabaseManager(screen.activity()).getRemotes().get(0);
        assertEquals("LG TV - webOS", saved.remoteName);
        // The webOS row is saved with the model name as both its id and its name.
        assertEquals("LG TV - webOS", saved.remoteId);
    }

    @Test
    public void j22_appsListShowsTheTvsAppsAndATapLaunchesOne() {
        Screen screen = pairedRemote().tap("all_apps");
        await(screen, () -> shown(screen, "Web Browser"));
        // The list holds the four apps that WebOsTv reports.
        assertEquals(4, ((ListView) screen.find("appListView")).getCount());
        screen.tap("Web Browser");
        await(screen, () -> "com.webos.app.browser".equals(WebOsTv.app));
        screen.tap("Music");
        await(screen, () -> "com.webos.app.music".equals(WebOsTv.app));
        // The request log shows a close request was sent while switching apps.
        assertTrue(WebOsTv.requests.contains("ssap://system.launcher/close"));
    }

    @Test
    public void j23_channelListShowsTheTvsChannelsAndATapSwitchesToIt() {
        Screen screen = pairedRemote().tap("all_channels");
        await(screen, () -> shown(screen, "Sports Seven"));
        ListView channels = (ListView) screen.find("channelListView");
        assertEquals(4, channels.getCount());
        screen.tap("Sports Seven");
        // Each channel is identified on the TV by a compound id; tapping the name switches to it.
        await(screen, () -> "1_7_1".equals(WebOsTv.channel));
    }

    @Test
    public void j24_aPickedVideoAndPhotoAreServedFromThePhoneAndFetchedByTheTv() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        // A copy of the clip under a name containing a space and a hash sign is used at the end of
        // the test.
        Files.copy(video.toPath(), new File(video.getParentFile(), "our clip #2.mp4").toPath());
        File photo = new File(Environment.getExternalStorageDirectory(), "Pictures/photo.jpg");
        Screen gallery = pairedRemote().start(new Intent(RuntimeEnvironment.getApplication(), BrowseGallery.class));
        gallery.tap("Movies").tap("clip.mp4");
        await(gallery, () -> WebOsTv.media != null);
        assertEquals("http://127.0.0.1:8088" + video.getAbsolutePath(), WebOsTv.media.url);
        assertEquals("video/mp4", WebOsTv.media.mimeType);
        assertEquals(200, WebOsTv.media.status);
        // Status 200 and the file's full length show that the TV fetched the whole file.
        assertEquals(video.length(), WebOsTv.media.bytes);
        assertEquals("playing", WebOsTv.playState);

        gallery.tap("Previous Folder").tap("Pictures").tap("gridView1_lg#2");
        await(gallery, () -> WebOsTv.media.url.endsWith("/photo.jpg"));
        // Photos are checked by the response's content type, while videos are checked by the mime
        // type sent to the TV.
        assertEquals("image/jpeg", WebOsTv.media.contentType);
        assertEquals(200, WebOsTv.media.status);
        assertEquals(photo.length(), WebOsTv.media.bytes);

        // a name with a space and a hash sign reaches the TV as a URL that it can fetch
        WebOsTv.Media shown = WebOsTv.media;
        gallery.tap("Previous Folder").tap("Movies").tap("our clip #2.mp4");
        await(gallery, () -> WebOsTv.media != shown);
        assertEquals(200, WebOsTv.media.status);
        // A 200 with the full length shows that the encoded URL resolved back to the renamed file.
        assertEquals(video.length(), WebOsTv.media.bytes);
    }

    @Test
    public void j25_logoLeadsToTheFavouritesWhichDeleteAndOpenTheModelList() {
        FavouriteDbHelper favourites = new FavouriteDbHelper(RuntimeEnvironment.getApplication());
        // Two favourites are inserted; the webOS one is first in the list.
        favourites.insertFavourite("2", "LG TV - webOS", "true", "false", "true", "false");
        favourites.insertFavourite("1", "Philco - Android", "true", "false", "true", "false");
        Screen screen = Screen.launch(new Intent(RuntimeEnvironment.getApplication(), _LogoScreen.class));
        assertTrue(screen.activity() instanceof _LogoScreen);
        // The logo screen moves on to the first screen on its own within 3 s.
        screen.settle(3000);
        assertTrue(screen.activity() instanceof _FirstScreen);
        ListView list = (ListView) screen.find("listview_favourite_devices");
        assertEquals(2, list.getCount());

        // The first row's delete removes the webOS favourite, from both the list and the database.
        screen.tap("btnDelete");
        assertEquals(1, list.getCount());
        // An empty search returns all remaining favourites.
        assertEquals("Philco - Android", favourites.searchFavourites("").get(0).modalName);
        screen.tap("rl_select_smart_remote");
        assertTrue(screen.activity() instanceof Wifi_ListTv);
    }

    /** From the launcher (through the language screen on a first start) to the dashboard's Wi-Fi card. */
    private static Screen modelList() {
        Screen screen = Screen.launch().settle(3000);
        if (screen.activity() instanceof AppLanguageActivity) {
            screen.tap("card_english").tap("iv_done");
        }
        // Unlike StartJobsTest's dashboard helper, this one does not assert the dashboard before
        // tapping the card.
        return screen.tap("card_smart_remote");
    }

    /** J20's taps to the webOS remote, then the TV from the device list, paired with the PIN the TV shows. */
    private static Screen pairedRemote() {
        Screen screen = modelList().tap("inputSearch_wifi=webOS").tap("LG TV - webOS").tap("OK");
        await(screen, () -> shown(screen, "[LG] webOS TV"));
        // No PIN exists before the TV is chosen, so pairing starts only with the tap.
        assertNull(WebOsTv.shownPin);
        screen.tap("[LG] webOS TV");
        await(screen, () -> WebOsTv.shownPin != null && shown(screen, "pairing_pin"));
        // The PIN is typed exactly as WebOsTv shows it.
        screen.tap("pairing_pin=" + WebOsTv.shownPin).tap("pairing_ok");
        // Pairing ends when WifiTv holds a connected device, not when the dialog closes.
        await(screen, () -> WifiTv.getConnectedDevice() != null && WifiTv.getConnectedDevice().isConnected());
        // A successful pairing clears the shown PIN.
        assertNull(WebOsTv.shownPin);
        assertNotNull(WifiTv.getMediaPlayer());
        // Once connected, the device list is no longer present.
        assertFalse(shown(screen, "[LG] webOS TV"));
        return screen;
    }

    private static boolean shown(Screen screen, String token) {
        try {
            // Presence alone counts here, unlike StartJobsTest's shown, which also needs isShown.
            screen.find(token);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Lets the app and the TV talk (up to about 5 s) until done holds. */
    private static void await(Screen screen, BooleanSupplier done) {
        // Polls up to 250 times, settling 100 ms between checks.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            screen.settle(100);
        }
        // The condition is checked once more, so a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }
}
