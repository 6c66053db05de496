/*
 * Defines an access-point configuration message and its protobuf wire encoding. clear resets every
 * field to null, meaning unset. writeTo and computeSerializedSize walk the same fields under the
 * same null checks, so the cached size matches the bytes written. mergeFrom decodes tags back into
 * fields and range-checks the enum-like ones. Any tag left unmatched, including extension fields
 * declared for this message elsewhere, is kept as unknown field data and re-emitted by the base
 * class after the declared fields.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface RadioAPConfigOuterClass {

    public final static class RadioAPConfig extends
            ExtendableMessageNano<RadioAPConfig> {

        /**
         * Created on first use and shared afterwards. volatile makes the write done inside the
         * lock visible to threads that test it outside the lock in emptyArray.
         */
        private static volatile RadioAPConfig[] _emptyArray;

        /**
         * Boxed types let null stand for a field that was never set, which writeTo and
         * computeSerializedSize skip.
         */
        public Long uuid;

        public byte[] bssid;

        public String ssid;

        public String name;

        public Integer maxBw;

        public Integer numRXSpatialStreams;

        public Integer numTXSpatialStreams;

        public Integer standard;

        public Integer txPwr;

        public Integer type;

        public String passphrase;

        public Integer channel;

        public static RadioAPConfig[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RadioAPConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RadioAPConfig() {
            clear();
        }

        /**
         * cachedSize -1 marks the size as not computed, forcing the next size query to recompute
         * instead of reusing a value from before the reset.
         */
        public RadioAPConfig clear() {
            uuid = null;
            bssid = null;
            ssid = null;
            name = null;
            maxBw = null;
            numRXSpatialStreams = null;
            numTXSpatialStreams = null;
            standard = null;
            txPwr = null;
            type = null;
            passphrase = null;
            channel = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are emitted in ascending field-number order: 1, 2, 3, 4, 5, 6, 8, then 12
            // through 16.
            if (uuid != null) {
                output.writeUInt64(1, uuid);
            }
            // ssid and bssid are written on every call, with no null check, unlike the fields
            // around them.
            output.writeString(2, ssid);
            output.writeBytes(3, bssid);
            if (maxBw != null) {
                output.writeInt32(4, maxBw);
            }
            if (numRXSpatialStreams != null) {
                output.writeUInt32(5, numRXSpatialStreams);
            }
            if (numTXSpatialStreams != null) {
                output.writeUInt32(6, numTXSpatialStreams);
            }
            if (standard != null) {
                output.writeInt32(8, standard);
            }
            if (name != null) {
                output.writeString(12, name);
            }
            if (txPwr != null) {
                output.writeInt32(13, txPwr);
            }
            if (type != null) {
                output.writeInt32(14, type);
            }
            if (passphrase != null) {
                output.writeString(15, passphrase);
            }
            if (channel != null) {
                output.writeUInt32(16, channel);
            }
            // Appends unknown fields, including any extension values set on this message, after
            // the declared ones.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must count exactly the fields writeTo emits, under the same conditions, or the
            // cached size will not match the output length.
            int size = super.computeSerializedSize();
            if (uuid != null) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, uuid);
            }
            size += CodedOutputByteBufferNano.computeStringSize(2, ssid);

            size += CodedOutputByteBufferNano.computeBytesSize(3, bssid);

            if (maxBw != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, maxBw);
            }
            if (numRXSpatialStreams != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, numRXSpatialStreams);
            }
            if (numTXSpatialStreams != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, numTXSpatialStreams);
            }
            if (standard != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, standard);
            }
            if (name != null) {
                size += CodedOutputByteBufferNano.computeStringSize(12, name);
            }
            if (txPwr != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, txPwr);
            }
            if (type != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, type);
            }
            if (passphrase != null) {
                size += CodedOutputByteBufferNano.computeStringSize(15, passphrase);
            }
            if (channel != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(16, channel);
            }
            return size;
        }

        @Override
        public RadioAPConfig mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is field number << 3 | wire type. For example, 18 = 2 << 3 | 2 is the
                // length-delimited ssid, and 104 = 13 << 3 | 0 is the varint txPwr.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Java switch dispatch ignores where default sits among the cases; it runs
                    // only for tags no case matches. A false return means an end-group tag was
                    // read, which ends this message.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }

                    case 8: {
                        uuid = input.readUInt64();
                        break;
                    }

                    case 18: {
                        ssid = input.readString();
                        break;
                    }

                    case 26: {
                        bssid = input.readBytes();
                        break;
                    }

                    case 32: {
                        // Values outside 0–4 are read and dropped, and maxBw keeps its previous
                        // value. A fresh parse of 7 therefore leaves it null.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                maxBw = value;
                                break;
                        }
                        break;
                    }

                    case 40: {
                        numRXSpatialStreams = input.readUInt32();
                        break;
                    }

                    case 48: {
                        numTXSpatialStreams = input.readUInt32();
                        break;
                    }

                    case 64: {
                        // standard accepts 0–5, one value more than maxBw and txPwr.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                standard = value;
                                break;
                        }
                        break;
                    }

                    case 98: {
                        name = input.readString();
                        break;
                    }

                    case 104: {
                        // txPwr accepts 0–4; any other value is consumed from the stream but not
                        // stored.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                txPwr = value;
                                break;
                        }
                        break;
                    }

                    case 112: {
                        // type accepts only 0–3; other values are consumed and discarded.
                        int value = input.readInt32();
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

                    case 122: {
                        passphrase = input.readString();
                        break;
                    }

                    // 128 = 16 << 3 | 0. Field 16 is the first number whose tag exceeds 127, so
                    // its tag takes a two-byte varint.
                    case 128: {
                        channel = input.readUInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Runs mergeFrom on a fresh instance over the whole array; malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static RadioAPConfig parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RadioAPConfig(), data);
        }

        /**
         * Reads until readTag returns 0, which happens at the end of the buffer or of its current
         * limit.
         */
        public static RadioAPConfig parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new RadioAPConfig().mergeFrom(input);
        }
    }

}
