/*
 * Builds the byte arrays for outgoing packets, each starting with a 4-byte header: version byte 1,
 * a type code and a 2-byte big-endian payload length. PacketWriter writes the header, a builder
 * method appends the fields, and toByteArray fills in the length and copies the bytes out. All
 * writers share the static buffer, so bufferLock is taken in the PacketWriter constructor and
 * released in toByteArray, with releaseIfHeld in a finally block as a second release path. Most
 * builders use type 18 with a sub-code byte as the first payload field; the fixed empty packets
 * are kept as constants.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth;

import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.ExtractedTextRequest;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

public class RemotePacketFactory {
    /**
     * Prebuilt header-only packet of type 21 with a payload length of 0.
     */
    public static final byte[] PACKET_21 = {(byte) 1, (byte) 21, (byte) 0, (byte) 0};

    private static final byte[] PACKET_11 = {(byte) 1, (byte) 11, (byte) 0, (byte) 0};
    private static final byte[] PACKET_12 = {(byte) 1, (byte) 12, (byte) 0, (byte) 0};
    /**
     * 65539 is the 4 header bytes plus 65535, the largest length the 16-bit field can hold.
     */
    public static final ByteBuffer buffer = ByteBuffer.allocate(65539);
    /**
     * Static, so packet building is serialised across every factory instance and thread.
     */
    public static final ReentrantLock bufferLock = new ReentrantLock();
    private class PacketWriter {
        public PacketWriter(byte code) {
            // A second PacketWriter on the same thread before toByteArray fails here. The lock is
            // released once and an exception thrown, because a ReentrantLock would otherwise let
            // the thread re-enter and overwrite the half-built packet.
            if (bufferLock.isHeldByCurrentThread()) {
                bufferLock.unlock();
                throw new RuntimeException(String.format("Thread %s already building packet", Thread.currentThread().toString()));
            }
            // The lock stays held until toByteArray releases it. A builder whose writes can throw
            // releases it itself if toByteArray is not reached.
            bufferLock.lock();
            ((Buffer) buffer).clear();
            writeHeader(code);
        }

        private void writeHeader(byte code) {
            writeByte((byte) 1);
            writeByte(code);
            // Placeholder that finishLength overwrites with the real payload length.
            writeShort((short) 0);
        }

        private void finishLength() {
            // An absolute put at index 2 leaves the position unchanged. Example: buildKeyCode ends
            // at position 9, so length 5 is stored, giving 1, 18, 0, 5, 1 and the four key-code
            // bytes. Lengths above 32767 wrap to a negative short but keep the same 16 bits, which
            // PacketReader reads as unsigned.
            buffer.putShort(2, (short) (buffer.position() - 4));
        }

        /**
         * Call exactly once per writer: a second call would unlock a lock this thread no longer
         * holds and throw IllegalMonitorStateException.
         */
        public byte[] toByteArray() {
            finishLength();
            byte[] dst = new byte[buffer.position()];
            // Copying from the backing array, rather than handing out the buffer, lets the shared
            // buffer be reused as soon as the lock is released.
            System.arraycopy(buffer.array(), buffer.arrayOffset(), dst, 0, buffer.position());
            bufferLock.unlock();
            return dst;
        }

        public PacketWriter writeByte(byte v) {
            buffer.put(v);
            return this;
        }

        public PacketWriter writeBytes(byte[] v) {
            buffer.put(v);
            return this;
        }

        public PacketWriter writeBoolean(boolean v) {
            buffer.put((byte) ((v) ? 1 : 0));
            return this;
        }

        public PacketWriter writeString(CharSequence v) {
            if (v != null) {
                // Mirrors PacketReader.readString: flag 0, a 4-byte length, then the bytes in the
                // platform default charset; null is the single flag byte 1.
                byte[] utf8 = v.toString().getBytes();
                buffer.put((byte) 0);
                buffer.putInt(utf8.length);
                buffer.put(utf8);
            } else {
                buffer.put((byte) 1);
            }
            return this;
        }

        public PacketWriter writeInt(int v) {
            buffer.putInt(v);
            return this;
        }

        public PacketWriter writeLong(long v) {
            buffer.putLong(v);
            return this;
        }

        public PacketWriter writeShort(short v) {
            buffer.putShort(v);
            return this;
        }
    }

    public byte[] buildRequestWithoutArgs() {
        PacketWriter w = new PacketWriter((byte) 18);
        w.writeByte((byte) 5);
        return w.toByteArray();
    }

    public byte[] buildCompletionInfo(CompletionInfo v) {
        PacketWriter w = new PacketWriter((byte) 18);
        try {
            w.writeByte((byte) 6);
            // The field order here is the wire layout: sub-code 6, long id, int position, then the
            // text and label strings.
            w.writeLong(v.getId());
            w.writeInt(v.getPosition());
            w.writeString(v.getText());
            w.writeString(v.getLabel());
            return w.toByteArray();
        } finally {
            // After a normal return toByteArray has already unlocked and this does nothing; it
            // releases only when a write or a getter throws first.
            releaseIfHeld();
        }
    }

    public byte[] buildCommitText(CharSequence text, int i) {
        PacketWriter w = new PacketWriter((byte) 18);
        try {
            w.writeByte((byte) 3);
            w.writeString(text);
            w.writeInt(i);
            return w.toByteArray();
        } finally {
            releaseIfHeld();
        }
    }

    /**
     * Ownership is checked first because unlocking a lock the thread does not hold throws.
     */
    private static void releaseIfHeld() {
        if (bufferLock.isHeldByCurrentThread()) {
            bufferLock.unlock();
        }
    }

    public byte[] buildHandshake(int i, int i2, byte b, byte b2, String str) {
        // Type 0 payload: two ints, the two given bytes, two zero bytes, then the string.
        PacketWriter w = new PacketWriter((byte) 0);
        try {
            w.writeInt(i);
            w.writeInt(i2);
            w.writeByte(b);
            w.writeByte(b2);
            w.writeByte((byte) 0);
            w.writeByte((byte) 0);
            w.writeString(str);
            return w.toByteArray();
        } finally {
            releaseIfHeld();
        }
    }

    public byte[] buildCursorPosition(int i, int i2) {
        PacketWriter w = new PacketWriter((byte) 18);
        w.writeByte((byte) 4);
        w.writeInt(i);
        w.writeInt(i2);
        return w.toByteArray();
    }

    public byte[] buildBeginBatch() {
        PacketWriter w = new PacketWriter((byte) 18);
        w.writeByte((byte) 7);
        return w.toByteArray();
    }

    public byte[] buildEndBatch() {
        PacketWriter w = new PacketWriter((byte) 18);
        w.writeByte((byte) 8);
        return w.toByteArray();
    }

    public byte[] buildSetSelection(long l, int i) {
        PacketWriter w = new PacketWriter((byte) 18);
        w.writeByte((byte) 14);
        w.writeLong(l);
        w.writeInt(i);
        return w.toByteArray();
    }

    public byte[] buildGetExtractedText(long l, ExtractedTextRequest r, int i) {
        PacketWriter w = new PacketWriter((byte) 18);
        try {
            w.writeByte((byte) 15);
            w.writeLong(l);
            w.writeInt(r.token);
            w.writeInt(r.flags);
            w.writeInt(r.hintMaxLines);
            w.writeInt(r.hintMaxChars);
            w.writeInt(i);
            return w.toByteArray();
        } finally {
            releaseIfHeld();
        }
    }

    public byte[] buildContextMenuAction(long l, int i) {
        PacketWriter w = new PacketWriter((byte) 18);
        w.writeByte((byte) 16);
        w.writeLong(l);
        w.writeInt(i);
        return w.toByteArray();
    }

    public byte[] buildSetComposingRegion(long l, int i, int i2) {
        PacketWriter w = new PacketWriter((byte) 18);
        w.writeByte((byte) 13);
        w.writeLong(l);
        w.writeInt(i);
        w.writeInt(i2);
        return w.toByteArray();
    }

    public byte[] buildDeleteSurroundingText(long l, int i, int j) {
        PacketWriter w = new PacketWriter((byte) 18);
        w.writeByte((byte) 12);
        w.writeLong(l);
        w.writeInt(i);
        w.writeInt(j);
        return w.toByteArray();
    }

    public byte[] buildSetMode(boolean fullEditor) {
        // Type 19 carries a single byte: 1 for true, 0 for false.
        PacketWriter w = new PacketWriter((byte) 19);
        w.writeBoolean(fullEditor);
        return w.toByteArray();
    }

    /**
     * Per-instance counter used only by buildSequencedRequest; the post-increment means the first
     * request carries 0.
     */
    long sequence = 0;

    public byte[] buildSequencedRequest(int requestType, int param) {
        return buildSequencedPacket(sequence++, requestType, param);
    }

    public byte[] buildSequencedPacket(long sequence, int cmd, int param) {
        // The type 2 payload is 16 bytes (a long and two ints), 20 bytes with the header.
        PacketWriter w = new PacketWriter((byte) 2);
        w.writeLong(sequence);
        w.writeInt(cmd);
        w.writeInt(param);
        return w.toByteArray();
    }

    public byte[] buildKeyCode(int keyCode) {
        PacketWriter w = new PacketWriter((byte) 18);
        w.writeByte((byte) 1);
        w.writeInt(keyCode);
        return w.toByteArray();
    }

    public byte[] buildSendKey(int keyId) {
        PacketWriter w = new PacketWriter((byte) 18);
        w.writeByte((byte) 9);
        w.writeInt(keyId);
        return w.toByteArray();
    }

    public byte[] buildSelection(int start, int length) {
        PacketWriter w = new PacketWriter((byte) 18);
        w.writeByte((byte) 10);
        w.writeInt(start);
        w.writeInt(length);
        return w.toByteArray();
    }

    public byte[] buildSendText(CharSequence text, int start) {
        PacketWriter w = new PacketWriter((byte) 18);
        try {
            w.writeByte((byte) 2);
            w.writeString(text);
            w.writeInt(start);
            return w.toByteArray();
        } finally {
            releaseIfHeld();
        }
    }

    public byte[] buildSetSize(int h, int w) {
        PacketWriter writer = new PacketWriter((byte) 18);
        writer.writeByte((byte) 11);
        // h is written before w.
        writer.writeInt(h);
        writer.writeInt(w);
        return writer.toByteArray();
    }

    /**
     * Returns the same static array each time, so a caller that modifies it changes every later
     * keepalive.
     */
    public byte[] getKeepalivePacket() {
        return PACKET_11;
    }

    public byte[] getStopPacket() {
        return PACKET_12;
    }

    public byte[] buildRawHeader(int type, int subtype, int length) {
        // Type 13 with three ints, a 12-byte payload.
        PacketWriter w = new PacketWriter((byte) 13);
        w.writeInt(type);
        w.writeInt(subtype);
        w.writeInt(length);
        return w.toByteArray();
    }

    public byte[] buildRaw(byte[] buf) {
        PacketWriter w = new PacketWriter((byte) 14);
        try {
            // A buf over 65535 bytes makes the put throw BufferOverflowException, and the finally
            // block still releases the lock; a null buf throws NullPointerException.
            w.writeBytes(buf);
            return w.toByteArray();
        } finally {
            releaseIfHeld();
        }
    }

}
