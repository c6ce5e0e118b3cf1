/*
 * First calls RemoteIntentResolver directly with model names. Then it drives the app's screens
 * with Screen taps against WebOsTv and reads the results from toasts, from WifiTv's connected
 * device and from WebOsTv's static fields.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.host.Host;
import com.brameza.irapptvremoteapp.host.Screen;
import com.brameza.irapptvremoteapp.host.WebOsTv;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.activity.RemoteActivity_Android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the webOS remote's jobs rest on: which remote a model name opens, and the PIN the TV must accept. */
@RunWith(RobolectricTestRunner.class)
public class WebOsRemoteRulesTest {

    @Test
    public void modelNamesRouteToTheAndroidRemoteToNoneForRokuAndTizenAndElseToTheWebOsRemote() {
        RemoteIntentResolver resolver = new RemoteIntentResolver(RuntimeEnvironment.getApplication());
        // The component's class name shows which activity the returned intent would open.
        assertEquals(RemoteActivity_Android.class.getName(), resolver.resolveRemoteIntent("Android TV Remote").getComponent().getClassName());
        assertNull(resolver.resolveRemoteIntent("TCL TV - Roku"));
        assertNull(resolver.resolveRemoteIntent("Samsung Smart TV - Tizen"));
        assertEquals(WifiTv.class.getName(), resolver.resolveRemoteIntent("LG TV - webOS").getComponent().getClassName());
    }

    @Test
    public void aShortPinIsRefusedOnThePhoneAndAWrongPinFailsThePairing() {
        Host.start();
        // WebOsTv's fields are static and are read below, so they are reset first.
        WebOsTv.reset();
        Screen screen = Screen.launch().settle(3000).tap("card_english").tap("iv_done").tap("card_smart_remote")
                .tap("LG TV - webOS").tap("OK").tap("wait").tap("[LG] webOS TV");
        // After the TV is picked, the PIN the TV shows equals its pin, so pairing has begun.
        assertEquals(WebOsTv.pin, WebOsTv.shownPin);

        // A four-digit PIN is refused on the phone with a toast, and shownPin stays unchanged, so
        // the TV's pairing is still open.
        screen.tap("pairing_pin=4821").tap("pairing_ok");
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.please_enter_valid_text), ShadowToast.getTextOfLatestToast());
        assertEquals(WebOsTv.pin, WebOsTv.shownPin);

        // Eight digits pass the phone's check, but the value differs from the TV's pin, so the TV
        // refuses it.
        screen.tap("pairing_pin=00000000").tap("pairing_ok").tap("wait");
        assertEquals("Failed to Connected", ShadowToast.getTextOfLatestToast());
        // The failed pairing leaves no connected device, clears the PIN the TV showed and leaves
        // no request recorded.
        assertNull(WifiTv.getConnectedDevice());
        assertNull(WebOsTv.shownPin);
        assertTrue(WebOsTv.requests.isEmpty());
    }
}
