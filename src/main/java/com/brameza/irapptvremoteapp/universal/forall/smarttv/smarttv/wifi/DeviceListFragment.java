/*
 * Lists devices found by the Connect SDK DiscoveryManager in a RecyclerView, with overlays for "no
 * Wi-Fi" and "no devices". onCreateView inflates the layout, binds the views and takes the host
 * activity as the selection listener. onActivityCreated then configures the singleton manager,
 * seeds the static adapter from already-known devices, sets the overlays and registers this
 * fragment for callbacks, so it depends on the views already existing. Each discovery callback
 * posts a runnable to the UI thread, and that runnable edits the shared adapter list and resets
 * the overlays. onDestroy unregisters the fragment and shuts the manager down.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.ArrayList;
import java.util.Locale;

public class DeviceListFragment extends Fragment implements DiscoveryManagerListener {


    /**
     * Implemented by the host activity, which onCreateView casts to this type. An activity that
     * does not implement it throws ClassCastException there.
     */
    public interface DeviceSelectedListener {
        void onDeviceSelected(ConnectableDevice device);
    }

    /**
     * Static so the nested runnables can reach it without a fragment reference. It stays null
     * until onActivityCreated builds it, so callbacks must not run before then.
     */
    public static DeviceAdapter adapter;
    View noWifiOverlay;
    TextView noWifiHint;
    public ArrayList<ConnectableDevice> devices = new ArrayList<>();
    public RecyclerView recyclerView;
    View noDevicesOverlay;
    DeviceSelectedListener listener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        devices.clear();
        boolean hasWifi = false;
        // Wi-Fi counts only when the active network is of type WIFI. No active network, or any
        // other type, leaves hasWifi false.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            hasWifi = true;
        }
        ArrayList<ConnectableDevice> ar = new ArrayList<>();
        DiscoveryManager discoveryManager = DiscoveryManager.getInstance();
        // Registers WebOSTVService with SSDP discovery and turns pairing on before reading the
        // compatible devices, so the seed list reflects this configuration.
        discoveryManager.registerDeviceService(WebOSTVService.class, SSDPDiscoveryProvider.class);
        discoveryManager.setPairingLevel(DiscoveryManager.PairingLevel.ON);
        // Seeds the list only with known devices whose lowercased service names contain the marker
        // string. Null names become empty and never match.
        for (ConnectableDevice d : discoveryManager.getCompatibleDevices().values()) {
            String str = d.getConnectedServiceNames();
            String cmpString = str == null ? "" : str;
            cmpString = cmpString.toLowerCase(Locale.getDefault());
            if (cmpString.contains("firetv")) {
                ar.add(d);
            }
        }

        // The adapter keeps a reference to ar, not a copy, so the runnables below edit this same
        // list through adapter.devices.
        adapter = new DeviceAdapter(getContext(), ar, listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Without Wi-Fi, the Wi-Fi overlay shows and the list's visibility is left untouched. With
        // Wi-Fi, either the list or the no-devices overlay shows, depending on whether the seed
        // list is empty.
        if (hasWifi) {
            noWifiOverlay.setVisibility(View.GONE);
            if (adapter.getItemCount() <= 0) {
                noDevicesOverlay.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noDevicesOverlay.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            noWifiOverlay.setVisibility(View.VISIBLE);
            noDevicesOverlay.setVisibility(View.GONE);

        }
        // Registered last, because every callback posts a runnable that dereferences the static
        // adapter and the overlay fields.
        discoveryManager.addListener(this);

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("TAG", "onCreateView: fragment_hub_list_android ");
        View v = inflater.inflate(R.layout.fragment_lg_list, container, false);
        listener = (DeviceSelectedListener) getActivity();

        recyclerView = v.findViewById(R.id.hubs);
        TextView toolbarTitle = v.findViewById(R.id.title_tv);
        toolbarTitle.setSelected(true);
        toolbarTitle.setText("Select your LG TV");
        noWifiOverlay = v.findViewById(R.id.no_wifi_error_overlay);
        noDevicesOverlay = v.findViewById(R.id.no_devices_error_overlay);
        Button button = v.findViewById(R.id.no_wifi_error_button);
        // Opens the system Wi-Fi settings screen through its settings action string.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent("android.settings.WIFI_SETTINGS"));
            }
        });

        noWifiHint = v.findViewById(R.id.no_wifi_error_hint);
        noWifiHint.setText(getString(R.string.content_desc_wifi_not_connected));
        TextView discoveryError = v.findViewById(R.id.no_devices_error_hint);
        TextView zeroDevicesHint = v.findViewById(R.id.no_devices_error_status);
        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed before the singleton manager is shut down, so no further
        // callbacks reach this destroyed fragment.
        DiscoveryManager.getInstance().removeListener(this);
        DiscoveryManager.getInstance().onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device) {
        // Each callback only posts work with Util.runOnUI, so adapter and view changes run on the
        // UI thread in the order they were posted.
        Util.runOnUI(new DeviceAddedRunnable(this, device, manager));

    }

    @Override
    public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {
        Util.runOnUI(new DeviceRemovedRunnable(this,device));
    }

    @Override
    public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {
        Util.runOnUI(new DeviceUpdatedRunnable(this,device));
    }



    @Override
    public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {
        Util.runOnUI(new DiscoveryFailedRunnable(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }




    /**
     * Wraps the given list without copying it. Code that adds to devices directly must call a
     * notify method itself, as the runnables do.
     */
    private class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {
        private ArrayList<ConnectableDevice> devices;
        private Context context;
        private DeviceSelectedListener listener;

        public DeviceAdapter(Context context, ArrayList<ConnectableDevice> devices, DeviceSelectedListener listener) {
            this.devices = devices;
            this.context = context;
            this.listener = listener;
        }

        @Override
        public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_hub_android, parent, false);
            return new DeviceViewHolder(view);
        }

        public ConnectableDevice getItem(int position) {
            return devices.get(position);
        }

        @Override
        public void onBindViewHolder(DeviceViewHolder holder, int position) {
            holder.nameView.setText(devices.get(position).getFriendlyName());
            // The handler captures the position bound here and looks the device up at click time,
            // reporting whatever device then sits at that index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("TAG", "onClick: position :: "+position );
                    listener.onDeviceSelected(devices.get(position));
                }
            });

        }

        @Override
        public int getItemCount() {
            return devices.size();
        }

        private class DeviceViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;

            public DeviceViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.list_item_hub);
            }
        }

        /**
         * Removes by equals and then redraws the whole list. An absent device leaves the list
         * unchanged but still triggers a full refresh.
         */
        public void removeDevice(ConnectableDevice device){
            devices.remove(device);
            notifyDataSetChanged();
        }
    }
    /**
     * Adds a newly found device on the UI thread. The scan leaves i at -1 when nothing matched, at
     * 1000 when an equal device is already listed, or at the matching index after an in-place
     * replacement. Example: the list holds A, and B arrives with A's IP address and friendly name,
     * service integration is off and B's names lack the marker. A is removed and B is inserted at
     * index 0, so the list still has one row.
     */
    public final class DeviceAddedRunnable implements Runnable {

        /**
         * The fragment argument is ignored; as an inner class, this runnable reaches the fragment
         * through DeviceListFragment.this.
         */
        public DeviceAddedRunnable(DeviceListFragment deviceListFragment, ConnectableDevice device, DiscoveryManager discoveryManager) {
            this.device = device;
            this.manager = discoveryManager;
        }

        public final ConnectableDevice device;
        public final DiscoveryManager manager;
        @Override
        public final void run() {

            String hasService;
            String str;
            ConnectableDevice device2;
            int itemCount = adapter.getItemCount();
            Log.e("TAG", "run_:itemCount >  "+itemCount );
            int i =0;
            while (true) {
                Log.e("TAG", "run_: i > "+i );
                if (i >= itemCount) {
                    i = -1;
                    break;
                }
                device2 = adapter.getItem(i);
                if (device2.equals(this.device)) {
                    i = 1000;
                    break;
                } else {
                    str = this.device.getConnectedServiceNames();
                    String cmpName = (str == null) ? "" : str;
                    if (device2.getIpAddress().equals(this.device.getIpAddress())
                            && device2.getFriendlyName().equals(this.device.getFriendlyName())
                            && !manager.isServiceIntegrationEnabled()
                            && !cmpName.toLowerCase(Locale.getDefault()).contains("firetv")) {
                        adapter.removeDevice(device2);
                        if (DeviceListFragment.adapter != null) {
                            adapter.devices.add(i, this.device);
                            adapter.notifyItemInserted(i);
                            break;
                        }
                    }

                }

                i++;
            }
            // Only the no-match case appends, at the end of the list. Equal and replaced devices
            // skip this step.
            if (i == -1) {
                String cmpName = this.device.getConnectedServiceNames();
                if (cmpName == null) {
                    cmpName = "";
                }
                hasService=cmpName.toLowerCase(Locale.getDefault());
                if (DeviceListFragment.adapter != null) {
                    ConnectableDevice connectableDevice = this.device;
                    adapter.devices.add(connectableDevice);
                    DeviceAdapter currentAdapter = DeviceListFragment.adapter;
                    currentAdapter.notifyItemInserted(adapter.getItemCount() - 1);
                }
            }
            // Whichever path ran, the overlays are reset from the final count: an empty list shows
            // the no-devices overlay and hides the list.
            boolean hidden =(adapter.getItemCount() == 0 ?1 :0) != 0;
            if (hidden) {
                DeviceListFragment.this.noDevicesOverlay.setVisibility(View.VISIBLE);
                DeviceListFragment.this.recyclerView.setVisibility(View.GONE);
            } else {
                DeviceListFragment.this.noDevicesOverlay.setVisibility(View.GONE);
                DeviceListFragment.this.recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Drops a lost device on the UI thread, but only when its lowercased service names lack the
     * marker; devices carrying the marker stay listed. The overlays are refreshed from the count
     * either way.
     */
    public static final class DeviceRemovedRunnable implements Runnable {
        public final ConnectableDevice device;
        public final DeviceListFragment fragment;

        public DeviceRemovedRunnable(DeviceListFragment deviceListFragment, ConnectableDevice device) {
            this.fragment = deviceListFragment;
            this.device = device;
        }

        @Override
        public final void run() {
            String str = this.device.getConnectedServiceNames();
            if (str == null) {
                str = "";
            }
            String lowerCase = str.toLowerCase(Locale.getDefault());
            if (!lowerCase.contains("firetv")) {
                adapter.removeDevice(this.device);
            }
            boolean hidden = adapter.getItemCount() == 0;
            if (hidden) {
                this.fragment.noDevicesOverlay.setVisibility(View.VISIBLE);
                this.fragment.recyclerView.setVisibility(View.GONE);
            } else {
                this.fragment.noDevicesOverlay.setVisibility(View.GONE);
                this.fragment.recyclerView.setVisibility(View.VISIBLE);
            }

        }
    }
    /**
     * Replaces the first listed entry that has the updated device's IP address and friendly name,
     * keeping its index. If the updated device's names contain the marker, the old entry is
     * removed, nothing is inserted and the overlays are left as they were. When no entry matches,
     * nothing changes.
     */
    public static final class DeviceUpdatedRunnable implements Runnable {
        public final ConnectableDevice device;
        public final DeviceListFragment fragment;


        public DeviceUpdatedRunnable(DeviceListFragment deviceListFragment, ConnectableDevice device) {
            this.fragment = deviceListFragment;
            this.device = device;
        }

        @Override
        public final void run() {

            String str = "";
            int itemCount = adapter.getItemCount();
            int i = 0;
            while (true) {

                if (i >= itemCount) {
                    break;
                }
                int i2 = i + 1;
                ConnectableDevice deviceData = adapter.getItem(i);
                Log.e("TAG", "run: ConnectableDevice "+deviceData);
                // Matching uses IP address and friendly name rather than equals, so a new object
                // describing the same device still finds its row.
                if (deviceData.getIpAddress().equals(device.getIpAddress()) && deviceData.getFriendlyName().equals(this.device.getFriendlyName())) {
                    adapter.removeDevice(deviceData);
                    String serviceName = this.device.getConnectedServiceNames();
                    if (serviceName != null) {
                        str = serviceName;
                    }
                    String str2 = str.toLowerCase(Locale.getDefault());
                    if (!str2.contains("firetv")) {
                        ConnectableDevice deviceRefresh = this.device;
                        DeviceAdapter dev = adapter;
                        if (dev != null) {
                            adapter.devices.add(i, deviceRefresh);
                            DeviceAdapter currentAdapter = adapter;
                            currentAdapter.notifyItemInserted(i);
                            if (adapter.getItemCount() == 0) {
                                this.fragment.noDevicesOverlay.setVisibility(View.VISIBLE);
                                this.fragment.recyclerView.setVisibility(View.GONE);
                            } else {
                                this.fragment.noDevicesOverlay.setVisibility(View.GONE);
                                this.fragment.recyclerView.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                i = i2;
            }

        }
    }
    /**
     * Empties the shared list on discovery failure and redraws it. The overlays keep their current
     * state, and the fragment argument is unused.
     */
    public static final class DiscoveryFailedRunnable implements Runnable {

        public DiscoveryFailedRunnable(DeviceListFragment deviceListFragment) {
        }


        @Override
        public final void run() {
            DeviceAdapter currentAdapter = adapter;
            currentAdapter.devices.clear();
            currentAdapter.notifyDataSetChanged();
        }
    }
}
