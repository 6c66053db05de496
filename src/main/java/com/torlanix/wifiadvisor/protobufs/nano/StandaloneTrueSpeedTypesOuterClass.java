/*
 * Builds and parses protocol buffer messages with the nano protobuf runtime. The messages carry
 * link, IP and server settings, per-direction throughput results and status feedback. Each nested
 * class keeps its fields as public boxed values, where null means absent, or as a private oneof
 * pair of a case int and an Object. writeTo and computeSerializedSize must visit the same fields
 * under the same conditions, because the runtime caches the size and uses it as the length prefix
 * of nested messages. mergeFrom reads tags until the end of input and overwrites or merges into
 * whatever the instance already holds. Messages nest: DirectionalTestResult holds
 * Layer2PhyStatistics, which holds WiFi or Ethernet counters, and the configuration and feedback
 * classes nest the same way.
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
 * Holds several unrelated integer code sets in one flat namespace, so the same number appears
 * under many names. For example, 3 is FAIL, FAILURE, INITIALIZATION, SERVER_IN_FAILURE,
 * SERVER_TOO_BUSY and L3CONFIGFAILURE_BADGATEWAY. A stored value can only be read against the code
 * set of the field it came from. None of the parsers below refer to these constants. They check
 * ranges with literals or with the class-local constants of each message.
 */
public interface StandaloneTrueSpeedTypesOuterClass {
    int DOWNSTREAM = 8;
    int FAIL = 3;
    int FAILURE = 3;
    int GOOD = 2;
    int IDLE = 0;
    int INACTIVE = 4;
    int INITIALIZATION = 3;
    int INPROGRESS = 1;
    int INWAITQUEUE = 4;
    int L2CONFIGFAILURE_BANDINVALID = 19;
    int L2CONFIGFAILURE_BSSIDINVALID = 16;
    int L2CONFIGFAILURE_NOBAND = 14;
    int L2CONFIGFAILURE_NOBSSID = 10;
    int L2CONFIGFAILURE_NOCHANNEL = 13;
    int L2CONFIGFAILURE_NOENCRYPTIONTYPE = 12;
    int L2CONFIGFAILURE_NOPHY = 0;
    int L2CONFIGFAILURE_NOSSID = 11;
    int L2CONFIGFAILURE_NOWEPALLOWED = 20;
    int L2CONFIGFAILURE_PASSPHRASEINVALID = 18;
    int L2CONFIGFAILURE_REQUIRESPASSPHRASE = 17;
    int L2CONFIGFAILURE_SSIDINVALID = 15;
    int L3CONFIGFAILURE_BADDNSSERVER = 4;
    int L3CONFIGFAILURE_BADGATEWAY = 3;
    int L3CONFIGFAILURE_BADIP = 1;
    int L3CONFIGFAILURE_BADSUBNET = 2;
    int L3CONFIGFAILURE_GATEWAYNOTLOCAL = 5;
    int L3CONFIGFAILURE_NODATA = 0;
    int L3CONFIGFAILURE_SUBNETNOTCONTINUOUS = 6;
    int LAYER2_IN_FAILURE = 1;
    int LAYER2_LOST = 0;
    int LAYER3_IN_FAILURE = 2;
    int LAYER3_LOST = 1;
    int MSS = 5;
    int NOTSET = 0;
    int NOT_FULLY_CONFIGURED = 4;
    int NOT_IDLE = 5;
    int PROCEEDING = 0;
    int PROFILECONFIGFAILURE_DOWNLOADCIRRANGE = 0;
    int PROFILECONFIGFAILURE_UPLOADCIRRANGE = 1;
    int RTT = 6;
    int RUNNING = 0;
    int SERVERCONFIGFAILURE_BADMAINSERVER = 0;
    int SERVERCONFIGFAILURE_PASSTOOLONG = 3;
    int SERVERCONFIGFAILURE_USERTOOLONG = 2;
    int SERVERCONFIGFAILURE_USERXORPASS = 1;
    /**
     * The server code set is not contiguous: it runs 2 to 6 and then jumps to 50–52. A check
     * written as a simple numeric range would therefore miss these higher codes.
     */
    int SERVER_AUTH_FAILURE = 52;
    int SERVER_COMMUNICATION = 2;
    int SERVER_DENIED_PROFILE = 4;
    int SERVER_ERROR = 6;
    int SERVER_IN_FAILURE = 3;
    int SERVER_NO_WFA_INTEROP = 51;
    int SERVER_TOO_BUSY = 3;
    int SERVER_TOO_OLD = 50;
    int SUCCESS = 1;
    int TERMINATING = 9;
    int TOO_MUCH_LOSS = 5;
    int UPSTREAM = 7;
    int USER_ABORTED = 2;
    int WAITING_LAYER2 = 1;
    int WAITING_LAYER3 = 2;

    /**
     * Flat record of 19 Wi-Fi link counters and rates at field numbers 1–19. Every field is
     * written without a null check, so a fresh or cleared instance must have all of them assigned
     * before it is serialized or sized. Otherwise Java unboxing of a null Integer, Long or Double
     * inside writeTo throws NullPointerException.
     */
    final class WiFiPhyStatistics extends ExtendableMessageNano<WiFiPhyStatistics> {
        /**
         * Encoded as sint32, which uses zigzag encoding so that small negative numbers stay short.
         * For example, -60 zigzags to 119 and fits in one varint byte, whereas a plain int32
         * encoding of a negative number always takes ten bytes.
         */
        public Integer rssiAverage;
        public Integer rssiMinimum;
        /**
         * Carried on the wire as uint64 in a signed Java long. A counter above Long.MAX_VALUE
         * therefore reads back as a negative number, and arithmetic on it must treat it as
         * unsigned.
         */
        public Long rXbytes;
        public Long rXframes;
        public Long tXbytes;
        public Long tXframes;
        public Long retryCount;
        /**
         * Doubles travel as fixed 64-bit values (wire type 1), so each costs eight payload bytes
         * whatever its magnitude, unlike the varint counters around it.
         */
        public Double retryPercentage;
        public Long unackedCount;
        public Double channelUtilizationAveragePercent;
        public Double channelNoiseUtilizationAveragePercent;
        public Double averageRXPHYRateMbs;
        public Double averageTXPHYRateMbs;
        public Double channelUtilizationPeakPercent;
        public Double channelNoiseUtilizationPeakPercent;
        public Double lowTypicalPHYRateMbs;
        public Double highTypicalPHYRateMbs;
        public String stringifiedLowTypicalPHYRate;
        public String stringifiedHighTypicalPHYRate;

        /**
         * Shared zero-length array built on first use. It is volatile so that a thread which sees
         * it non-null outside the lock also sees a fully built array under double-checked locking.
         */
        private static volatile WiFiPhyStatistics[] _emptyArray;

