/*
 * Declares extension descriptors that attach extra fields, numbered 2048 to 2060, to
 * BSSIDScanResult messages, held in an extendable message with no fields of its own. The
 * descriptors are read and written through the extendable BSSIDScanResult. The holder's mergeFrom
 * keeps every tag it reads as unknown data, so parsing it only retains bytes.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass.BSSIDScanResult;

import java.io.IOException;

public interface BSSIDScanResultExtensionOuterClass {
    final class BSSIDScanResultExtension extends
            ExtendableMessageNano<BSSIDScanResultExtension> {
        /**
         * Arguments are the protobuf type code (8 bool, 13 uint32, 9 string, 17 sint32, 11
         * message) and the wire tag, which is the field number << 3 plus the wire type: 16384 is
         * 2048 << 3 with varint type 0.
         */
        public static final Extension<BSSIDScanResult, Boolean> selected =
                Extension.createPrimitiveTyped(8,
                        Boolean.class, 16384L);
        public static final Extension<BSSIDScanResult, Integer> rank =
                Extension.createPrimitiveTyped(13,
                        Integer.class, 16392L);
        public static final Extension<BSSIDScanResult, Integer> color =
                Extension.createPrimitiveTyped(13,
                        Integer.class, 16400L);
        /**
         * Strings use length-delimited wire type 2, so 16434 is 2054 << 3 | 2.
         */
        public static final Extension<BSSIDScanResult, String> standardsString =
                Extension.createPrimitiveTyped(9,
                        String.class, 16434L);
        public static final Extension<BSSIDScanResult, String> modeString =
                Extension.createPrimitiveTyped(9,
                        String.class, 16442L);
        public static final Extension<BSSIDScanResult, String> bandString =
                Extension.createPrimitiveTyped(9,
                        String.class, 16450L);
        public static final Extension<BSSIDScanResult, Boolean> connectable =
                Extension.createPrimitiveTyped(8,
                        Boolean.class, 16480L);
        public static final Extension<BSSIDScanResult, String> securityString =
                Extension.createPrimitiveTyped(9,
                        String.class, 16474L);
        public static final Extension<BSSIDScanResult, Integer> overlapIndex =
                Extension.createPrimitiveTyped(13,
                        Integer.class, 16408L);
        public static final Extension<BSSIDScanResult, Integer> overlapCount =
                Extension.createPrimitiveTyped(13,
                        Integer.class, 16416L);
        /**
         * Type 17 is sint32, which is zigzag-encoded so small negative values stay short on the
         * wire.
         */
        public static final Extension<BSSIDScanResult, Integer> overlapMaxRSSI =
                Extension.createPrimitiveTyped(17,
                        Integer.class, 16424L);
        /**
         * Repeated message extensions nest whole BSSIDScanResult messages inside the extended one.
         */
        public static final Extension<BSSIDScanResult, BSSIDScanResult[]> overlapping =
                Extension.createRepeatedMessageTyped(11,
                        BSSIDScanResult[].class, 16458L);
        public static final Extension<BSSIDScanResult, BSSIDScanResult[]> adjacency =
                Extension.createRepeatedMessageTyped(11,
                        BSSIDScanResult[].class, 16466L);
        /**
         * Shared zero-length array, so emptyArray() never allocates.
         */
        private static final BSSIDScanResultExtension[] EMPTY_ARRAY = new BSSIDScanResultExtension[0];

        public static BSSIDScanResultExtension[] emptyArray() {
            return EMPTY_ARRAY;
        }

        public BSSIDScanResultExtension() {
            clear();
        }

        /**
         * A cachedSize of -1 forces the next size query to recompute, and nulling unknownFieldData
         * drops bytes kept by earlier merges.
         */
        public BSSIDScanResultExtension clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public BSSIDScanResultExtension mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // Tag 0 means end of input. Any other tag goes to storeUnknownField, which keeps
                // the field's bytes and returns false when this message must stop, such as at an
                // end-group tag.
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
         * Parses a complete byte array into a fresh instance and reports malformed input as
         * InvalidProtocolBufferNanoException.
         */
        public static BSSIDScanResultExtension parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BSSIDScanResultExtension(), data);
        }

        public static BSSIDScanResultExtension parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new BSSIDScanResultExtension().mergeFrom(input);
        }
    }
}
