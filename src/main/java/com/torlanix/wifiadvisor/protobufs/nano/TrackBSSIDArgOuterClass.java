/*
 * Holds the nano protobuf message TrackBSSIDArg and converts it to and from wire bytes; it bundles
 * a full scan result, a lite scan result, a nested BSSIDTrackingThresholds message and an unsigned
 * seed. Both message classes follow the same cycle. The constructor calls clear, which sets fields
 * to null and cachedSize to -1. computeSerializedSize and writeTo walk the fields with the same
 * field numbers and encodings. mergeFrom reads tags until the input ends. The outer message writes
 * and reads its nested messages through writeMessage and readMessage, which call those messages'
 * own methods, so a nested message's length prefix comes from its computeSerializedSize and must
 * match what its writeTo emits.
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
 * Acts as a container; classes declared inside an interface are implicitly public and static.
 */
public interface TrackBSSIDArgOuterClass {

    public static final class TrackBSSIDArg extends ExtendableMessageNano<TrackBSSIDArg> {

        /**
         * Shared zero-length array, created at most once; volatile so that a thread which skips
         * the lock in emptyArray still sees a fully built array.
         */
        private static volatile TrackBSSIDArg[] _emptyArray;

        /**
         * Double-checked locking: the outer null test avoids taking the shared InternalNano lock
         * after the first call, and the inner test stops two racing threads from each creating an
         * array. Every caller receives the same instance, which can be shared because a
         * zero-length array holds no elements.
         */
        public static TrackBSSIDArg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrackBSSIDArg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Each field stays null until it is set or parsed; null means the field is absent and is
         * left out of both writeTo and computeSerializedSize.
         */
        public BSSIDScanResultOuterClass.BSSIDScanResult bssidScanResult;
        public BSSIDScanResultLiteOuterClass.BSSIDScanResultLite bssidScanResultLite;
        public TrackBSSIDArgOuterClass.TrackBSSIDArg.BSSIDTrackingThresholds bssidTrackingThresholds;
        public Integer resultIterationSeed;

        public TrackBSSIDArg() {
            clear();
        }

