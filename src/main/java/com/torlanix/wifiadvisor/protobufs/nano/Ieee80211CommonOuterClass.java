/*
 * Declares integer code constants and the message classes that read and write them in the protobuf
 * nano wire format. Every message class follows the same cycle. The constructor calls clear() to
 * reset all fields. mergeFrom reads tag and value pairs from a CodedInputByteBufferNano, appending
 * to array fields and overwriting single fields. computeSerializedSize predicts the byte count
 * that writeTo then emits, and fields the parser does not recognise are kept in unknownFieldData
 * and written back by the superclass. ChannelSwitchAnnouncement and DFSStatus embed ChannelConfig
 * messages, so their reads and writes recurse into ChannelConfig. Coded fields are plain ints, and
 * the parsers silently drop values outside hard-coded ranges.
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
 * Holds only constants and nested classes, so implementing or referencing the interface gives
 * access to the codes without any instance state.
 */
public interface Ieee80211CommonOuterClass {
    /**
     * Each name-prefix group below numbers its values consecutively from 0. The mergeFrom switches
     * further down hard-code the same spans: 0..3 for ciphers and band, 0..1 for authTypes, 0..4
     * for bandwidth and 0..2 for VHT mCS. If a group grows, the matching case list must grow too,
     * or the new value is discarded on read.
     */
    public static final int AUTHENTICATION_8021x = 1;
    public static final int AUTHENTICATION_PSK = 0;
    public static final int BANDWIDTH_160 = 3;
    public static final int BANDWIDTH_20 = 0;
    public static final int BANDWIDTH_40 = 1;
    public static final int BANDWIDTH_80 = 2;
    public static final int BANDWIDTH_8080 = 4;
    public static final int BAND_24G = 0;
    public static final int BAND_5G = 1;
    public static final int BAND_ALL = 2;
    public static final int BAND_NONE = 3;
    public static final int BBE_NONE = 0;
    public static final int BBE_RSN_AES = 4;
    public static final int BBE_RSN_TKIP = 3;
    public static final int BBE_WEP = 1;
    public static final int BBE_WPA = 2;
    public static final int DFS_RADAR_HANDLING_MODE_CHANGE_CHANNEL = 0;
    public static final int DFS_RADAR_HANDLING_MODE_STAY_ON_CHANNEL = 1;
    public static final int ENCRYPTION_AESCCMP = 2;
    public static final int ENCRYPTION_NONE = 3;
    public static final int ENCRYPTION_TKIP = 1;
    public static final int ENCRYPTION_WEP = 0;
    public static final int MCS_DIRECTION_BOTH = 2;
    public static final int MCS_DIRECTION_RX = 1;
    public static final int MCS_DIRECTION_TX = 0;
    public static final int MODE_ADHOC = 1;
    public static final int MODE_INFRA = 0;
    public static final int RADIO_MODE_AP = 0;
    public static final int RADIO_MODE_STATION = 1;
    public static final int RATE_HT = 1;
    public static final int RATE_LEGACY = 0;
    public static final int RATE_VHT = 2;
    public static final int STANDARD_80211 = 0;
    public static final int STANDARD_A = 1;
    public static final int STANDARD_AC = 5;
    public static final int STANDARD_B = 2;
    public static final int STANDARD_G = 3;
    public static final int STANDARD_N = 4;
    public static final int TX_POWER_HIGH = 3;
    public static final int TX_POWER_LOW = 1;
    public static final int TX_POWER_MAX = 4;
    public static final int TX_POWER_MEDIUM = 2;
    public static final int TX_POWER_OFF = 0;
    public static final int VHT_MCS_0_7 = 0;
    public static final int VHT_MCS_0_8 = 1;
    public static final int VHT_MCS_0_9 = 2;

    /**
     * A message with three repeated int fields that are written packed as fields 1, 2 and 3. Each
     * field is filtered to a fixed value range when read.
     */
    public static final class RSNParameters extends ExtendableMessageNano<RSNParameters> {
        /**
         * Shared zero-length array handed out by emptyArray(). It is volatile so the
         * double-checked lazy creation publishes a fully built array to other threads.
         */
        private static volatile RSNParameters[] _emptyArray;
        /**
         * None of the three arrays is ever null after clear(), which sets them to the shared empty
         * int array. The writers still test for null, because callers may assign the public fields
         * directly.
         */
        public int[] authTypes;
        public int[] groupCiphers;
        public int[] pairwiseCiphers;

