/*
 * Declares channels, a repeated int extension attached to ThruCustomerAPConfig, inside a nano
 * message that has no fields of its own. ThruCustomerAPConfigExtension.mergeFrom stores every
 * nonzero tag as unknown data and the class inherits writeTo, so an instance only carries such
 * data through. Channel lists are read and set on a ThruCustomerAPConfig through the getExtension
 * and setExtension methods it inherits from ExtendableMessageNano.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface ThruCustomerAPConfigExtensionOuterClass {
    public static final class ThruCustomerAPConfigExtension extends ExtendableMessageNano<ThruCustomerAPConfigExtension>{
        /**
         * Tag 16384 is field 2048 with wire type 0, one varint per channel; 16386 is the same
         * field with wire type 2, a packed length-delimited list.
         */
        public static final Extension<ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig, int[]> channels =
                Extension.createRepeatedPrimitiveTyped(
                        /*type=*/13,
                        /*class=*/int[].class,
                        /*tag=*/16384L,
                        /*nonPackedTag=*/16384L,
                        /*packedTag=*/16386L);


        /**
         * Created eagerly at class load, so emptyArray returns it without the lock the other
         * messages use.
         */
        private static final ThruCustomerAPConfigExtension[] EMPTY_ARRAY =
                new ThruCustomerAPConfigExtension[0];

        public static ThruCustomerAPConfigExtension[] emptyArray() {
            return EMPTY_ARRAY;
        }

        // constructor
        public ThruCustomerAPConfigExtension() {
            clear();
        }

        public ThruCustomerAPConfigExtension clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        // overrides
        @Override
        public ThruCustomerAPConfigExtension mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this; // done
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this; // done
                        }
                }
            }
        }

        // static public methods

        public static ThruCustomerAPConfigExtension parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThruCustomerAPConfigExtension(), data);
        }

        public static ThruCustomerAPConfigExtension parseFrom(final CodedInputByteBufferNano inputStream) throws IOException {
            return new ThruCustomerAPConfigExtension().mergeFrom(inputStream);
        }

    }
}
