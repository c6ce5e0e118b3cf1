/*
 * Connects to a TV endpoint and falls back to pairing when the plain session fails. The
 * constructor starts a background task whose DeviceInfo result opens a DeviceSession to the
 * endpoint's host and port. If that session reports a connection error, a PairingClient is started
 * on the next port and the listener is asked for pairing. The secret arrives through
 * setPairingSecret, and a successful pairing opens the session again with initial set to false.
 * The fields session, pairingClient, connectTask and deviceInfo carry this state between
 * callbacks, and isConnected reads all of them.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.connection;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth.RemotePacketFactory;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.discovery.ServiceEndpoint;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.model.DeviceInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class PairingConnection extends BaseConnection {
    /**
     * Manufacturer and model joined by one space; PairingClient receives it as the name of this
     * device.
     */
    public static final String DEVICE_NAME = Build.MANUFACTURER + " " + Build.MODEL;
    public DeviceSession session;
    public DeviceInfo deviceInfo;
    public PairingClient pairingClient;
    /**
     * Started by the constructor and set to null only after a non-cancelled onPostExecute; while
     * it is non-null, isConnected returns true.
     */
    public ConnectAsyncTask connectTask = new ConnectTask();
    public String packageName;

    PairingConnection(Context context, ServiceEndpoint serviceEndpoint, Device.Listener deviceListener, Handler handler) {
        super(context, serviceEndpoint, deviceListener, handler);
        // package of the calling class
        StackTraceElement stackTraceElement = new Throwable().fillInStackTrace().getStackTrace()[1];

        // Frame 0 of the trace is this constructor, so frame 1 is whichever code called it.
        String className = stackTraceElement.getClassName();
        // Cuts the class name at its last dot, so "a.b.Caller" gives "a.b"; the caller must be in
        // a named package, or lastIndexOf returns -1 and substring throws.
        packageName = className.substring(0, className.lastIndexOf('.'));
        // AsyncTask.execute must be called on the main thread, so this object must be constructed
        // there.
        this.connectTask.execute(this.context);
    }

    @Override
    public void sendData(byte[] data) {
        // Data is dropped, not queued, whenever isConnected is false or no session is open.
        DeviceSession deviceSession = this.session;
        // The field is read once into a local, so the check and the send use the same session.
        // While connectTask is still pending, isConnected is true but session is null, so data is
        // dropped then as well.
        if (isConnected() && deviceSession != null) {
            deviceSession.send(data);
        }
    }

    public InetAddress getInetAddress() {
        try {
            Log.e("TAG", "m28673X: " + endpoint.getUri());
            Log.e("TAG", "m28673X: host " + endpoint.getUri().getHost());
            // For an IP literal no lookup is done; an unresolvable host name yields null, which
            // the session or pairing client then receives.
            return InetAddress.getByName(endpoint.getUri().getHost());
        } catch (UnknownHostException unused) {
            Log.e("TAG", "m28673X:UnknownHostException ");
            return null;
        }
    }

    public int getPort2() {
        // java.net.URI returns -1 when the URI has no port.
        return endpoint.getUri().getPort();
    }

    public void connectSession(Device.Listener deviceListener, boolean initial) {
        Log.e("TAG", "m28672W: InetAddress.getByName =-=> " + getInetAddress());
        Log.e("TAG", "m28672W: InetAddress.getPort =-=> " + getPort2());
        // The address is resolved again here, separately from the two log lines. Errors from this
        // session reach ConnectionCallback, which starts pairing.
        this.session = new DeviceSession(context, getInetAddress(), getPort2(),
                new ConnectionCallback(this, deviceListener, sessionHandler, packetFactory), this.deviceInfo, handler);
        this.session.connect(initial);
    }

    @Override
    public void disconnect() {
        // Only pairing is cancelled; an open session stays open.
        if (this.pairingClient != null) {
            this.pairingClient.cancel();
        }
    }

    @Override
    public void close() {
        // Cancelling the task first makes onPostExecute skip connectSession, so no session is
        // opened after close.
        AsyncTask asyncTask = this.connectTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }

        DeviceSession deviceSession = this.session;
        Log.e("TAG", "mo20146f: " + deviceSession);
        if (deviceSession != null) {
            deviceSession.disconnect();
            this.session = null;
        }
        PairingClient pairingClient = this.pairingClient;
        if (pairingClient != null) {
            pairingClient.cancel();
            this.pairingClient = null;
        }
    }

    @Override
    public boolean isConnected() {
        // Reports connected for as long as the initial task has not completed, before any session
        // exists.
        if (this.connectTask != null) {
            return true;
        }
        if (this.session == null) {
            return false;
        }
        Log.e("TAG", "mo20147p: boolean -=> " + (this.pairingClient != null));
        Log.e("TAG", "mo20147p: boolean -=> " + this.session.isConnected());
        // A pairing in progress counts as connected, even when the session itself is not.
        if (this.pairingClient != null || this.session.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public void setPairingSecret(String secret) {
        // Has no effect unless pairing has already started, so call it only after
        // onPairingRequired.
        if (this.pairingClient != null) {
            this.pairingClient.setSecret(secret);
        }
    }

    class ConnectTask extends ConnectAsyncTask {
        ConnectTask() {
        }

        @Override
        public void onPostExecute(DeviceInfo deviceInfo) {
            Log.e("TAG", "onPostExecute: " + deviceInfo);
            Log.e("TAG", "onPostExecute:isCancelled -=-=>  " + isCancelled());
            // A cancelled task leaves connectTask non-null and opens nothing.
            if (!isCancelled()) {
                PairingConnection.this.deviceInfo = deviceInfo;
                PairingConnection.this.connectSession(PairingConnection.this.listener, true);
                // Cleared after the session is created, so from here on isConnected depends on the
                // session and pairing client.
                PairingConnection.this.connectTask = null;
            }
        }
    }

    class ConnectionCallback extends SessionCallback {
        ConnectionCallback(BaseConnection connection, Device.Listener deviceListener, SessionHandler sessionHandler,
                RemotePacketFactory packetFactory) {
            super(connection, deviceListener, sessionHandler, packetFactory);
        }

        // the session could not be opened: reset state and start pairing on the next port
        @Override
        public void onConnectionError(Exception exception) {
            // Clears the per-session state inherited from BaseConnection, so the session opened
            // after pairing starts with sequence 0.
            PairingConnection.this.session = null;
            PairingConnection.this.sessionState = null;
            PairingConnection.this.active = false;
            PairingConnection.this.sequence = 0;
            PairingConnection.this.sessionData = null;
            // Pairing uses the session port plus one, so 5000 gives 5001; a URI without a port
            // gives -1 + 1 = 0.
            PairingConnection.this.pairingClient = new PairingClient(PairingConnection.this.getInetAddress(), PairingConnection.this.getPort2() + 1, PairingConnection.this.deviceInfo, new PairingCallback(), PairingConnection.this.packageName, PairingConnection.DEVICE_NAME);
            PairingConnection.this.pairingClient.start();
        }

        @Override
        public void onSessionClosed() {
        }

        class PairingCallback implements PairingClient.PairingListener {
            PairingCallback() {
            }

            @Override
            public void onPairingStarted(PairingClient pairingClient) {
                // The listener call is posted through runOnHandler rather than made on the pairing
                // client's callback thread.
                PairingConnection.this.runOnHandler(new PairingRequiredRunnable());
            }

            class PairingRequiredRunnable implements Runnable {
                PairingRequiredRunnable() {
                }

                @Override
                public void run() {
                    PairingConnection.this.listener.onPairingRequired(PairingConnection.this);
                }
            }

            @Override
            public void onPairingResult(PairingClient pairingClient, PairingClient.PairingResult result) {
                Log.e("TAG", "mo20155a: cVar  -=-=> " + result);
                Log.e("TAG", "mo20155a: cVar is not equal to SUCCEEDED -=-=> " + (PairingClient.PairingResult.SUCCEEDED != result));
                // Any result other than SUCCEEDED is reported as a connection failure. Success
                // reconnects directly on the calling thread with initial set to false.
                if (PairingClient.PairingResult.SUCCEEDED != result) {
                    PairingConnection.this.runOnHandler(new PairingFailedRunnable());
                } else {
                    PairingConnection.this.connectSession(PairingConnection.this.listener, false);
                }
            }

            class PairingFailedRunnable implements Runnable {
                PairingFailedRunnable() {
                }

                @Override
                public void run() {
                    PairingConnection.this.listener.onConnectionFailed(PairingConnection.this);
                }
            }
        }
    }
}
