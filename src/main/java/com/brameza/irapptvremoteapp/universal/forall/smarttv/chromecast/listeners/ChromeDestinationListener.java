/*
 * Navigation listener that resets the ChromeActivity chrome on every destination change. It sets
 * the back-arrow toolbar icon and expands the app bar without animation. It writes into the view
 * model's isBusy whether the destination is the cast control screen. The ads layout is shown only
 * away from the home screen and only when premium is not unlocked, and the options menu is
 * invalidated last.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.util.TextUtils2;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.PremiumManager;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.ChromeActivity;

public final class ChromeDestinationListener implements NavController.OnDestinationChangedListener {
  public final ChromeActivity activity;

  public ChromeDestinationListener(ChromeActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
    ChromeActivity.getBinding(this.activity).toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
    ChromeActivity.getBinding(this.activity).appBarLayout.setExpanded(true, false);
    Boolean castControlShown;
    if (destination.getId() != R.id.cast_control_fragment) {
      // isBusy becomes true only for cast_control_fragment and false for every other destination.
      MutableLiveData<Boolean> castControlState = this.activity.getViewModel().isBusy;
      castControlShown = false;
      castControlState.setValue(castControlShown);
    } else {
      MutableLiveData<Boolean> castControlState = this.activity.getViewModel().isBusy;
      castControlShown = true;
      castControlState.setValue(castControlShown);
    }

    int adVisibility;
    if (destination.getId() != R.id.home_fragment) {
      View adContainer = ChromeActivity.getBinding(this.activity).adsLayout;
      if (TextUtils2.isPremiumUnlocked(PremiumManager.holder)) {
        // 8 is View.GONE and 0 is View.VISIBLE, so ads are hidden once premium is unlocked.
        adVisibility = 8;
      } else {
        adVisibility = 0;
      }

      adContainer.setVisibility(adVisibility);
    } else {
      View adContainer = ChromeActivity.getBinding(this.activity).adsLayout;
      // The home screen always hides ads, whatever the premium state.
      adContainer.setVisibility(8);
    }

    // Makes the activity prepare its options menu again for the new destination.
    this.activity.invalidateOptionsMenu();
  }
}
