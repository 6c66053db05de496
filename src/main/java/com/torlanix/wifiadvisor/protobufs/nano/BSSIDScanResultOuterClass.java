/*
 * Defines a protocol buffer nano message describing one scanned BSSID, plus two small nested range
 * messages, and converts it to and from the protobuf wire format. Callers fill the public fields
 * and then serialize: MessageNano sizes the output with computeSerializedSize and afterwards calls
 * writeTo, so the two methods must agree field by field and byte for byte. Parsing runs the other
 * way through parseFrom, which builds a cleared instance and hands the stream to mergeFrom.
 * mergeFrom is a tag-dispatch loop that fills or appends to fields until the input ends. Absent
 * values are represented by null in boxed and string fields and by shared empty arrays in repeated
 * fields.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanRecommendationsOuterClass.BSSIDScanRecommendations;
import com.torlanix.wifiadvisor.protobufs.nano.BSSTrendResultsOuterClass.BSSTrendResult;
import com.torlanix.wifiadvisor.protobufs.nano.Ieee80211CommonOuterClass.HTMCSData;
import com.torlanix.wifiadvisor.protobufs.nano.Ieee80211CommonOuterClass.RSNParameters;
import com.torlanix.wifiadvisor.protobufs.nano.Ieee80211CommonOuterClass.VHTMCSData;
import com.torlanix.wifiadvisor.protobufs.nano.Ieee80211CommonOuterClass.WPAParameters;

import java.io.IOException;

/**
 * Serves only as a namespace for the message class; it declares no methods of its own.
 */
public interface BSSIDScanResultOuterClass {
    /**
     * Message whose fields are numbered 1 to 42, one public field per number. Tags that mergeFrom
     * does not recognise are kept by the ExtendableMessageNano base class and written back out
     * after the known fields.
     */
    public static final class BSSIDScanResult extends ExtendableMessageNano<BSSIDScanResult> {
        /**
         * Zero-length array shared by every caller of emptyArray. It is volatile so that the
         * double-checked lazy initialisation publishes it correctly to other threads.
         */
        private static volatile BSSIDScanResult[] _emptyArray;
        /**
         * Wrapper-typed fields (Integer, Boolean, Long) use null to mean absent, and array fields
         * use an empty array. writeTo skips absent optional fields, but it dereferences signal,
         * band, bandwidth, primaryChannel, ssidHidden and mode without a check, so those must be
         * set before serializing.
         */
        public long[] adjacentBsses;
        public int[] antennaRssi;
        public Integer band;
        public Integer bandwidth;
        public String bestChannel;
        /**
         * Written as an unsigned 64-bit varint under field 42; mergeFrom reads it back from tag
         * 336.
         */
        public Long bssKey;
        public BSSTrendResult bssTrend;
        public byte[] bssid;
        public String bssidString;
        public Integer capabilities;
        public ChanMap[] channelMap;
        public int[] channels;
        public Integer chscore;
        public long[] cochannelBsses;
        public String deviceName;
        public Integer encryption;
        public FreqMap[] frequencies;
        public int[] htCapabilities;
        public HTMCSData[] htMCS;
        public Boolean htUnequalMod;
        public int[] legacyRates;
        public String manufacturer;
        public Integer mode;
        public String modelNumber;
        public Integer noise;
        public Integer primaryChannel;
        public int[] rates;
        public BSSIDScanRecommendations[] recommendations;
        public RSNParameters rsn;
        public Integer sNR;
        public String serialNumber;
        /**
         * Encoded as sint32, which uses zigzag, so a negative reading stays short: -60 becomes 119
         * and fits in one byte, where a plain int32 negative would take ten.
         */
        public Integer signal;
        public byte[] ssid;
        public Boolean ssidHidden;
        public String ssidString;
        /**
         * Holds enum values; mergeFrom keeps only 0 to 5 and discards any other value it reads.
         */
        public int[] standard;
        public Boolean vht160SGI;
        public Boolean vht80SGI;
        public Integer vhtCapabilities;
        public VHTMCSData[] vhtrxMCS;
        public VHTMCSData[] vhttxMCS;
        public WPAParameters wpa;

        /**
         * Channel range with minChan as int32 (field 1), and maxChan and centerChan as uint32
         * (fields 2 and 3).
         */
        public static final class ChanMap extends ExtendableMessageNano<ChanMap> {
            private static volatile ChanMap[] _emptyArray;
            public Integer centerChan;
            public Integer maxChan;
            public Integer minChan;