        /**
         * Returns one shared zero-length array of this type, for callers that need an empty
         * repeated value without allocating. Because the array has no slots it cannot be changed,
         * so all callers can share it. The lock is the runtime's global LAZY_INIT_LOCK, the same
         * lock the emptyArray method of every other message class here uses.
         */
        public static WiFiPhyStatistics[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Checked again under the lock because another thread may have created the
                    // array between the first null check and acquiring the lock; without this
                    // recheck two different arrays could be published.
                    if (_emptyArray == null) {
                        _emptyArray = new WiFiPhyStatistics[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Runs clear so that a new instance starts with every field null, no unknown-field data,
         * and cachedSize set to -1.
         */
        public WiFiPhyStatistics() {
            clear();
        }

        /**
         * Resets the instance for reuse and returns it for chaining. It also discards preserved
         * unknown fields, so a cleared message re-serializes only what is set afterwards. Reusing
         * an instance without calling clear makes a later mergeFrom combine the old and new
         * values.
         */
        public WiFiPhyStatistics clear() {
            rssiAverage = null;
            rssiMinimum = null;
            rXbytes = null;
            rXframes = null;
            tXbytes = null;
            tXframes = null;
            retryCount = null;
            retryPercentage = null;
            unackedCount = null;
            channelUtilizationAveragePercent = null;
            channelNoiseUtilizationAveragePercent = null;
            channelUtilizationPeakPercent = null;
            channelNoiseUtilizationPeakPercent = null;
            averageRXPHYRateMbs = null;
            averageTXPHYRateMbs = null;
            lowTypicalPHYRateMbs = null;
            highTypicalPHYRateMbs = null;
            stringifiedLowTypicalPHYRate = null;
            stringifiedHighTypicalPHYRate = null;
            unknownFieldData = null;
            // Setting -1 marks the cached size as stale. The runtime's getSerializedSize then
            // recomputes it rather than using a length from before the reset, which would corrupt
            // the length prefix when this message is nested.
            cachedSize = -1;
            return this;
        }

        
        /**
         * Writes fields in ascending field-number order, then lets the superclass append any
         * unknown fields kept from parsing. The field numbers and encodings here must match those
         * read in mergeFrom and summed in computeSerializedSize, or a round trip would lose data
         * or break the length prefixes of enclosing messages.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Field 1 with wire type 0 gives the one-byte tag 8, which is the first case checked
            // in mergeFrom.
            output.writeSInt32(1, rssiAverage);
            output.writeSInt32(2, rssiMinimum);
            output.writeUInt64(3, rXbytes);
            output.writeUInt64(4, rXframes);
            output.writeUInt64(5, tXbytes);
            output.writeUInt64(6, tXframes);
            output.writeUInt64(7, retryCount);
            output.writeDouble(8, retryPercentage);
            output.writeUInt64(9, unackedCount);
            output.writeDouble(10, channelUtilizationAveragePercent);
            output.writeDouble(11, channelNoiseUtilizationAveragePercent);
            output.writeDouble(12, averageRXPHYRateMbs);
            output.writeDouble(13, averageTXPHYRateMbs);
            output.writeDouble(14, channelUtilizationPeakPercent);
            output.writeDouble(15, channelNoiseUtilizationPeakPercent);
            // Fields 16 and above need a two-byte tag, because 16 shifted left by three is 128,
            // which no longer fits in a single varint byte. This field costs 2 + 8 = 10 bytes in
            // total.
            output.writeDouble(16, lowTypicalPHYRateMbs);
            output.writeDouble(17, highTypicalPHYRateMbs);
            // The two strings are length-delimited (wire type 2), so each costs its tag, a varint
            // byte count and the UTF-8 bytes.
            output.writeString(18, stringifiedLowTypicalPHYRate);
            output.writeString(19, stringifiedHighTypicalPHYRate);
            // Appends unknown fields last, so fields this class does not declare survive a parse
            // and re-serialize cycle.
            super.writeTo(output);
        }

        /**
         * Sums the encoded length of each field that writeTo emits, under the same conditions. The
         * runtime stores the result in cachedSize and writes it as the length prefix when this
         * message is embedded. For example, retryPercentage at field 8 adds 1 tag byte plus 8
         * payload bytes, which is 9, and lowTypicalPHYRateMbs at field 16 adds 10.
         */
        @Override
        protected int computeSerializedSize() {
            // Starts from the superclass size, which accounts for the unknown fields that writeTo
            // appends through super.writeTo.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeSInt32Size(1, rssiAverage);
            size += CodedOutputByteBufferNano
                    .computeSInt32Size(2, rssiMinimum);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(3, rXbytes);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(4, rXframes);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(5, tXbytes);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(6, tXframes);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(7, retryCount);
            size += CodedOutputByteBufferNano
                    .computeDoubleSize(8, retryPercentage);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(9, unackedCount);
            size += CodedOutputByteBufferNano
                    .computeDoubleSize(10, channelUtilizationAveragePercent);
            size += CodedOutputByteBufferNano
                    .computeDoubleSize(11, channelNoiseUtilizationAveragePercent);
            size += CodedOutputByteBufferNano
                    .computeDoubleSize(12, averageRXPHYRateMbs);
            size += CodedOutputByteBufferNano
                    .computeDoubleSize(13, averageTXPHYRateMbs);
            size += CodedOutputByteBufferNano
                    .computeDoubleSize(14, channelUtilizationPeakPercent);
            size += CodedOutputByteBufferNano
                    .computeDoubleSize(15, channelNoiseUtilizationPeakPercent);
            size += CodedOutputByteBufferNano
                    .computeDoubleSize(16, lowTypicalPHYRateMbs);
            size += CodedOutputByteBufferNano
                    .computeDoubleSize(17, highTypicalPHYRateMbs);
            size += CodedOutputByteBufferNano
                    .computeStringSize(18, stringifiedLowTypicalPHYRate);
            size += CodedOutputByteBufferNano
                    .computeStringSize(19, stringifiedHighTypicalPHYRate);
            return size;
        }

        /**
         * Reads tags until the input is exhausted. Each tag is the field number shifted left three
         * bits, OR-ed with the wire type. A field present several times keeps its last value, and
         * fields absent from the input keep whatever this instance already held. Calling this on a
         * populated object therefore merges the input into it rather than replacing it.
         */
        @Override
        public WiFiPhyStatistics mergeFrom
                (CodedInputByteBufferNano input)
                throws IOException {
            // Quit on tag with success or unknown
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, or at the end of a length-limited
                    // nested message, which is the normal way out of the loop.
                    case 0:
                        return this;
                    // 8 is field 1 with wire type 0 (varint), that is 1 << 3 | 0.
                    case 8: {
                     rssiAverage = input.readSInt32();
                        break;
                    }
                    case 16: {
                     rssiMinimum = input.readSInt32();
                        break;
                    }
                    case 24: {
                     rXbytes = input.readUInt64();
                        break;
                    }
                    case 32: {
                     rXframes = input.readUInt64();
                        break;
                    }
                    case 40: {
                     tXbytes = input.readUInt64();
                        break;
                    }
                    case 48: {
                     tXframes = input.readUInt64();
                        break;
                    }
                    case 56: {
                     retryCount = input.readUInt64();
                        break;
                    }
                    // 65 is field 8 with wire type 1, that is 8 << 3 | 1. This is a fixed 64-bit
                    // double, which readDouble consumes as exactly eight bytes.
                    case 65: {
                     retryPercentage = input.readDouble();
                        break;
                    }
                    case 72: {
                     unackedCount = input.readUInt64();
                        break;
                    }
                    case 81: {
                     channelUtilizationAveragePercent = input.readDouble();
                        break;
                    }
                    case 89: {
                     channelNoiseUtilizationAveragePercent = input.readDouble();
                        break;
                    }
                    case 97: {
                     averageRXPHYRateMbs = input.readDouble();
                        break;
                    }
                    case 105: {
                     averageTXPHYRateMbs = input.readDouble();
                        break;
                    }
                    case 113: {
                     channelUtilizationPeakPercent = input.readDouble();
                        break;
                    }
                    case 121: {
                     channelNoiseUtilizationPeakPercent = input.readDouble();
                        break;
                    }
                    // 129 is field 16 with wire type 1. On the wire it is a two-byte varint, but
                    // readTag returns the decoded int, so the case compares against the full
                    // value.
                    case 129: {
                     lowTypicalPHYRateMbs = input.readDouble();
                        break;
                    }
                    case 137: {
                     highTypicalPHYRateMbs = input.readDouble();
                        break;
                    }
                    // 146 is field 18 with wire type 2, a length-delimited UTF-8 string.
                    case 146: {
                     stringifiedLowTypicalPHYRate = input.readString();
                        break;
                    }
                    case 154: {
                     stringifiedHighTypicalPHYRate = input.readString();
                        break;
                    }
                    // Any other tag is kept as unknown-field data so that writeTo can re-emit it.
                    // storeUnknownField returns false for an end-group tag, which ends this
                    // message without consuming further input.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance. Malformed input surfaces as
         * InvalidProtocolBufferNanoException rather than a partially filled object.
         */
        public static WiFiPhyStatistics parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WiFiPhyStatistics(), data);
        }

        /**
         * Parses from a stream already positioned at this message's first field. It stops at end
         * of input, at the limit of an enclosing readMessage, or at an end-group tag.
         */
        public static WiFiPhyStatistics parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WiFiPhyStatistics().mergeFrom(input);
        }
    }

    /**
     * Nine Ethernet traffic counters as uint64 at field numbers 1–9, all written without a null
     * check. All nine must therefore be assigned before serializing, or unboxing a null Long
     * throws NullPointerException.
     */
    final class EthernetPhyStatistics extends ExtendableMessageNano<EthernetPhyStatistics> {
        public Long rXbytes;
        public Long rXframes;
        public Long rXerroredFrames;
        public Long tXbytes;
        public Long tXframes;
        public Long tXerroredFrames;
        public Long tXdroppedFrames;
        public Long tXcollisions;
        public Long rXdroppedFrames;

        private static volatile EthernetPhyStatistics[] _emptyArray;

