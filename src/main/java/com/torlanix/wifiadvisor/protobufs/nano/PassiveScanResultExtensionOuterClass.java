/*
 * Declares extension descriptors that add extra fields to PassiveScanResult messages, plus an
 * empty holder message. Code reading or writing those fields passes the static Extension constants
 * to the getExtension and setExtension methods that PassiveScanResult inherits from
 * ExtendableMessageNano. Each value is then encoded under its own tag alongside the message's
 * declared fields. The holder class declares no fields, so parsing it only collects unknown
 * fields.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface PassiveScanResultExtensionOuterClass {
    final class PassiveScanResultExtension extends ExtendableMessageNano<PassiveScanResultExtension> {
        /**
         * Each constant pairs a protobuf descriptor type code with the full wire tag, which is the
         * field number shifted left three bits plus the wire type; message and string extensions
         * use length-delimited tags.
         */
        public static final Extension<PassiveScanResultOuterClass.PassiveScanResult, BSSIDScanResultLiteOuterClass.BSSIDScanResultLite> bss = Extension.createMessageTyped(11, BSSIDScanResultLiteOuterClass.BSSIDScanResultLite.class, 16386L);
        /**
         * Repeated integers take three tags: the general tag, the unpacked tag and the packed tag.
         * 16392 and 16394 differ only in the low three bits, wire type 0 versus 2, so both
         * encodings of the list are accepted when reading.
         */
        public static final Extension<PassiveScanResultOuterClass.PassiveScanResult, int[]> selectedChannels = Extension.createRepeatedPrimitiveTyped(13, int[].class, 16392L, 16392L, 16394L);
        public static final Extension<PassiveScanResultOuterClass.PassiveScanResult, BSSIDScanResultOuterClass.BSSIDScanResult[]> cochannelToCurrentSetup = Extension.createRepeatedMessageTyped(11, BSSIDScanResultOuterClass.BSSIDScanResult[].class, 16442L);
        public static final Extension<PassiveScanResultOuterClass.PassiveScanResult, BSSIDScanResultOuterClass.BSSIDScanResult[]> adjacentCurrentSetup = Extension.createRepeatedMessageTyped(11, BSSIDScanResultOuterClass.BSSIDScanResult[].class, 16450L);
        public static final Extension<PassiveScanResultOuterClass.PassiveScanResult, String> selectedChannelsString = Extension.createPrimitiveTyped(9, String.class, 16434L);
        public static final Extension<PassiveScanResultOuterClass.PassiveScanResult, Integer> utilInSelectedChannels = Extension.createPrimitiveTyped(13, Integer.class, 16400L);
        public static final Extension<PassiveScanResultOuterClass.PassiveScanResult, Integer> noiseInSelectedChannels = Extension.createPrimitiveTyped(17, Integer.class, 16408L);
        public static final Extension<PassiveScanResultOuterClass.PassiveScanResult, Integer> scoreInSelectedChannels = Extension.createPrimitiveTyped(17, Integer.class, 16424L);
        public static final Extension<PassiveScanResultOuterClass.PassiveScanResult, Boolean> pendingResults = Extension.createPrimitiveTyped(8, Boolean.class, 16416L);
        private static final PassiveScanResultExtension[] EMPTY_ARRAY = new PassiveScanResultExtension[0];

        public static PassiveScanResultExtension[] emptyArray() {
            return EMPTY_ARRAY;
        }

        public PassiveScanResultExtension() {
            clear();
        }

        public PassiveScanResultExtension clear() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano
        public PassiveScanResultExtension mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Every nonzero tag is kept as unknown data. storeUnknownField returns false on an
            // end-group tag, which ends this message, and tag 0 marks the end of the input.
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static PassiveScanResultExtension parseFrom(byte[] value) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PassiveScanResultExtension(), value);
        }

        public static PassiveScanResultExtension parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PassiveScanResultExtension().mergeFrom(input);
        }
    }
}
