/*
 * Runs the app's start, its dashboard and its side screens from the launcher under Robolectric,
 * starting the test host before each test and driving Screen by view tokens. Results are checked
 * locally through DatabaseManager, the preference stores and the activity shown, and remotely
 * through the records of PublisherServer, StoreBilling, WebPages and WebOsTv. dashboard passes the
 * language screen only when it appears, so tests work on both first and later starts within one
 * run. shown turns find's AssertionError into false, count matches substrings among the intents
 * sent outside the app, and await settles in 100 ms steps for answers that arrive asynchronously.
 */
package com.brameza.irapptvremoteapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.aaKhichdi.TVGuide.tvgactivity.AppLanguageActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.CommingSoonActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.FeaturseRequestActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.MainMenuActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.SplashHomeActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.remote.SelectRemoteActivity;
import com.brameza.irapptvremoteapp.aaKhichdi.unknown.PreferenceStore;
import com.brameza.irapptvremoteapp.host.Host;
import com.brameza.irapptvremoteapp.host.PublisherServer;
import com.brameza.irapptvremoteapp.host.Screen;
import com.brameza.irapptvremoteapp.host.StoreBilling;
import com.brameza.irapptvremoteapp.host.WebOsTv;
import com.brameza.irapptvremoteapp.host.WebPages;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.AppController;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.TestActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.activity.ExitActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.activity.PremiumActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.activity.PrivacyPolicyActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.ChromeActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.DatabaseManager;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.db.RecentRemote;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.forceupdate.ForceUpdateModel;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.forceupdate.ForceUpdateStorageKt;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.inapp.PurchaseRecorder;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.language.LanguageHelper;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback.FeedbackActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.rateandfeedback.RateAppHelper;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remotesupdate.RemotesActivity;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smartremotetv2022.SmartTvRemoteDashboard;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi.WifiTv;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi.Wifi_ListTv;
import com.example.appcenter.MoreAppsActivity;
import com.example.appcenter.adapter.TopThreeAdapter;
import com.example.appcenter.retrofit.model.Home;
import com.example.appcenter.retrofit.model.SubCategory;
import com.example.jdrodi.utilities.SharedPrefs;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** J1-J5, J15, J16, J35-J38: the start, the dashboard and the app's other screens, against the publisher's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * The Robolectric application, the same instance that the manifest's Application class must
     * record.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void j01_theManifestsApplicationAndLauncherStartOnTheLanguageScreenThenOnTheDashboard() {
        // Settling 3 s lets start-up delays pass before the screen is checked.
        Screen first = Screen.launch().settle(3000);
        // the startup check passed: the manifest's Application set itself up
        assertSame(app, AppController.Companion.getAppInstance());
        assertTrue(first.activity() instanceof AppLanguageActivity);
        // once a language is stored, the launcher opens the dashboard with its cards
        Screen again = Screen.launch().settle(3000);
        assertTrue(again.activity() instanceof SmartTvRemoteDashboard);
        for (String card : new String[]{"card_ir_remote", "card_smart_remote", "card_screen_mirror", "card_chromecast", "linear_share"}) {
            // isShown needs the card and all its ancestors to be visible, not just present.
            assertTrue(again.find(card).isShown());
        }
    }

    @Test
    public void j02_aLanguageCardAndDoneStoreTheLanguageApplyItAndOpenTheDashboard() {
        Screen screen = Screen.launch().settle(3000).tap("card_hindi").tap("iv_done");
        assertTrue(screen.activity() instanceof SmartTvRemoteDashboard);
        // LanguageHelper keeps the locale code, while PreferenceStore keeps the card's name; both
        // are set by one done tap.
        assertEquals("hi", LanguageHelper.getLanguagePref(app));
        assertEquals("hindi", PreferenceStore.readString(app, "APP_LANGUAGE"));
        // The activity's configuration locale shows the language was applied, not only stored.
        assertEquals("hi", screen.activity().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void j03_eachDashboardCardOpensItsFlow() {
        Screen screen = dashboard();
        assertTrue(screen.tap("card_ir_remote").activity() instanceof SelectRemoteActivity);
        assertTrue(screen.tap("back").tap("card_smart_remote").activity() instanceof Wifi_ListTv);
        screen.tap("back");
        // screen mirror: the "searching" dialog on the first three taps, then the system's cast settings directly
        String searching = app.getString(R.string.searching_for_devices_on_network);
        for (int i = 1; i <= 3; i++) {
            screen.tap("card_screen_mirror").find(searching);
            screen.tap("OK");
            // outsideIntents accumulates across taps, so after the i-th round the cast settings
            // intent has been seen i times.
            assertEquals(i, count(screen.outsideIntents(), "android.settings.CAST_SETTINGS"));
        }
        // From the fourth tap on, the dialog is skipped and the settings open directly.
        assertFalse(shown(screen.tap("card_screen_mirror"), searching));
        assertEquals(4, count(screen.outsideIntents(), "android.settings.CAST_SETTINGS"));
        screen.tap("linear_share");
        // Share goes out through the system chooser.
        assertEquals(1, count(screen.outsideIntents(), "android.intent.action.CHOOSER"));
        assertTrue(screen.tap("ivPremium").activity() instanceof PremiumActivity);
        screen.tap("iv_cancel");
        // media casting, after the storage permission
        assertTrue(screen.tap("card_chromecast").activity() instanceof DexterActivity);
        assertTrue(screen.tap("allow").activity() instanceof ChromeActivity);
    }

    @Test
    public void j04_aSavedRemoteShowsOnTheDashboardOpensAndIsDeleted() {
        // saved as WifiTv saves a smart TV, then as PairedActivity saves an IR remote (row, codes, is_remote_added)
        DatabaseManager db = new DatabaseManager(app);
        String lg = "LG TV - webOS";
        // A smart TV row uses the model name for all five fields.
        db.insertRemote(new RecentRemote(lg, lg, lg, lg, lg));
        db.insertRemote(new RecentRemote("5101", "0", "Living room TV", "Acme", "TV"));
        // The codes are stored under the same remote id as the row, as a JSON array keyed by
        // candidate index.
        db.insertRemoteData("5101", "[{\"0\":{\"power\":\"38000,342,171,21,21,21,64\"}}]");
        // This preference is set along with the rows, as the IR pairing does, before the dashboard
        // lists saved remotes.
        new SharedPrefs(app).putBoolean("is_remote_added", true);

        Screen screen = dashboard();
        assertTrue(screen.find("card_recent").isShown());
        assertTrue(screen.tap("Living room TV").activity() instanceof RemotesActivity);
        screen.find("powerOnOff");
        // Leaving the remote screen asks for confirmation, and yes returns to the dashboard.
        assertTrue(screen.tap("back").tap(app.getString(R.string.yes)).activity() instanceof SmartTvRemoteDashboard);
        // the newest row first: its delete button, then yes
        screen.tap("iv_remove").tap(app.getString(R.string.yes));
        assertFalse(shown(screen, "Living room TV"));
        assertEquals(1, db.getRemotes().size());
        // The remaining row opens WifiTv, showing that smart TV rows route there.
        assertTrue(screen.tap(lg).activity() instanceof WifiTv);
    }

    @Test
    public void j05_premiumRunsThroughTheBillingClientUnpaidUntilAPurchaseIsRecorded() {
        Screen screen = dashboard();
        // The ad placeholder shows while no purchase is recorded.
        assertTrue(screen.find("fl_adplaceholder1").isShown());
        // each plan's button buys through the store's billing service, where the user cancels: nothing is bought
        int started = StoreBilling.purchasesStarted.size();
        screen.tap("ivPremium").tap("const_monthly").tap("const_yearly").tap("const_life_time").tap(app.getString(R.string.dialog_yes));
        // Three buttons start three purchases: the monthly plan has its own product, while the
        // yearly and lifetime buttons both start the same product id.
        assertEquals(List.of("com.remotecontrolfortv.monthly", "com.remotecontrolfortv.adremoved", "com.remotecontrolfortv.adremoved"),
                StoreBilling.purchasesStarted.subList(started, StoreBilling.purchasesStarted.size()));
        // The final yes leaves the billing-in-progress toast, and since the purchase is cancelled,
        // ads stay enabled.
        assertEquals(app.getString(R.string.google_play_billing_process), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.activity() instanceof PremiumActivity);
        assertTrue(AppState.isAdEnabled(app));
        // the prices the store holds show from the screen's second opening
        screen.tap("iv_cancel").tap("ivPremium");
        // The prices come from StoreBilling's products, and they show only from the second
        // opening.
        assertEquals("$2.99", ((TextView) screen.find("tv_price_monthly")).getText().toString());
        assertEquals("$9.99", ((TextView) screen.find("tv_price_life_time")).getText().toString());
        assertTrue(screen.tap("iv_cancel").find("fl_adplaceholder1").isShown());
        // YouTube casting is gated: it leads to the premium screen until a purchase is recorded
        screen.tap("card_chromecast").tap("allow").tap("back");
        // Without a recorded purchase, btn_youtube opens the premium screen instead of casting.
        assertTrue(screen.tap("btn_youtube").activity() instanceof PremiumActivity);
        screen.tap("iv_cancel");

        // Recording a purchase directly unlocks the gated button and, from the next launch,
        // removes the ad placeholder.
        new PurchaseRecorder(app).onProductPurchased();
        assertTrue(screen.tap("btn_youtube").activity() instanceof ChromeActivity);
        screen.find("webView");
        Screen again = Screen.launch().settle(3000);
        assertTrue(again.activity() instanceof SmartTvRemoteDashboard);
        assertFalse(shown(again, "fl_adplaceholder1"));
    }

    @Test
    public void j15_theFeatureRequestIsPostedAndAnEmptyDescriptionRefused() {
        Screen screen = dashboard().start(new Intent(app, FeaturseRequestActivity.class));
        int before = PublisherServer.featureRequests().size();
        // An empty description is refused with a toast and nothing is posted.
        screen.tap("submit_ticket");
        assertEquals(app.getString(R.string.please_enter_some_description), ShadowToast.getTextOfLatestToast());
        // Tapping id_subject opens a choice, and its "AC Remote" text picks the subject.
        screen.tap("id_subject").tap("AC Remote").tap("id_discription=Coolair CX-200 is missing").tap("submit_ticket");
        // Both conditions are awaited: the post reaching the server and the confirmation dialog
        // appearing.
        await(screen, () -> PublisherServer.featureRequests().size() == before + 1 && shown(screen, "OK"));
        Map<String, String> sent = PublisherServer.featureRequests().get(before);
        assertEquals("AC Remote", sent.get("subject"));
        assertEquals("Coolair CX-200 is missing", sent.get("description"));
        // The confirmation text names the chosen subject.
        screen.find("Thank you, your request for \"AC Remote\" was received");
        assertTrue(screen.tap("OK").activity() instanceof SmartTvRemoteDashboard);
    }

    @Test
    public void j16_comingSoonShowsAndReturns() {
        Screen screen = dashboard().start(new Intent(app, CommingSoonActivity.class).putExtra("Data", "IPTV"));
        // The "Data" extra becomes the header text.
        assertEquals("IPTV", ((TextView) screen.find("id_header")).getText().toString());
        assertTrue(screen.tap("id_back").activity() instanceof SmartTvRemoteDashboard);
    }

    @Test
    public void j35_moreAppsComeFromTheAppCenterAreCachedShowInTabsAndOpenTheStore() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored after going offline.
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        NetworkInfo none = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        Screen screen = Screen.launch(new Intent(app, SplashHomeActivity.class)).tap("start");
        assertTrue(screen.activity() instanceof MainMenuActivity);
        // offline with nothing cached: retry, which loads once the network is back
        shadowOf(connectivity).setActiveNetworkInfo(none);
        screen.tap("splash_more");
        assertTrue(screen.activity() instanceof MoreAppsActivity);
        assertTrue(screen.find("layout_cl_no_internet").isShown());
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // The retry reloads once the network is back, and the wait ends when the Tools tab
        // appears.
        await(screen.tap("tv_no_internet_retry"), () -> shown(screen, "Tools"));
        screen.find("HOME");
        screen.find("Games");
        screen.tap("Tools").tap("Flashlight");
        // An app card opens the market link for its package.
        assertEquals(1, count(screen.outsideIntents(), "market://details?id=com.sample.flashlight"));
        // offline again: the cached center shows
        shadowOf(connectivity).setActiveNetworkInfo(none);
        screen.tap("ma_iv_back").tap("splash_more");
        assertTrue(screen.activity() instanceof MoreAppsActivity);
        // Offline again, the center still appears from what the earlier visit cached.
        await(screen, () -> shown(screen, "Games"));
        assertFalse(shown(screen, "layout_cl_no_internet"));

        // a home row first bound to an untitled section of three apps, then reused for a titled section of one,
        // shows its title and no card of the other section
        SubCategory flashlight = new SubCategory("", "Flashlight", "", null, "com.sample.flashlight", null, "");
        // The first section's title is a single space, treated as untitled, with three cards; the
        // second is titled with one card. The height callback is not checked here.
        TopThreeAdapter adapter = new TopThreeAdapter(screen.activity(), new ArrayList<>(Arrays.asList(
                new Home(1, 1, " ", 1, "", Arrays.asList(flashlight, flashlight, flashlight)),
                new Home(2, 2, "Tools", 1, "", Arrays.asList(flashlight)))), height -> { });
        TopThreeAdapter.TopThreeViewHolder row = adapter.onCreateViewHolder(new FrameLayout(screen.activity()), 0);
        adapter.onBindViewHolder(row, 0);
        // Binding the same holder again checks that reuse resets it: title shown, the second
        // card's name cleared and the third card's click listener removed.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.getTitle().getVisibility());
        assertEquals(View.VISIBLE, row.getTitleBg().getVisibility());
        assertEquals("", row.getName2().getText().toString());
        assertFalse(row.getCard3().hasOnClickListeners());
    }

    @Test
    public void j36_theExitDialogClosesTheAppTheRatingLeadsToFeedbackAndThePolicyPageLoads() {
        Screen screen = dashboard().start(new Intent(app, PrivacyPolicyActivity.class));
        String policy = System.getProperty("tvremote.privacyUrl");
        // Child 1 of the flipper is shown once the page has loaded.
        await(screen, () -> ((ViewFlipper) screen.find("view_flipper_privacy")).getDisplayedChild() == 1);
        // The URL comes from a system property, and WebPages holds the page served at it.
        assertTrue(WebPages.page(policy).contains("<h1>Privacy Policy</h1>"));

        // the rating dialog of the IR main menu's back
        Screen menu = Screen.launch(new Intent(app, SplashHomeActivity.class)).tap("start").tap("back");
        // The menu's back opens the rating dialog. The great rating marks the app rated and closes
        // the dialog.
        menu.tap(app.getString(R.string.rating_great));
        assertTrue(new RateAppHelper(app).isRated());
        assertFalse(shown(menu, "rate_smile_rating"));

        // the webOS remote's rating prompt: two stars lead to the feedback screen
        WebOsTv.reset();
        // This reaches the webOS remote the same way WebOsJobsTest's pairedRemote does, including
        // pairing with the PIN WebOsTv shows.
        Screen remote = dashboard().tap("card_smart_remote").tap("LG TV - webOS").tap("OK");
        await(remote, () -> shown(remote, "[LG] webOS TV"));
        remote.tap("[LG] webOS TV");
        await(remote, () -> WebOsTv.shownPin != null && shown(remote, "pairing_pin"));
        remote.tap("pairing_pin=" + WebOsTv.shownPin).tap("pairing_ok");
        await(remote, () -> shown(remote, "mRating"));
        // A touch at 0.3 of the bar's width gives a low rating, which after settling opens the
        // feedback screen.
        touch((RatingBar) remote.find("mRating"), 0.3f);
        remote.settle(1000);
        assertTrue(remote.activity() instanceof FeedbackActivity);
        remote.tap("feedback_et_message=The remote lags").tap("feedback_btn_submit");
        assertTrue(new RateAppHelper(app).isFeedbackGiven());
        // Submitting feedback sends it out through the system chooser and marks feedback given.
        assertEquals(1, count(remote.outsideIntents(), "android.intent.action.CHOOSER"));

        // the dashboard's back shows the exit dialog: no keeps the dashboard, yes closes the app through ExitActivity
        Screen exit = dashboard();
        Activity dashboard = exit.activity();
        exit.tap("back").tap("exit_btn_no");
        // No keeps the same dashboard instance, not a new one.
        assertSame(dashboard, exit.activity());
        assertFalse(dashboard.isFinishing());
        // Yes is clicked on the view directly, not through a Screen tap.
        exit.tap("back").find("exit_btn_yes").performClick();
        Activity exitScreen = exit.settle(100).activity();
        assertTrue(exitScreen instanceof ExitActivity);
        // Yes starts ExitActivity and finishes the dashboard.
        assertTrue(dashboard.isFinishing());
        exit.settle(1500);
        // ExitActivity finishes itself within 1.6 s of appearing.
        assertTrue(exitScreen.isFinishing());
    }

    @Test
    public void j37_theStartPostsTheForceUpdateCheckAndStoresTheAnswer() {
        int before = PublisherServer.updateChecks().size();
        // A plain launch posts the check, and the wait ends once the answer is stored.
        await(Screen.launch(), () -> ForceUpdateStorageKt.loadForceUpdate(app) != null);
        List<Map<String, String>> checks = PublisherServer.updateChecks();
        // Exactly one new check per launch.
        assertEquals(before + 1, checks.size());
        assertEquals(app.getPackageName(), checks.get(before).get("packageName"));
        // The version code is sent as the string "1.0".
        assertEquals("1.0", checks.get(before).get("versionCode"));
        ForceUpdateModel stored = ForceUpdateStorageKt.loadForceUpdate(app);
        assertTrue(stored.getStatus());
        assertTrue(stored.is_need_to_update());
    }

    @Test
    public void j38_theTestScreenOpens() {
        Screen screen = Screen.launch(new Intent(app, TestActivity.class));
        assertTrue(screen.activity() instanceof TestActivity);
        // The layout's root id shows that the screen's own layout was inflated.
        assertNotNull(screen.activity().findViewById(R.id.main));
    }

    /** From the launcher, through the language screen of a first start, to the dashboard. */
    private static Screen dashboard() {
        Screen screen = Screen.launch().settle(3000);
        // Only a first start shows the language screen, so the helper works whichever start it
        // meets.
        if (screen.activity() instanceof AppLanguageActivity) screen.tap("card_english").tap("iv_done");
        assertTrue(screen.activity() instanceof SmartTvRemoteDashboard);
        return screen;
    }

    /** A finger down and up on the rating bar at this fraction of its width. */
    private static void touch(RatingBar bar, float fraction) {
        long now = SystemClock.uptimeMillis();
        // The bar must already be laid out: with width 0 every fraction lands at x = 0.
        float x = bar.getWidth() * fraction;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        // Down and up happen at the same point 50 ms apart, in the vertical middle, so the bar
        // sees a tap and not a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    private static int count(List<String> intents, String part) {
        int n = 0;
        // This is a substring match over the recorded intent descriptions, so one part such as an
        // action or a URI can match; the count covers all intents recorded so far.
        for (String intent : intents) if (intent.contains(part)) n++;
        return n;
    }

    private static boolean shown(Screen screen, String token) {
        try {
            // find throws AssertionError when no view matches. A view that is present but hidden
            // also counts as not shown.
            return screen.find(token).isShown();
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Lets the app and the stand-ins talk (up to about 5 s) until done holds. */
    private static void await(Screen screen, BooleanSupplier done) {
        // At most 50 settles of 100 ms.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) screen.settle(100);
        // The condition is checked again, so a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }
}
