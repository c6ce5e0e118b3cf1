/*
 * Builds an IR pulse pattern as a list of alternating on and off durations, with a header value
 * handed to IrSignal by build(). Callers add runs directly or through writeBits, which walks data
 * from the top bit down and lets a BitCallback emit the runs for each bit. Adjacent runs of the
 * same state are merged, so the list always alternates. The writer keeps its state after build(),
 * so later calls keep adding to the same pattern.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.h.a;

import java.util.ArrayList;
import java.util.List;

//هذا الكلاس يبني نمط النبضات كأطوال متتالية للتشغيل والإيقاف
public class BitWriter {
    private final List<Integer> bits;
    /**
     * Not used when the pattern is built. It is only returned as the signal's header, for example
     * 36000 or 38028 from the frame builders.
     */
    private final int encoder;
    /**
     * Null until the first run, so the first run always starts a new entry. After that it holds
     * the state of the last entry in bits.
     */
    private Boolean lastBit;

    //واجهة تحدد النبضات المكتوبة لكل بت
    public interface BitCallback {

        /**
         * كتابة نبضات البت 1
         */
        void onOne(BitWriter transmitter, int index);

        /**
         * كتابة نبضات البت 0
         */
        void onZero(BitWriter transmitter, int index);
    }

    /**
     * إنشاء واجهة تكتب زوج تشغيل وإيقاف ثابت لكل من البت 1 والبت 0
     */
    public static BitCallback pattern(final int oneHigh, final int oneLow, final int zeroHigh, final int zeroLow) {
        return new BitCallback() {
            @Override
            public void onOne(BitWriter transmitter, int index) {
                transmitter.addHighLow(oneHigh, oneLow);
            }

            @Override
            public void onZero(BitWriter transmitter, int index) {
                transmitter.addHighLow(zeroHigh, zeroLow);
            }
        };
    }

    public static int[] toIntArray(List<Integer> list) {
        int[] data = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            data[i] = list.get(i);
        }

        return data;
    }

    private BitWriter(int encoder) {
        this.encoder = encoder;
        this.bits = new ArrayList<>();
        this.lastBit = null;
    }

    public static BitWriter create(int encoder) {
        return new BitWriter(encoder);
    }

    public IrSignal build() {
        return new IrSignal(getHeader(), getBits());
    }

    public int[] getBits() {
        return BitWriter.toIntArray(bits);
    }

    public int getHeader() {
        return encoder;
    }

    /**
     * A run with the same state as the previous one is added to that entry. For example, after
     * addHighLow(16, 16), a call to addLowHigh(16, 16) gives [16, 32, 16]. Only lengths are
     * stored, so if the first call was addLow, the first entry is an off length.
     */
    private BitWriter appendRun(boolean state, int length) {
        if (lastBit != null && lastBit == state) {
            // Add onto last run
            int index = bits.size() - 1;
            int last = bits.get(index);
            bits.set(index, last + length);
        } else {
            // Start new run
            bits.add(length);
            lastBit = state;
        }

        return this;
    }

    public BitWriter addHigh(int length) {
        appendRun(true, length);
        return this;
    }

    public BitWriter addHighLow(int highLength, int lowLength) {
        addHigh(highLength);
        addLow(lowLength);
        return this;
    }

    public BitWriter addLow(int length) {
        appendRun(false, length);
        return this;
    }

    public BitWriter addLowHigh(int lowLength, int highLength) {
        addLow(lowLength);
        addHigh(highLength);
        return this;
    }

    public BitWriter writeBits(BitCallback callback, int bitCount, int data) {
        // Bits are read from bit 31 downward. A value of fewer than 32 bits must therefore sit in
        // the top bits; an 8-bit code uses bits 31 to 24.
        writeBitsMasked(callback, 0x80000000L, bitCount, data);
        return this;
    }

    public BitWriter writeBitsLong(BitCallback callback, int bitCount, long data) {
        writeBitsMasked(callback, 0x8000000000000000L, bitCount, data);
        return this;
    }

    /**
     * mask picks the bit tested on each pass, and index i passes the bit's position to the
     * callback. For bitCount 2 and data 0x80000000 with mask 0x80000000L, the calls are onOne(0)
     * and then onZero(1).
     */
    public BitWriter writeBitsMasked(BitCallback callback, long mask, int bitCount, long data) {
        for (int i = 0; i < bitCount; i++) {
            if ((data & mask) != 0) {
                callback.onOne(this, i);
            } else {
                callback.onZero(this, i);
            }

            // The shift moves the next lower bit under the fixed mask. Bits shifted out past the
            // top are dropped.
            data <<= 1;
        }

        return this;
    }
}
