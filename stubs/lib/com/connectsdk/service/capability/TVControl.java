// Stands in for Connect SDK's TVControl (com.connectsdk, not served by any registry): TV channels.
package com.connectsdk.service.capability;

import com.connectsdk.core.ChannelInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;

import java.util.List;

/**
 * Offers less than Connect SDK's TVControl, which also reads the current channel, programs and 3D
 * state.
 */
public interface TVControl {

    String[] Capabilities = {
            "TVControl.Channel.Up", "TVControl.Channel.Down", "TVControl.Channel.Set", "TVControl.Channel.List",
            "TVControl.Channel.Subscribe"
    };

    interface ChannelListener extends ResponseListener<ChannelInfo> {
    }

    interface ChannelListListener extends ResponseListener<List<ChannelInfo>> {
    }

    void channelUp(ResponseListener<Object> listener);

    void channelDown(ResponseListener<Object> listener);

    void setChannel(ChannelInfo channel, ResponseListener<Object> listener);

    void getChannelList(ChannelListListener listener);

    ServiceSubscription<ChannelListener> subscribeCurrentChannel(ChannelListener listener);
}
