package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.activity;

import com.brameza.irapptvremoteapp.host.Host;
import com.brameza.irapptvremoteapp.host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteActivityAndroidRulesTest {

    /** Wi-Fi has started the client service before the remote opens: picking the TV replaces it and pairing starts. */
    @Test
    public void aTvPickedWhileWifiHasStartedTheClientServiceGetsItsPairing() {
        Host.start();
        Screen screen = Screen.launch().settle(3000).tap("wifi:off").tap("wifi:on");
        for (String tap : "card_english,iv_done,card_smart_remote,Philco - Android,OK,Stand-in Android TV".split(",")) screen.tap(tap);
        screen.find("pairing_pin");
    }
}
