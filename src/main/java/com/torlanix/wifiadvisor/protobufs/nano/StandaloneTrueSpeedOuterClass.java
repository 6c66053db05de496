/*
 * Defines the lite protocol buffer message classes for a standalone speed test: the live test
 * state, real-time throughput, the final measurement result, configuration feedback, configuration
 * validation, the configuration itself and the reply to a start request. Every class uses the same
 * cycle: the constructor calls clear(), parseFrom builds a fresh instance and feeds it to
 * mergeFrom, and writeTo and computeSerializedSize must visit the same fields in the same order so
 * the cached size matches the bytes written. The state message nests the configuration, feedback,
 * throughput and result messages, and the result in turn nests configuration, feedback and types
 * from the sibling outer classes. The only static state is one lazily built empty array per class,
 * each set up under the library's shared init lock.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Serves purely as a namespace: it declares no methods of its own and groups the nested message
 * classes so callers refer to them as StandaloneTrueSpeedOuterClass.X.
 */
public interface StandaloneTrueSpeedOuterClass {
    /**
     * Snapshot of a running test, including its progress counters and, when present, the
     * configuration, the feedback on that configuration, live throughput and the final result. Its
     * scalar fields are boxed so that null can mean "not set" and be left off the wire.
     */
    public static final class StandaloneTrueSpeedState extends
            ExtendableMessageNano<StandaloneTrueSpeedState> {

        /**
         * Holds the shared zero-length array handed out by emptyArray(); volatile so that once one
         * thread publishes it under the lock, other threads reading it without the lock see the
         * finished array.
         */
        private static volatile StandaloneTrueSpeedState[] _emptyArray;
        /**
         * Stored only when the wire value is 0 through 9; mergeFrom drops any other value and
         * leaves this field as it was.
         */
        public Integer state;
        public Integer waitQueuePosition;
        /**
         * stateMSremaining, statePercentComplete and stateMStotal are carried as unsigned 32-bit
         * varints (fields 10, 11 and 12) and are written only when non-null.
         */
        public Integer stateMSremaining;
        public Integer statePercentComplete;
        public Integer stateMStotal;
        public StandaloneTrueSpeedConfiguration config;
        public StandaloneTrueSpeedConfigurationFeedback configFeedback;
        public StandaloneTrueSpeedRealtimeThroughput realtimeThroughput;
        public StandaloneTrueSpeedMeasurementResult result;

        /**
         * Calling clear() here is what gives a new message its null fields, absent unknown data
         * and a cachedSize of -1.
         */
        public StandaloneTrueSpeedState() {
            this.clear();
        }

        /**
         * Double-checked lazy init: the unlocked null test avoids taking the lock after the first
         * call, and the second test inside the lock keeps two racing threads from each creating an
         * array. Every caller then gets the same zero-length instance.
         */
        public static StandaloneTrueSpeedState[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StandaloneTrueSpeedState[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses a complete byte array into a new instance; malformed input surfaces as
         * InvalidProtocolBufferNanoException instead of a half-filled object being returned.
         */
        public static StandaloneTrueSpeedState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StandaloneTrueSpeedState(), data);
        }

        /**
         * Reads from a stream the caller has already positioned, stopping at end of input or at
         * the current pushed limit, since mergeFrom returns when readTag yields 0.
         */
        public static StandaloneTrueSpeedState parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StandaloneTrueSpeedState().mergeFrom(input);
        }

        /**
         * Resets every field to "absent" and returns this so calls can be chained. Setting
         * cachedSize to -1 marks the serialized size as unknown, so the next size query recomputes
         * it rather than reusing a stale figure.
         */
        public StandaloneTrueSpeedState clear() {

            this.state = null;
            this.waitQueuePosition = null;
            this.stateMSremaining = null;
            this.statePercentComplete = null;
            this.stateMStotal = null;
            this.config = null;
            this.configFeedback = null;
            this.realtimeThroughput = null;
            this.result = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the set fields in ascending field-number order (1, 3, 4, 5, 6, 10, 11, 12, 20),
         * which is not the order the fields are declared in. Any field added here must also be
         * added to computeSerializedSize with the same condition, or the length prefix a parent
         * message writes will not match the bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            // state is written with no null check, so it must be set before writeTo or
            // computeSerializedSize runs; a null Integer here would fail when unboxed.
            output.writeInt32(1, this.state);

            if (this.configFeedback != null) {
                output.writeMessage(3, this.configFeedback);
            }

            if (this.realtimeThroughput != null) {
                output.writeMessage(4, this.realtimeThroughput);
            }

            if (this.result != null) {
                output.writeMessage(5, this.result);
            }

            if (this.config != null) {
                output.writeMessage(6, this.config);
            }

            if (this.stateMSremaining != null) {
                output.writeUInt32(10, this.stateMSremaining);
            }

            if (this.statePercentComplete != null) {
                output.writeUInt32(11, this.statePercentComplete);
            }

            if (this.stateMStotal != null) {
                output.writeUInt32(12, this.stateMStotal);
            }

            if (this.waitQueuePosition != null) {
                output.writeUInt32(20, this.waitQueuePosition);
            }

            // The superclass appends any unknown fields and extensions kept from parsing, so data
            // this class does not model survives a parse and re-write round trip.
            super.writeTo(output);
        }

