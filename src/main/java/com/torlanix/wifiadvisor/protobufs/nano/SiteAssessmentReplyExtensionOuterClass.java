/*
 * Declares one string extension, description, for
 * SiteAssessmentReplyOuterClass.SiteAssessmentReply. It is held in a class with no fields of its
 * own, whose parser keeps every tag as unknown data. Its tag 16386 equals 2048*8 + 2, so the
 * extension is field 2048 with the length-delimited wire type that strings use. Callers read or
 * set it through getExtension and setExtension on the reply message.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface SiteAssessmentReplyExtensionOuterClass {


    public static final class SiteAssessmentReplyExtension extends
        ExtendableMessageNano<SiteAssessmentReplyExtension> {
        /**
         * TYPE_STRING means the value is written as a length prefix followed by the string's UTF-8
         * bytes.
         */
        public static final Extension<SiteAssessmentReplyOuterClass.SiteAssessmentReply, String> description =
                Extension.createPrimitiveTyped(
                        Extension.TYPE_STRING,
                        String.class,
                        16386L);

        /**
         * A single constant empty array is enough because the class has no state.
         */
        private static final SiteAssessmentReplyExtension[] EMPTY_ARRAY =
                {};
        public static SiteAssessmentReplyExtension[] emptyArray() {
            return EMPTY_ARRAY;
        }

        public SiteAssessmentReplyExtension() {
            clear();
        }

        public SiteAssessmentReplyExtension clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public SiteAssessmentReplyExtension mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Every non-zero tag is handed to storeUnknownField, so parsing this class alone
            // preserves content as unknown data.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static SiteAssessmentReplyExtension parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SiteAssessmentReplyExtension(), data);
        }

        public static SiteAssessmentReplyExtension parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SiteAssessmentReplyExtension().mergeFrom(input);
        }
    }
}