        public static EthernetPhyStatistics[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EthernetPhyStatistics[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EthernetPhyStatistics() {
            clear();
        }

        public EthernetPhyStatistics
        clear() {
            rXbytes = null;
            rXframes = null;
            rXerroredFrames = null;
            tXbytes = null;
            tXframes = null;
            tXerroredFrames = null;
            tXdroppedFrames = null;
            tXcollisions = null;
            rXdroppedFrames = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // The field numbers differ from those in WiFiPhyStatistics: rXbytes is field 1 here
            // but field 3 there. Tags cannot be shared between the two parsers.
            output.writeUInt64(1, rXbytes);
            output.writeUInt64(2, rXframes);
            output.writeUInt64(3, rXerroredFrames);
            output.writeUInt64(4, tXbytes);
            output.writeUInt64(5, tXframes);
            output.writeUInt64(6, tXerroredFrames);
            output.writeUInt64(7, tXdroppedFrames);
            output.writeUInt64(8, tXcollisions);
            output.writeUInt64(9, rXdroppedFrames);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(1, rXbytes);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(2, rXframes);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(3, rXerroredFrames);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(4, tXbytes);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(5, tXframes);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(6, tXerroredFrames);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(7, tXdroppedFrames);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(8, tXcollisions);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(9, rXdroppedFrames);
            return size;
        }

        @Override
        public EthernetPhyStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Quit on tag with success or unknown
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                     rXbytes = input.readUInt64();
                        break;
                    }
                    case 16: {
                     rXframes = input.readUInt64();
                        break;
                    }
                    case 24: {
                     rXerroredFrames = input.readUInt64();
                        break;
                    }
                    case 32: {
                     tXbytes = input.readUInt64();
                        break;
                    }
                    case 40: {
                     tXframes = input.readUInt64();
                        break;
                    }
                    case 48: {
                     tXerroredFrames = input.readUInt64();
                        break;
                    }
                    case 56: {
                     tXdroppedFrames = input.readUInt64();
                        break;
                    }
                    // 64 is field 8 as a varint, 8 << 3 | 0. In WiFiPhyStatistics the same field
                    // number is a double and arrives as 65. The wire type is part of the tag, so a
                    // mismatched encoding would fall to the unknown-field branch.
                    case 64: {
                     tXcollisions = input.readUInt64();
                        break;
                    }
                    case 72: {
                     rXdroppedFrames = input.readUInt64();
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

        public static EthernetPhyStatistics parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EthernetPhyStatistics(), data);
        }

        public static EthernetPhyStatistics parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EthernetPhyStatistics().mergeFrom(input);
        }
    }

    /**
     * Wraps exactly one of two counter messages: EthernetPhyStatistics at field 1 or
     * WiFiPhyStatistics at field 2. Selection is held as a case int plus one Object slot. Setting
     * either side replaces the other, and serialization writes only the side the case names.
     */
    final class Layer2PhyStatistics extends ExtendableMessageNano<Layer2PhyStatistics> {
        // oneof phyStatistics_
        public static final int ETHERNETSTATISTICS_FIELD_NUMBER = 1;
        public static final int WIFISTATISTICS_FIELD_NUMBER = 2;
        /**
         * 0 means neither side is set; otherwise the value equals the field number of the held
         * message, 1 for Ethernet and 2 for WiFi. The writeTo and mergeFrom literals depend on
         * this equality.
         */
        private int phyStatisticsCase_ = 0;
        /**
         * Holds an EthernetPhyStatistics or a WiFiPhyStatistics depending on phyStatisticsCase_.
         * Every read casts according to the case, so the two must always be updated together.
         */
        private Object phyStatistics_;

        public int getPhyStatisticsCase() {
            return this.phyStatisticsCase_;
        }

        /**
         * Drops the held reference and resets the case to none. The nested message itself is not
         * cleared, so any other holder of that object keeps its contents.
         */
        public Layer2PhyStatistics
        clearPhyStatistics() {
            phyStatisticsCase_ = 0;
            phyStatistics_ = null;
            return this;
        }

        private static volatile Layer2PhyStatistics[] _emptyArray;

        public static Layer2PhyStatistics[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Layer2PhyStatistics[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean hasEthernetStatistics() {
            return phyStatisticsCase_ == 1;
        }

        /**
         * Returns null rather than throwing when nothing or the WiFi side is held, so callers
         * should test hasEthernetStatistics or check for null.
         */
        public EthernetPhyStatistics getEthernetStatistics() {
            return phyStatisticsCase_ == 1 ? (EthernetPhyStatistics) phyStatistics_ : null;
        }

        /**
         * Rejects null so that case 1 never pairs with an empty slot, which the cast in writeTo
         * would otherwise pass on. The reference is stored as given, so later changes to value
         * show up in this message, and any WiFi side previously held is replaced.
         */
        public Layer2PhyStatistics setEthernetStatistics(EthernetPhyStatistics value) {
            if (value == null) {
                throw new NullPointerException();
            }
            phyStatisticsCase_ = 1;
            phyStatistics_ = value;
            return this;
        }

        public boolean hasWifiStatistics() {
            return phyStatisticsCase_ == 2;
        }

        public WiFiPhyStatistics getWifiStatistics() {
            return phyStatisticsCase_ == 2 ? (WiFiPhyStatistics) phyStatistics_ : null;
        }

        public Layer2PhyStatistics setWifiStatistics(WiFiPhyStatistics value) {
            if (value == null) {
                throw new NullPointerException();
            }
            phyStatisticsCase_ = 2;
            phyStatistics_ = value;
            return this;
        }

        public Layer2PhyStatistics() {
            clear();
        }

        public Layer2PhyStatistics clear() {
            clearPhyStatistics();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Since the case holds a single value, at most one of these two branches writes
            // anything. A message with case 0 emits only unknown fields.
            if (phyStatisticsCase_ == 1) {
                output.writeMessage(1, (EthernetPhyStatistics) phyStatistics_);
            }
            if (phyStatisticsCase_ == 2) {
                output.writeMessage(2, (WiFiPhyStatistics) phyStatistics_);
            }
            super.writeTo(output);
        }

        /**
         * computeMessageSize counts the tag, the varint length and the nested message's own size.
         * It thereby refreshes the nested cachedSize that writeMessage then uses as the length
         * prefix, so this method must mirror writeTo exactly.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (phyStatisticsCase_ == 1) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, (EthernetPhyStatistics) phyStatistics_);
            }
            if (phyStatisticsCase_ == 2) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, (WiFiPhyStatistics) phyStatistics_);
            }
            return size;
        }

        @Override
        public Layer2PhyStatistics mergeFrom
                (CodedInputByteBufferNano input)
                throws IOException {
            // Quit on tag with success or unknown
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1, length-delimited. If the Ethernet side is already held, the
                    // new bytes merge into that instance. Otherwise a fresh instance replaces
                    // whatever was held, so a WiFi side read earlier is discarded.
                    case 10: {
                        if (phyStatisticsCase_ != 1) {
                            phyStatistics_ = new EthernetPhyStatistics();
                        }
                        input.readMessage((EthernetPhyStatistics) phyStatistics_);
                        // The case is switched only after the nested read, which keeps the cast
                        // inside this branch aligned with the object the branch itself just
                        // created or reused.
                        phyStatisticsCase_ = 1;
                        break;
                    }
                    // 18 is field 2, length-delimited, and it mirrors the Ethernet branch above.
                    // When both fields appear in one input, the one read last wins.
                    case 18: {
                        if (phyStatisticsCase_ != 2) {
                            phyStatistics_ = new WiFiPhyStatistics();
                        }
                        input.readMessage((WiFiPhyStatistics) phyStatistics_);
                        phyStatisticsCase_ = 2;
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

        public static Layer2PhyStatistics parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Layer2PhyStatistics(), data);
        }

        public static Layer2PhyStatistics parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Layer2PhyStatistics().mergeFrom(input);
        }
    }

    /**
     * Server outcome: a status that is always serialized and an optional failure reason. Both are
     * checked against known values when parsed. Values outside those ranges are dropped on read
     * rather than kept as unknown fields.
     */
    final class TrueSpeedServerFeedback extends ExtendableMessageNano<TrueSpeedServerFeedback> {
        /**
         * The accepted failure-reason values, 0 through 6. mergeFrom compares against exactly
         * these seven constants.
         */
        public static final int SERVERFAILED_CANNOTDNS = 0;
        public static final int SERVERFAILED_HOSTNOTFOUND = 1;
        public static final int SERVERFAILED_FAILEDCONNECTION = 2;
        public static final int SERVERFAILED_NOTTRUESPEED = 3;
        public static final int SERVERFAILED_SERVERTOOOLD = 4;
        public static final int SERVERFAILED_AUTHFAILURE = 5;
        public static final int SERVERFAILED_NOWFAINTEROP = 6;
        public Integer status;
        public Integer failureReason;

        private static volatile TrueSpeedServerFeedback[] _emptyArray;

        public static TrueSpeedServerFeedback[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrueSpeedServerFeedback[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TrueSpeedServerFeedback() {
            clear();
        }

        public TrueSpeedServerFeedback clear() {
            status = null;
            failureReason = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // status is unboxed without a null check, so it must be assigned before writeTo or
            // computeSerializedSize runs. A freshly constructed or cleared instance holds null
            // here.
            output.writeInt32(1, status);
            // An unset reason is omitted entirely rather than written as 0. A reader can therefore
            // tell "no reason" apart from SERVERFAILED_CANNOTDNS, which is 0.
            if (failureReason != null) {
                output.writeInt32(2, failureReason);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, status);
            if (failureReason != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, failureReason);
            }
            return size;
        }

        @Override
        public TrueSpeedServerFeedback mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Quit on tag with success or unknown
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // The varint is always consumed, but only values 0–4 are stored. For
                        // example, an incoming 7 is read and discarded, status keeps its previous
                        // value (null on a fresh instance), and the value is not kept as an
                        // unknown field either.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                             status = value;
                                break;
                        }
                        break;
                    }
                    case 16: {
                        // Same filtering for the reason: 0–6 are stored, and anything else is read
                        // and dropped without touching failureReason.
                        int value = input.readInt32();
                        switch (value) {
                            case SERVERFAILED_CANNOTDNS:
                            case SERVERFAILED_HOSTNOTFOUND:
                            case SERVERFAILED_FAILEDCONNECTION:
                            case SERVERFAILED_NOTTRUESPEED:
                            case SERVERFAILED_SERVERTOOOLD:
                            case SERVERFAILED_AUTHFAILURE:
                            case SERVERFAILED_NOWFAINTEROP:
                             failureReason = value;
                                break;
                        }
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

        public static TrueSpeedServerFeedback parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrueSpeedServerFeedback(), data);
        }

        public static TrueSpeedServerFeedback parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TrueSpeedServerFeedback().mergeFrom(input);
        }
    }

