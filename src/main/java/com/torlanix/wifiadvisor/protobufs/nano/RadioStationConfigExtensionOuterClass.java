/*
 * Declares one boolean extension field for RadioStationConfig. The holder message has no fields of
 * its own, so parsing it keeps each tag as unknown field data.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface RadioStationConfigExtensionOuterClass {

    public final static class RadioStationConfigExtension extends
            ExtendableMessageNano<RadioStationConfigExtension> {

        /**
         * Tag 16384 is field 2048 with wire type 0 (2048 << 3), the varint encoding used for
         * booleans.
         */
        public static final Extension<RadioStationConfigOuterClass.RadioStationConfig, Boolean> editable =
            Extension.createPrimitiveTyped(Extension.TYPE_BOOL, Boolean.class, 16384L);
        /**
         * Built once at class load, so every caller of emptyArray receives the same zero-length
         * instance.
         */
        private static final RadioStationConfigExtension[] EMPTY_ARRAY =
                new RadioStationConfigExtension[0];

        public static RadioStationConfigExtension[] emptyArray() {
            return EMPTY_ARRAY;
        }

        public RadioStationConfigExtension() {
            clear();
        }

        public RadioStationConfigExtension clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public RadioStationConfigExtension mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Ends when readTag returns 0 at the end of input, or when storeUnknownField returns
            // false on an end-group tag. All other tags are stored in unknownFieldData by the base
            // class.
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
                }
            }
        }

        /**
         * Fails with InvalidProtocolBufferNanoException when data is not a well-formed message.
         */
        public static RadioStationConfigExtension parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RadioStationConfigExtension(), data);
        }

        public static RadioStationConfigExtension parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new RadioStationConfigExtension().mergeFrom(input);
        }
    }
}
