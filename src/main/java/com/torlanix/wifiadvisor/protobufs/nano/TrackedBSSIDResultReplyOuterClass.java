/*
 * Protocol buffer nano messages that encode and decode a reply about one tracked BSSID. A
 * top-level message nests status, raw and text BSSID, properties, signal, channel metrics,
 * threshold flags, co-channel and adjacent-channel neighbours with their stations, and a
 * top-talker list; a standalone signal message and a wrapper around it sit beside it. Every class
 * follows the same cycle: clear() sets defaults, computeSerializedSize() must run before writeTo()
 * because a parent's writeMessage prefixes each child with the size cached by that call, and
 * mergeFrom() walks wire tags, merging nested messages, appending repeated values and overwriting
 * scalars. Enum-like fields drop out-of-range codes while reading. The Extension descriptors at
 * the top add fields in the numbering gaps of certain classes; their data passes through
 * unknown-field storage, which each class keeps and writes back through its superclass.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The interface works only as a namespace. Its constants and extension descriptors are implicitly
 * public static final and its nested classes are implicitly static, so callers reach them as
 * TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply and so on without creating any
 * instance.
 */
public interface TrackedBSSIDResultReplyOuterClass {

    public static final int NAME_FROM_OUI = 0;
    public static final int NAME_FROM_WPS = 1;

    /**
     * Each descriptor pairs a protobuf field type with a full wire tag, where tag = (field number
     * << 3) | wire type. Type 14 is the protobuf enum type and is read as a varint; 64L is (8 <<
     * 3) | 0, so this value travels in field 8 of TrackedBSSIDProperties, a number that class
     * never declares. Its mergeFrom therefore keeps field 8 through storeUnknownField, and
     * getExtension(manufacturerNameSource) decodes it from there as an Integer.
     */
    public static final Extension<TrackedBSSIDResultReply.TrackedBSSIDProperties, Integer> manufacturerNameSource =
            Extension.createPrimitiveTyped(14, Integer.class, 64L);
    /**
     * Type 13 is uint32, and 96L is (12 << 3) | 0, which is field 12 of
     * TrackedBSSIDChannelMetrics, in the gap between its declared fields 11 and 14. An extension
     * field number must not collide with a declared one, so any new declared field in that class
     * has to avoid 12.
     */
    public static final Extension<TrackedBSSIDResultReply.TrackedBSSIDChannelMetrics, Integer> unclampedAveragedUtilizationPercent =
            Extension.createPrimitiveTyped(13, Integer.class, 96L);
    /**
     * Type 11 is the message type, and 74L is (9 << 3) | 2, the length-delimited wire type used
     * for nested messages. It carries one TrackedBSSIDCoAdjBSSID in field 9 of TrackedBSSIDCoAdj,
     * between that class's list fields 7 and 8 and its utilization fields from 10 up; getExtension
     * parses the stored bytes into a TrackedBSSIDCoAdjBSSID on request.
     */
    public static final Extension<TrackedBSSIDResultReply.TrackedBSSIDCoAdj, TrackedBSSIDResultReply.TrackedBSSIDCoAdjBSSID> trackedBSSID =
            Extension.createMessageTyped(11, TrackedBSSIDResultReply.TrackedBSSIDCoAdjBSSID.class, 74L);
    /**
     * The three TrackedBSSIDCoAdjSTA extensions use tags 64L, 72L and 80L, that is fields 8, 9 and
     * 10 as varints. That class declares fields 1, 3, 4, 5, 7 and 11 to 14, so all three fall into
     * its unknown-field storage instead of a switch case.
     */
    public static final Extension<TrackedBSSIDResultReply.TrackedBSSIDCoAdjSTA, Integer> sTAmanufacturerNameSource =
            Extension.createPrimitiveTyped(14, Integer.class, 64L);
    public static final Extension<TrackedBSSIDResultReply.TrackedBSSIDCoAdjSTA, Integer> secondsSinceLastTXSeen =
            Extension.createPrimitiveTyped(13, Integer.class, 72L);
    public static final Extension<TrackedBSSIDResultReply.TrackedBSSIDCoAdjSTA, Integer> secondsSinceLastSeenInBSS =
            Extension.createPrimitiveTyped(13, Integer.class, 80L);
    /**
     * These reuse the field numbers 8, 9 and 10 of the station extensions above, which works
     * because each extension is bound to its own containing class. TrackedBSSIDCoAdjBSSID declares
     * 1 to 7 and 11 to 20, leaving 8 to 10 free between them.
     */
    public static final Extension<TrackedBSSIDResultReply.TrackedBSSIDCoAdjBSSID, Integer> bSSIDmanufacturerNameSource =
            Extension.createPrimitiveTyped(14, Integer.class, 64L);
    public static final Extension<TrackedBSSIDResultReply.TrackedBSSIDCoAdjBSSID, Integer> secondsSinceLastBeaconSeen =
            Extension.createPrimitiveTyped(13, Integer.class, 72L);
    public static final Extension<TrackedBSSIDResultReply.TrackedBSSIDCoAdjBSSID, Integer> secondsSinceLastBSSIDTrafficSeen =
            Extension.createPrimitiveTyped(13, Integer.class, 80L);
    /**
     * 72L is (9 << 3) | 0, field 9 of TrackedBSSIDTalker; that class declares 1 to 8 and 10 to 12,
     * so this value sits in the one gap between them.
     */
    public static final Extension<TrackedBSSIDResultReply.TrackedBSSIDTalker, Integer> talkerManufacturerNameSource =
            Extension.createPrimitiveTyped(14, Integer.class, 72L);

    /**
     * Top-level reply: one optional sub-message per aspect of the tracked BSSID, plus the BSSID as
     * raw bytes and as text. Null sub-messages are simply absent on the wire, so a sender can fill
     * only the parts it has.
     */
    public static final class TrackedBSSIDResultReply extends
            ExtendableMessageNano<TrackedBSSIDResultReply> {

        /**
         * volatile so that a thread passing the unsynchronized first null check also sees a fully
         * built array; the lock object is the shared InternalNano.LAZY_INIT_LOCK rather than a
         * per-class monitor.
         */
        private static volatile TrackedBSSIDResultReply[] _emptyArray;

        /**
         * Returns one shared zero-length array per class, created on first call by double-checked
         * locking; the second null test inside the lock stops two racing threads from each
         * allocating one. Sharing is harmless because a zero-length array has no slots anyone
         * could change.
         */
        public static TrackedBSSIDResultReply[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrackedBSSIDResultReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means absent: writeTo and computeSerializedSize skip it, and mergeFrom creates it
         * on the first field-1 record and merges any later field-1 records into that same
         * instance.
         */
        public TrackedBSSIDStatus trackedBSSIDStatus;

        // Raw bytes, non printable
        public byte[] bssid;
        // Printable
        public String stringifiedBSSID;

        // BSSID properties
        public TrackedBSSIDProperties trackedBSSIDProperties;

        // Signal information
        public TrackedBSSIDSignal trackedBSSIDSignal;

        // Channel metrics
        public TrackedBSSIDChannelMetrics trackedBSSIDChannelMetrics;

        // Threshold evaluation results
        public TrackedBSSIDThresholdResults trackedBSSIDThresholdResults;

        // Co-channel and adjacent-channel BSSIDs with their utilizations and stations
        public TrackedBSSIDCoAdj trackedBSSIDCoAdj;

        // Top talkers seen for the BSSID
        public TrackedBSSIDTopTalkers trackedBSSIDTopTalkers;

        /**
         * Running clear() here puts a new object in the same state as a reused one, so field
         * defaults are set in one place.
         */
        public TrackedBSSIDResultReply() {
            clear();
        }

        /**
         * Resets every field to its absent state and returns this, so one instance can be reused
         * as reply.clear().mergeFrom(input). Setting unknownFieldData to null discards both
         * unrecognized fields and extension values; cachedSize of -1 marks the size as unknown so
         * the next getSerializedSize recomputes it instead of returning a stale count.
         */
        public TrackedBSSIDResultReply clear() {
            trackedBSSIDStatus = null;

            bssid = null;

            stringifiedBSSID = null;

            trackedBSSIDProperties = null;

            trackedBSSIDSignal = null;

            trackedBSSIDChannelMetrics = null;

            trackedBSSIDThresholdResults = null;

            trackedBSSIDCoAdj = null;

            trackedBSSIDTopTalkers = null;

            unknownFieldData = null;

            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in ascending field-number order, 1 to 8 and then 10, followed by unknown
         * and extension fields from super.writeTo. The bytes written here must add up to
         * computeSerializedSize, because writeMessage uses a nested message's cached size as its
         * length prefix and a byte array from toByteArray is allocated at exactly that size.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (trackedBSSIDStatus != null) {
                output.writeMessage(1, trackedBSSIDStatus);
            }

            // bssid and stringifiedBSSID are written without a null check, so callers must set
            // both before serializing. An empty array still produces output: tag 18 and a zero
            // length, two bytes in all.
            output.writeBytes(2, bssid);


            if (trackedBSSIDProperties != null) {
                output.writeMessage(3, trackedBSSIDProperties);
            }

            if (trackedBSSIDSignal != null) {
                output.writeMessage(4, trackedBSSIDSignal);
            }

            if (trackedBSSIDChannelMetrics != null) {
                output.writeMessage(5, trackedBSSIDChannelMetrics);
            }

            if (trackedBSSIDThresholdResults != null) {
                output.writeMessage(6, trackedBSSIDThresholdResults);
            }
            if (trackedBSSIDCoAdj != null) {
                output.writeMessage(7, trackedBSSIDCoAdj);
            }
            if (trackedBSSIDTopTalkers != null) {
                output.writeMessage(8, trackedBSSIDTopTalkers);
            }
            // Field 9 is not declared in this class, so a field-9 record from a peer lands in the
            // default branch of mergeFrom and is preserved as unknown data.
            output.writeString(10, stringifiedBSSID);


            super.writeTo(output);
        }

        /**
         * Mirrors writeTo branch for branch; starting from super's total counts the unknown and
         * extension bytes. For each child, computeMessageSize calls its getSerializedSize, which
         * caches that child's size, the value writeMessage later reads for the length prefix, so
         * this method has to run before writeTo, as MessageNano.toByteArray arranges.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (trackedBSSIDStatus != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, trackedBSSIDStatus);
            }
            // For a six-byte MAC, computeBytesSize(2, bssid) is 1 tag byte plus 1 length byte plus
            // 6 data bytes, 8 in total.
            size += CodedOutputByteBufferNano.computeBytesSize(2, bssid);
            if (trackedBSSIDProperties != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, trackedBSSIDProperties);
            }
            if (trackedBSSIDSignal != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, trackedBSSIDSignal);
            }
            if (trackedBSSIDChannelMetrics != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, trackedBSSIDChannelMetrics);
            }
            if (trackedBSSIDThresholdResults != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, trackedBSSIDThresholdResults);
            }
            if (trackedBSSIDCoAdj != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, trackedBSSIDCoAdj);
            }
            if (trackedBSSIDTopTalkers != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, trackedBSSIDTopTalkers);
            }
            size += CodedOutputByteBufferNano.computeStringSize(10, stringifiedBSSID);

            return size;
        }

        @Override
        public TrackedBSSIDResultReply mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                switch (tag) {
                    case 0:// tag 0
                        return this;
                    case 10:// tag 1
                        // Creating the child only when null makes a second field-1 record merge
                        // into the existing status rather than replace it, which is protobuf's
                        // merge rule for singular messages; the same pattern repeats for fields 3
                        // to 8.
                        if (trackedBSSIDStatus == null) {
                            trackedBSSIDStatus = new TrackedBSSIDStatus();
                        }
                        input.readMessage(trackedBSSIDStatus);
                        break;
                    case 18:// tag 2
                        // A new byte array replaces any earlier one, so with two field-2 records
                        // the last one wins.
                        bssid = input.readBytes();
                        break;
                    case 26:// tag 3
                        if (trackedBSSIDProperties == null) {
                            trackedBSSIDProperties = new TrackedBSSIDProperties();
                        }
                        input.readMessage(trackedBSSIDProperties);
                        break;
                    case 34:// tag 4
                        if (trackedBSSIDSignal == null) {
                            trackedBSSIDSignal = new TrackedBSSIDSignal();
                        }
                        input.readMessage(trackedBSSIDSignal);
                        break;
                    case 42:// tag 5
                        if (trackedBSSIDChannelMetrics == null) {
                            trackedBSSIDChannelMetrics = new TrackedBSSIDChannelMetrics();
                        }
                        input.readMessage(trackedBSSIDChannelMetrics);
                        break;
                    case 50:// tag 6
                        if (trackedBSSIDThresholdResults == null) {
                            trackedBSSIDThresholdResults = new TrackedBSSIDThresholdResults();
                        }
                        input.readMessage(trackedBSSIDThresholdResults);
                        break;
                    case 58:// tag 7
                        if (trackedBSSIDCoAdj == null) {
                            trackedBSSIDCoAdj = new TrackedBSSIDCoAdj();
                        }
                        input.readMessage(trackedBSSIDCoAdj);
                        break;
                    case 66:// tag 8
                        if (trackedBSSIDTopTalkers == null) {
                            trackedBSSIDTopTalkers = new TrackedBSSIDTopTalkers();
                        }
                        input.readMessage(trackedBSSIDTopTalkers);
                        break;
                    case 82:// tag 10
                        stringifiedBSSID = input.readString();
                        break;
                    // Anything else, including extension fields, goes to unknownFieldData through
                    // storeUnknownField and is written back out by super.writeTo. It returns false
                    // on an end-group tag, which ends this message's fields, so parsing stops
                    // there.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
            return this;
        }

        /**
         * MessageNano.mergeFrom wraps the array in a CodedInputByteBufferNano and reports
         * truncated or malformed bytes as InvalidProtocolBufferNanoException.
         */
        public static TrackedBSSIDResultReply parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrackedBSSIDResultReply(), data);
        }