        /**
         * Returns this so calls can chain. Setting cachedSize to -1 marks the size as not
         * computed, so a later size query recomputes it rather than reusing a value from before
         * the reset; nulling unknownFieldData drops fields kept from earlier parses.
         */
        public TrackBSSIDArg clear() {
            bssidScanResult = null;
            bssidScanResultLite = null;
            bssidTrackingThresholds = null;
            resultIterationSeed = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Field numbers and encodings here must match computeSerializedSize and the tags in
            // mergeFrom; any difference makes the length prefix written by an enclosing message
            // disagree with the bytes actually written.
            if (bssidScanResult != null) {
                output.writeMessage(1, bssidScanResult);
            }
            if (bssidScanResultLite != null) {
                output.writeMessage(2, bssidScanResultLite);
            }
            if (bssidTrackingThresholds != null) {
                output.writeMessage(3, bssidTrackingThresholds);
            }
            if (resultIterationSeed != null) {
                output.writeUInt32(4, resultIterationSeed);
            }
            // Appends the unknown fields kept by storeUnknownField, plus any extensions, after the
            // known fields, so fields this class does not recognise survive a parse followed by a
            // write.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the parent's size, which covers unknown fields and extensions, then adds
            // tag plus payload for each non-null field; for a nested message, computeMessageSize
            // also counts its length prefix.
            int size = super.computeSerializedSize();
            if (bssidScanResult != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, bssidScanResult);
            }
            if (bssidScanResultLite != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, bssidScanResultLite);
            }
            if (bssidTrackingThresholds != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, bssidTrackingThresholds);
            }
            if (resultIterationSeed != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, resultIterationSeed);
            }
            return size;
        }

        @Override
        public TrackBSSIDArgOuterClass.TrackBSSIDArg mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag packs field number and wire type as (field << 3) | type. 10 is field 1
                // length-delimited (1 << 3 | 2), 18 is field 2, 26 is field 3, and 32 is field 4
                // as a varint (4 << 3 | 0). readTag returns 0 when the input is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing instance is reused, so a second occurrence of field 1 merges
                        // into the first rather than replacing it; for the scalar seed, the last
                        // value read wins.
                        if (bssidScanResult == null) {
                            bssidScanResult = new BSSIDScanResultOuterClass.BSSIDScanResult();
                        }
                        input.readMessage(bssidScanResult);
                        break;
                    }
                    case 18: {
                        if (bssidScanResultLite == null) {
                            bssidScanResultLite = new BSSIDScanResultLiteOuterClass.BSSIDScanResultLite();
                        }
                        input.readMessage(bssidScanResultLite);
                        break;
                    }
                    case 26: {
                        if (bssidTrackingThresholds == null) {
                            bssidTrackingThresholds = new TrackBSSIDArgOuterClass.TrackBSSIDArg.BSSIDTrackingThresholds();
                        }
                        input.readMessage(bssidTrackingThresholds);
                        break;
                    }
                    case 32: {
                        resultIterationSeed = input.readUInt32();
                        break;
                    }
                    default: {
                        // Unrecognised tags are stored so they can be written back out; a false
                        // result ends this message's parse and returns the fields read so far.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static TrackBSSIDArgOuterClass.TrackBSSIDArg parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance; malformed data surfaces as
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new TrackBSSIDArgOuterClass.TrackBSSIDArg(), data);
        }

        public static TrackBSSIDArgOuterClass.TrackBSSIDArg parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new TrackBSSIDArgOuterClass.TrackBSSIDArg().mergeFrom(input);
        }

        /**
         * Nested threshold message. The RSSI, noise and both warning thresholds use signed zigzag
         * (sint32) encoding; SNR, utilisation percent and the channel counts use unsigned varints.
         */
        public static final class BSSIDTrackingThresholds extends ExtendableMessageNano<BSSIDTrackingThresholds> {

            private static volatile BSSIDTrackingThresholds[] _emptyArray;

            public static BSSIDTrackingThresholds[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new BSSIDTrackingThresholds[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Declaration order differs from wire order. writeTo sends rssiThreshold as field 1,
             * noiseThreshold as field 2, rssiWarnThreshold as field 15 and
             * averagedUtilizationPercentWarningThreshold as field 16.
             */
            public Integer rssiThreshold;
            public Integer rssiWarnThreshold;
            public Integer noiseThreshold;
            public Integer sNRThreshold;
            public Integer averagedUtilizationPercentThreshold;
            public Integer averagedUtilizationPercentWarningThreshold;
            public Integer coChannelBSSIDCountThreshold;
            public Integer coChannelSTACountThreshold;
            public Integer coChannelLegacyCombinedBSSIDSTACountThreshold;
            public Integer adjChannelBSSIDCountThreshold;
            public Integer adjChannelSTACountThreshold;
            public Integer adjChannelLegacyCombinedBSSIDSTACountThreshold;

            public BSSIDTrackingThresholds() {
                clear();
            }

            public BSSIDTrackingThresholds clear() {
                rssiThreshold = null;
                rssiWarnThreshold = null;
                noiseThreshold = null;
                sNRThreshold = null;
                averagedUtilizationPercentThreshold = null;
                averagedUtilizationPercentWarningThreshold = null;
                coChannelBSSIDCountThreshold = null;
                coChannelSTACountThreshold = null;
                coChannelLegacyCombinedBSSIDSTACountThreshold = null;
                adjChannelBSSIDCountThreshold = null;
                adjChannelSTACountThreshold = null;
                adjChannelLegacyCombinedBSSIDSTACountThreshold = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // The fields numbered 1 through 14 are written with no null check, so each of
                // those ten Integer fields must be set before writeTo or computeSerializedSize
                // runs; unboxing a null Integer throws NullPointerException. Only fields 15 and 16
                // may be left null.
                output.writeSInt32(1, rssiThreshold);
                output.writeSInt32(2, noiseThreshold);
                output.writeUInt32(3, sNRThreshold);
                output.writeUInt32(4, coChannelBSSIDCountThreshold);
                output.writeUInt32(5, adjChannelBSSIDCountThreshold);
                output.writeUInt32(9, averagedUtilizationPercentThreshold);
                output.writeUInt32(10, coChannelSTACountThreshold);
                output.writeUInt32(11, adjChannelSTACountThreshold);
                output.writeUInt32(13, coChannelLegacyCombinedBSSIDSTACountThreshold);
                output.writeUInt32(14, adjChannelLegacyCombinedBSSIDSTACountThreshold);
                // The two warning thresholds are the only ones skipped when null, matching the two
                // checks in computeSerializedSize.
                if (rssiWarnThreshold != null) {
                    output.writeSInt32(15, rssiWarnThreshold);
                }
                if (averagedUtilizationPercentWarningThreshold != null) {
                    output.writeSInt32(16, averagedUtilizationPercentWarningThreshold);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Each term mirrors one writeTo call with the same field number and encoding. For
                // example, rssiThreshold = -70 zigzags to 139, a two-byte varint, plus one tag
                // byte, for 3 bytes.
                size += CodedOutputByteBufferNano.computeSInt32Size(
                        1, rssiThreshold);
                size += CodedOutputByteBufferNano.computeSInt32Size(
                        2, noiseThreshold);
                size += CodedOutputByteBufferNano.computeUInt32Size(
                        3, sNRThreshold);
                size += CodedOutputByteBufferNano.computeUInt32Size(
                        4, coChannelBSSIDCountThreshold);
                size += CodedOutputByteBufferNano.computeUInt32Size(
                        5, adjChannelBSSIDCountThreshold);
                size += CodedOutputByteBufferNano.computeUInt32Size(
                        9, averagedUtilizationPercentThreshold);
                size += CodedOutputByteBufferNano.computeUInt32Size(
                        10, coChannelSTACountThreshold);
                size += CodedOutputByteBufferNano.computeUInt32Size(
                        11, adjChannelSTACountThreshold);
                size += CodedOutputByteBufferNano.computeUInt32Size(
                        13, coChannelLegacyCombinedBSSIDSTACountThreshold);
                size += CodedOutputByteBufferNano.computeUInt32Size(
                        14, adjChannelLegacyCombinedBSSIDSTACountThreshold);
                if (rssiWarnThreshold != null) {
                    size += CodedOutputByteBufferNano.computeSInt32Size(
                            15, rssiWarnThreshold);
                }
                if (averagedUtilizationPercentWarningThreshold != null) {
                    // Field 16 needs a two-byte tag because 16 << 3 = 128 exceeds the 127 a
                    // one-byte varint can hold; computeSInt32Size derives this from the field
                    // number.
                    size += CodedOutputByteBufferNano.computeSInt32Size(
                            16, averagedUtilizationPercentWarningThreshold);
                }
                return size;
            }

            @Override
            public TrackBSSIDArgOuterClass.TrackBSSIDArg.BSSIDTrackingThresholds mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    // Every field here has wire type 0, so each tag is field << 3: 8 is field 1,
                    // 72 is field 9 and 128 is field 16. readSInt32 reverses the zigzag mapping
                    // for fields 1, 2, 15 and 16; the others are read as unsigned. A repeated
                    // field keeps its last value.
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            rssiThreshold = input.readSInt32();
                            break;
                        }
                        case 16: {
                            noiseThreshold = input.readSInt32();
                            break;
                        }
                        case 24: {
                            sNRThreshold = input.readUInt32();
                            break;
                        }
                        case 32: {
                            coChannelBSSIDCountThreshold = input.readUInt32();
                            break;
                        }
                        case 40: {
                            adjChannelBSSIDCountThreshold = input.readUInt32();
                            break;
                        }
                        case 72: {
                            averagedUtilizationPercentThreshold = input.readUInt32();
                            break;
                        }
                        case 80: {
                            coChannelSTACountThreshold = input.readUInt32();
                            break;
                        }
                        case 88: {
                            adjChannelSTACountThreshold = input.readUInt32();
                            break;
                        }
                        case 104: {
                            coChannelLegacyCombinedBSSIDSTACountThreshold = input.readUInt32();
                            break;
                        }
                        case 112: {
                            adjChannelLegacyCombinedBSSIDSTACountThreshold = input.readUInt32();
                            break;
                        }
                        case 120: {
                            rssiWarnThreshold = input.readSInt32();
                            break;
                        }
                        case 128: {
                            averagedUtilizationPercentWarningThreshold = input.readSInt32();
                            break;
                        }
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            public static TrackBSSIDArgOuterClass.TrackBSSIDArg.BSSIDTrackingThresholds parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                // Builds a new thresholds message from a complete byte array, throwing
                // InvalidProtocolBufferNanoException on malformed input.
                return MessageNano.mergeFrom(
                        new TrackBSSIDArgOuterClass.TrackBSSIDArg.BSSIDTrackingThresholds(), data);
            }

            public static TrackBSSIDArgOuterClass.TrackBSSIDArg.BSSIDTrackingThresholds parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new TrackBSSIDArgOuterClass.TrackBSSIDArg.BSSIDTrackingThresholds().mergeFrom(input);
            }
        }
    }
}
