/*
 * Callbacks HomeKeyWatcher fires for home and recent-apps presses.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.activity;

public interface HomeKeyListener {
    void onRecentAppsPressed();

    void onHomePressed();
}
