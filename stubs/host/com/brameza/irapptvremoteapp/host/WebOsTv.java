// Stand-in for an LG webOS TV on the phone's network (a device; it is not rebuilt) (more in the class comment).
package com.brameza.irapptvremoteapp.host;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for an LG webOS TV on the phone's network (a device; it is not rebuilt). On this machine (127.0.0.1) it
 * answers what the app's Connect SDK replacement sends: the SSDP search (unicast UDP; settings tvremote.ssdpHost and
 * tvremote.ssdpPort), the UPnP device description over HTTP, the second-screen WebSocket (setting tvremote.webosPort)
 * with register and PIN pairing, the ssap:// requests and subscriptions, and the pointer socket for keys and the
 * mouse. It keeps its own state, starting from stubs/host/data/webos-tv.json, and answers from it; told to open media,
 * it fetches the URL from the phone and records what it got. Tests read the public fields; {@link #reset()} restarts
 * the TV: it drops the connected phones, puts its state back as the data file has it and forgets its pairings.
 */
public final class WebOsTv {
    private static final String DATA = "stubs/host/data/webos-tv.json";
    private static final String SEARCH_TARGET = "urn:lge-com:service:webos-second-screen:1";
    private static final String INPUT_PICKER = "com.webos.app.inputpicker";
    private static final int WIDTH = 1920;
    private static final int HEIGHT = 1080;
    private static final byte[] ICON = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static JSONObject data;
    private static int httpPort;
    private static int socketPort;
    private static Ssap ssap;

    /** The PIN this TV shows when a phone asks to pair (from the data file). */
    public static String pin;
    /** The PIN on the TV's screen now: set while a pairing waits for it, else null. */
    public static volatile String shownPin;
    public static volatile boolean power;
    public static volatile int volume;
    public static volatile boolean mute;
    /** The channelId of the channel on screen. */
    public static volatile String channel;
    /** The id of the app in the foreground. */
    public static volatile String app;
    /** The TV's text field, and how often Enter was sent to it. */
    public static volatile String text;
    public static volatile int enters;
    /** The remote's keys (UP, DOWN, LEFT, RIGHT, ENTER, BACK, HOME, 0..9), in the order they came. */
    public static final List<String> keys = new CopyOnWriteArrayList<>();
    public static volatile double pointerX;
    public static volatile double pointerY;
    public static volatile int clicks;
    public static volatile double scrolledX;
    public static volatile double scrolledY;
    /** The last media the TV was told to open, with what it fetched; null before any. */
    public static volatile Media media;
    /** Every media it was told to open, in order. */
    public static final List<Media> opened = new CopyOnWriteArrayList<>();
    /** idle, playing or paused; speed is 1 when playing normally, 2/4/8 forward and -2/-4/-8 rewinding. */
    public static volatile String playState;
    public static volatile int speed;
    public static volatile long duration;
    /** Every ssap:// URI the TV was sent by a paired phone, in order. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    private static long position;
    private static long since;
    private static String previousApp;
    private static int sessions;
    private static final Set<String> clientKeys = new HashSet<>();
    private static final List<Sub> subscriptions = new CopyOnWriteArrayList<>();

    /** What the TV got for a media.viewer/open. */
    public static final class Media {
        public final String url;
        public final String mimeType;
        public final String title;
        public final String sessionId;
        /** The HTTP status of the fetch, or -1 when the TV could not reach the URL. */
        public int status = -1;
        public long bytes;
        public String contentType;
        public boolean closed;

        Media(JSONObject payload, String sessionId) {
            url = payload.optString("target");
            mimeType = payload.optString("mimeType");
            title = payload.optString("title", null);
            this.sessionId = sessionId;
        }

        @Override
        public String toString() {
            return url + " (" + mimeType + "): HTTP " + status + ", " + bytes + " bytes of " + contentType + (closed ? ", closed" : "");
        }
    }

    private WebOsTv() {
    }

    /** Starts the TV once and points the app's discovery and connection settings at it. */
    public static synchronized void start() {
        if (data != null) {
            return;
        }
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), UTF_8));
            pin = data.getString("pin");
            restart();
            InetAddress local = InetAddress.getByName("127.0.0.1");
            HttpServer http = HttpServer.create(new InetSocketAddress(local, 0), 0);
            http.createContext("/", WebOsTv::http);
            http.start();
            httpPort = http.getAddress().getPort();
            // The second-screen socket takes a free port, unlike a real webOS TV, which listens on
            // fixed ports; the chosen port reaches the app only through tvremote.webosPort.
            ssap = new Ssap(new InetSocketAddress(local, 0));
            ssap.start();
            if (!ssap.started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("the WebSocket server did not start");
            }
            socketPort = ssap.getPort();
            // Searches arrive by unicast on a free port, whereas a real TV listens for multicast
            // M-SEARCH on the standard SSDP group and port.
            DatagramSocket udp = new DatagramSocket(0, local);
            Thread search = new Thread(() -> ssdp(udp), "webOS TV SSDP");
            search.setDaemon(true);
            search.start();
            System.setProperty("tvremote.ssdpHost", "127.0.0.1");
            System.setProperty("tvremote.ssdpPort", String.valueOf(udp.getLocalPort()));
            System.setProperty("tvremote.webosPort", String.valueOf(socketPort));
            if (System.getProperty("tvremote.castHost") == null) {
                // the phone, as the TV reaches it: this machine
                System.setProperty("tvremote.castHost", "127.0.0.1");
            }
        } catch (IOException | JSONException | InterruptedException e) {
            throw new IllegalStateException("the webOS TV stand-in cannot start", e);
        }
    }

    /**
     * Restarts the TV: the phones connected to it are dropped (they hear that the connection closed), its state goes
     * back to the data file's, and it forgets every pairing and what it recorded.
     */
    public static void reset() {
        if (ssap != null) {
            for (WebSocket socket : ssap.getConnections()) {
                socket.close(1001, "the TV restarts");
            }
            for (int wait = 0; wait < 200 && !ssap.getConnections().isEmpty(); wait++) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        restart();
    }

    private static synchronized void restart() {
        try {
            power = true;
            volume = data.getInt("volume");
            mute = false;
            channel = data.getString("channel");
            app = data.getString("app");
            previousApp = app;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        text = "";
        enters = 0;
        keys.clear();
        pointerX = WIDTH / 2.0;
        pointerY = HEIGHT / 2.0;
        clicks = 0;
        scrolledX = 0;
        scrolledY = 0;
        media = null;
        opened.clear();
        playState = "idle";
        speed = 1;
        position = 0;
        duration = 0;
        requests.clear();
        clientKeys.clear();
        shownPin = null;
    }

    /** The TV's state in one line, for the start command. */
    public static String state() {
        return phones() + " phone(s) paired, power " + (power ? "on" : "off") + ", volume " + volume + (mute ? " muted" : "")
                + ", channel " + channel
                + ", app " + app + ", text \"" + text + "\" (" + enters + " enters), keys " + keys + ", pointer "
                + Math.round(pointerX) + "," + Math.round(pointerY) + ", " + clicks + " clicks, scrolled "
                + Math.round(scrolledX) + "," + Math.round(scrolledY) + ", media " + media + ", " + playState
                + (speed != 1 ? " x" + speed : "");
    }

    /** How many phones are paired with the TV and connected to it now. */
    public static int phones() {
        int paired = 0;
        for (WebSocket socket : ssap.getConnections()) {
            Client client = socket.getAttachment();
            if (client != null && client.registered && socket.isOpen()) {
                paired++;
            }
        }
        return paired;
    }

    /** Where the media is now, in ms. */
    public static synchronized long position() {
        long now = System.currentTimeMillis();
        long at = "playing".equals(playState) ? position + speed * (now - since) : position;
        return Math.max(0, Math.min(duration, at));
    }

    // ---- SSDP and the device description ----

    private static void ssdp(DatagramSocket udp) {
        byte[] buffer = new byte[4096];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                String search = new String(packet.getData(), 0, packet.getLength(), UTF_8);
                if (!search.startsWith("M-SEARCH") || !(search.contains(SEARCH_TARGET) || search.contains("ssdp:all"))) {
                    continue;
                }
                byte[] answer = ("HTTP/1.1 200 OK\r\n"
                        + "CACHE-CONTROL: max-age=1800\r\n"
                        + "EXT:\r\n"
                        + "LOCATION: http://127.0.0.1:" + httpPort + "/description.xml\r\n"
                        + "SERVER: WebOS/6.0 UPnP/1.0\r\n"
                        + "ST: " + SEARCH_TARGET + "\r\n"
                        + "USN: uuid:" + data.optString("uuid") + "::" + SEARCH_TARGET + "\r\n\r\n").getBytes(UTF_8);
                udp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // a bad datagram; keep listening
            }
        }
    }

    private static void http(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.equals("/description.xml")) {
            exchange.getResponseHeaders().set("Content-Type", "text/xml");
            body = ("<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                    + "<deviceType>urn:schemas-upnp-org:device:Basic:1</deviceType>"
                    + "<friendlyName>" + xml("friendlyName") + "</friendlyName>"
                    + "<manufacturer>" + xml("manufacturer") + "</manufacturer>"
                    + "<modelName>" + xml("modelName") + "</modelName>"
                    + "<modelNumber>" + xml("modelNumber") + "</modelNumber>"
                    + "<UDN>uuid:" + xml("uuid") + "</UDN></device></root>").getBytes(UTF_8);
        } else if (path.startsWith("/icon/")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            // Every /icon/ path gets the same fixed one-pixel image whatever app it names, where a
            // real TV serves each app's own icon.
            body = ICON;
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String xml(String key) {
        return data.optString(key).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- the second-screen WebSocket ----

    /** One phone on the main socket; the pointer socket has no Client. */
    private static final class Client {
        String registerId;
        boolean registered;
    }

    private static final class Sub {
        final WebSocket socket;
        final String id;
        final String uri;
        String last;

        Sub(WebSocket socket, String id, String uri, String last) {
            this.socket = socket;
            this.id = id;
            this.uri = uri;
            this.last = last;
        }
    }

    private static final class Ssap extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Ssap(InetSocketAddress address) {
            super(address);
            setReuseAddr(true);
            setDaemon(true);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket socket, ClientHandshake handshake) {
            socket.setAttachment("/pointer".equals(handshake.getResourceDescriptor()) ? null : new Client());
        }

        @Override
        public void onMessage(WebSocket socket, String message) {
            Client client = socket.getAttachment();
            if (client == null) {
                pointer(message);
            } else {
                message(socket, client, message);
            }
        }

        @Override
        public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            subscriptions.removeIf(s -> s.socket == socket);
            Client client = socket.getAttachment();
            if (client != null && client.registerId != null && !client.registered) {
                // the phone gave up pairing: the TV takes its PIN off the screen
                shownPin = null;
            }
        }

        @Override
        public void onError(WebSocket socket, Exception e) {
        }
    }

    private static synchronized void message(WebSocket socket, Client client, String text) {
        String id = null;
        try {
            JSONObject message = new JSONObject(text);
            String type = message.optString("type");
            id = message.optString("id");
            String uri = message.optString("uri");
            JSONObject payload = message.optJSONObject("payload");
            payload = payload == null ? new JSONObject() : payload;
            if (type.equals("register")) {
                register(socket, client, id, payload);
            } else if (uri.equals("ssap://pairing/setPin")) {
                setPin(socket, client, id, payload);
            } else if (!client.registered) {
                error(socket, id, "401 insufficient permissions");
            } else if (type.equals("unsubscribe")) {
                String sub = id;
                subscriptions.removeIf(s -> s.socket == socket && s.id.equals(sub));
            } else {
                requests.add(uri);
                JSONObject reply = command(uri, payload);
                if (type.equals("subscribe")) {
                    subscriptions.add(new Sub(socket, id, uri, reply.toString()));
                }
                socket.send(response(id, reply));
                publish();
            }
        } catch (JSONException | IllegalArgumentException e) {
            error(socket, id, e.getMessage());
        }
    }

    private static void register(WebSocket socket, Client client, String id, JSONObject payload) throws JSONException {
        String key = payload.optString("client-key", null);
        if (key != null && clientKeys.contains(key)) {
            client.registered = true;
            socket.send(new JSONObject().put("type", "registered").put("id", id)
                    .put("payload", new JSONObject().put("client-key", key)).toString());
            return;
        }
        // Any phone without a known client-key is put through PIN pairing whatever pairingType its
        // payload asks for; a real TV also offers pairing by an on-screen prompt.
        client.registerId = id;
        shownPin = pin;
        System.out.println("webOS TV stand-in: the TV shows the pairing PIN " + pin);
        socket.send(response(id, new JSONObject().put("pairingType", "PIN").put("returnValue", true)));
    }

    private static void setPin(WebSocket socket, Client client, String id, JSONObject payload) throws JSONException {
        if (client.registerId == null || client.registered) {
            error(socket, id, "no pairing under way");
        } else if (!pin.equals(payload.optString("pin"))) {
            shownPin = null;
            error(socket, id, "wrong PIN");
        } else {
            String key = UUID.randomUUID().toString();
            clientKeys.add(key);
            client.registered = true;
            shownPin = null;
            socket.send(response(id, new JSONObject().put("returnValue", true)));
            socket.send(new JSONObject().put("type", "registered").put("id", client.registerId)
                    .put("payload", new JSONObject().put("client-key", key)).toString());
        }
    }

    private static String response(String id, JSONObject payload) throws JSONException {
        return new JSONObject().put("type", "response").put("id", id).put("payload", payload).toString();
    }

    private static void error(WebSocket socket, String id, String text) {
        try {
            socket.send(new JSONObject().put("type", "error").put("id", id).put("error", text)
                    .put("payload", new JSONObject()).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends each subscription whose answer changed its new answer. */
    private static void publish() throws JSONException {
        for (Sub sub : subscriptions) {
            String now = command(sub.uri, new JSONObject()).toString();
            if (!now.equals(sub.last) && sub.socket.isOpen()) {
                sub.last = now;
                sub.socket.send(response(sub.id, new JSONObject(now)));
            }
        }
    }

    /** Does what the URI asks and gives the answer's payload; a refusal throws IllegalArgumentException. */
    private static JSONObject command(String uri, JSONObject payload) throws JSONException {
        JSONObject reply = new JSONObject().put("returnValue", true);
        switch (uri) {
            case "ssap://audio/volumeUp":
                volume = Math.min(100, volume + 1);
                return reply;
            case "ssap://audio/volumeDown":
                volume = Math.max(0, volume - 1);
                return reply;
            case "ssap://audio/setVolume":
                volume = Math.max(0, Math.min(100, payload.getInt("volume")));
                return reply;
            case "ssap://audio/getVolume":
                return reply.put("volume", volume).put("muted", mute);
            case "ssap://audio/setMute":
                mute = payload.getBoolean("mute");
                return reply;
            case "ssap://audio/getMute":
                return reply.put("mute", mute);
            case "ssap://system/turnOff":
                // Only the flag changes: the socket stays open and later requests still run,
                // unlike a real TV, whose connections drop when it turns off.
                power = false;
                return reply;
            case "ssap://tv/channelUp":
                return step(reply, 1);
            case "ssap://tv/channelDown":
                return step(reply, -1);
            case "ssap://tv/openChannel":
                channel = channel(payload.optString("channelId")).getString("channelId");
                return reply;
            case "ssap://tv/getChannelList":
                return reply.put("channelList", data.getJSONArray("channels"));
            case "ssap://tv/getCurrentChannel":
                return new JSONObject(channel(channel).toString()).put("returnValue", true);
            case "ssap://com.webos.applicationManager/listLaunchPoints":
                JSONArray points = new JSONArray();
                JSONArray apps = data.getJSONArray("apps");
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject a = apps.getJSONObject(i);
                    points.put(new JSONObject(a.toString())
                            .put("icon", "http://127.0.0.1:" + httpPort + "/icon/" + a.getString("id") + ".png"));
                }
                return reply.put("launchPoints", points);
            case "ssap://com.webos.applicationManager/getForegroundAppInfo":
                return reply.put("appId", app);
            case "ssap://system.launcher/launch":
                String id = payload.optString("id");
                if (!id.equals(INPUT_PICKER) && !hasApp(id)) {
                    throw new IllegalArgumentException("no such app: " + id);
                }
                previousApp = app;
                app = id;
                return reply.put("id", id).put("sessionId", id + ":" + ++sessions);
            case "ssap://system.launcher/close":
                if (payload.optString("id").equals(app)) {
                    app = previousApp;
                }
                return reply;
            case "ssap://com.webos.service.ime/insertText":
                text = (payload.optInt("replace") == 1 ? "" : text) + payload.optString("text");
                return reply;
            case "ssap://com.webos.service.ime/deleteCharacters":
                text = text.substring(0, Math.max(0, text.length() - payload.optInt("count", 1)));
                return reply;
            case "ssap://com.webos.service.ime/sendEnterKey":
                enters++;
                return reply;
            case "ssap://com.webos.service.ime/registerRemoteKeyboard":
                return reply.put("currentWidget", new JSONObject().put("focus", true).put("contentType", "text")
                        .put("predictionEnabled", false).put("correctionEnabled", false)
                        .put("autoCapitalization", false).put("hiddenText", false).put("focusChanged", false));
            case "ssap://com.webos.service.networkinput/getPointerInputSocket":
                return reply.put("socketPath", "ws://127.0.0.1:" + socketPort + "/pointer");
            case "ssap://media.viewer/open":
                return reply.put("sessionId", open(payload).sessionId);
            case "ssap://media.viewer/close":
                Media shown = media;
                if (shown != null && shown.sessionId.equals(payload.optString("sessionId", shown.sessionId))) {
                    shown.closed = true;
                    play("idle", 1);
                }
                return reply;
            case "ssap://media.controls/play":
                play("playing", 1);
                return reply;
            case "ssap://media.controls/pause":
                play("paused", speed);
                return reply;
            case "ssap://media.controls/fastForward":
                play("playing", speed > 1 ? Math.min(8, speed * 2) : 2);
                return reply;
            case "ssap://media.controls/rewind":
                play("playing", speed < 0 ? Math.max(-8, speed * 2) : -2);
                return reply;
            case "ssap://media.controls/seek":
                position = Math.max(0, Math.min(duration, payload.getLong("position")));
                since = System.currentTimeMillis();
                return reply;
            case "ssap://media.controls/getPosition":
                return reply.put("position", position());
            case "ssap://media.controls/getDuration":
                return reply.put("duration", duration);
            case "ssap://media.controls/getPlayState":
                return reply.put("playState", playState);
            default:
                throw new IllegalArgumentException("404 no such service or method: " + uri);
        }
    }

    private static void play(String state, int newSpeed) {
        position = position();
        since = System.currentTimeMillis();
        playState = state;
        speed = newSpeed;
    }

    private static JSONObject step(JSONObject reply, int by) throws JSONException {
        JSONArray channels = data.getJSONArray("channels");
        int at = 0;
        for (int i = 0; i < channels.length(); i++) {
            if (channels.getJSONObject(i).getString("channelId").equals(channel)) {
                at = i;
            }
        }
        channel = channels.getJSONObject(Math.floorMod(at + by, channels.length())).getString("channelId");
        return reply;
    }

    private static JSONObject channel(String id) throws JSONException {
        JSONArray channels = data.getJSONArray("channels");
        for (int i = 0; i < channels.length(); i++) {
            if (channels.getJSONObject(i).getString("channelId").equals(id)) {
                return channels.getJSONObject(i);
            }
        }
        throw new IllegalArgumentException("no such channel: " + id);
    }

    private static boolean hasApp(String id) throws JSONException {
        JSONArray apps = data.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            if (apps.getJSONObject(i).getString("id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The media viewer fetches the target from the phone, and plays it (video, audio) or shows it (image). */
    private static Media open(JSONObject payload) throws JSONException {
        Media asked = new Media(payload, "media:" + ++sessions);
        try {
            URL url = new URL(asked.url);
            if (InetAddress.getByName(url.getHost()).isAnyLocalAddress()) {
                // 0.0.0.0 names the TV itself, not the phone
                throw new ConnectException("no phone at " + url.getHost());
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            asked.status = connection.getResponseCode();
            asked.contentType = connection.getContentType();
            try (InputStream in = asked.status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                byte[] buffer = new byte[8192];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    asked.bytes += n;
                }
            }
        } catch (IOException e) {
            asked.status = -1;
        }
        media = asked;
        opened.add(asked);
        System.out.println("webOS TV stand-in: opened " + asked);
        if (asked.status / 100 != 2) {
            throw new IllegalArgumentException("the TV cannot play " + asked.url);
        }
        boolean image = asked.mimeType.startsWith("image/");
        position = 0;
        // Video and audio always get the data file's fixed mediaDurationMs whatever was fetched,
        // whereas a real player takes the duration from the media itself.
        duration = image ? 0 : data.getLong("mediaDurationMs");
        play(image ? "idle" : "playing", 1);
        return asked;
    }

    private static synchronized void pointer(String frame) {
        Map<String, String> fields = new HashMap<>();
        for (String line : frame.split("\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                fields.put(line.substring(0, colon), line.substring(colon + 1));
            }
        }
        switch (String.valueOf(fields.get("type"))) {
            case "button":
                keys.add(fields.get("name"));
                break;
            case "move":
                pointerX = Math.max(0, Math.min(WIDTH, pointerX + number(fields, "dx")));
                pointerY = Math.max(0, Math.min(HEIGHT, pointerY + number(fields, "dy")));
                break;
            case "click":
                clicks++;
                break;
            case "scroll":
                scrolledX += number(fields, "dx");
                scrolledY += number(fields, "dy");
                break;
            default:
                break;
        }
    }

    private static double number(Map<String, String> fields, String key) {
        try {
            return Double.parseDouble(fields.get(key));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
