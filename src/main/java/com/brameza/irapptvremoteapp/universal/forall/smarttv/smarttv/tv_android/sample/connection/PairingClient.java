package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.connection;

import android.util.Log;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth.PacketReader;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.model.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSocket;

/**
 * Pairs the client with the TV on the pairing port (the session port + 1), over TLS with the
 * client certificate of DeviceInfo; any TV certificate is accepted here, because the secret
 * the TV shows proves it. Frames are framed as on the session ([1][type][u16 length][payload],
 * strings as [0][int length][UTF-8 bytes]):
 * <pre>
 * client → TV  type 1  pairing request: string client name, string client package
 * TV → client  type 2  secret shown: empty
 * client → TV  type 3  secret proof: the 32 bytes SHA-256(client certificate DER, TV certificate DER,
 *                      UTF-8 bytes of the secret the user typed)
 * TV → client  type 4  result: byte 0 when the proof matches the secret the TV shows, else non-zero
 * client → TV  type 5  cancel: empty, when the user gives up while the TV shows the secret
 * </pre>
 * On result 0 the TV's certificate is stored as trusted for later sessions.
 */
public class PairingClient {
    private static final String TAG = "PairingClient";
    private static final int TIMEOUT_MS = 10000;
    private static final int TYPE_REQUEST = 1;
    private static final int TYPE_SECRET_SHOWN = 2;
    private static final int TYPE_SECRET = 3;
    private static final int TYPE_RESULT = 4;
    private static final int TYPE_CANCEL = 5;

    public enum PairingResult {
        SUCCEEDED,
        FAILED
    }

    public interface PairingListener {
        void onPairingStarted(PairingClient pairingClient);

        void onPairingResult(PairingClient pairingClient, PairingResult result);
    }

    private final InetAddress address;
    private final int port;
    private final DeviceInfo deviceInfo;
    private final PairingListener listener;
    private final String clientPackage;
    private final String deviceName;
    private final Object lock = new Object();
    private String secret;
    private volatile boolean cancelled;
    private volatile SSLSocket socket;

    public PairingClient(InetAddress address, int port, DeviceInfo deviceInfo, PairingListener listener, String clientPackage, String deviceName) {
        this.address = address;
        this.port = port;
        this.deviceInfo = deviceInfo;
        this.listener = listener;
        this.clientPackage = clientPackage;
        this.deviceName = deviceName;
    }

    /**
     * Runs the pairing on a thread of its own; the listener is called on that thread.
     */
    public void start() {
        new Thread(this::run, TAG).start();
    }

    /**
     * The secret the user read on the TV.
     */
    public void setSecret(String secret) {
        synchronized (this.lock) {
            this.secret = secret;
            this.lock.notifyAll();
        }
    }

    /**
     * Stops the pairing; the listener hears nothing more.
     */
    public void cancel() {
        this.cancelled = true;
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
        final SSLSocket s = this.socket;
        if (s != null) {
            // Closing may write to the network, which the main thread must not do.
            new Thread(() -> closeQuietly(s), TAG).start();
        }
    }

    private void run() {
        PairingResult result = PairingResult.FAILED;
        SSLSocket s = null;
        try {
            s = (SSLSocket) this.deviceInfo.pairingSocketFactory().createSocket();
            this.socket = s;
            s.connect(new InetSocketAddress(this.address, this.port), TIMEOUT_MS);
            s.setSoTimeout(TIMEOUT_MS);
            s.startHandshake();
            X509Certificate tvCertificate = (X509Certificate) s.getSession().getPeerCertificates()[0];
            OutputStream out = s.getOutputStream();
            DeviceSession.TrackingInputStream in = new DeviceSession.TrackingInputStream(s.getInputStream());
            byte[] packet = new byte[65539];

            ByteArrayOutputStream request = new ByteArrayOutputStream();
            writeString(request, this.deviceName);
            writeString(request, this.clientPackage);
            writeFrame(out, TYPE_REQUEST, request.toByteArray());
            readFrame(in, packet, TYPE_SECRET_SHOWN);
            if (!this.cancelled) {
                this.listener.onPairingStarted(this);
            }

            String typed = awaitSecret();
            if (typed == null) {
                writeFrame(out, TYPE_CANCEL, new byte[0]);
                return;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(this.deviceInfo.getCertificate().getEncoded());
            digest.update(tvCertificate.getEncoded());
            digest.update(typed.getBytes(StandardCharsets.UTF_8));
            writeFrame(out, TYPE_SECRET, digest.digest());

            int size = readFrame(in, packet, TYPE_RESULT);
            if (size > 4 && packet[4] == 0) {
                this.deviceInfo.trust(tvCertificate);
                result = PairingResult.SUCCEEDED;
            }
        } catch (Exception e) {
            if (!this.cancelled) {
                Log.e(TAG, "Pairing failed", e);
            }
        } finally {
            if (s != null) {
                closeQuietly(s);
            }
        }
        if (!this.cancelled) {
            this.listener.onPairingResult(this, result);
        }
    }

    /**
     * Waits until the user enters the secret; null when the pairing is cancelled first.
     */
    private String awaitSecret() throws InterruptedException {
        synchronized (this.lock) {
            while (this.secret == null && !this.cancelled) {
                this.lock.wait();
            }
            return this.cancelled ? null : this.secret;
        }
    }

    private static int readFrame(DeviceSession.TrackingInputStream in, byte[] packet, int type) throws IOException {
        int size = PacketReader.readPacket(in, packet);
        if (in.failed || size < 4 || packet[1] != type) {
            throw new IOException("Expected a pairing frame of type " + type);
        }
        return size;
    }

    private static void writeFrame(OutputStream out, int type, byte[] payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream frame = new DataOutputStream(bytes);
        frame.writeByte(1);
        frame.writeByte(type);
        frame.writeShort(payload.length);
        frame.write(payload);
        out.write(bytes.toByteArray());
        out.flush();
    }

    private static void writeString(ByteArrayOutputStream out, String value) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        if (value == null) {
            data.writeByte(1);
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        data.writeByte(0);
        data.writeInt(bytes.length);
        data.write(bytes);
    }

    private static void closeQuietly(SSLSocket s) {
        try {
            s.close();
        } catch (IOException e) {
            // closed anyway
        }
    }
}
