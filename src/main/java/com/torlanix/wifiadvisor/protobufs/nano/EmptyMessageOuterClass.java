/*
 * A message with no declared fields. Parsing stores each tag it meets as unknown field data, while
 * writing and size calculation come entirely from ExtendableMessageNano. As a result, an instance
 * writes out exactly the unknown fields it read.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface EmptyMessageOuterClass {
    public static final class EmptyMessage extends ExtendableMessageNano<EmptyMessage> {
        private static volatile EmptyMessage[] _emptyArray;

        public static EmptyMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EmptyMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EmptyMessage() {
            clear();
        }

        public EmptyMessage clear() {
            this.unknownFieldData = null;
            // -1 marks the size as not yet computed, so it is recalculated on the next size query.
            this.cachedSize = -1;
            return this;
        }

        public EmptyMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Every nonzero tag goes to storeUnknownField; a false result stops the loop early
                // and returns the fields read so far.
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * An empty array yields an instance with no unknown fields, because readTag() returns 0
         * straight away.
         */
        public static EmptyMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EmptyMessage(), data);
        }

        public static EmptyMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EmptyMessage().mergeFrom(input);
        }
    }
}
