/*
 * Decodes received packets and frames them off a stream. readPacket reads one packet from an
 * InputStream, using the 4-byte header whose last two bytes give the payload length. The static
 * ByteBuffer readers pull values in the layout the packet factory writes: flagged length-prefixed
 * strings, big-endian ints and typed key/value bundles. readPacket and readBundle report failures
 * as the negative constants below, while a buffer that runs short still raises
 * BufferUnderflowException from any of the buffer readers.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.anroidauth;

import android.os.Bundle;
import android.view.inputmethod.ExtractedText;

import java.io.IOException;
import java.io.InputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public abstract class PacketReader {
    /**
     * Returned by readPacket when buf cannot hold the 4-byte header or the whole packet.
     */
    private static final int RESULT_BUFFER_TOO_SMALL = -2;
    public static final int RESULT_IO_ERROR = -5;
    /**
     * Returned by readBundle for a bad header, a size outside 1 to 4, a negative count or an
     * unknown value type.
     */
    private static final int RESULT_NULL_BUNDLE_BUNDLE = -10;

    /**
     * A leading flag byte of 0 means a string follows; any other flag stands for null, and only
     * that one byte is consumed. The length is checked against the remaining bytes before
     * allocating, so a negative or oversized length throws instead of allocating a huge array.
     */
    public static CharSequence readString(ByteBuffer buffer) {
        if (0 != buffer.get()) {
            return null;
        }
        int len = buffer.getInt();
        if (len < 0 || len > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] utf8 = new byte[len];
        buffer.get(utf8, 0, len);
        // Bytes decode with the platform default charset, the same one the writer's getBytes()
        // uses.
        return new String(utf8);
    }

    public static ExtractedText readExtractedText(ByteBuffer buffer) {
        // The first byte is consumed and ignored, and the fields after it must appear in exactly
        // this order.
        buffer.get();
        ExtractedText extractedText = new ExtractedText();
        extractedText.text = readString(buffer);
        extractedText.startOffset = buffer.getInt();
        extractedText.partialStartOffset = buffer.getInt();
        extractedText.partialEndOffset = buffer.getInt();
        extractedText.selectionStart = buffer.getInt();
        extractedText.selectionEnd = buffer.getInt();
        extractedText.flags = buffer.getInt();
        return extractedText;
    }

    public static String readNullableString(ByteBuffer buffer) {
        CharSequence s = readString(buffer);
        return (s != null) ? s.toString() : null;
    }

    /**
     * Fills bundle and returns the size byte on success. Example: header 0x00FB0003 gives magic
     * 0x00FB0000 and sz 3, so after the entries the call returns 3; bits 8 to 15 play no part.
     */
    public static int readBundle(ByteBuffer buffer, Bundle bundle) {
        int header = buffer.getInt();
        // upper 16 bits identify the bundle format, lowest byte is the returned size
        int magic = header & 0xFFFF0000;
        if (magic == 0x00FB0000 || magic == 0x03E90000) {
            int sz = header & 0xFF;
            if (sz > 0 && sz <= 4) {
                short num = buffer.getShort();
                if (num < 0) {
                    return RESULT_NULL_BUNDLE_BUNDLE;
                }
                // All type codes come first, then each key followed by its value; a count of 0
                // reads nothing more and still returns sz.
                byte[] argType = new byte[num];
                buffer.get(argType);
                for (short i = 0; i < num; i++) {
                    String key = readNullableString(buffer);
                    // Codes 0 to 6 select the value's width and kind; any other code returns -10
                    // but leaves the entries already put in bundle.
                    switch (argType[i]) {
                        case 0:
                            bundle.putByte(key, buffer.get());
                            break;
                        case 1:
                            bundle.putShort(key, buffer.getShort());
                            break;
                        case 2:
                            bundle.putInt(key, buffer.getInt());
                            break;
                        case 3:
                            bundle.putLong(key, buffer.getLong());
                            break;
                        case 4:
                            bundle.putFloat(key, buffer.getFloat());
                            break;
                        case 5:
                            byte b = buffer.get();
                            // Only the byte 1 is true; 0 and every other value put false.
                            bundle.putBoolean(key, 1 == b);
                            break;
                        case 6:
                            bundle.putString(key, readNullableString(buffer));
                            break;
                        default:
                            return RESULT_NULL_BUNDLE_BUNDLE;
                    }
                }

                return sz;
            }
        }
        return RESULT_NULL_BUNDLE_BUNDLE;
    }

    /**
     * Returns -5 at end of stream or on IOException.
     */
    private static int readFully(InputStream in, byte[] buf, int off, int len) {
        int total = 0;
        // read may return 0 without error, so the loop keeps asking until len bytes have arrived;
        // bytes read before a failure stay in buf, and len 0 returns 0 at once.
        while (total < len) {
            try {
                int result = in.read(buf, off + total, len - total);
                if (result < 0) {
                    return RESULT_IO_ERROR;
                }
                total += result;
            } catch (IOException e) {
                return RESULT_IO_ERROR;
            }
        }
        return total;
    }

    public static int readPacket(InputStream in, byte[] buf) {
        if (buf.length < 4) {
            return RESULT_BUFFER_TOO_SMALL;
        }
        if (RESULT_IO_ERROR == readFully(in, buf, 0, 4)) {
            return RESULT_IO_ERROR;
        }
        // Bytes 2 and 3 form an unsigned big-endian 16-bit length, from 0 to 65535. Example:
        // buf[2]=0x01 and buf[3]=0x02 give 258, and a full read returns 262.
        int len = ((buf[2] & 0xFF) << 8) | (buf[3] & 0xFF);
        boolean needsBigger = false;
        // buf is only reassigned locally. The payload is still drained from the stream so the next
        // call starts at the next header, but the caller's array holds only the header and the
        // call returns -2.
        if ((len + 4) > buf.length) {
            buf = new byte[len + 4];
            needsBigger = true;
        }
        int result = readFully(in, buf, 4, len);
        if (RESULT_IO_ERROR == result) {
            return RESULT_IO_ERROR;
        }
        if (needsBigger) {
            return RESULT_BUFFER_TOO_SMALL;
        }
        return len + 4;

    }
}
