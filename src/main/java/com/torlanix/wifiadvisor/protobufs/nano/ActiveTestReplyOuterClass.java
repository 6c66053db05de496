/*
 * Defines a nano protobuf message reporting the current test, with three optional fields: an int32
 * test code (field 1), raw uuid bytes (field 2) and a uint64 newUUID (field 3). A null field
 * counts as absent, so writeTo and computeSerializedSize handle only non-null fields. mergeFrom
 * fills fields from tagged input until the input ends, leaving unrecognised tags to the base
 * class.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface ActiveTestReplyOuterClass {

    public static final class ActiveTestReply extends ExtendableMessageNano<ActiveTestReply> {

        /**
         * Volatile with double-checked locking on the library's shared lock, so every caller
         * receives the same zero-length array.
         */
        private static volatile ActiveTestReply[] _emptyArray;
        public static ActiveTestReply[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActiveTestReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Boxed so that null can mean not set; mergeFrom only stores the codes listed in its
         * switch.
         */
        public Integer currentTest;

        public byte[] uuid;

        public Long newUUID;

        public ActiveTestReply() {
            clear();
        }

        public ActiveTestReply clear() {
            currentTest = null;
            uuid = null;
            newUUID = null;
            unknownFieldData = null;
            // -1 marks the size as not yet computed, so the next size query recomputes it.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.currentTest != null) {
                output.writeInt32(1, this.currentTest);
            }
            if (this.uuid != null) {
                output.writeBytes(2, this.uuid);
            }
            if (this.newUUID != null) {
                output.writeUInt64(3, this.newUUID);
            }
            // Appends any unknown fields kept from parsing after the known ones.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.currentTest != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.currentTest);
            }
            if (this.uuid != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.uuid);
            }
            if (this.newUUID != null) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.newUUID);
            }
            return size;
        }

        @Override
        public ActiveTestReply mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Each tag is the field number shifted left three bits plus the wire type: 8 is
                // field 1 varint, 18 is field 2 length-delimited, 24 is field 3 varint, and 0
                // means the input has ended.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        int value = input.readInt32();
                        // Codes outside this list are read and dropped: a value of 3 is consumed,
                        // but currentTest keeps its previous value, which is null on a fresh
                        // message.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 100:
                            case 256:
                            case 512:
                            case 600:
                            case 800:
                            case 900:
                                this.currentTest = value;
                                break;
                        }
                        break;
                    }
                    case 18: {
                        this.uuid = input.readBytes();
                        break;
                    }
                    case 24: {
                        // Stored in a signed Long, so a uint64 above Long.MAX_VALUE shows up as
                        // negative.
                        this.newUUID = input.readUInt64();
                        break;
                    }
                }
            }
        }

        public static ActiveTestReply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ActiveTestReply(), data);
        }

        public static ActiveTestReply parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ActiveTestReply().mergeFrom(input);
        }
    }


}
