/*
 * Adapts a list of ConnectSDK channels into rows showing name, id and number, using the layout
 * given to the constructor for every inflated row. The row whose channel equals the current
 * selection is drawn as activated, so the caller calls setSelectedChannel and then refreshes the
 * list to move the highlight. sortChannels orders the channels by major and then minor number.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.connectsdk.core.ChannelInfo;

import java.util.Comparator;

public class ChannelInfoAdapter
        extends ArrayAdapter<ChannelInfo> {
    /**
     * Layout resource for every row, kept because getView inflates rows itself.
     */
    private int layoutRes;
    /**
     * Compared with equals in getView; it may be null, in which case no row is activated.
     */
    private ChannelInfo selectedChannel;

    public ChannelInfoAdapter(Context context, int n) {
        super(context, n);
        this.layoutRes = n;
    }

    public void setSelectedChannel(ChannelInfo channelInfo) {
        this.selectedChannel = channelInfo;
    }

    public void sortChannels() {
        // ArrayAdapter.sort reorders the backing list in place and notifies observers by default.
        this.sort(new ChannelComparator());
    }

    @Override
    public View getView(int n, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        // A recycled row is reused as is, and every text field is reset below, so no stale values
        // remain.
        if (view == null) {
            view = View.inflate(this.getContext(), this.layoutRes, null);
        }
        ChannelInfo channelInfo = this.getItem(n);
        ((TextView) view.findViewById(R.id.itemTitle)).setText(channelInfo.getName());
        ((TextView) view.findViewById(R.id.itemSubTitle)).setText(channelInfo.getId());
        ((TextView) view.findViewById(R.id.itemNumber)).setText(channelInfo.getNumber());
        // This is set on every bind, so a reused row that was activated before loses the highlight
        // when it shows another channel.
        view.setActivated(channelInfo.equals(this.selectedChannel));
        return view;
    }

    class ChannelComparator
            implements Comparator<ChannelInfo> {
        ChannelComparator() {
        }

        @Override
        public int compare(ChannelInfo channelInfo, ChannelInfo channelInfo2) {
            // The major difference decides the order first: for example, 5 against 7 gives -2, so
            // channel 5 sorts first.
            int n = channelInfo.getMajorNumber() - channelInfo2.getMajorNumber();
            if (n == 0) {
                // Only equal majors reach this line: for example, 7.1 against 7.3 gives -2.
                return channelInfo.getMinorNumber() - channelInfo2.getMinorNumber();
            }
            return n;
        }
    }

}
