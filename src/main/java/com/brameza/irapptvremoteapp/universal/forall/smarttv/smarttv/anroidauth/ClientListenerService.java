/*
 * Owns at most one BaseConnection to the TV endpoint stored in DeviceStorage and routes keys,
 * editor operations, voice and keepalives through it. Screens get the service instance from
 * LocalBinder, register a ClientCallback and call the InputConnectionBridge methods; each of those
 * reads the current connection into a local and does nothing, or returns false or null, when there
 * is none. Connection events come back through DeviceEvents, which updates status and
 * pairingNeeded and forwards to the callback. The connection is replaced or cleared only by
 * connectTo, closeConnection, cancelPairing and fail, and closeConnection always switches voice
 * and keep-alive off first.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import androidx.core.app.NotificationCompat;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.connection.BaseConnection;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.connection.Device;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.discovery.ServiceEndpoint;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.storage.DeviceStorage;

import java.util.Arrays;
import java.util.Map;

/**
 * Keeps the connection to the Android TV stored in DeviceStorage and carries the remote's keys,
 * text and voice to it. Screens bind it (LocalBinder), register a ClientCallback and read
 * status; the KILL_SERVICE broadcast stops it. Callbacks run on the main thread.
 * <p>
 * Keys go out as type 2 frames (long sequence, int action, int key code); editor operations as
 * type 18 frames (see the InputConnectionBridge methods below); keepalives as type 11 every 5 s
 * while keep-alive is on; voice as a type 13 header (int 1 = voice, int 16000 Hz, int 0 = open
 * length), type 14 frames of 16-bit little-endian mono PCM, and a type 12 frame at the end.
 */
public class ClientListenerService extends Service implements InputConnectionBridge {
    /**
     * On API 33 and later the receiver for this action is registered as not exported, so other
     * apps' broadcasts don't reach it there.
     */
    public static final String ACTION_KILL_SERVICE = "com.remote.control.universal.forall.tv.KILL_SERVICE";
    private static final String TAG = "ClientListenerService";
    private static final String CHANNEL_ID = "android_tv_remote";
    /**
     * Passed to startForeground on every start, so each start reuses the same single notification.
     */
    private static final int NOTIFICATION_ID = 6466;
    /**
     * Delay between keepalives after the first one, which setKeepAlive posts at once.
     */
    private static final long KEEPALIVE_INTERVAL_MS = 5000;
    /**
     * Mono at 16000 Hz, so VOICE_CHUNK_BYTES is 16000 / 10 * 2 = 3200 bytes per read.
     */
    private static final int VOICE_SAMPLE_RATE = 16000;
    /**
     * 100 ms of 16-bit mono audio.
     */
    private static final int VOICE_CHUNK_BYTES = VOICE_SAMPLE_RATE / 10 * 2;

    /**
     * Static and volatile so that isRunning answers from any thread without an instance; set in
     * onCreate and cleared in onDestroy.
     */
    private static volatile boolean running;

    public enum Status {
        CONNECTED,
        CONNECTING,
        DISCONNECTED,
        NO_CONNECTION
    }

    /**
     * NO_CONNECTION with no stored TV or after a failure or cancel, CONNECTING from connectTo,
     * CONNECTED only after a successful auth result, DISCONNECTED after onDisconnect, a TV drop or
     * the kill broadcast.
     */
    public Status status = Status.NO_CONNECTION;

    private final IBinder binder = new LocalBinder();
    /**
     * Main-looper handler: keepalive ticks and sound-level updates run on the main thread through
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Device.Listener deviceListener = new DeviceEvents();
    /**
     * A single callback; setCallback replaces the previous one, and null is allowed because every
     * use checks for it.
     */
    private ClientCallback callback;
    private BaseConnection connection;
    /**
     * Set while the TV shows a pairing secret, so that a screen that binds late still asks for it.
     */
    private boolean pairingNeeded;
    /**
     * Read by KeepAliveTask, so a tick that is already posted stops rescheduling once this is
     * cleared.
     */
    private boolean keepAlive;
    /**
     * Volatile because the voice thread polls it while the main thread clears it.
     */
    private volatile boolean voiceActive;
    /**
     * The newest streaming thread; an older thread leaves its loop as soon as this no longer
     * points at it.
     */
    private volatile Thread voiceThread;
    /**
     * One shared instance, so removeCallbacks in setKeepAlive can cancel it.
     */
    private final Runnable keepAliveTask = new KeepAliveTask();
    private final BroadcastReceiver killReceiver = new KillReceiver();

