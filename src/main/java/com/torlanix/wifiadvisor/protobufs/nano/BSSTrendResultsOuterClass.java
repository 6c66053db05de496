/*
 * Defines one protocol buffer message for the nano runtime. It holds per-sample series of radio
 * readings (signal, noise, utilization, timestamps, signal-to-noise, accuracy codes), an optional
 * presence flag and an optional nested location-tags message. writeTo and computeSerializedSize
 * test and size the fields in the same order, and they must agree, because the runtime uses the
 * computed size as the length prefix when the message is nested. mergeFrom reads tags until end of
 * input, appends repeated values to the arrays already held, and accepts both packed and
 * one-per-tag encodings. parseFrom builds a fresh instance, whose constructor calls clear, and
 * then merges the input into it.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Serves only as a namespace for the nested message class and declares no methods of its own.
 */
public interface BSSTrendResultsOuterClass {

    /**
     * Mutable message whose fields are public and read or written directly, while extension and
     * unknown-field data live in the ExtendableMessageNano base. The repeated arrays are
     * independent, and nothing here checks that they share a length.
     */
    final class BSSTrendResult extends ExtendableMessageNano<BSSTrendResult> {
        /**
         * Field 5, repeated uint32; written packed under tag 42 and read from tag 40 (one value
         * per tag) or tag 42 (packed).
         */
        public int[] utilizationPercent;
        /**
         * Field 6, optional bool; null means absent and nothing is written, while an explicit
         * false is still written.
         */
        public Boolean inRange;
        /**
         * Accuracy codes; mergeFrom keeps an incoming accuracy value only if it equals one of
         * these five numbers and silently drops any other, so a new code must also be added to
         * both accuracy cases in mergeFrom.
         */
        public static final int ACCURACY_FULLY_ACCURATE = 0;
        public static final int ACCURACY_FULLY_ACCURATE_MISSING_BEACON = 1;
        public static final int ACCURACY_FAKED_DUE_OFF_CHANNEL = 2;
        public static final int ACCURACY_COARSE_L1_ONLY = 3;
        public static final int ACCURACY_IN_SPECTRAL = 10;
        /**
         * Field 2, repeated sint32 with zigzag encoding, so small negative readings stay short:
         * -50 becomes 99 and takes one byte instead of the ten bytes a negative plain int32 varint
         * needs.
         */
        public int[] rssi;
        /**
         * Field 3, repeated sint32, encoded like rssi but under tags 24 and 26.
         */
        public int[] noise;
        /**
         * Field 7, repeated uint64; a negative long is sent as its unsigned bit pattern and takes
         * the maximum ten-byte varint.
         */
        public long[] timeStamp;
        /**
         * Field 8, repeated uint32 under tags 64 and 66.
         */
        public int[] rxUtilizationPercent;
        /**
         * Field 9, repeated uint32 under tags 72 and 74.
         */
        public int[] noiseRxUtilization;
        /**
         * Field 10, repeated uint32 under tags 80 and 82; a negative int is sent as its unsigned
         * 32-bit pattern in five bytes and reads back unchanged.
         */
        public int[] snr;
        /**
         * Field 11, repeated enum holding the ACCURACY_ codes; written packed under tag 90 and
         * read from tag 88 or 90.
         */
        public int[] accuracy;
        /**
         * Field 24, optional nested message, where null means absent; because the field number
         * exceeds 15, its tag 194 needs two varint bytes.
         */
        public SCWTaggedLocationsOuterClass.SCWTaggedLocations tags;

