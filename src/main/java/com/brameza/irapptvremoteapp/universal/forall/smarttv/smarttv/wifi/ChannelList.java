/*
 * Lists the TV's channels, marks the current one and switches channel on a tap. onResume asks the
 * TV for the full channel list and subscribes to the current channel, each only when the TV
 * reports that capability. The list callback fills and sorts the adapter, and the subscription
 * callback marks the current channel and scrolls to it. onPause and onDestroy unsubscribe and
 * empty the adapter, so the data is fetched again on every resume.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.connectsdk.core.ChannelInfo;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;

import java.util.List;

public class ChannelList extends AppCompatActivity {

    public ListView channelListView;

    public ChannelInfoAdapter adapter;
    public TextView emptyView;
    /**
     * Non-null only between a successful subscribe in onResume and the next onPause or onDestroy.
     */
    private ServiceSubscription<TVControl.ChannelListener> channelSubscription;

    private void onBackClicked(View v) {
        finish();
    }

    // initializing and setting up the listview and back button
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list);

        channelListView = (ListView) findViewById(R.id.channelListView);
        emptyView = (TextView) findViewById(R.id.tv_no_found);
        final ImageView ivMore = findViewById(R.id.id_back);
        ivMore.setOnClickListener(this::onBackClicked);

        adapter = new ChannelInfoAdapter(this, R.layout.channel_item);
        channelListView.setAdapter(adapter);
        channelListView.setOnItemClickListener((parent, v, i, id) -> {

            ChannelInfo info = (ChannelInfo) parent
                    .getItemAtPosition(i);
            // The channel is set with no listener, so a failure is not reported on this screen.
            WifiTv.getTvControl().setChannel(info, null);

        });

    }

    // clearing used resources
    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.clear();

        if (channelSubscription != null) {
            channelSubscription.unsubscribe();
            // Set to null so an onDestroy that follows onPause does not unsubscribe a second time.
            channelSubscription = null;
        }
    }

    // clearing used resources
    @Override
    public void onPause() {
        super.onPause();
        adapter.clear();

        if (channelSubscription != null) {
            channelSubscription.unsubscribe();
            channelSubscription = null;
        }
    }

    // requesting channel information from TV
    @Override
    public void onResume() {
        super.onResume();

        if (WifiTv.getConnectedDevice() != null) {
            if (WifiTv.getConnectedDevice().hasCapability("TVControl.Channel.List")) {

                // A NullPointerException thrown while making the request is printed, and the list
                // stays as it was.
                try {
                    WifiTv.getTvControl().getChannelList(new ChannelListCallback());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            if (WifiTv.getConnectedDevice().hasCapability("TVControl.Channel.Subscribe")) {

                try {
                    // The list request and this subscription both start here, so a current-channel
                    // update can arrive before the list is filled.
                    channelSubscription = WifiTv.getTvControl().subscribeCurrentChannel(new CurrentChannelCallback());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // callback to get the currently selected channel. This method also ensure that the data is dynamically changed when channel changes
    class CurrentChannelCallback implements TVControl.ChannelListener {

        @Override
        public void onError(ServiceCommandError error) {
        }

        @Override
        public void onSuccess(ChannelInfo info) {
            adapter.setSelectedChannel(info);
            adapter.notifyDataSetChanged();

            // Scrolls to where the current channel sits in the adapter as now filled.
            channelListView.setSelection(adapter.getPosition(info));
        }
    }

    // callback to get all channels of TV and populate the listview
    class ChannelListCallback implements TVControl.ChannelListListener {

        @Override
        public void onError(ServiceCommandError error) {
        }

        @Override
        public void onSuccess(List<ChannelInfo> channels) {
            // An empty result shows the empty view; the adapter is not cleared on that branch, but
            // onPause has already emptied it.
            if (channels.size() > 0) {
                emptyView.setVisibility(View.GONE);
                channelListView.setVisibility(View.VISIBLE);

                // Clearing first means a repeated list response replaces the channels instead of
                // duplicating them.
                adapter.clear();
                for (ChannelInfo info : channels) {
                    adapter.add(info);
                }

                // Sorted once, after all the channels have been added.
                adapter.sortChannels();
            } else {
                emptyView.setVisibility(View.VISIBLE);
                channelListView.setVisibility(View.GONE);
            }
        }
    }

}
