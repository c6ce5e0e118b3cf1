// Plain stand-in for an Android TV on the LAN (a device; not rebuilt) (more in the class comment).
package com.brameza.irapptvremoteapp.host;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Plain stand-in for an Android TV on the LAN (a device; not rebuilt). It speaks the Android TV remote v1 protocol of
 * the app's tv_android classes, on 127.0.0.1: the session on port {@link #port} and pairing on port + 1, both TLS with
 * the TV's self-signed key of stubs/host/data/android-tv.p12, both asking for the client's certificate.
 * Pairing: on a request the TV shows a secret ({@link #shownSecret} and a printed line; setting tvremote.atvSecret
 * fixes it, else it is 4 random hex digits each time) and pairs the client's certificate only when the client proves
 * that secret. The session takes paired clients only, answers the handshake and records in {@link #events} each key
 * ("key down 22"), text ("commitText hello"), voice ("voice start", "voice end") and other frame it receives.
 * {@link LanNsd} announces it as the DNS-SD service {@link #TYPE} named {@link #NAME}.
 */
public final class AndroidTv {
    public static final String TYPE = "_androidtvremote._tcp.";
    public static final String NAME = "Stand-in Android TV";
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public static volatile String shownSecret;
    public static int port;
    private static final Set<X509Certificate> paired = ConcurrentHashMap.newKeySet();
    private static X509Certificate certificate;

    private AndroidTv() {
    }

    static void start() {
        try {
            open();
        } catch (Exception e) {
            throw new IllegalStateException("the Android TV stand-in cannot start", e);
        }
    }

    private static void open() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/host/data/android-tv.p12")) {
            keys.load(in, "standin".toCharArray());
        }
        certificate = (X509Certificate) keys.getCertificate("tv");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "standin".toCharArray());
        SSLServerSocket session;
        SSLServerSocket pairing;
        // Each start takes a free port from the system and puts pairing on the next port, so the
        // two ports differ from run to run; a real Android TV listens on fixed ports.
        while (true) {
            try (ServerSocket probe = new ServerSocket(0)) {
                port = probe.getLocalPort();
            }
            try {
                session = listen(kmf, true, port);
                pairing = listen(kmf, false, port + 1);
                break;
            } catch (BindException e) {
                // port or port + 1 taken: try another pair
            }
        }
        LanNsd.announce(NAME, TYPE, InetAddress.getByName("127.0.0.1"), port);
        final SSLServerSocket sessions = session;
        final SSLServerSocket pairings = pairing;
        daemon(() -> {
            while (true) {
                SSLSocket s = (SSLSocket) sessions.accept();
                daemon(() -> serveSession(s));
            }
        });
        daemon(() -> {
            while (true) {
                SSLSocket s = (SSLSocket) pairings.accept();
                daemon(() -> pair(s));
            }
        });
    }

    private interface Work {
        void run() throws Exception;
    }

    private static void daemon(Work work) {
        Thread t = new Thread(() -> {
            try {
                work.run();
            } catch (Exception e) {
                events.add("closed: " + e);
            }
        }, "android-tv-stand-in");
        t.setDaemon(true);
        t.start();
    }

    private static SSLServerSocket listen(KeyManagerFactory kmf, boolean pairedOnly, int port) throws Exception {
        // default providers: Robolectric's Conscrypt comes first and serves the TLS side too
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), new TrustManager[]{new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (pairedOnly && !paired.contains(chain[0])) throw new CertificateException("not paired");
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        SSLServerSocket s = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        s.setNeedClientAuth(true);
        return s;
    }

    private static void pair(SSLSocket socket) throws Exception {
        try (SSLSocket s = socket) {
            s.startHandshake();
            X509Certificate client = (X509Certificate) s.getSession().getPeerCertificates()[0];
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            ByteBuffer request = frame(in, 1);
            String name = string(request);
            events.add("pairing request from " + name + " (" + string(request) + ")");
            String secret = System.getProperty("tvremote.atvSecret", String.format(Locale.US, "%04X", new SecureRandom().nextInt(0x10000)));
            shownSecret = secret;
            System.out.println("-- the Android TV stand-in shows the secret " + secret);
            write(out, 2, new byte[0]);
            byte[] header = new byte[4];
            in.readFully(header);
            byte[] proof = new byte[((header[2] & 0xFF) << 8) | (header[3] & 0xFF)];
            in.readFully(proof);
            if (header[1] == 5) {
                events.add("pairing cancelled");
                return;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(client.getEncoded());
            digest.update(certificate.getEncoded());
            digest.update(secret.getBytes(StandardCharsets.UTF_8));
            boolean right = header[1] == 3 && Arrays.equals(digest.digest(), proof);
            if (right) paired.add(client);
            events.add(right ? "paired " + name : "pairing refused");
            write(out, 4, new byte[]{(byte) (right ? 0 : 1)});
        }
    }

    private static void serveSession(SSLSocket s) {
        try (SSLSocket socket = s) {
            try {
                socket.startHandshake();
            } catch (IOException e) {
                events.add("session refused (not paired)");
                return;
            }
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] header = new byte[4];
                in.readFully(header);
                byte[] payload = new byte[((header[2] & 0xFF) << 8) | (header[3] & 0xFF)];
                in.readFully(payload);
                ByteBuffer b = ByteBuffer.wrap(payload);
                switch (header[1]) {
                    case 0:
                        b.position(12);
                        events.add("connected " + string(b));
                        write(out, 0, new byte[4]);
                        break;
                    case 2:
                        b.getLong();
                        events.add("key " + (b.getInt() == 0 ? "down " : "up ") + b.getInt());
                        break;
                    case 11:
                        break;
                    case 12:
                        events.add("voice end");
                        break;
                    case 13:
                        events.add("voice start");
                        break;
                    case 14:
                        break;
                    case 18:
                        int sub = b.get();
                        events.add(sub == 2 ? "setComposingText " + string(b) : sub == 3 ? "commitText " + string(b) : "editor " + sub);
                        break;
                    default:
                        events.add("frame " + header[1]);
                }
            }
        } catch (IOException e) {
            events.add("session closed");
        }
    }

    private static ByteBuffer frame(DataInputStream in, int type) throws IOException {
        byte[] header = new byte[4];
        in.readFully(header);
        if (header[0] != 1 || header[1] != type) throw new IOException("expected a frame of type " + type);
        byte[] payload = new byte[((header[2] & 0xFF) << 8) | (header[3] & 0xFF)];
        in.readFully(payload);
        return ByteBuffer.wrap(payload);
    }

    private static String string(ByteBuffer b) {
        if (b.get() != 0) return null;
        byte[] s = new byte[b.getInt()];
        b.get(s);
        return new String(s, StandardCharsets.UTF_8);
    }

    private static void write(OutputStream out, int type, byte[] payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream frame = new DataOutputStream(bytes);
        frame.writeByte(1);
        frame.writeByte(type);
        frame.writeShort(payload.length);
        frame.write(payload);
        out.write(bytes.toByteArray());
        out.flush();
    }
}
