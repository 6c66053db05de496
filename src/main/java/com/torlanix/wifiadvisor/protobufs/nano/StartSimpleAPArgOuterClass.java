/*
 * Holds and encodes the arguments for starting a simple access point as a nano protobuf message:
 * channel list, stream counts, standard, SSID, DFS mode and bridge flag. writeTo and
 * computeSerializedSize must agree byte for byte, because the library sizes the output buffer from
 * the second before calling the first. mergeFrom decodes a stream into the same public fields and
 * appends to any channels already present. parseFrom wraps mergeFrom for byte arrays or existing
 * input buffers, and clear sets the state every new instance starts from.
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

public interface StartSimpleAPArgOuterClass {

    public static final class StartSimpleAPArg extends ExtendableMessageNano<StartSimpleAPArg> {
        /**
         * Created lazily. The volatile field plus the lock in emptyArray make the double-checked
         * creation publish a fully built array to every thread.
         */
        private static volatile StartSimpleAPArg[] _emptyArray;
        public Boolean bridge;
        public int[] channels;
        public Integer dfsMode;
        public Integer numberRxSS;
        public Integer numberTxSS;
        public byte[] ssid;
        public Integer standard;

        public static StartSimpleAPArg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartSimpleAPArg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StartSimpleAPArg() {
            clear();
        }

        public StartSimpleAPArg clear() {
            // channels starts as an empty array rather than null, so the length checks in writeTo
            // and computeSerializedSize skip it. dfsMode and bridge stay null until set, which
            // keeps them out of the output.
            this.channels = WireFormatNano.EMPTY_INT_ARRAY;
            this.numberRxSS = null;
            this.numberTxSS = null;
            this.standard = null;
            this.ssid = null;
            this.dfsMode = null;
            this.bridge = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Channels are written unpacked: each element gets its own tag 24 (field 3, varint).
            if (this.channels != null && this.channels.length > 0) {
                for (int i: this.channels) {
                    output.writeUInt32(3, i);
                }
            }
            // numberRxSS, numberTxSS and standard are unboxed here, so they must be set before
            // serializing or a NullPointerException is thrown. ssid is also written with no null
            // check.
            output.writeUInt32(5, this.numberRxSS);
            output.writeUInt32(6, this.numberTxSS);
            output.writeInt32(7, this.standard);
            output.writeBytes(8, this.ssid);
            if (this.dfsMode != null) {
                output.writeInt32(9, this.dfsMode);
            }
            if (this.bridge != null) {
                output.writeBool(10, this.bridge);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.channels != null && this.channels.length > 0) {
                int dataSize = 0;
                for (int i : this.channels) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(i);
                }
                // Adds one tag byte per element to match writeTo. For example, channels {1, 6, 11}
                // add 3 data bytes plus 3 tag bytes.
                size = size + dataSize + (this.channels.length * 1);
            }
            // Covers the same unconditional fields as writeTo, in the same order, so the computed
            // size matches the bytes written.
            int size2 = size + CodedOutputByteBufferNano.computeUInt32Size(5, this.numberRxSS) + CodedOutputByteBufferNano.computeUInt32Size(6, this.numberTxSS) + CodedOutputByteBufferNano.computeInt32Size(7, this.standard) + CodedOutputByteBufferNano.computeBytesSize(8, this.ssid);
            if (this.dfsMode != null) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(9, this.dfsMode);
            }
            if (this.bridge != null) {
                return size2 + CodedOutputByteBufferNano.computeBoolSize(10, this.bridge);
            }
            return size2;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public StartSimpleAPArg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unpacked channels: getRepeatedFieldArrayLength counts the consecutive tag-24
                    // entries ahead and rewinds. The new values are then appended after any
                    // existing channels.
                    case 24:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = this.channels == null ? 0 : this.channels.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.channels, 0, newArray, 0, i);
                        }
                        // Reads each value and then consumes the following tag, which the count
                        // guarantees is another 24. The last value is read without a readTag, so
                        // the outer loop reads the next field's tag itself.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readUInt32();
                        this.channels = newArray;
                        break;
                    // Packed channels (field 3, wire type 2) arrive as a length prefix followed by
                    // varints. The values are counted to size the array, the position is rewound,
                    // and they are read again. For example, existing {1, 6} plus a three-value
                    // payload gives a five-element array.
                    case 26:
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength2 = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength2++;
                        }
                        input.rewindToPosition(startPos);
                        int i2 = this.channels == null ? 0 : this.channels.length;
                        int[] newArray2 = new int[i2 + arrayLength2];
                        if (i2 != 0) {
                            System.arraycopy(this.channels, 0, newArray2, 0, i2);
                        }
                        while (i2 < newArray2.length) {
                            newArray2[i2] = input.readUInt32();
                            i2++;
                        }
                        this.channels = newArray2;
                        // Restores the outer limit so reading resumes after the packed block.
                        input.popLimit(limit);
                        break;
                    case 40:
                        this.numberRxSS = input.readUInt32();
                        break;
                    case 48:
                        this.numberTxSS = input.readUInt32();
                        break;
                    // standard accepts only 0 through 5. Any other value is read and dropped, and
                    // the field keeps its earlier value.
                    case 56:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                this.standard = Integer.valueOf(value);
                                break;
                        }
                        break;
                    case 66:
                        this.ssid = input.readBytes();
                        break;
                    // dfsMode accepts only 0 or 1; other values are silently dropped in the same
                    // way.
                    case 72:
                        int value2 = input.readInt32();
                        switch (value2) {
                            case 0:
                            case 1:
                                this.dfsMode = Integer.valueOf(value2);
                                break;
                        }
                        break;
                    case 80:
                        this.bridge = Boolean.valueOf(input.readBool());
                        break;
                    // Unrecognized tags are kept in unknownFieldData, which super.writeTo writes
                    // back out. A false return ends parsing.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static StartSimpleAPArg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartSimpleAPArg(), data);
        }

        public static StartSimpleAPArg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StartSimpleAPArg().mergeFrom(input);
        }
    }
}
