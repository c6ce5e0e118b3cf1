package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.connection;

import android.util.Log;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth.RemotePacketFactory;

/**
 * What a DeviceSession reports about its life, called on the session's own thread. The
 * connection decides what a failed first attempt and a closed session lead to; the rest is
 * passed to the listener on the connection's handler.
 */
public abstract class SessionCallback {
    final BaseConnection connection;
    final Device.Listener listener;
    final SessionHandler sessionHandler;
    final RemotePacketFactory packetFactory;

    SessionCallback(BaseConnection connection, Device.Listener listener, SessionHandler sessionHandler,
            RemotePacketFactory packetFactory) {
        this.connection = connection;
        this.listener = listener;
        this.sessionHandler = sessionHandler;
        this.packetFactory = packetFactory;
    }

    /**
     * The first attempt to open the session failed: the TV is unreachable, refused the client's
     * certificate, or is not yet trusted.
     */
    public abstract void onConnectionError(Exception exception);

    /**
     * An open session has ended; the listener has been told.
     */
    public abstract void onSessionClosed();

    /**
     * The TV answered the handshake.
     */
    void onConnected() {
        this.connection.runOnHandler(() -> listener.onConnected(connection));
    }

    void onPacket(byte[] packet, int size) {
        this.sessionHandler.handlePacket(packet, size);
    }

    /**
     * A later attempt, made after pairing, failed too.
     */
    void onConnectionFailed(Exception exception) {
        Log.e("DeviceSession", "session failed after pairing", exception);
        this.connection.runOnHandler(() -> listener.onConnectionFailed(connection));
    }

    void onClosed() {
        this.connection.runOnHandler(() -> listener.onDisconnected(connection));
        onSessionClosed();
    }
}
