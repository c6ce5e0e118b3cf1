/*
 * Runs the home screen: it shows the user's favourite devices in a list, hides that list's
 * container when there are none, and opens the Wi-Fi TV list when the smart-remote row is tapped.
 * onCreate binds the views and the favourite database into static fields and runs the TV table
 * seeding by constructing TvListDbHelper. It then fills the list. onResume refreshes the
 * ad-removal flags kept on _LogoScreen and fills the list again, so changes made on other screens
 * show on return. The brand list is a static ArrayList that is cleared and rebuilt on each create
 * and resume.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.PhilcoSmartTv.irappTvRemoteApp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class _FirstScreen extends Activity {
	/**
	 * These static view and database references are shared by every instance and by the static
	 * refreshDeviceList; they point at whichever instance last ran onCreate, so refreshDeviceList
	 * must not run before an onCreate has assigned them.
	 */
	private static LinearLayout favouriteLayout;
	static FavouriteDbHelper repository;
	static ListView favouriteList;
	/**
	 * Banner containers are checked for null in onResume and are hidden only when both have been
	 * assigned.
	 */
	RelativeLayout adBannerTop;
	/**
	 * Public and static, so it outlives any single instance; loadBrands only appends to it, so it
	 * is cleared before each refill.
	 */
	public static ArrayList<SelectableItem> brands = new ArrayList<>();
	LinearLayout adBannerBottom;

	private void openWifiRemote(View v){
		// Starts the Wi-Fi model list on top of this screen; this activity is not finished, so
		// Back returns here.
		Intent mainIntent = new Intent(_FirstScreen.this, Wifi_ListTv.class);
		startActivity(mainIntent);

		Bundle params = new Bundle();
		params.putString("item_id", "Wifi_Remote");
		params.putString("content_type", "fs_Wifi_button");
	}

	/**
	 * Reloads the favourites for keyword from the shared repository. An empty result sets the
	 * container INVISIBLE, which hides it but keeps its layout space, unlike GONE.
	 */
	public static void refreshDeviceList(Context ctx, String keyword) {
		List<FavouriteItem> devices;
		devices = repository.searchFavourites(keyword);

		if(devices.size()>0){
			favouriteLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			favouriteLayout.setVisibility(View.INVISIBLE);
		}
		// A new adapter is built on every call instead of updating the old one, so the list shows
		// exactly the latest query result.
		favouriteList.setAdapter(new ModelListAdapter((ctx), devices, true));

	}


	/**
	 * Appends the fixed brand names in order and returns the same static list, not a copy; calling
	 * it twice without clearing lists each brand twice.
	 */
	public ArrayList<SelectableItem> loadBrands() {
		brands.add(new SelectableItem("Acer"));
		brands.add(new SelectableItem("Admiral"));
		brands.add(new SelectableItem( "Aiwa"));
		brands.add(new SelectableItem("Akai"));
		brands.add(new SelectableItem("Alba"));
		brands.add(new SelectableItem("AOC"));
		brands.add(new SelectableItem("Apex"));
		brands.add(new SelectableItem("ASUS"));
		brands.add(new SelectableItem("Atec"));
		brands.add(new SelectableItem("Atlanta DTH/STB"));
		brands.add(new SelectableItem("AudioSonic"));
		brands.add(new SelectableItem("AudioVox"));
		brands.add(new SelectableItem("Bahun"));
		brands.add(new SelectableItem("BBK"));
		brands.add(new SelectableItem("Beko"));
		brands.add(new SelectableItem("BGH"));
		brands.add(new SelectableItem("Blaupunkt"));
		brands.add(new SelectableItem("Broksonic"));
		brands.add(new SelectableItem("Bush"));
		brands.add(new SelectableItem("CCE"));
		brands.add(new SelectableItem("Changhong"));
		brands.add(new SelectableItem("Challenger STB"));
		brands.add(new SelectableItem("Challenger TV"));
		brands.add(new SelectableItem( "Coby"));
		brands.add(new SelectableItem("Colby"));
		brands.add(new SelectableItem( "Comcast STB"));
		brands.add(new SelectableItem("Condor"));
		brands.add(new SelectableItem("Continental"));
		brands.add(new SelectableItem("Daewoo"));
		brands.add(new SelectableItem("Dell"));
		brands.add(new SelectableItem("Denon"));
		brands.add(new SelectableItem("Dick Smith"));
		brands.add(new SelectableItem("Durabrand"));
		brands.add(new SelectableItem("Dynex"));
		brands.add(new SelectableItem("Ecco"));
		brands.add(new SelectableItem("EchoStar STB"));
		brands.add(new SelectableItem("Elekta"));
		brands.add(new SelectableItem("Element"));
		brands.add(new SelectableItem("Emerson"));
		brands.add(new SelectableItem("Fujitsu"));
		brands.add(new SelectableItem("Funai"));
		brands.add(new SelectableItem("GoldMaster STB"));
		brands.add(new SelectableItem("GoldStar"));
		brands.add(new SelectableItem("Grundig"));
		brands.add(new SelectableItem("Haier"));
		brands.add(new SelectableItem("Hisense"));
		brands.add(new SelectableItem("Hitachi"));
		brands.add(new SelectableItem("Horizon STB"));
		brands.add(new SelectableItem("Humax"));
		brands.add(new SelectableItem("Hyundai"));
		brands.add(new SelectableItem("Ilo"));
		brands.add(new SelectableItem("Insignia"));
		brands.add(new SelectableItem("ISymphony"));
		brands.add(new SelectableItem("Jensen"));
		brands.add(new SelectableItem("JVC"));
		brands.add(new SelectableItem( "Kendo"));
		brands.add(new SelectableItem("Kogan"));
		brands.add(new SelectableItem( "Kolin"));
		brands.add(new SelectableItem("Konka"));
		brands.add(new SelectableItem("LG"));
		brands.add(new SelectableItem( "Logik"));
		brands.add(new SelectableItem("Loewe"));
		brands.add(new SelectableItem("Magnavox"));
		brands.add(new SelectableItem("Mascom"));
		brands.add(new SelectableItem("Medion STB"));
		brands.add(new SelectableItem("Medion TV"));
		brands.add(new SelectableItem("Micromax"));
		brands.add(new SelectableItem("Mitsai"));
		brands.add(new SelectableItem("Mitsubishi"));
		brands.add(new SelectableItem("Mystery"));
		brands.add(new SelectableItem("NEC"));
		brands.add(new SelectableItem("Next STB"));
        brands.add(new SelectableItem("Nexus"));
		brands.add(new SelectableItem("NFusion STB"));
		brands.add(new SelectableItem("Nikai"));
		brands.add(new SelectableItem("Niko"));
		brands.add(new SelectableItem("Noblex"));
		brands.add(new SelectableItem("OKI"));
		brands.add(new SelectableItem("Olevia"));
		brands.add(new SelectableItem("Onida"));
		brands.add(new SelectableItem("Orange STB"));
		brands.add(new SelectableItem("Orion"));
		brands.add(new SelectableItem("Palsonic"));
		brands.add(new SelectableItem("Panasonic"));
		brands.add(new SelectableItem("Philco"));
		brands.add(new SelectableItem("PHILIPS"));
		brands.add(new SelectableItem("Pioneer"));
		brands.add(new SelectableItem("Polaroid"));
		brands.add(new SelectableItem("Polytron"));
		brands.add(new SelectableItem( "Prima"));
		brands.add(new SelectableItem( "Promac"));
		brands.add(new SelectableItem( "Proscan"));
		brands.add(new SelectableItem("RCA"));
		brands.add(new SelectableItem( "Reliance STB"));
		brands.add(new SelectableItem("Rubin"));
		brands.add(new SelectableItem("Saba"));
		brands.add(new SelectableItem("SAMSUNG"));
		brands.add(new SelectableItem( "Sansui"));
		brands.add(new SelectableItem("Sanyo"));
		brands.add(new SelectableItem("Scott"));
		brands.add(new SelectableItem( "SEG"));
		brands.add(new SelectableItem("Seiki"));
		brands.add(new SelectableItem("SHARP"));
		brands.add(new SelectableItem("Shivaki"));
		brands.add(new SelectableItem("Singer"));
		brands.add(new SelectableItem("Sinotec"));
		brands.add(new SelectableItem("Skyworth"));
		brands.add(new SelectableItem("Soniq"));
		brands.add(new SelectableItem("SONY"));
		brands.add(new SelectableItem("Supra"));
		brands.add(new SelectableItem( "Sylvania"));
		brands.add(new SelectableItem("Symphonic"));
		brands.add(new SelectableItem( "TataSKY STB"));
		brands.add(new SelectableItem( "TelStar STB"));
		brands.add(new SelectableItem("TCL"));
		brands.add(new SelectableItem("Teac"));
		brands.add(new SelectableItem("Technika"));
		brands.add(new SelectableItem("Telefunken"));
		brands.add(new SelectableItem("Thomson"));
		brands.add(new SelectableItem("Toshiba"));
		brands.add(new SelectableItem("Venturer"));
		brands.add(new SelectableItem("Veon"));
		brands.add(new SelectableItem("Vestel"));
		brands.add(new SelectableItem("Videocon"));
		brands.add(new SelectableItem("Videocon STB"));
		brands.add(new SelectableItem("Viore"));
		brands.add(new SelectableItem("Vivax"));
		brands.add(new SelectableItem("Vizio"));
		brands.add(new SelectableItem("VU"));
		brands.add(new SelectableItem("UMC"));
		brands.add(new SelectableItem("Wansa"));
		brands.add(new SelectableItem("Westinghouse"));
		brands.add(new SelectableItem( "Wharfedale"));
		brands.add(new SelectableItem("Zenith"));

		return brands;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		SharedPreferences prefs = getSharedPreferences("SelectThemePrefsFile", 0);
		// Only the size bits of screenLayout are kept. The constant 4 equals
		// SCREENLAYOUT_SIZE_XLARGE, and for any smaller size the requested orientation is left
		// untouched.
		int screenSize = getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;

		if (screenSize == 4)  //If screen isXLarge
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		// The orientation request above runs before super.onCreate and setContentView, so the
		// layout is inflated after it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_screen);
		new Random();
		// Cleared first because brands is static and may still hold entries from an earlier
		// instance; without this the list would grow on each launch.
		brands.clear();
		new FavouriteListAdapter(this,loadBrands());

		try {
			// An exception from the package manager query is logged and onCreate carries on.
			this.getApplicationContext().getPackageManager()
					.hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("fs_hasIR_exception", String.valueOf(e));
		}

		SharedPreferences rate_us_pref = getSharedPreferences("smart_rate_us", 0);
		int smart_rate_us = rate_us_pref.getInt("smart_rate_us_id", 0);

		SharedPreferences rate_us_pref_android = getSharedPreferences("android_rate_us", 0);
		int android_rate_us = rate_us_pref_android.getInt("android_rate_us_id", 0);

		SharedPreferences rate_us_pref_roku = getSharedPreferences("roku_rate_us", 0);
		int roku_rate_us = rate_us_pref_roku.getInt("roku_rate_us_id", 0);

		SharedPreferences rate_us_pref_sony = getSharedPreferences("sony_rate_us", 0);
		int sony_rate_us = rate_us_pref_sony.getInt("sony_rate_us_id", 0);

		SharedPreferences rate_us_pref_vizio = getSharedPreferences("vizio_rate_us", 0);
		int vizio_rate_us = rate_us_pref_vizio.getInt("vizio_rate_us_id", 0);

		SharedPreferences rate_us_pref_samsung = getSharedPreferences("samsung_rate_us", 0);
		int samsung_rate_us = rate_us_pref_samsung.getInt("samsung_rate_us_id", 0);

		// Views are bound before refreshDeviceList runs, because that method writes to
		// favouriteList and favouriteLayout.
		favouriteList = findViewById(R.id.listview_favourite_devices);
		favouriteLayout = findViewById(R.id.ll_listview_fs);
		// Constructing the helper runs its seeding check, filling the TV table with defaults when
		// it has too few rows.
		TvListDbHelper tvListRepository = new TvListDbHelper(this);
		// repository must be set before the refreshDeviceList call below, which reads it.
		repository = new FavouriteDbHelper(this);
		// Fills the list once at creation with an empty keyword; onResume, which follows onCreate,
		// repeats the same call.
		refreshDeviceList(this, "");
		findViewById(R.id.my_favourites).setOnClickListener((View v) -> {

		});
		// Tapping the smart-remote row opens the Wi-Fi model list.
		findViewById(R.id.rl_select_smart_remote).setOnClickListener((View v) -> openWifiRemote(v));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onResume() {
		// Re-reads both ad-removal flags into _LogoScreen's static fields on every resume, so a
		// change saved while another screen was open takes effect here; both default to false when
		// never saved.
		_LogoScreen.nativeAdsRemoved = getSharedPreferences("utrc_tv_remove_native_ads", MODE_PRIVATE).getBoolean("utrc_tv_remove_native_ads_id", false);
		_LogoScreen.interstitialAdsRemoved = getSharedPreferences("utrc_tv_remove_interstitial_ads", MODE_PRIVATE).getBoolean("utrc_tv_remove_interstitial_ads_id", false);
		Log.d("log_ad_all", String.valueOf(_LogoScreen.nativeAdsRemoved));
		Log.d("log_ad_interstitial", String.valueOf(_LogoScreen.interstitialAdsRemoved));
		// Banners are hidden only when native ads are removed and both banner views exist; GONE
		// also frees their layout space.
		if(_LogoScreen.nativeAdsRemoved && adBannerTop != null && adBannerBottom != null){
			adBannerTop.setVisibility(View.GONE);
			adBannerBottom.setVisibility(View.GONE);
		}
		// Refreshing on resume picks up favourites added or removed on other screens.
		refreshDeviceList(this, "");

		// Same clear-then-reload step as in onCreate, so resuming does not duplicate the brands.
		brands.clear();
		new FavouriteListAdapter(this,loadBrands()).notifyDataSetChanged();


		SharedPreferences rate_us_pref = getSharedPreferences("smart_rate_us", 0);
		int smart_rate_us = rate_us_pref.getInt("smart_rate_us_id", 0);
		SharedPreferences rate_us_pref_android = getSharedPreferences("android_rate_us", 0);
		int android_rate_us = rate_us_pref_android.getInt("android_rate_us_id", 0);
		SharedPreferences rate_us_pref_roku = getSharedPreferences("roku_rate_us", 0);
		int roku_rate_us = rate_us_pref_roku.getInt("roku_rate_us_id", 0);
		SharedPreferences rate_us_pref_sony = getSharedPreferences("sony_rate_us", 0);
		int sony_rate_us = rate_us_pref_sony.getInt("sony_rate_us_id", 0);
		Log.d("rate", String.valueOf(sony_rate_us));

		// super.onResume runs last, after all refresh work; Android requires the call, and leaving
		// it out throws SuperNotCalledException.
		super.onResume();
	}
}
