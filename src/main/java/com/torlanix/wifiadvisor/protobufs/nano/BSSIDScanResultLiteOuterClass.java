/*
 * Defines the BSSIDScanResultLite message: an SSID with a hidden flag, the raw BSSID bytes, mode
 * and band enum values, a channel, and a repeated list of channels. Boxed fields stay null until
 * set or parsed, and writeTo and computeSerializedSize both skip null fields so that the computed
 * size matches the bytes written. mergeFrom dispatches on wire tags, appends channels in both the
 * unpacked and packed encodings, and keeps unrecognised tags as unknown data that super.writeTo
 * emits after the known fields.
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

public interface BSSIDScanResultLiteOuterClass {
    final class BSSIDScanResultLite extends
            ExtendableMessageNano<BSSIDScanResultLite> {
        /**
         * Volatile so the double-checked init in emptyArray() publishes the built array to other
         * threads.
         */
        private static volatile BSSIDScanResultLite[] _emptyArray;
        public String ssidString;
        public Boolean ssidHidden;
        public byte[] bssid;
        public Integer mode;
        public Integer band;
        public Integer channel;
        /**
         * Repeated uint32 values. clear() sets this to a shared empty array rather than null, and
         * merges append to it.
         */
        public int[] channels;

        public static BSSIDScanResultLite[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BSSIDScanResultLite[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BSSIDScanResultLite() {
            clear();
        }

        public BSSIDScanResultLite clear() {
            ssidString = null;
            ssidHidden = null;
            bssid = null;
            mode = null;
            band = null;
            channel = null;
            channels = WireFormatNano.EMPTY_INT_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (ssidString != null) {
                output.writeString(1, ssidString);
            }
            if (ssidHidden != null) {
                output.writeBool(2, ssidHidden);
            }
            // Field 3 is written without a presence check, so bssid goes on the wire on every
            // call, even when empty.
            output.writeBytes(3, bssid);
            if (mode != null) {
                output.writeInt32(4, mode);
            }
            if (band != null) {
                output.writeInt32(5, band);
            }
            if (channel != null) {
                output.writeUInt32(6, channel);
            }
            // Channels are written unpacked, one tag-7 varint entry per element, which is why the
            // size computation charges one tag byte per element.
            if (channels != null && channels.length > 0) {
                for (int i = 0; i < channels.length; i++) {
                    output.writeUInt32(7, channels[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (ssidString != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, ssidString);
            }
            if (ssidHidden != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, ssidHidden);
            }
            size += CodedOutputByteBufferNano.computeBytesSize(3, bssid);
            if (mode != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, mode);
            }
            if (band != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, band);
            }
            if (channel != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, channel);
            }
            // Each element costs its varint length plus one tag byte, since tag 56 fits in a
            // single byte; for channels {1, 149} that is 1 + 2 data bytes plus 2 tag bytes, 5 in
            // all.
            if (channels != null && channels.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < channels.length; i++) {
                    int element = channels[i];
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1 * channels.length;
            }
            return size;
        }

        @Override
        public BSSIDScanResultLite mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Although it is listed first, default is taken only for tags that no other
                    // case matches, and it keeps those fields for re-serialization.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Each tag is field number << 3 plus wire type: 10 is field 1
                    // length-delimited, 16 is field 2 varint, and 26 is field 3 length-delimited.
                    case 10: {
                        ssidString = input.readString();
                        break;
                    }
                    case 16: {
                        ssidHidden = input.readBool();
                        break;
                    }
                    case 26: {
                        bssid = input.readBytes();
                        break;
                    }
                    // Only enum values 0 and 1 are accepted; any other value is read and dropped,
                    // so reading 5 into a cleared message leaves mode null.
                    case 32: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                mode = value;
                                break;
                        }
                        break;
                    }
                    // Band accepts 0 through 3 and likewise discards other values without storing
                    // them.
                    case 40: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                band = value;
                                break;
                        }
                        break;
                    }
                    case 48: {
                        channel = input.readUInt32();
                        break;
                    }
                    // Unpacked channels: getRepeatedFieldArrayLength counts this entry and the
                    // immediately following tag-56 entries, then rewinds, so the array is sized
                    // once and new values are appended after existing channels.
                    case 56: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
                        int i = channels == null ? 0 : channels.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(channels, 0, newArray, 0, i);
                        }
                        // Each pass reads a value and then consumes the next counted tag 56. The
                        // last value is read outside the loop so that the following field's tag is
                        // left for the outer readTag. With three entries the order is value, tag,
                        // value, tag, value.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readUInt32();
                        channels = newArray;
                        break;
                    }
                    case 58: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // A first pass counts varints up to the pushed limit, then the reader
                        // rewinds to fill an exactly sized array; a 3-byte payload holding 1 and
                        // 149 counts 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = channels == null ? 0 : channels.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(channels, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readUInt32();
                        }
                        channels = newArray;
                        // Restores the enclosing limit saved by pushLimit so reading continues
                        // past this packed field.
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static BSSIDScanResultLite parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BSSIDScanResultLite(), data);
        }

        public static BSSIDScanResultLite parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new BSSIDScanResultLite().mergeFrom(input);
        }
    }
}
