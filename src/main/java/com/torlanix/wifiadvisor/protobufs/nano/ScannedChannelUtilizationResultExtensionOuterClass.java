/*
 * Declares a boolean extension named selected for ScannedChannelUtilizationResult messages, plus a
 * holder message with no fields of its own. The holder's mergeFrom sends every non-zero tag to the
 * unknown-field store, so parsing and then writing it only round-trips that data.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Contains extensions to ScannedChannelUtilizationResult.
 */
public interface ScannedChannelUtilizationResultExtensionOuterClass {

    public static final class ScannedChannelUtilizationResultExtension
            extends ExtendableMessageNano<ScannedChannelUtilizationResultExtension> {

        /**
         * Typed handle for the boolean; callers pass it to getExtension or setExtension on a
         * ScannedChannelUtilizationResult, and the last argument is the wire tag the library uses
         * for it.
         */
        public static final Extension<ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult, java.lang.Boolean> selected
                = Extension.createPrimitiveTyped(
                Extension.TYPE_BOOL,
                java.lang.Boolean.class, 16384L);
        /**
         * Built eagerly at class load, so emptyArray needs no lock and always returns this one
         * instance.
         */
        private static final
        ScannedChannelUtilizationResultExtension[] EMPTY_ARRAY =
                new ScannedChannelUtilizationResultExtension[0];
        public static ScannedChannelUtilizationResultExtension[] emptyArray() {
            return EMPTY_ARRAY;
        }


        public ScannedChannelUtilizationResultExtension() {
            clear();
        }

        /**
         * With no fields of its own, clearing only drops retained unknown data and resets the
         * cached size.
         */
        public ScannedChannelUtilizationResultExtension clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * With no field cases, each tag is stored as unknown until end of input or an end-group
         * tag.
         */
        @Override
        public ScannedChannelUtilizationResultExtension mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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

        public static ScannedChannelUtilizationResultExtension parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScannedChannelUtilizationResultExtension(), data);
        }

        public static ScannedChannelUtilizationResultExtension parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ScannedChannelUtilizationResultExtension().mergeFrom(input);
        }
    }

}
