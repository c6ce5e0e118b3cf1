/*
 * Gives the remote one lasting TLS client identity and the set of TV certificates it accepts. load
 * reads the key and certificate from disk or, when either is missing, generates an RSA pair,
 * builds a self-signed certificate through selfSign, der and utcTime, and writes both. It then
 * fills the trusted set from every stored TV file. trust adds a TV to that set and to disk, so
 * later loads see it. The two socket factories share ClientKeyManager, which always presents this
 * identity, and differ only in whether the TV's leaf certificate must already be trusted.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.model;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedKeyManager;
import javax.net.ssl.X509TrustManager;

/**
 * The client's identity towards Android TVs: an RSA key with a self-signed certificate, made on
 * first use and kept in the app's files, and the TV certificates that pairing has made trusted.
 * Files under files/atvremote: client.key (PKCS#8), client.crt (DER), tv-&lt;SHA-256 of the
 * certificate, hex&gt;.crt (DER) for each paired TV.
 */
public class DeviceInfo {
    private static final String DIR = "atvremote";
    private static final String KEY_FILE = "client.key";
    private static final String CERT_FILE = "client.crt";
    private static final String ALIAS = "client";
    /**
     * Twenty years in milliseconds, 630,720,000,000, which the long literal keeps from overflowing
     * int arithmetic.
     */
    private static final long VALIDITY_MS = 20L * 365 * 24 * 60 * 60 * 1000;

    private final File dir;
    private final PrivateKey privateKey;
    private final X509Certificate certificate;
    /**
     * Handshakes read this set while trust may add to it, so it is copy-on-write. contains matches
     * certificates by their encoded form, so a TV is recognised byte for byte.
     */
    private final Set<X509Certificate> trusted = new CopyOnWriteArraySet<>();

    private DeviceInfo(File dir, PrivateKey privateKey, X509Certificate certificate) {
        this.dir = dir;
        this.privateKey = privateKey;
        this.certificate = certificate;
    }

