/*
 * Defines a nano protobuf message for an RSSI trend graph covering several access points. It holds
 * a repeated nested ApData (field 1), and each ApData holds a list of RSSI samples as sint32
 * (field 1), raw BSSID bytes (field 2) and a BSSID string (field 3). writeTo and
 * computeSerializedSize walk the same non-null fields and must stay in agreement. mergeFrom
 * appends repeated entries to whatever the message already holds, so merging two inputs
 * concatenates their lists. ApData samples are written one tag per value but read in both unpacked
 * and packed encodings.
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

public interface AllApRssiTrendGraphOuterClass {

    public static final class AllApRssiTrendGraph extends ExtendableMessageNano<AllApRssiTrendGraph> {

        private static volatile AllApRssiTrendGraph[] _emptyArray;
        public static AllApRssiTrendGraph[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AllApRssiTrendGraph[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null entries are allowed and are skipped by writeTo and computeSerializedSize.
         */
        public ApData[] aps;

        public AllApRssiTrendGraph() {
            clear();
        }

        public AllApRssiTrendGraph clear() {
            // Starts from the shared empty array rather than null, so aps is non-null after
            // construction or clear.
            aps = ApData.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.aps != null && this.aps.length > 0) {
                for (int i = 0; i < this.aps.length; i++) {
                    ApData element = this.aps[i];
                    if (element != null) {
                        // Each element becomes its own length-delimited record under field 1;
                        // three elements give three tagged records.
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.aps != null && this.aps.length > 0) {
                for (int i = 0; i < this.aps.length; i++) {
                    ApData element = this.aps[i];
                    if (element != null) {
                        // Counts the tag, the length prefix and the nested message's own size for
                        // each element.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public AllApRssiTrendGraph mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Tag 10 is field 1 length-delimited. The helper counts how many
                        // consecutive records with this tag follow, then rewinds, so the array is
                        // sized once. Existing entries are kept at the front and the new ones are
                        // appended.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.aps == null ? 0 : this.aps.length;
                        ApData[] newArray = new ApData[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.aps, 0, newArray, 0, i);
                        }
                        // Reads all but the last record, calling readTag between them to consume
                        // the next repeated tag. Example: with 2 existing and 3 incoming entries,
                        // newArray has 5 slots; this loop fills slots 2 and 3, and slot 4 is read
                        // below, so the outer loop's readTag sees the field after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ApData();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ApData();
                        input.readMessage(newArray[i]);
                        this.aps = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
         */
        public static AllApRssiTrendGraph parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AllApRssiTrendGraph(), data);
        }

        public static AllApRssiTrendGraph parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AllApRssiTrendGraph().mergeFrom(input);
        }

        public static final class ApData extends ExtendableMessageNano<ApData> {

            private static volatile ApData[] _emptyArray;
            /**
             * Zero-length array created once under the library's lock; the outer message's clear
             * uses it as the default for aps.
             */
            public static ApData[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ApData[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Samples are written unpacked, one tag per value, but mergeFrom accepts both packed
             * and unpacked input.
             */
            public int[] rssi;

            public byte[] bssid;

            public String bssidString;

            public ApData() {
                clear();
            }

            public ApData clear() {
                // Defaults to the library's shared empty int array, so rssi is non-null after
                // clear.
                rssi = WireFormatNano.EMPTY_INT_ARRAY;
                bssid = null;
                bssidString = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.rssi != null && this.rssi.length > 0) {
                    for (int i = 0; i < this.rssi.length; i++) {
                        // sint32 zigzag-encodes the value so small negatives stay short: -60
                        // becomes 119 and fits in one byte.
                        output.writeSInt32(1, this.rssi[i]);
                    }
                }
                if (this.bssid != null) {
                    output.writeBytes(2, this.bssid);
                }
                if (this.bssidString != null) {
                    output.writeString(3, this.bssidString);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.rssi != null && this.rssi.length > 0) {
                    // Adds each value's zigzag varint size plus one byte per value for tag 8,
                    // matching the unpacked writing. Example: samples -60 and -70 encode as 119 (1
                    // byte) and 139 (2 bytes), so 3 data bytes plus 2 tag bytes give 5.
                    int dataSize = 0;
                    for (int i = 0; i < this.rssi.length; i++) {
                        int element = this.rssi[i];
                        dataSize += CodedOutputByteBufferNano.computeSInt32SizeNoTag(element);
                    }
                    size += dataSize;
                    size += 1 * this.rssi.length;
                }
                if (this.bssid != null) {
                    size += CodedOutputByteBufferNano.computeBytesSize(2, this.bssid);
                }
                if (this.bssidString != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, this.bssidString);
                }
                return size;
            }

            @Override
            public ApData mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            // Tag 8 is one unpacked sample. Consecutive tag-8 values are counted
                            // first, then appended after the existing samples in one new array.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                            int i = this.rssi == null ? 0 : this.rssi.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.rssi, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readSInt32();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readSInt32();
                            this.rssi = newArray;
                            break;
                        }
                        case 10: {
                            // Tag 10 is field 1 in packed form: one length prefix followed by the
                            // values back to back. pushLimit confines reading to those bytes. The
                            // first pass only counts values; then the position is rewound and the
                            // second pass stores them.
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                input.readSInt32();
                                arrayLength++;
                            }
                            input.rewindToPosition(startPos);
                            int i = this.rssi == null ? 0 : this.rssi.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.rssi, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readSInt32();
                            }
                            this.rssi = newArray;
                            // Restores the outer message's limit so parsing continues after the
                            // packed block.
                            input.popLimit(limit);
                            break;
                        }
                        case 18: {
                            // Each occurrence replaces the previous bssid; the same holds for
                            // bssidString below.
                            this.bssid = input.readBytes();
                            break;
                        }
                        case 26: {
                            this.bssidString = input.readString();
                            break;
                        }
                    }
                }
            }

            public static ApData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ApData(), data);
            }

            public static ApData parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ApData().mergeFrom(input);
            }
        }

    }


}
