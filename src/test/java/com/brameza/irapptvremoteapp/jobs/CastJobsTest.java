/*
 * Drives the cast screens end to end through Screen, against WebOsTv. WebOsTv records pairing, the
 * phones connected, the media it was asked to open and the play state. Most cases start from
 * connected(), which pairs with the right PIN, then pick photos, videos, songs, IPTV channels or a
 * web video and check what the TV fetched. Waiting goes through await, which settles the screen in
 * small steps until the TV or the screen reaches the expected state.
 */
package com.brameza.irapptvremoteapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.host.Host;
import com.brameza.irapptvremoteapp.host.Screen;
import com.brameza.irapptvremoteapp.host.VideoSite;
import com.brameza.irapptvremoteapp.host.WebOsTv;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.activity.PremiumActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.CastManager;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.ChromeActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.SlidePhotoActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.GalleryExtensionsKt;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.VideoDirectory;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp.PurchaseRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

/** J28-J34: casting the phone's media, IPTV and web videos to the stand-in webOS TV (WebOsTv). */
@RunWith(RobolectricTestRunner.class)
public class CastJobsTest {

    @Before
    public void setUp() {
        Host.start();
        // WebOsTv is static and shared by all cases, so it is reset before each one.
        WebOsTv.reset();
        // a fresh app process: the all-photos and all-videos lists are read from this test's storage
        AppState.isCategoryLoaded = true;
        AppState.isDataLoaded = true;
    }

    @Test
    public void j28_deviceListFillsATapPairsWithThePinAndDisconnectEndsIt() {
        Screen screen = castHome();
        screen.tap("[LG] webOS TV");
        // The PIN the TV shows must be the one it expects.
        assertEquals(WebOsTv.pin, WebOsTv.shownPin);
        // 4821 is refused: the app shows its please-enter-valid-text toast and no phone connects.
        screen.tap("pairing_pin=4821").tap("pairing_ok");
        assertEquals(screen.activity().getString(R.string.please_enter_valid_text), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, WebOsTv.phones());
        screen.tap("pairing_pin=" + WebOsTv.pin).tap("pairing_ok");
        await(screen, () -> WebOsTv.phones() == 1);

        screen.tap("menu_connect").tap("btnDisconnect");
        // Disconnecting drops the phone count to zero and clears CastManager's connected device.
        await(screen, () -> WebOsTv.phones() == 0);
        assertNull(CastManager.connectedDevice);
        // the next tap on the TV pairs again with what was saved, without asking for the PIN
        screen.tap("menu_connect").tap("[LG] webOS TV");
        await(screen, () -> WebOsTv.phones() == 1);
        assertNull(WebOsTv.shownPin);
    }

    @Test
    public void j29_photoFoldersAndAllPhotosListAndSelectedPhotosAreCastOneByOne() {
        Screen screen = connected().tap("btn_photo");
        await(screen, () -> shown(screen, "Camera"));
        // The label next to each folder name holds its photo count.
        assertEquals("2", text(screen, "Camera", 1));
        assertEquals("1", text(screen, "Pictures", 1));
        screen.tap("All");
        // All lists the photos of both folders, 2 plus 1.
        assertEquals(3, ((RecyclerView) screen.find("rcv_album")).getAdapter().getItemCount());
        // Selects the first two Camera photos and casts them, which opens the slideshow screen.
        screen.tap("Albums").tap("Camera").tap("rcv_album#0").tap("rcv_album#1").tap("tv_Cast");
        assertTrue(screen.activity() instanceof SlidePhotoActivity);
        await(screen, () -> WebOsTv.opened.size() == 1);
        // Each photo is served from the phone and fetched whole by the TV.
        assertFetched(WebOsTv.opened.get(0), "/DCIM/Camera/IMG_0001.png", "image/png", 100);
        // After resuming the slideshow and waiting 8000, the TV opens the second photo.
        screen.tap("button_play_pause").tap("wait:8000");
        await(screen, () -> WebOsTv.opened.size() == 2);
        assertFetched(WebOsTv.opened.get(1), "/DCIM/Camera/IMG_0002.png", "image/png", 100);
    }

