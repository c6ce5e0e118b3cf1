// Stands in for Connect SDK's WebOSTVService (com.connectsdk, not served by any registry), written from the app's
// calls. It speaks the LG webOS second-screen protocol: a WebSocket to ws://<tv>:3000 (port from the setting
// tvremote.webosPort), a "register" message with the PIN pairing, then requests and subscriptions by ssap:// URI
// ({"type":"request"|"subscribe","id","uri","payload"}, answered by {"type":"response"|"error","id",...} with the
// same id). Keys and the pointer go over the second socket that getPointerInputSocket hands out. The client-key the
// TV gives on pairing is kept (shared preferences "connectsdk_webos") and sent on later connections.
package com.connectsdk.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.connectsdk.core.AppInfo;
import com.connectsdk.core.ChannelInfo;
import com.connectsdk.core.MediaInfo;
import com.connectsdk.core.TextInputStatusInfo;
import com.connectsdk.core.Util;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.capability.ExternalInputControl;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.MouseControl;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WebOSTVService extends DeviceService implements KeyControl, VolumeControl, MediaControl, MediaPlayer,
        TVControl, Launcher, TextInputControl, MouseControl, PowerControl, ExternalInputControl {

    /** The SSDP search target that webOS TVs answer. */
    public static final String SEARCH_TARGET = "urn:lge-com:service:webos-second-screen:1";

    public interface LaunchPointsListener extends ResponseListener<JSONArray> {
    }

    private static final String TAG = "WebOSTVService";
    /**
     * This stub keeps the client-key in these shared preferences. Connect SDK keeps it in the
     * service's WebOSTVServiceConfig, which its device store saves with the device.
     */
    private static final String PREFS = "connectsdk_webos";
    private static final String INPUT_PICKER_ID = "com.webos.app.inputpicker";
    private static final String[] PERMISSIONS = {
            "LAUNCH", "CONTROL_AUDIO", "CONTROL_POWER", "CONTROL_INPUT_TV", "CONTROL_INPUT_MEDIA_PLAYBACK",
            "CONTROL_INPUT_TEXT", "CONTROL_MOUSE_AND_KEYBOARD", "READ_INSTALLED_APPS", "READ_RUNNING_APPS",
            "READ_TV_CHANNEL_LIST", "READ_CURRENT_CHANNEL"
    };
    /**
     * A fixed list, so this stub never raises onCapabilityUpdated. Connect SDK's service works its
     * capabilities out from the granted permissions and the TV, and reports changes.
     */
    private static final List<String> CAPABILITIES;

    static {
        List<String> all = new ArrayList<>();
        for (String[] names : new String[][]{KeyControl.Capabilities, VolumeControl.Capabilities,
                MediaControl.Capabilities, TVControl.Capabilities, TextInputControl.Capabilities,
                MouseControl.Capabilities, ExternalInputControl.Capabilities}) {
            all.addAll(Arrays.asList(names));
        }
        all.addAll(Arrays.asList("Launcher.App.List", "Launcher.App.Launch", "Launcher.RunningApp.Subscribe",
                "PowerControl.Off"));
        CAPABILITIES = Collections.unmodifiableList(all);
    }

    private final Context context;
    private final String uuid;
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<String, Request<?>> requests = new ConcurrentHashMap<>();
    private final List<PointerFrame> pointerQueue = new ArrayList<>();

    private PairingType pairingType = PairingType.NONE;
    private volatile Session session;
    private volatile boolean registered;
    private volatile boolean pairingPrompted;
    private String registerId;
    private String pendingPin;
    private PointerSocket pointerSocket;
    private boolean pointerRequested;

    public WebOSTVService(Context context, String uuid) {
        this.context = context;
        this.uuid = uuid;
    }

    // ---- connection and pairing ----

    @Override
    public String getServiceName() {
        return "webOS TV";
    }

    @Override
    public List<String> getCapabilities() {
        return CAPABILITIES;
    }

    @Override
    public boolean isConnected() {
        Session s = session;
        return registered && s != null && s.isOpen();
    }

    @Override
    public synchronized void setPairingType(PairingType pairingType) {
        this.pairingType = pairingType;
    }

    @Override
    public synchronized void connect() {
        if (session != null) {
            // already up and paired: the listeners hear that it is ready, as after a fresh connection
            if (isConnected()) {
                listener.onDeviceReady(device);
            }
            return;
        }
        registered = false;
        pairingPrompted = false;
        // This stub takes the port from this setting; Connect SDK's service has no such setting.
        String port = System.getProperty("tvremote.webosPort", "3000");
        session = new Session(URI.create("ws://" + device.getIpAddress() + ":" + port));
        session.connect();
    }

    @Override
    public void disconnect() {
        Session s = session;
        if (s != null) {
            s.closedByUs = true;
            onClosed(s, "disconnected");
            s.close();
        }
    }

    /** Sent at once when the TV already asked for it, else kept until it asks; dropped once paired. */
    @Override
    public synchronized void sendPairingKey(String pairingKey) {
        if (registered) {
            return;
        }
        if (pairingPrompted) {
            sendPin(pairingKey);
        } else {
            pendingPin = pairingKey;
        }
    }

    /** Abandons a pairing in progress by closing the connection (closed outside the lock, as in onClosed). */
    @Override
    public void cancelPairing() {
        boolean paired;
        synchronized (this) {
            pendingPin = null;
            paired = registered;
        }
        if (!paired) {
            disconnect();
        }
    }

    private synchronized void register(Session s) {
        registerId = "register_" + nextId.getAndIncrement();
        // The manifest in this stub holds only the version and the permissions. Connect SDK's
        // register payload also carries a signed part with its signatures and a longer list of
        // permissions.
        JSONObject payload = json("forcePairing", false, "pairingType", pairingTypeName(pairingType),
                "manifest", json("manifestVersion", 1, "permissions", new JSONArray(Arrays.asList(PERMISSIONS))));
        String clientKey = prefs() == null ? null : prefs().getString(clientKeyName(), null);
        if (clientKey != null) {
            put(payload, "client-key", clientKey);
        }
        s.send(json("type", "register", "id", registerId, "payload", payload).toString());
    }

    private void sendPin(String pin) {
        Session s = session;
        if (s == null) {
            return;
        }
        String id = "pin_" + nextId.getAndIncrement();
        requests.put(id, new Request<Object>(false, null, p -> p) {
            @Override
            void fail(ServiceCommandError error) {
                connectionFailed(s, error);
            }
        });
        s.send(json("type", "request", "id", id, "uri", "ssap://pairing/setPin", "payload", json("pin", pin)).toString());
    }

    private void connectionFailed(Session s, ServiceCommandError error) {
        if (!s.reported) {
            s.reported = true;
            listener.onConnectionFailed(device, error);
        }
        onClosed(s, error.getMessage());
        s.close();
    }

    private void onMessage(Session s, String text) {
        if (s != session) {
            return;
        }
        JSONObject message;
        try {
            message = new JSONObject(text);
        } catch (JSONException e) {
            Log.w(TAG, "not JSON: " + text);
            return;
        }
        String type = message.optString("type");
        String id = message.optString("id");
        JSONObject payload = message.optJSONObject("payload");
        if (payload == null) {
            payload = new JSONObject();
        }
        if (id.equals(registerId)) {
            onRegisterReply(s, type, message, payload);
            return;
        }
        Request<?> request = requests.get(id);
        if (request == null) {
            return;
        }
        if (type.equals("error") || !payload.optBoolean("returnValue", true)) {
            requests.remove(id);
            request.fail(new ServiceCommandError(errorText(message, payload)));
        } else {
            if (!request.subscription) {
                requests.remove(id);
            }
            request.succeed(payload);
        }
    }

    private void onRegisterReply(Session s, String type, JSONObject message, JSONObject payload) {
        String pin = null;
        synchronized (this) {
            if (type.equals("registered")) {
                String clientKey = payload.optString("client-key", null);
                if (clientKey != null && prefs() != null) {
                    prefs().edit().putString(clientKeyName(), clientKey).apply();
                }
                registered = true;
                pairingPrompted = false;
                pendingPin = null;
            } else if (type.equals("error")) {
                // A stored key the TV no longer accepts is dropped, so the next connection pairs again.
                if (prefs() != null) {
                    prefs().edit().remove(clientKeyName()).apply();
                }
            } else if (payload.has("pairingType")) {
                if (DiscoveryManager.getInstance().getPairingLevel() == DiscoveryManager.PairingLevel.OFF) {
                    type = "error";
                } else {
                    pairingPrompted = true;
                    pin = pendingPin;
                    pendingPin = null;
                }
            } else {
                return;
            }
        }
        if (type.equals("registered")) {
            listener.onDeviceReady(device);
        } else if (type.equals("error")) {
            connectionFailed(s, new ServiceCommandError(message.has("error")
                    ? errorText(message, payload) : "the TV asks for pairing, but pairing is off"));
        } else {
            listener.onPairingRequired(device, this, pairingTypeOf(payload.optString("pairingType")));
            if (pin != null) {
                sendPin(pin);
            }
        }
    }

    private void onClosed(Session s, String reason) {
        boolean wasRegistered;
        PointerSocket pointer;
        synchronized (this) {
            if (s != session) {
                return;
            }
            session = null;
            wasRegistered = registered;
            registered = false;
            pairingPrompted = false;
            pointer = pointerSocket;
            pointerSocket = null;
            pointerRequested = false;
        }
        // closed outside the lock: the pointer socket's own close takes it (a TV closing both sockets at once)
        if (pointer != null) {
            pointer.close();
        }
        ServiceCommandError closed = new ServiceCommandError("connection closed: " + reason);
        for (String id : new ArrayList<>(requests.keySet())) {
            Request<?> request = requests.remove(id);
            if (request != null && request.listener != null) {
                request.fail(closed);
            }
        }
        if (!wasRegistered && !s.closedByUs) {
            if (!s.reported) {
                s.reported = true;
                listener.onConnectionFailed(device, new ServiceCommandError("could not connect to the TV: " + reason));
            }
        } else if (!s.reported) {
            listener.onDeviceDisconnected(device);
        }
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String clientKeyName() {
        return "client-key:" + uuid;
    }

    private static String pairingTypeName(PairingType type) {
        switch (type) {
            case PIN_CODE:
                return "PIN";
            case MIXED:
                return "COMBINED";
            default:
                return "PROMPT";
        }
    }

    private static PairingType pairingTypeOf(String name) {
        switch (name) {
            case "PIN":
                return PairingType.PIN_CODE;
            case "PROMPT":
                return PairingType.FIRST_SCREEN;
            case "COMBINED":
                return PairingType.MIXED;
            default:
                return PairingType.NONE;
        }
    }

    private static String errorText(JSONObject message, JSONObject payload) {
        return message.optString("error", payload.optString("errorText", "the TV refused the request"));
    }

    // ---- requests ----

    private interface Parse<T> {
        T from(JSONObject payload) throws JSONException;
    }

    /** A request waiting for its answer; a subscription waits for every update until it is unsubscribed. */
    private static class Request<T> {
        final boolean subscription;
        final ResponseListener<T> listener;
        final Parse<T> parse;

        Request(boolean subscription, ResponseListener<T> listener, Parse<T> parse) {
            this.subscription = subscription;
            this.listener = listener;
            this.parse = parse;
        }

        void succeed(JSONObject payload) {
            if (listener == null) {
                return;
            }
            T value;
            try {
                value = parse.from(payload);
            } catch (JSONException e) {
                fail(new ServiceCommandError("unexpected answer from the TV: " + e.getMessage()));
                return;
            }
            Util.runOnUI(() -> listener.onSuccess(value));
        }

        void fail(ServiceCommandError error) {
            if (listener != null) {
                Util.runOnUI(() -> listener.onError(error));
            }
        }
    }

    private final class Subscription<T> implements ServiceSubscription<T> {
        private final String id;
        private final String uri;

        Subscription(String id, String uri) {
            this.id = id;
            this.uri = uri;
        }

        @Override
        public void unsubscribe() {
            if (id == null || requests.remove(id) == null) {
                return;
            }
            Session s = session;
            if (s != null && s.isOpen()) {
                s.send(json("type", "unsubscribe", "id", id, "uri", uri).toString());
            }
        }
    }

    /** Sends a request (or a subscription); returns its id, or null when not connected (the listener then hears why). */
    private <T> String send(String uri, JSONObject payload, boolean subscribe, ResponseListener<T> listener,
                            Parse<T> parse) {
        Request<T> request = new Request<>(subscribe, listener, parse);
        Session s = session;
        if (s == null || !registered) {
            request.fail(new ServiceCommandError("not connected to the TV"));
            return null;
        }
        String id = (subscribe ? "sub_" : "req_") + nextId.getAndIncrement();
        requests.put(id, request);
        JSONObject message = json("type", subscribe ? "subscribe" : "request", "id", id, "uri", uri);
        if (payload != null) {
            put(message, "payload", payload);
        }
        try {
            s.send(message.toString());
        } catch (RuntimeException e) {
            requests.remove(id);
            request.fail(new ServiceCommandError("not connected to the TV"));
            return null;
        }
        return id;
    }

    private void command(String uri, JSONObject payload, ResponseListener<Object> listener) {
        send(uri, payload, false, listener, p -> p);
    }

    private <L extends ResponseListener<V>, V> ServiceSubscription<L> subscribe(String uri, L listener, Parse<V> parse) {
        return new Subscription<>(send(uri, null, true, listener, parse), uri);
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            put(object, (String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // ---- KeyControl: keys go over the pointer socket as "button" frames ----

    @Override
    public KeyControl getKeyControl() {
        return this;
    }

    @Override
    public void up(ResponseListener<Object> listener) {
        button("UP", listener);
    }

    @Override
    public void down(ResponseListener<Object> listener) {
        button("DOWN", listener);
    }

    @Override
    public void left(ResponseListener<Object> listener) {
        button("LEFT", listener);
    }

    @Override
    public void right(ResponseListener<Object> listener) {
        button("RIGHT", listener);
    }

    @Override
    public void ok(ResponseListener<Object> listener) {
        button("ENTER", listener);
    }

    @Override
    public void back(ResponseListener<Object> listener) {
        button("BACK", listener);
    }

    @Override
    public void home(ResponseListener<Object> listener) {
        button("HOME", listener);
    }

    /** NUM_0..NUM_9 are the buttons "0".."9". */
    @Override
    public void sendKeyCode(KeyCode keyCode, ResponseListener<Object> listener) {
        button(keyCode == KeyCode.ENTER ? "ENTER" : keyCode.name().substring("NUM_".length()), listener);
    }

    private void button(String name, ResponseListener<Object> listener) {
        pointer("type:button\nname:" + name + "\n\n", listener);
    }

    // ---- MouseControl ----

    @Override
    public void connectMouse() {
        openPointer();
    }

    @Override
    public void disconnectMouse() {
        PointerSocket pointer;
        synchronized (this) {
            pointer = pointerSocket;
            pointerSocket = null;
            pointerRequested = false;
        }
        if (pointer != null) {
            pointer.close();
        }
    }

    @Override
    public void move(double dx, double dy) {
        pointer("type:move\ndx:" + dx + "\ndy:" + dy + "\ndown:0\n\n", null);
    }

    @Override
    public void click() {
        pointer("type:click\n\n", null);
    }

    @Override
    public void scroll(double dx, double dy) {
        pointer("type:scroll\ndx:" + dx + "\ndy:" + dy + "\n\n", null);
    }

    private static final class PointerFrame {
        final String text;
        final ResponseListener<Object> listener;

        PointerFrame(String text, ResponseListener<Object> listener) {
            this.text = text;
            this.listener = listener;
        }
    }

    /** Sends the frame on the pointer socket, opening it first when needed (frames wait in order). */
    private void pointer(String frame, ResponseListener<Object> listener) {
        PointerSocket open;
        synchronized (this) {
            open = pointerSocket != null && pointerSocket.isOpen() ? pointerSocket : null;
            if (open == null) {
                pointerQueue.add(new PointerFrame(frame, listener));
            }
        }
        if (open == null) {
            openPointer();
            return;
        }
        try {
            open.send(frame);
            if (listener != null) {
                Util.runOnUI(() -> listener.onSuccess(null));
            }
        } catch (RuntimeException e) {
            if (listener != null) {
                Util.runOnUI(() -> listener.onError(new ServiceCommandError("pointer socket closed")));
            }
        }
    }

    /** Asks the TV for its pointer socket (ssap://com.webos.service.networkinput/getPointerInputSocket) and opens it. */
    private void openPointer() {
        synchronized (this) {
            if (pointerRequested) {
                return;
            }
            pointerRequested = true;
        }
        send("ssap://com.webos.service.networkinput/getPointerInputSocket", null, false,
                new ResponseListener<String>() {
                    @Override
                    public void onSuccess(String socketPath) {
                        synchronized (WebOSTVService.this) {
                            if (session != null) {
                                pointerSocket = new PointerSocket(URI.create(socketPath));
                                pointerSocket.connect();
                                return;
                            }
                        }
                        pointerFailed(new ServiceCommandError("not connected to the TV"));
                    }

                    @Override
                    public void onError(ServiceCommandError error) {
                        pointerFailed(error);
                    }
                }, p -> p.getString("socketPath"));
    }

    private void pointerFailed(ServiceCommandError error) {
        List<PointerFrame> dropped;
        synchronized (this) {
            pointerRequested = false;
            pointerSocket = null;
            dropped = new ArrayList<>(pointerQueue);
            pointerQueue.clear();
        }
        for (PointerFrame frame : dropped) {
            if (frame.listener != null) {
                Util.runOnUI(() -> frame.listener.onError(error));
            }
        }
    }

    private void pointerOpened(PointerSocket socket) {
        List<PointerFrame> queued;
        synchronized (this) {
            if (socket != pointerSocket) {
                return;
            }
            queued = new ArrayList<>(pointerQueue);
            pointerQueue.clear();
        }
        for (PointerFrame frame : queued) {
            socket.send(frame.text);
            if (frame.listener != null) {
                Util.runOnUI(() -> frame.listener.onSuccess(null));
            }
        }
    }

    // ---- VolumeControl ----

    @Override
    public void volumeUp(ResponseListener<Object> listener) {
        command("ssap://audio/volumeUp", null, listener);
    }

    @Override
    public void volumeDown(ResponseListener<Object> listener) {
        command("ssap://audio/volumeDown", null, listener);
    }

    /** The TV's volume is 0..100. */
    @Override
    public void setVolume(float volume, ResponseListener<Object> listener) {
        command("ssap://audio/setVolume", json("volume", Math.round(volume * 100)), listener);
    }

    @Override
    public void getVolume(VolumeListener listener) {
        send("ssap://audio/getVolume", null, false, listener, WebOSTVService::volumeOf);
    }

    @Override
    public ServiceSubscription<VolumeListener> subscribeVolume(VolumeListener listener) {
        return subscribe("ssap://audio/getVolume", listener, WebOSTVService::volumeOf);
    }

    private static Float volumeOf(JSONObject payload) throws JSONException {
        return payload.getInt("volume") / 100f;
    }

    @Override
    public void setMute(boolean isMute, ResponseListener<Object> listener) {
        command("ssap://audio/setMute", json("mute", isMute), listener);
    }

    @Override
    public ServiceSubscription<MuteListener> subscribeMute(MuteListener listener) {
        return subscribe("ssap://audio/getMute", listener, p -> p.getBoolean("mute"));
    }

    // ---- PowerControl ----

    @Override
    public void powerOff(ResponseListener<Object> listener) {
        command("ssap://system/turnOff", null, listener);
    }

    // ---- TVControl ----

    @Override
    public void channelUp(ResponseListener<Object> listener) {
        command("ssap://tv/channelUp", null, listener);
    }

    @Override
    public void channelDown(ResponseListener<Object> listener) {
        command("ssap://tv/channelDown", null, listener);
    }

    @Override
    public void setChannel(ChannelInfo channel, ResponseListener<Object> listener) {
        command("ssap://tv/openChannel", json("channelId", channel.getId()), listener);
    }

    @Override
    public void getChannelList(ChannelListListener listener) {
        send("ssap://tv/getChannelList", null, false, listener, p -> {
            JSONArray list = p.getJSONArray("channelList");
            List<ChannelInfo> channels = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                channels.add(channelOf(list.getJSONObject(i)));
            }
            return channels;
        });
    }

    @Override
    public ServiceSubscription<ChannelListener> subscribeCurrentChannel(ChannelListener listener) {
        return subscribe("ssap://tv/getCurrentChannel", listener, WebOSTVService::channelOf);
    }

    /** majorNumber and minorNumber default to the parts of channelNumber ("7-1" gives 7 and 1). */
    private static ChannelInfo channelOf(JSONObject c) throws JSONException {
        String number = c.optString("channelNumber", "");
        String[] parts = number.split("-");
        return new ChannelInfo(c.getString("channelId"), c.optString("channelName", ""), number,
                c.optInt("majorNumber", parseInt(parts[0])),
                c.optInt("minorNumber", parts.length > 1 ? parseInt(parts[1]) : 0));
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- Launcher and ExternalInputControl ----

    @Override
    public void getLaunchPoints(LaunchPointsListener listener) {
        send("ssap://com.webos.applicationManager/listLaunchPoints", null, false, listener,
                p -> p.getJSONArray("launchPoints"));
    }

    /** params, when a JSONObject, goes to the app as its launch parameters. */
    @Override
    public void launchAppWithInfo(AppInfo appInfo, Object params, AppLaunchListener listener) {
        launchApp(appInfo.getId(), params, listener);
    }

    @Override
    public ServiceSubscription<AppInfoListener> subscribeRunningApp(AppInfoListener listener) {
        return subscribe("ssap://com.webos.applicationManager/getForegroundAppInfo", listener, p -> {
            AppInfo app = new AppInfo();
            app.setId(p.getString("appId"));
            return app;
        });
    }

    @Override
    public void launchInputPicker(AppLaunchListener listener) {
        launchApp(INPUT_PICKER_ID, null, listener);
    }

    @Override
    public void closeInputPicker(LaunchSession launchSession, ResponseListener<Object> listener) {
        launchSession.close(listener);
    }

    private void launchApp(String appId, Object params, AppLaunchListener listener) {
        JSONObject payload = json("id", appId);
        if (params instanceof JSONObject) {
            put(payload, "params", params);
        }
        send("ssap://system.launcher/launch", payload, false, listener,
                p -> appSession(p.optString("id", appId), p.optString("sessionId", null)));
    }

    /** Closed by ssap://system.launcher/close with the app's id and session. */
    private LaunchSession appSession(String appId, String sessionId) {
        return new LaunchSession() {
            @Override
            public void close(ResponseListener<Object> listener) {
                JSONObject payload = json("id", appId);
                if (sessionId != null) {
                    put(payload, "sessionId", sessionId);
                }
                command("ssap://system.launcher/close", payload, listener);
            }
        };
    }

    // ---- TextInputControl ----

    @Override
    public void sendText(String input) {
        command("ssap://com.webos.service.ime/insertText", json("text", input, "replace", 0), null);
    }

    @Override
    public void sendDelete() {
        command("ssap://com.webos.service.ime/deleteCharacters", json("count", 1), null);
    }

    @Override
    public void sendEnter() {
        command("ssap://com.webos.service.ime/sendEnterKey", null, null);
    }

    @Override
    public ServiceSubscription<TextInputStatusListener> subscribeTextInputStatus(TextInputStatusListener listener) {
        return subscribe("ssap://com.webos.service.ime/registerRemoteKeyboard", listener, p -> {
            JSONObject widget = p.optJSONObject("currentWidget");
            if (widget == null) {
                widget = new JSONObject();
            }
            return new TextInputStatusInfo(widget.optBoolean("focus"), inputTypeOf(widget.optString("contentType")),
                    widget.optBoolean("predictionEnabled"), widget.optBoolean("correctionEnabled"),
                    widget.optBoolean("autoCapitalization"), widget.optBoolean("hiddenText"),
                    widget.optBoolean("focusChanged"));
        });
    }

    private static TextInputStatusInfo.TextInputType inputTypeOf(String contentType) {
        switch (contentType) {
            case "url":
                return TextInputStatusInfo.TextInputType.URL;
            case "number":
                return TextInputStatusInfo.TextInputType.NUMBER;
            case "phonenumber":
                return TextInputStatusInfo.TextInputType.PHONE_NUMBER;
            case "email":
                return TextInputStatusInfo.TextInputType.EMAIL;
            default:
                return TextInputStatusInfo.TextInputType.DEFAULT;
        }
    }

    // ---- MediaPlayer: the TV's media viewer fetches the URL ----

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        openMedia(mediaInfo, shouldLoop, listener);
    }

    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener listener) {
        openMedia(mediaInfo, false, listener);
    }

    private void openMedia(MediaInfo mediaInfo, boolean loop, LaunchListener listener) {
        JSONObject payload = json("target", mediaInfo.getUrl(), "mimeType", mediaInfo.getMimeType(), "loop", loop);
        if (mediaInfo.getTitle() != null) {
            put(payload, "title", mediaInfo.getTitle());
        }
        send("ssap://media.viewer/open", payload, false, listener, p -> {
            String sessionId = p.optString("sessionId", null);
            LaunchSession session = new LaunchSession() {
                @Override
                public void close(ResponseListener<Object> closeListener) {
                    command("ssap://media.viewer/close", sessionId == null ? null : json("sessionId", sessionId),
                            closeListener);
                }
            };
            return new MediaLaunchObject(session, this, null);
        });
    }

    // ---- MediaControl: the media playing on the TV ----

    @Override
    public void play(ResponseListener<Object> listener) {
        command("ssap://media.controls/play", null, listener);
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        command("ssap://media.controls/pause", null, listener);
    }

    @Override
    public void rewind(ResponseListener<Object> listener) {
        command("ssap://media.controls/rewind", null, listener);
    }

    @Override
    public void fastForward(ResponseListener<Object> listener) {
        command("ssap://media.controls/fastForward", null, listener);
    }

    @Override
    public void seek(long position, ResponseListener<Object> listener) {
        command("ssap://media.controls/seek", json("position", position), listener);
    }

    @Override
    public void getPosition(PositionListener listener) {
        send("ssap://media.controls/getPosition", null, false, listener, p -> p.getLong("position"));
    }

    @Override
    public void getDuration(DurationListener listener) {
        send("ssap://media.controls/getDuration", null, false, listener, p -> p.getLong("duration"));
    }

    @Override
    public void getPlayState(PlayStateListener listener) {
        send("ssap://media.controls/getPlayState", null, false, listener, WebOSTVService::playStateOf);
    }

    @Override
    public ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener) {
        return subscribe("ssap://media.controls/getPlayState", listener, WebOSTVService::playStateOf);
    }

    /** "idle", "playing", "paused", "buffering", "finished"; anything else is Unknown. */
    private static PlayStateStatus playStateOf(JSONObject payload) throws JSONException {
        String state = payload.getString("playState");
        for (PlayStateStatus status : PlayStateStatus.values()) {
            if (status.name().equalsIgnoreCase(state)) {
                return status;
            }
        }
        return PlayStateStatus.Unknown;
    }

    // ---- sockets ----

    /** The main SSAP socket. */
    private final class Session extends WebSocketClient {
        volatile boolean closedByUs;
        volatile boolean reported;

        Session(URI uri) {
            super(uri, new Draft_6455(), null, 5000);
            setDaemon(true);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            register(this);
        }

        @Override
        public void onMessage(String message) {
            WebOSTVService.this.onMessage(this, message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            onClosed(this, reason == null || reason.isEmpty() ? "code " + code : reason);
        }

        @Override
        public void onError(Exception ex) {
            Log.w(TAG, "socket error: " + ex);
        }
    }

    /** The pointer socket: plain text frames, "type:..." lines ended by an empty line. */
    private final class PointerSocket extends WebSocketClient {

        PointerSocket(URI uri) {
            super(uri, new Draft_6455(), null, 5000);
            setDaemon(true);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            pointerOpened(this);
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            synchronized (WebOSTVService.this) {
                if (this != pointerSocket) {
                    return;
                }
            }
            pointerFailed(new ServiceCommandError("pointer socket closed: " + reason));
        }

        @Override
        public void onError(Exception ex) {
            Log.w(TAG, "pointer socket error: " + ex);
        }
    }
}
