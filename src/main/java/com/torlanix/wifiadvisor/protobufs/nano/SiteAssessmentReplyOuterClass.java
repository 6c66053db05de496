/*
 * Defines the nano protobuf message SiteAssessmentReply. It has two optional int32 fields, status
 * (field 1) and currentTest (field 2), plus any extensions the ExtendableMessageNano base holds.
 * parseFrom creates a fresh instance and hands the bytes to mergeFrom, which reads tags until the
 * input ends. writeTo emits the present fields, and computeSerializedSize must count exactly those
 * bytes, because the library sizes buffers and length prefixes from it. A null field means absent:
 * it is neither written nor counted.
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
 * Holder interface for SiteAssessmentReply, the run status a device sends back for a site
 * assessment action. SiteAssessmentReplyExtension adds a description string as field 2048.
 */
public interface SiteAssessmentReplyOuterClass {
    public static final class SiteAssessmentReply extends
            ExtendableMessageNano<SiteAssessmentReply> {

        /**
         * Shared zero-length array. The volatile field and the second null check inside the
         * library lock make every caller get one fully built instance, however many threads race
         * on the first call.
         */
        private static volatile SiteAssessmentReply[] _emptyArray;
        public static SiteAssessmentReply[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SiteAssessmentReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 status = 1;        // 0 means the action was accepted
        public Integer status;

        // optional int32 currentTest = 2;
        public Integer currentTest;

        public SiteAssessmentReply() {
            clear();
        }

        public SiteAssessmentReply clear() {
            status = null;
            currentTest = null;
            unknownFieldData = null;
            // -1 marks the size as not yet computed, so the next size request recomputes it from
            // the cleared fields instead of reusing a stale count.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (status != null) {
                // writeInt32 writes a negative status as a sign-extended 10-byte varint. A status
                // of 0 takes one value byte, so with its tag byte the field costs 2 bytes.
                output.writeInt32(1, status);
            }
            if (currentTest != null) {
                output.writeInt32(2, currentTest);
            }
            // Extensions such as the description (field 2048) are written by the superclass.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (status != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, status);
            }
            if (currentTest != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, currentTest);
            }
            return size;
        }

        @Override
        public SiteAssessmentReply mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number shifted left 3 bits, ORed with the wire type. So 8 is
                // field 1 as a varint and 16 is field 2 as a varint, while 0 means the input is
                // exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // The description extension lands here and is read back through
                        // getExtension.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // A repeated field-1 record overwrites the earlier value, so the last one
                        // in the input wins.
                        status = input.readInt32();
                        break;
                    }
                    case 16: {
                        currentTest = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static SiteAssessmentReply parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Consumes the whole array; malformed bytes surface as
            // InvalidProtocolBufferNanoException rather than a partly filled message.
            return MessageNano.mergeFrom(new SiteAssessmentReply(), data);
        }

        public static SiteAssessmentReply parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // mergeFrom stops only at tag 0 or when storeUnknownField declines a tag, so a stream
            // passed here must be limited to this message's bytes.
            return new SiteAssessmentReply().mergeFrom(input);
        }
    }
}
