/*
 * Defines the ThruCustomerAPConfig nano message: bssid bytes, ssid and passphrase strings, channel
 * and numberOfStreams as uint32, and four small coded ints, type, band, standard and maxBw. Every
 * field is optional and is written and counted only when non-null; field number 7 is not used.
 * mergeFrom accepts a fixed set of codes for each coded field and stores the others as read. The
 * message can also carry the channels extension from ThruCustomerAPConfigExtensionOuterClass, held
 * with its unknown field data.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface ThruCustomerAPConfigOuterClass {
    public static final class ThruCustomerAPConfig extends
            ExtendableMessageNano<ThruCustomerAPConfig> {

        private static volatile ThruCustomerAPConfig[] _emptyArray;
        public static ThruCustomerAPConfig[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The repeated null test under the shared lock keeps racing threads from each
                // publishing a separate array.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThruCustomerAPConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        // bytes bssid = 1; // mac address
        public byte[]  bssid;
        // string ssid = 2;
        public String ssid;
        // type = 3;
        public Integer type;
        // string passphrase = 4;
        public String  passphrase;
        // uint32 channel = 5;
        public Integer channel;
        // band = 6;
        public Integer band;
        // standard = 8;
        public Integer standard;
        // uint32 numberOfStreams = 9;
        public Integer numberOfStreams;
        // maxBw = 10;
        public Integer maxBw;

        public ThruCustomerAPConfig() {
            clear();
        }

        public ThruCustomerAPConfig clear() {
            bssid = null;
            ssid = null;
            type = null;
            passphrase = null;
            channel = null;
            band = null;
            standard = null;
            numberOfStreams = null;
            maxBw = null;
            unknownFieldData = null;
            // Invalidates the cached size so a later size query reflects the cleared fields.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (bssid != null) {
                // writeBytes adds a length prefix, so a 6-byte bssid costs 1 + 1 + 6 = 8 bytes; an
                // empty array is still written because only null is skipped.
                output.writeBytes(1, bssid);
            }
            if (ssid != null) {
                output.writeString(2, ssid);
            }
            if (type != null) {
                output.writeInt32(3, type);
            }
            if (passphrase != null) {
                output.writeString(4, passphrase);
            }
            if (channel != null) {
                // channel is written as uint32, so a negative int still round-trips through
                // readUInt32 with the same bits.
                output.writeUInt32(5, channel);
            }
            // band is written only when it is set, like the other optional fields.
            if (band != null) {
                output.writeInt32(6, band);
            }
            if (standard != null) {
                // Field 8 follows field 6 directly; with no field 7, the varint tags jump from 48
                // to 64.
                output.writeInt32(8, standard);
            }
            if (numberOfStreams != null) {
                output.writeUInt32(9, numberOfStreams);
            }
            if (maxBw != null) {
                output.writeInt32(10, maxBw);
            }
            // Appends unknown fields and extension values, such as a channels list, after field
            // 10.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The inherited part counts unknown fields and extension data, so setting channels
            // changes this total as well.
            int size = super.computeSerializedSize();
            if (bssid != null) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(1, bssid);
            }
            if (ssid != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, ssid);
            }
            if (type != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, type);
            }
            if (passphrase != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, passphrase);
            }
            if (channel != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(5, channel);
            }
            // band is counted only when it is set, to match the write of field 6 in writeTo.
            if (band != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, band);
            }
            if (standard != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, standard);
            }
            if (numberOfStreams != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(9, numberOfStreams);
            }
            if (maxBw != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(10, maxBw);
            }
            return size;
        }

        @Override
        public ThruCustomerAPConfig mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 10, 18 and 34 are fields 1, 2 and 4 as length-delimited data; 24, 40, 48,
                // 64, 72 and 80 are fields 3, 5, 6, 8, 9 and 10 as varints.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Everything else, including the channels extension at field 2048, lands
                        // here, so it is written out again and can be read back through
                        // getExtension.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        bssid = input.readBytes();
                        break;
                    }
                    case 18: {
                        ssid = input.readString();
                        break;
                    }
                    case 24: {
                        // only known type values are kept
                        int value = input.readInt32();
                        // A type such as 4 or -1 is consumed and discarded; type keeps whatever it
                        // held before, null on a fresh message.
                        switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            type = value;
                           break;
                        }
                        break;
                    }
                    case 34: {
                        passphrase = input.readString();
                        break;
                    }
                    case 40: {
                        channel = input.readUInt32();
                        break;
                    }
                    case 48: {
                        // only known band values are kept
                        int value = input.readInt32();
                        // The assignment is the switch's last statement, so control leaves it with
                        // no break; a value of 3 sets band to 3, while 9 leaves band unchanged.
                        switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            band = value;
                        }
                        break;
                    }
                    case 64: {
                        // only known standard values are kept
                        int value = input.readInt32();
                        // standard accepts the widest range, 0 to 5; a 6 read from the wire is
                        // dropped.
                        switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            standard = value;
                        }
                        break;
                    }
                    case 72: {
                        numberOfStreams = input.readUInt32();
                        break;
                    }
                    case 80: {
                        // only known bandwidth values are kept
                        int value = input.readInt32();
                        // maxBw accepts 0 to 4; a 5 is consumed and not kept.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                maxBw = value;
                        }
                        break;
                    }
                }
            }
        }

        public static ThruCustomerAPConfig parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Builds a fresh message from the whole array; malformed input raises
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new ThruCustomerAPConfig(), data);
        }

        public static ThruCustomerAPConfig parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ThruCustomerAPConfig().mergeFrom(input);
        }
    }

}
