/*
 * Wraps one optional network-state code, currentState, as field 1 of a protobuf nano message. A
 * null currentState means the field is absent and is neither written nor counted in the size; a
 * set value is written as an int32 varint under tag 8. mergeFrom reads tags until 0, keeps the
 * last recognised state it meets, and stores other fields as unknown data that writeTo emits again
 * after the known field.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Holder interface for MobileDeviceNetwork, the phone's own network state as the app reports it
 * to the cloud side.
 */
public interface MobileDeviceNetworkOuterClass {

    public static final class MobileDeviceNetwork extends
            ExtendableMessageNano<MobileDeviceNetwork> {

        /**
         * Allowed values of currentState. mergeFrom keeps the same list, so a value outside it is
         * dropped on parsing.
         */
        public static final int NETWORK_UNAVAILABLE = 0;
        public static final int NETWORK_NOT_WIFI = 1;
        public static final int NETWORK_WIFI = 2;
        public static final int NETWORK_SUSPENDED = 3;

        /**
         * volatile, with the check repeated under the lock, so only one array is created and every
         * thread sees it built.
         */
        private static volatile MobileDeviceNetwork[] _emptyArray;
        public static MobileDeviceNetwork[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MobileDeviceNetwork[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional NetworkState currentState = 1;
        public Integer currentState;

        public MobileDeviceNetwork() {
            clear();
        }

        public MobileDeviceNetwork clear() {
            // null, rather than NETWORK_UNAVAILABLE, marks the state as unset.
            currentState = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (currentState != null) {
                // Example: NETWORK_WIFI writes tag byte 8 and value byte 2, and computeInt32Size
                // gives 2; any set value is written as it stands, since the range check is only on
                // input.
                output.writeInt32(1, currentState);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (currentState != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, currentState);
            }
            return size;
        }

        @Override
        public MobileDeviceNetwork mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are kept for writeTo; false here means an end-group tag,
                        // which ends the parse.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint (1 << 3 | 0).
                    case 8: {
                        // The varint is consumed even when its value is then ignored, so parsing
                        // moves on to the next tag.
                        int value = input.readInt32();
                        // Only the four known states are kept; any other value leaves
                        // currentState as it was.
                        switch (value) {
                            case NETWORK_UNAVAILABLE:
                            case NETWORK_NOT_WIFI:
                            case NETWORK_WIFI:
                            case NETWORK_SUSPENDED:
                                // A later valid value in the same input replaces an earlier one.
                                currentState = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Malformed bytes throw InvalidProtocolBufferNanoException.
         */
        public static MobileDeviceNetwork parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MobileDeviceNetwork(), data);
        }

        public static MobileDeviceNetwork parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new MobileDeviceNetwork().mergeFrom(input);
        }
    }
}
