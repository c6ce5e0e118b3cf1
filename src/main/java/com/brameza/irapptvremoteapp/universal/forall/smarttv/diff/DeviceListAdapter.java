/*
 * Lists connectable devices by name and address through a per-row TitleViewModel, and reports each
 * tap to a caller-supplied callback as the row's adapter position. The adapter holds the caller's
 * list by reference, so the caller and removeDevice work on the same list. After any change made
 * outside removeDevice, the caller must notify the adapter itself. getDevice maps a reported
 * position back to the device in that same list.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.diff;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.connectsdk.device.ConnectableDevice;
import com.brameza.irapptvremoteapp.binding.ActionBinding;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel.TitleViewModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {
    /**
     * Not final and not copied, so replacing or mutating it changes what the adapter shows after
     * the next notify call.
     */
    public ArrayList<ConnectableDevice> devices;
    public final Function1<Integer, Unit> onItemClick;

    public DeviceListAdapter(ArrayList<ConnectableDevice> arrayList, Function1<? super Integer, Unit> onItemClick) {
        this.devices = arrayList;
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, including -1.
     */
    public final ConnectableDevice getDevice(int i) {
        return this.devices.get(i);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ConnectableDevice connectableDevice = this.devices.get(i);
        TitleViewModel titleViewModel = viewHolder.viewModel;
        MutableLiveData<String> titleData = titleViewModel.title;
        String friendlyName = connectableDevice.getFriendlyName();
        // Falls back to the model name when there is no friendly name, so the title can still be
        // null if both are missing.
        if (friendlyName == null) {
            friendlyName = connectableDevice.getModelName();
        }
        titleData.setValue(friendlyName);
        MutableLiveData<String> subtitleData = titleViewModel.subtitle;
        String ipAddress = connectableDevice.getIpAddress();
        // A device without an IP address shows a fixed label in place of an address.
        if (ipAddress == null) {
            ipAddress = "Google Device";
        }
        subtitleData.setValue(ipAddress);
        Log.e("TAG", "onBindViewHolder: " + ipAddress);
        viewHolder.binding.setModel(viewHolder.viewModel);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ActionBinding binding = (ActionBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.recycler_item_device, viewGroup, false, DataBindingUtil.getDefaultComponent());
        return new ViewHolder(this, binding);
    }

    @Override
    public int getItemCount() {
        Log.e("TAG", "getItemCount:==> " + this.devices.size());
        return this.devices.size();
    }

    public final void removeDevice(ConnectableDevice connectableDevice) {
        Log.e("TAG", "removeDevice:getModelName :: " + connectableDevice.getModelName());
        Log.e("TAG", "removeDevice:getIpAddress :: " + connectableDevice.getIpAddress());
        // Removes the first element equal to the given device. If none matches, the list is
        // unchanged but every row is still redrawn.
        this.devices.remove(connectableDevice);
        notifyDataSetChanged();
    }

    public static final class
            ViewHolder extends RecyclerView.ViewHolder {
        public ActionBinding binding;
        /**
         * Per-holder view model, rewritten on each bind as holders are recycled.
         */
        public TitleViewModel viewModel = new TitleViewModel();
        public final DeviceListAdapter adapter;

        public ViewHolder(DeviceListAdapter deviceListAdapter, ActionBinding actionBinding) {
            super(actionBinding.getRoot());
            this.adapter = deviceListAdapter;
            this.binding = actionBinding;
            actionBinding.setListener(new ItemClickListener(this));
        }

        public static final class ItemClickListener implements View.OnClickListener {
            public final ViewHolder holder;

            public ItemClickListener(ViewHolder viewHolder) {
                this.holder = viewHolder;
            }

            @Override
            public final void onClick(View view) {
                Log.e("TAG", "onClick: " + this.holder.getAdapterPosition());
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed or not yet laid out, and that value goes to the callback unchanged.
                this.holder.adapter.onItemClick.invoke(Integer.valueOf(this.holder.getAdapterPosition()));
            }
        }
    }
}
