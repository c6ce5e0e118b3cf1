package com.brameza.irapptvremoteapp.universal.forall.smarttv.h.a;

/**
 * هذا الكلاس يحمل إشارة كهرومغناطيسيه
 */
public class IrSignal {

    /**
     * Holds the value the builder passed to BitWriter.create, such as 36000 or 38028.
     */
    public int header;

    /**
     * صفائف من البيانات المأخوذه عن طريق نابض
     */
    public int[] data;

    /**
     * Stores the array as given, without copying it.
     */
    public IrSignal(int header, int[] data) {
        this.header = header;
        this.data = data;
    }

    /**
     * Encodes a protocol code of bitCount bits with one of the frame builders below.
     */
    public interface Encoder {
        IrSignal encode(int bitCount, int data);
    }

    /**
     * The builders under the names the remote screens call them by: RC5 (ShortFrameBuilder,
     * 36 kHz Manchester), RC6 (LongFrameBuilder, 36 kHz with a leader and a wide fourth bit) and
     * NEC (CompactFrameBuilder, 38028 Hz, 342/171 header).
     */
    public static final Encoder RC5 = ShortFrameBuilder::build, Rc5 = RC5, rc5Encoder = RC5;
    public static final Encoder RC6 = LongFrameBuilder::build, Rc6 = RC6, rc6Encoder = RC6;
    public static final Encoder NEC = CompactFrameBuilder::build, Generic = NEC, DEFAULT = NEC, defaultEncoder = NEC;



    public static class LongFrameBuilder {
        public static final BitWriter.BitCallback callback = new BitWriter.BitCallback() {

            @Override
            public void onOne(BitWriter transmitter, int index) {
                // A one is high then low, with both halves the same width.
                int bitCount = bitWidth(index);
                transmitter.addHighLow(bitCount, bitCount);
            }


            @Override
            public void onZero(BitWriter transmitter, int index) {
                // A zero is the mirror of a one: low then high.
                int bitCount = bitWidth(index);
                transmitter.addLowHigh(bitCount, bitCount);
            }

            // البت رقم 3 أعرض من غيره
            private int bitWidth(int index) {
                // Indexes count from 0 in sending order, so this widens the fourth bit to 32 in
                // each half.
                if (index == 3) {
                    return 32;
                }

                return 16;
            }
        };

        public static IrSignal build(int bitCount, long data) {
            BitWriter transmitter = BitWriter.create(36000);
            transmitter.addHighLow(96, 32);
            transmitter.addHighLow(16, 16);
            // Moves the low bitCount bits of data to the top, because writeBitsLong reads from bit
            // 63. For example, bitCount 12 shifts left by 52.
            transmitter.writeBitsLong(callback, bitCount, data << (64 - bitCount));
            return transmitter.build();
        }
    }

    public static class CompactFrameBuilder {
        private static final BitWriter.BitCallback callback = BitWriter.pattern(21, 60, 21, 21);

        public static IrSignal build(int bitCount, int data) {
            BitWriter transmitter = BitWriter.create(38028);
            transmitter.addHighLow(342, 171);
            // writeBits reads from bit 31 down, and no shift is done here, so the caller's bits
            // must already sit at the top of data.
            transmitter.writeBits(callback, bitCount, data);
            // A closing high run ends the low half of the last bit.
            transmitter.addHigh(21);
            return transmitter.build();
        }
    }

    /**
     * هذا الكلاس يعمل على بناء إشارة كهرومغناطيسيه هي قصيره جدا
     */
    public static class ShortFrameBuilder {
        private static final BitWriter.BitCallback callback = new BitWriter.BitCallback() {
            @Override
            public void onOne(BitWriter transmitter, int index) {
                transmitter.addLowHigh(32, 32);
            }

            @Override
            public void onZero(BitWriter transmitter, int index) {
                transmitter.addHighLow(32, 32);
            }
        };

        /**
         * الطريقة التي تبني عنصر إشارة كهرومغناطيسيه
         */
        public static IrSignal build(int bitCount, long data) {
            BitWriter transmitter = BitWriter.create(36000);
            // A leading zero bit adds its high onto this last high, giving a single run of 64.
            transmitter.addHigh(32);
            transmitter.addLow(32);
            transmitter.addHigh(32);
            transmitter.writeBitsLong(callback, bitCount, data << (64 - bitCount));
            return transmitter.build();
        }
    }
}
