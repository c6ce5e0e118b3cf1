package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi.server;

import android.util.Log;

import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * An HTTP server on the phone from which the TV fetches the media it is told to play or show.
 * start() runs it in the background; a port that cannot be opened is logged.
 */
public abstract class LocalMediaServer extends NanoHTTPD {

    public LocalMediaServer(int port) {
        super(port);
    }

    @Override
    public void start() {
        try {
            super.start();
        } catch (IOException e) {
            Log.e("LocalMediaServer", "cannot start the media server on port " + getListeningPort(), e);
        }
    }
}
