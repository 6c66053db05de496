/*
 * Holds one firmware update record as three optional fields, each null when absent, and converts
 * it to and from protobuf wire bytes with the nano runtime. parseFrom builds a new instance, whose
 * constructor calls clear, and then mergeFrom reads tags until the input ends, filling the known
 * fields and handing other tags to storeUnknownField. writeTo emits the set fields in field-number
 * order and then the stored unknown fields. computeSerializedSize applies the same null checks, so
 * the size it reports matches the bytes written.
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
 * Holder interface for StrataSyncFirmwareInfo, a firmware update offered by the StrataSync
 * pending list. Its fields map one to one onto MobileDevice.WFAFirmwareInfo (path, firmware, key).
 */
public interface StrataSyncFirmwareInfoOuterClass {
    public static final class StrataSyncFirmwareInfo extends
            ExtendableMessageNano<StrataSyncFirmwareInfo> {

        /**
         * Zero-length array made on the first request and then returned to every caller; volatile
         * makes the published array visible to threads that skip the lock.
         */
        private static volatile StrataSyncFirmwareInfo[] _emptyArray;
        public static StrataSyncFirmwareInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Checked again under the lock because another thread may have created the
                    // array while this one waited.
                    if (_emptyArray == null) {
                        _emptyArray = new StrataSyncFirmwareInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string fullURIToFile = 1;
        public String fullURIToFile;

        // optional string swVersion = 2;
        public String swVersion;

        // optional uint64 key = 3;   // the deploy time the cloud gives the update
        public Long key;

        public StrataSyncFirmwareInfo() {
            clear();
        }

        /**
         * Resets every field to null, meaning absent, and discards stored unknown fields.
         */
        public StrataSyncFirmwareInfo clear() {
            fullURIToFile = null;
            swVersion = null;
            key = null;
            unknownFieldData = null;
            // -1 marks the cached size as stale, so getCachedSize recomputes it instead of
            // returning a size from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (fullURIToFile != null) {
                output.writeString(1, fullURIToFile);
            }
            if (swVersion != null) {
                output.writeString(2, swVersion);
            }
            if (key != null) {
                // The Long carries the wire's unsigned 64 bits; a value above Long.MAX_VALUE reads
                // back negative but writes back as the same bits.
                output.writeUInt64(3, key);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (fullURIToFile != null) {
                // Each set string costs a tag byte, its length varint and its bytes; for example
                // "abc" adds 1 + 1 + 3 = 5.
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, fullURIToFile);
            }
            if (swVersion != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, swVersion);
            }
            if (key != null) {
                // Example: key 300 needs two varint bytes, so it adds 1 + 2 = 3.
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(3, key);
            }
            return size;
        }

        @Override
        public StrataSyncFirmwareInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A repeated field overwrites the earlier value, so bytes carrying swVersion "1.0"
                // then "1.1" leave "1.1".
                int tag = input.readTag();
                // 10 and 18 are the strings of fields 1 and 2; 24 is field 3 as a varint.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unrecognized fields are kept in unknownFieldData and written again by
                        // super.writeTo; parsing stops early only when storeUnknownField returns
                        // false.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        fullURIToFile = input.readString();
                        break;
                    }
                    case 18: {
                        swVersion = input.readString();
                        break;
                    }
                    case 24: {
                        key = input.readUInt64();
                        break;
                    }
                }
            }
        }

        public static StrataSyncFirmwareInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Malformed bytes raise InvalidProtocolBufferNanoException, so no partly filled object
            // is returned.
            return MessageNano.mergeFrom(new StrataSyncFirmwareInfo(), data);
        }

        public static StrataSyncFirmwareInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new StrataSyncFirmwareInfo().mergeFrom(input);
        }
    }

}
