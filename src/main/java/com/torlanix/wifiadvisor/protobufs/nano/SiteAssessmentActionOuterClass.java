/*
 * Defines a message carrying two strings and an action code meant to be one of the four SAA_
 * constants. writeTo and computeSerializedSize emit fields in the order 1, 2, 3, and mergeFrom
 * reads them back by tag. During parsing, an action value outside 0 to 3 is dropped, so the field
 * keeps whatever it held before.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface SiteAssessmentActionOuterClass {
    
    
    public static final class SiteAssessmentAction extends
        ExtendableMessageNano<SiteAssessmentAction> {
        /**
         * Action codes; mergeFrom accepts exactly these four numbers for the action field.
         */
        public static final int SAA_RUN = 0;
        public static final int SAA_CONTINUE = 1;
        public static final int SAA_RERUN = 2;
        public static final int SAA_STOP = 3;
        
        private static volatile SiteAssessmentAction[] _emptyArray;
        public static SiteAssessmentAction[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SiteAssessmentAction[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Field 1, read from tag 10 (1*8 + 2, length-delimited).
         */
        public String stationLocationName;
        
        /**
         * Field 3, read from tag 26 (3*8 + 2).
         */
        public String apLocationName;
        
        /**
         * Field 2; holds one of the SAA_ values, or null when no accepted value has been parsed or
         * set.
         */
        public Integer action;
        
        public SiteAssessmentAction() {
            clear();
        }
        
        /**
         * Nulls all three fields and sets cachedSize to -1 so the next size query recomputes.
         */
        public SiteAssessmentAction clear() {
            stationLocationName = null;
            apLocationName = null;
            action = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.stationLocationName);
            output.writeInt32(2, this.action);
            output.writeString(3, this.apLocationName);
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.stationLocationName);
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.action);
            size += CodedOutputByteBufferNano.computeStringSize(3, this.apLocationName);
            return size;
        }
        
        @Override
        public SiteAssessmentAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 10: {
                        this.stationLocationName = input.readString();
                        break;
                    }
                    case 16: {
                        // Tag 16 is field 2 as a varint. A value such as 7 is read and then
                        // discarded: action is left unchanged, and the number is not stored as
                        // unknown data either, so it is absent when the message is written again.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.action = value;
                                break;
                        }
                        break;
                    }
                    case 26: {
                        this.apLocationName = input.readString();
                        break;
                    }
                }
            }
        }
        
        public static SiteAssessmentAction parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SiteAssessmentAction(), data);
        }
        
        public static SiteAssessmentAction parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SiteAssessmentAction().mergeFrom(input);
        }
    }
}
