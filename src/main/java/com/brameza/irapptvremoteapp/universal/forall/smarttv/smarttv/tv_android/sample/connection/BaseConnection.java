package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.connection;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth.RemotePacketFactory;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.discovery.ServiceEndpoint;

/**
 * A connection to one Android TV endpoint: the frames for it are built with packetFactory and
 * go out through sendData; the frames from it are read by sessionHandler, which reports them to
 * the listener on the handler.
 */
public abstract class BaseConnection extends Device {
    public final Context context;
    public final ServiceEndpoint endpoint;
    public final Device.Listener listener;
    public final Handler handler;
    public final SessionHandler sessionHandler;
    public final RemotePacketFactory packetFactory;
    /**
     * PairingConnection clears it when its session cannot be opened; nothing reads it (the editor
     * the TV reports goes to the listener).
     */
    public EditorInfo sessionState;
    /**
     * The text of the TV editor that has input focus, as the TV last reported it; null when unknown.
     */
    public ExtractedText sessionData;
    /**
     * PairingConnection clears it when its session cannot be opened; nothing reads it (the
     * handshake's answer goes to the listener).
     */
    public boolean active;
    /**
     * Id of the next sequenced frame (keys and editor requests); starts at 0 for each session.
     */
    public long sequence;

    BaseConnection(Context context, ServiceEndpoint endpoint, Device.Listener listener, Handler handler) {
        this.context = context;
        this.endpoint = endpoint;
        this.listener = listener;
        this.handler = handler;
        this.sessionHandler = new SessionHandler(this);
        this.packetFactory = new RemotePacketFactory();
    }

    /**
     * Opens a connection to the endpoint: the session first, pairing on the next port if the TV
     * refuses it.
     */
    public static BaseConnection create(Context context, ServiceEndpoint endpoint, Device.Listener listener, Handler handler) {
        return new PairingConnection(context, endpoint, listener, handler);
    }

    public void runOnHandler(Runnable runnable) {
        this.handler.post(runnable);
    }

    public synchronized long nextSequence() {
        return this.sequence++;
    }

    public abstract void sendData(byte[] data);

    /**
     * Cancels an ongoing pairing.
     */
    public abstract void disconnect();

    /**
     * Ends the session and any pairing; the connection is not used again.
     */
    public abstract void close();

    public abstract boolean isConnected();

    public abstract void setPairingSecret(String secret);
}