        /**
         * Returns one cached zero-length array for all callers. The outer null check avoids taking
         * the lock once the array exists, and the inner check stops two threads that both saw null
         * from creating two arrays.
         */
        public static RSNParameters[] emptyArray() {
            if (_emptyArray == null) {
                // The lock is the runtime's shared lazy-initialisation lock, so this creation
                // serialises with every other emptyArray() in the process.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RSNParameters[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Running clear() from the constructor puts every new instance into the same "nothing set"
         * state that mergeFrom and writeTo expect.
         */
        public RSNParameters() {
            clear();
        }

        /**
         * Resets the object so it can be reused for a fresh merge. Because mergeFrom appends to
         * arrays, reusing an object without calling clear() would concatenate old and new values.
         */
        public RSNParameters clear() {
            this.groupCiphers = WireFormatNano.EMPTY_INT_ARRAY;
            this.pairwiseCiphers = WireFormatNano.EMPTY_INT_ARRAY;
            this.authTypes = WireFormatNano.EMPTY_INT_ARRAY;
            // Drops any fields that an earlier storeUnknownField call kept, so they are no longer
            // written back by super.writeTo.
            this.unknownFieldData = null;
            // A cached size of -1 tells the runtime that the size must be recomputed on the next
            // getSerializedSize call. Anything that changes fields should leave this stale value
            // in place rather than reuse an old size.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-empty array as one packed field: a single tag, a byte-length prefix,
         * then the raw varints back to back. The length must be known before any element is
         * written, which is why each block walks its array twice.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i;
            // An empty or null array writes nothing at all, not even the tag. A round trip
            // therefore turns a null array into the empty array set by clear().
            if (this.groupCiphers != null && this.groupCiphers.length > 0) {
                // First pass: sums the encoded byte length of every element so the length prefix
                // can precede the data. For example, {0, 2, 3} costs 1 byte each, so dataSize is
                // 3.
                int dataSize = 0;
                for (int element : this.groupCiphers) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                // 10 is field 1 shifted left three bits with wire type 2 (length-delimited), which
                // marks the packed form that mergeFrom's case 10 reads back.
                output.writeRawVarint32(10);
                // The byte count written here must equal the bytes produced by the loop below.
                // Otherwise the reader's pushLimit would cut the packed run at the wrong place.
                output.writeRawVarint32(dataSize);
                for (i = 0; i < this.groupCiphers.length; i++) {
                    // Elements are written as raw varints with no per-element tag, which is what
                    // makes the field packed.
                    output.writeRawVarint32(this.groupCiphers[i]);
                }
            }
            if (this.pairwiseCiphers != null && this.pairwiseCiphers.length > 0) {
                int dataSize = 0;
                for (int element2 : this.pairwiseCiphers) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element2);
                }
                // 18 is field 2 with wire type 2; the pairwise array uses the same two-pass packed
                // layout as the group array.
                output.writeRawVarint32(18);
                output.writeRawVarint32(dataSize);
                for (i = 0; i < this.pairwiseCiphers.length; i++) {
                    output.writeRawVarint32(this.pairwiseCiphers[i]);
                }
            }
            if (this.authTypes != null && this.authTypes.length > 0) {
                int dataSize = 0;
                for (int element22 : this.authTypes) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element22);
                }
                // 26 is field 3 with wire type 2, read back by mergeFrom's case 26.
                output.writeRawVarint32(26);
                output.writeRawVarint32(dataSize);
                for (i = 0; i < this.authTypes.length; i++) {
                    output.writeRawVarint32(this.authTypes[i]);
                }
            }
            // The superclass appends any preserved unknown fields after the known ones, so a
            // message parsed and rewritten keeps data this class does not model.
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo emits, because the runtime caches this value. An
         * enclosing message also uses it as the length prefix when writing this one as a nested
         * field.
         */
        protected int computeSerializedSize() {
            int i;
            // Starts from the size of the preserved unknown fields, which the superclass writes at
            // the end of writeTo.
            int size = super.computeSerializedSize();
            if (this.groupCiphers != null && this.groupCiphers.length > 0) {
                i = 0;
                for (int element : this.groupCiphers) {
                    i += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                // Adds the element bytes plus one byte for the tag, since 10, 18 and 26 are all
                // below 128 and so fit in a single varint byte.
                size = (size + i) + 1;
                // Adds the size of the length prefix itself. With {0, 2, 3} the data is 3 bytes,
                // the prefix is 1 byte and the tag is 1 byte, giving 5 bytes in total.
                size += CodedOutputByteBufferNano.computeRawVarint32Size(i);
            }
            if (this.pairwiseCiphers != null && this.pairwiseCiphers.length > 0) {
                i = 0;
                for (int element2 : this.pairwiseCiphers) {
                    i += CodedOutputByteBufferNano.computeInt32SizeNoTag(element2);
                }
                size = (size + i) + 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(i);
            }
            // An empty authTypes contributes nothing, matching writeTo, which skips the field
            // completely.
            if (this.authTypes == null || this.authTypes.length <= 0) {
                return size;
            }
            i = 0;
            for (int element22 : this.authTypes) {
                i += CodedOutputByteBufferNano.computeInt32SizeNoTag(element22);
            }
            size = (size + i) + 1;
            // Same tag, prefix and data sum as above, applied to authTypes and returned directly.
            return size + CodedOutputByteBufferNano.computeRawVarint32Size(i);
        }

        /**
         * Reads fields until the input ends or a group ends. Each array field accepts both the
         * unpacked form (one tag per value: 8, 16, 24) and the packed form (one length-delimited
         * run: 10, 18, 26). Read values are always appended to what the arrays already hold.
         */
        public RSNParameters mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 when the input or the current pushed limit is exhausted; case
                // 0 below relies on this to finish.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 leaves the switch, reaches the return after it, and ends the loop.
                    case 0:
                        break;
                    // Unpacked field 1. The first tag has already been consumed by readTag, so the
                    // loop below starts positioned at the first value.
                    case 8: {
                        // Counts how many consecutive entries carry tag 8, including the one just
                        // read, and returns with the position still on the first value. This lets
                        // the array be sized once.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        // Sized for the worst case in which every entry is valid. The filter below
                        // may leave trailing slots unused.
                        int[] validValues = new int[arrayLength];
                        int validCount = 0;
                        int j = 0;
                        while (j < arrayLength) {
                            // Every value after the first is preceded by its own tag 8, which must
                            // be skipped before reading the value. The tag following the last
                            // value is left for the outer readTag.
                            if (j != 0) {
                                input.readTag();
                            }
                            int value = input.readInt32();
                            // Keeps only 0..3 and silently discards any other number; it is not
                            // stored as an unknown field either. For example, entries 1, 5 and 2
                            // give validValues [1, 2, 0] with validCount 2.
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    validValues[validCount++] = value;
                                    break;
                                default:
                                    break;
                            }
                            j++;
                        }
                        // If every entry was out of range, the existing array is left untouched.
                        if (validCount != 0) {
                            int length;
                            if (this.groupCiphers == null) {
                                length = 0;
                            } else {
                                length = this.groupCiphers.length;
                            }
                            // Fast path: when nothing was stored before and no entry was filtered
                            // out, the scratch array is already exactly the right size and is
                            // adopted as is.
                            if (length == 0 && validCount == validValues.length) {
                                this.groupCiphers = validValues;
                                continue;
                            }
                            // Otherwise builds an exact-size array of old values followed by the
                            // valid new ones. In the 1, 5, 2 example on an empty field this gives
                            // [1, 2].
                            int[] newArray = new int[(length + validCount)];
                            if (length != 0) {
                                System.arraycopy(this.groupCiphers, 0, newArray, 0, length);
                            }
                            System.arraycopy(validValues, 0, newArray, length, validCount);
                            this.groupCiphers = newArray;
                        }
                        continue;
                    }
                    // Packed field 1. The varint after the tag is the byte length of the run, and
                    // the run is read twice: once to count valid entries and once to copy them.
                    case 10: {
                        // Restricts reading to the run so the loops can stop on
                        // getBytesUntilLimit. The returned previous limit must be restored by
                        // popLimit, or the rest of the message would be cut off.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // Counting pass: it only advances through the run, and only values 0..3
                        // are counted. Bytes 01 07 03, for example, count 2.
                        while (input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    arrayLength++;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // With no valid entries, the run has still been fully consumed by the
                        // counting pass, so skipping straight to popLimit leaves the position
                        // correct.
                        if (arrayLength != 0) {
                            // Returns to the start of the run so the second pass can read the same
                            // values again.
                            input.rewindToPosition(startPos);
                            int length;
                            if (this.groupCiphers == null) {
                                length = 0;
                            } else {
                                length = this.groupCiphers.length;
                            }
                            // Sized to existing length plus valid count, so the second pass fills
                            // it exactly with no trailing slots.
                            int[] newArray = new int[(length + arrayLength)];
                            if (length != 0) {
                                System.arraycopy(this.groupCiphers, 0, newArray, 0, length);
                            }
                            // Copying pass: applies the same 0..3 filter as the counting pass. If
                            // the two filters ever differ, the array size and the number of writes
                            // will not match.
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                        newArray[length++] = value;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            this.groupCiphers = newArray;
                        }
                        // Restores the enclosing limit saved by pushLimit before the next tag is
                        // read.
                        input.popLimit(limit);
                        continue;
                    }
                    // Unpacked field 2, handled exactly like field 1 but stored in
                    // pairwiseCiphers, with the same 0..3 range.
                    case 16: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int[] validValues = new int[arrayLength];
                        int validCount = 0;
                        int j = 0;
                        while (j < arrayLength) {
                            if (j != 0) {
                                input.readTag();
                            }
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    validValues[validCount++] = value;
                                    break;
                                default:
                                    break;
                            }
                            j++;
                        }
                        if (validCount != 0) {
                            int length;
                            if (this.pairwiseCiphers == null) {
                                length = 0;
                            } else {
                                length = this.pairwiseCiphers.length;
                            }
                            if (length == 0 && validCount == validValues.length) {
                                this.pairwiseCiphers = validValues;
                                continue;
                            }
                            int[] newArray = new int[(length + validCount)];
                            if (length != 0) {
                                System.arraycopy(this.pairwiseCiphers, 0, newArray, 0, length);
                            }
                            System.arraycopy(validValues, 0, newArray, length, validCount);
                            this.pairwiseCiphers = newArray;
                        }
                        continue;
                    }
                    // Packed field 2, using the same two-pass count, rewind and copy as case 10.
                    case 18: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    arrayLength++;
                                    break;
                                default:
                                    break;
                            }
                        }
                        if (arrayLength != 0) {
                            input.rewindToPosition(startPos);
                            int length;
                            if (this.pairwiseCiphers == null) {
                                length = 0;
                            } else {
                                length = this.pairwiseCiphers.length;
                            }
                            int[] newArray = new int[(length + arrayLength)];
                            if (length != 0) {
                                System.arraycopy(this.pairwiseCiphers, 0, newArray, 0, length);
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                        newArray[length++] = value;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            this.pairwiseCiphers = newArray;
                        }
                        input.popLimit(limit);
                        continue;
                    }
                    // Unpacked field 3. The range here is narrower: only 0 and 1 are kept.
                    case 24: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int[] validValues = new int[arrayLength];
                        int validCount = 0;
                        int j = 0;
                        while (j < arrayLength) {
                            if (j != 0) {
                                input.readTag();
                            }
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                    validValues[validCount++] = value;
                                    break;
                                default:
                                    break;
                            }
                            j++;
                        }
                        if (validCount != 0) {
                            int length;
                            if (this.authTypes == null) {
                                length = 0;
                            } else {
                                length = this.authTypes.length;
                            }
                            if (length == 0 && validCount == validValues.length) {
                                this.authTypes = validValues;
                                continue;
                            }
                            int[] newArray = new int[(length + validCount)];
                            if (length != 0) {
                                System.arraycopy(this.authTypes, 0, newArray, 0, length);
                            }
                            System.arraycopy(validValues, 0, newArray, length, validCount);
                            this.authTypes = newArray;
                        }
                        continue;
                    }
                    // Packed field 3, counted and copied with the same 0..1 filter as case 24.
                    case 26: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
                                case 0:
                                case 1:
                                    arrayLength++;
                                    break;
                                default:
                                    break;
                            }
                        }
                        if (arrayLength != 0) {
                            input.rewindToPosition(startPos);
                            int length;
                            if (this.authTypes == null) {
                                length = 0;
                            } else {
                                length = this.authTypes.length;
                            }
                            int[] newArray = new int[(length + arrayLength)];
                            if (length != 0) {
                                System.arraycopy(this.authTypes, 0, newArray, 0, length);
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                        newArray[length++] = value;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            this.authTypes = newArray;
                        }
                        input.popLimit(limit);
                        continue;
                    }
                    // Any other tag is kept in unknownFieldData. storeUnknownField returns false
                    // for an end-group tag, which breaks out and returns.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                // Reached only from case 0 or an end-group tag; every handled field continues the
                // loop instead.
                return this;
            }
        }

        /**
         * Parses an entire byte array into a fresh instance. The runtime helper requires the data
         * to end cleanly and reports malformed input as InvalidProtocolBufferNanoException.
         */
        public static RSNParameters parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RSNParameters(), data);
        }

        /**
         * Parses from an existing stream until a 0 tag or end-group tag. Nested or limited reads
         * therefore need the caller to have pushed a limit first.
         */
        public static RSNParameters parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RSNParameters().mergeFrom(input);
        }
    }

    /**
     * Same layout and rules as RSNParameters: packed fields 1 to 3, cipher values limited to 0..3,
     * authTypes limited to 0..1, and reads that append.
     */
    public static final class WPAParameters extends ExtendableMessageNano<WPAParameters> {
        /**
         * Lazily created shared zero-length array; volatile for the double-checked creation in
         * emptyArray().
         */
        private static volatile WPAParameters[] _emptyArray;
        public int[] authTypes;
        public int[] groupCiphers;
        public int[] pairwiseCiphers;

        /**
         * Double-checked lazy creation under the runtime's shared lock, returning the same
         * instance on every call.
         */
        public static WPAParameters[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WPAParameters[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WPAParameters() {
            clear();
        }

        /**
         * Resets to empty arrays and no unknown fields. Call it before reusing an instance,
         * because mergeFrom appends to the arrays.
         */
        public WPAParameters clear() {
            this.groupCiphers = WireFormatNano.EMPTY_INT_ARRAY;
            this.pairwiseCiphers = WireFormatNano.EMPTY_INT_ARRAY;
            this.authTypes = WireFormatNano.EMPTY_INT_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-empty array as a packed run with tags 10, 18 and 26, each with a
         * byte-length prefix computed in a first pass.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i;
            if (this.groupCiphers != null && this.groupCiphers.length > 0) {
                int dataSize = 0;
                for (int element : this.groupCiphers) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                output.writeRawVarint32(10);
                output.writeRawVarint32(dataSize);
                for (i = 0; i < this.groupCiphers.length; i++) {
                    output.writeRawVarint32(this.groupCiphers[i]);
                }
            }
            if (this.pairwiseCiphers != null && this.pairwiseCiphers.length > 0) {
                int dataSize = 0;
                for (int element2 : this.pairwiseCiphers) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element2);
                }
                output.writeRawVarint32(18);
                output.writeRawVarint32(dataSize);
                for (i = 0; i < this.pairwiseCiphers.length; i++) {
                    output.writeRawVarint32(this.pairwiseCiphers[i]);
                }
            }
            if (this.authTypes != null && this.authTypes.length > 0) {
                int dataSize = 0;
                for (int element22 : this.authTypes) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element22);
                }
                output.writeRawVarint32(26);
                output.writeRawVarint32(dataSize);
                for (i = 0; i < this.authTypes.length; i++) {
                    output.writeRawVarint32(this.authTypes[i]);
                }
            }
            // Preserved unknown fields go last, after the three packed runs.
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo: for each non-empty array it counts data bytes, one tag byte and the
         * length-prefix size. Two elements 1 and 3, for example, cost 2 + 1 + 1 = 4 bytes.
         */
        protected int computeSerializedSize() {
            int i;
            int size = super.computeSerializedSize();
            if (this.groupCiphers != null && this.groupCiphers.length > 0) {
                i = 0;
                for (int element : this.groupCiphers) {
                    i += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size = (size + i) + 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(i);
            }
            if (this.pairwiseCiphers != null && this.pairwiseCiphers.length > 0) {
                i = 0;
                for (int element2 : this.pairwiseCiphers) {
                    i += CodedOutputByteBufferNano.computeInt32SizeNoTag(element2);
                }
                size = (size + i) + 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(i);
            }
            if (this.authTypes == null || this.authTypes.length <= 0) {
                return size;
            }
            i = 0;
            for (int element22 : this.authTypes) {
                i += CodedOutputByteBufferNano.computeInt32SizeNoTag(element22);
            }
            size = (size + i) + 1;
            return size + CodedOutputByteBufferNano.computeRawVarint32Size(i);
        }

        /**
         * Accepts both unpacked tags (8, 16, 24) and packed tags (10, 18, 26) for each array and
         * appends only in-range values.
         */
        public WPAParameters mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 8: {
                        // The count includes the entry whose tag was already consumed. The loop
                        // reads the extra tags itself, skipping one before every value but the
                        // first.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int[] validValues = new int[arrayLength];
                        int validCount = 0;
                        int j = 0;
                        while (j < arrayLength) {
                            if (j != 0) {
                                input.readTag();
                            }
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    validValues[validCount++] = value;
                                    break;
                                default:
                                    break;
                            }
                            j++;
                        }
                        if (validCount != 0) {
                            int length;
                            if (this.groupCiphers == null) {
                                length = 0;
                            } else {
                                length = this.groupCiphers.length;
                            }
                            // An empty field plus an unfiltered batch lets the scratch array be
                            // used directly without copying.
                            if (length == 0 && validCount == validValues.length) {
                                this.groupCiphers = validValues;
                                continue;
                            }
                            int[] newArray = new int[(length + validCount)];
                            if (length != 0) {
                                System.arraycopy(this.groupCiphers, 0, newArray, 0, length);
                            }
                            System.arraycopy(validValues, 0, newArray, length, validCount);
                            this.groupCiphers = newArray;
                        }
                        continue;
                    }
                    // Packed group ciphers: bounded by pushLimit, counted, rewound, then copied
                    // into an exact-size array.
                    case 10: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    arrayLength++;
                                    break;
                                default:
                                    break;
                            }
                        }
                        if (arrayLength != 0) {
                            // Rewinding only happens when something is worth copying; otherwise
                            // the position already sits at the end of the run.
                            input.rewindToPosition(startPos);
                            int length;
                            if (this.groupCiphers == null) {
                                length = 0;
                            } else {
                                length = this.groupCiphers.length;
                            }
                            int[] newArray = new int[(length + arrayLength)];
                            if (length != 0) {
                                System.arraycopy(this.groupCiphers, 0, newArray, 0, length);
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                        newArray[length++] = value;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            this.groupCiphers = newArray;
                        }
                        // popLimit restores the outer bound even when nothing was copied.
                        input.popLimit(limit);
                        continue;
                    }
                    case 16: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int[] validValues = new int[arrayLength];
                        int validCount = 0;
                        int j = 0;
                        while (j < arrayLength) {
                            if (j != 0) {
                                input.readTag();
                            }
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    validValues[validCount++] = value;
                                    break;
                                default:
                                    break;
                            }
                            j++;
                        }
                        if (validCount != 0) {
                            int length;
                            if (this.pairwiseCiphers == null) {
                                length = 0;
                            } else {
                                length = this.pairwiseCiphers.length;
                            }
                            if (length == 0 && validCount == validValues.length) {
                                this.pairwiseCiphers = validValues;
                                continue;
                            }
                            int[] newArray = new int[(length + validCount)];
                            if (length != 0) {
                                System.arraycopy(this.pairwiseCiphers, 0, newArray, 0, length);
                            }
                            System.arraycopy(validValues, 0, newArray, length, validCount);
                            this.pairwiseCiphers = newArray;
                        }
                        continue;
                    }
                    case 18: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    arrayLength++;
                                    break;
                                default:
                                    break;
                            }
                        }
                        if (arrayLength != 0) {
                            input.rewindToPosition(startPos);
                            int length;
                            if (this.pairwiseCiphers == null) {
                                length = 0;
                            } else {
                                length = this.pairwiseCiphers.length;
                            }
                            int[] newArray = new int[(length + arrayLength)];
                            if (length != 0) {
                                System.arraycopy(this.pairwiseCiphers, 0, newArray, 0, length);
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                        newArray[length++] = value;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            this.pairwiseCiphers = newArray;
                        }
                        input.popLimit(limit);
                        continue;
                    }
                    // authTypes keeps only 0 and 1; anything else is discarded without being
                    // preserved as unknown data.
                    case 24: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int[] validValues = new int[arrayLength];
                        int validCount = 0;
                        int j = 0;
                        while (j < arrayLength) {
                            if (j != 0) {
                                input.readTag();
                            }
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                    validValues[validCount++] = value;
                                    break;
                                default:
                                    break;
                            }
                            j++;
                        }
                        if (validCount != 0) {
                            int length;
                            if (this.authTypes == null) {
                                length = 0;
                            } else {
                                length = this.authTypes.length;
                            }
                            if (length == 0 && validCount == validValues.length) {
                                this.authTypes = validValues;
                                continue;
                            }
                            int[] newArray = new int[(length + validCount)];
                            if (length != 0) {
                                System.arraycopy(this.authTypes, 0, newArray, 0, length);
                            }
                            System.arraycopy(validValues, 0, newArray, length, validCount);
                            this.authTypes = newArray;
                        }
                        continue;
                    }
                    // Packed authTypes with the 0..1 filter applied in both the counting and
                    // copying passes, so the array size matches the writes.
                    case 26: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
                                case 0:
                                case 1:
                                    arrayLength++;
                                    break;
                                default:
                                    break;
                            }
                        }
                        if (arrayLength != 0) {
                            input.rewindToPosition(startPos);
                            int length;
                            if (this.authTypes == null) {
                                length = 0;
                            } else {
                                length = this.authTypes.length;
                            }
                            int[] newArray = new int[(length + arrayLength)];
                            if (length != 0) {
                                System.arraycopy(this.authTypes, 0, newArray, 0, length);
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                        newArray[length++] = value;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            this.authTypes = newArray;
                        }
                        input.popLimit(limit);
                        continue;
                    }
                    // Unknown tags are stored for round-tripping; an end-group tag stops the
                    // parse.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        /**
         * Whole-array parse into a new instance via the runtime helper.
         */
        public static WPAParameters parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WPAParameters(), data);
        }

        /**
         * Stream parse into a new instance; it stops at the end of input or the current limit.
         */
        public static WPAParameters parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WPAParameters().mergeFrom(input);
        }
    }

    /**
     * A message of six single-valued fields, field numbers 1, 2 and 4 to 7 (number 3 is not used).
     * Boxed types let null stand for "not set".
     */
    public static final class VHTMCSData extends ExtendableMessageNano<VHTMCSData> {
        private static volatile VHTMCSData[] _emptyArray;
        /**
         * Null means unset, but writeTo and computeSerializedSize unbox every field without a null
         * check. All six must be assigned before the message is written or sized.
         */
        public Integer bandwidth;
        public Integer mCS;
        public Integer maxRate;
        public Integer minRate;
        public Boolean sgi;
        public Integer streams;

        public static VHTMCSData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VHTMCSData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VHTMCSData() {
            clear();
        }

        /**
         * Sets all six fields back to null, so a cleared instance must be fully populated again
         * before it can be written.
         */
        public VHTMCSData clear() {
            this.mCS = null;
            this.streams = null;
            this.bandwidth = null;
            this.minRate = null;
            this.maxRate = null;
            this.sgi = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes all six fields unconditionally, in field-number order. A null field throws
         * NullPointerException on unboxing before anything after it is written.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // mCS is written as a signed int32 while the other numeric fields use uint32, matching
            // the readInt32 and readUInt32 calls in mergeFrom.
            output.writeInt32(1, this.mCS.intValue());
            output.writeUInt32(2, this.streams.intValue());
            // Field numbers jump from 2 to 4 here; the reader's tag 32 is field 4 with wire type
            // 0.
            output.writeUInt32(4, this.bandwidth.intValue());
            output.writeUInt32(5, this.minRate.intValue());
            output.writeBool(6, this.sgi.booleanValue());
            output.writeUInt32(7, this.maxRate.intValue());
            super.writeTo(output);
        }

        /**
         * Sums tag plus varint size for each of the six fields. For mCS 2, streams 2, bandwidth
         * 80, minRate 300, sgi true and maxRate 1733 this is 2 + 2 + 2 + 3 + 2 + 3 = 14 bytes,
         * plus any unknown fields.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return (((((size + CodedOutputByteBufferNano.computeInt32Size(1, this.mCS.intValue())) + CodedOutputByteBufferNano.computeUInt32Size(2, this.streams.intValue())) + CodedOutputByteBufferNano.computeUInt32Size(4, this.bandwidth.intValue())) + CodedOutputByteBufferNano.computeUInt32Size(5, this.minRate.intValue())) + CodedOutputByteBufferNano.computeBoolSize(6, this.sgi.booleanValue())) + CodedOutputByteBufferNano.computeUInt32Size(7, this.maxRate.intValue());
        }

        /**
         * Each tag overwrites its field, so a repeated tag leaves the last value. Fields that
         * never appear stay null.
         */
        public VHTMCSData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 8:
                        int value = input.readInt32();
                        // Accepts only 0..2; any other value is skipped and mCS keeps its previous
                        // value, which is null on a fresh instance.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.mCS = Integer.valueOf(value);
                                continue;
                            default:
                                continue;
                        }
                    case 16:
                        // readUInt32 returns the varint as a Java int, so values at or above 2^31
                        // come back negative.
                        this.streams = Integer.valueOf(input.readUInt32());
                        continue;
                    case 32:
                        this.bandwidth = Integer.valueOf(input.readUInt32());
                        continue;
                    case 40:
                        this.minRate = Integer.valueOf(input.readUInt32());
                        continue;
                    case 48:
                        // Tag 48 is field 6, read as a varint boolean.
                        this.sgi = Boolean.valueOf(input.readBool());
                        continue;
                    case 56:
                        this.maxRate = Integer.valueOf(input.readUInt32());
                        continue;
                    default:
                        // Unknown tags are kept for rewriting; an end-group tag ends the parse.
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        /**
         * Whole-array parse into a new instance; the fields missing from the data remain null.
         */
        public static VHTMCSData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VHTMCSData(), data);
        }

        /**
         * Stream parse into a new instance, stopping at end of input, the current limit or
         * end-group.
         */
        public static VHTMCSData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VHTMCSData().mergeFrom(input);
        }
    }

    /**
     * Like VHTMCSData, except mCS is a repeated uint32 field written one tag per value and
     * accepted in any range.
     */
    public static final class HTMCSData extends ExtendableMessageNano<HTMCSData> {
        private static volatile HTMCSData[] _emptyArray;
        public Integer bandwidth;
        /**
         * Holds every value read with no range filter, unlike the single enum-checked mCS of
         * VHTMCSData.
         */
        public int[] mCS;
        public Integer maxRate;
        public Integer minRate;
        public Boolean sgi;
        public Integer streams;

        public static HTMCSData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HTMCSData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HTMCSData() {
            clear();
        }

        /**
         * Resets mCS to the shared empty array and the five single fields to null; those five must
         * be set again before writing.
         */
        public HTMCSData clear() {
            this.mCS = WireFormatNano.EMPTY_INT_ARRAY;
            this.streams = null;
            this.bandwidth = null;
            this.minRate = null;
            this.maxRate = null;
            this.sgi = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes mCS unpacked, as tag 8 followed by the value for each element, then the five
         * required fields, which are unboxed without null checks.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.mCS != null && this.mCS.length > 0) {
                for (int element : this.mCS) {
                    // Each element carries its own field-1 tag, which is why computeSerializedSize
                    // adds one tag byte per element.
                    output.writeUInt32(1, element);
                }
            }
            // From here on a null field throws NullPointerException, leaving the output partly
            // written.
            output.writeUInt32(2, this.streams.intValue());
            output.writeUInt32(4, this.bandwidth.intValue());
            output.writeUInt32(5, this.minRate.intValue());
            output.writeBool(6, this.sgi.booleanValue());
            output.writeUInt32(7, this.maxRate.intValue());
            super.writeTo(output);
        }

        /**
         * Counts the mCS values, then one tag byte per element, then the five required fields.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.mCS != null && this.mCS.length > 0) {
                int dataSize = 0;
                for (int element : this.mCS) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }
                // Tag 8 fits in one byte, so the tag cost is the element count. {7, 200}, for
                // example, gives data 1 + 2 = 3 bytes (200 needs two varint bytes) plus 2 tag
                // bytes, which is 5.
                size = (size + dataSize) + (this.mCS.length * 1);
            }
            // Unboxes the five single fields exactly as writeTo does, so it has the same
            // requirement that all of them be set.
            return ((((size + CodedOutputByteBufferNano.computeUInt32Size(2, this.streams.intValue())) + CodedOutputByteBufferNano.computeUInt32Size(4, this.bandwidth.intValue())) + CodedOutputByteBufferNano.computeUInt32Size(5, this.minRate.intValue())) + CodedOutputByteBufferNano.computeBoolSize(6, this.sgi.booleanValue())) + CodedOutputByteBufferNano.computeUInt32Size(7, this.maxRate.intValue());
        }

        /**
         * Reads mCS in both unpacked (tag 8) and packed (tag 10) form, appending every value; the
         * other fields overwrite on each occurrence.
         */
        public HTMCSData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                int length;
                int[] newArray;
                int arrLength;
                int i;
                switch (tag) {
                    case 0:
                        break;
                    case 8:
                        // Counts consecutive tag-8 entries including the current one, so the new
                        // array holds the old values plus exactly that many new ones.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        if (this.mCS == null) {
                            length = 0;
                        } else {
                            length = this.mCS.length;
                        }
                        newArray = new int[(length + arrayLength)];
                        if (length != 0) {
                            System.arraycopy(this.mCS, 0, newArray, 0, length);
                        }
                        // Fills all new slots except the last, skipping the tag after each value.
                        // With 2 old values and 3 entries, indices 2 and 3 are read this way.
                        while (length < newArray.length - 1) {
                            newArray[length] = input.readUInt32();
                            input.readTag();
                            length++;
                        }
                        // The final value is read without consuming a following tag, which leaves
                        // that tag for the outer readTag.
                        newArray[length] = input.readUInt32();
                        this.mCS = newArray;
                        continue;
                    // Packed mCS: the length prefix bounds a run that is counted, rewound and then
                    // copied.
                    case 10:
                        arrLength = input.readRawVarint32();
                        int limit = input.pushLimit(arrLength);
                        length = 0;
                        int startPos = input.getPosition();
                        // The counting pass reads and discards each value; with no filter, every
                        // varint in the run counts.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            length++;
                        }
                        // Rewinds unconditionally; an empty run just yields a copy of the existing
                        // array.
                        input.rewindToPosition(startPos);
                        if (this.mCS == null) {
                            i = 0;
                        } else {
                            i = this.mCS.length;
                        }
                        newArray = new int[(i + length)];
                        if (i != 0) {
                            System.arraycopy(this.mCS, 0, newArray, 0, i);
                        }
                        // Copies exactly as many values as were counted, which empties the run
                        // before popLimit.
                        while (i < newArray.length) {
                            newArray[i] = input.readUInt32();
                            i++;
                        }
                        this.mCS = newArray;
                        // Restores the enclosing limit so the next readTag sees the rest of the
                        // message.
                        input.popLimit(limit);
                        continue;
                    case 16:
                        this.streams = Integer.valueOf(input.readUInt32());
                        continue;
                    case 32:
                        this.bandwidth = Integer.valueOf(input.readUInt32());
                        continue;
                    case 40:
                        this.minRate = Integer.valueOf(input.readUInt32());
                        continue;
                    case 48:
                        this.sgi = Boolean.valueOf(input.readBool());
                        continue;
                    case 56:
                        this.maxRate = Integer.valueOf(input.readUInt32());
                        continue;
                    default:
                        // Unknown tags are preserved; an end-group tag ends the parse.
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        /**
         * Whole-array parse into a new instance.
         */
        public static HTMCSData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HTMCSData(), data);
        }

        /**
         * Stream parse into a new instance, bounded by the current limit.
         */
        public static HTMCSData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HTMCSData().mergeFrom(input);
        }
    }

    /**
     * Pairs two ChannelConfig messages with an optional flag; all three fields are optional and
     * are written only when non-null.
     */
    public static final class ChannelSwitchAnnouncement extends ExtendableMessageNano<ChannelSwitchAnnouncement> {
        private static volatile ChannelSwitchAnnouncement[] _emptyArray;
        /**
         * Writing a non-null channel also writes it in full, so that ChannelConfig must have
         * primaryChannel set or its own writeTo throws.
         */
        public ChannelConfig newChannel;
        public ChannelConfig oldChannel;
        public Boolean quietChange;

        public static ChannelSwitchAnnouncement[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelSwitchAnnouncement[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelSwitchAnnouncement() {
            clear();
        }

        /**
         * Drops both nested configs instead of clearing them, so the next merge creates fresh
         * ChannelConfig instances.
         */
        public ChannelSwitchAnnouncement clear() {
            this.newChannel = null;
            this.oldChannel = null;
            this.quietChange = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each field is written only when non-null, in field-number order, followed by preserved
         * unknown fields.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.newChannel != null) {
                // writeMessage writes the tag, then the nested message's size as a length prefix,
                // then its bytes; the size comes from ChannelConfig.computeSerializedSize.
                output.writeMessage(1, this.newChannel);
            }
            if (this.quietChange != null) {
                output.writeBool(2, this.quietChange.booleanValue());
            }
            if (this.oldChannel != null) {
                output.writeMessage(3, this.oldChannel);
            }
            super.writeTo(output);
        }

        /**
         * Adds each present field, including each nested message's tag, length prefix and body,
         * exactly as writeTo writes them.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.newChannel != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.newChannel);
            }
            if (this.quietChange != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.quietChange.booleanValue());
            }
            if (this.oldChannel != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(3, this.oldChannel);
            }
            return size;
        }

        /**
         * Tags 10 and 26 carry nested ChannelConfig messages; tag 16 carries the flag.
         */
        public ChannelSwitchAnnouncement mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        // Creates the nested message only on first sight. A second tag-10 entry
                        // merges into the same object, so its channels append and its single
                        // fields are overwritten.
                        if (this.newChannel == null) {
                            this.newChannel = new ChannelConfig();
                        }
                        // readMessage bounds the nested parse with the message's length prefix, so
                        // ChannelConfig.mergeFrom stops at that limit.
                        input.readMessage(this.newChannel);
                        continue;
                    case 16:
                        // A later occurrence of tag 16 replaces the earlier value.
                        this.quietChange = Boolean.valueOf(input.readBool());
                        continue;
                    // Field 3 is handled like field 1: created if missing, then merged in place.
                    case 26:
                        if (this.oldChannel == null) {
                            this.oldChannel = new ChannelConfig();
                        }
                        input.readMessage(this.oldChannel);
                        continue;
                    default:
                        // Unknown tags are kept; an end-group tag ends the parse.
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        /**
         * Whole-array parse into a new instance; absent fields stay null.
         */
        public static ChannelSwitchAnnouncement parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelSwitchAnnouncement(), data);
        }

        /**
         * Stream parse into a new instance.
         */
        public static ChannelSwitchAnnouncement parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelSwitchAnnouncement().mergeFrom(input);
        }
    }

    /**
     * A message of a required status code (field 1), an optional uint32 (field 2) and an optional
     * ChannelConfig (field 3).
     */
    public static final class DFSStatus extends ExtendableMessageNano<DFSStatus> {
        /**
         * Status codes 0..6, the same span that mergeFrom accepts for dfsStatus; adding a code
         * requires extending that switch.
         */
        public static final int DFS_STATUS_BLACKLIST = 6;
        public static final int DFS_STATUS_CSA = 4;
        public static final int DFS_STATUS_IDLE = 1;
        public static final int DFS_STATUS_ISM = 3;
        public static final int DFS_STATUS_NONE = 0;
        public static final int DFS_STATUS_POST_CAC = 5;
        public static final int DFS_STATUS_PRE_CAC = 2;
        private static volatile DFSStatus[] _emptyArray;
        public ChannelConfig chan;
        /**
         * Required for writing: writeTo and computeSerializedSize unbox it without a null check.
         */
        public Integer dfsStatus;
        public Integer timeRemaining;

        public static DFSStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DFSStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DFSStatus() {
            clear();
        }

        /**
         * Nulls all three fields; dfsStatus must be assigned again before the message can be
         * written.
         */
        public DFSStatus clear() {
            this.dfsStatus = null;
            this.timeRemaining = null;
            this.chan = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * dfsStatus is always written; timeRemaining and chan only when non-null.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.dfsStatus.intValue());
            if (this.timeRemaining != null) {
                output.writeUInt32(2, this.timeRemaining.intValue());
            }
            if (this.chan != null) {
                output.writeMessage(3, this.chan);
            }
            super.writeTo(output);
        }

        /**
         * Always counts dfsStatus, then adds the optional fields only when present, matching
         * writeTo.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.dfsStatus.intValue());
            if (this.timeRemaining != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.timeRemaining.intValue());
            }
            if (this.chan != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(3, this.chan);
            }
            return size;
        }

        /**
         * Single fields are overwritten on each occurrence; a repeated chan tag merges into the
         * existing ChannelConfig.
         */
        public DFSStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 8:
                        int value = input.readInt32();
                        // Keeps only 0..6. Any other value is skipped and leaves dfsStatus as it
                        // was, which on a fresh parse is null and must be set before writing.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.dfsStatus = Integer.valueOf(value);
                                continue;
                            default:
                                continue;
                        }
                    // Read as uint32 into a signed Java int, so very large values appear negative.
                    case 16:
                        this.timeRemaining = Integer.valueOf(input.readUInt32());
                        continue;
                    case 26:
                        // Created lazily and then merged in place, so repeated tag-26 entries
                        // accumulate channels into one ChannelConfig.
                        if (this.chan == null) {
                            this.chan = new ChannelConfig();
                        }
                        input.readMessage(this.chan);
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        /**
         * Whole-array parse into a new instance.
         */
        public static DFSStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DFSStatus(), data);
        }

        /**
         * Stream parse into a new instance.
         */
        public static DFSStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DFSStatus().mergeFrom(input);
        }
    }

    /**
     * A channel description with a required uint32 (field 1), an unpacked repeated uint32 array
     * (field 2) and two optional coded ints (fields 3 and 4). It is embedded as a nested message
     * by ChannelSwitchAnnouncement and DFSStatus.
     */
    public static final class ChannelConfig extends ExtendableMessageNano<ChannelConfig> {
        private static volatile ChannelConfig[] _emptyArray;
        public Integer band;
        public Integer bandwidth;
        /**
         * Appended to on every merge and written one tag per element. No range filter is applied.
         */
        public int[] channels;
        public Integer primaryChannel;

        public static ChannelConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelConfig() {
            clear();
        }

        /**
         * Leaves channels as the shared empty array and the boxed fields null; primaryChannel must
         * be set again before writing.
         */
        public ChannelConfig clear() {
            this.primaryChannel = null;
            this.channels = WireFormatNano.EMPTY_INT_ARRAY;
            this.band = null;
            this.bandwidth = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * primaryChannel is always written and must be non-null. channels, band and bandwidth are
         * written only when present.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.primaryChannel.intValue());
            // Unpacked output: each element repeats the field-2 tag, whereas mergeFrom also
            // accepts the packed tag 18.
            if (this.channels != null && this.channels.length > 0) {
                for (int element : this.channels) {
                    output.writeUInt32(2, element);
                }
            }
            // band and bandwidth are written as int32 and read back by readInt32 in cases 24 and
            // 32.
            if (this.band != null) {
                output.writeInt32(3, this.band.intValue());
            }
            if (this.bandwidth != null) {
                output.writeInt32(4, this.bandwidth.intValue());
            }
            super.writeTo(output);
        }

        /**
         * Must match writeTo, because enclosing messages use this value as the length prefix for
         * the nested ChannelConfig.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.primaryChannel.intValue());
            if (this.channels != null && this.channels.length > 0) {
                int dataSize = 0;
                for (int element : this.channels) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }
                // One tag byte per element, since tag 16 fits in one byte. With primaryChannel 36,
                // channels {36, 40, 44, 48}, band 1 and bandwidth 2, the total is 2 + (4 + 4) + 2
                // + 2 = 14 bytes.
                size = (size + dataSize) + (this.channels.length * 1);
            }
            if (this.band != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.band.intValue());
            }
            if (this.bandwidth != null) {
                return size + CodedOutputByteBufferNano.computeInt32Size(4, this.bandwidth.intValue());
            }
            return size;
        }

        /**
         * When parsed as a nested message, this runs inside the limit pushed by readMessage, so
         * readTag returns 0 at the end of the nested bytes.
         */
        public ChannelConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                int arrLength;
                int[] newArray;
                int j;
                int limit;
                switch (tag) {
                    case 0:
                        break;
                    // A later tag 8 overwrites primaryChannel. The value is read unsigned but
                    // stored in a signed int.
                    case 8:
                        this.primaryChannel = Integer.valueOf(input.readUInt32());
                        continue;
                    case 16:
                        // Counts consecutive tag-16 entries, including the one just read, and
                        // grows the array once to fit them all.
                        arrLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        if (this.channels == null) {
                            j = 0;
                        } else {
                            j = this.channels.length;
                        }
                        newArray = new int[(j + arrLength)];
                        if (j != 0) {
                            System.arraycopy(this.channels, 0, newArray, 0, j);
                        }
                        // Every slot but the last is followed by another tag 16, which must be
                        // consumed before the next value.
                        while (j < newArray.length - 1) {
                            newArray[j] = input.readUInt32();
                            input.readTag();
                            j++;
                        }
                        // The last value is read without a trailing tag, which is left for the
                        // outer loop.
                        newArray[j] = input.readUInt32();
                        this.channels = newArray;
                        continue;
                    // Packed channels: the length prefix bounds the run, which is counted, rewound
                    // and then copied in full.
                    case 18:
                        limit = input.pushLimit(input.readRawVarint32());
                        arrLength = 0;
                        int startPos = input.getPosition();
                        // Counting pass with no filter; every varint inside the limit is one
                        // channel.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrLength++;
                        }
                        input.rewindToPosition(startPos);
                        if (this.channels == null) {
                            j = 0;
                        } else {
                            j = this.channels.length;
                        }
                        newArray = new int[(j + arrLength)];
                        if (j != 0) {
                            System.arraycopy(this.channels, 0, newArray, 0, j);
                        }
                        // Copies exactly the counted number of values, consuming the run before
                        // popLimit restores the outer bound.
                        while (j < newArray.length) {
                            newArray[j] = input.readUInt32();
                            j++;
                        }
                        this.channels = newArray;
                        input.popLimit(limit);
                        continue;
                    // band accepts 0..3. Other values are skipped and leave band unchanged,
                    // without being stored as unknown data.
                    case 24:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.band = Integer.valueOf(value);
                                continue;
                            default:
                                continue;
                        }
                    // bandwidth accepts 0..4, a wider range than band; out-of-range values are
                    // discarded the same way.
                    case 32:
                        // Reuses the variable declared in case 24; in Java a switch block is one
                        // scope, so the declaration is visible here even though case 24 did not
                        // run.
                        value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.bandwidth = Integer.valueOf(value);
                                continue;
                            default:
                                continue;
                        }
                    default:
                        // Unknown tags are preserved for rewriting; an end-group tag stops the
                        // parse.
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        /**
         * Whole-array parse into a new instance; primaryChannel stays null if the data lacks field
         * 1.
         */
        public static ChannelConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelConfig(), data);
        }

        /**
         * Stream parse into a new instance, bounded by the current limit.
         */
        public static ChannelConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelConfig().mergeFrom(input);
        }
    }
}
