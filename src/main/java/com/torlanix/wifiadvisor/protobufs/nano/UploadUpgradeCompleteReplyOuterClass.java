/*
 * Wraps one optional integer status code for protobuf transport with the nano runtime, along with
 * named constants for the known codes. Null means the status was absent, which differs from
 * UPGRADE_SUCCESS (0), so a reply parsed from empty bytes has a null status. parseFrom clears a
 * new instance and runs mergeFrom, which loops until tag 0. writeTo and computeSerializedSize
 * share the null test, so the reported size and the output agree.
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
 * Holder interface for UploadUpgradeCompleteReply, the outcome a device reports once a firmware
 * upload ends.
 */
public interface UploadUpgradeCompleteReplyOuterClass {
    public static final class UploadUpgradeCompleteReply extends
            ExtendableMessageNano<UploadUpgradeCompleteReply> {

        /**
         * Known values of status. The device may send others; mergeFrom keeps any value.
         */
        public static final int UPGRADE_SUCCESS = 0;
        public static final int UPGRADE_BAD_CHECKSUM = 1;
        public static final int UPGRADE_INCOMPATIBLE = 2;
        public static final int UPGRADE_FILE_TOO_LARGE = 3;
        public static final int UPGRADE_BATTERY_LOW = 4;

        private static volatile UploadUpgradeCompleteReply[] _emptyArray;
        public static UploadUpgradeCompleteReply[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Rechecked under the shared lock, so only one zero-length array is ever
                    // published.
                    if (_emptyArray == null) {
                        _emptyArray = new UploadUpgradeCompleteReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional UpgradeStatus status = 1;
        public Integer status;

        public UploadUpgradeCompleteReply() {
            clear();
        }

        public UploadUpgradeCompleteReply clear() {
            status = null;
            unknownFieldData = null;
            // Marks the cached size as stale, so getCachedSize recomputes it instead of returning
            // a size from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (status != null) {
                // An explicit UPGRADE_SUCCESS is still written, as tag 8 then 0, which is two
                // bytes; a negative code is sign-extended to 10 varint bytes plus the tag.
                output.writeInt32(1, status);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (status != null) {
                // Example: status UPGRADE_BATTERY_LOW (4) adds 1 tag byte and 1 value byte, 2
                // bytes in all.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, status);
            }
            return size;
        }

        @Override
        public UploadUpgradeCompleteReply mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Fields other than field 1 are kept in unknownFieldData for
                        // super.writeTo; a false return ends parsing at that tag.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // Not filtered against the known codes: a code this class does not list
                        // is kept, so the upgrade dialog can still report it as unknown.
                        status = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static UploadUpgradeCompleteReply parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a
            // partly filled reply.
            return MessageNano.mergeFrom(new UploadUpgradeCompleteReply(), data);
        }

        public static UploadUpgradeCompleteReply parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new UploadUpgradeCompleteReply().mergeFrom(input);
        }
    }
}
