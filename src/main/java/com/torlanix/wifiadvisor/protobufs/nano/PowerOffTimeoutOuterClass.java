/*
 * Carries one optional unsigned count, powerOffTime, as field 1 of a protobuf nano message. A null
 * value means the field is absent and is skipped by both writeTo and computeSerializedSize; a set
 * value travels as a uint32 varint under tag 8. mergeFrom keeps the last field 1 it reads and
 * stores any other field as unknown data, which writeTo emits after the known field.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Holder interface for PowerOffStatus, carried in FullDeviceInfo field 9 (timeout).
 */
public interface PowerOffTimeoutOuterClass {
    public static final class PowerOffStatus extends
            ExtendableMessageNano<PowerOffStatus> {

        /**
         * volatile backing for emptyArray's double-checked lazy init.
         */
        private static volatile PowerOffStatus[] _emptyArray;
        public static PowerOffStatus[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PowerOffStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint32 powerOffTime = 1;   // minutes of idle time before the device powers off
        public Integer powerOffTime;

        public PowerOffStatus() {
            clear();
        }

        public PowerOffStatus clear() {
            // null is the unset state, distinct from a value of 0, which would be written.
            powerOffTime = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (powerOffTime != null) {
                // The int is encoded as unsigned: 30 takes one varint byte, 300 takes two (0xAC
                // 0x02), and a negative int takes five.
                output.writeUInt32(1, powerOffTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (powerOffTime != null) {
                // With the tag byte, 30 gives a size of 2 and 300 a size of 3.
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(1, powerOffTime);
            }
            return size;
        }

        @Override
        public PowerOffStatus mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // false means an end-group tag, which ends this message's parse.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // Values above Integer.MAX_VALUE come back as negative ints.
                        powerOffTime = input.readUInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Malformed bytes throw InvalidProtocolBufferNanoException.
         */
        public static PowerOffStatus parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PowerOffStatus(), data);
        }

        public static PowerOffStatus parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new PowerOffStatus().mergeFrom(input);
        }
    }
}
