/*
 * Encodes and decodes a nano protocol buffer reply holding three optional nested messages: a
 * StartPassiveScanArg, a PassiveSpactralRunning defined here, and a StartDetailedScanArg.
 * PassiveSpactralRunning in turn pairs a StartSpectralArg with a StartSpectralReply. Both classes
 * work the same way: clear() nulls the fields, and mergeFrom() reads length-delimited fields,
 * creating each nested object the first time its tag appears. computeSerializedSize() and
 * writeTo() visit the non-null fields in field-number order. Unknown fields are kept by the base
 * class and written back after the known ones. Nothing in this code stops more than one of the
 * three fields from being set at once.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface CurrentPassiveModeReplyOuterClass {

    /**
     * Every field is a nested message, and null means absent.
     */
    final class CurrentPassiveModeReply extends
            ExtendableMessageNano<CurrentPassiveModeReply> {

        /**
         * Shared zero-length array for emptyArray(). It is volatile so that the double-checked
         * initialisation publishes a fully built array.
         */
        private static volatile CurrentPassiveModeReply[] _emptyArray;

        public static CurrentPassiveModeReply[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // This recheck under the lock stops two racing threads from creating separate
                    // arrays.
                    if (_emptyArray == null) {
                        _emptyArray = new CurrentPassiveModeReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional StartPassiveScanArg passiveScanRunning = 1;
        public StartPassiveScanArgOuterClass.StartPassiveScanArg passiveScanRunning;

        // optional CurrentPassiveModeReply.PassiveSpactralRunning spectralRunning = 2;
        public PassiveSpactralRunning spectralRunning;

        // optional StartDetailedScanArg detailedScanRunning = 3;
        public StartDetailedScanArgOuterClass.StartDetailedScanArg detailedScanRunning;

        public CurrentPassiveModeReply() {
            clear();
        }

        /**
         * Also drops stored unknown fields, and marks the cached size stale with -1 so that it is
         * recomputed.
         */
        public CurrentPassiveModeReply clear() {
            passiveScanRunning = null;
            spectralRunning = null;
            detailedScanRunning = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1, 2, 3 in order, skipping nulls; the base class then appends unknown
         * fields.
         */
        @Override
        public void writeTo(
                CodedOutputByteBufferNano output) throws IOException {
            if (this.passiveScanRunning != null) {
                output.writeMessage(1, this.passiveScanRunning);
            }
            if (this.spectralRunning != null) {
                output.writeMessage(2, this.spectralRunning);
            }
            if (this.detailedScanRunning != null) {
                output.writeMessage(3, this.detailedScanRunning);
            }
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo's null checks. Each computeMessageSize result covers the tag, the
         * length prefix and the nested body.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.passiveScanRunning != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.passiveScanRunning);
            }
            if (this.spectralRunning != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.spectralRunning);
            }
            if (this.detailedScanRunning != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.detailedScanRunning);
            }
            return size;
        }

        @Override
        public CurrentPassiveModeReply mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Tags 10, 18 and 26 are fields 1 to 3 with wire type 2 (1 << 3 | 2, and so on). A tag
            // of 0 means the input or the current limit is exhausted.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unmatched tags are stored as unknown data. A false return stops the
                        // parse.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.passiveScanRunning == null) {
                            this.passiveScanRunning =
                                    new StartPassiveScanArgOuterClass.StartPassiveScanArg();
                        }
                        // Creating the object only when null means a repeated field 1 merges into
                        // the earlier value instead of replacing it.
                        input.readMessage(this.passiveScanRunning);
                        break;
                    }
                    case 18: {
                        if (this.spectralRunning == null) {
                            this.spectralRunning =
                                    new PassiveSpactralRunning();
                        }
                        input.readMessage(this.spectralRunning);
                        break;
                    }
                    case 26: {
                        if (this.detailedScanRunning == null) {
                            this.detailedScanRunning =
                                    new StartDetailedScanArgOuterClass.StartDetailedScanArg();
                        }
                        input.readMessage(this.detailedScanRunning);
                        break;
                    }
                }
            }
        }

        /**
         * Malformed bytes surface as InvalidProtocolBufferNanoException.
         */
        public static CurrentPassiveModeReply parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CurrentPassiveModeReply(), data);
        }

        /**
         * Reads from the stream's current position up to its end or its active limit.
         */
        public static CurrentPassiveModeReply parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new CurrentPassiveModeReply().mergeFrom(input);
        }

        /**
         * Nested message pairing argumentsUsed (field 1) with replyGiven (field 2), each null when
         * absent.
         */
        public static final class PassiveSpactralRunning extends
                ExtendableMessageNano<PassiveSpactralRunning> {

            private static volatile PassiveSpactralRunning[] _emptyArray;

            public static PassiveSpactralRunning[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        // This second check under the shared lock makes every caller get the same
                        // empty array.
                        if (_emptyArray == null) {
                            _emptyArray = new PassiveSpactralRunning[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // optional StartSpectralArg argumentsUsed = 1;
            public StartSpectralArgOuterClass.StartSpectralArg argumentsUsed;

            // optional StartSpectralReply replyGiven = 2;
            public StartSpectralReplyOuterClass.StartSpectralReply replyGiven;

            public PassiveSpactralRunning() {
                clear();
            }

            /**
             * Returns this so that an instance can be cleared and refilled in one chained call.
             */
            public PassiveSpactralRunning clear() {
                argumentsUsed = null;
                replyGiven = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * argumentsUsed is written before replyGiven, following field numbers 1 and 2,
             * followed by any stored unknown fields.
             */
            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output) throws IOException {
                if (this.argumentsUsed != null) {
                    output.writeMessage(1, this.argumentsUsed);
                }
                if (this.replyGiven != null) {
                    output.writeMessage(2, this.replyGiven);
                }
                super.writeTo(output);
            }

            /**
             * Counts the same non-null fields that writeTo emits, on top of the unknown-field
             * bytes from the base class.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.argumentsUsed != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.argumentsUsed);
                }
                if (this.replyGiven != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.replyGiven);
                }
                return size;
            }

            @Override
            public PassiveSpactralRunning mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited. Repeated
                // occurrences merge into the existing nested objects.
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
                            if (this.argumentsUsed == null) {
                                this.argumentsUsed = new StartSpectralArgOuterClass.StartSpectralArg();
                            }
                            input.readMessage(this.argumentsUsed);
                            break;
                        }
                        case 18: {
                            if (this.replyGiven == null) {
                                this.replyGiven = new StartSpectralReplyOuterClass.StartSpectralReply();
                            }
                            input.readMessage(this.replyGiven);
                            break;
                        }
                    }
                }
            }

            /**
             * Builds a new instance from the whole byte array.
             */
            public static PassiveSpactralRunning parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PassiveSpactralRunning(), data);
            }

            public static PassiveSpactralRunning parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new PassiveSpactralRunning().mergeFrom(input);
            }
        }
    }
}