        /**
         * Shared zero-length array cached for all callers; volatile, so a thread that sees it as
         * non-null also sees the fully constructed array.
         */
        private static volatile BSSTrendResult[] _emptyArray;
        /**
         * Returns the same zero-length array on every call once it exists, using double-checked
         * locking on the runtime-wide lock.
         */
        public static BSSTrendResult[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The second null check inside the lock stops a thread that was waiting for the
                // lock from replacing an array another thread has just created.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BSSTrendResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets every field through clear, so a new message starts with empty arrays rather than
         * Java's default null arrays.
         */
        public BSSTrendResult() {
            super();
            clear();
        }

        /**
         * Restores the default state and returns this for chaining. The repeated fields point at
         * the library's shared zero-length arrays, which writeTo skips and mergeFrom treats as
         * holding no prior values.
         */
        public BSSTrendResult clear() {
            rssi = WireFormatNano.EMPTY_INT_ARRAY;
            noise = WireFormatNano.EMPTY_INT_ARRAY;
            utilizationPercent = WireFormatNano.EMPTY_INT_ARRAY;
            rxUtilizationPercent = WireFormatNano.EMPTY_INT_ARRAY;
            noiseRxUtilization = WireFormatNano.EMPTY_INT_ARRAY;
            inRange = null;
            timeStamp = WireFormatNano.EMPTY_LONG_ARRAY;
            snr = WireFormatNano.EMPTY_INT_ARRAY;
            accuracy = WireFormatNano.EMPTY_INT_ARRAY;
            tags = null;
            // Drops unknown and extension data kept from earlier parsing, so it is not written
            // back out.
            unknownFieldData = null;
            // -1 marks the cached size as stale, so the next size request recomputes it.
            cachedSize = -1;
            return this;
        }

        /**
         * Emits each non-empty repeated field in packed form: the tag byte, a varint byte count,
         * then the values with no per-value tags. Null or empty arrays and null optionals are
         * omitted entirely, and base-class unknown or extension data is written last.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // The element sizes are summed first because the packed length prefix comes before the
            // values; for rssi {-50, -70} the zigzag values 99 and 139 take one and two bytes, so
            // dataSize is 3.
            if (this.rssi != null && this.rssi.length > 0) {
                // OPTIMIZED_SIGNED field
                int dataSize = 0;
                for (int i = 0; i < this.rssi.length; i++) {
                    int element = this.rssi[i];
                    dataSize += CodedOutputByteBufferNano.computeSInt32SizeNoTag(element);
                }
                // 18 is field 2 with wire type 2 (length-delimited), i.e. (2 << 3) | 2; the other
                // packed tags follow the same rule, such as 26 for field 3 and 90 for field 11.
                output.writeRawVarint32(18);
                output.writeRawVarint32(dataSize);
                for (int i = 0; i < this.rssi.length; i++) {
                    output.writeSInt32NoTag(this.rssi[i]);
                }
            }
            if (this.noise != null && this.noise.length > 0) {
                // OPTIMIZED_SIGNED field
                int dataSize = 0;
                for (int i = 0; i < this.noise.length; i++) {
                    int element = this.noise[i];
                    dataSize += CodedOutputByteBufferNano.computeSInt32SizeNoTag(element);
                }
                output.writeRawVarint32(26);
                output.writeRawVarint32(dataSize);
                for (int i = 0; i < this.noise.length; i++) {
                    output.writeSInt32NoTag(this.noise[i]);
                }
            }
            // Unlike rssi and noise, these values are sized as plain unsigned varints, so 100
            // takes one byte and 200 takes two.
            if (this.utilizationPercent != null && this.utilizationPercent.length > 0) {
                // OPTIMIZED field
                int dataSize = 0;
                for (int i = 0; i < this.utilizationPercent.length; i++) {
                    int element = this.utilizationPercent[i];
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }
                output.writeRawVarint32(42);
                output.writeRawVarint32(dataSize);
                for (int i = 0; i < this.utilizationPercent.length; i++) {
                    output.writeUInt32NoTag(this.utilizationPercent[i]);
                }
            }
            // Given the field number, the library adds the varint wire type to form tag 48 and
            // writes the value as one byte.
            if (this.inRange != null) {
                output.writeBool(6, this.inRange);
            }
            // Each timestamp is sized as an unsigned 64-bit varint: values up to 127 take one
            // byte, and larger ones take up to ten.
            if (this.timeStamp != null && this.timeStamp.length > 0) {
                // OPTIMIZED field
                int dataSize = 0;
                for (int i = 0; i < this.timeStamp.length; i++) {
                    long element = this.timeStamp[i];
                    dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(element);
                }
                output.writeRawVarint32(58);
                output.writeRawVarint32(dataSize);
                for (int i = 0; i < this.timeStamp.length; i++) {
                    output.writeUInt64NoTag(this.timeStamp[i]);
                }
            }
            if (this.rxUtilizationPercent != null && this.rxUtilizationPercent.length > 0) {
                // OPTIMIZED field
                int dataSize = 0;
                for (int i = 0; i < this.rxUtilizationPercent.length; i++) {
                    int element = this.rxUtilizationPercent[i];
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }
                output.writeRawVarint32(66);
                output.writeRawVarint32(dataSize);
                for (int i = 0; i < this.rxUtilizationPercent.length; i++) {
                    output.writeUInt32NoTag(this.rxUtilizationPercent[i]);
                }
            }
            if (this.noiseRxUtilization != null && this.noiseRxUtilization.length > 0) {
                // OPTIMIZED field
                int dataSize = 0;
                for (int i = 0; i < this.noiseRxUtilization.length; i++) {
                    int element = this.noiseRxUtilization[i];
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }
                output.writeRawVarint32(74);
                output.writeRawVarint32(dataSize);
                for (int i = 0; i < this.noiseRxUtilization.length; i++) {
                    output.writeUInt32NoTag(this.noiseRxUtilization[i]);
                }
            }
            if (this.snr != null && this.snr.length > 0) {
                // OPTIMIZED field
                int dataSize = 0;
                for (int i = 0; i < this.snr.length; i++) {
                    int element = this.snr[i];
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }
                output.writeRawVarint32(82);
                output.writeRawVarint32(dataSize);
                for (int i = 0; i < this.snr.length; i++) {
                    output.writeUInt32NoTag(this.snr[i]);
                }
            }
            // Accuracy elements are sized as int32; each ACCURACY_ code is non-negative and below
            // 128, so each takes one byte.
            if (this.accuracy != null && this.accuracy.length > 0) {
                // OPTIMIZED field
                int dataSize = 0;
                for (int i = 0; i < this.accuracy.length; i++) {
                    int element = this.accuracy[i];
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                output.writeRawVarint32(90);
                output.writeRawVarint32(dataSize);
                for (int i = 0; i < this.accuracy.length; i++) {
                    output.writeRawVarint32(this.accuracy[i]);
                }
            }
            // Written last among the known fields, which keeps ascending field-number order
            // because 24 is the highest.
            if (this.tags != null) {
                output.writeMessage(24, this.tags);
            }
            // Appends unknown fields and extensions held by the base class, so fields this class
            // does not recognise survive a parse-and-write round trip.
            super.writeTo(output);
        }

        /**
         * Returns the byte count writeTo emits, adding each present field with the same presence
         * tests and sizing helpers that writeTo uses.
         */
        @Override
        protected int computeSerializedSize() {
            // The base count covers unknown fields and extensions, matching the super.writeTo call
            // at the end of writeTo.
            int size = super.computeSerializedSize();
            if (this.rssi != null && this.rssi.length > 0) {
                // OPTIMIZED_SIGNED field
                int dataSize = 0;
                for (int i = 0; i < this.rssi.length; i++) {
                    int element = this.rssi[i];
                    dataSize += CodedOutputByteBufferNano.computeSInt32SizeNoTag(element);
                }
                size += dataSize;
                // One byte for the tag, since every packed tag here (18 through 90) is below 128
                // and fits in a single varint byte.
                size += 1;
                // Adds the varint length prefix itself: a dataSize of 3 needs 1 byte, so the rssi
                // {-50, -70} example totals 3 + 1 + 1 = 5 bytes.
                size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }
            if (this.noise != null && this.noise.length > 0) {
                // OPTIMIZED_SIGNED field
                int dataSize = 0;
                for (int i = 0; i < this.noise.length; i++) {
                    int element = this.noise[i];
                    dataSize += CodedOutputByteBufferNano.computeSInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }
            if (this.utilizationPercent != null && this.utilizationPercent.length > 0) {
                // OPTIMIZED field
                int dataSize = 0;
                for (int i = 0; i < this.utilizationPercent.length; i++) {
                    int element = this.utilizationPercent[i];
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }
            if (this.inRange != null) {
                // computeBoolSize counts the tag byte and the single value byte, giving 2 for any
                // non-null inRange.
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.inRange);
            }
            if (this.timeStamp != null && this.timeStamp.length > 0) {
                // OPTIMIZED field
                int dataSize = 0;
                for (int i = 0; i < this.timeStamp.length; i++) {
                    long element = this.timeStamp[i];
                    dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(element);
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }
            if (this.rxUtilizationPercent != null && this.rxUtilizationPercent.length > 0) {
                // OPTIMIZED field
                int dataSize = 0;
                for (int i = 0; i < this.rxUtilizationPercent.length; i++) {
                    int element = this.rxUtilizationPercent[i];
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }
            if (this.noiseRxUtilization != null && this.noiseRxUtilization.length > 0) {
                // OPTIMIZED field
                int dataSize = 0;
                for (int i = 0; i < this.noiseRxUtilization.length; i++) {
                    int element = this.noiseRxUtilization[i];
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }
            if (this.snr != null && this.snr.length > 0) {
                // OPTIMIZED field
                int dataSize = 0;
                for (int i = 0; i < this.snr.length; i++) {
                    int element = this.snr[i];
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }
            if (this.accuracy != null && this.accuracy.length > 0) {
                // OPTIMIZED field
                int dataSize = 0;
                for (int i = 0; i < this.accuracy.length; i++) {
                    int element = this.accuracy[i];
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1;
                size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }
            if (this.tags != null) {
                // Counts the two-byte tag, the length prefix and the nested message's own size.
                size += CodedOutputByteBufferNano.computeMessageSize(24, this.tags);
            }
            return size;
        }

        /**
         * Reads tag-value pairs until end of input or an end-group tag. Repeated values are
         * appended to the existing arrays, so merging twice concatenates them, while optional
         * fields are overwritten or merged. Each repeated field has two cases: the wire-type-0 tag
         * for values sent one per tag, and the wire-type-2 tag for packed values.
         */
        @Override
        public BSSTrendResult mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // readTag returns 0 at the end of the input.
                int tag = input.readTag();
                switch (tag) {
                    // End of input means the message is complete.
                    case 0:
                        return this;
                    default: {
                        // Unrecognised tags are skipped and kept by the base class; a false return
                        // means an end-group tag was read, which ends this message.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 16: {
                        // Counts how many consecutive entries carry tag 16, starting with the one
                        // just read, so the array is grown only once; for three back-to-back rssi
                        // entries it returns 3 and leaves the input at the first value.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        // Existing values stay in front, so merged data is appended: with 2 values
                        // already held and 3 incoming, newArray has length 5 and filling starts at
                        // index 2.
                        int i = this.rssi == null ? 0 : this.rssi.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.rssi, 0, newArray, 0, i);
                        }
                        // The readTag inside the loop consumes the tag 16 that sits between
                        // values; the count already guarantees those tags are 16, so their value
                        // is not checked.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readSInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readSInt32();
                        this.rssi = newArray;
                        break;
                    }
                    /* case 16 */
                    case 18: {
                        // The length prefix gives the packed block size; pushLimit bounds reads to
                        // that block and returns the outer limit, which popLimit restores
                        // afterwards.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        // First pass to compute array length.
                        int arrayLength = 0;
                        // Counting means decoding every varint, because packed values vary in byte
                        // width; the saved position lets the second pass decode the same bytes
                        // again.
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readSInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.rssi == null ? 0 : this.rssi.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.rssi, 0, newArray, 0, i);
                        }
                        // The second pass fills exactly the counted number of slots, which ends at
                        // the limit.
                        for (; i < newArray.length; ++i) {
                            newArray[i] = input.readSInt32();
                        }
                        this.rssi = newArray;
                        // Restores the enclosing limit, so reading continues with the tag after
                        // the block.
                        input.popLimit(limit);
                        break;
                    }
                    /* case 18 */
                    case 24: {
                        // Same one-per-tag append as for rssi, using tag 24 and the noise array.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = this.noise == null ? 0 : this.noise.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.noise, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readSInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readSInt32();
                        this.noise = newArray;
                        break;
                    }
                    /* case 24 */
                    case 26: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        // First pass to compute array length.
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readSInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.noise == null ? 0 : this.noise.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.noise, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; ++i) {
                            newArray[i] = input.readSInt32();
                        }
                        this.noise = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    /* case 26 */
                    case 40: {
                        // Same append pattern for field 5, but decoding plain unsigned varints
                        // instead of zigzag ones.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                        int i = this.utilizationPercent == null ? 0 : this.utilizationPercent.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.utilizationPercent, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readUInt32();
                        this.utilizationPercent = newArray;
                        break;
                    }
                    /* case 40 */
                    case 42: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        // First pass to compute array length.
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.utilizationPercent == null ? 0 : this.utilizationPercent.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.utilizationPercent, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; ++i) {
                            newArray[i] = input.readUInt32();
                        }
                        this.utilizationPercent = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    /* case 42 */
                    case 48: {
                        // A repeated tag 48 overwrites the earlier value, so the last occurrence
                        // wins.
                        this.inRange = input.readBool();
                        break;
                    }
                    /* case 48 */
                    case 56: {
                        // Timestamps go into a long array through readUInt64, mirroring the packed
                        // case at tag 58.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
                        int i = this.timeStamp == null ? 0 : this.timeStamp.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.timeStamp, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readUInt64();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readUInt64();
                        this.timeStamp = newArray;
                        break;
                    }
                    /* case 56 */
                    case 58: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        // First pass to compute array length.
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.timeStamp == null ? 0 : this.timeStamp.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.timeStamp, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; ++i) {
                            newArray[i] = input.readUInt64();
                        }
                        this.timeStamp = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    /* case 58 */
                    case 64: {
                        // Fields 8, 9 and 10 repeat the uint32 pattern of field 5 under tags
                        // 64/66, 72/74 and 80/82.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
                        int i = this.rxUtilizationPercent == null ? 0 : this.rxUtilizationPercent.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.rxUtilizationPercent, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readUInt32();
                        this.rxUtilizationPercent = newArray;
                        break;
                    }
                    /* case 64 */
                    case 66: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        // First pass to compute array length.
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.rxUtilizationPercent == null ? 0 : this.rxUtilizationPercent.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.rxUtilizationPercent, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; ++i) {
                            newArray[i] = input.readUInt32();
                        }
                        this.rxUtilizationPercent = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    /* case 66 */
                    case 72: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 72);
                        int i = this.noiseRxUtilization == null ? 0 : this.noiseRxUtilization.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.noiseRxUtilization, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readUInt32();
                        this.noiseRxUtilization = newArray;
                        break;
                    }
                    /* case 72 */
                    case 74: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        // First pass to compute array length.
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.noiseRxUtilization == null ? 0 : this.noiseRxUtilization.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.noiseRxUtilization, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; ++i) {
                            newArray[i] = input.readUInt32();
                        }
                        this.noiseRxUtilization = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    /* case 74 */
                    case 80: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 80);
                        int i = this.snr == null ? 0 : this.snr.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.snr, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readUInt32();
                        this.snr = newArray;
                        break;
                    }
                    /* case 80 */
                    case 82: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        // First pass to compute array length.
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.snr == null ? 0 : this.snr.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.snr, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; ++i) {
                            newArray[i] = input.readUInt32();
                        }
                        this.snr = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    /* case 82 */
                    case 88: {
                        // Unlike the other one-per-tag cases, accuracy values are filtered, so
                        // values is sized for every incoming entry but only its first valuesIndex
                        // slots get filled.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 88);
                        int[] values = new int[arrayLength];
                        int valuesIndex = 0;
                        for (int i = 0; i < arrayLength; i++) {
                            if (i != 0) {
                                // The outer loop already consumed the tag before the first value,
                                // so readTag is needed only from the second value on.
                                input.readTag();
                            }
                            int value = input.readInt32();
                            // Unknown codes are dropped rather than kept as unknown fields; for
                            // incoming 0, 5, 10 the 5 is skipped and valuesIndex ends at 2.
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 10:
                                    values[valuesIndex++] = value;
                            }
                        }
                        // If every incoming value was an unknown code, the field is left
                        // unchanged.
                        if (valuesIndex != 0) {
                            int i = this.accuracy == null ? 0 : this.accuracy.length;
                            // When nothing was held before and no value was dropped, values is
                            // exactly full and is adopted without a copy; otherwise, as in the 0,
                            // 5, 10 example, a new array of i + 2 is built.
                            if (i == 0 && valuesIndex == values.length) {
                                this.accuracy = values;
                            } else {
                                int[] newArray = new int[i + valuesIndex];
                                if (i != 0) {
                                    java.lang.System.arraycopy(this.accuracy, 0, newArray, 0, i);
                                }
                                System.arraycopy(values, 0, newArray, i, valuesIndex);
                                this.accuracy = newArray;
                            }
                        }
                        break;
                    }
                    /* case 88 */
                    case 90: {
                        // Packed accuracy codes go through the same filter, so the first pass
                        // counts only accepted codes, not every varint.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        // First pass to compute array count.
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 10:
                                    arrayLength++;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // With no accepted code there is nothing to store, and the first pass has
                        // already consumed the block up to the limit, so no rewind is needed.
                        if (arrayLength != 0) {
                            input.rewindToPosition(startPos);
                            int i = this.accuracy == null ? 0 : this.accuracy.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.accuracy, 0, newArray, 0, i);
                            }
                            // Reads until the limit rather than for arrayLength values, because
                            // dropped codes still occupy bytes; i advances only for accepted codes
                            // and ends at exactly the old length plus arrayLength.
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 10:
                                        newArray[i++] = value;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            this.accuracy = newArray;
                        }
                        // Popped on both paths, including when no code was accepted.
                        input.popLimit(limit);
                        break;
                    }
                    /* case 90 */
                    case 194: {
                        // A repeated tags entry merges into the existing nested message instead of
                        // replacing it; only the first occurrence creates the message.
                        if (this.tags == null) {
                            this.tags = new SCWTaggedLocationsOuterClass.SCWTaggedLocations();
                        }
                        // Reads the length prefix, then merges the nested message's fields within
                        // that bound.
                        input.readMessage(this.tags);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new message; the library helper reports malformed data
         * as InvalidProtocolBufferNanoException.
         */
        public static BSSTrendResult parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BSSTrendResult(), data);
        }

        /**
         * Parses from an already positioned stream and reads until end of input or an end-group
         * tag, so a caller must bound the stream when the message is embedded in other data.
         */
        public static BSSTrendResult parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new BSSTrendResult().mergeFrom(input);
        }
    }
}
