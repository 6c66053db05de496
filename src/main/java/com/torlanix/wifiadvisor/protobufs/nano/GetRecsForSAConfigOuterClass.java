/*
 * Defines nano-protobuf message classes: GetRecsForSAConfigArgs bundles one SetSiteAssessmentArgs
 * and two BSSIDScanResult messages, and GetRecsForSAConfig carries an id, two per-band strings,
 * two per-band unsigned ints and a list of SARecs entries, each with an id, repeated reason and
 * cause codes, and a name. Each class writes itself with writeTo, sizes itself with
 * computeSerializedSize, and reads itself with mergeFrom, so the field numbers and null checks in
 * those three methods must stay in step. The ExtendableMessageNano base keeps unknown fields and
 * the cached size. Nothing in these classes reads the interface-level int constants.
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

public interface GetRecsForSAConfigOuterClass {
    public static final int AP_GREATER_THAN_STATION = 2;

    /**
     * The field numbers are 5 to 9 for the scalars and 12 for the repeated SARecs. mergeFrom
     * switches on the full tag (field << 3 | wire type), so 42 = 5<<3|2 for a length-delimited
     * field and 64 = 8<<3|0 for a varint.
     */
    public static final class GetRecsForSAConfig extends ExtendableMessageNano<GetRecsForSAConfig> {

        private static volatile GetRecsForSAConfig[] _emptyArray;

        /**
         * Lazily creates one shared zero-length array using double-checked locking on the
         * library's lock. The field is volatile so other threads see the finished array and not a
         * half-published reference.
         */
        public static GetRecsForSAConfig[] emptyArray() {
            if(_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if(_emptyArray == null) {
                        _emptyArray = new GetRecsForSAConfig[0];
                    }
                }
            }

            return _emptyArray;
        }

        public byte[] uuid;
        public String bandBChRec;
        public String bandAChRec;
        /**
         * Boxed so null can mean absent: writeTo and computeSerializedSize skip a null value, but
         * a set value, even 0, is written.
         */
        public Integer bandBMCS;
        public Integer bandAMCS;
        /**
         * Not null after clear(); it starts as the shared empty SARecs array, so loops over it see
         * length 0.
         */
        public SARecs[] recommendation;

        public GetRecsForSAConfig() {
            this.clear();
        }

        /**
         * Returns this so calls can chain; the constructor relies on it to set defaults. A
         * cachedSize of -1 makes the next size request recompute rather than reuse a stale value.
         */
        public GetRecsForSAConfig clear() {
            this.uuid = null;
            this.bandBChRec = null;
            this.bandAChRec = null;
            this.bandBMCS = null;
            this.bandAMCS = null;
            this.recommendation = SARecs.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The uuid is written on every call, unlike the fields below, which are skipped when
            // null.
            output.writeBytes(5, this.uuid);
            if(this.bandBChRec != null) {
                output.writeString(6, this.bandBChRec);
            }

            if(this.bandAChRec != null) {
                output.writeString(7, this.bandAChRec);
            }

            if(this.bandBMCS != null) {
                output.writeUInt32(8, this.bandBMCS);
            }

            if(this.bandAMCS != null) {
                output.writeUInt32(9, this.bandAMCS);
            }

            // Each non-null element becomes its own length-delimited field-12 record, in array
            // order. Null entries are skipped, so parsing the output back yields an array without
            // them.
            if(this.recommendation != null && this.recommendation.length > 0) {
                for(int i = 0; i < this.recommendation.length; ++i) {
                    GetRecsForSAConfigOuterClass.SARecs element = this.recommendation[i];
                    if(element != null) {
                        output.writeMessage(12, element);
                    }
                }
            }

            // The base class appends the stored unknown fields after the known ones.
            super.writeTo(output);
        }

        /**
         * The result must equal the byte count writeTo emits, under the same null and length
         * conditions, because the library caches it and uses it to size nested messages.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(5, this.uuid);
            if(this.bandBChRec != null) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.bandBChRec);
            }

            if(this.bandAChRec != null) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.bandAChRec);
            }

            if(this.bandBMCS != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, this.bandBMCS);
            }

            if(this.bandAMCS != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(9, this.bandAMCS);
            }

            if(this.recommendation != null && this.recommendation.length > 0) {
                for(int i = 0; i < this.recommendation.length; ++i) {
                    GetRecsForSAConfigOuterClass.SARecs element = this.recommendation[i];
                    if(element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(12, element);
                    }
                }
            }

            return size;
        }

        public GetRecsForSAConfigOuterClass.GetRecsForSAConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                // A tag of 0 means the end of the input, which ends the loop and returns the
                // merged message.
                int tag = input.readTag();
                int arrayLength;
                switch(tag) {
                    case 0:
                        return this;
                    case 42:
                        // A repeated scalar tag overwrites the earlier value, so the last
                        // occurrence wins.
                        this.uuid = input.readBytes();
                        break;
                    case 50:
                        this.bandBChRec = input.readString();
                        break;
                    case 58:
                        this.bandAChRec = input.readString();
                        break;
                    case 64:
                        this.bandBMCS = input.readUInt32();
                        break;
                    case 72:
                        this.bandAMCS = input.readUInt32();
                        break;
                    case 98:
                        // Counts how many consecutive records carry tag 98, starting at the
                        // current one, and leaves the read position at the first element.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                        // Existing entries are kept and the new ones are appended, which gives
                        // merge semantics across calls.
                        int i = this.recommendation == null?0:this.recommendation.length;
                        GetRecsForSAConfigOuterClass.SARecs[] newArray = new GetRecsForSAConfigOuterClass.SARecs[arrayLength + i];
                        if(i != 0) {
                            System.arraycopy(this.recommendation, 0, newArray, 0, i);
                        }

                        // Example: with 2 existing entries and 3 consecutive records, newArray has
                        // length 5; indices 2 and 3 are read here, each followed by readTag to
                        // consume the next record's tag, and index 4 is read after the loop.
                        while(i < newArray.length - 1) {
                            newArray[i] = new GetRecsForSAConfigOuterClass.SARecs();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // The last element is read without consuming a following tag, so the outer
                        // readTag sees whatever field comes next.
                        newArray[i] = new GetRecsForSAConfigOuterClass.SARecs();
                        input.readMessage(newArray[i]);
                        this.recommendation = newArray;
                        break;
                    default:
                        // Unrecognised fields are stored so super.writeTo can re-emit them. A
                        // false return (an end-group tag) stops parsing.
                        if(!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static GetRecsForSAConfigOuterClass.GetRecsForSAConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRecsForSAConfigOuterClass.GetRecsForSAConfig(), data);
        }

        public static GetRecsForSAConfigOuterClass.GetRecsForSAConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new GetRecsForSAConfigOuterClass.GetRecsForSAConfig()).mergeFrom(input);
        }
    }

    /**
     * Three optional nested messages at fields 3, 5 and 6; the tags are 26, 42 and 50.
     */
    public static final class GetRecsForSAConfigArgs extends ExtendableMessageNano<GetRecsForSAConfigArgs> {

        private static volatile GetRecsForSAConfigArgs[] _emptyArray;

        public static GetRecsForSAConfigArgs[] emptyArray() {
            if(_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if(_emptyArray == null) {
                        _emptyArray = new GetRecsForSAConfigArgs[0];
                    }
                }
            }

            return _emptyArray;
        }

        public SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs saArgs;
        public BSSIDScanResultOuterClass.BSSIDScanResult bandB;
        public BSSIDScanResultOuterClass.BSSIDScanResult bandA;

        public GetRecsForSAConfigArgs() {
            this.clear();
        }

        public GetRecsForSAConfigArgs clear() {
            this.saArgs = null;
            this.bandB = null;
            this.bandA = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.saArgs != null) {
                output.writeMessage(3, this.saArgs);
            }

            if(this.bandB != null) {
                output.writeMessage(5, this.bandB);
            }

            if(this.bandA != null) {
                output.writeMessage(6, this.bandA);
            }

            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.saArgs != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.saArgs);
            }

            if(this.bandB != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.bandB);
            }

            if(this.bandA != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.bandA);
            }

            return size;
        }

        public GetRecsForSAConfigOuterClass.GetRecsForSAConfigArgs mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 26:
                        // An existing nested instance is reused, so a repeated occurrence merges
                        // into it instead of replacing it.
                        if(this.saArgs == null) {
                            this.saArgs = new SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs();
                        }

                        input.readMessage(this.saArgs);
                        break;
                    case 42:
                        if(this.bandB == null) {
                            this.bandB = new BSSIDScanResultOuterClass.BSSIDScanResult();
                        }

                        input.readMessage(this.bandB);
                        break;
                    case 50:
                        if(this.bandA == null) {
                            this.bandA = new BSSIDScanResultOuterClass.BSSIDScanResult();
                        }

                        input.readMessage(this.bandA);
                        break;
                    default:
                        if(!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static GetRecsForSAConfigOuterClass.GetRecsForSAConfigArgs parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRecsForSAConfigOuterClass.GetRecsForSAConfigArgs(), data);
        }

        public static GetRecsForSAConfigOuterClass.GetRecsForSAConfigArgs parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new GetRecsForSAConfigOuterClass.GetRecsForSAConfigArgs()).mergeFrom(input);
        }
    }

    /**
     * The reason and cause lists are parsed in both unpacked (tags 16, 24) and packed (tags 18,
     * 26) form, but writeTo emits only the unpacked form.
     */
    public static final class SARecs extends ExtendableMessageNano<SARecs> {

        private static volatile SARecs[] _emptyArray;

        public static SARecs[] emptyArray() {
            if(_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if(_emptyArray == null) {
                        _emptyArray = new SARecs[0];
                    }
                }
            }

            return _emptyArray;
        }

        /**
         * uint64 is held in a Java long, so values above Long.MAX_VALUE read back as negative
         * numbers.
         */
        public Long uuid;
        public int[] reason;
        public int[] cause;
        public String name;

        public SARecs() {
            this.clear();
        }

        public SARecs clear() {
            this.uuid = null;
            this.reason = WireFormatNano.EMPTY_INT_ARRAY;
            this.cause = WireFormatNano.EMPTY_INT_ARRAY;
            this.name = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt64(1, this.uuid);
            int i;
            if(this.reason != null && this.reason.length > 0) {
                for(i = 0; i < this.reason.length; ++i) {
                    // One varint record per element, each preceded by tag 16.
                    output.writeUInt32(2, this.reason[i]);
                }
            }

            if(this.cause != null && this.cause.length > 0) {
                for(i = 0; i < this.cause.length; ++i) {
                    output.writeUInt32(3, this.cause[i]);
                }
            }

            if(this.name != null) {
                output.writeString(4, this.name);
            }

            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize()+CodedOutputByteBufferNano.computeUInt64Size(1, this.uuid);
            int i;
            if(this.reason != null && this.reason.length > 0) {
                int dataSize = 0;

                for(i = 0; i < this.reason.length; ++i) {
                    int element = this.reason[i];
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }

                size += dataSize;
                // Adds one tag byte per element, because tags 16 and 24 each fit in a single
                // varint byte. Example: reason {5, 300} costs 1 + 2 data bytes plus 2 tag bytes,
                // which is 5.
                size += 1 * this.reason.length;
            }

            if(this.cause != null && this.cause.length > 0) {
                int dataSize = 0;

                for(i = 0; i < this.cause.length; ++i) {
                    int element = this.cause[i];
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }

                size += dataSize;
                size += 1 * this.cause.length;
            }

            if(this.name != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
            }

            return size;
        }

        public GetRecsForSAConfigOuterClass.SARecs mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                int length;
                int limit;
                int arrayLength;
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.uuid = input.readUInt64();
                        break;
                    case 16:
                        // Same append pattern as recommendation: count the consecutive tag-16
                        // records, copy the old values, read all but the last with a trailing
                        // readTag, then read the last.
                        length = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.reason == null?0:this.reason.length;
                        int[] newArray = new int[i + length];
                        if(i != 0) {
                            System.arraycopy(this.reason, 0, newArray, 0, i);
                        }

                        while(i < newArray.length - 1) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                            ++i;
                        }

                        newArray[i] = input.readUInt32();
                        this.reason = newArray;
                        break;
                    case 18:
                        // packed encoding: count the values first, then read them
                        length = input.readRawVarint32();
                        // Stops reads at the end of the packed block. The previous limit is
                        // returned so popLimit can restore it after both passes.
                        limit = input.pushLimit(length);
                        arrayLength = 0;
                        int startPos = input.getPosition();

                        // Example: a 3-byte block holding 1 (one byte) and 300 (two bytes) gives
                        // arrayLength 2, so the array grows by exactly 2.
                        while(input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            ++arrayLength;
                        }

                        // Returns to the block start so the second pass reads the same values it
                        // just counted.
                        input.rewindToPosition(startPos);
                        int reasonIndex = this.reason == null?0:this.reason.length;
                        int[] newReasons = new int[reasonIndex + arrayLength];
                        if(reasonIndex != 0) {
                            System.arraycopy(this.reason, 0, newReasons, 0, reasonIndex);
                        }

                        // Packed values are appended after any existing reasons, so packed and
                        // unpacked occurrences accumulate in wire order.
                        while(reasonIndex < newReasons.length) {
                            newReasons[reasonIndex] = input.readUInt32();
                            ++reasonIndex;
                        }

                        this.reason = newReasons;
                        input.popLimit(limit);
                        break;
                    case 24:
                        length = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        arrayLength = this.cause == null?0:this.cause.length;
                        int[] newCauses = new int[arrayLength + length];
                        if(arrayLength != 0) {
                            System.arraycopy(this.cause, 0, newCauses, 0, arrayLength);
                        }

                        while(arrayLength < newCauses.length - 1) {
                            newCauses[arrayLength] = input.readUInt32();
                            input.readTag();
                            ++arrayLength;
                        }

                        // As with reason, the final element is read without consuming the next
                        // tag.
                        newCauses[arrayLength] = input.readUInt32();
                        this.cause = newCauses;
                        break;
                    case 26:
                        // packed encoding: count the values first, then read them
                        limit = input.readRawVarint32();
                        // The same two-pass packed read as for reason, applied to cause under tag
                        // 26 (field 3, length-delimited).
                        int causeLimit = input.pushLimit(limit);
                        int causeCount = 0;
                        int causeStartPos = input.getPosition();

                        while(input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            ++causeCount;
                        }

                        input.rewindToPosition(causeStartPos);
                        int causeIndex = this.cause == null?0:this.cause.length;
                        int[] newPackedCauses = new int[causeIndex + causeCount];
                        if(causeIndex != 0) {
                            System.arraycopy(this.cause, 0, newPackedCauses, 0, causeIndex);
                        }

                        while(causeIndex < newPackedCauses.length) {
                            newPackedCauses[causeIndex] = input.readUInt32();
                            ++causeIndex;
                        }

                        this.cause = newPackedCauses;
                        input.popLimit(causeLimit);
                        break;
                    case 34:
                        this.name = input.readString();
                        break;
                    default:
                        // This includes the extension data the base class can hold. A false return
                        // ends the parse.
                        if(!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static GetRecsForSAConfigOuterClass.SARecs parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRecsForSAConfigOuterClass.SARecs(), data);
        }

        public static GetRecsForSAConfigOuterClass.SARecs parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new GetRecsForSAConfigOuterClass.SARecs()).mergeFrom(input);
        }
    }

    /**
     * Several values repeat across these names (0, 1 and 2 each appear twice), so a code alone
     * does not tell which constant it came from.
     */
    public static final int AP_SPATIAL_STREAMS_MISMATCH = 5;
    public static final int MCS_STANDARD_MISMATCH = 4;
    public static final int BANDWIDTH_MISMATCH = 3;
    public static final int STANDARD_MISMATCH = 2;
    public static final int STATION_AP_REASON_INVALID = 0;
    public static final int STATION_AP_CAUSE_INVALID = 0;
    public static final int STATION_GREATER_THAN_AP = 1;
    public static final int CONFIG_OPTIMAL_CH_MISMATCH = 1;
    public static final int MISSING_BSSID_RESULT_FOR_ALL = 7;
    public static final int MISSING_BSSID_RESULT_FOR_BAND = 8;
    public static final int MAX_RATE_PER_CONFIG = 6;
}
