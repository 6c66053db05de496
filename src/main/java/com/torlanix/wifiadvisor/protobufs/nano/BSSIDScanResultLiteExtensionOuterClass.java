/*
 * Declares one extension descriptor that adds a string field, number 2048, to BSSIDScanResultLite
 * messages, inside an otherwise empty extendable holder message. Tag 16386 is 2048 << 3 with
 * length-delimited wire type 2, and type code 9 is string. The holder keeps whatever it parses as
 * unknown field data and can be cleared, reused, or parsed from bytes or a coded stream.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultLiteOuterClass.BSSIDScanResultLite;

import java.io.IOException;

public interface BSSIDScanResultLiteExtensionOuterClass {
    final class BSSIDScanResultLiteExtension extends
            ExtendableMessageNano<BSSIDScanResultLiteExtension> {
        public static final Extension<BSSIDScanResultLite, String> bssidString =
                Extension.createPrimitiveTyped(9, String.class, 16386L);
        private static final BSSIDScanResultLiteExtension[] EMPTY_ARRAY = new BSSIDScanResultLiteExtension[0];

        public static BSSIDScanResultLiteExtension[] emptyArray() {
            return EMPTY_ARRAY;
        }

        public BSSIDScanResultLiteExtension() {
            clear();
        }

        /**
         * Resets the cached size to -1 so it is recomputed, and drops unknown data retained from
         * earlier merges.
         */
        public BSSIDScanResultLiteExtension clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public BSSIDScanResultLiteExtension mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // Stops on tag 0 at the end of input; every other tag is stored as unknown data
                // until storeUnknownField signals that the message has ended.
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

        public static BSSIDScanResultLiteExtension parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BSSIDScanResultLiteExtension(), data);
        }

        public static BSSIDScanResultLiteExtension parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new BSSIDScanResultLiteExtension().mergeFrom(input);
        }
    }
}
