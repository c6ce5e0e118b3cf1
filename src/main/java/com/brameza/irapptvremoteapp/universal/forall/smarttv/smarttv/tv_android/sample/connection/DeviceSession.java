package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.connection;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth.PacketReader;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.model.DeviceInfo;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import javax.net.ssl.SSLSocket;

/**
 * The session with the TV on its remote port: TLS with the client certificate of DeviceInfo,
 * trusting only TV certificates that pairing has stored. The client opens with the handshake
 * frame (type 0: int protocol version 1, int Android SDK level, byte 1 on the first attempt and 0
 * on the attempt after pairing, byte 0, then the two zero bytes and the device name that
 * RemotePacketFactory adds) and the session counts as open once the TV answers with a type 0
 * frame; every failure before that answer is a failure to connect. Later frames go to the
 * callback; frames are sent in order from one writer thread.
 */
public class DeviceSession {
    private static final String TAG = "DeviceSession";
    private static final int TIMEOUT_MS = 10000;
    private static final int PROTOCOL_VERSION = 1;
    /**
     * The largest frame: 4 header bytes and a 65535-byte payload.
     */
    private static final int MAX_FRAME = 65539;

    private final InetAddress address;
    private final int port;
    private final SessionCallback callback;
    private final DeviceInfo deviceInfo;
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile SSLSocket socket;
    private volatile boolean connected;
    private volatile boolean closing;

    /**
     * The context and handler are the connection's; the callback reaches them.
     */
    public DeviceSession(Context context, InetAddress address, int port, SessionCallback callback, DeviceInfo deviceInfo, Handler handler) {
        this.address = address;
        this.port = port;
        this.callback = callback;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Connects on a thread of its own. A failure goes to onConnectionError when initial is true
     * and to the listener as a failed connection otherwise.
     */
    public void connect(final boolean initial) {
        new Thread(() -> run(initial), TAG).start();
    }

    private void run(boolean initial) {
        byte[] packet = new byte[MAX_FRAME];
        TrackingInputStream in;
        int size;
        try {
            SSLSocket s = (SSLSocket) this.deviceInfo.sessionSocketFactory().createSocket();
            this.socket = s;
            s.connect(new InetSocketAddress(this.address, this.port), TIMEOUT_MS);
            s.setSoTimeout(TIMEOUT_MS);
            s.startHandshake();
            OutputStream out = s.getOutputStream();
            out.write(this.callback.packetFactory.buildHandshake(PROTOCOL_VERSION, Build.VERSION.SDK_INT,
                    (byte) (initial ? 1 : 0), (byte) 0, PairingConnection.DEVICE_NAME));
            out.flush();
            in = new TrackingInputStream(s.getInputStream());
            size = PacketReader.readPacket(in, packet);
            if (in.failed || size < 4 || packet[1] != 0) {
                throw new IOException("The TV did not answer the handshake");
            }
            s.setSoTimeout(0);
        } catch (Exception e) {
            closeSocket();
            if (!this.closing) {
                if (initial) {
                    this.callback.onConnectionError(e);
                } else {
                    this.callback.onConnectionFailed(e);
                }
            }
            return;
        }
        if (this.closing) {
            closeSocket();
            return;
        }
        this.connected = true;
        this.callback.onConnected();
        try {
            while (!this.closing) {
                this.callback.onPacket(packet, size);
                size = PacketReader.readPacket(in, packet);
                if (in.failed || size < 4) {
                    break;
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "Malformed frame from the TV", e);
        }
        this.connected = false;
        closeSocket();
        if (!this.closing) {
            this.callback.onClosed();
        }
    }

    /**
     * Queues the frame for the writer thread; dropped while the session is not open.
     */
    public void send(final byte[] data) {
        if (!this.connected) {
            return;
        }
        try {
            this.writer.execute(() -> write(data));
        } catch (RejectedExecutionException e) {
            // disconnected meanwhile
        }
    }

    private void write(byte[] data) {
        SSLSocket s = this.socket;
        if (s == null || !this.connected) {
            return;
        }
        try {
            OutputStream out = s.getOutputStream();
            out.write(data);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "Write failed", e);
            // The reader thread then sees the closed socket and reports the end of the session.
            closeSocket();
        }
    }

    /**
     * Ends the session without reporting it; the socket is closed on the writer thread.
     */
    public void disconnect() {
        this.closing = true;
        this.connected = false;
        try {
            this.writer.execute(this::closeSocket);
        } catch (RejectedExecutionException e) {
            // already shut down
        }
        this.writer.shutdown();
    }

    public boolean isConnected() {
        return this.connected;
    }

    private synchronized void closeSocket() {
        SSLSocket s = this.socket;
        this.socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // closed anyway
            }
        }
    }

    /**
     * PacketReader stops at a read error without saying so; this stream remembers the error or
     * the end of the stream, so that the reader can tell a frame from a broken connection.
     */
    static final class TrackingInputStream extends FilterInputStream {
        volatile boolean failed;

        TrackingInputStream(InputStream in) {
            super(in);
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            try {
                int n = super.read(b, off, len);
                if (n < 0) {
                    this.failed = true;
                }
                return n;
            } catch (IOException e) {
                this.failed = true;
                throw e;
            }
        }
    }
}
