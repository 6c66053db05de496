/*
 * Declares three Boolean extensions that attach to
 * SiteAssessmentResultsOuterClass.SiteAssessmentCloseout. The enclosing class has no fields of its
 * own and only holds these constants. A caller reads or sets a flag through the target message's
 * getExtension and setExtension, passing one of these constants, and the tag given to each decides
 * where the value sits on the wire.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface SiteAssessmentCloseoutExtensionOuterClass {
    
    
    public static final class SiteAssessmentCloseoutExtension extends
        ExtendableMessageNano<SiteAssessmentCloseoutExtension> {
        /**
         * The last argument is the wire tag: 16384 = 2048*8 + 0, so this is field 2048 as a
         * varint.
         */
        public static final Extension<SiteAssessmentResultsOuterClass.SiteAssessmentCloseout, Boolean> rerunApplicable =
                Extension.createPrimitiveTyped(
                        Extension.TYPE_BOOL,
                        Boolean.class,
                        16384L);
        /**
         * 16392 = 2049*8 + 0, so this is field 2049 as a varint.
         */
        public static final Extension<SiteAssessmentResultsOuterClass.SiteAssessmentCloseout, Boolean> runNextApplicable =
                Extension.createPrimitiveTyped(
                        Extension.TYPE_BOOL,
                        Boolean.class,
                        16392L);
        /**
         * 16400 = 2050*8 + 0, so this is field 2050 as a varint.
         */
        public static final Extension<SiteAssessmentResultsOuterClass.SiteAssessmentCloseout, Boolean> finishApplicable =
                Extension.createPrimitiveTyped(
                        Extension.TYPE_BOOL,
                        Boolean.class,
                        16400L);
        
        /**
         * The message has no fields, so one constant empty array is built at class load instead of
         * on demand.
         */
        private static final SiteAssessmentCloseoutExtension[] EMPTY_ARRAY =
                {};
        public static SiteAssessmentCloseoutExtension[] emptyArray() {
            return EMPTY_ARRAY;
        }
        
        public SiteAssessmentCloseoutExtension() {
            clear();
        }
        
        /**
         * With no fields to reset, this only drops unknown data and invalidates the cached size.
         */
        public SiteAssessmentCloseoutExtension clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        
        @Override
        public SiteAssessmentCloseoutExtension mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // With no known fields, every non-zero tag goes to storeUnknownField, so parsed
            // content is kept as unknown data until storeUnknownField declines a tag.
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
        
        public static SiteAssessmentCloseoutExtension parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SiteAssessmentCloseoutExtension(), data);
        }
        
        public static SiteAssessmentCloseoutExtension parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SiteAssessmentCloseoutExtension().mergeFrom(input);
        }
    }
}
