// Stands in for Connect SDK's SSDPDiscoveryProvider (com.connectsdk, not served by any registry). It sends an SSDP
// M-SEARCH over UDP to the address in the settings tvremote.ssdpHost and tvremote.ssdpPort (default the SSDP
// multicast group 239.255.255.250:1900), every few seconds, reads the answers, fetches each new device's UPnP
// description from the answer's LOCATION over HTTP and reports the device; a device that stops answering is lost.
package com.connectsdk.discovery.provider;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SSDPDiscoveryProvider {

    /** Called on the search thread. */
    public interface Listener {
        /** A new device, or one whose address or description location changed. */
        void onServiceFound(String uuid, String ipAddress, Map<String, String> description);

        void onServiceLost(String uuid);

        void onSearchFailed(Exception error);
    }

    private static final long SEARCH_INTERVAL_MS = 5000;
    private static final long EXPIRY_MS = 20000;
    private static final int TIMEOUT_MS = 3000;
    /**
     * Only these five fields of the UPnP description reach the listener in this stub; Connect
     * SDK's provider parses the whole description, its list of services included.
     */
    private static final String[] DESCRIPTION_FIELDS = {"friendlyName", "modelName", "modelNumber", "manufacturer", "UDN"};

    private final String searchTarget;
    private final Listener listener;
    /** Devices that answered, by uuid; used by the search thread only. */
    private final Map<String, Seen> seen = new HashMap<>();
    private volatile boolean running;
    private volatile DatagramSocket socket;

    public SSDPDiscoveryProvider(String searchTarget, Listener listener) {
        this.searchTarget = searchTarget;
        this.listener = listener;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        Thread thread = new Thread(this::search, "SSDP search");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        running = false;
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
    }

    private void search() {
        // This stub lets these settings move the search to another host and port; Connect SDK's
        // provider has no such settings and always searches the SSDP multicast group.
        String host = System.getProperty("tvremote.ssdpHost", "239.255.255.250");
        int port = Integer.parseInt(System.getProperty("tvremote.ssdpPort", "1900"));
        byte[] request = ("M-SEARCH * HTTP/1.1\r\n"
                + "HOST: " + host + ":" + port + "\r\n"
                + "MAN: \"ssdp:discover\"\r\n"
                + "MX: 2\r\n"
                + "ST: " + searchTarget + "\r\n"
                + "\r\n").getBytes(StandardCharsets.UTF_8);
        boolean failing = false;
        try (DatagramSocket s = new DatagramSocket()) {
            socket = s;
            if (!running) {
                return;
            }
            s.setSoTimeout(500);
            byte[] buffer = new byte[8192];
            long nextSearch = 0;
            while (running) {
                long now = System.currentTimeMillis();
                if (now >= nextSearch) {
                    nextSearch = now + SEARCH_INTERVAL_MS;
                    try {
                        s.send(new DatagramPacket(request, request.length, InetAddress.getByName(host), port));
                        failing = false;
                    } catch (IOException e) {
                        if (!running) {
                            return;
                        }
                        // Told once per run of failures.
                        if (!failing) {
                            listener.onSearchFailed(e);
                        }
                        failing = true;
                    }
                    expire(now);
                }
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    s.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                answer(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8),
                        packet.getAddress().getHostAddress());
            }
        } catch (IOException e) {
            if (running) {
                listener.onSearchFailed(e);
            }
        } finally {
            socket = null;
        }
    }

    private void expire(long now) {
        for (Iterator<Map.Entry<String, Seen>> it = seen.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Seen> entry = it.next();
            if (now - entry.getValue().lastSeen > EXPIRY_MS) {
                it.remove();
                listener.onServiceLost(entry.getKey());
            }
        }
    }

    /** One answer: "HTTP/1.1 200 OK" with ST (the search target), USN (uuid:&lt;id&gt;::...) and LOCATION. */
    private void answer(String text, String sourceAddress) {
        String[] lines = text.split("\r?\n");
        // Only search answers are read in this stub. Connect SDK's provider also listens for
        // NOTIFY announcements, where a byebye drops the device at once. Here a device is lost
        // only when expire finds it silent for more than EXPIRY_MS.
        if (lines.length == 0 || !lines[0].toUpperCase(Locale.US).startsWith("HTTP/1.1 200")) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim().toUpperCase(Locale.US), lines[i].substring(colon + 1).trim());
            }
        }
        String st = headers.get("ST");
        String usn = headers.get("USN");
        String location = headers.get("LOCATION");
        if (st == null || !st.equalsIgnoreCase(searchTarget) || usn == null || location == null) {
            return;
        }
        String uuid = usn.regionMatches(true, 0, "uuid:", 0, 5) ? usn.substring(5) : usn;
        int end = uuid.indexOf("::");
        if (end >= 0) {
            uuid = uuid.substring(0, end);
        }
        long now = System.currentTimeMillis();
        Seen known = seen.get(uuid);
        if (known != null && known.address.equals(sourceAddress) && known.location.equals(location)) {
            known.lastSeen = now;
            return;
        }
        Map<String, String> description;
        try {
            description = fetchDescription(location);
        } catch (Exception e) {
            // Not reported; the next answer tries again.
            return;
        }
        seen.put(uuid, new Seen(sourceAddress, location, now));
        listener.onServiceFound(uuid, sourceAddress, description);
    }

    private static Map<String, String> fetchDescription(String location) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try (InputStream in = connection.getInputStream()) {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            Map<String, String> description = new HashMap<>();
            for (String field : DESCRIPTION_FIELDS) {
                NodeList nodes = document.getElementsByTagName(field);
                if (nodes.getLength() > 0) {
                    description.put(field, nodes.item(0).getTextContent().trim());
                }
            }
            return description;
        } finally {
            connection.disconnect();
        }
    }

    private static final class Seen {
        final String address;
        final String location;
        long lastSeen;

        Seen(String address, String location, long lastSeen) {
            this.address = address;
            this.location = location;
            this.lastSeen = lastSeen;
        }
    }
}
