/*
 * Shows the endpoints found by DiscoveryManager2 in a list and switches the screen between that
 * list, a searching overlay and a no-Wi-Fi overlay. Discovery events arrive on other threads and
 * are posted to the UI thread as tasks that edit the hubs list, which the adapter shares. Those
 * tasks then call updateState and notify the host. The host activity must implement
 * HubSelectListener. onStart creates the finder and onResume registers a connectivity receiver and
 * restarts discovery; onPause and onStop undo those steps. A clicked entry is stored in the static
 * selected field and passed to the host.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.discovery.DiscoveryManager2;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.discovery.NetworkUtils;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.discovery.ServiceEndpoint;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HubListFragment extends Fragment {
    /**
     * Last endpoint the user clicked, static so other classes can read it; null until a first
     * click.
     */
    public static ServiceEndpoint selected;
    DiscoveryManager2 finder;
    ArrayAdapter<ServiceEndpoint> adapter;
    ListView listView;
    TextView titleView;
    RelativeLayout container;
    HubSelectListener listener;

    View noDevicesOverlay;
    TextView noDevicesHint;
    TextView noDevicesStatus;
    View noWifiOverlay;
    WifiManager wifiManager;
    Button noWifiButton;

    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same listener instance is passed to the finder on every restart in refresh.
     */
    HubChangeListener hubListener = new HubChangeListener();

    /**
     * Backing list for the adapter, changed only by the UI-thread hub tasks below.
     */
    ArrayList<ServiceEndpoint> hubs = new ArrayList<ServiceEndpoint>();

    public HubListFragment() {
        new HubComparator();
    }

    private class HubChangeListener extends DiscoveryManager2.DiscoveryListener {

        @Override
        public void onDiscoveryStarted() {

        }

        @Override
        public void onDiscoveryStopped() {

        }

        @Override
        public void onDiscoveryError(int errorCode) {

        }

        @Override
        public void onFound(ServiceEndpoint hub) {
            // Events that arrive after the fragment is detached from its activity are dropped.
            if(getActivity() != null) {
                getActivity().runOnUiThread(new AddHubTask(hub));
            }
        }

        @Override
        public void onLost(ServiceEndpoint hub) {
            if(getActivity() != null) {
                getActivity().runOnUiThread(new RemoveHubTask(hub));
            }
        }

        @Override
        public void onReplaced(ServiceEndpoint oldHub, ServiceEndpoint newHub) {
            if(getActivity() != null) {
                getActivity().runOnUiThread(new ReplaceHubTask(oldHub, newHub));
            }
        }

        class ReplaceHubTask implements Runnable {
            final ServiceEndpoint oldHub;
            final ServiceEndpoint newHub;

            ReplaceHubTask(ServiceEndpoint oldHub, ServiceEndpoint newHub) {
                this.oldHub = oldHub;
                this.newHub = newHub;
            }

            @Override
            public void run() {
                // The new hub is added only if the old one was present, and it goes to the end of
                // the list rather than the old position.
                if(hubs.remove(oldHub)) {
                    hubs.add(newHub);
                    adapter.notifyDataSetChanged();

                    updateState();

                    if(listener != null) {
                        listener.onHubsChanged();
                    }
                }
            }
        }

        class RemoveHubTask implements Runnable {
            final ServiceEndpoint hub;

            RemoveHubTask(ServiceEndpoint hub) {
                this.hub = hub;
            }

            @Override
            public void run() {
                // Removal matches by equals, so an endpoint equal to a listed one removes it even
                // when it is a different object.
                if(hubs.remove(hub)) {
                    adapter.notifyDataSetChanged();

                    updateState();

                    if(listener != null) {
                        listener.onHubsChanged();
                    }
                }
            }
        }

        class AddHubTask implements Runnable {
            final ServiceEndpoint hub;

            AddHubTask(ServiceEndpoint hub) {
                this.hub = hub;
            }

            @Override
            public void run() {
                // contains uses equals, so a repeated onFound for an equal endpoint leaves the
                // list unchanged and notifies no one.
                if(!hubs.contains(hub)) {
                    hubs.add(hub);
                    adapter.notifyDataSetChanged();

                    updateState();

                    if(listener != null) {
                        listener.onHubsChanged();
                    }
                }
            }
        }
    }

    /**
     * Orders endpoints with the default-locale Collator.
     */
    class HubComparator implements Comparator<ServiceEndpoint> {
        Collator collator = Collator.getInstance();

        @Override
        public int compare(ServiceEndpoint object1, ServiceEndpoint object2) {
            return collator.compare(object1, object2);
        }
    }

    /**
     * Removes one pair of surrounding double quotes, so Home wrapped in quotes becomes Home; an
     * unquoted name, a lone quote character or null is returned as is.
     */
    static private String stripQuotes(String ssid) {

        if (ssid == null) {
            return null;
        }
        int length = ssid.length();
        if ((length > 1) && (ssid.charAt(0) == '"') && (ssid.charAt(length - 1) == '"')) {
            ssid = ssid.substring(1, length - 1);
        }

        return ssid;
    }

    /**
     * Show that we are searching for devices.
     */
    private void showSearching(Context context){
        Log.e("ITEM_FRAGMENT", "m28760E1: context -=-=> "+context );
        if(context != null) {

            String name;
            final String ssid;
            listView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            noDevicesOverlay.setVisibility(View.VISIBLE);
            noWifiOverlay.setVisibility(View.GONE);

            if( NetworkUtils.hasWifi(context) ) {
                // The hint shows the SSID only when Wi-Fi is connected and the WifiManager gives
                // connection info; otherwise, or when the SSID is empty, a generic unknown-network
                // string is used.
                name = NetworkUtils.isWifiConnected(context) && wifiManager != null && wifiManager.getConnectionInfo() != null ? stripQuotes(wifiManager.getConnectionInfo().getSSID()) : "";
                ssid = !TextUtils.isEmpty(name) ? name : getResources().getString(R.string.searching_for_devices_unknown_wifi);

                // name is reused here for the status text; the SSID is already held in ssid.
                name = getResources().getString(R.string.searching_for_devices_on_network);
                noDevicesStatus.setText(name);
                noDevicesHint.setText(ssid);
            } else {
                // When NetworkUtils.hasWifi reports false, the no-Wi-Fi overlay replaces the
                // searching overlay set just above.
                showNoWifi(context);
            }
        }
    }


    /**
     * Show that we are disconnected from wifi.
     */
    private void showNoWifi(Context context) {
        Log.e("ITEM_FRAGMENT", "m28761F1: "+context);
        if(context != null) {
            listView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            noDevicesOverlay.setVisibility(View.GONE);
            noWifiOverlay.setVisibility(View.VISIBLE);
            // The button reads as enable when Wi-Fi is off or there is no WifiManager, and as
            // connect when Wi-Fi is on.
            int strId = R.string.action_enable_wifi;
            if( wifiManager != null && wifiManager.isWifiEnabled() ) {
                strId = R.string.action_connect_wifi;
            }
            noWifiButton.setText(context.getResources().getString(strId));
        }
    }

    /**
     * Shows the list views and hides both overlays without checking whether the list has entries.
     */
    private void showHubs() {
        listView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        noDevicesOverlay.setVisibility(View.GONE);
        noWifiOverlay.setVisibility(View.GONE);
    }

    private void onHubClicked(AdapterView<?> parent, View view, int position, long id) {
        Log.e("TAG", "onCreateView: click thay che -=-=-=-=-==- >> ");
        // position indexes the adapter, which is backed by hubs, so this is the entry as currently
        // listed.
        selected = adapter.getItem(position);
        if (listener != null) {
            listener.onHubSelected(selected);
        }
        Bundle params = new Bundle();
        params.putString("item_id", selected.getName().toString());
        params.putString("content_type", "Android_TV_UTRC");

    }

    class HubAdapter extends ArrayAdapter<ServiceEndpoint> {
        HubAdapter(Context context, int resource, List objects) {
            super(context, resource, objects);
        }

        @Override
        public int getCount() {
            int size = super.getCount();
            return size;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Views are inflated once and recycled after that; only the name text is rebound
                // for each position.
                view = inflater.inflate(R.layout.list_item_hub_android, null);
            }
            TextView nameView = (TextView) view.findViewById(R.id.list_item_hub);
            nameView.setText(getItem(position).getName());
            return view;
        }
    }

    /**
     * Handler that is called when Wifi connectivity changes.
     */
    class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean startingUp;

            // only refresh once the fragment has been resumed for more than two seconds
            startingUp = System.currentTimeMillis() - resumeTime <= 2000 ? true : null ;
            // With a resume at time t, a broadcast at t+1500 ms is ignored and one at t+2500 ms
            // restarts discovery and updates the state.
            if ( startingUp == null ) {
                refresh();
                updateState();
            }
        }
    }

    /**
     * Set again in onResume; the construction-time value matters only before the first resume.
     */
    long resumeTime = System.currentTimeMillis();

    private BroadcastReceiver wifiReceiver = new WifiStateReceiver();

    class RefreshTask implements Runnable {
        @Override
        public void run() {
            updateState();
        }
    }

    private Runnable refreshTask = new RefreshTask();

    public void refresh() {
        // Existing entries are kept while discovery restarts, so hubs already listed stay until
        // they are reported lost.
        adapter.notifyDataSetChanged();

        if(listener != null) {
            listener.onHubsChanged();
        }

        finder.stopDiscovery();
        finder.startDiscovery(hubListener, handler);

        // Removing first means several refreshes in a row leave a single updateState pending, 250
        // ms after the last one.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 250);
    }

    public void updateState() {
        FragmentActivity context = getActivity();

        if(context == null) {
            return;
        }

        // No network takes priority and gives the no-Wi-Fi overlay plus onWifiDisabled. With a
        // network, an empty or missing adapter gives the searching overlay plus showLoading, and
        // one or more entries shows the list.
        if(NetworkUtils.isNetworkAvailable(context)) {
            if(adapter == null || adapter.getCount() <= 0) {
                showSearching(context);

                if(listener != null) {
                    listener.showLoading();
                }
            } else {
                showHubs();
            }
        } else {
            showNoWifi(context);

            if(listener != null) {
                listener.onWifiDisabled();
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        boolean implementsListener = context instanceof HubSelectListener;
        Log.e("TAG", "onAttach: "+implementsListener );
        if (!implementsListener) {
            // Attaching to a host that does not implement HubSelectListener fails at once.
            throw new ClassCastException(context.toString() + " must implement OnSelectListener");
        }
        listener = (HubSelectListener) context;
        // May be null; the show methods check it before use.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.e("TAG", "onCreateView: fragment_hub_list_android ");
        View v = inflater.inflate(R.layout.fragment_hub_list_android, container, false);
        // The adapter wraps the hubs field itself, so changes made by the hub tasks appear after
        // notifyDataSetChanged.
        adapter = new HubAdapter(getContext(), R.layout.list_item_hub_android, hubs);


        // This local ListView named hubs hides the hubs list field within onCreateView only.
        ListView hubs = (ListView) v.findViewById(R.id.hubs);
        TextView title_tv = (TextView) v.findViewById(R.id.title_tv);
        RelativeLayout container_rel = (RelativeLayout) v.findViewById(R.id.rel);
        title_tv.setSelected(true);

        listView = hubs;
        titleView = title_tv;
        this.container = container_rel;

        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> HubListFragment.this.onHubClicked(parent, view, position, id));
        noWifiOverlay = v.findViewById(R.id.no_wifi_error_overlay);
        noDevicesOverlay = v.findViewById(R.id.no_devices_error_overlay);

        noWifiButton = (Button) v.findViewById(R.id.no_wifi_error_button);
        noWifiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Wi-Fi settings screen whether the button reads enable or
                // connect.
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                getActivity().startActivity(intent);
            }
        });

        TextView textError = (TextView) v.findViewById(R.id.no_wifi_error_hint);
        noDevicesHint = (TextView) v.findViewById(R.id.no_devices_error_hint);
        noDevicesStatus = (TextView) v.findViewById(R.id.no_devices_error_status);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The hub tasks and refresh check for null, so events after detach no longer reach the
        // host.
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping discovery and unregistering the receiver pair with the steps in onResume, which
        // the lifecycle runs before each onPause.
        finder.stopDiscovery();
        getContext().unregisterReceiver(wifiReceiver);
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set before the receiver is registered, so broadcasts delivered at registration fall
        // inside the two-second window.
        resumeTime = System.currentTimeMillis();

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        getActivity().registerReceiver(wifiReceiver, filter);
        // The list is shown first; refresh then schedules updateState 250 ms later, which swaps in
        // an overlay if nothing has been found.
        showHubs();
        refresh();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new finder is made on each start; onResume and onPause run between onStart and onStop
        // and so see it non-null.
        finder = new DiscoveryManager2(getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        finder.stopDiscovery();
        // Dropped after stopping, so the next onStart begins with a fresh finder.
        finder = null;
    }

    public interface HubSelectListener {
        void showLoading();
        void onHubSelected(ServiceEndpoint hub);
        void onHubsChanged();
        void onWifiDisabled();
    }
}
