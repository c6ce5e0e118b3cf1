/*
 * Callback through which list adapters report the tapped item's position.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.iptv;

public interface ItemClickListener {
    void onItemClick(int position);
}
