/*
 * Defines the TemperatureReply nano message, a set of optional readings held as Integer and null
 * when absent. Most are signed int32 values; pmuTemp instead holds one of the five range
 * constants, and bluetoothTemp is a uint32. Field numbers are sparse (1 to 3, 10, 11, 20 to 22,
 * 50), and writeTo, computeSerializedSize and mergeFrom must agree on each of them. parseFrom runs
 * mergeFrom on a new instance, so a reading missing from the input stays null.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface TemperatureReplyOuterClass {
    public static final class TemperatureReply extends
            ExtendableMessageNano<TemperatureReply> {

        private static volatile TemperatureReply[] _emptyArray;
        public static TemperatureReply[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The inner null test under the shared lock means only one array is ever published
                // even when threads race past the first test.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TemperatureReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        // temperature range constants, used by pmuTemp
        public static final int LESSTHAN_110 = 0;   // < 110C
        /**
         * Each constant is named for its bucket's upper bound, so by the trailing comments a
         * reading of 122 maps to LESSTHAN_125 (2) and one of exactly 130 to ABOVE_130 (4).
         */
        public static final int LESSTHAN_120 = 1;   // 110C - < 120C
        public static final int LESSTHAN_125 = 2;   // 120C - < 125C
        public static final int LESSTHAN_130 = 3;   // 125C - < 130C
        public static final int  ABOVE_130   = 4;   // >= 130C


        /**
         * Signed readings; writeInt32 sign-extends a negative value to a 10-byte varint, so a
         * cpuTempC of -5 costs 11 bytes with its one-byte tag.
         */
        public Integer cpuTempC;
        public Integer batteryTempC;

        // board temperatures
        public Integer pmuTemp;     // one of the range constants above
        public Integer cardTempC;
        public Integer brcmTempC;
        public Integer pcieSwitchTempC;
        public Integer main33TempC;
        public Integer chargerTempC;

        // bluetooth temperature
        public Integer bluetoothTemp;   // uint32

        public TemperatureReply() {
            clear();
        }

        public TemperatureReply clear() {
            cpuTempC = null;
            batteryTempC = null;
            pmuTemp = null;
            cardTempC = null;
            brcmTempC = null;
            pcieSwitchTempC = null;
            main33TempC = null;
            chargerTempC = null;
            bluetoothTemp = null;
            unknownFieldData = null;
            // Resets the cached size to -1 so the next size query recomputes it from the cleared
            // fields.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (cpuTempC != null) {
                output.writeInt32(1, cpuTempC);
            }
            if (batteryTempC != null) {
                output.writeInt32(2, batteryTempC);
            }
            if (pmuTemp != null) {
                // pmuTemp goes out as whatever int it holds; the check against the range constants
                // happens only when reading, in mergeFrom.
                output.writeInt32(3, pmuTemp);
            }
            if (cardTempC != null) {
                output.writeInt32(10, cardTempC);
            }
            if (brcmTempC != null) {
                output.writeInt32(11, brcmTempC);
            }
            if (pcieSwitchTempC != null) {
                // From field 16 upward the tag no longer fits one varint byte, so field 20's tag
                // 160 takes 2 bytes where field 11's tag 88 takes 1.
                output.writeInt32(20, pcieSwitchTempC);
            }
            if (main33TempC != null) {
                output.writeInt32(21, main33TempC);
            }
            if (chargerTempC != null) {
                output.writeInt32(22, chargerTempC);
            }
            if (bluetoothTemp != null) {
                // Written as uint32, so a negative int here costs 5 bytes of value rather than the
                // 10 a negative int32 would.
                output.writeUInt32(50, bluetoothTemp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the size of unknown fields and extensions, then adds each present field
            // under the same test writeTo uses, keeping the two in step.
            int size = super.computeSerializedSize();
            if (cpuTempC != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, cpuTempC);
            }
            if (batteryTempC != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, batteryTempC);
            }
            if (pmuTemp != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, pmuTemp);
            }
            if (cardTempC != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(10, cardTempC);
            }
            if (brcmTempC != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(11, brcmTempC);
            }
            if (pcieSwitchTempC != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(20, pcieSwitchTempC);
            }
            if (main33TempC != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(21, main33TempC);
            }
            if (chargerTempC != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(22, chargerTempC);
            }
            if (bluetoothTemp != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(50, bluetoothTemp);
            }
            return size;
        }

        @Override
        public TemperatureReply mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // All fields use wire type 0, so each tag is field << 3: 8, 16, 24 for fields 1 to
                // 3, 80 and 88 for 10 and 11, 160, 168 and 176 for 20 to 22, and 400 for field 50.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Tags for field numbers this message does not declare are stored so they
                        // are written back after the known fields.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        cpuTempC = input.readInt32();
                        break;
                    }
                    case 16: {
                        batteryTempC = input.readInt32();
                        break;
                    }
                    case 24: {
                        int value = input.readInt32();
                        // A pmuTemp outside 0 to 4, for example 7, is read and thrown away,
                        // leaving any earlier value; since it is not stored as unknown data, it is
                        // absent from the output if the message is written again.
                        switch (value) {
                            case TemperatureReply.LESSTHAN_110:
                            case TemperatureReply.LESSTHAN_120:
                            case TemperatureReply.LESSTHAN_125:
                            case TemperatureReply.LESSTHAN_130:
                            case TemperatureReply.ABOVE_130:
                                pmuTemp = value;
                                break;
                            }
                        break;
                    }
                    case 80: {
                        cardTempC = input.readInt32();
                        break;
                    }
                    case 88: {
                        brcmTempC = input.readInt32();
                        break;
                    }
                    case 160: {
                        pcieSwitchTempC = input.readInt32();
                        break;
                    }
                    case 168: {
                        main33TempC = input.readInt32();
                        break;
                    }
                    case 176: {
                        chargerTempC = input.readInt32();
                        break;
                    }
                    case 400: {
                        // readUInt32 fills a signed int, so a value of 2147483648 or more reads
                        // back negative while keeping the same bits.
                        bluetoothTemp = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public static TemperatureReply parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses the whole array into a fresh message, raising
            // InvalidProtocolBufferNanoException on malformed input.
            return MessageNano.mergeFrom(new TemperatureReply(), data);
        }

        public static TemperatureReply parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new TemperatureReply().mergeFrom(input);
        }
    }

}
