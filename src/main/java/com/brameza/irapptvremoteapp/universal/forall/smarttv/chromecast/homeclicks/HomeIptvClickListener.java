/*
 * Handles a click on the home screen's IPTV entry. It logs an open event with the fragment's
 * context, then uses the navigation controller found from the clicked view to open the IPTV
 * destination, passing a bundle with the localized menu title under the "title" key.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.homeclicks;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.Navigation;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.home.HomeFragment;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils;

import kotlin.Pair;

public final class HomeIptvClickListener implements View.OnClickListener {
    public final HomeFragment homeFragment;

    public HomeIptvClickListener(HomeFragment homeFragment) {
        super();
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.logOpenEvent(this.homeFragment.requireContext(), "IPTVFragment");
        // The title is read from string resources at click time, so it follows the current locale,
        // and the destination can read it back by the "title" key.
        Pair<String, String> titlePair = new Pair<>("title", this.homeFragment.getString(R.string.menu_iptv));
        Bundle bundle = BundleKt.bundleOf(titlePair);
        Navigation.findNavController(view).navigate(R.id.iptv_fragment, bundle);
    }
}
