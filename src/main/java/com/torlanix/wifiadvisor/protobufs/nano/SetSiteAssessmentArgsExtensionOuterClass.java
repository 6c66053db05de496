/*
 * Declares two boolean extensions that can be attached to SetSiteAssessmentArgs messages, and an
 * extendable message type that has no fields of its own. Parsing that type stores each tag as an
 * unknown field, so its content survives a round trip without being interpreted.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface SetSiteAssessmentArgsExtensionOuterClass {
    final class SetSiteAssessmentArgsExtension extends ExtendableMessageNano<SetSiteAssessmentArgsExtension> {
        /**
         * Built eagerly at class load, so emptyArray needs no locking.
         */
        private static final SetSiteAssessmentArgsExtension[] EMPTY_ARRAY = new SetSiteAssessmentArgsExtension[0];
        public static SetSiteAssessmentArgsExtension[] emptyArray() {
            return EMPTY_ARRAY;
        }
        /**
         * Typed as Boolean with field type code 8. Tag 16384 is field 2048 as a varint
         * (2048<<3|0), and isThruAp below uses 16392, which is field 2049.
         */
        public static final Extension<SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs, Boolean> editable = Extension.createPrimitiveTyped(8, Boolean.class, 16384L);
        public static final Extension<SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs, Boolean> isThruAp = Extension.createPrimitiveTyped(8, Boolean.class, 16392L);
        public SetSiteAssessmentArgsExtension() {
            clear();
        }

        /**
         * With no declared fields, clearing only drops unknown data and resets the cached size to
         * -1.
         */
        public SetSiteAssessmentArgsExtension clear() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }


        /**
         * Each nonzero tag goes to storeUnknownField, and tag 0 or a false return ends the loop.
         */
        public SetSiteAssessmentArgsExtension mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        } else {
                            continue;
                        }
                }
                return this;
            }
        }

        public static SetSiteAssessmentArgsExtension parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetSiteAssessmentArgsExtension(), data);
        }

        public static SetSiteAssessmentArgsExtension parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetSiteAssessmentArgsExtension().mergeFrom(input);
        }
    }
}