    public class LocalBinder extends Binder {
        public ClientListenerService getService() {
            return ClientListenerService.this;
        }
    }

    /**
     * Events for the screen that bound the service, on the main thread.
     */
    public static abstract class ClientCallback {
        public abstract void onDeviceAuthResult(Device device, DeviceAuthResult authResult);

        public abstract void onCompletionsFromDevice(Device device, CompletionInfo[] completionInfoArr);

        /**
         * This service always passes 0 as the reason.
         */
        public abstract void onDeviceDisconnected(Device device, int reason);

        public abstract void onDeviceConnected(Device device);

        public abstract void onDeviceStateChanged(Device device);

        public abstract void onDeviceReady(Device device);

        public abstract void onDeviceDisconnecting(Device device);

        public abstract void onDeviceErrorToast(Device device);

        public abstract void onDeviceFailure(Device device, Exception exc);

        public abstract void onDeviceDismissed(Device device);

        public abstract void onDevicePairingNeeded(Device device);

        public abstract void onDeviceInputStarted(Device device, EditorInfo editorInfo, boolean restarting, ExtractedText extractedText);

        public abstract void onDeviceSpeechStart(Device device);

        public abstract void onDeviceSpeechStop(Device device);

        public abstract void onDeviceSoundLevel(Device device, int level);

        public abstract void onServiceLost();

        public abstract void onDeviceDataReceived(Device device, String name, Map<String, String> params, byte[] data);

        public abstract void onDeviceStatus(Device device, int status);

        public abstract void onDeviceCustomEvent(Device device, int event, Bundle bundle);

        public abstract void onDeviceFlag(Device device, boolean flag);
    }

