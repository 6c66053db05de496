/*
 * Encodes and decodes a nano protocol buffer message that pairs an optional nested measurement
 * result (field 1) with a location string (field 2). The result is skipped on output when null,
 * while location is written every time, including when it holds the value clear() gives it.
 * mergeFrom() fills an instance field by field, and the two parseFrom() helpers apply it to a byte
 * array or a stream.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface CreateTrueSpeedReportArgOuterClass {

    final class CreateTrueSpeedReportArg extends
            ExtendableMessageNano<CreateTrueSpeedReportArg> {

        private static volatile CreateTrueSpeedReportArg[] _emptyArray;

        public static CreateTrueSpeedReportArg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CreateTrueSpeedReportArg[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional StandaloneTrueSpeedMeasurementResult result = 1;
        public StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedMeasurementResult result;

        // string location = 2; always written
        public String location;

        public CreateTrueSpeedReportArg() {
            clear();
        }

        public CreateTrueSpeedReportArg clear() {
            result = null;
            // location starts as a non-null string because writeTo and computeSerializedSize use
            // it without a null check.
            location = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output) throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            // Unlike result, location has no presence check, so every serialized message carries
            // field 2.
            output.writeString(2, this.location);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.result);
            }
            // Counted unconditionally, to match the unconditional write in writeTo.
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.location);
            return size;
        }

        @Override
        public CreateTrueSpeedReportArg mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    // Tag 10 is field 1, length-delimited. A repeated occurrence merges into the
                    // existing result object.
                    case 10: {
                        if (this.result == null) {
                            this.result = new StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedMeasurementResult();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    // Tag 18 is field 2. A later occurrence replaces the earlier string.
                    case 18: {
                        this.location = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Malformed bytes surface as InvalidProtocolBufferNanoException.
         */
        public static CreateTrueSpeedReportArg parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateTrueSpeedReportArg(), data);
        }

        public static CreateTrueSpeedReportArg parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new CreateTrueSpeedReportArg().mergeFrom(input);
        }
    }
}
