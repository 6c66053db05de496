/*
 * Carries one optional string, licenseText, as field 1 of a protobuf nano message. null is the
 * absent value, so clear() leaves nothing to write; writeTo and computeSerializedSize test the
 * same null case so the size matches the output, and mergeFrom keeps the last field 1 it reads
 * while storing other fields as unknown data.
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
 * Holder interface for OssInfoReply, the open-source licence text a device reports.
 */
public interface OssInfoReplyOuterClass {
    public static final class OssInfoReply extends
            ExtendableMessageNano<OssInfoReply> {

        /**
         * Created once, on first call, under the library's shared lazy-init lock; volatile makes
         * the finished array visible to all threads.
         */
        private static volatile OssInfoReply[] _emptyArray;
        public static OssInfoReply[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OssInfoReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string licenseText = 1;
        public String licenseText;

        public OssInfoReply() {
            clear();
        }

        public OssInfoReply clear() {
            licenseText = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (licenseText != null) {
                // Writes tag 10, the UTF-8 byte length as a varint, then the bytes.
                output.writeString(1, licenseText);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (licenseText != null) {
                // Counts the same three parts: for a 300-byte ASCII text this is 1 + 2 + 300 = 303
                // bytes.
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, licenseText);
            }
            return size;
        }

        @Override
        public OssInfoReply mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // false means an end-group tag; parsing then stops and returns what was
                        // read.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // readString decodes the length-prefixed bytes as UTF-8; a later field 1
                        // replaces this one.
                        licenseText = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Malformed input throws InvalidProtocolBufferNanoException instead of returning a partial
         * message.
         */
        public static OssInfoReply parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OssInfoReply(), data);
        }

        public static OssInfoReply parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new OssInfoReply().mergeFrom(input);
        }
    }
}
