/*
 * Defines one nano protocol buffer message holding seven optional float settings at field numbers
 * 4 through 10. Each field is a boxed Float so that null can mean absent: writeTo and
 * computeSerializedSize skip null fields, and mergeFrom sets a field only when its tag appears,
 * with a later occurrence overwriting an earlier one. The static parseFrom methods build a cleared
 * message and merge input into it, and unrecognized tags are kept in the inherited unknown field
 * data so they can be written again.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface ChScoreConfigOuterClass {

    public static final class ChScoreConfig extends ExtendableMessageNano<ChScoreConfig> {

        /**
         * Zero-length array shared by all callers, created lazily under
         * InternalNano.LAZY_INIT_LOCK with the same double-checked pattern as the other messages.
         */
        private static volatile ChScoreConfig[] _emptyArray;
        public Float stdBwSs1;
        public Float stdBwSs2;
        public Float stdBwSs3;
        public Float utilOccWeight;
        public Float utilOccNoise;
        public Float utilCochOccWeight;
        public Float utilAdjOccWeight;

        public static ChScoreConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChScoreConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChScoreConfig() {
            clear();
        }

        /**
         * Sets every setting back to null, meaning absent, and drops any kept unknown fields;
         * cachedSize -1 forces the size to be recomputed on the next query.
         */
        public ChScoreConfig clear() {
            stdBwSs1 = null;
            stdBwSs2 = null;
            stdBwSs3 = null;
            utilOccWeight = null;
            utilOccNoise = null;
            utilCochOccWeight = null;
            utilAdjOccWeight = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each setting is written only when non-null, as a 4-byte fixed32 float under its own
            // field number, in ascending field order.
            if (stdBwSs1 != null) {
                output.writeFloat(4,stdBwSs1);
            }

            if (stdBwSs2 != null) {
                output.writeFloat(5, stdBwSs2);
            }

            if (stdBwSs3 != null) {
                output.writeFloat(6, stdBwSs3);
            }

            if (utilOccWeight != null) {
                output.writeFloat(7, utilOccWeight);
            }

            if (utilOccNoise != null) {
                output.writeFloat(8,utilOccNoise);
            }

            if (utilCochOccWeight != null) {
                output.writeFloat(9,utilCochOccWeight);
            }

            if (utilAdjOccWeight != null) {
                output.writeFloat(10,utilAdjOccWeight);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must mirror writeTo field for field. Each present float adds 5 bytes, one tag byte
            // plus 4 data bytes, so a message with all seven set and no unknown fields is 35
            // bytes, and an empty one is 0.
            int size = super.computeSerializedSize();
            if (stdBwSs1 != null) {
                size += CodedOutputByteBufferNano.computeFloatSize(4,stdBwSs1);
            }

            if (stdBwSs2 != null) {
                size += CodedOutputByteBufferNano.computeFloatSize(5, stdBwSs2);
            }

            if (stdBwSs3 != null) {
                size += CodedOutputByteBufferNano.computeFloatSize(6, stdBwSs3);
            }

            if (utilOccWeight != null) {
                size += CodedOutputByteBufferNano.computeFloatSize(7, utilOccWeight);
            }

            if (utilOccNoise != null) {
                size += CodedOutputByteBufferNano.computeFloatSize(8,utilOccNoise);
            }

            if (utilCochOccWeight != null) {
                size += CodedOutputByteBufferNano.computeFloatSize(9,utilCochOccWeight);
            }

            if (utilAdjOccWeight != null) {
                size += CodedOutputByteBufferNano.computeFloatSize(10,utilAdjOccWeight);
            }
            return size;
        }

        @Override
        public ChScoreConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until 0 marks end of input; fields may arrive in any order, and repeats
            // overwrite earlier values.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Each tag is the field number shifted left 3 bits, with wire type 5 for
                    // 32-bit values: field 4 gives 4 * 8 + 5 = 37, and field 10 gives 85.
                    case 37: {
                        stdBwSs1 = input.readFloat();
                        break;
                    }
                    case 45: {
                        stdBwSs2 = input.readFloat();
                        break;
                    }
                    case 53: {
                        stdBwSs3 = input.readFloat();
                        break;
                    }
                    case 61: {
                        utilOccWeight = input.readFloat();
                        break;
                    }
                    case 69: {
                        utilOccNoise = input.readFloat();
                        break;
                    }
                    case 77: {
                        utilCochOccWeight = input.readFloat();
                        break;
                    }
                    case 85: {
                        utilAdjOccWeight = input.readFloat();
                        break;
                    }
                    // Any other tag, including a known field number sent with a different wire
                    // type, is stored as unknown data; an end-group tag ends the message.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static ChScoreConfig parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Builds a fresh message on each call, so no state carries over between parses.
            return MessageNano.mergeFrom(new ChScoreConfig(), data);
        }

        public static ChScoreConfig parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Reads from the stream's current position until tag 0 or an end-group tag.
            return new ChScoreConfig().mergeFrom(input);
        }
    }
}
