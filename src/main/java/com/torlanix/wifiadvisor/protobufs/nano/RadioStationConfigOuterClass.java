/*
 * Defines a station radio configuration message and its protobuf wire encoding. clear resets
 * fields to null, meaning unset. writeTo and computeSerializedSize cover the same fields in the
 * same order. mergeFrom maps each tag back to a field and checks enum-like values against allowed
 * ranges. Unmatched tags, including the boolean extension declared for this message, stay in
 * unknown field data and are written again after the declared fields.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface RadioStationConfigOuterClass {

    public final static class RadioStationConfig extends
            ExtendableMessageNano<RadioStationConfig> {

        /**
         * Lazily built zero-length array. The null check is repeated inside the lock so that two
         * racing threads create only one instance.
         */
        private static volatile RadioStationConfig[] _emptyArray;

        /**
         * Null means unset for these fields, but uuid and bandwidth must be non-null before
         * serializing; see writeTo.
         */
        public Long uuid;

        public byte[] bssid;

        public Integer bandwidth;

        public String name;

        public Integer numRXSpatialStreams;

        public Integer numTXSpatialStreams;

        public Integer standard;

        public Integer txPwr;

        public static RadioStationConfig[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RadioStationConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RadioStationConfig() {
            clear();
        }

        /**
         * Also discards stored unknown fields and extension values, and sets cachedSize to -1 so
         * the size is recomputed.
         */
        public RadioStationConfig clear() {
            uuid = null;
            bssid = null;
            bandwidth = null;
            name = null;
            numRXSpatialStreams = null;
            numTXSpatialStreams = null;
            standard = null;
            txPwr = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // uuid and bandwidth are auto-unboxed to primitives with no null check. Both must be
            // set before writeTo or computeSerializedSize, since unboxing a null throws
            // NullPointerException.
            output.writeUInt64(1, uuid);

            output.writeInt32(2, bandwidth);

            // bssid is also written without a check; fields 4 to 7 and 12 are written only when
            // non-null.
            output.writeBytes(3, bssid);

            if (numRXSpatialStreams != null) {
                output.writeUInt32(4, numRXSpatialStreams);
            }
            if (numTXSpatialStreams != null) {
                output.writeUInt32(5, numTXSpatialStreams);
            }
            if (standard != null) {
                output.writeInt32(6, standard);
            }
            if (txPwr != null) {
                output.writeInt32(7, txPwr);
            }
            if (name != null) {
                output.writeString(12, name);
            }
            // Unknown and extension fields follow the declared ones.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();

            // The same unboxing rule applies here. Each added size must mirror a write in writeTo,
            // so the cached size fits the bytes produced.
            size += CodedOutputByteBufferNano.computeUInt64Size(1, uuid);

            size += CodedOutputByteBufferNano.computeInt32Size(2, bandwidth);

            size += CodedOutputByteBufferNano.computeBytesSize(3, bssid);

            if (numRXSpatialStreams != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, numRXSpatialStreams);
            }
            if (numTXSpatialStreams != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, numTXSpatialStreams);
            }
            if (standard != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, standard);
            }
            if (txPwr != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, txPwr);
            }
            if (name != null) {
                size += CodedOutputByteBufferNano.computeStringSize(12, name);
            }
            return size;
        }

        @Override
        public RadioStationConfig mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Field numbers differ from the access-point message. For example, tag 16 = 2 << 3
                // | 0 is bandwidth here, where field 2 in RadioAPConfig is ssid, and 98 = 12 << 3
                // | 2 is name in both.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // A false return signals an end-group tag, which closes this message when
                        // it is nested inside a group.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }

                    case 8: {
                        uuid = input.readUInt64();
                        break;
                    }

                    case 16: {
                        // bandwidth takes 0–4. An incoming 5, for example, is consumed and
                        // ignored, leaving bandwidth as it was.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                bandwidth = value;
                                break;
                        }
                        break;
                    }

                    case 26: {
                        bssid = input.readBytes();
                        break;
                    }

                    case 32: {
                        numRXSpatialStreams = input.readUInt32();
                        break;
                    }

                    case 40: {
                        numTXSpatialStreams = input.readUInt32();
                        break;
                    }

                    case 48: {
                        // standard accepts 0–5, matching the range used by the access-point
                        // message.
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

                    case 56: {
                        // txPwr accepts 0–4; other values are read past but not stored.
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

                    case 98: {
                        name = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh instance; malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static RadioStationConfig parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RadioStationConfig(), data);
        }

        /**
         * Parsing stops when readTag returns 0 at the buffer end or its current limit.
         */
        public static RadioStationConfig parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new RadioStationConfig().mergeFrom(input);
        }
    }
}