    @Test
    public void j30_videoIsServedAndPlayedAndItsControlsReachTheTv() throws Exception {
        Screen screen = connected().tap("btn_video").tap("All").tap("rcv_album#0");
        await(screen, () -> "playing".equals(WebOsTv.playState));
        assertFetched(WebOsTv.media, "/Movies/clip.mp4", "video/mp4", 2084);
        // a player asking for the file's last bytes gets them
        java.net.HttpURLConnection tail = (java.net.HttpURLConnection) new java.net.URL(WebOsTv.media.url).openConnection();
        // A suffix range asks for the last 100 bytes. 2084 minus 100 gives the start, 1984, and
        // the end is the last index, 2083. The answer must be 206 with exactly those 100 bytes.
        tail.setRequestProperty("Range", "bytes=-100");
        assertEquals(206, tail.getResponseCode());
        assertEquals("bytes 1984-2083/2084", tail.getHeaderField("Content-Range"));
        assertEquals(100, tail.getInputStream().readAllBytes().length);
        screen.tap("wait").tap("button_cast_play_pause");
        await(screen, () -> "paused".equals(WebOsTv.playState));
        screen.tap("button_cast_play_pause");
        await(screen, () -> "playing".equals(WebOsTv.playState));
        screen.tap("button_forward");
        // Forward must move the TV's position to at least 10000.
        await(screen, () -> WebOsTv.position() >= 10000);
        SeekBar progress = (SeekBar) screen.tap("drag:seek_bar_progress").find("seek_bar_progress");
        // After the drag, the bar must be past 30000 and the TV's position within 2000 of it.
        await(screen, () -> progress.getProgress() > 30000 && Math.abs(WebOsTv.position() - progress.getProgress()) < 2000);
        SeekBar volume = (SeekBar) screen.tap("drag:seek_bar_volume").find("seek_bar_volume");
        // The volume drag must end above 50, with the TV at the bar's value.
        await(screen, () -> WebOsTv.volume == volume.getProgress() && WebOsTv.volume > 50);
        // stop casting: the TV closes the media and stays connected
        screen.tap("menu_close");
        await(screen, () -> WebOsTv.media.closed);
        assertEquals(1, WebOsTv.phones());
    }

    @Test
    public void j31_songsAlbumsAndArtistsComeFromTheMediaStoreAndASongIsCastAndControlled() {
        Screen screen = connected().tap("btn_audio");
        await(screen, () -> shown(screen, "Morning Song") && shown(screen, "Evening Tune"));
        // Albums and artists each filter the songs: Late Hours holds only Evening Tune, and Host
        // Band only Morning Song.
        screen.tap("Albums").tap("Late Hours");
        await(screen, () -> shown(screen, "Evening Tune"));
        assertTrue(!shown(screen, "Morning Song"));
        screen.tap("back").tap("Artists").tap("Host Band");
        await(screen, () -> shown(screen, "Morning Song"));
        assertTrue(!shown(screen, "Evening Tune"));
        screen.tap("Morning Song");
        await(screen, () -> "playing".equals(WebOsTv.playState));
        assertFetched(WebOsTv.media, "/Music/morning.mp3", "audio/mpeg", 960);
        // The song's title reaches the TV with the media.
        assertEquals("Morning Song", WebOsTv.media.title);
        screen.tap("wait").tap("button_cast_play_pause");
        await(screen, () -> "paused".equals(WebOsTv.playState));
    }

    @Test
    public void j32_iptvCategoriesAndChannelsComeFromTheServerAndAFreeChannelIsCastAndKeptAsFavourite() {
        Screen screen = connected().tap("btn_iptv");
        await(screen, () -> shown(screen, "Music"));
        screen.tap("News");
        await(screen, () -> shown(screen, "Weather Now"));
        // unpaid, the channels from the third on are locked
        screen.tap("Weather Now");
        assertTrue(screen.activity() instanceof PremiumActivity);
        // Searching "world" hides Local News.
        screen.tap("back").tap("inputSearch_iptv=world");
        assertTrue(!shown(screen, "Local News"));
        DatabaseManager favourites = new DatabaseManager(screen.activity());
        // The star adds World News to the favourites database, which is read back through
        // DatabaseManager.
        screen.tap("ic_fav");
        assertEquals("World News", favourites.getChannels().get(0).getChannel_title());
        screen.tap("World News");
        await(screen, () -> "playing".equals(WebOsTv.playState));
        assertEquals(200, WebOsTv.media.status);
        // IPTV media is not served from the phone: the TV fetches the stream from the server's own
        // URL.
        assertEquals(System.getProperty("tvremote.remoteUrl") + "media/world.m3u8", WebOsTv.media.url);

        screen.tap("back").tap("menu_favourite");
        await(screen, () -> shown(screen, "World News"));
        // Tapping the star again in the favourites list removes the channel.
        screen.tap("ic_fav");
        assertEquals(0, favourites.getChannels().size());
    }

