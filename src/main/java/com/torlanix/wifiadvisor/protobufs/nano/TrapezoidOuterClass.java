/*
 * Defines two nano protobuf messages. Trapezoid is one record of BSSID, SSID, begin and end
 * channel, signed RSSI and a colour value. Trapezoids holds a repeated list of them under field 1.
 * Trapezoids.writeTo and computeSerializedSize loop over the array, skip null entries and hand
 * each element to Trapezoid's own methods through writeMessage and computeMessageSize. On parse,
 * Trapezoids.mergeFrom grows the array by the number of consecutive field-1 records and fills each
 * new slot through readMessage, which runs Trapezoid.mergeFrom on that record's bytes. clear
 * stores the shared array from Trapezoid.emptyArray, so traps is non-null after construction.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface TrapezoidOuterClass {

    public static final class Trapezoids extends ExtendableMessageNano<Trapezoids> {

        private static volatile Trapezoids[] _emptyArray;

        public static Trapezoids[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Trapezoids[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Elements keep wire order. A later parse appends to the existing array rather than
         * replacing it, and writeTo and computeSerializedSize skip any null entries.
         */
        public TrapezoidOuterClass.Trapezoid[] traps;

        public Trapezoids() {
            clear();
        }

        /**
         * Resets the list to the shared zero-length array instead of null, so the length checks in
         * writeTo and mergeFrom see an empty list.
         */
        public Trapezoids clear() {
            traps = TrapezoidOuterClass.Trapezoid.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each non-null element becomes its own field-1 record with its own tag and length
            // prefix; the list is not packed into a single field.
            if (traps != null && traps.length > 0) {
                for (int i = 0; i < traps.length; i++) {
                    TrapezoidOuterClass.Trapezoid element = traps[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (traps != null && traps.length > 0) {
                for (int i = 0; i < traps.length; i++) {
                    TrapezoidOuterClass.Trapezoid element = traps[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public TrapezoidOuterClass.Trapezoids mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // getRepeatedFieldArrayLength counts how many consecutive field-1 records
                        // start here, including the one whose tag was just read, then returns the
                        // input to this position so the whole run can be allocated at once.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // New elements go after the existing ones, so merging twice concatenates
                        // the lists. For example, with 2 existing traps and a run of 3 records,
                        // arrayLength is 3 and newArray has 5 slots. Slots 0 and 1 are copied and
                        // slots 2 to 4 are parsed.
                        int i = traps == null ? 0 : traps.length;
                        TrapezoidOuterClass.Trapezoid[] newArray = new
                                TrapezoidOuterClass.Trapezoid[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(traps, 0, newArray, 0, i);
                        }
                        // Each record except the last is followed by a readTag that consumes the
                        // next field-1 tag, which was already counted. The last one skips it so
                        // the outer loop's readTag reads whatever follows the run. In the example,
                        // i = 2 and i = 3 each read a message and the next tag, then i = 4 reads
                        // the final message.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TrapezoidOuterClass.Trapezoid();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new TrapezoidOuterClass.Trapezoid();
                        input.readMessage(newArray[i]);
                        traps = newArray;
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static TrapezoidOuterClass.Trapezoids parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrapezoidOuterClass.Trapezoids(), data);
        }

        public static TrapezoidOuterClass.Trapezoids parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new TrapezoidOuterClass.Trapezoids().mergeFrom(input);
        }
    }

    /**
     * Single trapezoid record; wire tags are 10 and 34 for the two strings (fields 1 and 4) and
     * 16, 24, 40 and 48 for the varint fields 2, 3, 5 and 6.
     */
    public static final class Trapezoid extends ExtendableMessageNano<Trapezoid> {

        private static volatile Trapezoid[] _emptyArray;

        public static Trapezoid[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Trapezoid[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * All six fields start null. writeTo and computeSerializedSize include every field without
         * a null check, so the four Integer fields must be set before serializing, because
         * unboxing null throws NullPointerException.
         */
        public String bssid;
        public Integer beginChannel;
        public Integer endChannel;
        public String ssid;
        public Integer rssi;
        public Integer color;

        public Trapezoid() {
            clear();
        }

        public Trapezoid clear() {
            bssid = null;
            beginChannel = null;
            endChannel = null;
            ssid = null;
            rssi = null;
            color = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, bssid);
            output.writeUInt32(2, beginChannel);
            output.writeUInt32(3, endChannel);
            output.writeString(4, ssid);
            // rssi uses zigzag encoding so negative readings stay short: -1 becomes 1 and -60
            // becomes 119, each a single varint byte.
            output.writeSInt32(5, rssi);
            output.writeUInt32(6, color);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must mirror writeTo term by term; computeStringSize counts the tag, the length
            // prefix and the string's UTF-8 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, bssid);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, beginChannel);
            size += CodedOutputByteBufferNano.computeUInt32Size(3, endChannel);
            size += CodedOutputByteBufferNano.computeStringSize(4, ssid);
            size += CodedOutputByteBufferNano.computeSInt32Size(5, rssi);
            size += CodedOutputByteBufferNano.computeUInt32Size(6, color);
            return size;
        }

        @Override
        public TrapezoidOuterClass.Trapezoid mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // A field that appears more than once keeps its last value; unknown tags fall to
                // storeUnknownField, and a false result ends the parse.
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        bssid = input.readString();
                        break;
                    }
                    case 16: {
                        beginChannel = input.readUInt32();
                        break;
                    }
                    case 24: {
                        endChannel = input.readUInt32();
                        break;
                    }
                    case 34: {
                        ssid = input.readString();
                        break;
                    }
                    case 40: {
                        rssi = input.readSInt32();
                        break;
                    }
                    case 48: {
                        color = input.readUInt32();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static TrapezoidOuterClass.Trapezoid parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            // Builds a new record from a complete byte array, throwing
            // InvalidProtocolBufferNanoException on malformed input.
            return MessageNano.mergeFrom(new TrapezoidOuterClass.Trapezoid(), data);
        }

        public static TrapezoidOuterClass.Trapezoid parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new TrapezoidOuterClass.Trapezoid().mergeFrom(input);
        }
    }
}