            /**
             * Creates the shared empty array on first call and returns the same one afterwards.
             * The second null check inside the lock stops two threads that both saw null from each
             * creating an array. The outer clear() uses it to reset channelMap without allocating.
             */
            public static ChanMap[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ChanMap[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public ChanMap() {
                clear();
            }

            /**
             * Sets all three fields to null, drops stored unknown fields and sets cachedSize to -1
             * so the next size query recomputes. The constructor calls this, so a new ChanMap
             * starts in this state.
             */
            public ChanMap clear() {
                this.minChan = null;
                this.maxChan = null;
                this.centerChan = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * All three fields are dereferenced with no null check, so each must be set; writing a
             * freshly cleared ChanMap throws NullPointerException. Unknown fields held by the base
             * class are appended last.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.minChan.intValue());
                output.writeUInt32(2, this.maxChan.intValue());
                output.writeUInt32(3, this.centerChan.intValue());
                super.writeTo(output);
            }

            /**
             * Must match writeTo exactly: minChan is sized as int32, so a negative value costs ten
             * bytes, while maxChan and centerChan are sized as uint32. For min 1, max 13 and
             * center 7 this gives three one-byte tags plus three one-byte values, six bytes, plus
             * any unknown-field bytes.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return ((size + CodedOutputByteBufferNano.computeInt32Size(1, this.minChan.intValue())) + CodedOutputByteBufferNano.computeUInt32Size(2, this.maxChan.intValue())) + CodedOutputByteBufferNano.computeUInt32Size(3, this.centerChan.intValue());
            }

            /**
             * Reads tags until readTag returns 0 at the end of the input or of the current limit.
             * Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type, (field << 3) | 0. A
             * later occurrence of a field overwrites the earlier value.
             */
            public ChanMap mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            this.minChan = Integer.valueOf(input.readInt32());
                            break;
                        case 16:
                            this.maxChan = Integer.valueOf(input.readUInt32());
                            break;
                        case 24:
                            this.centerChan = Integer.valueOf(input.readUInt32());
                            break;
                        // Unrecognised tags are passed to the base class to skip and store. If it
                        // returns false, parsing stops here and the message is returned as filled
                        // so far.
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            }
                            return this;
                    }
                }
            }

            /**
             * Parses a whole byte array into a fresh instance; MessageNano.mergeFrom wraps the
             * bytes and reports malformed data as InvalidProtocolBufferNanoException.
             */
            public static ChanMap parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ChanMap(), data);
            }

            /**
             * Reads from an existing stream into a fresh instance, stopping where readTag returns
             * 0.
             */
            public static ChanMap parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ChanMap().mergeFrom(input);
            }
        }

        /**
         * Frequency range with the same three-field shape as ChanMap, except that all three fields
         * are uint32.
         */
        public static final class FreqMap extends ExtendableMessageNano<FreqMap> {
            private static volatile FreqMap[] _emptyArray;
            public Integer centerFreqMhz;
            public Integer maxFreqMhz;
            public Integer minFreqMhz;

            /**
             * Uses the same lazily created shared empty array scheme as ChanMap.emptyArray; the
             * outer clear() uses it for frequencies.
             */
            public static FreqMap[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FreqMap[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public FreqMap() {
                clear();
            }

            /**
             * Same reset as ChanMap.clear: null fields, no unknown fields, and cachedSize -1.
             */
            public FreqMap clear() {
                this.minFreqMhz = null;
                this.maxFreqMhz = null;
                this.centerFreqMhz = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * As in ChanMap, all three fields must be non-null before writing.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeUInt32(1, this.minFreqMhz.intValue());
                output.writeUInt32(2, this.maxFreqMhz.intValue());
                output.writeUInt32(3, this.centerFreqMhz.intValue());
                super.writeTo(output);
            }

            /**
             * Example: 5170, 5250 and 5210 are each below 16384, so each takes a two-byte varint.
             * With a one-byte tag per field this comes to 3 × 3 = 9 bytes before unknown fields.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return ((size + CodedOutputByteBufferNano.computeUInt32Size(1, this.minFreqMhz.intValue())) + CodedOutputByteBufferNano.computeUInt32Size(2, this.maxFreqMhz.intValue())) + CodedOutputByteBufferNano.computeUInt32Size(3, this.centerFreqMhz.intValue());
            }

            /**
             * Uses the same tag layout as ChanMap.mergeFrom, but all three values are read as
             * uint32.
             */
            public FreqMap mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            this.minFreqMhz = Integer.valueOf(input.readUInt32());
                            break;
                        case 16:
                            this.maxFreqMhz = Integer.valueOf(input.readUInt32());
                            break;
                        case 24:
                            this.centerFreqMhz = Integer.valueOf(input.readUInt32());
                            break;
                        default:
                            if (storeUnknownField(input, tag)) {
                                break;
                            }
                            return this;
                    }
                }
            }

            public static FreqMap parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FreqMap(), data);
            }

            public static FreqMap parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new FreqMap().mergeFrom(input);
            }
        }

        /**
         * Returns the lazily created shared empty array, guarded the same way as the nested
         * classes' emptyArray methods.
         */
        public static BSSIDScanResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BSSIDScanResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts from clear(), so every repeated field is a non-null empty array that mergeFrom
         * can append to.
         */
        public BSSIDScanResult() {
            clear();
        }

        /**
         * Boxed and string fields go to null, and repeated fields go to shared empty arrays so the
         * writing and sizing loops see length 0. Unknown fields are dropped, and cachedSize is set
         * to -1 so a stale size is not reused. Because signal, band, bandwidth, primaryChannel,
         * ssidHidden and mode become null, a cleared instance cannot be written until they are
         * assigned again.
         */
        public BSSIDScanResult clear() {
            this.ssid = null;
            this.ssidString = null;
            this.ssidHidden = null;
            this.bssid = null;
            this.bssidString = null;
            this.mode = null;
            this.standard = WireFormatNano.EMPTY_INT_ARRAY;
            this.band = null;
            this.bandwidth = null;
            this.channels = WireFormatNano.EMPTY_INT_ARRAY;
            this.primaryChannel = null;
            this.chscore = null;
            this.bestChannel = null;
            this.recommendations = BSSIDScanRecommendations.emptyArray();
            this.channelMap = ChanMap.emptyArray();
            this.frequencies = FreqMap.emptyArray();
            this.signal = null;
            this.noise = null;
            this.sNR = null;
            this.rates = WireFormatNano.EMPTY_INT_ARRAY;
            this.legacyRates = WireFormatNano.EMPTY_INT_ARRAY;
            this.htMCS = HTMCSData.emptyArray();
            this.vhttxMCS = VHTMCSData.emptyArray();
            this.vhtrxMCS = VHTMCSData.emptyArray();
            this.vht80SGI = null;
            this.vht160SGI = null;
            this.htUnequalMod = null;
            this.encryption = null;
            this.wpa = null;
            this.rsn = null;
            this.bssTrend = null;
            this.manufacturer = null;
            this.modelNumber = null;
            this.serialNumber = null;
            this.deviceName = null;
            this.antennaRssi = WireFormatNano.EMPTY_INT_ARRAY;
            this.capabilities = null;
            this.htCapabilities = WireFormatNano.EMPTY_INT_ARRAY;
            this.vhtCapabilities = null;
            this.bssKey = null;
            this.cochannelBsses = WireFormatNano.EMPTY_LONG_ARRAY;
            this.adjacentBsses = WireFormatNano.EMPTY_LONG_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the fields in ascending field-number order, 1 to 42, then the unknown fields via
         * super.writeTo. rates, legacyRates, standard, channels and antennaRssi are written
         * packed. htCapabilities, cochannelBsses and adjacentBsses get one tag per element, and
         * message arrays skip null slots. Every branch here has a twin in computeSerializedSize,
         * and changing one without the other makes the output disagree with its computed size.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i;
            // These four fields are always written with no null check, unlike the optional fields
            // further down.
            output.writeBytes(1, this.ssid);
            output.writeString(2, this.ssidString);
            output.writeBytes(3, this.bssid);
            output.writeString(4, this.bssidString);
            // signal is dereferenced unguarded and must be non-null; noise and sNR below are
            // written only when set.
            output.writeSInt32(5, this.signal.intValue());
            if (this.noise != null) {
                output.writeSInt32(6, this.noise.intValue());
            }
            if (this.sNR != null) {
                output.writeUInt32(7, this.sNR.intValue());
            }
            // Packed encoding needs the payload length before the values, so a first pass sums
            // each value's varint size and a second pass writes them. 66 is the tag for field 8
            // with length-delimited wire type, (8 << 3) | 2. For rates [6, 12, 300] the sizes are
            // 1, 1 and 2, so the output is 66, then 4, then four value bytes.
            if (this.rates != null && this.rates.length > 0) {
                int dataSize = 0;
                for (i = 0; i < this.rates.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(this.rates[i]);
                }
                output.writeRawVarint32(66);
                output.writeRawVarint32(dataSize);
                for (i = 0; i < this.rates.length; i++) {
                    output.writeUInt32NoTag(this.rates[i]);
                }
            }
            if (this.legacyRates != null && this.legacyRates.length > 0) {
                int dataSize = 0;
                for (i = 0; i < this.legacyRates.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(this.legacyRates[i]);
                }
                // 74 is (9 << 3) | 2, the packed tag for legacyRates as field 9.
                output.writeRawVarint32(74);
                output.writeRawVarint32(dataSize);
                for (i = 0; i < this.legacyRates.length; i++) {
                    output.writeUInt32NoTag(this.legacyRates[i]);
                }
            }
            // 82 is (10 << 3) | 2. Each value goes out as a raw varint; for the 0 to 5 values that
            // mergeFrom accepts, that is one byte each, the same as computeInt32SizeNoTag gives.
            if (this.standard != null && this.standard.length > 0) {
                int dataSize = 0;
                for (i = 0; i < this.standard.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.standard[i]);
                }
                output.writeRawVarint32(82);
                output.writeRawVarint32(dataSize);
                for (i = 0; i < this.standard.length; i++) {
                    output.writeRawVarint32(this.standard[i]);
                }
            }
            // band and bandwidth are dereferenced unguarded and must be non-null.
            output.writeInt32(11, this.band.intValue());
            output.writeInt32(12, this.bandwidth.intValue());
            if (this.channels != null && this.channels.length > 0) {
                int dataSize = 0;
                for (i = 0; i < this.channels.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(this.channels[i]);
                }
                // 106 is (13 << 3) | 2, the packed tag for channels as field 13.
                output.writeRawVarint32(106);
                output.writeRawVarint32(dataSize);
                for (i = 0; i < this.channels.length; i++) {
                    output.writeUInt32NoTag(this.channels[i]);
                }
            }
            // primaryChannel is also unguarded and must be set.
            output.writeUInt32(14, this.primaryChannel.intValue());
            // Each non-null element becomes its own length-delimited field 15 entry. Null slots
            // are skipped rather than written as empty messages, and the same pattern is used by
            // the other message arrays below.
            if (this.htMCS != null && this.htMCS.length > 0) {
                for (i = 0; i < this.htMCS.length; i++) {
                    HTMCSData element = this.htMCS[i];
                    if (element != null) {
                        output.writeMessage(15, element);
                    }
                }
            }
            if (this.vhttxMCS != null && this.vhttxMCS.length > 0) {
                for (i = 0; i < this.vhttxMCS.length; i++) {
                    VHTMCSData element = this.vhttxMCS[i];
                    if (element != null) {
                        output.writeMessage(16, element);
                    }
                }
            }
            if (this.vht80SGI != null) {
                output.writeBool(17, this.vht80SGI.booleanValue());
            }
            if (this.vht160SGI != null) {
                output.writeBool(18, this.vht160SGI.booleanValue());
            }
            // ssidHidden is unguarded and must be non-null, unlike the optional Boolean fields
            // written around it.
            output.writeBool(19, this.ssidHidden.booleanValue());
            if (this.encryption != null) {
                output.writeInt32(20, this.encryption.intValue());
            }
            if (this.wpa != null) {
                output.writeMessage(21, this.wpa);
            }
            if (this.rsn != null) {
                output.writeMessage(22, this.rsn);
            }
            // mode is unguarded and must be non-null.
            output.writeInt32(23, this.mode.intValue());
            if (this.frequencies != null && this.frequencies.length > 0) {
                for (i = 0; i < this.frequencies.length; i++) {
                    FreqMap element = this.frequencies[i];
                    if (element != null) {
                        output.writeMessage(24, element);
                    }
                }
            }
            if (this.channelMap != null && this.channelMap.length > 0) {
                for (i = 0; i < this.channelMap.length; i++) {
                    ChanMap element = this.channelMap[i];
                    if (element != null) {
                        output.writeMessage(25, element);
                    }
                }
            }
            if (this.vhtrxMCS != null && this.vhtrxMCS.length > 0) {
                for (i = 0; i < this.vhtrxMCS.length; i++) {
                    VHTMCSData element = this.vhtrxMCS[i];
                    if (element != null) {
                        output.writeMessage(26, element);
                    }
                }
            }
            // Optional single messages such as bssTrend are written only when present, each
            // prefixed by its own length.
            if (this.bssTrend != null) {
                output.writeMessage(27, this.bssTrend);
            }
            if (this.manufacturer != null) {
                output.writeString(28, this.manufacturer);
            }
            if (this.modelNumber != null) {
                output.writeString(29, this.modelNumber);
            }
            if (this.serialNumber != null) {
                output.writeString(30, this.serialNumber);
            }
            if (this.deviceName != null) {
                output.writeString(31, this.deviceName);
            }
            // antennaRssi is field 32, so its packed tag, (32 << 3) | 2 = 258, needs a two-byte
            // varint. Values use zigzag sint32 so negative readings stay short.
            if (this.antennaRssi != null && this.antennaRssi.length > 0) {
                int dataSize = 0;
                for (i = 0; i < this.antennaRssi.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeSInt32SizeNoTag(this.antennaRssi[i]);
                }
                output.writeRawVarint32(258);
                output.writeRawVarint32(dataSize);
                for (i = 0; i < this.antennaRssi.length; i++) {
                    output.writeSInt32NoTag(this.antennaRssi[i]);
                }
            }
            if (this.capabilities != null) {
                output.writeUInt32(33, this.capabilities.intValue());
            }
            // htCapabilities is written unpacked: each element gets its own field 34 tag, which
            // encodes as 272 and takes two bytes. mergeFrom still accepts the packed form as well.
            if (this.htCapabilities != null && this.htCapabilities.length > 0) {
                for (i = 0; i < this.htCapabilities.length; i++) {
                    output.writeUInt32(34, this.htCapabilities[i]);
                }
            }
            if (this.vhtCapabilities != null) {
                output.writeUInt32(35, this.vhtCapabilities.intValue());
            }
            if (this.htUnequalMod != null) {
                output.writeBool(36, this.htUnequalMod.booleanValue());
            }
            if (this.chscore != null) {
                output.writeUInt32(37, this.chscore.intValue());
            }
            if (this.bestChannel != null) {
                output.writeString(38, this.bestChannel);
            }
            if (this.recommendations != null && this.recommendations.length > 0) {
                for (i = 0; i < this.recommendations.length; i++) {
                    BSSIDScanRecommendations element = this.recommendations[i];
                    if (element != null) {
                        output.writeMessage(39, element);
                    }
                }
            }
            // cochannelBsses (field 40) and adjacentBsses (field 41) likewise get one tag per
            // uint64 element.
            if (this.cochannelBsses != null && this.cochannelBsses.length > 0) {
                for (i = 0; i < this.cochannelBsses.length; i++) {
                    output.writeUInt64(40, this.cochannelBsses[i]);
                }
            }
            if (this.adjacentBsses != null && this.adjacentBsses.length > 0) {
                for (i = 0; i < this.adjacentBsses.length; i++) {
                    output.writeUInt64(41, this.adjacentBsses[i]);
                }
            }
            if (this.bssKey != null) {
                output.writeUInt64(42, this.bssKey.longValue());
            }
            super.writeTo(output);
        }

        /**
         * Returns the exact byte count that writeTo will emit, starting from the base class's
         * count for unknown fields; MessageNano stores the result in cachedSize. Each conditional
         * mirrors the matching branch in writeTo, including the unguarded dereferences, so the
         * same fields must be non-null here.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(1, this.ssid);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.ssidString);
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.bssid);
            size += CodedOutputByteBufferNano.computeStringSize(4, this.bssidString);
            size += CodedOutputByteBufferNano.computeSInt32Size(5, this.signal.intValue());
            if (this.noise != null) {
                size += CodedOutputByteBufferNano.computeSInt32Size(6, this.noise.intValue());
            }
            if (this.sNR != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.sNR.intValue());
            }
            // packed fields: one-byte tag plus length prefix plus data
            if (this.rates != null && this.rates.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.rates.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(this.rates[i]);
                }
                // The +1 is the one-byte tag 66, and the length prefix is added on the next line.
                // For rates [6, 12, 300], dataSize is 4, so this block adds 4 + 1 + 1 = 6.
                size = size + dataSize + 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }
            if (this.legacyRates != null && this.legacyRates.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.legacyRates.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(this.legacyRates[i]);
                }
                size = size + dataSize + 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }
            if (this.standard != null && this.standard.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.standard.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.standard[i]);
                }
                // For standard [1, 4] the data is two bytes, so the block adds 2 + 1 tag + 1
                // length = 4.
                size = size + dataSize + 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.band.intValue());
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.bandwidth.intValue());
            if (this.channels != null && this.channels.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.channels.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(this.channels[i]);
                }
                // Channels use the same one-byte tag (106) arithmetic as rates.
                size = size + dataSize + 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }
            size += CodedOutputByteBufferNano.computeUInt32Size(14, this.primaryChannel.intValue());
            if (this.htMCS != null && this.htMCS.length > 0) {
                for (int i = 0; i < this.htMCS.length; i++) {
                    HTMCSData element = this.htMCS[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(15, element);
                    }
                }
            }
            if (this.vhttxMCS != null && this.vhttxMCS.length > 0) {
                for (int i = 0; i < this.vhttxMCS.length; i++) {
                    VHTMCSData element = this.vhttxMCS[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(16, element);
                    }
                }
            }
            if (this.vht80SGI != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(17, this.vht80SGI.booleanValue());
            }
            if (this.vht160SGI != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(18, this.vht160SGI.booleanValue());
            }
            size += CodedOutputByteBufferNano.computeBoolSize(19, this.ssidHidden.booleanValue());
            if (this.encryption != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(20, this.encryption.intValue());
            }
            if (this.wpa != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(21, this.wpa);
            }
            if (this.rsn != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(22, this.rsn);
            }
            size += CodedOutputByteBufferNano.computeInt32Size(23, this.mode.intValue());
            if (this.frequencies != null && this.frequencies.length > 0) {
                for (int i = 0; i < this.frequencies.length; i++) {
                    FreqMap element = this.frequencies[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(24, element);
                    }
                }
            }
            if (this.channelMap != null && this.channelMap.length > 0) {
                for (int i = 0; i < this.channelMap.length; i++) {
                    ChanMap element = this.channelMap[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(25, element);
                    }
                }
            }
            if (this.vhtrxMCS != null && this.vhtrxMCS.length > 0) {
                for (int i = 0; i < this.vhtrxMCS.length; i++) {
                    VHTMCSData element = this.vhtrxMCS[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(26, element);
                    }
                }
            }
            if (this.bssTrend != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(27, this.bssTrend);
            }
            if (this.manufacturer != null) {
                size += CodedOutputByteBufferNano.computeStringSize(28, this.manufacturer);
            }
            if (this.modelNumber != null) {
                size += CodedOutputByteBufferNano.computeStringSize(29, this.modelNumber);
            }
            if (this.serialNumber != null) {
                size += CodedOutputByteBufferNano.computeStringSize(30, this.serialNumber);
            }
            if (this.deviceName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(31, this.deviceName);
            }
            if (this.antennaRssi != null && this.antennaRssi.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.antennaRssi.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeSInt32SizeNoTag(this.antennaRssi[i]);
                }
                // The +2 is the two-byte tag 258 for field 32. For antennaRssi [-40, -75], zigzag
                // gives 79 (one byte) and 149 (two bytes), so dataSize is 3 and the block adds 3 +
                // 2 + 1 = 6.
                size = size + dataSize + 2;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }
            if (this.capabilities != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(33, this.capabilities.intValue());
            }
            // unpacked repeated fields: two-byte tag per element
            if (this.htCapabilities != null && this.htCapabilities.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.htCapabilities.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(this.htCapabilities[i]);
                }
                size += dataSize;
                // For htCapabilities [300, 5] this is 2 + 1 data bytes plus 2 × 2 tag bytes, 7 in
                // all; there is no length prefix because each element carries its own tag.
                size += this.htCapabilities.length * 2;
            }
            if (this.vhtCapabilities != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(35, this.vhtCapabilities.intValue());
            }
            if (this.htUnequalMod != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(36, this.htUnequalMod.booleanValue());
            }
            if (this.chscore != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(37, this.chscore.intValue());
            }
            if (this.bestChannel != null) {
                size += CodedOutputByteBufferNano.computeStringSize(38, this.bestChannel);
            }
            if (this.recommendations != null && this.recommendations.length > 0) {
                for (int i = 0; i < this.recommendations.length; i++) {
                    BSSIDScanRecommendations element = this.recommendations[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(39, element);
                    }
                }
            }
            if (this.cochannelBsses != null && this.cochannelBsses.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.cochannelBsses.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(this.cochannelBsses[i]);
                }
                size += dataSize;
                // Field 40 encodes its tag as 320, which is two bytes, matching the per-element
                // writeUInt64 calls in writeTo.
                size += this.cochannelBsses.length * 2;
            }
            if (this.adjacentBsses != null && this.adjacentBsses.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.adjacentBsses.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(this.adjacentBsses[i]);
                }
                size += dataSize;
                // Field 41 encodes its tag as 328, which is also two bytes per element.
                size += this.adjacentBsses.length * 2;
            }
            if (this.bssKey != null) {
                size += CodedOutputByteBufferNano.computeUInt64Size(42, this.bssKey.longValue());
            }
            return size;
        }

        /**
         * Reads one tag at a time and dispatches on the full tag value, (field << 3) | wire type.
         * A field may appear under two cases: varint (wire type 0) for single or unpacked values,
         * and length-delimited (wire type 2) for packed arrays, strings or messages. Scalars
         * overwrite earlier values, repeated fields append to what the instance already holds, and
         * single nested messages merge into any existing instance. Returns when readTag yields 0.
         */
        public BSSIDScanResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.ssid = input.readBytes();
                        break;
                    case 18:
                        this.ssidString = input.readString();
                        break;
                    case 26:
                        this.bssid = input.readBytes();
                        break;
                    case 34:
                        this.bssidString = input.readString();
                        break;
                    case 40:
                        // Zigzag decoding reverses the sint32 encoding that writeTo uses, so
                        // negative signal values round-trip.
                        this.signal = Integer.valueOf(input.readSInt32());
                        break;
                    case 48:
                        this.noise = Integer.valueOf(input.readSInt32());
                        break;
                    case 56:
                        this.sNR = Integer.valueOf(input.readUInt32());
                        break;
                    // Unpacked rates (field 8, wire type 0). getRepeatedFieldArrayLength counts
                    // the run of consecutive entries with this same tag, starting at the current
                    // one, so the array grows only once. Each loop step reads a value and then
                    // consumes the next tag, which is known to be 64. The last value is read
                    // without consuming a tag, so the outer loop reads whatever follows. Example:
                    // 2 existing rates and a run of 3 give a 5-element array, filled at indexes 2,
                    // 3 and 4.
                    case 64: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
                        int i = this.rates == null ? 0 : this.rates.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.rates, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readUInt32();
                        this.rates = newArray;
                        break;
                    }
                    case 66: {
                        // packed encoding: count the elements first, then read them
                        int length = input.readRawVarint32();
                        // pushLimit confines reads to this field's payload and returns the
                        // previous limit, which popLimit restores at the end. Each pass ends when
                        // getBytesUntilLimit reaches 0. Counting first is needed because varints
                        // vary in size, so the element count cannot be derived from the byte
                        // length.
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength++;
                        }
                        // Rewinds to the first value so that the fill pass rereads the same bytes
                        // into the now-sized array, after any rates already held.
                        input.rewindToPosition(startPos);
                        int i = this.rates == null ? 0 : this.rates.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.rates, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readUInt32();
                        }
                        this.rates = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Unpacked legacyRates, field 9, uses the same run-and-append scheme as tag
                    // 64.
                    case 72: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 72);
                        int i = this.legacyRates == null ? 0 : this.legacyRates.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.legacyRates, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readUInt32();
                        this.legacyRates = newArray;
                        break;
                    }
                    // Packed legacyRates use the same two-pass count-then-fill scheme as tag 66.
                    case 74: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.legacyRates == null ? 0 : this.legacyRates.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.legacyRates, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readUInt32();
                        }
                        this.legacyRates = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Unpacked standard values are checked one by one. validValues is sized for
                    // the whole run, but only valid entries are kept. readTag is skipped before
                    // the first element because the outer loop already read its tag. Example: a
                    // run of 1, 9, 4 leaves validCount at 2, and [1, 4] is appended.
                    case 80: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 80);
                        int[] validValues = new int[length];
                        int validCount = 0;
                        for (int i = 0; i < length; i++) {
                            if (i != 0) {
                                input.readTag();
                            }
                            int value = input.readInt32();
                            // unknown enum values are dropped
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    validValues[validCount] = value;
                                    validCount++;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // If nothing is stored yet and every value was valid, the scratch array is
                        // used directly. Otherwise a right-sized array is built, so dropped values
                        // leave no trailing zeros.
                        if (validCount != 0) {
                            int i = this.standard == null ? 0 : this.standard.length;
                            if (i == 0 && validCount == validValues.length) {
                                this.standard = validValues;
                            } else {
                                int[] newArray = new int[i + validCount];
                                if (i != 0) {
                                    System.arraycopy(this.standard, 0, newArray, 0, i);
                                }
                                System.arraycopy(validValues, 0, newArray, i, validCount);
                                this.standard = newArray;
                            }
                        }
                        break;
                    }
                    // Packed standard: the first pass counts only values 0 to 5, so the new array
                    // holds exactly the values kept. When none are valid, the rewind is skipped
                    // because the counting pass has already consumed the payload, and popLimit
                    // still restores the outer limit.
                    case 82: {
                        int bytes = input.readRawVarint32();
                        int limit = input.pushLimit(bytes);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    arrayLength++;
                                    break;
                                default:
                                    break;
                            }
                        }
                        if (arrayLength != 0) {
                            input.rewindToPosition(startPos);
                            int i = this.standard == null ? 0 : this.standard.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.standard, 0, newArray, 0, i);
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
                                        newArray[i] = value;
                                        i++;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            this.standard = newArray;
                        }
                        input.popLimit(limit);
                        break;
                    }
                    // band keeps only 0 to 3. Any other value is discarded, and the previous band,
                    // possibly null, stays in place.
                    case 88: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.band = Integer.valueOf(value);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    // bandwidth keeps only 0 to 4; other values leave the field unchanged.
                    case 96: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.bandwidth = Integer.valueOf(value);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    // Unpacked channels, field 13, use the same run-and-append scheme as tag 64.
                    case 104: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 104);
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
                    // Packed channels use the same two-pass scheme as tag 66.
                    case 106: {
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
                    case 112:
                        this.primaryChannel = Integer.valueOf(input.readUInt32());
                        break;
                    // Each tag 122 entry (field 15, wire type 2) is one length-delimited
                    // HTMCSData. The run is read into fresh instances appended after any existing
                    // ones, and readMessage bounds each element to its own length.
                    case 122: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
                        int i = this.htMCS == null ? 0 : this.htMCS.length;
                        HTMCSData[] newArray = new HTMCSData[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.htMCS, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new HTMCSData();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new HTMCSData();
                        input.readMessage(newArray[i]);
                        this.htMCS = newArray;
                        break;
                    }
                    // vhttxMCS, field 16, is read the same way; tag 130 is (16 << 3) | 2.
                    case 130: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                        int i = this.vhttxMCS == null ? 0 : this.vhttxMCS.length;
                        VHTMCSData[] newArray = new VHTMCSData[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.vhttxMCS, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new VHTMCSData();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new VHTMCSData();
                        input.readMessage(newArray[i]);
                        this.vhttxMCS = newArray;
                        break;
                    }
                    case 136:
                        this.vht80SGI = Boolean.valueOf(input.readBool());
                        break;
                    case 144:
                        this.vht160SGI = Boolean.valueOf(input.readBool());
                        break;
                    case 152:
                        this.ssidHidden = Boolean.valueOf(input.readBool());
                        break;
                    // encryption keeps only 0 to 4; other values leave the field unchanged.
                    case 160: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.encryption = Integer.valueOf(value);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    // A repeated wpa entry merges into the existing object instead of replacing
                    // it; rsn and bssTrend below behave the same way.
                    case 170:
                        if (this.wpa == null) {
                            this.wpa = new WPAParameters();
                        }
                        input.readMessage(this.wpa);
                        break;
                    case 178:
                        if (this.rsn == null) {
                            this.rsn = new RSNParameters();
                        }
                        input.readMessage(this.rsn);
                        break;
                    // mode keeps only 0 or 1; other values leave the field unchanged.
                    case 184: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                this.mode = Integer.valueOf(value);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    // frequencies, field 24 (tag 194), appends a run of length-delimited FreqMap
                    // messages.
                    case 194: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 194);
                        int i = this.frequencies == null ? 0 : this.frequencies.length;
                        FreqMap[] newArray = new FreqMap[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.frequencies, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FreqMap();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FreqMap();
                        input.readMessage(newArray[i]);
                        this.frequencies = newArray;
                        break;
                    }
                    // channelMap, field 25 (tag 202), appends ChanMap messages in the same way.
                    case 202: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 202);
                        int i = this.channelMap == null ? 0 : this.channelMap.length;
                        ChanMap[] newArray = new ChanMap[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.channelMap, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ChanMap();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ChanMap();
                        input.readMessage(newArray[i]);
                        this.channelMap = newArray;
                        break;
                    }
                    // vhtrxMCS, field 26 (tag 210), appends VHTMCSData messages in the same way.
                    case 210: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 210);
                        int i = this.vhtrxMCS == null ? 0 : this.vhtrxMCS.length;
                        VHTMCSData[] newArray = new VHTMCSData[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.vhtrxMCS, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new VHTMCSData();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new VHTMCSData();
                        input.readMessage(newArray[i]);
                        this.vhtrxMCS = newArray;
                        break;
                    }
                    case 218:
                        if (this.bssTrend == null) {
                            this.bssTrend = new BSSTrendResult();
                        }
                        input.readMessage(this.bssTrend);
                        break;
                    case 226:
                        this.manufacturer = input.readString();
                        break;
                    case 234:
                        this.modelNumber = input.readString();
                        break;
                    case 242:
                        this.serialNumber = input.readString();
                        break;
                    case 250:
                        this.deviceName = input.readString();
                        break;
                    // Unpacked antennaRssi: 256 is (32 << 3) | 0, and values are zigzag-decoded
                    // with readSInt32.
                    case 256: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 256);
                        int i = this.antennaRssi == null ? 0 : this.antennaRssi.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.antennaRssi, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readSInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readSInt32();
                        this.antennaRssi = newArray;
                        break;
                    }
                    // Packed antennaRssi, tag 258, is the form that writeTo produces; it is read
                    // in two passes like tag 66.
                    case 258: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readSInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.antennaRssi == null ? 0 : this.antennaRssi.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.antennaRssi, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readSInt32();
                        }
                        this.antennaRssi = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 264:
                        this.capabilities = Integer.valueOf(input.readUInt32());
                        break;
                    // Unpacked htCapabilities, tag 272, is the form that writeTo produces.
                    case 272: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 272);
                        int i = this.htCapabilities == null ? 0 : this.htCapabilities.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.htCapabilities, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readUInt32();
                        this.htCapabilities = newArray;
                        break;
                    }
                    // Packed htCapabilities, tag 274, is accepted too and appends to the same
                    // array.
                    case 274: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.htCapabilities == null ? 0 : this.htCapabilities.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.htCapabilities, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readUInt32();
                        }
                        this.htCapabilities = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 280:
                        this.vhtCapabilities = Integer.valueOf(input.readUInt32());
                        break;
                    case 288:
                        this.htUnequalMod = Boolean.valueOf(input.readBool());
                        break;
                    case 296:
                        this.chscore = Integer.valueOf(input.readUInt32());
                        break;
                    case 306:
                        this.bestChannel = input.readString();
                        break;
                    // recommendations, field 39 (tag 314), appends a run of
                    // BSSIDScanRecommendations messages.
                    case 314: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 314);
                        int i = this.recommendations == null ? 0 : this.recommendations.length;
                        BSSIDScanRecommendations[] newArray = new BSSIDScanRecommendations[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.recommendations, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new BSSIDScanRecommendations();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new BSSIDScanRecommendations();
                        input.readMessage(newArray[i]);
                        this.recommendations = newArray;
                        break;
                    }
                    // Unpacked cochannelBsses, tag 320, is the form that writeTo produces; values
                    // are read as uint64.
                    case 320: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 320);
                        int i = this.cochannelBsses == null ? 0 : this.cochannelBsses.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.cochannelBsses, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readUInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readUInt64();
                        this.cochannelBsses = newArray;
                        break;
                    }
                    // Packed cochannelBsses, tag 322, is accepted and appended in two passes.
                    case 322: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.cochannelBsses == null ? 0 : this.cochannelBsses.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.cochannelBsses, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readUInt64();
                        }
                        this.cochannelBsses = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Unpacked adjacentBsses, tag 328, matches writeTo's per-element output.
                    case 328: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 328);
                        int i = this.adjacentBsses == null ? 0 : this.adjacentBsses.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.adjacentBsses, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readUInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readUInt64();
                        this.adjacentBsses = newArray;
                        break;
                    }
                    // Packed adjacentBsses, tag 330, is accepted and appended in two passes.
                    case 330: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.adjacentBsses == null ? 0 : this.adjacentBsses.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.adjacentBsses, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readUInt64();
                        }
                        this.adjacentBsses = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 336:
                        this.bssKey = Long.valueOf(input.readUInt64());
                        break;
                    // Tags not listed above, including known fields arriving with an unexpected
                    // wire type, go to the base class. If storeUnknownField returns false, parsing
                    // stops with what has been read so far.
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh, cleared instance; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static BSSIDScanResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BSSIDScanResult(), data);
        }

        /**
         * Parses from an existing stream into a fresh instance, reading until readTag returns 0.
         */
        public static BSSIDScanResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BSSIDScanResult().mergeFrom(input);
        }
    }
}