        /**
         * Starts from a fresh message and reads until the stream's end or its current limit, so a
         * caller can parse an embedded message by pushing a limit first.
         */
        public static TrackedBSSIDResultReply parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TrackedBSSIDResultReply().mergeFrom(input);
        }

        /**
         * A set of optional yes/no outcomes plus one security-type code. Each field is nullable so
         * a sender can report just the checks it ran, and null fields cost no bytes on the wire.
         */
        public static final class TrackedBSSIDThresholdResults extends
                ExtendableMessageNano<TrackedBSSIDThresholdResults> {
            private static volatile TrackedBSSIDThresholdResults[] _emptyArray;

            /**
             * The values mergeFrom keeps for bSSIDsecurityTypeNonOptimal; a field-21 value equal
             * to none of these three is dropped.
             */
            public static final int NO_SECURITY = 0;
            public static final int NON_SECURE = 1;
            public static final int SECURE = 2;

            public static TrackedBSSIDThresholdResults[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TrackedBSSIDThresholdResults[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Boolean rather than boolean so that null can mean the flag was not sent; writeTo
             * emits a flag only when it is non-null.
             */
            public Boolean exceededRSSIThreshold;
            public Boolean exceededRSSIWarnThreshold;
            public Boolean exceededNoiseThreshold;
            public Boolean exceededSNRThreshold;
            public Boolean exceededAveragedUtilizationPercentThreshold;
            public Boolean exceededAveragedUtilizationPercentWarningThreshold;
            public Boolean exceededCoChannelBSSIDCountThreshold;
            public Boolean exceededCoChannelSTACountThreshold;
            public Boolean exceededCoChannelLegacyCombinedBSSIDSTACountThreshold;
            public Boolean exceededAdjChannelBSSIDCountThreshold;
            public Boolean exceededAdjChannelSTACountThreshold;
            public Boolean exceededAdjChannelLegacyCombinedBSSIDSTACountThreshold;
            public Integer bSSIDsecurityTypeNonOptimal;
            public Boolean channelSettingNonOptimal;
            public Boolean bSSIDIsLegacy;
            public Boolean bSSIDLowMaxPHYRate;
            public TrackedBSSIDThresholdResults() {
                clear();
            }

            public TrackedBSSIDThresholdResults clear() {
                exceededRSSIThreshold = null;
                exceededRSSIWarnThreshold = null;
                exceededNoiseThreshold = null;
                exceededSNRThreshold = null;
                exceededAveragedUtilizationPercentThreshold = null;
                exceededAveragedUtilizationPercentWarningThreshold = null;
                exceededCoChannelBSSIDCountThreshold = null;
                exceededCoChannelSTACountThreshold = null;
                exceededCoChannelLegacyCombinedBSSIDSTACountThreshold = null;
                exceededAdjChannelBSSIDCountThreshold = null;
                exceededAdjChannelSTACountThreshold = null;
                exceededAdjChannelLegacyCombinedBSSIDSTACountThreshold = null;
                bSSIDsecurityTypeNonOptimal = null;
                channelSettingNonOptimal = null;
                bSSIDIsLegacy = null;
                bSSIDLowMaxPHYRate = null;

                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes in field-number order 10 to 26, not declaration order; field 18 has no
             * member. Every field is guarded, so an all-null object writes nothing beyond unknown
             * and extension data. A bool costs two bytes for fields 10 to 15 and three for 16 and
             * up, because the tag for field 16 is 16 << 3 = 128 and needs a second varint byte.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                if (exceededRSSIThreshold != null) {
                    output.writeBool(10, exceededRSSIThreshold);
                }
                if (exceededNoiseThreshold != null) {
                    output.writeBool(11, exceededNoiseThreshold);
                }
                if (exceededSNRThreshold != null) {
                    output.writeBool(12, exceededSNRThreshold);
                }
                if (exceededCoChannelBSSIDCountThreshold != null) {
                    output.writeBool(13, exceededCoChannelBSSIDCountThreshold);
                }
                if (exceededAdjChannelBSSIDCountThreshold != null) {
                    output.writeBool(14, exceededAdjChannelBSSIDCountThreshold);
                }
                if (exceededAveragedUtilizationPercentThreshold != null) {
                    output.writeBool(15, exceededAveragedUtilizationPercentThreshold);
                }
                if (exceededAdjChannelLegacyCombinedBSSIDSTACountThreshold != null) {
                    output.writeBool(16, exceededAdjChannelLegacyCombinedBSSIDSTACountThreshold);
                }
                if (exceededAdjChannelSTACountThreshold != null) {
                    output.writeBool(17, exceededAdjChannelSTACountThreshold);
                }
                if (exceededCoChannelSTACountThreshold != null) {
                    output.writeBool(19, exceededCoChannelSTACountThreshold);
                }
                if (exceededCoChannelLegacyCombinedBSSIDSTACountThreshold != null) {
                    output.writeBool(20, exceededCoChannelLegacyCombinedBSSIDSTACountThreshold);
                }
                if (bSSIDsecurityTypeNonOptimal != null) {
                    output.writeInt32(21, bSSIDsecurityTypeNonOptimal);
                }
                if (channelSettingNonOptimal != null) {
                    output.writeBool(22, channelSettingNonOptimal);
                }
                if (bSSIDIsLegacy != null) {
                    output.writeBool(23, bSSIDIsLegacy);
                }
                if (bSSIDLowMaxPHYRate != null) {
                    output.writeBool(24, bSSIDLowMaxPHYRate);
                }
                if (exceededRSSIWarnThreshold != null) {
                    output.writeBool(25, exceededRSSIWarnThreshold);
                }
                if (exceededAveragedUtilizationPercentWarningThreshold != null) {
                    output.writeBool(26, exceededAveragedUtilizationPercentWarningThreshold);
                }

                super.writeTo(output);
            }

            /**
             * Must list the same fields with the same null guards as writeTo; a branch added to
             * one and not the other makes the cached size disagree with the bytes written, which
             * corrupts the length prefix the parent writes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (exceededRSSIThreshold != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(10, exceededRSSIThreshold);
                }
                if (exceededNoiseThreshold != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(11, exceededNoiseThreshold);
                }
                if (exceededSNRThreshold != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(12, exceededSNRThreshold);
                }
                if (exceededCoChannelBSSIDCountThreshold != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(13, exceededCoChannelBSSIDCountThreshold);
                }
                if (exceededAdjChannelBSSIDCountThreshold != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(14, exceededAdjChannelBSSIDCountThreshold);
                }
                if (exceededAveragedUtilizationPercentThreshold != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(15, exceededAveragedUtilizationPercentThreshold);
                }
                if (exceededAdjChannelLegacyCombinedBSSIDSTACountThreshold != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(16, exceededAdjChannelLegacyCombinedBSSIDSTACountThreshold);
                }
                if (exceededAdjChannelSTACountThreshold != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(17, exceededAdjChannelSTACountThreshold);
                }
                if (exceededCoChannelSTACountThreshold != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(19, exceededCoChannelSTACountThreshold);
                }
                if (exceededCoChannelLegacyCombinedBSSIDSTACountThreshold != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(20, exceededCoChannelLegacyCombinedBSSIDSTACountThreshold);
                }
                if (bSSIDsecurityTypeNonOptimal != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(21, bSSIDsecurityTypeNonOptimal);
                }
                if (channelSettingNonOptimal != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(22, channelSettingNonOptimal);
                }
                if (bSSIDIsLegacy != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(23, bSSIDIsLegacy);
                }
                if (bSSIDLowMaxPHYRate != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(24, bSSIDLowMaxPHYRate);
                }
                if (exceededRSSIWarnThreshold != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(25, exceededRSSIWarnThreshold);
                }
                if (exceededAveragedUtilizationPercentWarningThreshold != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(26, exceededAveragedUtilizationPercentWarningThreshold);
                }
                return size;
            }

            /**
             * Case labels are varint tags (field << 3): 80 is field 10 and 208 is (26 << 3) | 0.
             * Tags from 128 up take two bytes on the wire, but readTag returns the decoded number,
             * so the switch compares the full value. A repeated field number overwrites the flag,
             * so the last value read wins.
             */
            @Override
            public TrackedBSSIDThresholdResults mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    switch (tag) {
                        case 0:// tag 0
                            return this;
                        case 80:// tag 10
                            this.exceededRSSIThreshold = input.readBool();
                            break;
                        case 88:// tag 11
                            this.exceededNoiseThreshold = input.readBool();
                            break;
                        case 96:// tag 12
                            this.exceededSNRThreshold = input.readBool();
                            break;
                        case 104:// tag 13
                            this.exceededCoChannelBSSIDCountThreshold = input.readBool();
                            break;
                        case 112:// tag 14
                            this.exceededAdjChannelBSSIDCountThreshold = input.readBool();
                            break;
                        case 120:// tag 15
                            this.exceededAveragedUtilizationPercentThreshold = input.readBool();
                            break;
                        case 128:// tag 16
                            this.exceededAdjChannelLegacyCombinedBSSIDSTACountThreshold = input.readBool();
                            break;
                        case 136:// tag 17
                            this.exceededAdjChannelSTACountThreshold = input.readBool();
                            break;
                        case 152:// tag 19
                            this.exceededCoChannelSTACountThreshold = input.readBool();
                            break;
                        case 160:// tag 20
                            this.exceededCoChannelLegacyCombinedBSSIDSTACountThreshold = input.readBool();
                            break;
                        case 168:// tag 21
                            // Values other than 0, 1 and 2 are read and dropped: the field keeps
                            // whatever it held before, null on a fresh object, and nothing goes to
                            // the unknown-field store, so writeTo will not send them on. A wire
                            // value of 7, for example, leaves the field null.
                            int value = input.readInt32();
                            switch (value) {
                                case NO_SECURITY:
                                case NON_SECURE:
                                case SECURE:
                                    this.bSSIDsecurityTypeNonOptimal = value;
                                    break;
                            }
                            break;
                        case 176:// tag 22
                            this.channelSettingNonOptimal = input.readBool();
                            break;
                        case 184:// tag 23
                            this.bSSIDIsLegacy = input.readBool();
                            break;
                        case 192:// tag 24
                            this.bSSIDLowMaxPHYRate = input.readBool();
                            break;
                        case 200:// tag 25
                            this.exceededRSSIWarnThreshold = input.readBool();
                            break;
                        case 208:// tag 26
                            this.exceededAveragedUtilizationPercentWarningThreshold = input.readBool();
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
                return this;
            }

            public static TrackedBSSIDThresholdResults parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TrackedBSSIDThresholdResults(), data);
            }

            public static TrackedBSSIDThresholdResults parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TrackedBSSIDThresholdResults().mergeFrom(input);
            }
        }

        /**
         * Channel metrics for the tracked BSSID with a list of OptimalChannelEntry suggestions.
         * Every Integer field is written without a null check, so all ten must be set before
         * writeTo; only the two arrays may be left empty.
         */
        public static final class TrackedBSSIDChannelMetrics extends
                ExtendableMessageNano<TrackedBSSIDChannelMetrics> {
            private static volatile TrackedBSSIDChannelMetrics[] _emptyArray;

            public static TrackedBSSIDChannelMetrics[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TrackedBSSIDChannelMetrics[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * One candidate channel set: channel numbers in field 1 and a primary channel in field
             * 2. TrackedBSSIDChannelMetrics holds these as repeated field 11 and parses each entry
             * as its own length-delimited sub-message.
             */
            public static final class OptimalChannelEntry extends
                    ExtendableMessageNano<OptimalChannelEntry> {
                private static volatile OptimalChannelEntry[] _emptyArray;

                public static OptimalChannelEntry[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new OptimalChannelEntry[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                /**
                 * clear() points this at WireFormatNano.EMPTY_INT_ARRAY instead of null, and
                 * writeTo emits nothing for an empty array.
                 */
                public int[] channels;
                public Integer primaryChannel;

                public OptimalChannelEntry() {
                    clear();
                }

                public OptimalChannelEntry clear() {
                    channels = WireFormatNano.EMPTY_INT_ARRAY;

                    primaryChannel = null;

                    unknownFieldData = null;

                    cachedSize = -1;
                    return this;
                }

                /**
                 * Field 1 is written packed: tag 10 = (1 << 3) | 2, then the byte length of all
                 * values, then bare varints. dataSize is summed first because the length prefix
                 * comes before the data. For channels {36, 40, 149}, 36 and 40 take one byte and
                 * 149 takes two, so dataSize is 4 and the field occupies 1 + 1 + 4 = 6 bytes.
                 * primaryChannel follows unguarded and must be set.
                 */
                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                    if (channels != null && channels.length > 0) {
                        int dataSize = 0;
                        for (int i = 0; i < channels.length; i++) {
                            dataSize += CodedOutputByteBufferNano
                                    .computeUInt32SizeNoTag(channels[i]);
                        }
                        output.writeRawVarint32(10);
                        output.writeRawVarint32(dataSize);
                        for (int i = 0; i < channels.length; i++) {
                            output.writeUInt32NoTag(channels[i]);
                        }
                    }
                    output.writeUInt32(2, primaryChannel);
                    super.writeTo(output);
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (channels != null && channels.length > 0) {
                        int dataSize = 0;
                        for (int i = 0; i < channels.length; i++) {
                            dataSize += CodedOutputByteBufferNano
                                    .computeUInt32SizeNoTag(channels[i]);
                        }
                        size += dataSize;
                        // The 1 is the packed tag byte. It stays one byte only because tag 10 is
                        // below 128; a packed field numbered 16 or higher would need 2 here to
                        // match what writeRawVarint32 emits.
                        size += 1;
                        size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
                    }
                    size += CodedOutputByteBufferNano.computeUInt32Size(2, primaryChannel);
                    return size;
                }

                /**
                 * Field 1 is accepted in both encodings, unpacked under tag 8 and packed under tag
                 * 10, and both forms append after channels already present, so a sender may use
                 * either or mix them.
                 */
                @Override
                public OptimalChannelEntry mergeFrom(
                        CodedInputByteBufferNano input) throws java.io.IOException {
                    int tag;
                    while ((tag = input.readTag()) != 0) {
                        switch (tag) {
                            case 0:// tag 0
                                return this;
                            case 8:// tag 1
                            {
                                // getRepeatedFieldArrayLength counts how many consecutive tag-8
                                // records start here, the first one's tag already consumed, and
                                // rewinds, so the array is sized once. Each loop pass reads a
                                // value and then consumes the next tag 8; the last value is read
                                // without that extra readTag, leaving the following tag for the
                                // outer loop. With 2 existing channels and 3 incoming, newArray
                                // has 5 slots: slots 2 and 3 read value plus tag, slot 4 reads the
                                // value only.
                                int arrayLength = WireFormatNano
                                        .getRepeatedFieldArrayLength(input, 8);
                                int i = (channels == null) ? 0 : channels.length;
                                int[] newArray = new int[i + arrayLength];
                                if (i != 0) {
                                    System.arraycopy(channels, 0, newArray, 0, i);
                                }
                                for (; i < newArray.length - 1; ++i) {
                                    newArray[i] = input.readUInt32();
                                    input.readTag();
                                }
                                newArray[i] = input.readUInt32();
                                channels = newArray;
                                break;
                            }
                            case 10:// tag 1, perhaps packed.
                            {
                                // The packed length becomes a pushed limit so the counting pass
                                // stops at the end of this field. It counts varints, rewinds to
                                // startPos and reads them again into the grown array; popLimit
                                // then restores the outer limit. Every uint32 is kept, with no
                                // value filter, unlike the enum lists elsewhere in the file.
                                int length = input.readRawVarint32();
                                int limit = input.pushLimit(length);
                                int arrayLength = 0;
                                int startPos = input.getPosition();
                                while (input.getBytesUntilLimit() > 0) {
                                    input.readUInt32();
                                    arrayLength++;
                                }
                                input.rewindToPosition(startPos);
                                int i = (channels == null) ? 0 : channels.length;
                                int[] newArray = new int[i + arrayLength];
                                if (i != 0) {
                                    System.arraycopy(channels, 0, newArray, 0, i);
                                }
                                for (; i < newArray.length; ++i) {
                                    newArray[i] = input.readUInt32();
                                }
                                channels = newArray;
                                input.popLimit(limit);
                                break;
                            }
                            case 16:// tag 2
                                // A later field-2 record replaces an earlier one.
                                primaryChannel = input.readUInt32();
                                break;
                            default:
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                        }
                    }
                    return this;
                }

                public static OptimalChannelEntry parseFrom(byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new OptimalChannelEntry(), data);
                }

                public static OptimalChannelEntry parseFrom(CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new OptimalChannelEntry().mergeFrom(input);
                }
            }

            public Integer primaryChannel;
            public int[] channels;
            public Integer band;
            public Integer bandwidth;
            public Integer sTAcountOnTrackedBSSID;
            public Integer aBGSTAcountOnTrackedBSSID;
            /**
             * Carried as sint32 in field 14, so negative readings stay short: zigzag maps -95 to
             * 189, a two-byte varint, whereas plain int32 spends ten bytes on any negative number.
             */
            public Integer noise;
            public Integer channelScore;
            /**
             * averagedUtilizationPercent (field 10) and averagedUtilizationDecipercent (field 15)
             * are separate wire fields; nothing in this class derives one from the other, so a
             * sender fills both.
             */
            public Integer averagedUtilizationPercent;
            public Integer averagedUtilizationDecipercent;
            public Integer averagedNoiseUtilizationDecipercent;
            /**
             * Starts as the shared OptimalChannelEntry.emptyArray(). mergeFrom builds a new,
             * longer array instead of writing into the existing one, so the shared zero-length
             * instance is not changed.
             */
            public OptimalChannelEntry[] optimalChannels;

            public TrackedBSSIDChannelMetrics() {
                clear();
            }

            public TrackedBSSIDChannelMetrics clear() {
                primaryChannel = null;

                channels = WireFormatNano.EMPTY_INT_ARRAY;

                band = null;

                bandwidth = null;

                sTAcountOnTrackedBSSID = null;

                aBGSTAcountOnTrackedBSSID = null;
                noise = null;
                channelScore = null;
                averagedUtilizationPercent = null;
                averagedUtilizationDecipercent = null;
                averagedNoiseUtilizationDecipercent = null;
                optimalChannels = OptimalChannelEntry.emptyArray();

                unknownFieldData = null;

                cachedSize = -1;
                return this;
            }

            /**
             * Field order is 1 to 6, 9, 10, 11, 14, 15, 16; 7, 8, 12 and 13 are not declared.
             * Field 12 holds the unclampedAveragedUtilizationPercent extension when set, and
             * super.writeTo emits it after field 16.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                output.writeUInt32(1, primaryChannel);
                if (channels != null && channels.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < channels.length; i++) {
                        dataSize += CodedOutputByteBufferNano
                                .computeUInt32SizeNoTag(channels[i]);
                    }
                    // 18 = (2 << 3) | 2, the packed tag for field 2, followed by the payload
                    // length in bytes.
                    output.writeRawVarint32(18);
                    output.writeRawVarint32(dataSize);
                    for (int i = 0; i < channels.length; i++) {
                        output.writeUInt32NoTag(channels[i]);
                    }
                }
                output.writeInt32(3, band);
                output.writeInt32(4, bandwidth);
                output.writeUInt32(5, sTAcountOnTrackedBSSID);
                output.writeUInt32(6, aBGSTAcountOnTrackedBSSID);
                output.writeUInt32(9, channelScore);
                output.writeUInt32(10, averagedUtilizationPercent);
                // Each entry becomes its own length-delimited field-11 record. Null slots are
                // skipped, and computeSerializedSize skips the same slots so the sizes agree.
                if (optimalChannels != null && optimalChannels.length > 0) {
                    for (int i = 0; i < optimalChannels.length; i++) {
                        OptimalChannelEntry element = optimalChannels[i];
                        if (element != null) {
                            output.writeMessage(11, element);
                        }
                    }
                }
                output.writeSInt32(14, noise);
                output.writeUInt32(15, averagedUtilizationDecipercent);
                output.writeUInt32(16, averagedNoiseUtilizationDecipercent);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeUInt32Size(1, primaryChannel);
                if (channels != null && channels.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < channels.length; i++) {
                        dataSize += CodedOutputByteBufferNano
                                .computeUInt32SizeNoTag(channels[i]);
                    }
                    size += dataSize;
                    size += 1;
                    size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
                }
                size += CodedOutputByteBufferNano.computeInt32Size(3, band);
                size += CodedOutputByteBufferNano.computeInt32Size(4, bandwidth);
                size += CodedOutputByteBufferNano.computeUInt32Size(5, sTAcountOnTrackedBSSID);
                size += CodedOutputByteBufferNano.computeUInt32Size(6, aBGSTAcountOnTrackedBSSID);
                size += CodedOutputByteBufferNano.computeUInt32Size(9, channelScore);
                size += CodedOutputByteBufferNano.computeUInt32Size(10, averagedUtilizationPercent);
                if (optimalChannels != null && optimalChannels.length > 0) {
                    for (int i = 0; i < optimalChannels.length; i++) {
                        OptimalChannelEntry element = optimalChannels[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                        }
                    }
                }
                size += CodedOutputByteBufferNano.computeSInt32Size(14, noise);
                size += CodedOutputByteBufferNano.computeUInt32Size(15, averagedUtilizationDecipercent);
                size += CodedOutputByteBufferNano.computeUInt32Size(16, averagedNoiseUtilizationDecipercent);

                return size;
            }

            /**
             * As in OptimalChannelEntry, channels in field 2 are accepted unpacked (tag 16) and
             * packed (tag 18), and either form appends to any channels already present.
             */
            @Override
            public TrackedBSSIDChannelMetrics mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    switch (tag) {
                        case 0:// tag 0
                            return this;
                        case 8:// tag 1
                            this.primaryChannel = input.readUInt32();
                            break;
                        case 16:// tag 2
                        {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 16);
                            int i = (channels == null) ? 0 : channels.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(channels, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; ++i) {
                                newArray[i] = input.readUInt32();
                                input.readTag();
                            }
                            newArray[i] = input.readUInt32();
                            channels = newArray;
                            break;
                        }
                        case 18:// tag 2, perhaps packed.
                        {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                input.readUInt32();
                                arrayLength++;
                            }
                            input.rewindToPosition(startPos);
                            int i = (channels == null) ? 0 : channels.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(channels, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; ++i) {
                                newArray[i] = input.readUInt32();
                            }
                            channels = newArray;
                            input.popLimit(limit);
                            break;
                        }
                        // band keeps only 0 to 3 and bandwidth only 0 to 4; any other number is
                        // consumed and ignored, so the previous value stays in place and nothing
                        // is stored as unknown data.
                        case 24:// tag 3; band
                            // band enum
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    band = value;
                                    break;
                            }
                            break;
                        // value was declared in the tag 3 case; all cases of a switch share one
                        // block scope, so this branch assigns that same local instead of declaring
                        // a new one.
                        case 32:// tag 4; bandwidth
                            // bandwidth enum
                            value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    bandwidth = value;
                                    break;
                            }
                            break;
                        case 40:// tag 5
                            this.sTAcountOnTrackedBSSID = input.readUInt32();
                            break;
                        case 48:// tag 6
                            this.aBGSTAcountOnTrackedBSSID = input.readUInt32();
                            break;
                        case 72:// tag 9
                            this.channelScore = input.readUInt32();
                            break;
                        case 80:// tag 10
                            averagedUtilizationPercent = input.readUInt32();
                            break;
                        // Sub-messages cannot be packed, so there is one form only:
                        // getRepeatedFieldArrayLength counts the consecutive tag-90 records, (11
                        // << 3) | 2, and each is parsed into a fresh OptimalChannelEntry by
                        // readMessage, which reads the length prefix and bounds the sub-parse to
                        // it.
                        case 90: {// tag 11
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 90);
                            int i = (optimalChannels == null) ? 0
                                    : optimalChannels.length;
                            OptimalChannelEntry[] newArray = new OptimalChannelEntry[i
                                    + arrayLength];
                            if (i != 0) {
                                System.arraycopy(optimalChannels, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; ++i) {
                                newArray[i] = new OptimalChannelEntry();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new OptimalChannelEntry();
                            input.readMessage(newArray[i]);
                            optimalChannels = newArray;
                            break;
                        }
                        case 112:// tag 14
                            // readSInt32 reverses the zigzag encoding, so 189 on the wire becomes
                            // -95 here; reading this field with readInt32 would give 189 instead.
                            this.noise = input.readSInt32();
                            break;
                        case 120:// tag 15
                            this.averagedUtilizationDecipercent = input.readUInt32();
                            break;
                        case 128:// tag 16
                            this.averagedNoiseUtilizationDecipercent = input.readUInt32();
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
                return this;
            }

            public static TrackedBSSIDChannelMetrics parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TrackedBSSIDChannelMetrics(), data);
            }

            public static TrackedBSSIDChannelMetrics parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TrackedBSSIDChannelMetrics().mergeFrom(input);
            }
        }

        /**
         * Descriptive properties of the tracked BSSID. Every string and scalar in this class is
         * written without a null check, so ssid, hiddenSSID, encryption, stringifyedMaxPHYRate,
         * bssMode and manufacturerName all have to be set before writeTo; only the standards list
         * may be empty.
         */
        public static final class TrackedBSSIDProperties extends
                ExtendableMessageNano<TrackedBSSIDProperties> {
            private static volatile TrackedBSSIDProperties[] _emptyArray;
            public static TrackedBSSIDProperties[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TrackedBSSIDProperties[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String ssid;
            public Boolean hiddenSSID;
            /**
             * When filled by mergeFrom it holds only codes 0 to 5, since other values are dropped;
             * each such code is a one-byte varint, so the packed payload length equals the element
             * count.
             */
            public int[] standardsAllowedOnBSSID;
            public Integer encryption;
            public String stringifyedMaxPHYRate;
            public Integer bssMode;
            public String manufacturerName;
            public TrackedBSSIDProperties() {
                clear();
            }
            public TrackedBSSIDProperties clear() {
                ssid = null;
                hiddenSSID = null;
                standardsAllowedOnBSSID = WireFormatNano.EMPTY_INT_ARRAY;
                encryption = null;
                stringifyedMaxPHYRate = null;
                bssMode = null;
                manufacturerName = null;

                unknownFieldData = null;

                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                output.writeString(1, ssid);
                output.writeBool(2, hiddenSSID);
                // Tag 26 = (3 << 3) | 2. For {1, 3, 5} dataSize is 3 and the field takes 1 + 1 + 3
                // = 5 bytes.
                if (standardsAllowedOnBSSID != null && standardsAllowedOnBSSID.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < standardsAllowedOnBSSID.length; i++) {
                        dataSize += CodedOutputByteBufferNano
                                .computeInt32SizeNoTag(standardsAllowedOnBSSID[i]);
                    }
                    output.writeRawVarint32(26);
                    output.writeRawVarint32(dataSize);
                    for (int i = 0; i < standardsAllowedOnBSSID.length; i++) {
                        output.writeRawVarint32(standardsAllowedOnBSSID[i]);
                    }
                }
                output.writeInt32(4, encryption);
                output.writeString(5, stringifyedMaxPHYRate);
                output.writeInt32(6, bssMode);
                output.writeString(7, manufacturerName);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, ssid);
                size += CodedOutputByteBufferNano.computeBoolSize(2, hiddenSSID);
                if (standardsAllowedOnBSSID != null && standardsAllowedOnBSSID.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < standardsAllowedOnBSSID.length; i++) {
                        dataSize += CodedOutputByteBufferNano
                                .computeInt32SizeNoTag(standardsAllowedOnBSSID[i]);
                    }
                    size += dataSize;
                    size += 1;
                    size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
                }
                size += CodedOutputByteBufferNano.computeInt32Size(4, encryption);
                size += CodedOutputByteBufferNano.computeStringSize(5, stringifyedMaxPHYRate);
                size += CodedOutputByteBufferNano.computeInt32Size(6, bssMode);
                size += CodedOutputByteBufferNano.computeStringSize(7, manufacturerName);
                return size;
            }

            /**
             * Fields 1 to 7 map to tags 10, 16, 24 or 26, 32, 42, 48 and 58; field 8, the
             * manufacturerNameSource extension, goes through the default branch.
             */
            @Override
            public TrackedBSSIDProperties mergeFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    switch (tag) {
                        case 0:// tag 0
                            return this;
                        case 10:// tag 1
                            ssid = input.readString();
                            break;
                        case 16:// tag 2
                            hiddenSSID = input.readBool();
                            break;
                        case 24: {// tag 3 BSSID standard allowed enum
                            // Values are filtered into sTemp first, because the count from
                            // getRepeatedFieldArrayLength includes entries that may be rejected;
                            // sLength counts those kept. If nothing was stored before and every
                            // value passed, sTemp is used as is; otherwise a new array of exactly
                            // existing plus kept length is built. Example: existing {2} and
                            // incoming 1, 9, 4 give sTemp {1, 4, 0} with sLength 2 and a result of
                            // {2, 1, 4}.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                            int[] sTemp = new int[arrayLength];
                            int sLength = 0;
                            for (int i = 0; i < arrayLength; i++) {
                                if (i != 0) {
                                    // The first entry's tag was consumed by the outer readTag;
                                    // each later entry still has its tag 24 in front, which this
                                    // call skips.
                                    input.readTag();
                                }
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        sTemp[sLength++] = value;
                                }
                            }
                            // If every incoming value was rejected the field is left exactly as it
                            // was, including an earlier list from a previous record.
                            if (sLength != 0) {
                                int i = (standardsAllowedOnBSSID == null) ? 0 : standardsAllowedOnBSSID.length;
                                if (i == 0 && sLength == sTemp.length) {
                                    standardsAllowedOnBSSID = sTemp;
                                } else {
                                    int[] newSTemp = new int[i + sLength];
                                    if (i != 0) {
                                        System.arraycopy(standardsAllowedOnBSSID, 0, newSTemp, 0, i);
                                    }
                                    System.arraycopy(sTemp, 0, newSTemp, i, sLength);
                                    standardsAllowedOnBSSID = newSTemp;
                                }

                            }
                            break;
                        }
                        case 26: {// tag 3 BSSID standard allowed enum, packed
                            // Two passes over the same bytes inside the pushed limit: the first
                            // counts accepted codes so the array can be sized exactly, the second
                            // re-reads and copies them. If none are accepted there is no rewind;
                            // the first pass already consumed the payload, so popLimit resumes
                            // right after this field.
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            // First pass to compute array length.
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        arrayLength++;
                                        break;
                                }
                            }
                            if (arrayLength != 0) {
                                input.rewindToPosition(startPos);
                                int i = (standardsAllowedOnBSSID == null) ? 0
                                        : standardsAllowedOnBSSID.length;
                                int[] newArray = new int[i + arrayLength];
                                if (i != 0) {
                                    System.arraycopy(standardsAllowedOnBSSID, 0, newArray, 0,
                                            i);
                                }
                                // The same filter runs in both passes, so i ends exactly at
                                // newArray.length; changing the accepted set in one loop and not
                                // the other would overrun the array or leave zero-filled slots.
                                while (input.getBytesUntilLimit() > 0) {
                                    int value = input.readInt32();
                                    switch (value) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                            newArray[i++] = value;
                                            break;
                                    }
                                }
                                standardsAllowedOnBSSID = newArray;
                            }
                            input.popLimit(limit);
                            break;
                        }
                        // encryption keeps only 0 to 4; other codes are consumed and ignored,
                        // leaving the previous value.
                        case 32:// tag 4
                            // encryption enum
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    encryption = value;
                                    break;
                            }
                            break;
                        case 42:// tag 5
                            stringifyedMaxPHYRate = input.readString();
                            break;
                        // Reuses the local value declared in the tag 4 case; bssMode keeps only 0
                        // and 1.
                        case 48:// tag 6, BSS mode
                            // bss mode enum
                            value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                    bssMode = value;
                                    break;
                            }
                            break;

                        case 58:// tag 7
                            manufacturerName = input.readString();
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
                return this;
            }

            public static TrackedBSSIDProperties parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TrackedBSSIDProperties(), data);
            }

            public static TrackedBSSIDProperties parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TrackedBSSIDProperties().mergeFrom(input);
            }
        }

        /**
         * Wraps a single status code so the reply can carry it as nested field 1. status is
         * written as int32 field 1 without a null check, so it must be set before writeTo.
         */
        public static final class TrackedBSSIDStatus extends
                ExtendableMessageNano<TrackedBSSIDStatus> {
            private static volatile TrackedBSSIDStatus[] _emptyArray;

            /**
             * The three codes mergeFrom keeps for status; any other value is dropped and status
             * keeps its prior value.
             */
            public static final int IDLE = 0;
            public static final int SEARCHING = 1;
            public static final int LOCKED = 2;

            public static TrackedBSSIDStatus[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TrackedBSSIDStatus[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Integer status;
            public TrackedBSSIDStatus() {
                clear();
            }
            public TrackedBSSIDStatus clear() {
                status = null;

                unknownFieldData = null;

                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                // For LOCKED this writes two bytes, tag 8 and the varint 2; the enclosing reply
                // adds its own tag 10 and a length byte of 2, so computeMessageSize gives 4.
                output.writeInt32(1, status);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, status);
                return size;
            }

            @Override
            public TrackedBSSIDStatus mergeFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    switch (tag) {
                        case 0:// tag 0
                            return this;
                        case 8:// tag 1
                            int value = input.readInt32();
                            switch (value) {
                                case IDLE:
                                case SEARCHING:
                                case LOCKED:
                                    this.status = value;
                                    break;
                            }
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
                return this;
            }

            public static TrackedBSSIDStatus parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TrackedBSSIDStatus(), data);
            }

            public static TrackedBSSIDStatus parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TrackedBSSIDStatus().mergeFrom(input);
            }
        }

        /**
         * One entry of the top-talker list: MAC, SSID, encryption, manufacturer, last RSSI and
         * utilization, plus optional BSSID-side and STA-side detail messages. The sub-messages,
         * ssid, hiddenSSID, lastRSSI and isLegacy are null-guarded; stringifiedMAC, encryption,
         * manufacturerName and both utilization fields are not, and must be set.
         */
        public static final class TrackedBSSIDTalker extends ExtendableMessageNano<TrackedBSSIDTalker> {
            private static volatile TrackedBSSIDTalker[] _emptyArray;


            /**
             * Supplies TrackedBSSIDTopTalkers.clear() with the default value of its talkers array.
             */
            public static TrackedBSSIDTalker[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TrackedBSSIDTalker[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Holds just the allowed-standards list in field 1, packed under tag 10 = (1 << 3) |
             * 2, decoded with the same 0 to 5 filter as TrackedBSSIDProperties.
             */
            public static final class TalkingBSSID extends ExtendableMessageNano<TalkingBSSID> {
                private static volatile TalkingBSSID[] _emptyArray;

                public static TalkingBSSID[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new TalkingBSSID[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public int[] standardsAllowedOnBSSID;

                public TalkingBSSID() {
                    clear();
                }

                public TalkingBSSID clear() {
                    standardsAllowedOnBSSID = WireFormatNano.EMPTY_INT_ARRAY;

                    unknownFieldData = null;

                    cachedSize = -1;
                    return this;
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                    // An empty list writes nothing, so a TalkingBSSID with no standards has size 0
                    // and the parent still emits its field-1 tag and a zero length, two bytes.
                    if (standardsAllowedOnBSSID != null && standardsAllowedOnBSSID.length > 0) {
                        int dataSize = 0;
                        for (int i = 0; i < standardsAllowedOnBSSID.length; i++) {
                            dataSize += CodedOutputByteBufferNano
                                    .computeInt32SizeNoTag(standardsAllowedOnBSSID[i]);
                        }
                        output.writeRawVarint32(10);
                        output.writeRawVarint32(dataSize);
                        for (int i = 0; i < standardsAllowedOnBSSID.length; i++) {
                            output.writeRawVarint32(standardsAllowedOnBSSID[i]);
                        }
                    }
                    super.writeTo(output);
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (standardsAllowedOnBSSID != null && standardsAllowedOnBSSID.length > 0) {
                        int dataSize = 0;
                        for (int i = 0; i < standardsAllowedOnBSSID.length; i++) {
                            dataSize += CodedOutputByteBufferNano
                                    .computeInt32SizeNoTag(standardsAllowedOnBSSID[i]);
                        }
                        size += dataSize;
                        size += 1;
                        size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
                    }
                    return size;
                }

                @Override
                public TalkingBSSID mergeFrom(
                        CodedInputByteBufferNano input) throws java.io.IOException {
                    int tag;
                    while ((tag = input.readTag()) != 0) {
                        switch (tag) {
                            case 0:// tag 0
                                return this;
                            // Same filter-then-append scheme as the properties message, here under
                            // tag 8 for field 1 unpacked and tag 10 for packed.
                            case 8: {// tag 1 BSSID standard allowed enum
                                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                                int[] sTemp = new int[arrayLength];
                                int sLength = 0;
                                for (int i = 0; i < arrayLength; i++) {
                                    if (i != 0) {
                                        input.readTag();
                                    }
                                    int value = input.readInt32();
                                    switch (value) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                            sTemp[sLength++] = value;
                                    }
                                }
                                if (sLength != 0) {
                                    int i = (standardsAllowedOnBSSID == null) ? 0 : standardsAllowedOnBSSID.length;
                                    if (i == 0 && sLength == sTemp.length) {
                                        standardsAllowedOnBSSID = sTemp;
                                    } else {
                                        int[] newSTemp = new int[i + sLength];
                                        if (i != 0) {
                                            System.arraycopy(standardsAllowedOnBSSID, 0, newSTemp, 0, i);
                                        }
                                        System.arraycopy(sTemp, 0, newSTemp, i, sLength);
                                        standardsAllowedOnBSSID = newSTemp;
                                    }

                                }
                                break;
                            }
                            case 10: {// tag 1 BSSID standard allowed enum, packed
                                int length = input.readRawVarint32();
                                int limit = input.pushLimit(length);
                                // First pass to compute array length.
                                int arrayLength = 0;
                                int startPos = input.getPosition();
                                while (input.getBytesUntilLimit() > 0) {
                                    int value = input.readInt32();
                                    switch (value) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                            arrayLength++;
                                            break;
                                    }
                                }
                                if (arrayLength != 0) {
                                    input.rewindToPosition(startPos);
                                    int i = (standardsAllowedOnBSSID == null) ? 0
                                            : standardsAllowedOnBSSID.length;
                                    int[] newArray = new int[i + arrayLength];
                                    if (i != 0) {
                                        System.arraycopy(standardsAllowedOnBSSID, 0, newArray, 0,
                                                i);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        int value = input.readInt32();
                                        switch (value) {
                                            case 0:
                                            case 1:
                                            case 2:
                                            case 3:
                                            case 4:
                                            case 5:
                                                newArray[i++] = value;
                                                break;
                                        }
                                    }
                                    standardsAllowedOnBSSID = newArray;
                                }
                                input.popLimit(limit);
                                break;
                            }
                            default:
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                        }
                    }
                    return this;
                }

                public static TalkingBSSID parseFrom(byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new TalkingBSSID(), data);
                }

                public static TalkingBSSID parseFrom(CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new TalkingBSSID().mergeFrom(input);
                }
            }

            /**
             * STA-side detail for a talker: two optional PHY-rate strings, the standards seen
             * (field 2, packed under tag 18) and the BSSID it is connected to.
             * stringifiedBSSIDConnectedTo is written without a null check, so it must be set; the
             * other strings may be null.
             */
            public static final class TalkingSTA extends ExtendableMessageNano<TalkingSTA> {
                private static volatile TalkingSTA[] _emptyArray;

                public static TalkingSTA[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new TalkingSTA[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public String stringifiedRecentMaxPHYRate;
                public int[] standardsSeen;
                public String stringifiedBSSIDConnectedTo;
                public String stringifiedMaxPHYRate;

                public TalkingSTA() {
                    clear();
                }

                public TalkingSTA clear() {
                    stringifiedRecentMaxPHYRate = null;

                    standardsSeen = WireFormatNano.EMPTY_INT_ARRAY;

                    stringifiedBSSIDConnectedTo = null;

                    stringifiedMaxPHYRate = null;

                    unknownFieldData = null;

                    cachedSize = -1;
                    return this;
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                    if (stringifiedRecentMaxPHYRate != null) {
                        output.writeString(1, stringifiedRecentMaxPHYRate);
                    }
                    if (standardsSeen != null && standardsSeen.length > 0) {
                        int dataSize = 0;
                        for (int i = 0; i < standardsSeen.length; i++) {
                            dataSize += CodedOutputByteBufferNano
                                    .computeInt32SizeNoTag(standardsSeen[i]);
                        }
                        output.writeRawVarint32(18);
                        output.writeRawVarint32(dataSize);
                        for (int i = 0; i < standardsSeen.length; i++) {
                            output.writeRawVarint32(standardsSeen[i]);
                        }
                    }
                    output.writeString(3, stringifiedBSSIDConnectedTo);
                    if (stringifiedMaxPHYRate != null) {
                        output.writeString(4, stringifiedMaxPHYRate);
                    }
                    super.writeTo(output);
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (stringifiedRecentMaxPHYRate != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(1, stringifiedRecentMaxPHYRate);
                    }
                    if (standardsSeen != null && standardsSeen.length > 0) {
                        int dataSize = 0;
                        for (int i = 0; i < standardsSeen.length; i++) {
                            dataSize += CodedOutputByteBufferNano
                                    .computeInt32SizeNoTag(standardsSeen[i]);
                        }
                        size += dataSize;
                        size += 1;
                        size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
                    }
                    size += CodedOutputByteBufferNano.computeStringSize(3, stringifiedBSSIDConnectedTo);
                    if (stringifiedMaxPHYRate != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(4, stringifiedMaxPHYRate);
                    }
                    return size;
                }

                @Override
                public TalkingSTA mergeFrom(
                        CodedInputByteBufferNano input) throws java.io.IOException {
                    int tag;
                    while ((tag = input.readTag()) != 0) {
                        switch (tag) {
                            case 0:// tag 0
                                return this;
                            case 10:// tag 1
                                stringifiedRecentMaxPHYRate = input.readString();
                                break;
                            // standardsSeen uses the same 0 to 5 filter; unpacked entries arrive
                            // under tag 16 and packed ones under 18, and both append to what is
                            // already there.
                            case 16: {// tag 2 // standards seen array
                                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                                int[] sTemp = new int[arrayLength];
                                int sLength = 0;
                                for (int i = 0; i < arrayLength; i++) {
                                    if (i != 0) {
                                        input.readTag();
                                    }
                                    int value = input.readInt32();
                                    switch (value) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                            sTemp[sLength++] = value;
                                    }
                                }
                                if (sLength != 0) {
                                    int i = (standardsSeen == null) ? 0 : standardsSeen.length;
                                    if (i == 0 && sLength == sTemp.length) {
                                        standardsSeen = sTemp;
                                    } else {
                                        int[] newSTemp = new int[i + sLength];
                                        if (i != 0) {
                                            System.arraycopy(standardsSeen, 0, newSTemp, 0, i);
                                        }
                                        System.arraycopy(sTemp, 0, newSTemp, i, sLength);
                                        standardsSeen = newSTemp;
                                    }

                                }
                                break;
                            }
                            case 18: {// tag 2 // standards seen array, packed
                                int length = input.readRawVarint32();
                                int limit = input.pushLimit(length);
                                // First pass to compute array length.
                                int arrayLength = 0;
                                int startPos = input.getPosition();
                                while (input.getBytesUntilLimit() > 0) {
                                    int value = input.readInt32();
                                    switch (value) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                            arrayLength++;
                                            break;
                                    }
                                }
                                if (arrayLength != 0) {
                                    input.rewindToPosition(startPos);
                                    int i = (standardsSeen == null) ? 0
                                            : standardsSeen.length;
                                    int[] newArray = new int[i + arrayLength];
                                    if (i != 0) {
                                        System.arraycopy(standardsSeen, 0, newArray, 0,
                                                i);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        int value = input.readInt32();
                                        switch (value) {
                                            case 0:
                                            case 1:
                                            case 2:
                                            case 3:
                                            case 4:
                                            case 5:
                                                newArray[i++] = value;
                                                break;
                                        }
                                    }
                                    standardsSeen = newArray;
                                }
                                input.popLimit(limit);
                                break;
                            }
                            case 26:// tag 3
                                stringifiedBSSIDConnectedTo = input.readString();
                                break;
                            case 34: // tag 4
                                stringifiedMaxPHYRate = input.readString();
                                break;
                            default:
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                        }
                    }
                    return this;
                }

                public static TalkingSTA parseFrom(byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new TalkingSTA(), data);
                }

                public static TalkingSTA parseFrom(CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    return new TalkingSTA().mergeFrom(input);
                }
            }

            // Talker sub messages: BSSID-side and STA-side details
            public TalkingBSSID           bssid;
            /**
             * sta is a TalkingSTA sub-message in field 2; like bssid in field 1 it is created on
             * first read and merged into on later reads.
             */
            public TalkingSTA             sta;

            public String                 ssid;
            public Boolean                hiddenSSID;
            public String                 stringifiedMAC;
            public Integer                encryption;
            // SInt32
            public Integer                lastRSSI;

            public String                 manufacturerName;
            // Utilization information
            public Integer                averageUtilizationPercent;
            // In deciPercents (e.g. 44.2% = 44.2 * 10 = 442 == this field)
            public Integer                averageUtilizationDecipercent;
            public Boolean                isLegacy;
            public TrackedBSSIDTalker() {
                clear();
            }

            public TrackedBSSIDTalker clear() {
                bssid = null;
                sta  = null;
                ssid = null;
                hiddenSSID = null;
                stringifiedMAC = null;
                encryption  = null;
                lastRSSI = null;

                manufacturerName = null;

                averageUtilizationPercent = null;
                averageUtilizationDecipercent = null;

                isLegacy = null;


                unknownFieldData = null;

                cachedSize = -1;
                return this;
            }

            /**
             * Field order is 1 to 8, then 10 to 12. Field 9 is left to the
             * talkerManufacturerNameSource extension, which super.writeTo appends after field 12
             * when present.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                if (bssid != null) {
                    output.writeMessage(1, bssid);
                }

                if (sta != null) {
                    output.writeMessage(2, sta);
                }

                if (ssid != null) {
                    output.writeString(3, ssid);
                }
                if (hiddenSSID != null) {
                    output.writeBool(4, hiddenSSID);
                }

                output.writeString(5, stringifiedMAC);

                output.writeInt32(6, encryption);

                output.writeString(7, manufacturerName);

                if (lastRSSI != null) {
                    // sint32 keeps typical negative RSSI values short: -60 zigzags to 119, one
                    // byte after the tag.
                    output.writeSInt32(8, lastRSSI);
                }
                output.writeUInt32(10, averageUtilizationPercent);
                if (isLegacy != null) {
                    output.writeBool(11, isLegacy);
                }
                output.writeUInt32(12, averageUtilizationDecipercent);

                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (bssid != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, bssid);
                }
                if (sta != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, sta);
                }
                if (ssid != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, ssid);
                }
                if (hiddenSSID != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(4, hiddenSSID);
                }

                size += CodedOutputByteBufferNano.computeStringSize(5, stringifiedMAC);

                size += CodedOutputByteBufferNano.computeInt32Size(6, encryption);

                size += CodedOutputByteBufferNano.computeStringSize(7, manufacturerName);

                if (lastRSSI != null) {
                    size += CodedOutputByteBufferNano.computeSInt32Size(8, lastRSSI);
                }
                size += CodedOutputByteBufferNano.computeUInt32Size(10, averageUtilizationPercent);
                if (isLegacy != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(11, isLegacy);
                }
                size += CodedOutputByteBufferNano.computeUInt32Size(12, averageUtilizationDecipercent);

                return size;
            }

            /**
             * Sub-messages bssid (tag 10) and sta (tag 18) are created on first sight and merged
             * on later ones; strings and scalars take the last value read.
             */
            @Override
            public TrackedBSSIDTalker mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    switch (tag) {
                        case 0:// tag 0
                            return this;
                        case 10:// tag 1
                            if (bssid == null) {
                                bssid = new TalkingBSSID();
                            }
                            input.readMessage(bssid);
                            break;
                        case 18:// tag 2
                            if (sta == null) {
                                sta = new TalkingSTA();
                            }
                            input.readMessage(sta);
                            break;
                        case 26:// tag 3
                            ssid = input.readString();
                            break;
                        case 32:// tag 4
                            hiddenSSID = input.readBool();
                            break;
                        case 42:// tag 5
                            stringifiedMAC = input.readString();
                            break;
                        // Same accepted range as the properties message, 0 to 4; other codes are
                        // skipped without touching encryption.
                        case 48:// tag 6
                            // encryption enum
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    encryption = value;
                                    break;
                            }
                            break;
                        case 58:// tag 7
                            manufacturerName = input.readString();
                            break;
                        case 64:// tag 8
                            this.lastRSSI = input.readSInt32();
                            break;
                        case 80:// tag 10
                            this.averageUtilizationPercent = input.readUInt32();
                            break;
                        case 88:// tag 11
                            this.isLegacy = input.readBool();
                            break;
                        case 96:// tag 12
                            this.averageUtilizationDecipercent = input.readUInt32();
                            break;

                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
                return this;
            }

            public static TrackedBSSIDTalker parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TrackedBSSIDTalker(), data);
            }

            public static TrackedBSSIDTalker parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TrackedBSSIDTalker().mergeFrom(input);
            }
        }

        /**
         * The talker list (field 1) plus six utilization figures in percent and decipercent
         * (fields 2 to 7). The six figures are written without null checks, so they must all be
         * set before writeTo.
         */
        public static final class TrackedBSSIDTopTalkers extends ExtendableMessageNano<TrackedBSSIDTopTalkers> {

            private static volatile TrackedBSSIDTopTalkers[] _emptyArray;


            public static TrackedBSSIDTopTalkers[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TrackedBSSIDTopTalkers[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Defaults to the shared TrackedBSSIDTalker.emptyArray(); mergeFrom swaps in a new
             * array instead of writing into the current one, so that shared instance stays
             * unchanged.
             */
            public TrackedBSSIDTalker[] talkers;

            public Integer                other80211UtilizationPercent;
            public Integer                noiseUtilizationPercent;
            public Integer                totalUtilizationPercent;
            // In deciPercents (e.g. 44.2% = 44.2 * 10 = 442 == this field) (10*percent)
            public Integer                other80211UtilizationDeciercent;
            public Integer                noiseUtilizationDecipercent;
            public Integer                totalUtilizationDeciercent;

            public TrackedBSSIDTopTalkers() {
                clear();
            }

            public TrackedBSSIDTopTalkers clear() {
                talkers = TrackedBSSIDTalker.emptyArray();

                other80211UtilizationPercent = null;
                noiseUtilizationPercent = null;
                totalUtilizationPercent = null;

                other80211UtilizationDeciercent = null;
                noiseUtilizationDecipercent = null;
                totalUtilizationDeciercent = null;
                unknownFieldData = null;

                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                // Null slots are skipped here and in computeSerializedSize alike, so a sparse
                // array goes out as a shorter list and reads back without the gaps.
                if (talkers != null && talkers.length > 0) {
                    for (int i = 0; i < talkers.length; i++) {
                        TrackedBSSIDTalker element = talkers[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                output.writeUInt32(2, other80211UtilizationPercent);
                output.writeUInt32(3, noiseUtilizationPercent);
                output.writeUInt32(4, totalUtilizationPercent);
                output.writeUInt32(5, other80211UtilizationDeciercent);
                output.writeUInt32(6, noiseUtilizationDecipercent);
                output.writeUInt32(7, totalUtilizationDeciercent);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (talkers != null && talkers.length > 0) {
                    for (int i = 0; i < talkers.length; i++) {
                        TrackedBSSIDTalker element = talkers[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                    }
                }
                size += CodedOutputByteBufferNano.computeUInt32Size(2, other80211UtilizationPercent);
                size += CodedOutputByteBufferNano.computeUInt32Size(3, noiseUtilizationPercent);
                size += CodedOutputByteBufferNano.computeUInt32Size(4, totalUtilizationPercent);
                size += CodedOutputByteBufferNano.computeUInt32Size(5, other80211UtilizationDeciercent);
                size += CodedOutputByteBufferNano.computeUInt32Size(6, noiseUtilizationDecipercent);
                size += CodedOutputByteBufferNano.computeUInt32Size(7, totalUtilizationDeciercent);
                return size;
            }

            @Override
            public TrackedBSSIDTopTalkers mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    switch (tag) {
                        case 0:// tag 0
                            return this;
                        case 10: {// tag 1
                            // Counts the consecutive tag-10 records, copies any talkers already
                            // present and parses each new record into its own TrackedBSSIDTalker.
                            // With 1 existing talker and 2 incoming, newArray has 3 slots; slot 1
                            // is read and followed by readTag, and slot 2 is read last so the next
                            // tag is left for the outer loop.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = this.talkers == null ? 0 : this.talkers.length;
                            TrackedBSSIDTalker[] newArray = new TrackedBSSIDTalker[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.talkers, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new TrackedBSSIDTalker();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new TrackedBSSIDTalker();
                            input.readMessage(newArray[i]);
                            this.talkers = newArray;
                            break;
                        }
                        case 16:
                            // tag 2
                            this.other80211UtilizationPercent = input.readUInt32();
                            break;
                        case 24:// tag 3
                            this.noiseUtilizationPercent = input.readUInt32();
                            break;
                        case 32:// tag 4
                            this.totalUtilizationPercent = input.readUInt32();
                            break;
                        case 40:// tag 5
                            this.other80211UtilizationDeciercent = input.readUInt32();
                            break;
                        case 48:// tag 6
                            this.noiseUtilizationDecipercent = input.readUInt32();
                            break;
                        case 56:// tag 7
                            this.totalUtilizationDeciercent = input.readUInt32();
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
                return this;
            }

            public static TrackedBSSIDTopTalkers parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TrackedBSSIDTopTalkers(), data);
            }

            public static TrackedBSSIDTopTalkers parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TrackedBSSIDTopTalkers().mergeFrom(input);
            }
        }

        /**
         * A station seen on a co-channel or adjacent-channel BSSID. stringifiedMAC,
         * manufacturerName and both parent-BSSID utilization fields are unguarded and must be set;
         * lastRSSI, isLegacyOnly and the PHY-rate strings are optional. Fields 8 to 10 are left to
         * the extensions declared at the top.
         */
        public static final class TrackedBSSIDCoAdjSTA extends ExtendableMessageNano<TrackedBSSIDCoAdjSTA> {

            private static volatile TrackedBSSIDCoAdjSTA[] _emptyArray;


            /**
             * Supplies TrackedBSSIDCoAdjBSSID.clear() with the default value of its sTAs array.
             */
            public static TrackedBSSIDCoAdjSTA[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TrackedBSSIDCoAdjSTA[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String stringifiedMAC;
            public Integer lastRSSI; // SInt32
            public int[] standardsSeen;
            public Boolean isLegacyOnly;
            public String manufacturerName;
            public Integer averageUtilizationInParentBSSID;
            public Integer averageUtilizationInParentBSSIDDecipercent;
            public String stringifiedRecentMaxPHYRate;
            public String stringifiedMaxPHYRate;

            public TrackedBSSIDCoAdjSTA() {
                clear();
            }

            public TrackedBSSIDCoAdjSTA clear() {
                stringifiedMAC = null;
                lastRSSI = null;
                standardsSeen = WireFormatNano.EMPTY_INT_ARRAY;
                isLegacyOnly = null;
                manufacturerName = null;
                averageUtilizationInParentBSSID = null;
                averageUtilizationInParentBSSIDDecipercent = null;
                stringifiedRecentMaxPHYRate = null;
                stringifiedMaxPHYRate = null;
                unknownFieldData = null;

                cachedSize = -1;
                return this;
            }

            /**
             * Writes field 1, the packed standards as field 3 under tag 26, then 4, 5, 7 and 11 to
             * 14 in ascending order, so lastRSSI (field 5) goes out after isLegacyOnly (field 4)
             * although it is declared earlier.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                output.writeString(1, stringifiedMAC);
                if (standardsSeen != null && standardsSeen.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < standardsSeen.length; i++) {
                        dataSize += CodedOutputByteBufferNano
                                .computeInt32SizeNoTag(standardsSeen[i]);
                    }
                    output.writeRawVarint32(26);
                    output.writeRawVarint32(dataSize);
                    for (int i = 0; i < standardsSeen.length; i++) {
                        output.writeRawVarint32(standardsSeen[i]);
                    }
                }
                if (isLegacyOnly != null) {
                    output.writeBool(4, isLegacyOnly);
                }
                if (lastRSSI != null) {
                    output.writeSInt32(5, lastRSSI);
                }
                output.writeString(7, manufacturerName);
                output.writeUInt32(11, averageUtilizationInParentBSSID);
                if (stringifiedRecentMaxPHYRate != null) {
                    output.writeString(12, stringifiedRecentMaxPHYRate);
                }
                if (stringifiedMaxPHYRate != null) {
                    output.writeString(13, stringifiedMaxPHYRate);
                }
                output.writeUInt32(14, averageUtilizationInParentBSSIDDecipercent);

                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, stringifiedMAC);
                if (standardsSeen != null && standardsSeen.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < standardsSeen.length; i++) {
                        dataSize += CodedOutputByteBufferNano
                                .computeInt32SizeNoTag(standardsSeen[i]);
                    }
                    size += dataSize;
                    size += 1;
                    size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
                }
                if (isLegacyOnly != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(4, isLegacyOnly);
                }
                if (lastRSSI != null) {
                    size += CodedOutputByteBufferNano.computeSInt32Size(5, lastRSSI);
                }
                size += CodedOutputByteBufferNano.computeStringSize(7, manufacturerName);
                size += CodedOutputByteBufferNano.computeUInt32Size(11, averageUtilizationInParentBSSID);
                if (stringifiedRecentMaxPHYRate != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(12, stringifiedRecentMaxPHYRate);
                }
                if (stringifiedMaxPHYRate != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(13, stringifiedMaxPHYRate);
                }
                size += CodedOutputByteBufferNano.computeUInt32Size(14, averageUtilizationInParentBSSIDDecipercent);
                return size;
            }

            @Override
            public TrackedBSSIDCoAdjSTA mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    switch (tag) {
                        case 0:// tag 0
                            return this;
                        case 10:// tag 1
                            stringifiedMAC = input.readString();
                            break;
                        // Unpacked standards under tag 24, filtered to 0 to 5 and appended exactly
                        // as in TrackedBSSIDProperties; packed ones follow under tag 26.
                        case 24: {// tag 3
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                            int[] sTemp = new int[arrayLength];
                            int sLength = 0;
                            for (int i = 0; i < arrayLength; i++) {
                                if (i != 0) {
                                    input.readTag();
                                }
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        sTemp[sLength++] = value;
                                }
                            }
                            if (sLength != 0) {
                                int i = (standardsSeen == null) ? 0 : standardsSeen.length;
                                if (i == 0 && sLength == sTemp.length) {
                                    standardsSeen = sTemp;
                                } else {
                                    int[] newSTemp = new int[i + sLength];
                                    if (i != 0) {
                                        System.arraycopy(standardsSeen, 0, newSTemp, 0, i);
                                    }
                                    System.arraycopy(sTemp, 0, newSTemp, i, sLength);
                                    standardsSeen = newSTemp;
                                }

                            }
                            break;
                        }
                        case 26: {// tag 3, packed
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        arrayLength++;
                                        break;
                                }
                            }
                            if (arrayLength != 0) {
                                input.rewindToPosition(startPos);
                                int i = (standardsSeen == null) ? 0
                                        : standardsSeen.length;
                                int[] newArray = new int[i + arrayLength];
                                if (i != 0) {
                                    System.arraycopy(standardsSeen, 0, newArray, 0,
                                            i);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    int value = input.readInt32();
                                    switch (value) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                            newArray[i++] = value;
                                            break;
                                    }
                                }
                                standardsSeen = newArray;
                            }
                            input.popLimit(limit);
                            break;
                        }
                        case 32:// tag 4
                            isLegacyOnly = input.readBool();
                            break;
                        case 40:// tag 5
                            // Read as sint32 to match writeSInt32 in writeTo; with readInt32 a
                            // reading of -60 (wire value 119) would come back as 119.
                            lastRSSI = input.readSInt32();
                            break;
                        case 58:// tag 7
                            manufacturerName = input.readString();
                            break;
                        case 88:// tag 11
                            averageUtilizationInParentBSSID = input.readUInt32();
                            break;
                        case 98:// tag 12
                            stringifiedRecentMaxPHYRate = input.readString();
                            break;
                        case 106:// tag 13
                            stringifiedMaxPHYRate = input.readString();
                            break;
                        case 112:// tag 14
                            averageUtilizationInParentBSSIDDecipercent = input.readUInt32();
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
                return this;
            }

            public static TrackedBSSIDCoAdjSTA parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TrackedBSSIDCoAdjSTA(), data);
            }

            public static TrackedBSSIDCoAdjSTA parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TrackedBSSIDCoAdjSTA().mergeFrom(input);
            }
        }

        /**
         * A neighbouring BSSID with its properties, channels, utilization and the stations seen on
         * it. Unguarded fields are manufacturerName, stringifyiedBSSID, both utilization pairs,
         * encryption and primaryChannel; ssid, hiddenSSID, isLegacyOnly, lastBeaconRSSI, bssMode
         * and stringifiedMaxPHYRate may be null.
         */
        public static final class TrackedBSSIDCoAdjBSSID extends ExtendableMessageNano<TrackedBSSIDCoAdjBSSID> {
            private static volatile TrackedBSSIDCoAdjBSSID[] _emptyArray;


            /**
             * Supplies TrackedBSSIDCoAdj.clear() with the default for both its co-channel and
             * adjacent-channel lists.
             */
            public static TrackedBSSIDCoAdjBSSID[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TrackedBSSIDCoAdjBSSID[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String ssid;
            public Boolean hiddenSSID;
            public String stringifyiedBSSID;
            public int[] standardsAllowedOnBSSID;
            public Integer bssMode;
            public int[] channels;
            public Integer primaryChannel;
            public Boolean isLegacyOnly;
            public String stringifiedMaxPHYRate;
            public Integer lastBeaconRSSI;
            public Integer encryption;
            public String manufacturerName;
            public Integer averageTotalUtilizationPercent;
            public Integer averageTotalUtilizationDecipercent;
            public Integer averageMulticastUtilizationPercent;
            public Integer averageMulticastUtilizationDecipercent;
            /**
             * Repeated sub-messages in field 14, defaulting to the shared
             * TrackedBSSIDCoAdjSTA.emptyArray().
             */
            public TrackedBSSIDCoAdjSTA[] sTAs;

            public TrackedBSSIDCoAdjBSSID() {
                clear();
            }

            public TrackedBSSIDCoAdjBSSID clear() {

                ssid = null;

                hiddenSSID = null;

                stringifyiedBSSID = null;

                standardsAllowedOnBSSID = WireFormatNano.EMPTY_INT_ARRAY;

                bssMode = null;

                channels = WireFormatNano.EMPTY_INT_ARRAY;

                primaryChannel = null;
                isLegacyOnly = null;
                stringifiedMaxPHYRate = null;
                lastBeaconRSSI = null;
                encryption = null;
                manufacturerName = null;
                averageTotalUtilizationPercent = null;
                averageTotalUtilizationDecipercent = null;
                averageMulticastUtilizationPercent = null;
                averageMulticastUtilizationDecipercent = null;
                sTAs = TrackedBSSIDCoAdjSTA.emptyArray();

                unknownFieldData = null;

                cachedSize = -1;
                return this;
            }

            /**
             * Ascending field numbers: 1 to 7, 11, packed channels as 12, then 13 to 20. The gap 8
             * to 10 belongs to the extensions, which super.writeTo emits after field 20.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                if (ssid != null) {
                    output.writeString(1, ssid);
                }
                if (hiddenSSID != null) {
                    output.writeBool(2, hiddenSSID);
                }
                if (standardsAllowedOnBSSID != null && standardsAllowedOnBSSID.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < standardsAllowedOnBSSID.length; i++) {
                        dataSize += CodedOutputByteBufferNano
                                .computeInt32SizeNoTag(standardsAllowedOnBSSID[i]);
                    }
                    output.writeRawVarint32(26);
                    output.writeRawVarint32(dataSize);
                    for (int i = 0; i < standardsAllowedOnBSSID.length; i++) {
                        output.writeRawVarint32(standardsAllowedOnBSSID[i]);
                    }
                }
                if (isLegacyOnly != null) {
                    output.writeBool(4, isLegacyOnly);
                }
                if (lastBeaconRSSI != null) {
                    output.writeSInt32(5, lastBeaconRSSI);
                }

                if (bssMode != null) {
                    output.writeInt32(6, bssMode);
                }
                output.writeString(7, manufacturerName);

                output.writeString(11, stringifyiedBSSID);


                if (channels != null && channels.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < channels.length; i++) {
                        dataSize += CodedOutputByteBufferNano
                                .computeUInt32SizeNoTag(channels[i]);
                    }
                    // 98 = (12 << 3) | 2, still below 128, so the single tag byte counted in
                    // computeSerializedSize matches what is written.
                    output.writeRawVarint32(98);
                    output.writeRawVarint32(dataSize);
                    for (int i = 0; i < channels.length; i++) {
                        output.writeUInt32NoTag(channels[i]);
                    }
                }
                output.writeUInt32(13, averageTotalUtilizationPercent);
                // Each station is its own field-14 record under tag 114 = (14 << 3) | 2, with a
                // length prefix taken from the station's cached size.
                if (sTAs != null && sTAs.length > 0) {
                    for (int i = 0; i < sTAs.length; i++) {
                        TrackedBSSIDCoAdjSTA element = sTAs[i];
                        if (element != null) {
                            output.writeMessage(14, element);
                        }
                    }
                }
                output.writeUInt32(15, averageMulticastUtilizationPercent);
                if (stringifiedMaxPHYRate != null) {
                    output.writeString(16, stringifiedMaxPHYRate);
                }
                output.writeInt32(17, encryption);
                output.writeUInt32(18, averageTotalUtilizationDecipercent);
                output.writeUInt32(19, averageMulticastUtilizationDecipercent);
                output.writeUInt32(20, primaryChannel);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (ssid != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, ssid);
                }
                if (hiddenSSID != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(2, hiddenSSID);
                }
                if (standardsAllowedOnBSSID != null && standardsAllowedOnBSSID.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < standardsAllowedOnBSSID.length; i++) {
                        dataSize += CodedOutputByteBufferNano
                                .computeInt32SizeNoTag(standardsAllowedOnBSSID[i]);
                    }
                    size += dataSize;
                    size += 1;
                    size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
                }
                if (isLegacyOnly != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(4, isLegacyOnly);
                }
                if (lastBeaconRSSI != null) {
                    size += CodedOutputByteBufferNano.computeSInt32Size(5, lastBeaconRSSI);
                }

                if (bssMode != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(6, bssMode);
                }
                size += CodedOutputByteBufferNano.computeStringSize(7, manufacturerName);

                size += CodedOutputByteBufferNano.computeStringSize(11, stringifyiedBSSID);

                if (channels != null && channels.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < channels.length; i++) {
                        dataSize += CodedOutputByteBufferNano
                                .computeUInt32SizeNoTag(channels[i]);
                    }
                    size += dataSize;
                    size += 1;
                    size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
                }
                size += CodedOutputByteBufferNano.computeUInt32Size(13, averageTotalUtilizationPercent);
                if (sTAs != null && sTAs.length > 0) {
                    for (int i = 0; i < sTAs.length; i++) {
                        TrackedBSSIDCoAdjSTA element = sTAs[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(14, element);
                        }
                    }
                }
                size += CodedOutputByteBufferNano.computeUInt32Size(15, averageMulticastUtilizationPercent);
                if (stringifiedMaxPHYRate != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(16, stringifiedMaxPHYRate);
                }
                size += CodedOutputByteBufferNano.computeInt32Size(17, encryption);
                size += CodedOutputByteBufferNano.computeUInt32Size(18, averageTotalUtilizationDecipercent);
                size += CodedOutputByteBufferNano.computeUInt32Size(19, averageMulticastUtilizationDecipercent);
                size += CodedOutputByteBufferNano.computeUInt32Size(20, primaryChannel);
                return size;
            }

            /**
             * Tags above 127 here, from 130 for field 16 up to 160 for field 20, are two-byte
             * varints on the wire, but readTag still returns one decoded int that the cases below
             * match.
             */
            @Override
            public TrackedBSSIDCoAdjBSSID mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    switch (tag) {
                        case 0:// tag 0
                            return this;
                        case 10:// tag 1
                            ssid = input.readString();
                            break;
                        case 16:// tag 2
                            hiddenSSID = input.readBool();
                            break;
                        case 24: {// tag 3
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                            int[] sTemp = new int[arrayLength];
                            int sLength = 0;
                            for (int i = 0; i < arrayLength; i++) {
                                if (i != 0) {
                                    input.readTag();
                                }
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        sTemp[sLength++] = value;
                                }
                            }
                            if (sLength != 0) {
                                int i = (standardsAllowedOnBSSID == null) ? 0 : standardsAllowedOnBSSID.length;
                                if (i == 0 && sLength == sTemp.length) {
                                    standardsAllowedOnBSSID = sTemp;
                                } else {
                                    int[] newSTemp = new int[i + sLength];
                                    if (i != 0) {
                                        System.arraycopy(standardsAllowedOnBSSID, 0, newSTemp, 0, i);
                                    }
                                    System.arraycopy(sTemp, 0, newSTemp, i, sLength);
                                    standardsAllowedOnBSSID = newSTemp;
                                }

                            }
                            break;
                        }
                        case 26: {// tag 3, packed
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        arrayLength++;
                                        break;
                                }
                            }
                            if (arrayLength != 0) {
                                input.rewindToPosition(startPos);
                                int i = (standardsAllowedOnBSSID == null) ? 0
                                        : standardsAllowedOnBSSID.length;
                                int[] newArray = new int[i + arrayLength];
                                if (i != 0) {
                                    System.arraycopy(standardsAllowedOnBSSID, 0, newArray, 0,
                                            i);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    int value = input.readInt32();
                                    switch (value) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                            newArray[i++] = value;
                                            break;
                                    }
                                }
                                standardsAllowedOnBSSID = newArray;
                            }
                            input.popLimit(limit);
                            break;
                        }
                        case 32:// tag 4
                            isLegacyOnly = input.readBool();
                            break;
                        case 40:// tag 5
                            lastBeaconRSSI = input.readSInt32();
                            break;
                        case 48:// tag 6
                            // bss mode enum (0, 1)
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                    bssMode = value;
                                    break;
                            }
                            break;
                        case 58:// tag 7
                            manufacturerName = input.readString();
                            break;
                        case 90:// tag 11
                            stringifyiedBSSID = input.readString();
                            break;
                        // Channels in field 12 come either unpacked under 96 = (12 << 3) | 0 or
                        // packed under 98; both forms append after existing entries, with the last
                        // value read without a trailing readTag.
                        case 96: {// tag 12
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 96);
                            int i = this.channels == null ? 0 : this.channels.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.channels, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readUInt32();
                                input.readTag();
                            }
                            newArray[i] = input.readUInt32();
                            this.channels = newArray;
                            break;
                        }
                        // Unlike the enum lists, packed channel numbers are counted and copied
                        // without filtering, so every uint32 in the payload is appended.
                        case 98: {// tag 12 packed
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                input.readUInt32();
                                arrayLength++;
                            }
                            input.rewindToPosition(startPos);
                            int i = this.channels == null ? 0 : this.channels.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.channels, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readUInt32();
                            }
                            this.channels = newArray;
                            input.popLimit(limit);
                            break;
                        }
                        case 104: // tag 13
                            averageTotalUtilizationPercent = input.readUInt32();
                            break;
                        // Appends station records under tag 114, each parsed into a fresh
                        // TrackedBSSIDCoAdjSTA so entries from earlier records stay as they were.
                        case 114: {// tag 14
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                            int i = this.sTAs == null ? 0 : this.sTAs.length;
                            TrackedBSSIDCoAdjSTA[] newArray = new TrackedBSSIDCoAdjSTA[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.sTAs, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new TrackedBSSIDCoAdjSTA();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new TrackedBSSIDCoAdjSTA();
                            input.readMessage(newArray[i]);
                            this.sTAs = newArray;
                            break;
                        }
                        case 120: // tag 15
                            averageMulticastUtilizationPercent = input.readUInt32();
                            break;
                        case 130: // tag 16
                            stringifiedMaxPHYRate = input.readString();
                            break;
                        case 136: // tag 17
                            // value is the local declared in the tag 6 case, shared through the
                            // switch's single scope; encryption keeps only 0 to 4.
                            value = input.readInt32(); // enum
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    encryption = value;
                                    break;
                            }

                            break;
                        case 144: // tag 18
                            averageTotalUtilizationDecipercent = input.readUInt32();
                            break;
                        case 152: // tag 19
                            averageMulticastUtilizationDecipercent = input.readUInt32();
                            break;
                        case 160: // tag 20
                            primaryChannel = input.readUInt32();
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
                return this;
            }

            public static TrackedBSSIDCoAdjBSSID parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TrackedBSSIDCoAdjBSSID(), data);
            }

            public static TrackedBSSIDCoAdjBSSID parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TrackedBSSIDCoAdjBSSID().mergeFrom(input);
            }
        }

        /**
         * Summary of co-channel and adjacent-channel activity: six counts, two lists of
         * neighbouring BSSIDs, and three utilization figures in percent and decipercent. Every
         * count and utilization is written unguarded. Field 9 is not declared; the trackedBSSID
         * extension stores one TrackedBSSIDCoAdjBSSID there.
         */
        public static final class TrackedBSSIDCoAdj extends ExtendableMessageNano<TrackedBSSIDCoAdj> {
            private static volatile TrackedBSSIDCoAdj[] _emptyArray;

            public static TrackedBSSIDCoAdj[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TrackedBSSIDCoAdj[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Integer coChannelBSSIDcount;
            public Integer coChannelSTAcount;
            public Integer coChannelLegacyDevices;
            public Integer adjChannelBSSIDcount;
            public Integer adjChannelSTAcount;
            public Integer adjChannelLegacyDevices;
            /**
             * Two lists of the same message type, told apart only by field number, 7 for
             * co-channel and 8 for adjacent-channel; which array holds an entry decides the field
             * it is written under.
             */
            public TrackedBSSIDCoAdjBSSID[] coChannelBSSIDs;
            public TrackedBSSIDCoAdjBSSID[] adjChannelBSSIDs;

            public Integer other80211UtilizationPercent;
            public Integer noiseUtilizationPercent;
            public Integer totalUtilizationPercent;

            public Integer other80211UtilizationDecipercent;
            public Integer noiseUtilizationDecipercent;
            public Integer totalUtilizationDecipercent;

            public TrackedBSSIDCoAdj() {
                clear();
            }

            public TrackedBSSIDCoAdj clear() {
                coChannelBSSIDcount = null;
                coChannelSTAcount = null;
                coChannelLegacyDevices = null;
                adjChannelBSSIDcount = null;
                adjChannelSTAcount = null;
                adjChannelLegacyDevices = null;

                coChannelBSSIDs = TrackedBSSIDCoAdjBSSID.emptyArray();

                adjChannelBSSIDs = TrackedBSSIDCoAdjBSSID.emptyArray();

                other80211UtilizationPercent = null;
                noiseUtilizationPercent = null;
                totalUtilizationPercent = null;

                other80211UtilizationDecipercent = null;
                noiseUtilizationDecipercent = null;
                totalUtilizationDecipercent = null;
                unknownFieldData = null;

                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                output.writeUInt32(1, coChannelBSSIDcount);

                output.writeUInt32(2, coChannelSTAcount);

                output.writeUInt32(3, coChannelLegacyDevices);

                output.writeUInt32(4, adjChannelBSSIDcount);

                output.writeUInt32(5, adjChannelSTAcount);

                output.writeUInt32(6, adjChannelLegacyDevices);

                // Each list writes one record per non-null element, so the number of records can
                // be less than the array length; coChannelBSSIDcount and adjChannelBSSIDcount are
                // separate fields and are not derived from these arrays here.
                if (coChannelBSSIDs != null && coChannelBSSIDs.length > 0) {
                    for (int i = 0; i < coChannelBSSIDs.length; i++) {
                        TrackedBSSIDCoAdjBSSID element = coChannelBSSIDs[i];
                        if (element != null) {
                            output.writeMessage(7, element);
                        }
                    }
                }
                if (adjChannelBSSIDs != null && adjChannelBSSIDs.length > 0) {
                    for (int i = 0; i < adjChannelBSSIDs.length; i++) {
                        TrackedBSSIDCoAdjBSSID element = adjChannelBSSIDs[i];
                        if (element != null) {
                            output.writeMessage(8, element);
                        }
                    }
                }

                output.writeUInt32(10, other80211UtilizationPercent);
                output.writeUInt32(11, noiseUtilizationPercent);
                output.writeUInt32(12, totalUtilizationPercent);
                output.writeUInt32(13, other80211UtilizationDecipercent);
                output.writeUInt32(14, noiseUtilizationDecipercent);
                output.writeUInt32(15, totalUtilizationDecipercent);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeUInt32Size(1, coChannelBSSIDcount);

                size += CodedOutputByteBufferNano.computeUInt32Size(2, coChannelSTAcount);

                size += CodedOutputByteBufferNano.computeUInt32Size(3, coChannelLegacyDevices);

                size += CodedOutputByteBufferNano.computeUInt32Size(4, adjChannelBSSIDcount);

                size += CodedOutputByteBufferNano.computeUInt32Size(5, adjChannelSTAcount);

                size += CodedOutputByteBufferNano.computeUInt32Size(6, adjChannelLegacyDevices);

                if (coChannelBSSIDs != null && coChannelBSSIDs.length > 0) {
                    for (int i = 0; i < coChannelBSSIDs.length; i++) {
                        TrackedBSSIDCoAdjBSSID element = coChannelBSSIDs[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                        }
                    }
                }
                if (adjChannelBSSIDs != null && adjChannelBSSIDs.length > 0) {
                    for (int i = 0; i < adjChannelBSSIDs.length; i++) {
                        TrackedBSSIDCoAdjBSSID element = adjChannelBSSIDs[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                        }
                    }
                }

                size += CodedOutputByteBufferNano.computeUInt32Size(10, other80211UtilizationPercent);
                size += CodedOutputByteBufferNano.computeUInt32Size(11, noiseUtilizationPercent);
                size += CodedOutputByteBufferNano.computeUInt32Size(12, totalUtilizationPercent);
                size += CodedOutputByteBufferNano.computeUInt32Size(13, other80211UtilizationDecipercent);
                size += CodedOutputByteBufferNano.computeUInt32Size(14, noiseUtilizationDecipercent);
                size += CodedOutputByteBufferNano.computeUInt32Size(15, totalUtilizationDecipercent);
                return size;
            }

            @Override
            public TrackedBSSIDCoAdj mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    switch (tag) {
                        case 0:// tag 0
                            return this;
                        case 8:// tag 1
                            coChannelBSSIDcount = input.readUInt32();
                            break;
                        case 16:// tag 2
                            coChannelSTAcount = input.readUInt32();
                            break;
                        case 24:// tag 3
                            coChannelLegacyDevices = input.readUInt32();
                            break;
                        case 32:// tag 4
                            adjChannelBSSIDcount = input.readUInt32();
                            break;
                        case 40:// tag 5
                            adjChannelSTAcount = input.readUInt32();
                            break;
                        case 48:// tag 6
                            adjChannelLegacyDevices = input.readUInt32();
                            break;

                        // Appends co-channel records under tag 58 = (7 << 3) | 2; adjacent ones
                        // below use 66 = (8 << 3) | 2 with the same scheme.
                        case 58: {// tag 7
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                            int i = this.coChannelBSSIDs == null ? 0 : this.coChannelBSSIDs.length;
                            TrackedBSSIDCoAdjBSSID[] newArray = new TrackedBSSIDCoAdjBSSID[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.coChannelBSSIDs, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new TrackedBSSIDCoAdjBSSID();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new TrackedBSSIDCoAdjBSSID();
                            input.readMessage(newArray[i]);
                            this.coChannelBSSIDs = newArray;
                            break;
                        }
                        case 66: {// tag 8
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                            int i = this.adjChannelBSSIDs == null ? 0 : this.adjChannelBSSIDs.length;
                            TrackedBSSIDCoAdjBSSID[] newArray = new TrackedBSSIDCoAdjBSSID[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.adjChannelBSSIDs, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new TrackedBSSIDCoAdjBSSID();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new TrackedBSSIDCoAdjBSSID();
                            input.readMessage(newArray[i]);
                            this.adjChannelBSSIDs = newArray;
                            break;
                        }

                        // Fields 10 to 15 are plain uint32 varints, tags 80 to 120 in steps of 8;
                        // each later record replaces the earlier value.
                        case 80:// tag 10
                            other80211UtilizationPercent = input.readUInt32();
                            break;
                        case 88:// tag 11
                            noiseUtilizationPercent = input.readUInt32();
                            break;
                        case 96:// tag 12
                            totalUtilizationPercent = input.readUInt32();
                            break;
                        case 104:// tag 13
                            other80211UtilizationDecipercent = input.readUInt32();
                            break;
                        case 112:// tag 14
                            noiseUtilizationDecipercent = input.readUInt32();
                            break;
                        case 120:// tag 15
                            totalUtilizationDecipercent = input.readUInt32();
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
                return this;
            }

            public static TrackedBSSIDCoAdj parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TrackedBSSIDCoAdj(), data);
            }

            public static TrackedBSSIDCoAdj parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TrackedBSSIDCoAdj().mergeFrom(input);
            }
        }
    }

    /**
     * Declared directly in the interface rather than inside TrackedBSSIDResultReply, so both the
     * reply (field 4) and TrackedBSSIDSignalAsync (field 1) use this same class. rSSI goes out as
     * sint32 and sNR as uint32, neither guarded, so both must be set.
     */
    public static final class TrackedBSSIDSignal extends ExtendableMessageNano<TrackedBSSIDSignal> {

        private static volatile TrackedBSSIDSignal[] _emptyArray;

        public static TrackedBSSIDSignal[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrackedBSSIDSignal[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Integer rSSI;
        public Integer sNR;

        public TrackedBSSIDSignal() {
            clear();
        }

        public TrackedBSSIDSignal clear() {
            rSSI = null;
            sNR = null;

            unknownFieldData = null;

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // An rSSI of -70 zigzags to 139, which needs two varint bytes, so the field takes 3;
            // an sNR of 25 takes 2 bytes with its tag.
            output.writeSInt32(1, rSSI);
            output.writeUInt32(2, sNR);

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeSInt32Size(1, rSSI);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, sNR);
            return size;
        }

        @Override
        public TrackedBSSIDSignal mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                switch (tag) {
                    case 0:// tag 0
                        return this;
                    case 8:// tag 1
                        this.rSSI = input.readSInt32();
                        break;
                    case 16:// tag 2
                        // sNR is unsigned on the wire; readUInt32 returns the raw 32 bits as an
                        // int, so a value written from a negative Integer reads back as that same
                        // negative int.
                        this.sNR = input.readUInt32();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
            return this;
        }

        public static TrackedBSSIDSignal parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrackedBSSIDSignal(), data);
        }

        public static TrackedBSSIDSignal parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TrackedBSSIDSignal().mergeFrom(input);
        }
    }

    /**
     * Envelope that carries one TrackedBSSIDSignal in field 1 (tag 10); with the signal null it
     * serializes to unknown and extension data only.
     */
    public static final class TrackedBSSIDSignalAsync extends
            ExtendableMessageNano<TrackedBSSIDSignalAsync> {

        private static volatile TrackedBSSIDSignalAsync[] _emptyArray;

        public static TrackedBSSIDSignalAsync[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrackedBSSIDSignalAsync[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TrackedBSSIDSignal trackedBSSIDSignal;

        public TrackedBSSIDSignalAsync() {
            clear();
        }

        public TrackedBSSIDSignalAsync clear() {
            trackedBSSIDSignal = null;

            unknownFieldData = null;

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (trackedBSSIDSignal != null) {
                output.writeMessage(1, trackedBSSIDSignal);
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (trackedBSSIDSignal != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, trackedBSSIDSignal);
            }
            return size;
        }

        @Override
        public TrackedBSSIDSignalAsync mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                switch (tag) {
                    case 0:// tag 0
                        return this;
                    case 10:// tag 1
                        // Repeated field-1 records merge into one signal object, so a later
                        // record's rSSI overrides the earlier one while a field missing from it
                        // keeps the earlier value.
                        if (trackedBSSIDSignal == null) {
                            trackedBSSIDSignal = new TrackedBSSIDSignal();
                        }
                        input.readMessage(trackedBSSIDSignal);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
            return this;
        }

        public static TrackedBSSIDSignalAsync parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrackedBSSIDSignalAsync(), data);
        }

        public static TrackedBSSIDSignalAsync parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TrackedBSSIDSignalAsync().mergeFrom(input);
        }
    }
}
