/*
 * Shows the apps installed on the connected TV and launches the one the user taps. Each onResume
 * subscribes to the running app, when the TV supports it, and requests the launch points, which
 * are parsed into AppItems in the adapter. onPause and onDestroy unsubscribe and empty the
 * adapter, so the list is fetched again on every return to the screen. A tap closes the previous
 * LaunchSession and launches the chosen app, and the callback stores the new session for the next
 * tap. A native ad is loaded only when AppState enables ads.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.connectsdk.core.AppInfo;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;
import com.example.app.ads.helper.NativeAdsSize;
import com.example.app.ads.helper.NativeAdvancedModelHelper;
import com.google.gson.Gson;
import com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity to show list of applications found in TV (LG WebOS TV)
 */
public class AppsList extends Activity {

    public ListView appListView;

    public ImageAdapter adapter;
    public TextView emptyView;
    ServiceSubscription<Launcher.AppInfoListener> appSubscription;
    /**
     * Set only by AppLaunchCallback, and closed before the next launch, so only the latest
     * launched app is tracked.
     */
    LaunchSession launchSession;

    public void setLaunchSession(LaunchSession session) {
        launchSession = session;
    }

    private void onBackClicked(View v) {
        finish();
    }

    // initializing activity components. e.g : listview, native ad and back button
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_list);
        appListView = (ListView) findViewById(R.id.appListView);
        adapter = new ImageAdapter(this, R.layout.app_item);
        appListView.setAdapter(adapter);
        appListView.setOnItemClickListener(new AppItemClickListener());
        LinearLayout bannerAdContainer = findViewById(R.id.adsContainer);
        emptyView = (TextView) findViewById(R.id.tv_no_found);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        AppUtils.logOpenEvent(this, "AppListLG");
        // With ads disabled the container is INVISIBLE rather than GONE, so it still takes its
        // layout space.
        if (!AppState.isAdEnabled(this)) {
            bannerAdContainer.setVisibility(View.INVISIBLE);
        } else {
            bannerAdContainer.setVisibility(View.VISIBLE);
            NativeAdvancedModelHelper obj = new NativeAdvancedModelHelper(this);
            obj.loadNativeAdvancedAd(NativeAdsSize.Medium, frameLayout, null, true, false, b -> null, () -> {
                return null;
            });
        }

        final ImageView ivMore = findViewById(R.id.id_back);
        ivMore.setOnClickListener(this::onBackClicked);

    }

    // cleaning resources by unsubscribing and clearing the adapter
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appSubscription != null) {
            appSubscription.unsubscribe();
        }
        // Emptying the adapter here, and again in onPause, is why onResume requests the list
        // again.
        adapter.clear();
    }

    // cleaning resources by unsubscribing and clearing the adapter
    @Override
    public void onPause() {
        super.onPause();

        if (appSubscription != null) {
            appSubscription.unsubscribe();
        }
        adapter.clear();
    }

    // requesting the list of applications from the TV, if the TV has the capability to provide the data
    @Override
    public void onResume() {
        super.onResume();

        // Without a connected device nothing is requested, and the empty view keeps whatever
        // visibility the layout gives it.
        if (WifiTv.getConnectedDevice() != null) {
            if (WifiTv.getConnectedDevice().hasCapability("Launcher.RunningApp.Subscribe")) {
                appSubscription = WifiTv.getLauncher().subscribeRunningApp(new AppInfoSubscriber());
            }

            if (WifiTv.getConnectedDevice().hasCapability("Launcher.App.List")) {
                WifiTv.getLauncher().getLaunchPoints(new WebOSTVService.LaunchPointsListener() {
                    @Override
                    public void onError(ServiceCommandError error) {      }
                    @Override
                    public void onSuccess(JSONArray apps) {

                        String data = new Gson().toJson(apps);
                        Log.e("TAG", "onSuccess: data == > " + data);
                        // Clearing first means a repeated response replaces the list instead of
                        // appending duplicates.
                        adapter.clear();
                        for (int i = 0; i < apps.length(); i++) {
                            try {
                                JSONObject app_obj = apps.getJSONObject(i);

                                String data_1 = new Gson().toJson(app_obj);
                                Log.e("TAG", "onSuccess: " + data_1);
                                // getString throws JSONException when a key is missing, so an
                                // entry without id, title or icon is skipped and the loop goes on
                                // with the next one.
                                String id = app_obj.getString("id");
                                String title = app_obj.getString("title");
                                String icon = app_obj.getString("icon");
                                AppItem app = new AppItem(id, title, icon);
                                adapter.add(app);
                                // Sorting runs after each add; the final order is the same as a
                                // single sort after the loop, only with more work.
                                adapter.sortByTitle();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The empty view is shown when no entry parsed, including when the TV
                        // returned an empty array.
                        if (adapter.getCount() > 0) {
                            emptyView.setVisibility(View.GONE);
                            appListView.setVisibility(View.VISIBLE);
                        }
                        else {
                            emptyView.setVisibility(View.VISIBLE);
                            appListView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    // implementation of AppInfo listener to update the adapter with running application information
    class AppInfoSubscriber implements Launcher.AppInfoListener {

        @Override
        public void onError(ServiceCommandError error) {
        }

        @Override
        public void onSuccess(AppInfo appInfo) {
            // Passes the id of the app currently running on the TV to the adapter and redraws the
            // visible rows.
            adapter.setQuery(appInfo.getId());
            adapter.notifyDataSetChanged();
        }
    }

    // application icon click listener, launches the application
    class AppItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The earlier app's session is closed with no listener, so its result is not observed.
            if (launchSession != null) {
                launchSession.close(null);
            }

            AppInfo appInfo = new AppInfo();
            // Only the id is filled in; the launcher gets no title or icon.
            appInfo.setId(adapter.getItem(position).id);

            WifiTv.getLauncher().launchAppWithInfo(appInfo, null, new AppLaunchCallback());
        }

        // callback function when the application launched
        class AppLaunchCallback implements Launcher.AppLaunchListener {

            @Override
            public void onError(ServiceCommandError error) {
            }

            @Override
            public void onSuccess(LaunchSession appSession) {
                setLaunchSession(appSession);
            }

        }
    }
}
