/*
 * Defines three nested nano protobuf messages for blacklist data. InternalBlacklistEntry holds a
 * frequency range and two clear values, InternalBlacklist holds a repeated list of entries, and
 * InternalBlacklistDebug pairs two optional lists with two required time values. Each message
 * serializes through writeTo and computeSerializedSize, which must cover the same fields. Nested
 * messages are written as length-delimited records whose length comes from their own
 * computeSerializedSize. Parsing goes top-down through mergeFrom: the outer message creates or
 * reuses child instances and hands them to readMessage.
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

public interface RadarBlacklistEntriesOuterClass {
    /**
     * Top-level message: field 1 is inCust and field 2 is inTmp, both optional sub-lists, while
     * fields 3 and 4 are monoTime and rtcTime.
     */
    public static final class InternalBlacklistDebug extends ExtendableMessageNano<InternalBlacklistDebug> {
        private static volatile InternalBlacklistDebug[] _emptyArray;
        /**
         * Null means the list is absent from the output; a non-null but empty list is still
         * written, as a zero-length record.
         */
        public InternalBlacklist inCust;
        public InternalBlacklist inTmp;
        /**
         * monoTime and rtcTime are unboxed with no null check during serialization, so both must
         * be set before writeTo or computeSerializedSize runs.
         */
        public Integer monoTime;
        public Integer rtcTime;

        public static InternalBlacklistDebug[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InternalBlacklistDebug[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InternalBlacklistDebug() {
            clear();
        }

        public InternalBlacklistDebug clear() {
            this.inCust = null;
            this.inTmp = null;
            this.monoTime = null;
            this.rtcTime = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            InternalBlacklist inCust = this.inCust;
            if (inCust != null) {
                output.writeMessage(1, inCust);
            }
            InternalBlacklist inTmp = this.inTmp;
            if (inTmp != null) {
                output.writeMessage(2, inTmp);
            }
            // Written after the optional sub-messages; a null monoTime or rtcTime throws
            // NullPointerException here.
            output.writeInt32(3, this.monoTime.intValue());
            output.writeInt32(4, this.rtcTime.intValue());
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            InternalBlacklist inCust = this.inCust;
            if (inCust != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, inCust);
            }
            InternalBlacklist inTmp = this.inTmp;
            if (inTmp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, inTmp);
            }
            // The two required int32 fields are always counted; negative values each cost 10 bytes
            // plus the tag.
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.monoTime.intValue()) + CodedOutputByteBufferNano.computeInt32Size(4, this.rtcTime.intValue());
        }

        @Override
        public InternalBlacklistDebug mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // An existing instance is reused, so a second field-1 record merges into the
                    // first list instead of replacing it, and entries accumulate.
                    if (this.inCust == null) {
                        this.inCust = new InternalBlacklist();
                    }
                    input.readMessage(this.inCust);
                } else if (tag == 18) {
                    if (this.inTmp == null) {
                        this.inTmp = new InternalBlacklist();
                    }
                    input.readMessage(this.inTmp);
                } else if (tag == 24) {
                    // 24 = (3 << 3) | 0; a repeated occurrence simply overwrites the earlier
                    // value.
                    this.monoTime = Integer.valueOf(input.readInt32());
                } else if (tag == 32) {
                    this.rtcTime = Integer.valueOf(input.readInt32());
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static InternalBlacklistDebug parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InternalBlacklistDebug(), data);
        }

        public static InternalBlacklistDebug parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InternalBlacklistDebug().mergeFrom(input);
        }
    }

    /**
     * Wraps a repeated field 1 of InternalBlacklistEntry messages; entry order in the array is the
     * order written and the order read.
     */
    public static final class InternalBlacklist extends ExtendableMessageNano<InternalBlacklist> {
        private static volatile InternalBlacklist[] _emptyArray;
        /**
         * Set to the shared empty array after clear(), not null, but writeTo and
         * computeSerializedSize still accept null because the field is public.
         */
        public InternalBlacklistEntry[] blacklistEntries;

        public static InternalBlacklist[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InternalBlacklist[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InternalBlacklist() {
            clear();
        }

        public InternalBlacklist clear() {
            // Uses the shared zero-length array, so an unset list allocates nothing; callers
            // assign a new array to add entries.
            this.blacklistEntries = InternalBlacklistEntry.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            InternalBlacklistEntry[] entries = this.blacklistEntries;
            // An empty or null list writes nothing, so it parses back as the shared empty array.
            if (entries != null && entries.length > 0) {
                int i = 0;
                while (true) {
                    // The field is re-read on each pass rather than held in a local array.
                    InternalBlacklistEntry[] currentEntries = this.blacklistEntries;
                    if (i >= currentEntries.length) {
                        break;
                    }
                    InternalBlacklistEntry element = currentEntries[i];
                    // Null slots are skipped, so the entry count on the wire can be smaller than
                    // the array length.
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            InternalBlacklistEntry[] entries = this.blacklistEntries;
            // Sizes are summed over the same non-null elements that writeTo emits, so the two
            // results stay consistent.
            if (entries == null || entries.length <= 0) {
                return size;
            }
            int i = 0;
            while (true) {
                InternalBlacklistEntry[] currentEntries = this.blacklistEntries;
                if (i >= currentEntries.length) {
                    return size;
                }
                InternalBlacklistEntry element = currentEntries[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                i++;
            }
        }

        @Override
        public InternalBlacklist mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Counts how many consecutive field-1 records follow, then rewinds the input
                    // so the loop can read them; example: an existing list of 2 and 3 incoming
                    // records give a new array of 5.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // The count starts at the existing length, so parsed entries are appended
                    // after any already present, not replacing them.
                    int i = this.blacklistEntries == null ? 0 : this.blacklistEntries.length;
                    InternalBlacklistEntry[] newArray = new InternalBlacklistEntry[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.blacklistEntries, 0, newArray, 0, i);
                    }
                    // All but the last element are followed by another tag of the same field
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new InternalBlacklistEntry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last record is read without consuming the next tag, leaving that tag for
                    // readTag at the top of the outer loop.
                    newArray[i] = new InternalBlacklistEntry();
                    input.readMessage(newArray[i]);
                    // The array is replaced as a whole; a later group of field-1 records repeats
                    // this and grows it again.
                    this.blacklistEntries = newArray;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static InternalBlacklist parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InternalBlacklist(), data);
        }

        public static InternalBlacklist parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InternalBlacklist().mergeFrom(input);
        }
    }

    /**
     * One blacklist record: fields 1 and 2 are minFreq and maxFreq (uint32), field 3 is
     * monolithicClear and field 4 is the optional rtcClear (both int32).
     */
    public static final class InternalBlacklistEntry extends ExtendableMessageNano<InternalBlacklistEntry> {
        private static volatile InternalBlacklistEntry[] _emptyArray;
        /**
         * minFreq, maxFreq and monolithicClear must be non-null when serializing, because writeTo
         * unboxes them without checking.
         */
        public Integer maxFreq;
        public Integer minFreq;
        public Integer monolithicClear;
        public Integer rtcClear;

        public static InternalBlacklistEntry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InternalBlacklistEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InternalBlacklistEntry() {
            clear();
        }

        public InternalBlacklistEntry clear() {
            this.minFreq = null;
            this.maxFreq = null;
            this.monolithicClear = null;
            this.rtcClear = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields 1 to 3 are written every time; only rtcClear is skipped when null.
            output.writeUInt32(1, this.minFreq.intValue());
            output.writeUInt32(2, this.maxFreq.intValue());
            output.writeInt32(3, this.monolithicClear.intValue());
            Integer rtcClear = this.rtcClear;
            if (rtcClear != null) {
                output.writeInt32(4, rtcClear.intValue());
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: minFreq 5000 (2-byte varint), maxFreq 5100 (2 bytes) and monolithicClear 0
            // (1 byte) each add one tag byte, 8 bytes in total.
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.minFreq.intValue()) + CodedOutputByteBufferNano.computeUInt32Size(2, this.maxFreq.intValue()) + CodedOutputByteBufferNano.computeInt32Size(3, this.monolithicClear.intValue());
            Integer rtcClear = this.rtcClear;
            return rtcClear != null ? size + CodedOutputByteBufferNano.computeInt32Size(4, rtcClear.intValue()) : size;
        }

        @Override
        public InternalBlacklistEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    // 8 = (1 << 3) | 0; readUInt32 returns the bits as a Java int, so values of
                    // 2^31 or more appear negative.
                    this.minFreq = Integer.valueOf(input.readUInt32());
                } else if (tag == 16) {
                    this.maxFreq = Integer.valueOf(input.readUInt32());
                } else if (tag == 24) {
                    this.monolithicClear = Integer.valueOf(input.readInt32());
                } else if (tag == 32) {
                    this.rtcClear = Integer.valueOf(input.readInt32());
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static InternalBlacklistEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Throws InvalidProtocolBufferNanoException for malformed bytes; missing required
            // fields are not checked here and only fail later, when the entry is written.
            return MessageNano.mergeFrom(new InternalBlacklistEntry(), data);
        }

        public static InternalBlacklistEntry parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InternalBlacklistEntry().mergeFrom(input);
        }
    }
}
