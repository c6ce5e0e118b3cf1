/*
 * Shows a bottom sheet listing discovered cast devices and reports the chosen one to the host.
 * onViewCreated seeds the adapter from the discovery manager's compatible devices and then
 * registers this sheet for discovery events. Each add, remove, update or failure callback is
 * posted to the UI thread as a small Runnable that edits the adapter's device list, and most of
 * them also refresh the empty-state flag in the view model. Devices whose connected service names
 * contain "firetv" are kept out of the list on seeding, adding and updating. Tapping a row passes
 * its device to the RemoteCallback taken in onAttach and closes the sheet.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.devicelist;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.brameza.irapptvremoteapp.binding.RecyclerListBinding;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.diff.DeviceListAdapter;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.remote.RemoteCallback;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.VisibilityViewModel;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeviceListDialogFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements DiscoveryManagerListener {

    public RecyclerListBinding binding;
    /**
     * Created in onViewCreated before the discovery listener is registered, so every posted task
     * finds it set.
     */
    public DeviceListAdapter adapter;
    /**
     * Set from the host context in onAttach and cleared in onDetach; a selection made after detach
     * reports nothing.
     */
    public RemoteCallback listener;
    /**
     * Resolved on the first getViewModel call through ViewModelSupplier, with this fragment as the
     * view model's owner.
     */
    public final Lazy<VisibilityViewModel> viewModel = LazyKt.lazy(new ViewModelSupplier(this));

    public final VisibilityViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement RemoteCallback; otherwise this cast throws ClassCastException.
        listener = (RemoteCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is made here and read again in onViewCreated, which runs after this returns.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_device_list_dialog, container, false);
        binding.setViewModel(getViewModel());
        // Setting a lifecycle owner lets the layout observe LiveData in the view model, such as
        // isVisible, while the view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops new discovery callbacks once the view and its list are being
        // torn down.
        DiscoveryManager.getInstance().removeListener(this);
        super.onDestroyView();
    }


    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    /**
     * Builds the lazy view model through ViewModelProviders, scoped to the given fragment.
     */
    public final class ViewModelSupplier implements Function0<VisibilityViewModel> {
        public final DeviceListDialogFragment dialog;

        public ViewModelSupplier(DeviceListDialogFragment dialog) {
            this.dialog = dialog;
        }

        @Override
        public VisibilityViewModel invoke() {
            return ViewModelProviders.of(dialog).get(VisibilityViewModel.class);
        }
    }

    /**
     * Given a row position, looks up that device in the adapter's list, passes it to the host
     * callback and closes the sheet.
     */
    public static final class ItemSelectionHandler implements Function1<Integer, Unit> {


        public final DeviceListDialogFragment dialog;

        public ItemSelectionHandler(DeviceListDialogFragment dialog) {
            this.dialog = dialog;
        }

        @Override
        public Unit invoke(Integer obj) {

            // The position must be non-null, because it is unboxed here, before the try block.
            Log.e("TAG", "invoke:obj -=> " + obj.intValue());
            int position = obj;
            try {
                // Out-of-range positions, such as -1 or an index left over after a removal, skip
                // the callback but still close the sheet.
                if (position >= 0 && position < dialog.adapter.getItemCount()) {
                    ConnectableDevice connectableDevice = dialog.adapter.devices.get(position);

                    if (dialog.listener != null) {
                        dialog.listener.onDeviceSelected(connectableDevice);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the lookup whether it succeeded, was skipped or threw an Exception, so
            // the sheet closes even when no device is reported.
            dialog.dismiss();
            return Unit.INSTANCE;
        }
    }

    @Override
    public void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device) {
        Log.e("TAG", "onDeviceAdded: getModelName " + device.getModelName());
        // Adapter changes are posted to the UI thread because a RecyclerView adapter must be
        // changed there; the sibling callbacks below do the same.
        Util.runOnUI(new AddDeviceTask(this, device, manager));
    }

    @Override
    public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {
        Log.e("TAG", "onDeviceRemoved: getModelName " + device.getModelName());
        Util.runOnUI(new RemoveDeviceTask(this, device));
    }

    @Override
    public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {
        Log.e("TAG", "onDeviceUpdated: getModelName " + device.getModelName());
        Util.runOnUI(new UpdateDeviceTask(this, device));
    }

    @Override
    public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {
        Log.e("TAG", "onDiscoveryFailed: ");
        // A discovery failure empties the whole list.
        Util.runOnUI(new ClearDevicesTask(this));
    }


    public static final class ClearDevicesTask implements Runnable {
        public final DeviceListDialogFragment dialog;

        public ClearDevicesTask(DeviceListDialogFragment dialog) {
            this.dialog = dialog;

        }

        @Override
        public final void run() {
            dialog.adapter.devices.clear();
            dialog.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the first row whose device has the same IP address and friendly name as the updated
     * device, keeping that row's position.
     */
    public static final class UpdateDeviceTask implements Runnable {
        public final DeviceListDialogFragment dialog;
        public final ConnectableDevice device;

        public UpdateDeviceTask(DeviceListDialogFragment dialog, ConnectableDevice device) {
            this.dialog = dialog;
            this.device = device;

        }

        @Override
        public final void run() {
            int itemCount = dialog.adapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                ConnectableDevice existingDevice = dialog.adapter.getDevice(i);
                Log.e("TAG", "run: ConnectableDevice " + existingDevice);
                if (existingDevice.getIpAddress().equals(device.getIpAddress()) && existingDevice.getFriendlyName().equals(device.getFriendlyName())) {
                    // The old row is removed first, and the new device goes back in at the same
                    // index i; with rows [A, B, C] and a match at i = 1, the list becomes [A, B',
                    // C].
                    dialog.adapter.removeDevice(existingDevice);
                    String connectedServiceName = device.getConnectedServiceNames();
                    // A null service-name string is handled as having no names, so such a device
                    // passes the "firetv" filter.
                    if (connectedServiceName == null)
                        connectedServiceName = "";
                    // Lowercasing makes the check case-insensitive, so "FireTV" also matches.
                    connectedServiceName = connectedServiceName.toLowerCase(Locale.getDefault());
                    // A matching device whose names contain "firetv" is not reinserted, so its row
                    // simply disappears.
                    if (!connectedServiceName.contains("firetv")) {
                        dialog.adapter.devices.add(i, device);
                        dialog.adapter.notifyItemInserted(i);
                    }
                    // Only the first matching row is replaced.
                    break;
                }
            }
        }
    }

    /**
     * Removes the device's row, unless its names contain "firetv", then recomputes the empty-state
     * flag from the rows left.
     */
    public static final class RemoveDeviceTask implements Runnable {
        public final DeviceListDialogFragment dialog;
        public final ConnectableDevice device;

        public RemoveDeviceTask(DeviceListDialogFragment dialog, ConnectableDevice device) {
            this.dialog = dialog;
            this.device = device;

        }

        @Override
        public final void run() {
            String connectedServiceName = device.getConnectedServiceNames();
            if (connectedServiceName == null)
                connectedServiceName = "";
            connectedServiceName = connectedServiceName.toLowerCase(Locale.getDefault());
            if (!connectedServiceName.contains("firetv"))
                dialog.adapter.removeDevice(device);
            // isVisible is true exactly when no rows remain; removing the only listed device turns
            // it true.
            boolean isVisible = dialog.adapter.getItemCount() == 0;
            dialog.getViewModel().isVisible.setValue(isVisible);
        }
    }

    /**
     * Merges a newly found device into the list in one pass. An equal device already present
     * leaves the list alone. A device with the same IP address and friendly name replaces that row
     * in place when service integration is off. Otherwise the device is appended at the end.
     */
    public static final class AddDeviceTask implements Runnable {
        public final DeviceListDialogFragment dialog;
        public final ConnectableDevice device;
        public final DiscoveryManager discoveryManager;

        public AddDeviceTask(DeviceListDialogFragment dialog, ConnectableDevice device, DiscoveryManager discoveryManager) {
            this.dialog = dialog;
            this.device = device;
            this.discoveryManager = discoveryManager;
        }

        @Override
        public final void run() {

            int itemCount = dialog.adapter.getItemCount();
            Log.e("TAG", "run_:itemCount >  " + itemCount);
            // index stays -1 only when no row was equal or replaced; any other value skips the
            // append below.
            int index = -1;
            for (int i = 0; ; i++) {
                Log.e("TAG", "run_: i > " + i);
                if (i >= itemCount) {
                    break;
                }
                ConnectableDevice existingDevice = dialog.adapter.getDevice(i);
                if (existingDevice.equals(device)) {
                    // Any value other than -1 would do here; it only marks that an equal device is
                    // already listed.
                    index = 1000;
                    break;
                } else {
                    String connectedServiceName = device.getConnectedServiceNames();
                    if (connectedServiceName == null) {
                        connectedServiceName = "";
                    }
                    // All four conditions are needed for the in-place swap; with service
                    // integration enabled, a device with the same address and name is not merged
                    // and, if no other row matches, is appended as a separate row.
                    if (existingDevice.getIpAddress().equals(device.getIpAddress()) && existingDevice.getFriendlyName().equals(device.getFriendlyName()) && !discoveryManager.isServiceIntegrationEnabled() && !connectedServiceName.toLowerCase(Locale.getDefault()).contains("firetv")) {
                        dialog.adapter.removeDevice(existingDevice);
                        // Inserting at i keeps the replaced device's position; replacing row 2 of
                        // 5 leaves the new device at row 2.
                        dialog.adapter.devices.add(i, device);
                        dialog.adapter.notifyItemInserted(i);
                        index = i;
                        break;
                    }
                }
            }

            if (index == -1) {
                String connectedServiceName = device.getConnectedServiceNames();
                if (connectedServiceName == null) {
                    connectedServiceName = "";
                }
                // Devices whose service names contain "firetv" are not appended.
                if (!connectedServiceName.toLowerCase(Locale.getDefault()).contains("firetv")) {
                    dialog.adapter.devices.add(device);
                    // The new row's position is the count read after the add, minus one; with 3
                    // rows before the add it is position 3.
                    dialog.adapter.notifyItemInserted(dialog.adapter.getItemCount() - 1);
                }
            }
            // Recomputed even when nothing changed, so the flag always matches the current row
            // count.
            boolean isVisible = dialog.adapter.getItemCount() == 0;
            dialog.getViewModel().isVisible.setValue(isVisible);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list starts with the compatible devices whose connected service names do not contain
        // "firetv".
        ArrayList<ConnectableDevice> connectableDevices = new ArrayList<>();
        // Seeding from getCompatibleDevices lists devices found before this sheet opened; later
        // changes arrive through the listener registered below.
        DiscoveryManager discoveryManager = DiscoveryManager.getInstance();
        for (ConnectableDevice device : discoveryManager.getCompatibleDevices().values()) {
            String connectedServiceName = device.getConnectedServiceNames();
            if (connectedServiceName == null) {
                connectedServiceName = "";
            }
            boolean isFireTv = connectedServiceName.toLowerCase(Locale.getDefault()).contains("firetv");
            if (!isFireTv) {
                connectableDevices.add(device);
            }


        }
        // isVisible is true when nothing is listed; a single compatible device whose names contain
        // "firetv" still gives true.
        getViewModel().isVisible.setValue(connectableDevices.size() == 0);

        // The adapter must exist before addListener below, because every discovery task reads
        // dialog.adapter.
        adapter = new DeviceListAdapter(connectableDevices, new ItemSelectionHandler(this));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        // Registered last, once the list is in place, and removed again in onDestroyView.
        discoveryManager.addListener(this);
        Log.e("TAG", "onViewCreated: end");
    }
}
