/*
 * Receives remote events: a chosen TV, stopped playback, a dropped connection, and a media-item
 * list to show from a given position.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.remote;

import com.connectsdk.device.ConnectableDevice;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem;

import java.util.ArrayList;

public interface RemoteCallback {


   void onDeviceSelected(ConnectableDevice tv);
   void onStopped();
   void onDisconnected();
   void showTracks(ArrayList<MediaItem> mediaItemList, int position);



}
