package com.brameza.irapptvremoteapp.aaKhichdi.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the full-screen in-house ad that the start screen opens over the main menu. Ads are
 * not rebuilt here: there is no ad to show, so the screen closes at once and the menu below shows.
 */
public class FullScreenAdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
