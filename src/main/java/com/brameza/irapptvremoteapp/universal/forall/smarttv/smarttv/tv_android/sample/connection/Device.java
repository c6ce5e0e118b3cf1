package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.connection;

import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth.DeviceAuthResult;

/**
 * An Android TV as the client sees it. The connections of this package extend it, and
 * ClientListenerService hands it to its callbacks.
 */
public abstract class Device {

    /**
     * Events of one device. Every call arrives on the handler the connection was given.
     */
    public interface Listener {
        /**
         * The TLS session is up and the TV answered the handshake; onAuthResult follows.
         */
        void onConnected(Device device);

        void onAuthResult(Device device, DeviceAuthResult result);

        /**
         * The session was refused and pairing has started: the TV now shows a secret.
         */
        void onPairingRequired(Device device);

        /**
         * Neither the session nor pairing succeeded.
         */
        void onConnectionFailed(Device device);

        /**
         * An open session has ended.
         */
        void onDisconnected(Device device);

        void onStartInput(Device device, EditorInfo editorInfo, boolean restarting, ExtractedText extractedText);

        void onFinishInput(Device device);

        void onCompletions(Device device, CompletionInfo[] completions);
    }

    public static class DeviceException extends Exception {
        public DeviceException(String message) {
            super(message);
        }
    }
}