    /**
     * IP-layer outcome: a status that is always serialized, an optional address string, and a
     * oneof of two enum reasons at fields 3 and 4. Unlike the message-valued oneofs elsewhere, the
     * oneof slot here holds a boxed Integer.
     */
    final class Layer3Feedback extends ExtendableMessageNano<Layer3Feedback> {
        public static final int DHCPFAILED_TIMEOUT = 0;
        public static final int DHCPFAILED_NAK = 1;
        public static final int DHCPFAILED_LEASEEXPIRED = 2;
        public static final int STATICFAILED_IPINUSE = 0;
        /**
         * These field numbers also serve as the oneof case values, so case 3 means a DHCP reason
         * and case 4 means a static reason. writeTo and mergeFrom use the bare literals 3 and 4
         * for the same values.
         */
        public static final int DHCPFAILUREREASON_FIELD_NUMBER = 3;
        public static final int STATICFAILUREREASON_FIELD_NUMBER = 4;
        // oneof feedbackType_
        private int feedbackTypeCase_ = 0;
        private Object feedbackType_;
        public Integer status;
        public String ip;

        public int getFeedbackTypeCase() {
            return this.feedbackTypeCase_;
        }

        /**
         * Resets only the oneof. status and ip are untouched; clear() resets them.
         */
        public Layer3Feedback
        clearFeedbackType() {
            feedbackTypeCase_ = 0;
            feedbackType_ = null;
            return this;
        }

        private static volatile Layer3Feedback[] _emptyArray;

        public static Layer3Feedback[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Layer3Feedback[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean hasDHCPfailureReason() {
            return feedbackTypeCase_ == DHCPFAILUREREASON_FIELD_NUMBER;
        }

        public Integer getDHCPfailureReason() {
            return feedbackTypeCase_ == DHCPFAILUREREASON_FIELD_NUMBER ? (Integer) feedbackType_ : null;
        }

        /**
         * Switches the case to DHCP and replaces any static reason. The value is stored without a
         * range check, and mergeFrom checks these enums no more than this setter does.
         */
        public Layer3Feedback setDHCPfailureReason(Integer value) {
            feedbackTypeCase_ = DHCPFAILUREREASON_FIELD_NUMBER;
            feedbackType_ = value;
            return this;
        }

        public boolean hasStaticFailureReason() {
            return feedbackTypeCase_ == STATICFAILUREREASON_FIELD_NUMBER;
        }

        public Integer getStaticFailureReason() {
            return feedbackTypeCase_ == STATICFAILUREREASON_FIELD_NUMBER ? (Integer) feedbackType_ : null;
        }

        public Layer3Feedback setStaticFailureReason(Integer value) {
            feedbackTypeCase_ = STATICFAILUREREASON_FIELD_NUMBER;
            feedbackType_ = value;
            return this;
        }

        public Layer3Feedback() {
            clear();
        }

        public Layer3Feedback clear() {
            status = null;
            ip = null;
            clearFeedbackType();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // status is unboxed unconditionally, so it must be set before serializing, while ip is
            // written only when non-null.
            output.writeInt32(1, status);
            if (ip != null) {
                output.writeString(2, ip);
            }
            // writeEnum encodes the same varint as an int32. The cast is valid because only the
            // two setters and mergeFrom fill this slot, and each of them stores an Integer.
            if (feedbackTypeCase_ == 3) {
                output.writeEnum(3, (Integer)
                        feedbackType_);
            }
            if (feedbackTypeCase_ == 4) {
                output.writeEnum(4, (Integer)
                        feedbackType_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, status);
            if (ip != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, ip);
            }
            if (feedbackTypeCase_ == 3) {
                size += CodedOutputByteBufferNano
                        .computeEnumSize(3, (Integer)
                                feedbackType_);
            }
            if (feedbackTypeCase_ == 4) {
                size += CodedOutputByteBufferNano
                        .computeEnumSize(4, (Integer)
                                feedbackType_);
            }
            return size;
        }

        @Override
        public Layer3Feedback mergeFrom
                (CodedInputByteBufferNano input) throws IOException {
            // Quit on tag with success or unknown
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Only statuses 0–4 are stored. Other values are consumed and dropped,
                        // leaving status as it was.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                             status = value;
                                break;
                        }
                        break;
                    }
                    // 18 is field 2, the IP address string.
                    case 18: {
                     ip = input.readString();
                        break;
                    }
                    case 24: {
                     // 24 is field 3 and 32 is field 4, both varint. Each read overwrites the slot
                     // and case, so when both reasons appear the later one in the input wins.
                     // readEnum performs no range check, so any integer is accepted.
                     feedbackType_ = input.readEnum();
                        feedbackTypeCase_ = 3;
                        break;
                    }
                    case 32: {
                     feedbackType_ = input.readEnum();
                        feedbackTypeCase_ = 4;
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

        public static Layer3Feedback parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Layer3Feedback(), data);
        }

