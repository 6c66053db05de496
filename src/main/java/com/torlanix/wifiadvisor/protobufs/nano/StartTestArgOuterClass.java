/*
 * Defines the StartTestArg nano message: a test type taken from the TestTypesOuterClass codes, an
 * optional uuid byte string and an optional 64-bit newUUID. writeTo and computeSerializedSize
 * mirror each other field by field, and parseFrom feeds a new instance to mergeFrom. Only
 * startTestType is emitted without a null test.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface StartTestArgOuterClass {
    public static final class StartTestArg extends
            ExtendableMessageNano<StartTestArg> {

        private static volatile StartTestArg[] _emptyArray;
        public static StartTestArg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Every message class here shares the library's lazy-init lock; the inner test
                // stops a second thread from replacing an array the first already published.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartTestArg[0];
                    }
                }
            }
            return _emptyArray;
        }

        // TestType startTestType = 1;
        public Integer startTestType;

        // optional bytes uuid = 2;
        public byte[] uuid;

        // optional uint64 newUUID = 3;
        public Long newUUID;

        public StartTestArg() {
            clear();
        }

        public StartTestArg clear() {
            startTestType = null;
            uuid = null;
            newUUID = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Field 1 is written on every call, while uuid and newUUID are skipped when null.
            output.writeInt32(1, startTestType);
            if (uuid != null) {
                output.writeBytes(2, uuid);
            }
            if (newUUID != null) {
                // writeUInt64 writes all 64 bits, so a Long with the top bit set reads back
                // through readUInt64 as the same negative Java long.
                output.writeUInt64(3, newUUID);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, startTestType);
            if (uuid != null) {
                // computeBytesSize counts tag, length prefix and data, so a 16-byte uuid costs 1 +
                // 1 + 16 = 18 bytes.
                size += CodedOutputByteBufferNano
                        .computeBytesSize(2, uuid);
            }
            if (newUUID != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(3, newUUID);
            }
            return size;
        }

        @Override
        public StartTestArg mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 18 is field 2 with wire type 2 (length-delimited), which is how uuid
                // arrives; 8 and 24 are fields 1 and 3 as varints.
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
                        // Only the nine TestTypesOuterClass codes are accepted; any other number,
                        // such as 3 or 101, is consumed and discarded without touching
                        // startTestType.
                        switch (value) {
                            case TestTypesOuterClass.TESTTYPE_PASSIVE:
                            case TestTypesOuterClass.TESTTYPE_SMARTCHANWIZ:
                            case TestTypesOuterClass.TESTTYPE_TRUESPEED:
                            case TestTypesOuterClass.TESTTYPE_UPGRADE:
                            case TestTypesOuterClass.TESTTYPE_SITEASS:
                            case TestTypesOuterClass.TESTTYPE_SITECER:
                            case TestTypesOuterClass.TESTTYPE_MFTEST:
                            case TestTypesOuterClass.TESTTYPE_SIMPLEAP:
                            case TestTypesOuterClass.TESTTYPE_SIMPLESTA:
                                startTestType = value;
                                break;
                            }
                        break;
                    }
                    case 18: {
                        uuid = input.readBytes();
                        break;
                    }
                    case 24: {
                        // A field seen twice overwrites the earlier value, so the last occurrence
                        // in the input wins.
                        newUUID = input.readUInt64();
                        break;
                    }
                }
            }
        }

        public static StartTestArg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Wraps the array in a fresh message; a truncated or malformed buffer raises
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new StartTestArg(), data);
        }

        public static StartTestArg parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new StartTestArg().mergeFrom(input);
        }
    }

}