    /**
     * Reads the stored identity, or makes and stores a new one. Slow on first use (key
     * generation): call it off the main thread.
     */
    public static DeviceInfo load(Context context) throws GeneralSecurityException, IOException {
        File dir = new File(context.getFilesDir(), DIR);
        File keyFile = new File(dir, KEY_FILE);
        File certFile = new File(dir, CERT_FILE);
        DeviceInfo info;
        // Both files are needed. If only one exists, a new pair is generated and both files are
        // overwritten, replacing the stored identity.
        if (keyFile.exists() && certFile.exists()) {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(readFile(keyFile)));
            info = new DeviceInfo(dir, key, parseCertificate(readFile(certFile)));
        } else {
            // mkdirs returns false when the directory already exists, so isDirectory is checked
            // first.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            X509Certificate certificate = selfSign(pair, "Android TV remote client");
            writeFile(keyFile, pair.getPrivate().getEncoded());
            writeFile(certFile, certificate.getEncoded());
            info = new DeviceInfo(dir, pair.getPrivate(), certificate);
        }
        // Every file whose name starts with tv- is parsed, so one unreadable file makes the whole
        // load throw. listFiles returns null when the directory cannot be listed, and the set then
        // stays empty.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith("tv-")) {
                    info.trusted.add(parseCertificate(readFile(file)));
                }
            }
        }
        return info;
    }

    public X509Certificate getCertificate() {
        return this.certificate;
    }

    /**
     * Stores a TV's certificate as trusted for sessions.
     */
    public void trust(X509Certificate tvCertificate) throws GeneralSecurityException, IOException {
        byte[] encoded = tvCertificate.getEncoded();
        // The name holds the SHA-256 of the DER bytes as 64 hex characters, so trusting the same
        // certificate again rewrites the same file rather than adding one.
        writeFile(new File(this.dir, "tv-" + hex(MessageDigest.getInstance("SHA-256").digest(encoded)) + ".crt"), encoded);
        // Added only after the file is written, so a failed write leaves the set unchanged.
        this.trusted.add(tvCertificate);
    }

    /**
     * For the session: presents the client certificate and accepts only paired TVs.
     */
    public SSLSocketFactory sessionSocketFactory() throws GeneralSecurityException {
        return socketFactory(new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // This side is only ever the client in these handshakes, so a request to check a
                // client chain is refused.
                throw new CertificateException("Not a server");
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // Only chain[0], the TV's own certificate, is compared, so the issuers the TV
                // sends play no part.
                if (chain == null || chain.length == 0 || !DeviceInfo.this.trusted.contains(chain[0])) {
                    throw new CertificateException("This TV is not paired");
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        });
    }

    /**
     * For pairing: presents the client certificate and accepts any TV certificate, which the
     * secret then proves.
     */
    public SSLSocketFactory pairingSocketFactory() throws GeneralSecurityException {
        return socketFactory(new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                throw new CertificateException("Not a server");
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        });
    }

    private SSLSocketFactory socketFactory(X509TrustManager trustManager) throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Each call builds its own context, and both factories present the same key and
        // certificate through a new ClientKeyManager.
        context.init(new KeyManager[]{new ClientKeyManager()}, new TrustManager[]{trustManager}, new SecureRandom());
        return context.getSocketFactory();
    }

    /**
     * Offers the one client certificate whatever the TV asks for.
     */
    private class ClientKeyManager extends X509ExtendedKeyManager {
        @Override
        public String[] getClientAliases(String keyType, Principal[] issuers) {
            return new String[]{ALIAS};
        }

        @Override
        public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
            // Returns the same alias whatever key types or issuers the TV lists, so the handshake
            // always gets this certificate.
            return ALIAS;
        }

        @Override
        public String[] getServerAliases(String keyType, Principal[] issuers) {
            // Never acts as a server, so there is no server alias.
            return null;
        }

        @Override
        public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
            return null;
        }

        @Override
        public X509Certificate[] getCertificateChain(String alias) {
            // A one-element chain, since the certificate is self-signed and has no issuer to send.
            return ALIAS.equals(alias) ? new X509Certificate[]{DeviceInfo.this.certificate} : null;
        }

        @Override
        public PrivateKey getPrivateKey(String alias) {
            return ALIAS.equals(alias) ? DeviceInfo.this.privateKey : null;
        }
    }

    // A minimal X.509 v3 certificate (no extensions), DER-encoded and signed with SHA256withRSA.
    private static X509Certificate selfSign(KeyPair pair, String commonName) throws GeneralSecurityException, IOException {
        // The signature algorithm identifier is built once and used both inside the signed part
        // and beside the signature, where the two must match.
        byte[] algorithm = der(0x30, der(0x06, new byte[]{0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x01, 0x0B}), der(0x05));
        // Issuer and subject are the same single-attribute name holding commonName as UTF-8.
        byte[] name = der(0x30, der(0x31, der(0x30, der(0x06, new byte[]{0x55, 0x04, 0x03}),
                der(0x0C, commonName.getBytes(StandardCharsets.UTF_8)))));
        long now = System.currentTimeMillis();
        // Valid from a day before now, so a TV whose clock runs slightly behind still accepts it,
        // until twenty years on.
        byte[] validity = der(0x30, utcTime(new Date(now - 24L * 60 * 60 * 1000)), utcTime(new Date(now + VALIDITY_MS)));
        // A random 63-bit value plus one lies in 1..2^63, so the serial is positive and never
        // zero. toByteArray yields at most nine bytes, adding a leading zero when the top bit is
        // set.
        byte[] serial = der(0x02, new BigInteger(63, new SecureRandom()).add(BigInteger.ONE).toByteArray());
        // Fields in certificate order: version, serial, algorithm, issuer, validity, subject and
        // the encoded public key. name appears twice because the certificate is its own issuer.
        byte[] tbs = der(0x30, der(0xA0, der(0x02, new byte[]{2})), serial, algorithm, name, validity, name,
                pair.getPublic().getEncoded());
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(pair.getPrivate());
        signature.update(tbs);
        byte[] signed = signature.sign();
        // One zero byte goes before the signature as the bit string's unused-bit count.
        byte[] bits = new byte[signed.length + 1];
        System.arraycopy(signed, 0, bits, 1, signed.length);
        // Parsing the assembled bytes turns them into an X509Certificate and throws here if the
        // encoding is malformed.
        return parseCertificate(der(0x30, tbs, algorithm, der(0x03, bits)));
    }

    private static byte[] utcTime(Date date) {
        // Two-digit year, then seconds and a trailing Z, formatted in UTC with Locale.US so the
        // digits stay ASCII on any device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return der(0x17, format.format(date).getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Concatenates parts as the content of one element and returns the tag byte, the DER length,
     * then that content.
     */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            content.write(part, 0, part.length);
        }
        int length = content.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        // Lengths below 128 take one byte. Above that, 0x81, 0x82 or 0x83 says one, two or three
        // length bytes follow, most significant first: 300 bytes of content give 82 01 2C.
        if (length < 0x80) {
            out.write(length);
        } else if (length < 0x100) {
            out.write(0x81);
            out.write(length);
        } else if (length < 0x10000) {
            out.write(0x82);
            // write keeps only the low eight bits, so each shift selects one byte of the length.
            out.write(length >> 8);
            out.write(length);
        } else {
            out.write(0x83);
            out.write(length >> 16);
            out.write(length >> 8);
            out.write(length);
        }
        byte[] bytes = content.toByteArray();
        out.write(bytes, 0, bytes.length);
        return out.toByteArray();
    }

    private static X509Certificate parseCertificate(byte[] encoded) throws CertificateException {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x prints a Byte unsigned, so 0xAB becomes ab rather than a negative value. A
            // 32-byte digest gives 64 characters.
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of file, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void writeFile(File file, byte[] data) throws IOException {
        // Replaces any existing file of that name.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