    @Test
    public void j33_youtubeOpensThePremiumScreenUnpaidAndCastsAWatchedVideoWhenPaid() {
        Screen screen = connected().tap("btn_youtube");
        // Unpaid, btn_youtube opens the premium screen, and back returns to the cast screen.
        assertTrue(screen.activity() instanceof PremiumActivity);
        screen.tap("back");
        assertTrue(screen.activity() instanceof ChromeActivity);

        // Once a purchase is recorded, the same button opens the video site and a linked video can
        // be cast.
        new PurchaseRecorder(screen.activity()).onProductPurchased();
        screen.tap("btn_youtube").tap("link:Morning on the Lake");
        await(screen, () -> WebOsTv.media != null);
        // of the video's streams (itags 137 and 18) the app casts 18
        assertEquals(VideoSite.url() + "/videoplayback?v=hostclip001&itag=18", WebOsTv.media.url);
        assertEquals(200, WebOsTv.media.status);
        assertEquals("Morning on the Lake", WebOsTv.media.title);
    }

    @Test
    public void j34_castCardScansPhotoAndVideoFoldersIntoTheGalleryStore() {
        // Opening the cast card with storage allowed scans the folders into the gallery store.
        Screen screen = Screen.launch().tap("card_english").tap("iv_done").tap("card_chromecast").tap("allow");
        await(screen, () -> folders(true).size() == 2 && folders(false).size() == 1);
        // TreeMap sorts by name, so the map's text has a fixed order.
        assertEquals("{Camera=2, Pictures=1}", folders(true).toString());
        assertEquals("{Movies=1}", folders(false).toString());
    }

    /** The cast screen from the launcher, with the device list open. */
    private static Screen castHome() {
        Screen screen = Screen.launch().tap("card_english").tap("iv_done").tap("card_chromecast").tap("allow");
        assertTrue(screen.activity() instanceof ChromeActivity);
        await(screen, () -> shown(screen, "[LG] webOS TV"));
        return screen;
    }

    /** The cast screen, paired with the TV. */
    private static Screen connected() {
        // Pairs with the right PIN and waits until the TV counts one phone.
        Screen screen = castHome().tap("[LG] webOS TV").tap("pairing_pin=" + WebOsTv.pin).tap("pairing_ok");
        await(screen, () -> WebOsTv.phones() == 1);
        return screen;
    }

    /** The stored photo or video folders: name and count. */
    private static TreeMap<String, Integer> folders(boolean photos) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Photos come from the directory store and videos from the folder store.
        List<VideoDirectory> all = (photos ? GalleryExtensionsKt.getDirectoryDb(app) : GalleryExtensionsKt.getFolderDb(app)).getAll();
        TreeMap<String, Integer> names = new TreeMap<>();
        for (VideoDirectory folder : all) names.put(folder.getName(), folder.getMediaCount());
        return names;
    }

    private static void assertFetched(WebOsTv.Media media, String pathEnd, String type, long bytes) {
        // Media must come from the phone's server on the loopback address and end in the file's
        // path. It must also answer 200, carry the given type in both type fields, and be read in
        // full.
        assertTrue(media.url, media.url.startsWith("http://127.0.0.1:") && media.url.endsWith(pathEnd));
        assertEquals(200, media.status);
        assertEquals(type, media.mimeType);
        assertEquals(type, media.contentType);
        assertEquals(bytes, media.bytes);
    }

    /** The text of the view next to the one showing this text, in its parent (a row's other label). */
    private static String text(Screen screen, String label, int next) {
        android.view.View view = screen.find(label);
        android.view.ViewGroup row = (android.view.ViewGroup) view.getParent();
        // Throws when no child sits at that offset in the row.
        return String.valueOf(((android.widget.TextView) row.getChildAt(row.indexOfChild(view) + next)).getText());
    }

    private static boolean shown(Screen screen, String text) {
        // The text must appear in double quotes in the description, so a longer label that only
        // contains it does not count.
        return screen.describe().contains("\"" + text + "\"");
    }

    private static void await(Screen screen, BooleanSupplier condition) {
        // Runs up to 100 rounds of settle(100). On failure the message carries the screen
        // description and the TV's state.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) screen.settle(100);
        assertTrue("not reached on " + screen.describe() + "\n-- webOS TV: " + WebOsTv.state(), condition.getAsBoolean());
    }
}
