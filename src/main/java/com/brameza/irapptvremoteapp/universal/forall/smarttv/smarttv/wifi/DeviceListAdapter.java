/*
 * Renders discovered Connect SDK devices as list rows of two text lines on a black background,
 * reusing a recycled view when one is passed in. The first line shows the device's friendly name,
 * or its model name when that is null. The second line shows the connected service names only
 * under the conditions worked out in getView.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;

import java.util.HashMap;

public
class DeviceListAdapter extends ArrayAdapter<ConnectableDevice> {

    Context context;
    int layoutResId;

    DeviceListAdapter(Context context) {
        this(context, R.layout.simple_list_item_dialog);
    }

    DeviceListAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);

        new HashMap<>();
        this.context = context;
        layoutResId = layoutResourceId;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = View.inflate(getContext(), layoutResId, null);
        }

        ConnectableDevice device = getItem(position);

        String friendlyName = device.getFriendlyName() != null ? device.getFriendlyName() : device.getModelName();
        v.setBackgroundColor(Color.BLACK);
        TextView titleText = (TextView) v.findViewById(R.id.text1);
        titleText.setText(friendlyName);
        titleText.setTextColor(Color.WHITE);

        boolean debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        boolean hasFilters = DiscoveryManager.getInstance().getCapabilityFilters().size() == 0;
        String connectedNames = device.getConnectedServiceNames();
        boolean hasServiceNames = connectedNames != null && connectedNames.length() > 0;
        // Service names appear only when they are non-empty and either the app is built debuggable
        // or the discovery manager has no capability filters. A null or empty string hides them.
        boolean showConnectedNames = hasServiceNames && (debuggable || hasFilters);

        TextView nameText = (TextView) v.findViewById(R.id.text2);
        if (showConnectedNames) {
            nameText.setText(connectedNames);
            nameText.setTextColor(Color.WHITE);

        } else {
            // Clearing is needed because a recycled view may still hold the previous row's service
            // names.
            nameText.setText(null);
        }
        return v;
    }
}
