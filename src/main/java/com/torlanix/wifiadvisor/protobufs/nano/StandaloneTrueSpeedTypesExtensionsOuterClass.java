/*
 * Defines a nano protobuf message with no fields of its own, plus two boolean extension
 * descriptors, selected and immutable, that extend TrueSpeedProfile rather than this class.
 * Parsing keeps every field it meets as unknown data. Those bytes are written back on
 * serialization and stay available to extension lookups.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface StandaloneTrueSpeedTypesExtensionsOuterClass {

    public static final class TrueSpeedProfileExtensions extends ExtendableMessageNano<TrueSpeedProfileExtensions> {
        private static final TrueSpeedProfileExtensions[] EMPTY_ARRAY = new TrueSpeedProfileExtensions[0];
        /**
         * Tag 16384 is field 2048 with wire type 0 (varint); immutable follows as field 2049, tag
         * 16392.
         */
        public static final Extension<StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile, Boolean> selected = Extension.createPrimitiveTyped(8, Boolean.class, 16384L);
        public static final Extension<StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile, Boolean> immutable = Extension.createPrimitiveTyped(8, Boolean.class, 16392L);

        /**
         * Returns the same zero-length array on every call; it is built once when the class loads.
         */
        public static TrueSpeedProfileExtensions[] emptyArray() {
            return EMPTY_ARRAY;
        }

        public TrueSpeedProfileExtensions() {
            clear();
        }

        /**
         * Clears only the unknown-field buffer and sets cachedSize to -1, so the serialized size
         * is recomputed the next time it is requested.
         */
        public TrueSpeedProfileExtensions clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public TrueSpeedProfileExtensions mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static TrueSpeedProfileExtensions parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrueSpeedProfileExtensions(), data);
        }

        public static TrueSpeedProfileExtensions parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TrueSpeedProfileExtensions().mergeFrom(input);
        }
    }
}
