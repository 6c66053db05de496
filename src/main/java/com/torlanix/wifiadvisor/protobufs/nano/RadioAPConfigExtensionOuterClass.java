/*
 * Declares three extension fields that attach extra data to a RadioAPConfig message: a repeated
 * unsigned channel list, a boolean and an enum value. They are read and written through the host
 * message's extendable-message API. The holder message has no declared fields of its own, so
 * parsing it keeps every tag as unknown field data.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface RadioAPConfigExtensionOuterClass {

    public final static class RadioAPConfigExtension extends
            ExtendableMessageNano<RadioAPConfigExtension> {

        /**
         * Tags follow the protobuf rule tag = field number << 3 | wire type: 16384 is field 2048
         * as a varint, and 16386 is the same field packed (wire type 2), so both encodings of the
         * list are accepted.
         */
        public static final Extension<RadioAPConfigOuterClass.RadioAPConfig, int[]> apChannels =
            Extension.createRepeatedPrimitiveTyped(Extension.TYPE_UINT32, int[].class, 16384L, 16384L, 16386L);
        /**
         * 16392 = 2049 << 3, a varint field for the boolean.
         */
        public static final Extension<RadioAPConfigOuterClass.RadioAPConfig, Boolean> editable =
            Extension.createPrimitiveTyped(Extension.TYPE_BOOL, Boolean.class, 16392L);
        /**
         * 16400 = 2050 << 3, the enum carried as a varint int.
         */
        public static final Extension<RadioAPConfigOuterClass.RadioAPConfig, Integer> band =
            Extension.createPrimitiveTyped(Extension.TYPE_ENUM, Integer.class, 16400L);
        private static final RadioAPConfigExtension[] EMPTY_ARRAY =
                new RadioAPConfigExtension[0];

        public static RadioAPConfigExtension[] emptyArray() {
            return EMPTY_ARRAY;
        }

        public RadioAPConfigExtension() {
            clear();
        }

        public RadioAPConfigExtension clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public RadioAPConfigExtension mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Stops when readTag returns 0 at the end of input, or when storeUnknownField returns
            // false on an end-group tag. Every other tag is kept in unknownFieldData.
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

        public static RadioAPConfigExtension parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RadioAPConfigExtension(), data);
        }

        public static RadioAPConfigExtension parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new RadioAPConfigExtension().mergeFrom(input);
        }
    }
}