        /**
         * Starts from the superclass size, which covers unknown fields and extensions, and then
         * adds each field under the same null checks writeTo uses. For example, with only state =
         * 2 set, field 1 costs one tag byte plus one value byte, giving 2.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.state);
            if (this.configFeedback != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.configFeedback);
            }

            if (this.realtimeThroughput != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.realtimeThroughput);
            }

            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.result);
            }

            if (this.config != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.config);
            }

            if (this.stateMSremaining != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(10, this.stateMSremaining);
            }

            if (this.statePercentComplete != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(11, this.statePercentComplete);
            }

            if (this.stateMStotal != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(12, this.stateMStotal);
            }

            if (this.waitQueuePosition != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(20, this.waitQueuePosition);
            }

            return size;
        }

        /**
         * Loops over tags until the end of input. A tag is (field number << 3) | wire type, so 8
         * is field 1 as a varint, 26 is field 3 length-delimited and 160 is field 20 as a varint.
         * If a scalar appears more than once, the last value wins; if a nested message appears
         * more than once, the occurrences merge into the same object.
         */
        @Override
        public StandaloneTrueSpeedState mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                // readTag returns 0 at the end of the buffer or at a pushed limit, and that 0 is
                // the loop's normal exit.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Field 1 is an enumeration: a value such as 4 is boxed and stored, while 12
                    // is read and thrown away, since the default branch continues without storing
                    // it as an unknown field.
                    case 8:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                this.state = Integer.valueOf(value);
                                // This continue belongs to the outer while loop rather than the
                                // inner switch, so control goes straight to the next tag.
                                continue;
                            default:
                                continue;
                        }
                    // Reuses an existing configFeedback instead of replacing it, so two
                    // occurrences of field 3 combine their contents, as the protobuf merge rules
                    // require for embedded messages.
                    case 26:
                        if (this.configFeedback == null) {
                            this.configFeedback = new StandaloneTrueSpeedConfigurationFeedback();
                        }

                        input.readMessage(this.configFeedback);
                        break;
                    case 34:
                        if (this.realtimeThroughput == null) {
                            this.realtimeThroughput = new StandaloneTrueSpeedRealtimeThroughput();
                        }

                        input.readMessage(this.realtimeThroughput);
                        break;
                    case 42:
                        if (this.result == null) {
                            this.result = new StandaloneTrueSpeedMeasurementResult();
                        }

                        input.readMessage(this.result);
                        break;
                    case 50:
                        if (this.config == null) {
                            this.config = new StandaloneTrueSpeedConfiguration();
                        }

                        input.readMessage(this.config);
                        break;
                    // Tag 80 is field 10 as a varint. Because the value is read as unsigned, a
                    // number above Integer.MAX_VALUE arrives as a negative int.
                    case 80:
                        this.stateMSremaining = input.readUInt32();
                        break;
                    case 88:
                        this.statePercentComplete = input.readUInt32();
                        break;
                    case 96:
                        this.stateMStotal = input.readUInt32();
                        break;
                    // Field 20 needs a two-byte tag, because 20 << 3 = 160 is larger than the 127
                    // that fits in a single varint byte.
                    case 160:
                        this.waitQueuePosition = input.readUInt32();
                        break;
                    // Any tag not listed is passed to storeUnknownField, which keeps the field's
                    // bytes in unknownFieldData for writeTo to re-emit. It returns false only for
                    // a tag that closes a group, and that ends parsing.
                    default:
                        if (!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }


    /**
     * Live throughput sample: whether the upload direction is running, plus average, peak and
     * ideal rates held as unsigned 32-bit values.
     */
    public static final class StandaloneTrueSpeedRealtimeThroughput extends
            ExtendableMessageNano<StandaloneTrueSpeedRealtimeThroughput> {

        private static volatile StandaloneTrueSpeedRealtimeThroughput[] _emptyArray;
        public Boolean uploading;
        public Integer averagebps;
        public Integer peakbps;
        public Integer idealbps;

        public StandaloneTrueSpeedRealtimeThroughput() {
            this.clear();
        }

        public static StandaloneTrueSpeedRealtimeThroughput[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StandaloneTrueSpeedRealtimeThroughput[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static StandaloneTrueSpeedRealtimeThroughput parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StandaloneTrueSpeedRealtimeThroughput(), data);
        }

        public static StandaloneTrueSpeedRealtimeThroughput parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new StandaloneTrueSpeedRealtimeThroughput().mergeFrom(input);
        }

        public StandaloneTrueSpeedRealtimeThroughput clear() {

            this.uploading = null;
            this.averagebps = null;
            this.peakbps = null;
            this.idealbps = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            // All four fields are written with no null check, so each one must be set before
            // writeTo or computeSerializedSize runs, because a null would fail when unboxed. For
            // that reason clear() alone does not leave this message ready to serialize.
            output.writeBool(1, this.uploading);
            output.writeUInt32(2, this.averagebps);
            output.writeUInt32(3, this.peakbps);
            output.writeUInt32(4, this.idealbps);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A bool field always costs two bytes here: one tag byte plus one value byte.
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.uploading);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.averagebps);
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.peakbps);
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.idealbps);
            return size;
        }

        @Override
        public StandaloneTrueSpeedRealtimeThroughput mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 16, 24 and 32 are fields 1 to 4 as varints. A repeated field simply
                    // overwrites the earlier value.
                    case 8:
                        this.uploading = input.readBool();
                        break;
                    case 16:
                        this.averagebps = input.readUInt32();
                        break;
                    case 24:
                        this.peakbps = input.readUInt32();
                        break;
                    case 32:
                        this.idealbps = input.readUInt32();
                        break;
                    default:
                        if (!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }


    /**
     * Final outcome of one test: the configuration used and the feedback on it, completion and
     * failure codes, identifiers, server endpoint, segment size and round-trip time, per-direction
     * results, physical-layer statistics and a list of analysis entries.
     */
    public static final class StandaloneTrueSpeedMeasurementResult extends
            ExtendableMessageNano<StandaloneTrueSpeedMeasurementResult> {

        private static volatile StandaloneTrueSpeedMeasurementResult[] _emptyArray;
        public StandaloneTrueSpeedConfiguration configuration;
        public StandaloneTrueSpeedConfigurationFeedback configFeedback;
        public Integer completionCode;
        public Integer failureReason;
        public String testID;
        public String dataID;
        public String serverIP;
        public Integer serverPort;
        public Integer mSS;
        public Double rTT;
        public StandaloneTrueSpeedTypesOuterClass.DirectionalTestResult uploadResult;
        public StandaloneTrueSpeedTypesOuterClass.DirectionalTestResult downloadResult;
        public StandaloneTrueSpeedTypesOuterClass.Layer2PhyStatistics phyStatistics;
        public StandaloneTrueSpeedTypesOuterClass.Layer2PhyStatistics phyStatisticsDuringStreams;
        /**
         * Repeated field 30. clear() sets it to the shared empty array rather than null, so
         * readers can take .length without a null check, and mergeFrom grows it by allocating a
         * new array and copying, never by changing the shared instance.
         */
        public StandaloneTrueSpeedAnalysisOuterClass.StandaloneTrueSpeedAnalysisEntry[] analysisEntries;

        public StandaloneTrueSpeedMeasurementResult() {
            this.clear();
        }

        public static StandaloneTrueSpeedMeasurementResult[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StandaloneTrueSpeedMeasurementResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static StandaloneTrueSpeedMeasurementResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StandaloneTrueSpeedMeasurementResult(), data);
        }

        public static StandaloneTrueSpeedMeasurementResult parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new StandaloneTrueSpeedMeasurementResult().mergeFrom(input);
        }

        /**
         * Only analysisEntries gets a non-null default here; every other field goes back to null,
         * meaning absent.
         */
        public StandaloneTrueSpeedMeasurementResult clear() {

            this.configuration = null;
            this.configFeedback = null;
            this.completionCode = null;
            this.failureReason = null;
            this.testID = null;
            this.dataID = null;
            this.serverIP = null;
            this.serverPort = null;
            this.mSS = null;
            this.rTT = null;
            this.uploadResult = null;
            this.downloadResult = null;
            this.phyStatistics = null;
            this.phyStatisticsDuringStreams = null;
            this.analysisEntries = StandaloneTrueSpeedAnalysisOuterClass.StandaloneTrueSpeedAnalysisEntry.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (this.configuration != null) {
                output.writeMessage(1, this.configuration);
            }

            if (this.configFeedback != null) {
                output.writeMessage(2, this.configFeedback);
            }

            // completionCode is written with no null check, so it has to be set before
            // serializing, while failureReason right below is optional.
            output.writeInt32(3, this.completionCode);
            if (this.failureReason != null) {
                output.writeInt32(4, this.failureReason);
            }

            if (this.testID != null) {
                output.writeString(5, this.testID);
            }

            if (this.serverIP != null) {
                output.writeString(6, this.serverIP);
            }

            if (this.serverPort != null) {
                output.writeUInt32(7, this.serverPort);
            }

            if (this.mSS != null) {
                output.writeUInt32(8, this.mSS);
            }

            // rTT goes out as a fixed 8-byte double, tag 73 (field 9, wire type 1), so its size
            // never depends on the value.
            if (this.rTT != null) {
                output.writeDouble(9, this.rTT);
            }

            if (this.uploadResult != null) {
                output.writeMessage(10, this.uploadResult);
            }

            if (this.downloadResult != null) {
                output.writeMessage(11, this.downloadResult);
            }

            // dataID is field 12, so it follows downloadResult (field 11) on the wire even though
            // it is declared earlier in the class.
            if (this.dataID != null) {
                output.writeString(12, this.dataID);
            }

            if (this.phyStatistics != null) {
                output.writeMessage(20, this.phyStatistics);
            }

            if (this.phyStatisticsDuringStreams != null) {
                output.writeMessage(21, this.phyStatisticsDuringStreams);
            }

            // Each entry becomes its own field-30 record rather than one packed block. Null slots
            // are skipped, so an array of [a, null, b] produces two records, and
            // computeSerializedSize skips nulls the same way to keep the totals equal.
            if (this.analysisEntries != null && this.analysisEntries.length > 0) {
                for(int i = 0; i < this.analysisEntries.length; ++i) {
                    StandaloneTrueSpeedAnalysisOuterClass.StandaloneTrueSpeedAnalysisEntry element = this.analysisEntries[i];
                    if (element != null) {
                        output.writeMessage(30, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field by field with the same null checks. Adding a field to one method
         * and not the other would make the cached size disagree with the encoded bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.configuration != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.configuration);
            }

            if (this.configFeedback != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.configFeedback);
            }

            size += CodedOutputByteBufferNano.computeInt32Size(3, this.completionCode);
            if (this.failureReason != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.failureReason);
            }

            if (this.testID != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.testID);
            }

            if (this.serverIP != null) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.serverIP);
            }

            if (this.serverPort != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.serverPort);
            }

            if (this.mSS != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, this.mSS);
            }

            if (this.rTT != null) {
                size += CodedOutputByteBufferNano.computeDoubleSize(9, this.rTT);
            }

            if (this.uploadResult != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.uploadResult);
            }

            if (this.downloadResult != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.downloadResult);
            }

            if (this.dataID != null) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.dataID);
            }

            if (this.phyStatistics != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(20, this.phyStatistics);
            }

            if (this.phyStatisticsDuringStreams != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(21, this.phyStatisticsDuringStreams);
            }

            if (this.analysisEntries != null && this.analysisEntries.length > 0) {
                for(int i = 0; i < this.analysisEntries.length; ++i) {
                    StandaloneTrueSpeedAnalysisOuterClass.StandaloneTrueSpeedAnalysisEntry element = this.analysisEntries[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(30, element);
                    }
                }
            }

            return size;
        }

        @Override
        public StandaloneTrueSpeedMeasurementResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The inner loop does all the work and exits only through the return statements. The
            // outer loop is never reached after the first pass.
            while(true) {
                while(true) {
                    int tag = input.readTag();
                    int arrayLength;
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            if (this.configuration == null) {
                                this.configuration = new StandaloneTrueSpeedConfiguration();
                            }

                            input.readMessage(this.configuration);
                            break;
                        case 18:
                            if (this.configFeedback == null) {
                                this.configFeedback = new StandaloneTrueSpeedConfigurationFeedback();
                            }

                            input.readMessage(this.configFeedback);
                            break;
                        // Field 3: only 0 to 3 are stored. Any other value is read and dropped,
                        // and an earlier completionCode stays in place.
                        case 24:
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    this.completionCode = Integer.valueOf(value);
                                    break;
                            }
                            break;
                        // Field 4 accepts 0 to 6 and also 50, 51 and 52; a value such as 7 or 49
                        // is dropped. The variable value declared for the case above is reused
                        // here, because both cases sit in the same switch scope.
                        case 32:
                            value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 50:
                                case 51:
                                case 52:
                                    this.failureReason = Integer.valueOf(value);
                                    break;
                            }
                            break;
                        case 42:
                            this.testID = input.readString();
                            break;
                        case 50:
                            this.serverIP = input.readString();
                            break;
                        case 56:
                            this.serverPort = input.readUInt32();
                            break;
                        case 64:
                            this.mSS = input.readUInt32();
                            break;
                        // Tag 73 is field 9 with wire type 1, an 8-byte little-endian double.
                        case 73:
                            this.rTT = Double.valueOf(input.readDouble());
                            break;
                        case 82:
                            if (this.uploadResult == null) {
                                this.uploadResult = new StandaloneTrueSpeedTypesOuterClass.DirectionalTestResult();
                            }

                            input.readMessage(this.uploadResult);
                            break;
                        case 90:
                            if (this.downloadResult == null) {
                                this.downloadResult = new StandaloneTrueSpeedTypesOuterClass.DirectionalTestResult();
                            }

                            input.readMessage(this.downloadResult);
                            break;
                        case 98:
                            this.dataID = input.readString();
                            break;
                        // Tags 162 and 170 are fields 20 and 21, length-delimited, and each merges
                        // into any instance already present.
                        case 162:
                            if (this.phyStatistics == null) {
                                this.phyStatistics = new StandaloneTrueSpeedTypesOuterClass.Layer2PhyStatistics();
                            }

                            input.readMessage(this.phyStatistics);
                            break;
                        case 170:
                            if (this.phyStatisticsDuringStreams == null) {
                                this.phyStatisticsDuringStreams = new StandaloneTrueSpeedTypesOuterClass.Layer2PhyStatistics();
                            }

                            input.readMessage(this.phyStatisticsDuringStreams);
                            break;
                        // Field 30 handling: getRepeatedFieldArrayLength counts how many field-30
                        // records follow each other back to back, then rewinds to the first so
                        // they can be read in one batch. The count includes the record whose tag
                        // was just consumed.
                        case 242:
                            arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 242);
                            // New entries are appended after any already present. For example,
                            // with 2 existing entries and 3 consecutive records, newArray has
                            // length 5 and slots 0 and 1 are copied.
                            int i = this.analysisEntries == null ? 0 : this.analysisEntries.length;
                            StandaloneTrueSpeedAnalysisOuterClass.StandaloneTrueSpeedAnalysisEntry[] newArray = new StandaloneTrueSpeedAnalysisOuterClass.StandaloneTrueSpeedAnalysisEntry[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.analysisEntries, 0, newArray, 0, i);
                            }

                            // Reads every record except the last, consuming the next field-30 tag
                            // after each one. In the example, i = 2 and i = 3 each read a record
                            // and its following tag.
                            while(i < newArray.length - 1) {
                                newArray[i] = new StandaloneTrueSpeedAnalysisOuterClass.StandaloneTrueSpeedAnalysisEntry();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                ++i;
                            }

                            // The last record is read without consuming a tag afterwards, so the
                            // outer loop's readTag sees whatever field comes next. In the example
                            // this fills slot 4.
                            newArray[i] = new StandaloneTrueSpeedAnalysisOuterClass.StandaloneTrueSpeedAnalysisEntry();
                            input.readMessage(newArray[i]);
                            this.analysisEntries = newArray;
                            break;
                        default:
                            if (!this.storeUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }
        }
    }


    /**
     * Groups the feedback on a configuration into three optional parts, covering layer 2, layer 3
     * and the server, each written only when non-null.
     */
    public static final class StandaloneTrueSpeedConfigurationFeedback extends
            ExtendableMessageNano<StandaloneTrueSpeedConfigurationFeedback> {

        private static volatile StandaloneTrueSpeedConfigurationFeedback[] _emptyArray;
        public StandaloneTrueSpeedTypesOuterClass.Layer2Feedback layer2Feedback;
        public StandaloneTrueSpeedTypesOuterClass.Layer3Feedback layer3Feedback;
        public StandaloneTrueSpeedTypesOuterClass.TrueSpeedServerFeedback serverFeedback;

        public StandaloneTrueSpeedConfigurationFeedback() {
            this.clear();
        }

        public static StandaloneTrueSpeedConfigurationFeedback[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StandaloneTrueSpeedConfigurationFeedback[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static StandaloneTrueSpeedConfigurationFeedback parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StandaloneTrueSpeedConfigurationFeedback(), data);
        }

        public static StandaloneTrueSpeedConfigurationFeedback parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new StandaloneTrueSpeedConfigurationFeedback().mergeFrom(input);
        }

        public StandaloneTrueSpeedConfigurationFeedback clear() {

            this.layer2Feedback = null;
            this.layer3Feedback = null;
            this.serverFeedback = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (this.layer2Feedback != null) {
                output.writeMessage(1, this.layer2Feedback);
            }

            if (this.layer3Feedback != null) {
                output.writeMessage(2, this.layer3Feedback);
            }

            if (this.serverFeedback != null) {
                output.writeMessage(3, this.serverFeedback);
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.layer2Feedback != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.layer2Feedback);
            }

            if (this.layer3Feedback != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.layer3Feedback);
            }

            if (this.serverFeedback != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.serverFeedback);
            }

            return size;
        }

        /**
         * Fields 1 to 3 each arrive length-delimited (tags 10, 18, 26) and merge into an existing
         * sub-message when one is already present.
         */
        @Override
        public StandaloneTrueSpeedConfigurationFeedback mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.layer2Feedback == null) {
                            this.layer2Feedback = new StandaloneTrueSpeedTypesOuterClass.Layer2Feedback();
                        }

                        input.readMessage(this.layer2Feedback);
                        break;
                    case 18:
                        if (this.layer3Feedback == null) {
                            this.layer3Feedback = new StandaloneTrueSpeedTypesOuterClass.Layer3Feedback();
                        }

                        input.readMessage(this.layer3Feedback);
                        break;
                    case 26:
                        if (this.serverFeedback == null) {
                            this.serverFeedback = new StandaloneTrueSpeedTypesOuterClass.TrueSpeedServerFeedback();
                        }

                        input.readMessage(this.serverFeedback);
                        break;
                    default:
                        if (!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }


    /**
     * Result of checking a configuration: the configuration that was checked plus four lists of
     * failure codes, one per area (physical, data, server, profiles).
     */
    public static final class StandaloneTrueSpeedConfigurationValidation extends
            ExtendableMessageNano<StandaloneTrueSpeedConfigurationValidation> {

        private static volatile StandaloneTrueSpeedConfigurationValidation[] _emptyArray;
        public StandaloneTrueSpeedConfiguration currentConfig;
        /**
         * These four arrays are never null after clear(), which points them at the library's
         * shared empty int array. mergeFrom replaces them with new arrays rather than writing into
         * them.
         */
        public int[] physicalFailures;
        public int[] dataFailures;
        public int[] serverFailures;
        public int[] profilesFailures;

        public StandaloneTrueSpeedConfigurationValidation() {
            this.clear();
        }

        public static StandaloneTrueSpeedConfigurationValidation[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StandaloneTrueSpeedConfigurationValidation[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static StandaloneTrueSpeedConfigurationValidation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StandaloneTrueSpeedConfigurationValidation(), data);
        }

        public static StandaloneTrueSpeedConfigurationValidation parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new StandaloneTrueSpeedConfigurationValidation().mergeFrom(input);
        }

        /**
         * Resets the failure lists to the shared empty array, so a cleared message writes no
         * failure fields at all.
         */
        public StandaloneTrueSpeedConfigurationValidation clear() {

            this.currentConfig = null;
            this.physicalFailures = WireFormatNano.EMPTY_INT_ARRAY;
            this.dataFailures = WireFormatNano.EMPTY_INT_ARRAY;
            this.serverFailures = WireFormatNano.EMPTY_INT_ARRAY;
            this.profilesFailures = WireFormatNano.EMPTY_INT_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-empty failure list is written as one packed field: the tag, the byte length of
         * the values, then the bare varints. The length is summed first because it has to precede
         * the data.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int dataSize;
            int i;
            if (this.currentConfig != null) {
                output.writeMessage(1, this.currentConfig);
            }

            // Repeated enum fields are written in packed form.
            if (this.physicalFailures != null && this.physicalFailures.length > 0) {
                dataSize = 0;

                for(i = 0; i < this.physicalFailures.length; ++i) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.physicalFailures[i]);
                }

                // 82 is the tag for field 10 with wire type 2 (10 << 3 | 2). Likewise 90, 98 and
                // 106 below are fields 11, 12 and 13 in packed form.
                output.writeRawVarint32(82);
                output.writeRawVarint32(dataSize);

                for(i = 0; i < this.physicalFailures.length; ++i) {
                    output.writeRawVarint32(this.physicalFailures[i]);
                }
            }

            if (this.dataFailures != null && this.dataFailures.length > 0) {
                dataSize = 0;

                for(i = 0; i < this.dataFailures.length; ++i) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.dataFailures[i]);
                }

                output.writeRawVarint32(90);
                output.writeRawVarint32(dataSize);

                for(i = 0; i < this.dataFailures.length; ++i) {
                    output.writeRawVarint32(this.dataFailures[i]);
                }
            }

            if (this.serverFailures != null && this.serverFailures.length > 0) {
                dataSize = 0;

                for(i = 0; i < this.serverFailures.length; ++i) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.serverFailures[i]);
                }

                output.writeRawVarint32(98);
                output.writeRawVarint32(dataSize);

                for(i = 0; i < this.serverFailures.length; ++i) {
                    output.writeRawVarint32(this.serverFailures[i]);
                }
            }

            if (this.profilesFailures != null && this.profilesFailures.length > 0) {
                dataSize = 0;

                for(i = 0; i < this.profilesFailures.length; ++i) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.profilesFailures[i]);
                }

                output.writeRawVarint32(106);
                output.writeRawVarint32(dataSize);

                for(i = 0; i < this.profilesFailures.length; ++i) {
                    output.writeRawVarint32(this.profilesFailures[i]);
                }
            }

            super.writeTo(output);
        }

        /**
         * Each packed list adds its data bytes, one tag byte and the varint size of the length.
         * For example, physicalFailures [10, 20] gives dataSize 2 and a total of 2 + 1 + 1 = 4
         * bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int dataSize;
            if (this.currentConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.currentConfig);
            }

            if (this.physicalFailures != null && this.physicalFailures.length > 0) {
                dataSize = 0;

                for(int i = 0; i < this.physicalFailures.length; ++i) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.physicalFailures[i]);
                }

                size += dataSize;
                // The tag counts as a single byte because 82, 90, 98 and 106 are all below 128.
                size += 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }

            if (this.dataFailures != null && this.dataFailures.length > 0) {
                dataSize = 0;

                int i;
                for(i = 0; i < this.dataFailures.length; ++i) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.dataFailures[i]);
                }

                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }

            if (this.serverFailures != null && this.serverFailures.length > 0) {
                dataSize = 0;

                int i;
                for(i = 0; i < this.serverFailures.length; ++i) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.serverFailures[i]);
                }

                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }

            if (this.profilesFailures != null && this.profilesFailures.length > 0) {
                dataSize = 0;

                int i;
                for(i = 0; i < this.profilesFailures.length; ++i) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.profilesFailures[i]);
                }

                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }

            return size;
        }

        /**
         * Each failure list can arrive in two forms: one value per tag (tags 80, 88, 96, 104), or
         * packed as a length-delimited block (82, 90, 98, 106). Both forms append to the current
         * array, keep only the listed codes and drop unknown codes without storing them.
         */
        @Override
        public StandaloneTrueSpeedConfigurationValidation mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                int validCount;
                int value;
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.currentConfig == null) {
                            this.currentConfig = new StandaloneTrueSpeedConfiguration();
                        }

                        input.readMessage(this.currentConfig);
                        break;
                    // Unpacked field 10: the count includes the record just seen, so the first
                    // value is read directly and each later one first consumes its repeated tag.
                    case 80:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 80);
                        int[] validValues = new int[arrayLength];
                        validCount = 0;

                        for(int i = 0; i < arrayLength; ++i) {
                            if (i != 0) {
                                input.readTag();
                            }

                            value = input.readInt32();
                            // Physical failures allow 0 and 10 to 20; any other value is skipped,
                            // so validCount can end up smaller than arrayLength.
                            switch (value) {
                                case 0:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                case 19:
                                case 20:
                                    validValues[validCount++] = value;
                                default:
                                    break;
                            }
                        }

                        // Nothing changes when no valid value was read. For example, with existing
                        // [10] and incoming [0, 99, 12], validValues is [0, 12, 0] with validCount
                        // 2, and the result is [10, 0, 12].
                        if (validCount != 0) {
                            value = this.physicalFailures == null ? 0 : this.physicalFailures.length;
                            // The incoming array is used as is only when the list was empty and
                            // every value was kept; otherwise a trimmed copy is appended. Here
                            // value temporarily holds the existing length.
                            if (value == 0 && validCount == validValues.length) {
                                this.physicalFailures = validValues;
                            } else {
                                int[] newArray = new int[value + validCount];
                                if (value != 0) {
                                    System.arraycopy(this.physicalFailures, 0, newArray, 0, value);
                                }

                                System.arraycopy(validValues, 0, newArray, value, validCount);
                                this.physicalFailures = newArray;
                            }
                        }
                        break;
                    case 82:
                        // Packed form: count the known values first, then read them again.
                        int length = input.readRawVarint32();
                        // pushLimit caps reading at the packed block's length, so
                        // getBytesUntilLimit reaches 0 at the block's end instead of at the end of
                        // the buffer.
                        int limit = input.pushLimit(length);
                        validCount = 0;
                        // value now holds the stream position of the first packed byte, which is
                        // where the second pass starts again.
                        value = input.getPosition();

                        while(input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
                                case 0:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                case 19:
                                case 20:
                                    ++validCount;
                                default:
                                    break;
                            }
                        }

                        // Rewinding only when some value is valid avoids a second pass that would
                        // add nothing. For example, packed [11, 7, 20] counts 2, so the array
                        // grows by 2 and takes 11 and 20.
                        if (validCount != 0) {
                            input.rewindToPosition(value);
                            int i1 = this.physicalFailures == null ? 0 : this.physicalFailures.length;
                            int[] newArray = new int[i1 + validCount];
                            if (i1 != 0) {
                                System.arraycopy(this.physicalFailures, 0, newArray, 0, i1);
                            }

                            while(input.getBytesUntilLimit() > 0) {
                                // tag is reused here to hold each decoded value. That is harmless
                                // because the outer loop reads a fresh tag before it looks at tag
                                // again.
                                tag = input.readInt32();
                                switch (tag) {
                                    case 0:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                    case 18:
                                    case 19:
                                    case 20:
                                        newArray[i1++] = tag;
                                    default:
                                        break;
                                }
                            }

                            this.physicalFailures = newArray;
                        }

                        // Restores the enclosing limit whether or not the values were re-read, and
                        // reading resumes right after the packed block.
                        input.popLimit(limit);
                        break;
                    // Data-layer failures accept 0 to 6; the merge steps below are the same as for
                    // the physical list.
                    case 88:
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 88);
                        validValues = new int[arrayLength];
                        validCount = 0;

                        for(int i = 0; i < arrayLength; ++i) {
                            if (i != 0) {
                                input.readTag();
                            }

                            value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                    validValues[validCount++] = value;
                                default:
                                    break;
                            }
                        }

                        if (validCount != 0) {
                            value = this.dataFailures == null ? 0 : this.dataFailures.length;
                            if (value == 0 && validCount == validValues.length) {
                                this.dataFailures = validValues;
                            } else {
                                int[] newArray = new int[value + validCount];
                                if (value != 0) {
                                    System.arraycopy(this.dataFailures, 0, newArray, 0, value);
                                }

                                System.arraycopy(validValues, 0, newArray, value, validCount);
                                this.dataFailures = newArray;
                            }
                        }
                        break;
                    // Packed data failures use the same count, rewind and copy passes, with the 0
                    // to 6 filter.
                    case 90:
                        length = input.readRawVarint32();
                        limit = input.pushLimit(length);
                        validCount = 0;
                        value = input.getPosition();

                        while(input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                    ++validCount;
                                default:
                                    break;
                            }
                        }

                        if (validCount != 0) {
                            input.rewindToPosition(value);
                            int i1 = this.dataFailures == null ? 0 : this.dataFailures.length;
                            int[] newArray = new int[i1 + validCount];
                            if (i1 != 0) {
                                System.arraycopy(this.dataFailures, 0, newArray, 0, i1);
                            }

                            while(input.getBytesUntilLimit() > 0) {
                                tag = input.readInt32();
                                switch (tag) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                        newArray[i1++] = tag;
                                    default:
                                        break;
                                }
                            }

                            this.dataFailures = newArray;
                        }

                        input.popLimit(limit);
                        break;
                    // Server failures accept only 0 to 3.
                    case 96:
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 96);
                        validValues = new int[arrayLength];
                        validCount = 0;

                        for(int i = 0; i < arrayLength; ++i) {
                            if (i != 0) {
                                input.readTag();
                            }

                            value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    validValues[validCount++] = value;
                                default:
                                    break;
                            }
                        }

                        if (validCount != 0) {
                            value = this.serverFailures == null ? 0 : this.serverFailures.length;
                            if (value == 0 && validCount == validValues.length) {
                                this.serverFailures = validValues;
                            } else {
                                int[] newArray = new int[value + validCount];
                                if (value != 0) {
                                    System.arraycopy(this.serverFailures, 0, newArray, 0, value);
                                }

                                System.arraycopy(validValues, 0, newArray, value, validCount);
                                this.serverFailures = newArray;
                            }
                        }
                        break;
                    // Packed server failures are counted and copied with the 0 to 3 filter, and
                    // the limit is popped at the end.
                    case 98:
                        length = input.readRawVarint32();
                        limit = input.pushLimit(length);
                        validCount = 0;
                        value = input.getPosition();

                        while(input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    ++validCount;
                                default:
                                    break;
                            }
                        }

                        if (validCount != 0) {
                            input.rewindToPosition(value);
                            int i1 = this.serverFailures == null ? 0 : this.serverFailures.length;
                            int[] newArray = new int[i1 + validCount];
                            if (i1 != 0) {
                                System.arraycopy(this.serverFailures, 0, newArray, 0, i1);
                            }

                            while(input.getBytesUntilLimit() > 0) {
                                tag = input.readInt32();
                                switch (tag) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                        newArray[i1++] = tag;
                                    default:
                                        break;
                                }
                            }

                            this.serverFailures = newArray;
                        }

                        input.popLimit(limit);
                        break;
                    // Profile failures accept only 0 and 1, so an incoming [1, 2, 0] keeps two
                    // values.
                    case 104:
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 104);
                        validValues = new int[arrayLength];
                        validCount = 0;

                        for(int i = 0; i < arrayLength; ++i) {
                            if (i != 0) {
                                input.readTag();
                            }

                            value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                    validValues[validCount++] = value;
                                default:
                                    break;
                            }
                        }

                        if (validCount != 0) {
                            value = this.profilesFailures == null ? 0 : this.profilesFailures.length;
                            if (value == 0 && validCount == validValues.length) {
                                this.profilesFailures = validValues;
                            } else {
                                int[] newArray = new int[value + validCount];
                                if (value != 0) {
                                    System.arraycopy(this.profilesFailures, 0, newArray, 0, value);
                                }

                                System.arraycopy(validValues, 0, newArray, value, validCount);
                                this.profilesFailures = newArray;
                            }
                        }
                        break;
                    // Packed profile failures apply the same two passes with the 0 and 1 filter.
                    case 106:
                        length = input.readRawVarint32();
                        limit = input.pushLimit(length);
                        validCount = 0;
                        value = input.getPosition();

                        while(input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
                                case 0:
                                case 1:
                                    ++validCount;
                                default:
                                    break;
                            }
                        }

                        if (validCount != 0) {
                            input.rewindToPosition(value);
                            int i1 = this.profilesFailures == null ? 0 : this.profilesFailures.length;
                            int[] newArray = new int[i1 + validCount];
                            if (i1 != 0) {
                                System.arraycopy(this.profilesFailures, 0, newArray, 0, i1);
                            }

                            while(input.getBytesUntilLimit() > 0) {
                                tag = input.readInt32();
                                switch (tag) {
                                    case 0:
                                    case 1:
                                        newArray[i1++] = tag;
                                    default:
                                        break;
                                }
                            }

                            this.profilesFailures = newArray;
                        }

                        input.popLimit(limit);
                        break;
                    // Unlisted tags are kept as unknown field data. Only a tag that closes a group
                    // makes storeUnknownField return false and end the parse.
                    default:
                        if (!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }


    /**
     * Test configuration built from five optional parts: physical layer, data layer, server,
     * profile and test information. Each is written only when non-null, and all are
     * length-delimited fields 1 to 5.
     */
    public static final class StandaloneTrueSpeedConfiguration extends
            ExtendableMessageNano<StandaloneTrueSpeedConfiguration> {

        private static volatile StandaloneTrueSpeedConfiguration[] _emptyArray;
        public StandaloneTrueSpeedTypesOuterClass.PhysicalLayerConfiguration physicalConfig;
        public StandaloneTrueSpeedTypesOuterClass.DataLayerConfiguration dataConfig;
        public StandaloneTrueSpeedTypesOuterClass.TrueSpeedServerConfiguration serverConfiguration;
        public StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile profile;
        public StandaloneTrueSpeedTypesOuterClass.TrueSpeedTestInformation testInformation;

        public StandaloneTrueSpeedConfiguration() {
            this.clear();
        }

        public static StandaloneTrueSpeedConfiguration[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StandaloneTrueSpeedConfiguration[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static StandaloneTrueSpeedConfiguration parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StandaloneTrueSpeedConfiguration(), data);
        }

        public static StandaloneTrueSpeedConfiguration parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new StandaloneTrueSpeedConfiguration().mergeFrom(input);
        }

        public StandaloneTrueSpeedConfiguration clear() {

            this.physicalConfig = null;
            this.dataConfig = null;
            this.serverConfiguration = null;
            this.profile = null;
            this.testInformation = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (this.physicalConfig != null) {
                output.writeMessage(1, this.physicalConfig);
            }

            if (this.dataConfig != null) {
                output.writeMessage(2, this.dataConfig);
            }

            if (this.serverConfiguration != null) {
                output.writeMessage(3, this.serverConfiguration);
            }

            if (this.profile != null) {
                output.writeMessage(4, this.profile);
            }

            if (this.testInformation != null) {
                output.writeMessage(5, this.testInformation);
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.physicalConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.physicalConfig);
            }

            if (this.dataConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.dataConfig);
            }

            if (this.serverConfiguration != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.serverConfiguration);
            }

            if (this.profile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.profile);
            }

            if (this.testInformation != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.testInformation);
            }

            return size;
        }

        /**
         * Tags 10, 18, 26, 34 and 42 are fields 1 to 5, length-delimited; a part that appears more
         * than once merges into the same object.
         */
        @Override
        public StandaloneTrueSpeedConfiguration mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.physicalConfig == null) {
                            this.physicalConfig = new StandaloneTrueSpeedTypesOuterClass.PhysicalLayerConfiguration();
                        }

                        input.readMessage(this.physicalConfig);
                        break;
                    case 18:
                        if (this.dataConfig == null) {
                            this.dataConfig = new StandaloneTrueSpeedTypesOuterClass.DataLayerConfiguration();
                        }

                        input.readMessage(this.dataConfig);
                        break;
                    case 26:
                        if (this.serverConfiguration == null) {
                            this.serverConfiguration = new StandaloneTrueSpeedTypesOuterClass.TrueSpeedServerConfiguration();
                        }

                        input.readMessage(this.serverConfiguration);
                        break;
                    case 34:
                        if (this.profile == null) {
                            this.profile = new StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile();
                        }

                        input.readMessage(this.profile);
                        break;
                    case 42:
                        if (this.testInformation == null) {
                            this.testInformation = new StandaloneTrueSpeedTypesOuterClass.TrueSpeedTestInformation();
                        }

                        input.readMessage(this.testInformation);
                        break;
                    default:
                        if (!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }


    /**
     * Reply to a request to start a test, carrying one result code.
     */
    public static final class StartStandaloneTrueSpeedReply extends
            ExtendableMessageNano<StartStandaloneTrueSpeedReply> {

        private static volatile StartStandaloneTrueSpeedReply[] _emptyArray;
        public Integer startCode;

        public StartStandaloneTrueSpeedReply() {
            this.clear();
        }

        public static StartStandaloneTrueSpeedReply[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartStandaloneTrueSpeedReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static StartStandaloneTrueSpeedReply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartStandaloneTrueSpeedReply(), data);
        }

        public static StartStandaloneTrueSpeedReply parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new StartStandaloneTrueSpeedReply().mergeFrom(input);
        }

        public StartStandaloneTrueSpeedReply clear() {

            this.startCode = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            // startCode is written with no null check, so it must be set before serializing, since
            // a null here fails when unboxed.
            output.writeInt32(1, this.startCode);


            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.startCode);
            return size;
        }

        @Override
        public StartStandaloneTrueSpeedReply mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Only codes 0 to 5 are stored. For example, 3 becomes startCode while 6
                        // is read and dropped, and startCode keeps its earlier value or null.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                this.startCode = Integer.valueOf(value);
                                continue;
                            default:
                                continue;
                        }
                    default:
                        if (!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }
}