    /**
     * True between the service's creation and its destruction.
     */
    public static boolean isRunning(Context context) {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the first connection attempt, so isRunning is already true while CONNECTING.
        running = true;
        IntentFilter filter = new IntentFilter(ACTION_KILL_SERVICE);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(this.killReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.killReceiver, filter);
        }
        // Connecting here means a screen that only binds still gets a connection attempt; a null
        // endpoint leaves NO_CONNECTION.
        connectTo(DeviceStorage.getDefaultDevice(this));
    }

    /**
     * A start (from the remote screen or a Wi-Fi change) puts the service in the foreground and
     * connects to the stored TV if it is not the one already connected.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, buildNotification());
        ServiceEndpoint endpoint = DeviceStorage.getDefaultDevice(this);
        // Example: onCreate already connected to endpoint E; a start with E still stored skips
        // reconnecting, while a newly stored F drops E and connects to F. This relies on
        // ServiceEndpoint.equals.
        if (endpoint != null && (this.connection == null || !endpoint.equals(this.connection.endpoint))) {
            connectTo(endpoint);
        }
        // The system won't recreate the service after killing it; a new start is needed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onDestroy() {
        running = false;
        unregisterReceiver(this.killReceiver);
        // closeConnection may still reach the bound screen through onDeviceDisconnecting.
        closeConnection();
        super.onDestroy();
    }

    public Status getStatus() {
        return this.status;
    }

    public void setCallback(ClientCallback callback) {
        this.callback = callback;
        // Replays a pending pairing prompt to the newly set callback; the flag stays set until
        // sendSecret, cancelPairing, a successful auth or a close.
        if (callback != null && this.pairingNeeded && this.connection != null) {
            callback.onDevicePairingNeeded(this.connection);
        }
    }

    /**
     * Forgets the TV editor's state; the next input start from the TV brings it back.
     */
    public void resetInput() {
        BaseConnection c = this.connection;
        if (c != null) {
            // Until the cache is filled again, currentText yields null, so getCursorCapsMode
            // returns 0 and the text queries return null.
            c.sessionData = null;
        }
    }

    public void sendSecret(String secret) {
        // Cleared before sending so a later setCallback doesn't prompt again; with no connection
        // the secret is dropped.
        this.pairingNeeded = false;
        if (this.connection != null) {
            this.connection.setPairingSecret(secret);
        }
    }

    /**
     * The user gave up pairing: the connection attempt ends.
     */
    public void cancelPairing() {
        this.pairingNeeded = false;
        BaseConnection c = this.connection;
        if (c != null) {
            c.disconnect();
            c.close();
            // With the field cleared, any later event from that connection fails the device ==
            // connection test in DeviceEvents and is dropped.
            this.connection = null;
        }
        this.status = Status.NO_CONNECTION;
    }

    /**
     * Sends a keepalive at once and then every 5 s while on.
     */
    public void setKeepAlive(boolean on) {
        this.keepAlive = on;
        // Removing first keeps two calls with true from leaving two tick chains that each post
        // every 5 s.
        this.handler.removeCallbacks(this.keepAliveTask);
        if (on) {
            this.handler.post(this.keepAliveTask);
        }
    }

    @Override
    public void sendKey(int keyCode, int action) {
        BaseConnection c = this.connection;
        if (c != null) {
            // Each key takes a fresh sequence number; without a connection the key is dropped
            // silently.
            c.sendData(c.packetFactory.buildSequencedPacket(c.nextSequence(), action, keyCode));
        }
    }

    // InputConnectionBridge: the TV editor's InputConnection, reached through type 18 frames.

    @Override
    public boolean beginBatchEdit() {
        BaseConnection c = this.connection;
        // As in the other bridge methods, false means nothing was sent; true only means the frame
        // was handed to sendData, not that the TV applied it.
        if (c == null) {
            return false;
        }
        c.sendData(c.packetFactory.buildBeginBatch());
        return true;
    }

    @Override
    public boolean commitCompletion(CompletionInfo completionInfo) {
        BaseConnection c = this.connection;
        if (c == null) {
            return false;
        }
        c.sendData(c.packetFactory.buildCompletionInfo(completionInfo));
        return true;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        BaseConnection c = this.connection;
        if (c == null) {
            return false;
        }
        c.sendData(c.packetFactory.buildCommitText(text, newCursorPosition));
        return true;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        BaseConnection c = this.connection;
        if (c == null) {
            return false;
        }
        // Like key frames, this one carries the next sequence number.
        c.sendData(c.packetFactory.buildDeleteSurroundingText(c.nextSequence(), beforeLength, afterLength));
        return true;
    }

    @Override
    public boolean endBatchEdit() {
        BaseConnection c = this.connection;
        if (c == null) {
            return false;
        }
        c.sendData(c.packetFactory.buildEndBatch());
        return true;
    }

    /**
     * Sub-command 5, the request without arguments.
     */
    @Override
    public boolean finishComposingText() {
        BaseConnection c = this.connection;
        if (c == null) {
            return false;
        }
        c.sendData(c.packetFactory.buildRequestWithoutArgs());
        return true;
    }

    /**
     * Worked out from the TV editor's text as last reported.
     */
    @Override
    public int getCursorCapsMode(int reqModes) {
        ExtractedText text = currentText();
        if (text == null) {
            return 0;
        }
        // The cursor is clamped into the text: for "abc", a selectionStart of -1 becomes 0 and 10
        // becomes 3.
        return TextUtils.getCapsMode(text.text, Math.max(0, Math.min(text.selectionStart, text.text.length())), reqModes);
    }

    /**
     * Asks the TV for a fresh copy (its answer replaces the cached text) and returns the copy at
     * hand.
     */
    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        BaseConnection c = this.connection;
        if (c == null) {
            return null;
        }
        c.sendData(c.packetFactory.buildGetExtractedText(c.nextSequence(), request, flags));
        return c.sessionData;
    }

    @Override
    public CharSequence getSelectedText(int flags) {
        ExtractedText text = currentText();
        // An empty or inverted selection gives null: on "hello", start 2 and end 2 give null,
        // start 1 and end 4 give "ell".
        if (text == null || text.selectionStart < 0 || text.selectionEnd > text.text.length()
                || text.selectionStart >= text.selectionEnd) {
            return null;
        }
        return text.text.subSequence(text.selectionStart, text.selectionEnd);
    }

    @Override
    public CharSequence getTextAfterCursor(int length, int flags) {
        ExtractedText text = currentText();
        if (text == null) {
            return null;
        }
        int start = Math.max(0, Math.min(text.selectionEnd, text.text.length()));
        // Example: "hello" with selectionEnd 2 and length 10 gives start 2 and end min(5, 12) = 5,
        // so "llo".
        return text.text.subSequence(start, Math.min(text.text.length(), start + length));
    }

    @Override
    public CharSequence getTextBeforeCursor(int length, int flags) {
        ExtractedText text = currentText();
        if (text == null) {
            return null;
        }
        int end = Math.max(0, Math.min(text.selectionStart, text.text.length()));
        // Example: "hello" with selectionStart 3 and length 2 gives "el"; a length of 5 is clamped
        // at the start, giving "hel".
        return text.text.subSequence(Math.max(0, end - length), end);
    }

    /**
     * Null when there is no connection, no cached text, or no characters in it, so callers can use
     * text.text without further checks.
     */
    private ExtractedText currentText() {
        BaseConnection c = this.connection;
        ExtractedText text = c != null ? c.sessionData : null;
        return text != null && text.text != null ? text : null;
    }

    @Override
    public boolean isConnected() {
        // False while CONNECTING; only a successful auth result sets CONNECTED.
        return this.status == Status.CONNECTED;
    }

    @Override
    public boolean isVoiceActive() {
        return this.voiceActive;
    }

    @Override
    public void moveCursor(int start, int end) {
        BaseConnection c = this.connection;
        if (c != null) {
            c.sendData(c.packetFactory.buildCursorPosition(start, end));
        }
    }

    /**
     * Drops the connection to the TV; the service keeps running.
     */
    @Override
    public void onDisconnect() {
        closeConnection();
        // Set after the close, since closeConnection itself never changes status.
        this.status = Status.DISCONNECTED;
    }

    /**
     * Connects to the stored TV again.
     */
    @Override
    public void onConnect() {
        // Unlike onStartCommand, this always replaces the connection, even when it is to the same
        // TV.
        connectTo(DeviceStorage.getDefaultDevice(this));
    }

    /**
     * Sub-command 9 with the editor action code.
     */
    @Override
    public boolean performEditorAction(int actionCode) {
        BaseConnection c = this.connection;
        if (c == null) {
            return false;
        }
        c.sendData(c.packetFactory.buildSendKey(actionCode));
        return true;
    }

    /**
     * The TV sends no cursor updates.
     */
    @Override
    public boolean requestCursorUpdates(int cursorUpdateMode) {
        return false;
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        BaseConnection c = this.connection;
        if (c == null) {
            return false;
        }
        c.sendData(c.packetFactory.buildSetComposingRegion(c.nextSequence(), start, end));
        return true;
    }

    /**
     * Sub-command 2: the composing text and the new cursor position.
     */
    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        BaseConnection c = this.connection;
        if (c == null) {
            return false;
        }
        c.sendData(c.packetFactory.buildSendText(text, newCursorPosition));
        return true;
    }

    /**
     * Sub-command 10: the selection start and its length.
     */
    @Override
    public boolean setSelection(int start, int end) {
        BaseConnection c = this.connection;
        if (c == null) {
            return false;
        }
        // Example: start 3 and end 7 are sent as 3 and a length of 4.
        c.sendData(c.packetFactory.buildSelection(start, end - start));
        return true;
    }

    /**
     * Records from the microphone and streams it to the TV until stopVoice. Needs the
     * RECORD_AUDIO permission.
     */
    @Override
    public void startVoice() {
        final BaseConnection c = this.connection;
        // Only one recording at a time, and only while a connection exists.
        if (this.voiceActive || c == null) {
            return;
        }
        final AudioRecord record;
        try {
            int minBuffer = AudioRecord.getMinBufferSize(VOICE_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // The buffer holds at least two chunks: max(minBuffer, 6400) bytes.
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, VOICE_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, VOICE_CHUNK_BYTES * 2));
        } catch (IllegalArgumentException | SecurityException e) {
            // Construction failures end the call quietly with voice still inactive.
            Log.e(TAG, "No microphone", e);
            return;
        }
        // A recorder that did not initialise is released and nothing starts.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        // Set before the thread starts, so its first loop check passes.
        this.voiceActive = true;
        record.startRecording();
        if (this.callback != null) {
            this.callback.onDeviceSpeechStart(c);
        }
        final Thread previous = this.voiceThread;
        Thread thread = new Thread(() -> {
            if (previous != null) {
                try {
                    // After a quick stop and restart, the new thread waits until the old one has
                    // sent its last audio and its stop frame, so the new header can't get in front
                    // of them. If interrupted, it restores the flag and goes on.
                    previous.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            c.sendData(c.packetFactory.buildRawHeader(1, VOICE_SAMPLE_RATE, 0));
            streamVoice(c, record);
        }, "VoiceStream");
        // Assigned before start, so the new thread finds itself here on its first loop check, and
        // the old thread's loop ends.
        this.voiceThread = thread;
        thread.start();
    }

    @Override
    public void stopVoice() {
        if (!this.voiceActive) {
            return;
        }
        // The streaming thread sees the flag and sends the end frame itself; only the screen is
        // told here, at once.
        this.voiceActive = false;
        if (this.callback != null && this.connection != null) {
            this.callback.onDeviceSpeechStop(this.connection);
        }
    }

    /**
     * Sends the audio, and the end-of-voice frame after the last of it, so that they stay in order.
     */
    private void streamVoice(final BaseConnection c, AudioRecord record) {
        byte[] chunk = new byte[VOICE_CHUNK_BYTES];
        // Ends when voice is stopped or a newer stream has taken over.
        while (this.voiceActive && this.voiceThread == Thread.currentThread()) {
            int n = record.read(chunk, 0, chunk.length);
            // A negative read is an AudioRecord error code; it ends the stream, and the end frame
            // is still sent below.
            if (n < 0) {
                break;
            }
            if (n == 0) {
                continue;
            }
            // Only the n bytes actually read are sent.
            c.sendData(c.packetFactory.buildRaw(Arrays.copyOf(chunk, n)));
            final int level = soundLevel(chunk, n);
            this.handler.post(() -> {
                // Checked again on the main thread, so a level computed just before stop isn't
                // delivered after it.
                if (this.callback != null && this.voiceActive) {
                    this.callback.onDeviceSoundLevel(c, level);
                }
            });
        }
        record.stop();
        record.release();
        // Sent after the microphone is released and after the last chunk, whichever way the loop
        // ended.
        c.sendData(c.packetFactory.getStopPacket());
    }

    /**
     * 0 to 100: the chunk's RMS level from -60 dBFS to 0 dBFS.
     */
    private static int soundLevel(byte[] pcm, int length) {
        double sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            // Little-endian: the low byte is masked and the high byte keeps its sign; bytes 0x00,
            // 0x80 give -32768.
            int sample = (short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8));
            sum += (double) sample * sample;
        }
        // Fewer than 2 bytes or pure silence gives 0, which also avoids log10(0).
        if (samples == 0 || sum == 0) {
            return 0;
        }
        double db = 20 * Math.log10(Math.sqrt(sum / samples) / 32768.0);
        // Example: RMS 32768 is 0 dB, giving 100; RMS 3277 is about -20 dB, giving 40 * 100 / 60 =
        // 66; RMS 33 is about -60 dB, giving 0.
        return (int) Math.max(0, Math.min(100, (db + 60) * 100 / 60));
    }

    /**
     * Drops any connection and opens one to the endpoint; with none, the status is NO_CONNECTION.
     */
    private void connectTo(ServiceEndpoint endpoint) {
        // The old connection is cleared first, so its late events are dropped.
        closeConnection();
        if (endpoint == null) {
            this.status = Status.NO_CONNECTION;
            return;
        }
        this.status = Status.CONNECTING;
        this.connection = BaseConnection.create(this, endpoint, this.deviceListener, this.handler);
        if (this.callback != null) {
            // Lets the screen show the new CONNECTING state with the new connection.
            this.callback.onDeviceStateChanged(this.connection);
        }
    }

    private void closeConnection() {
        this.pairingNeeded = false;
        this.voiceActive = false;
        setKeepAlive(false);
        BaseConnection c = this.connection;
        if (c != null) {
            // Cleared before close, so any later event from it fails the current-connection test.
            // Status is left to the callers.
            this.connection = null;
            c.close();
            if (this.callback != null) {
                this.callback.onDeviceDisconnecting(c);
            }
        }
    }

    private android.app.Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist from API 26; it is created on every start, and repeating it with the
            // same ID keeps a single channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.atv_service_channel),
                    NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.atv_service_running))
                .setOngoing(true)
                .build();
    }

    /**
     * Listens to the connection; events of a connection that has since been replaced are dropped.
     */
    private class DeviceEvents implements Device.Listener {
        @Override
        public void onConnected(Device device) {
            if (device == connection && callback != null) {
                callback.onDeviceConnected(device);
            }
        }

        @Override
        public void onAuthResult(Device device, DeviceAuthResult result) {
            if (device != connection) {
                return;
            }
            // The screen gets the raw result first, then either onDeviceReady or the failure
            // calls.
            if (callback != null) {
                callback.onDeviceAuthResult(device, result);
            }
            if (result.isSuccess()) {
                // The only place status becomes CONNECTED.
                status = Status.CONNECTED;
                pairingNeeded = false;
                if (callback != null) {
                    callback.onDeviceReady(device);
                }
            } else {
                fail(device, new Device.DeviceException("The TV refused the session"));
            }
        }

        @Override
        public void onPairingRequired(Device device) {
            if (device != connection) {
                return;
            }
            // Kept so that setCallback can prompt a screen that binds later.
            pairingNeeded = true;
            if (callback != null) {
                callback.onDevicePairingNeeded(device);
            }
        }

        @Override
        public void onConnectionFailed(Device device) {
            if (device == connection) {
                fail(device, new Device.DeviceException("No connection to the TV"));
            }
        }

        @Override
        public void onDisconnected(Device device) {
            if (device != connection) {
                return;
            }
            // The connection object stays current, so a start with the same stored TV doesn't
            // reconnect; onConnect does.
            status = Status.DISCONNECTED;
            voiceActive = false;
            setKeepAlive(false);
            if (callback != null) {
                callback.onDeviceDisconnected(device, 0);
            }
        }

        @Override
        public void onStartInput(Device device, EditorInfo editorInfo, boolean restarting, ExtractedText extractedText) {
            if (device == connection && callback != null) {
                callback.onDeviceInputStarted(device, editorInfo, restarting, extractedText);
            }
        }

        @Override
        public void onFinishInput(Device device) {
            if (device == connection && callback != null) {
                callback.onDeviceDismissed(device);
            }
        }

        @Override
        public void onCompletions(Device device, CompletionInfo[] completions) {
            if (device == connection && callback != null) {
                callback.onCompletionsFromDevice(device, completions);
            }
        }

        private void fail(Device device, Device.DeviceException exception) {
            // Callers have already checked device == connection, so connection is non-null here.
            // Once it is null, KeepAliveTask stops rescheduling.
            connection.close();
            connection = null;
            pairingNeeded = false;
            voiceActive = false;
            status = Status.NO_CONNECTION;
            if (callback != null) {
                callback.onDeviceFailure(device, exception);
                callback.onDeviceErrorToast(device);
            }
        }
    }

    private class KeepAliveTask implements Runnable {
        @Override
        public void run() {
            BaseConnection c = connection;
            // The chain ends at the first tick where keep-alive is off or no connection exists.
            if (keepAlive && c != null) {
                c.sendData(c.packetFactory.getKeepalivePacket());
                handler.postDelayed(this, KEEPALIVE_INTERVAL_MS);
            }
        }
    }

    /**
     * The KILL_SERVICE broadcast: the bound screen is told first, then the service stops.
     */
    private class KillReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The connection is closed and the screen told before the service stops itself.
            closeConnection();
            status = Status.DISCONNECTED;
            if (callback != null) {
                callback.onServiceLost();
            }
            // True removes the ongoing notification; stopSelf ends the service once no screen is
            // bound.
            stopForeground(true);
            stopSelf();
        }
    }
}
