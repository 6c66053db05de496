/*
 * Declares recommendation and reason codes, plus a nano protobuf message carrying one optional
 * recommendation (field 1) and a repeated list of reasons (field 2). On reading, any
 * recommendation outside 0 to 4 and any reason outside the declared reason codes is consumed and
 * discarded. Reasons are written one tag per value but read in both unpacked and packed encodings,
 * and new reasons are appended after any already held.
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

public interface BSSIDScanRecommendationsOuterClass {

    /**
     * Recommendation codes 0 to 4; these are exactly the values mergeFrom stores in
     * recommendation.
     */
    public static final int PASSIVE_REC_REDUCE_DISTANCE = 0;
    public static final int PASSIVE_REC_CHANGE_CHANNEL = 1;
    public static final int PASSIVE_REC_UPGRADE_AP = 2;
    public static final int PASSIVE_REC_DECREASE_BANDWIDTH = 3;
    public static final int PASSIVE_REC_INCREASE_BANDWIDTH = 4;
    /**
     * Reason codes. mergeFrom's three reason switches accept exactly 1 to 7 and 1024, so a new
     * code must be added there too, or incoming reasons carrying it are dropped.
     */
    public static final int PASSIVE_REASON_HIGH_NOISE = 1;
    public static final int PASSIVE_REASON_VARYING_NOISE = 2;
    public static final int PASSIVE_REASON_LOW_THROUGHPUT = 3;
    public static final int PASSIVE_REASON_VERY_LOW_THROUGHPUT = 4;
    public static final int PASSIVE_REASON_40MHZ_COCHANNEL = 5;
    public static final int PASSIVE_REASON_COCHANNEL = 6;
    public static final int PASSIVE_REASON_LEGACY_COCHANNEL = 7;
    public static final int PASSIVE_REASON_MAJOR_FAULT = 1024;

    public static final class BSSIDScanRecommendations extends ExtendableMessageNano<BSSIDScanRecommendations> {

        private static volatile BSSIDScanRecommendations[] _emptyArray;
        public static BSSIDScanRecommendations[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BSSIDScanRecommendations[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means absent; an unknown code read from input leaves it unchanged.
         */
        public Integer recommendation;

        public int[] reasons;

        public BSSIDScanRecommendations() {
            clear();
        }

        public BSSIDScanRecommendations clear() {
            recommendation = null;
            // Defaults to the library's shared empty int array, so reasons is non-null after
            // clear.
            reasons = WireFormatNano.EMPTY_INT_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.recommendation != null) {
                output.writeInt32(1, this.recommendation);
            }
            if (this.reasons != null && this.reasons.length > 0) {
                for (int i = 0; i < this.reasons.length; i++) {
                    // Each reason is written with its own field 2 tag, which is the unpacked form.
                    output.writeInt32(2, this.reasons[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.recommendation != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.recommendation);
            }
                // Adds each value's int32 varint size plus one tag byte per value. Example:
                // reasons 1 and 1024 take 1 and 2 bytes, plus 2 tag bytes, giving 5; a negative
                // value would take 10 bytes.
                if (this.reasons != null && this.reasons.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < this.reasons.length; i++) {
                        int element = this.reasons[i];
                        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                    }
                    size += dataSize;
                    size += 1 * this.reasons.length;
                }
            return size;
        }

        @Override
        public BSSIDScanRecommendations mergeFrom(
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
                    case 8: {
                        // An unknown recommendation is consumed but not stored.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.recommendation = value;
                                break;
                        }
                        break;
                    }
                    case 16: {
                        // Tag 16 is an unpacked reason. arrayLength counts the consecutive tag-16
                        // entries ahead. Each entry after the first begins by consuming its tag,
                        // so after the last value the outer loop's readTag reads the next field.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        // Sized for every entry, whether accepted or not.
                        int[] values = new int[arrayLength];
                        int valuesIndex = 0;
                        for (int i = 0; i < arrayLength; i++) {
                            if (i != 0) {
                                input.readTag();
                            }
                            int value = input.readInt32();
                            switch (value) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 1024:
                                    // Only accepted codes are kept, so valuesIndex can end below
                                    // arrayLength.
                                    values[valuesIndex++] = value;
                                    break;
                            }
                        }
                        if (valuesIndex != 0) {
                            int i = this.reasons == null ? 0 : this.reasons.length;
                            // If nothing was held before and every value was accepted, the scratch
                            // array is used as is; otherwise a new array joins the old and
                            // accepted values. Example: existing {1} and incoming 2, 99, 5 give
                            // valuesIndex 2 and reasons {1, 2, 5}.
                            if (i == 0 && valuesIndex == values.length) {
                                this.reasons = values;
                            } else {
                                int[] newArray = new int[i + valuesIndex];
                                if (i != 0) {
                                    System.arraycopy(this.reasons, 0, newArray, 0, i);
                                }
                                System.arraycopy(values, 0, newArray, i, valuesIndex);
                                this.reasons = newArray;
                            }
                        }
                        break;
                    }
                    case 18: {
                        // Tag 18 is field 2 in packed form: one length prefix, then the values.
                        // The first pass counts only accepted codes, so the new array has no empty
                        // slots.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            int value = input.readInt32();
                            switch (value) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 1024:
                                    arrayLength++;
                                    break;
                            }
                        }
                        // With no accepted codes, the counting pass has already consumed the
                        // packed bytes, so there is no rewind and reasons stays as it was.
                        if (arrayLength != 0) {
                            input.rewindToPosition(startPos);
                            int i = this.reasons == null ? 0 : this.reasons.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.reasons, 0, newArray, 0, i);
                            }
                            // Second pass over the same bytes, keeping the same codes the count
                            // accepted, so i ends at the array's length.
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 1024:
                                        newArray[i++] = value;
                                        break;
                                }
                            }
                            this.reasons = newArray;
                        }
                        // Restores the outer limit whether or not any value was stored.
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static BSSIDScanRecommendations parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BSSIDScanRecommendations(), data);
        }

        public static BSSIDScanRecommendations parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BSSIDScanRecommendations().mergeFrom(input);
        }
    }


}