        public static Layer3Feedback parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Layer3Feedback().mergeFrom(input);
        }
    }

    /**
     * Link-layer outcome: a status that is always serialized, an optional boolean at field 10, and
     * a oneof holding an EthernetFeedback at field 2 or a WiFiFeedback at field 3.
     */
    final class Layer2Feedback extends ExtendableMessageNano<Layer2Feedback> {
        /**
         * Here the oneof starts at field 2, whereas PhysicalLayerConfiguration numbers the same
         * choice 1 and 2. Field numbers cannot be reused between these classes.
         */
        public static final int ETHERNET_FIELD_NUMBER = 2;
        public static final int WIFI_FIELD_NUMBER = 3;
        // oneof feedbackType_
        private int feedbackTypeCase_ = 0;
        private Object feedbackType_;
        public Integer status;
        public Boolean cIRoverPHYMaximum;

        public int getFeedbackTypeCase() {
            return this.feedbackTypeCase_;
        }

        public Layer2Feedback
        clearFeedbackType() {
            feedbackTypeCase_ = 0;
            feedbackType_ = null;
            return this;
        }

        private static volatile Layer2Feedback[] _emptyArray;

        public static Layer2Feedback[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Layer2Feedback[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean hasEthernet() {
            return feedbackTypeCase_ == ETHERNET_FIELD_NUMBER;
        }

        public EthernetFeedback getEthernet() {
            return feedbackTypeCase_ == ETHERNET_FIELD_NUMBER ? (EthernetFeedback) feedbackType_ : null;
        }

        /**
         * Null is rejected so that the case cannot name a slot with nothing to cast. The Ethernet
         * feedback replaces any WiFi feedback already held.
         */
        public Layer2Feedback setEthernet(EthernetFeedback value) {
            if (value == null) {
                throw new NullPointerException();
            }
            feedbackTypeCase_ = ETHERNET_FIELD_NUMBER;
            feedbackType_ = value;
            return this;
        }

        public boolean hasWifi() {
            return feedbackTypeCase_ == WIFI_FIELD_NUMBER;
        }

        public WiFiFeedback getWifi() {
            return feedbackTypeCase_ == WIFI_FIELD_NUMBER ? (WiFiFeedback) feedbackType_ : null;
        }

        public Layer2Feedback setWifi(WiFiFeedback value) {
            if (value == null) {
                throw new NullPointerException();
            }
            feedbackTypeCase_ = WIFI_FIELD_NUMBER;
            feedbackType_ = value;
            return this;
        }

        public Layer2Feedback() {
            clear();
        }

        public Layer2Feedback clear() {
            status = null;
            cIRoverPHYMaximum = null;
            clearFeedbackType();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // status must be non-null here because it is unboxed without a guard. The oneof and
            // the boolean are written only when present.
            output.writeInt32(1, status);
            if (feedbackTypeCase_ == ETHERNET_FIELD_NUMBER) {
                output.writeMessage(2, (EthernetFeedback) feedbackType_);
            }
            if (feedbackTypeCase_ == WIFI_FIELD_NUMBER) {
                output.writeMessage(3, (WiFiFeedback) feedbackType_);
            }
            // Field 10 with wire type 0 yields tag 80. Omitted when null, so absent and false stay
            // distinguishable on the wire.
            if (cIRoverPHYMaximum != null) {
                output.writeBool(10, cIRoverPHYMaximum);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, status);
            if (feedbackTypeCase_ == ETHERNET_FIELD_NUMBER) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (EthernetFeedback) feedbackType_);
            }
            if (feedbackTypeCase_ == WIFI_FIELD_NUMBER) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (WiFiFeedback) feedbackType_);
            }
            if (cIRoverPHYMaximum != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(10, cIRoverPHYMaximum);
            }
            return size;
        }

        @Override
        public Layer2Feedback mergeFrom
                (CodedInputByteBufferNano input) throws IOException {
            // Quit on tag with success or unknown
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Status filtering matches the other feedback messages: 0–4 are kept, and
                        // any other value is consumed and dropped.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                             status = value;
                                break;
                        }
                        break;
                    }
                    // 18 is field 2, length-delimited. The incoming bytes merge into an existing
                    // EthernetFeedback only if that side is already held. Otherwise a new one
                    // replaces the current slot, including any WiFi feedback.
                    case 18: {
                        if (feedbackTypeCase_ != ETHERNET_FIELD_NUMBER) {
                            feedbackType_ =
                                    new EthernetFeedback();
                        }
                        input.readMessage((EthernetFeedback) feedbackType_);
                        feedbackTypeCase_ = ETHERNET_FIELD_NUMBER;
                        break;
                    }
                    // 26 is field 3, length-delimited, handled like the Ethernet branch but for
                    // WiFiFeedback.
                    case 26: {
                        if (feedbackTypeCase_ != WIFI_FIELD_NUMBER) {
                            feedbackType_ =
                                    new WiFiFeedback();
                        }
                        input.readMessage((WiFiFeedback) feedbackType_);
                        feedbackTypeCase_ = WIFI_FIELD_NUMBER;
                        break;
                    }
                    // 80 is field 10 as a varint, the same tag writeTo emits for
                    // cIRoverPHYMaximum.
                    case 80: {
                     cIRoverPHYMaximum = input.readBool();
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

        public static Layer2Feedback parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Layer2Feedback(), data);
        }

        public static Layer2Feedback parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Layer2Feedback().mergeFrom(input);
        }
    }

    /**
     * Wi-Fi link details: a standard level, a PHY rate, a nested channel configuration, a progress
     * state, a failure reason and a BSSID string. The two code sets declared here overlap
     * numerically: ASSOCIATING and ASSOCIATION_FAILURE are both 0. A value only has meaning
     * together with the field it came from.
     */
    final class WiFiFeedback extends ExtendableMessageNano<WiFiFeedback> {
        public static final int ASSOCIATING = 0;
        public static final int AUTHENTICATING = 1;
        public static final int ASSOCIATION_FAILURE = 0;
        public static final int AUTHENTICATION_FAILURE = 1;
        public static final int INTERNAL_CONFIG_FAILURE = 50;
        public static final int LOST_SIGNAL = 100;
        public Integer progressState;
        public Integer failureReason;
        /**
         * Accepted on read only as 0–5; see the first varint case in mergeFrom.
         */
        public Integer maximumStandardSupported;
        public Integer maximumPHYMbs;
        public Ieee80211CommonOuterClass.ChannelConfig channelConfig;
        public String stringifiedBSSID;

        private static volatile WiFiFeedback[] _emptyArray;

        public static WiFiFeedback[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WiFiFeedback[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WiFiFeedback() {
            clear();
        }

        /**
         * Resets the same six fields in a different order than they are declared. The order has no
         * effect because each assignment is independent.
         */
        public WiFiFeedback clear() {
            maximumStandardSupported = null;
            maximumPHYMbs = null;
            channelConfig = null;
            progressState = null;
            failureReason = null;
            stringifiedBSSID = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (maximumStandardSupported != null) {
                output.writeInt32(1, maximumStandardSupported);
            }
            if (maximumPHYMbs != null) {
                // Written as uint32 from a signed Integer, so a value that wraps negative is sent
                // as a large unsigned number.
                output.writeUInt32(2, maximumPHYMbs);
            }
            // Written as a nested message of another generated class. Its length prefix comes from
            // that object's own size computation during computeSerializedSize.
            if (channelConfig != null) {
                output.writeMessage(3, channelConfig);
            }
            if (progressState != null) {
                output.writeInt32(4, progressState);
            }
            if (failureReason != null) {
                output.writeInt32(5, failureReason);
            }
            // stringifiedBSSID is the only field here written without a null check, and
            // computeSerializedSize sizes it the same way, so it is always present on the wire.
            output.writeString(6, stringifiedBSSID);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (maximumStandardSupported != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, maximumStandardSupported);
            }
            if (maximumPHYMbs != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(2, maximumPHYMbs);
            }
            if (channelConfig != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, channelConfig);
            }
            if (progressState != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, progressState);
            }
            if (failureReason != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, failureReason);
            }
            size += CodedOutputByteBufferNano
                    .computeStringSize(6, stringifiedBSSID);
            return size;
        }

        @Override
        public WiFiFeedback mergeFrom
                (CodedInputByteBufferNano input) throws IOException {
            // Quit on tag with success or unknown
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Stores only standard levels 0–5. Other values are read and dropped.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                             maximumStandardSupported = value;
                                break;
                        }
                        break;
                    }
                    case 16: {
                     maximumPHYMbs = input.readUInt32();
                        break;
                    }
                    // 26 is field 3, length-delimited. The data merges into an existing
                    // channelConfig if one is set, so fields missing from the input keep their
                    // earlier values. Otherwise a new ChannelConfig is created first.
                    case 26: {
                        if (channelConfig == null) {
                            channelConfig = new Ieee80211CommonOuterClass.ChannelConfig();
                        }
                        input.readMessage(channelConfig);
                        break;
                    }
                    // 32 is field 4. Only ASSOCIATING (0) and AUTHENTICATING (1) are kept; any
                    // other progress value is discarded.
                    case 32: {
                        int value = input.readInt32();
                        switch (value) {
                            case ASSOCIATING:
                            case AUTHENTICATING:
                             progressState = value;
                                break;
                        }
                        break;
                    }
                    // 40 is field 5. Only 0, 1, 50 and 100 are kept. For example, 2 lies inside
                    // the gap and is dropped, leaving failureReason unchanged.
                    case 40: {
                        int value = input.readInt32();
                        switch (value) {
                            case ASSOCIATION_FAILURE:
                            case AUTHENTICATION_FAILURE:
                            case INTERNAL_CONFIG_FAILURE:
                            case LOST_SIGNAL:
                             failureReason = value;
                                break;
                        }
                        break;
                    }
                    // 50 is field 6 with wire type 2, the BSSID string.
                    case 50: {
                     stringifiedBSSID = input.readString();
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

        public static WiFiFeedback parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WiFiFeedback(), data);
        }

        public static WiFiFeedback parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WiFiFeedback().mergeFrom(input);
        }
    }

    /**
     * Ethernet link details: an enumerated speed code at field 1, a numeric rate at field 2 and a
     * duplex flag at field 3. Each field is optional on write. The enumerated speed is checked
     * against its six constants on read, while the numeric rate and flag are taken as sent.
     */
    final class EthernetFeedback extends ExtendableMessageNano<EthernetFeedback> {
        public static final int SPEED_10HALF = 0;
        public static final int SPEED_10FULL = 1;
        public static final int SPEED_100HALF = 2;
        public static final int SPEED_100FULL = 3;
        public static final int SPEED_1000HALF = 4;
        public static final int SPEED_1000FULL = 5;
        public Integer speed;
        public Integer speedMbps;
        public Boolean fullDuplex;

        private static volatile EthernetFeedback[] _emptyArray;

        public static EthernetFeedback[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EthernetFeedback[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EthernetFeedback() {
            clear();
        }

        public EthernetFeedback clear() {
            speed = null;
            speedMbps = null;
            fullDuplex = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each field is written only when non-null, so an empty instance serializes to no
            // bytes besides any unknown fields.
            if (speed != null) {
                output.writeInt32(1, speed);
            }
            if (speedMbps != null) {
                output.writeUInt32(2, speedMbps);
            }
            if (fullDuplex != null) {
                output.writeBool(3, fullDuplex);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (speed != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, speed);
            }
            if (speedMbps != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(2, speedMbps);
            }
            if (fullDuplex != null) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, fullDuplex);
            }
            return size;
        }

        @Override
        public EthernetFeedback mergeFrom
                (CodedInputByteBufferNano input) throws IOException {
            // Quit on tag with success or unknown
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Accepts only the six speed codes 0–5. Other values are consumed without
                        // being stored.
                        int value = input.readInt32();
                        switch (value) {
                            case SPEED_10HALF:
                            case SPEED_10FULL:
                            case SPEED_100HALF:
                            case SPEED_100FULL:
                            case SPEED_1000HALF:
                            case SPEED_1000FULL:
                             speed = value;
                                break;
                        }
                        break;
                    }
                    case 16: {
                     speedMbps = input.readUInt32();
                        break;
                    }
                    case 24: {
                     fullDuplex = input.readBool();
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

        public static EthernetFeedback parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EthernetFeedback(), data);
        }

        public static EthernetFeedback parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EthernetFeedback().mergeFrom(input);
        }
    }

    /**
     * Result of one throughput run. It holds nine numeric measurements at fields 1–9, all written
     * unconditionally, and optional PHY counters at field 20. The nine scalars must be assigned
     * before serializing, since writeTo unboxes them without null checks.
     */
    final class DirectionalTestResult extends ExtendableMessageNano<DirectionalTestResult> {
        /**
         * The bps counts are uint32 held in a signed Integer. Rates of 2^31 bits per second or
         * more therefore read back negative and must be treated as unsigned.
         */
        public Integer averageThroughputbps;
        public Integer idealThroughputbps;
        public Double tCPefficencyPercent;
        public Integer bdp;
        public Integer connections;
        public Integer windowSize;
        public Integer peakThroughputbps;
        public Double bufferDelayPrecent;
        public Double averageRTT;
        public Layer2PhyStatistics phyStatistics;

        private static volatile DirectionalTestResult[] _emptyArray;

        public static DirectionalTestResult[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DirectionalTestResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DirectionalTestResult() {
            clear();
        }

        public DirectionalTestResult clear() {
            averageThroughputbps = null;
            idealThroughputbps = null;
            tCPefficencyPercent = null;
            bdp = null;
            connections = null;
            windowSize = null;
            peakThroughputbps = null;
            bufferDelayPrecent = null;
            averageRTT = null;
            phyStatistics = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeUInt32(1, averageThroughputbps);
            output.writeUInt32(2, idealThroughputbps);
            output.writeDouble(3, tCPefficencyPercent);
            output.writeUInt32(4, bdp);
            output.writeUInt32(5, connections);
            output.writeUInt32(6, windowSize);
            output.writeUInt32(7, peakThroughputbps);
            output.writeDouble(8, bufferDelayPrecent);
            output.writeDouble(9, averageRTT);
            // Field 20 is written only when set, so a result without link counters stays smaller
            // on the wire.
            if (phyStatistics != null) {
                output.writeMessage(20, phyStatistics);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(1, averageThroughputbps);
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(2, idealThroughputbps);
            size += CodedOutputByteBufferNano
                    .computeDoubleSize(3, tCPefficencyPercent);
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(4, bdp);
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(5, connections);
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(6, windowSize);
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(7, peakThroughputbps);
            size += CodedOutputByteBufferNano
                    .computeDoubleSize(8, bufferDelayPrecent);
            size += CodedOutputByteBufferNano
                    .computeDoubleSize(9, averageRTT);
            if (phyStatistics != null) {
                // Field 20 needs a two-byte tag because 20 << 3 is 160, which is 128 or more.
                // computeMessageSize includes both bytes and the nested length.
                size += CodedOutputByteBufferNano
                        .computeMessageSize(20, phyStatistics);
            }
            return size;
        }

        @Override
        public DirectionalTestResult mergeFrom
                (CodedInputByteBufferNano input) throws IOException {
            // Quit on tag with success or unknown
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                     averageThroughputbps = input.readUInt32();
                        break;
                    }
                    case 16: {
                     idealThroughputbps = input.readUInt32();
                        break;
                    }
                    // 25 is field 3 with wire type 1, the first double in this message.
                    case 25: {
                     tCPefficencyPercent = input.readDouble();
                        break;
                    }
                    case 32: {
                     bdp = input.readUInt32();
                        break;
                    }
                    case 40: {
                     connections = input.readUInt32();
                        break;
                    }
                    case 48: {
                     windowSize = input.readUInt32();
                        break;
                    }
                    case 56: {
                     peakThroughputbps = input.readUInt32();
                        break;
                    }
                    case 65: {
                     bufferDelayPrecent = input.readDouble();
                        break;
                    }
                    case 73: {
                     averageRTT = input.readDouble();
                        break;
                    }
                    // 162 is field 20 with wire type 2, that is 20 << 3 | 2. An existing
                    // phyStatistics instance is merged into rather than replaced, including its
                    // oneof choice.
                    case 162: {
                        if (phyStatistics == null) {
                            phyStatistics = new Layer2PhyStatistics();
                        }
                        input.readMessage(phyStatistics);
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

        public static DirectionalTestResult parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DirectionalTestResult(), data);
        }

        public static DirectionalTestResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DirectionalTestResult().mergeFrom(input);
        }
    }

    /**
     * Single optional comment string at field 7. Fields 1–6 are not declared, so any such data
     * from a sender is kept as unknown fields and re-emitted.
     */
    final class TrueSpeedTestInformation extends ExtendableMessageNano<TrueSpeedTestInformation> {
        public String testComments;

        private static volatile TrueSpeedTestInformation[] _emptyArray;

        public static TrueSpeedTestInformation[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrueSpeedTestInformation[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TrueSpeedTestInformation() {
            clear();
        }

        public TrueSpeedTestInformation clear() {
            testComments = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (testComments != null) {
                output.writeString(7, testComments);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (testComments != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, testComments);
            }
            return size;
        }

        @Override
        public TrueSpeedTestInformation mergeFrom
                (CodedInputByteBufferNano input) throws IOException {
            // Quit on tag with success or unknown
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 58 is field 7 with wire type 2, which is 7 << 3 | 2.
                    case 58: {
                     testComments = input.readString();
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

        public static TrueSpeedTestInformation parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrueSpeedTestInformation(), data);
        }

        public static TrueSpeedTestInformation parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TrueSpeedTestInformation().mergeFrom(input);
        }
    }

    /**
     * Named pair of upload and download rates at fields 1–3. All three are written without null
     * checks, so every instance must have them set before serializing.
     */
    final class TrueSpeedProfile extends ExtendableMessageNano<TrueSpeedProfile> {
        public String name;
        public Integer uploadCIRbps;
        public Integer downloadCIRbps;

        private static volatile TrueSpeedProfile[] _emptyArray;

        public static TrueSpeedProfile[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrueSpeedProfile[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TrueSpeedProfile() {
            clear();
        }

        public TrueSpeedProfile clear() {
            name = null;
            uploadCIRbps = null;
            downloadCIRbps = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // The two rates go out as uint32 from signed Integers, so values of 2^31 or more must
            // be stored as their wrapped negative equivalents.
            output.writeString(1, name);
            output.writeUInt32(2, uploadCIRbps);
            output.writeUInt32(3, downloadCIRbps);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, name);
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(2, uploadCIRbps);
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(3, downloadCIRbps);
            return size;
        }

        @Override
        public TrueSpeedProfile mergeFrom
                (CodedInputByteBufferNano input) throws IOException {
            // Quit on tag with success or unknown
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                     name = input.readString();
                        break;
                    }
                    case 16: {
                     uploadCIRbps = input.readUInt32();
                        break;
                    }
                    case 24: {
                     downloadCIRbps = input.readUInt32();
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

        public static TrueSpeedProfile parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrueSpeedProfile(), data);
        }

        public static TrueSpeedProfile parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TrueSpeedProfile().mergeFrom(input);
        }
    }

    /**
     * Holds one optional nested server entry at field 1.
     */
    final class TrueSpeedServerConfiguration extends ExtendableMessageNano<TrueSpeedServerConfiguration> {
        public TrueSpeedServer primaryServer;

        private static volatile TrueSpeedServerConfiguration[] _emptyArray;

        public static TrueSpeedServerConfiguration[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrueSpeedServerConfiguration[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TrueSpeedServerConfiguration() {
            clear();
        }

        public TrueSpeedServerConfiguration clear() {
            primaryServer = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (primaryServer != null) {
                output.writeMessage(1, primaryServer);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (primaryServer != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, primaryServer);
            }
            return size;
        }

        @Override
        public TrueSpeedServerConfiguration mergeFrom
                (CodedInputByteBufferNano input) throws IOException {
            // Quit on tag with success or unknown
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1, length-delimited. A second occurrence merges into the same
                    // TrueSpeedServer, so strings in the later bytes overwrite earlier ones field
                    // by field.
                    case 10: {
                        if (primaryServer == null) {
                            primaryServer =
                                    new TrueSpeedServer();
                        }
                        input.readMessage(primaryServer);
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

        public static TrueSpeedServerConfiguration parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrueSpeedServerConfiguration(), data);
        }

        public static TrueSpeedServerConfiguration parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TrueSpeedServerConfiguration().mergeFrom(input);
        }
    }

    /**
     * Server entry: a server string that is always serialized, plus optional username and password
     * strings. All three are length-delimited and written in the order of their field numbers.
     */
    final class TrueSpeedServer extends ExtendableMessageNano<TrueSpeedServer> {
        public String server;
        public String username;
        public String password;

        private static volatile TrueSpeedServer[] _emptyArray;

        public static TrueSpeedServer[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrueSpeedServer[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TrueSpeedServer() {
            clear();
        }

        public TrueSpeedServer clear() {
            server = null;
            username = null;
            password = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // server is the only field written without a null check here, and
            // computeSerializedSize treats it the same way.
            output.writeString(1, server);
            if (username != null) {
                output.writeString(2, username);
            }
            if (password != null) {
                output.writeString(3, password);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, server);
            if (username != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, username);
            }
            if (password != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, password);
            }
            return size;
        }

        @Override
        public TrueSpeedServer mergeFrom
                (CodedInputByteBufferNano input) throws IOException {
            // Quit on tag with success or unknown
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                     server = input.readString();
                        break;
                    }
                    case 18: {
                     username = input.readString();
                        break;
                    }
                    case 26: {
                     password = input.readString();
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

        public static TrueSpeedServer parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrueSpeedServer(), data);
        }

        public static TrueSpeedServer parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TrueSpeedServer().mergeFrom(input);
        }
    }

    /**
     * Chooses between a static address setup at field 1 and a DHCP setup at field 2 as a oneof.
     * For DHCP the chosen case itself carries the information, because DHCPIPConfiguration
     * declares no fields.
     */
    final class DataLayerConfiguration extends ExtendableMessageNano<DataLayerConfiguration> {
        public static final int STATIC_FIELD_NUMBER = 1;
        public static final int DHCP_FIELD_NUMBER = 2;
        // oneof dataType_
        private int dataTypeCase_ = 0;
        private Object dataType_;

        public int getDataTypeCase() {
            return this.dataTypeCase_;
        }

        public DataLayerConfiguration
        clearDataType() {
            dataTypeCase_ = 0;
            dataType_ = null;
            return this;
        }

        private static volatile DataLayerConfiguration[] _emptyArray;

        public static DataLayerConfiguration[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataLayerConfiguration[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean hasStatic() {
            return dataTypeCase_ == STATIC_FIELD_NUMBER;
        }

        public StaticIPConfiguration getStatic() {
            return dataTypeCase_ == STATIC_FIELD_NUMBER ? (StaticIPConfiguration) dataType_
                    : null;
        }

        /**
         * Rejects null and replaces any DHCP choice. The given object is kept by reference rather
         * than copied.
         */
        public DataLayerConfiguration setStatic(StaticIPConfiguration value) {
            if (value == null) {
                throw new NullPointerException();
            }
            dataTypeCase_ = STATIC_FIELD_NUMBER;
            dataType_ = value;
            return this;
        }

        public boolean hasDhcp() {
            return dataTypeCase_ == DHCP_FIELD_NUMBER;
        }

        public DHCPIPConfiguration getDhcp() {
            return dataTypeCase_ == DHCP_FIELD_NUMBER ? (DHCPIPConfiguration) dataType_
                    : null;
        }

        /**
         * Selecting DHCP only requires a DHCPIPConfiguration instance, even an empty one. The case
         * value is what writeTo and readers act on.
         */
        public DataLayerConfiguration setDhcp(DHCPIPConfiguration value) {
            if (value == null) {
                throw new NullPointerException();
            }
            dataTypeCase_ = DHCP_FIELD_NUMBER;
            dataType_ = value;
            return this;
        }

        public DataLayerConfiguration() {
            clear();
        }

        public DataLayerConfiguration clear() {
            clearDataType();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (dataTypeCase_ == 1) {
                output.writeMessage(1, (StaticIPConfiguration) dataType_);
            }
            // An empty DHCP message is still written as a tag and a zero length. For example,
            // field 2 costs 1 tag byte plus 1 length byte, which is 2 bytes, so the choice
            // survives a round trip.
            if (dataTypeCase_ == 2) {
                output.writeMessage(2, (DHCPIPConfiguration) dataType_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (dataTypeCase_ == 1) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, (StaticIPConfiguration) dataType_);
            }
            if (dataTypeCase_ == 2) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, (DHCPIPConfiguration) dataType_);
            }
            return size;
        }

        @Override
        public DataLayerConfiguration mergeFrom
                (CodedInputByteBufferNano input) throws IOException {
            // Quit on tag with success or unknown
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1, length-delimited. It reuses an existing static configuration,
                    // or replaces a DHCP one with a new StaticIPConfiguration before reading.
                    case 10: {
                        if (dataTypeCase_ != 1) {
                            dataType_ = new StaticIPConfiguration();
                        }
                        input.readMessage((StaticIPConfiguration) dataType_);
                        dataTypeCase_ = 1;
                        break;
                    }
                    case 18: {
                        if (dataTypeCase_ != 2) {
                            dataType_ = new DHCPIPConfiguration();
                        }
                        input.readMessage((DHCPIPConfiguration) dataType_);
                        dataTypeCase_ = 2;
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

        public static DataLayerConfiguration parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataLayerConfiguration(), data);
        }

        public static DataLayerConfiguration parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DataLayerConfiguration().mergeFrom(input);
        }
    }

    /**
     * Declares no fields and does not override writeTo or computeSerializedSize. Its encoding
     * therefore consists only of unknown fields kept from parsing, normally nothing. Its role is
     * to mark the DHCP case of DataLayerConfiguration.
     */
    final class DHCPIPConfiguration extends ExtendableMessageNano<DHCPIPConfiguration> {

        private static volatile DHCPIPConfiguration[] _emptyArray;

        public static DHCPIPConfiguration[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DHCPIPConfiguration[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DHCPIPConfiguration() {
            clear();
        }

        public DHCPIPConfiguration clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * With no declared fields, every non-zero tag goes to unknown-field storage until the
         * input or enclosing limit ends.
         */
        @Override
        public DHCPIPConfiguration mergeFrom
                (CodedInputByteBufferNano input) throws IOException {
            // Quit on tag with success or unknown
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

        public static DHCPIPConfiguration parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DHCPIPConfiguration(), data);
        }

        public static DHCPIPConfiguration parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DHCPIPConfiguration().mergeFrom(input);
        }
    }

    /**
     * Static IPv4 setup: address, mask and gateway strings at fields 1–3, always written, plus a
     * repeated DNS string list at field 4. The list is appended to on parse rather than replaced.
     */
    final class StaticIPConfiguration extends ExtendableMessageNano<StaticIPConfiguration> {
        public String ipv4Address;
        public String ipv4SubnetMask;
        public String ipv4Gateway;
        public String[] dnsServers;

        private static volatile StaticIPConfiguration[] _emptyArray;

        public static StaticIPConfiguration[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StaticIPConfiguration[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StaticIPConfiguration() {
            clear();
        }

        public StaticIPConfiguration clear() {
            ipv4Address = null;
            ipv4SubnetMask = null;
            ipv4Gateway = null;
            // Uses the runtime's shared empty String array rather than null, so code that reads
            // dnsServers after clear can iterate without a null test. Because the array is shared,
            // it must be replaced rather than filled in place.
            dnsServers = WireFormatNano.EMPTY_STRING_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, ipv4Address);
            output.writeString(2, ipv4SubnetMask);
            output.writeString(3, ipv4Gateway);
            // Each non-null entry becomes its own field 4 occurrence, and null entries are
            // skipped. The list order on the wire follows the array order.
            if (dnsServers != null && dnsServers.length > 0) {
                for (int i = 0; i < dnsServers.length; i++) {
                    String element = dnsServers[i];
                    if (element != null) {
                        output.writeString(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, ipv4Address);
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, ipv4SubnetMask);
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, ipv4Gateway);
            // Counts only non-null entries, matching writeTo. Each contributes its length-prefixed
            // string size plus one tag byte.
            if (dnsServers != null && dnsServers.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < dnsServers.length; i++) {
                    String element = dnsServers[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Tag 34 (4 << 3 | 2) is under 128, so each DNS entry adds exactly one tag byte.
                // Changing this to a field number of 16 or more would need 2 bytes per entry here.
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public StaticIPConfiguration mergeFrom
                (CodedInputByteBufferNano input) throws IOException {
            // Quit on tag with success or unknown
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                     ipv4Address = input.readString();
                        break;
                    }
                    case 18: {
                     ipv4SubnetMask = input.readString();
                        break;
                    }
                    case 26: {
                     ipv4Gateway = input.readString();
                        break;
                    }
                    // 34 is field 4, length-delimited. Repeated strings arrive as separate tagged
                    // occurrences, and this branch takes in a whole run of consecutive ones at
                    // once.
                    case 34: {
                        // Looks ahead to count how many field 4 occurrences follow back to back,
                        // starting with the current one, and then rewinds the input to where it
                        // was, so nothing is consumed by the count.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        // New strings are appended after any existing entries, which is why
                        // parsing into a reused instance grows the list instead of replacing it.
                        int i = dnsServers == null ? 0 : dnsServers.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(dnsServers, 0, newArray, 0, i);
                        }
                        // Example: with one existing entry and three consecutive incoming ones,
                        // newArray has 4 slots. After the copy, slots 1 and 2 are filled here,
                        // each followed by consuming the next tag 34.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            // Consumes the tag of the next occurrence in the run, which the
                            // lookahead showed is another 34, so the following readString starts
                            // at its length.
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        // The final string is read without consuming a tag, so the outer loop's
                        // readTag sees whatever field follows the run.
                        dnsServers = newArray;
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

        public static StaticIPConfiguration parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StaticIPConfiguration(), data);
        }

        public static StaticIPConfiguration parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StaticIPConfiguration().mergeFrom(input);
        }
    }

    /**
     * Chooses the physical link setup as a oneof: an EthernetConfiguration at field 1 or a
     * ThruCustomerAPConfig at field 2. Setters, getters and the parser keep the case int and the
     * Object slot in step.
     */
    final class PhysicalLayerConfiguration extends ExtendableMessageNano<PhysicalLayerConfiguration> {
        public static final int ETHERNET_FIELD_NUMBER = 1;
        public static final int WIFI_FIELD_NUMBER = 2;
        // oneof physicalType_
        private int physicalTypeCase_ = 0;
        private Object physicalType_;

        public int getPhysicalTypeCase() {
            return this.physicalTypeCase_;
        }

        public PhysicalLayerConfiguration
        clearPhysicalType() {
            physicalTypeCase_ = 0;
            physicalType_ = null;
            return this;
        }

        private static volatile PhysicalLayerConfiguration[] _emptyArray;

        public static PhysicalLayerConfiguration[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PhysicalLayerConfiguration[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean hasEthernet() {
            return physicalTypeCase_ == ETHERNET_FIELD_NUMBER;
        }

        public EthernetConfiguration getEthernet() {
            return physicalTypeCase_ == ETHERNET_FIELD_NUMBER ? (EthernetConfiguration) physicalType_
                    : null;
        }

        public PhysicalLayerConfiguration setEthernet(EthernetConfiguration value) {
            if (value == null) {
                throw new NullPointerException();
            }
            physicalTypeCase_ = ETHERNET_FIELD_NUMBER;
            physicalType_ = value;
            return this;
        }

        public boolean hasWifi() {
            return physicalTypeCase_ == WIFI_FIELD_NUMBER;
        }

        public ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig
        getWifi() {
            return physicalTypeCase_ == WIFI_FIELD_NUMBER ? (ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig)
                    physicalType_ : null;
        }

        /**
         * Null is rejected, and any Ethernet choice is replaced by the given object, which is
         * stored by reference.
         */
        public PhysicalLayerConfiguration setWifi(ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig value) {
            if (value == null) {
                throw new NullPointerException();
            }
            physicalTypeCase_ = WIFI_FIELD_NUMBER;
            physicalType_ = value;
            return this;
        }

        public PhysicalLayerConfiguration() {
            clear();
        }

        public PhysicalLayerConfiguration clear() {
            clearPhysicalType();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // The case is compared with the FIELD_NUMBER constants, whose values are also the
            // field numbers passed to writeMessage.
            if (physicalTypeCase_ == ETHERNET_FIELD_NUMBER) {
                output.writeMessage(1, (EthernetConfiguration) physicalType_);
            }
            if (physicalTypeCase_ == WIFI_FIELD_NUMBER) {
                output.writeMessage(2, (ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig) physicalType_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (physicalTypeCase_ == ETHERNET_FIELD_NUMBER) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, (EthernetConfiguration) physicalType_);
            }
            if (physicalTypeCase_ == WIFI_FIELD_NUMBER) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig) physicalType_);
            }
            return size;
        }

        @Override
        public PhysicalLayerConfiguration
        mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Quit on tag with success or unknown
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (physicalTypeCase_ != ETHERNET_FIELD_NUMBER) {
                            physicalType_ = new EthernetConfiguration();
                        }
                        input.readMessage((EthernetConfiguration) physicalType_);
                        physicalTypeCase_ = ETHERNET_FIELD_NUMBER;
                        break;
                    }
                    // 18 is field 2, length-delimited. Bytes merge into an existing
                    // ThruCustomerAPConfig only when that side is already selected; otherwise a
                    // new instance is created first.
                    case 18: {
                        if (physicalTypeCase_ != WIFI_FIELD_NUMBER) {
                            physicalType_ =
                                    new ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig();
                        }
                        input.readMessage((ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig) physicalType_);
                        physicalTypeCase_ = WIFI_FIELD_NUMBER;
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

        public static PhysicalLayerConfiguration
        parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PhysicalLayerConfiguration(), data);
        }

        public static PhysicalLayerConfiguration
        parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PhysicalLayerConfiguration().mergeFrom(input);
        }
    }

    /**
     * Declares no fields, like DHCPIPConfiguration. An instance in the Ethernet slot of
     * PhysicalLayerConfiguration marks that choice and encodes as an empty length-delimited field.
     */
    final class EthernetConfiguration extends ExtendableMessageNano<EthernetConfiguration> {

        private static volatile EthernetConfiguration[] _emptyArray;

        public static EthernetConfiguration[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EthernetConfiguration[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EthernetConfiguration() {
            clear();
        }

        public EthernetConfiguration clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Every non-zero tag is stored as an unknown field, so data from a sender that declares
         * fields here is still carried through a re-serialize.
         */
        @Override
        public EthernetConfiguration mergeFrom
                (CodedInputByteBufferNano input) throws IOException {
            // Quit on tag with success or unknown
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

        public static EthernetConfiguration parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EthernetConfiguration(), data);
        }

        public static EthernetConfiguration parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EthernetConfiguration().mergeFrom(input);
        }
    }
}
