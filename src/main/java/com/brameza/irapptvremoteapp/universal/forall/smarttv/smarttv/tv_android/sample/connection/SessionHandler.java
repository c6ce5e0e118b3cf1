package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.sample.connection;

import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth.DeviceAuthResult;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth.PacketReader;

import java.nio.ByteBuffer;

/**
 * Reads the frames the TV sends on the session and reports them to the connection's listener on
 * its handler. The frames are framed as RemotePacketFactory writes them: the byte 1, the type,
 * a big-endian u16 payload length, the payload; strings as PacketReader.readString reads them.
 * <pre>
 * type 0   handshake answer: int result (0 accepted, anything else refused)
 * type 3   input started:    int inputType, int imeOptions, string hintText, byte restarting (1 = yes),
 *                            then an ExtractedText as PacketReader.readExtractedText reads it
 * type 4   input finished:   empty
 * type 5   editor text:      long request id, ExtractedText (answer to a getExtractedText request)
 * type 6   completions:      int count, then per entry long id, int position, string text, string label
 * type 11  keepalive:        empty, ignored
 * </pre>
 * Other types are ignored.
 */
public class SessionHandler {
    private final BaseConnection connection;

    SessionHandler(BaseConnection connection) {
        this.connection = connection;
    }

    /**
     * packet holds one whole frame of the given size, header included.
     */
    void handlePacket(byte[] packet, int size) {
        final BaseConnection connection = this.connection;
        final Device.Listener listener = connection.listener;
        ByteBuffer buffer = ByteBuffer.wrap(packet, 4, size - 4);
        switch (packet[1]) {
            case 0: {
                final DeviceAuthResult result = new DeviceAuthResult(buffer.getInt());
                connection.runOnHandler(() -> listener.onAuthResult(connection, result));
                break;
            }
            case 3: {
                final EditorInfo editorInfo = new EditorInfo();
                editorInfo.inputType = buffer.getInt();
                editorInfo.imeOptions = buffer.getInt();
                editorInfo.hintText = PacketReader.readString(buffer);
                final boolean restarting = buffer.get() == 1;
                final ExtractedText extractedText = PacketReader.readExtractedText(buffer);
                connection.sessionData = extractedText;
                connection.runOnHandler(() -> listener.onStartInput(connection, editorInfo, restarting, extractedText));
                break;
            }
            case 4:
                connection.sessionData = null;
                connection.runOnHandler(() -> listener.onFinishInput(connection));
                break;
            case 5:
                buffer.getLong();
                connection.sessionData = PacketReader.readExtractedText(buffer);
                break;
            case 6: {
                int count = buffer.getInt();
                final CompletionInfo[] completions = new CompletionInfo[count];
                for (int i = 0; i < count; i++) {
                    long id = buffer.getLong();
                    int position = buffer.getInt();
                    CharSequence text = PacketReader.readString(buffer);
                    CharSequence label = PacketReader.readString(buffer);
                    completions[i] = new CompletionInfo(id, position, text, label);
                }
                connection.runOnHandler(() -> listener.onCompletions(connection, completions));
                break;
            }
            default:
                break;
        }
    }
}
