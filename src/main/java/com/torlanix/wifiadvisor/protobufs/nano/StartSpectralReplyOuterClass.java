/*
 * Defines the StartSpectralReply nano protobuf message: a status code plus optional start and end
 * frequencies. Serializing runs computeSerializedSize and then writeTo, so the two must cover the
 * same fields under the same conditions. Parsing goes through parseFrom, which runs mergeFrom on a
 * new instance. The constructor calls clear, so every field starts null.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface StartSpectralReplyOuterClass {
    public static final class StartSpectralReply extends
            ExtendableMessageNano<StartSpectralReply> {

        private static volatile StartSpectralReply[] _emptyArray;
        public static StartSpectralReply[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The null test is repeated under the lock because two threads can both pass the
                // unlocked test. The thread that enters second then finds the array set and keeps
                // it, and volatile makes the published array visible to the unlocked read.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartSpectralReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        // enum for the status field
        public static final int ACCEPTED = 0;
        public static final int BAD_CHANNELS = 1;
        public static final int PARAM_OUT_OF_RANGE = 2;

        // status = 1;
        public Integer status;
        // uint32 start_freq = 2;
        public Integer startFreq;
        // uint32 end_freq = 3;
        public Integer endFreq;

        public StartSpectralReply() {
            clear();
        }

        public StartSpectralReply clear() {
            status = null;
            startFreq = null;
            endFreq = null;
            unknownFieldData = null;
            // -1 marks the size as not computed, so the next size request recomputes it rather
            // than reusing a value from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Unlike the two frequencies, status is written on every call; fields 2 and 3 appear
            // in the output only when non-null.
            output.writeInt32(1, status);
            if (startFreq != null) {
                output.writeUInt32(2, startFreq);
            }
            if (endFreq != null) {
                output.writeUInt32(3, endFreq);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, status);
            if (startFreq != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(2, startFreq);
            }
            if (endFreq != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(3, endFreq);
            }
            return size;
        }

        @Override
        public StartSpectralReply mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag packs (field << 3) | wire type, so 8, 16 and 24 are fields 1, 2 and 3 as
                // varints; readTag gives 0 once the input is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unrecognised tags are kept in unknownFieldData so they are written back
                        // out by super.writeTo; a false result ends parsing with the fields read
                        // so far.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        int value = input.readInt32();
                        // A status outside 0 to 2, such as 5, is consumed and dropped, so status
                        // keeps its previous value (null on a fresh message) and the number is not
                        // kept as unknown data.
                        switch (value) {
                            case StartSpectralReply.ACCEPTED:
                            case StartSpectralReply.BAD_CHANNELS:
                            case StartSpectralReply.PARAM_OUT_OF_RANGE:
                                status = value;
                                break;
                            }
                        break;
                    }
                    case 16: {
                        // readUInt32 returns a Java int, so a frequency above 2147483647 arrives
                        // negative; writeUInt32 puts back the same 32 bits.
                        startFreq = input.readUInt32();
                        break;
                    }
                    case 24: {
                        endFreq = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public static StartSpectralReply parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new message; malformed input raises
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new StartSpectralReply(), data);
        }

        public static StartSpectralReply parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new StartSpectralReply().mergeFrom(input);
        }
    }

}
