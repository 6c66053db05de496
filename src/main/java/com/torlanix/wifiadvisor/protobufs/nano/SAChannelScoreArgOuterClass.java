/*
 * Defines protobuf-nano messages for a channel-score request and its reply, each hand-coding its
 * own wire format. SAChannelScoreArg carries a byte sequence id, a uuid and filtered lists of band
 * and bandwidth codes. SAChannelScoreResl echoes the id and uuid, adds a report state and nests
 * ChannelScoreResl entries, each of which nests ChScore channel/score pairs. Every message follows
 * the same cycle: the constructor calls clear, writeTo and computeSerializedSize must agree byte
 * for byte, and mergeFrom loops over tags until tag 0, appending repeated fields to what is
 * already held. Enum-like fields silently discard out-of-range values while parsing.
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
 * Holds five report-state codes, 0 to 4. SAChannelScoreResl.mergeFrom accepts exactly this range
 * for reportState, though nothing here ties that field to these constants by name.
 */
public interface SAChannelScoreArgOuterClass {
    public static final int CHSCORE_REPORT_COMPLETE = 0;
    public static final int CHSCORE_REPORT_INPROGRESS = 2;
    public static final int CHSCORE_REPORT_NOTAVAIL = 3;
    public static final int CHSCORE_REPORT_PARTIAL = 1;
    public static final int CHSCORE_REPORT_SYSERR = 4;

    public static final class ChScore extends ExtendableMessageNano<ChScore> {
        /**
         * This shared zero-length array is created lazily with double-checked locking. volatile
         * makes the write visible to threads that skip the lock, and the lock object is shared
         * with the rest of the nano runtime.
         */
        private static volatile ChScore[] _emptyArray;
        /**
         * channel is wire field 2 and chscore is wire field 3. Both stay null until set or parsed.
         */
        public String channel;
        public Integer chscore;

        public static ChScore[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChScore[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChScore() {
            clear();
        }

        /**
         * Resets every field to its unset state and drops stored unknown fields. A cachedSize of
         * -1 marks the serialized size as not yet computed.
         */
        public ChScore clear() {
            this.channel = null;
            this.chscore = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Both fields are written unconditionally, in field-number order, and the superclass
         * appends stored unknown fields last. chscore must be non-null, or unboxing it throws
         * NullPointerException.
         */
        public void writeTo(CodedOutputByteBufferNano ouput) throws IOException {
            ouput.writeString(2, this.channel);
            ouput.writeUInt32(3, this.chscore.intValue());
            super.writeTo(ouput);
        }

        /**
         * Must mirror writeTo exactly: string field 2 plus uint32 field 3, plus whatever the
         * superclass counts for unknown fields. For example, channel "36" costs 1 tag byte, 1
         * length byte and 2 data bytes, 4 in all.
         */
        protected int computeSerializedSize() {
            return (super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(2, this.channel)) + CodedOutputByteBufferNano.computeUInt32Size(3, this.chscore.intValue());
        }

        public ChScore mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 0 means the input or current limit is exhausted. Each tag is the field
                // number shifted left three bits, or'ed with the wire type, so 18 is field 2
                // length-delimited and 24 is field 3 varint.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 18:
                        this.channel = input.readString();
                        break;
                    case 24:
                        this.chscore = Integer.valueOf(input.readUInt32());
                        break;
                    default:
                        // Unrecognised tags are kept so that writeTo re-emits them. If
                        // storeUnknownField returns false, parsing stops here with the fields read
                        // so far.
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Parses a complete buffer into a fresh message, so nothing from earlier data carries
         * over, unlike calling mergeFrom on an existing instance.
         */
        public static ChScore parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChScore(), data);
        }

        public static ChScore parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChScore().mergeFrom(input);
        }
    }

    /**
     * Represents one band's results: an optional band code and the ChScore entries for that band.
     */
    public static final class ChannelScoreResl extends ExtendableMessageNano<ChannelScoreResl> {
        private static volatile ChannelScoreResl[] _emptyArray;
        public Integer band;
        public ChScore[] chscores;

        public static ChannelScoreResl[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelScoreResl[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelScoreResl() {
            clear();
        }

        public ChannelScoreResl clear() {
            this.band = null;
            // The repeated field starts as the shared empty array rather than null, so writeTo and
            // mergeFrom see length 0.
            this.chscores = ChScore.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // band is unboxed unconditionally, so it must be set before serializing. A parse that
            // saw only out-of-range band values leaves it null.
            output.writeInt32(3, this.band.intValue());
            if (this.chscores != null && this.chscores.length > 0) {
                for (ChScore element : this.chscores) {
                    // Null slots in chscores are skipped here and in computeSerializedSize alike,
                    // which keeps the two in step.
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.band.intValue());
            if (this.chscores != null && this.chscores.length > 0) {
                for (ChScore element : this.chscores) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        public ChannelScoreResl mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 24:
                        // Values 0 to 3 are kept. Any other value leaves band as it was, including
                        // a value set by an earlier occurrence of this tag.
                        int value = input.readInt32();
                        // Unknown enum values are dropped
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
                    case 34:
                        int i;
                        // Counts how many tag-34 entries follow in a row, including the one whose
                        // tag was just read, without consuming them, so the array grows once per
                        // run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        if (this.chscores == null) {
                            i = 0;
                        } else {
                            i = this.chscores.length;
                        }
                        // New messages are appended after any already parsed. Example: with 2 held
                        // and a run of 3, the array has 5 slots; indexes 2 and 3 are read in the
                        // loop and index 4 after it.
                        ChScore[] newArray = new ChScore[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.chscores, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new ChScore();
                            input.readMessage(newArray[i]);
                            // Consumes the tag of the next entry in the run. The last entry skips
                            // this, so the outer loop reads the following tag itself.
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ChScore();
                        input.readMessage(newArray[i]);
                        this.chscores = newArray;
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static ChannelScoreResl parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelScoreResl(), data);
        }

        public static ChannelScoreResl parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelScoreResl().mergeFrom(input);
        }
    }

    /**
     * Request message. band and bw are repeated enum-like codes, accepted in both unpacked and
     * packed wire forms.
     */
    public static final class SAChannelScoreArg extends ExtendableMessageNano<SAChannelScoreArg> {
        private static volatile SAChannelScoreArg[] _emptyArray;
        public int[] band;
        public int[] bw;
        public byte[] testseqid;
        public Long uuid;

        public static SAChannelScoreArg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SAChannelScoreArg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SAChannelScoreArg() {
            clear();
        }

        public SAChannelScoreArg clear() {
            this.testseqid = null;
            this.uuid = null;
            // Repeated ints start as the shared empty array, which writeTo and
            // computeSerializedSize skip.
            this.band = WireFormatNano.EMPTY_INT_ARRAY;
            this.bw = WireFormatNano.EMPTY_INT_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // testseqid and uuid are written unconditionally, so uuid must be non-null or unboxing
            // throws.
            output.writeBytes(2, this.testseqid);
            output.writeUInt64(3, this.uuid.longValue());
            // band and bw are written unpacked, one tag-prefixed varint per element, even though
            // mergeFrom also reads the packed form.
            if (this.band != null && this.band.length > 0) {
                for (int element : this.band) {
                    output.writeInt32(5, element);
                }
            }
            if (this.bw != null && this.bw.length > 0) {
                for (int element2 : this.bw) {
                    output.writeInt32(6, element2);
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.testseqid);
            size += CodedOutputByteBufferNano.computeUInt64Size(3, this.uuid.longValue());
            if (this.band != null && this.band.length > 0) {
                int dataSize = 0;
                for (int element : this.band) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                // Each unpacked element carries its own tag, and tags 40 and 48 fit in one byte,
                // hence length times 1. Example: band {1, 3} adds 2 data bytes plus 2 tag bytes.
                size = (size + dataSize) + (this.band.length * 1);
            }
            // This early return is the bw branch inverted and yields the same total as skipping
            // the loop would.
            if (this.bw == null || this.bw.length <= 0) {
                return size;
            }
            int dataSize2 = 0;
            for (int element2 : this.bw) {
                dataSize2 += CodedOutputByteBufferNano.computeInt32SizeNoTag(element2);
            }
            return (size + dataSize2) + (this.bw.length * 1);
        }

        public SAChannelScoreArg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // i is declared once for the whole switch and reused as a running index by several
                // cases. Each case assigns it before reading it.
                int i;
                switch (tag) {
                    case 0:
                        return this;
                    case 18:
                        this.testseqid = input.readBytes();
                        break;
                    case 24:
                        this.uuid = Long.valueOf(input.readUInt64());
                        break;
                    case 40:
                        // Handles an unpacked run of band values, one per tag. Only 0 to 3 are
                        // kept, in a scratch array sized for the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                        int[] validValues = new int[arrayLength];
                        int validCount = 0;
                        for (int i2 = 0; i2 < arrayLength; i2++) {
                            // The outer loop already read the first value's tag; each later value
                            // needs its tag consumed first.
                            if (i2 != 0) {
                                input.readTag();
                            }
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    i = validCount + 1;
                                    validValues[validCount] = value;
                                    break;
                                default:
                                    i = validCount;
                                    break;
                            }
                            validCount = i;
                        }
                        // If every value was dropped, band is left untouched.
                        if (validCount != 0) {
                            if (this.band == null) {
                                i = 0;
                            } else {
                                i = this.band.length;
                            }
                            // The scratch array is adopted as-is only when nothing is held and no
                            // value was dropped; otherwise a right-sized array is built. Example:
                            // nothing held and wire values 1, 7, 2 give validCount 2 of 3, so band
                            // becomes a new array {1, 2}.
                            if (i != 0 || validCount != validValues.length) {
                                int[] newArray = new int[(i + validCount)];
                                if (i != 0) {
                                    System.arraycopy(this.band, 0, newArray, 0, i);
                                }
                                System.arraycopy(validValues, 0, newArray, i, validCount);
                                this.band = newArray;
                                break;
                            } else {
                                this.band = validValues;
                                break;
                            }
                        }
                        break;
                    case 42:
                        // Packed encoding: count valid values first, then rewind and read them
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength2 = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    arrayLength2++;
                                    break;
                            }
                        }
                        // With no accepted values, the counting pass has already consumed the
                        // payload, so no rewind is needed before popLimit.
                        if (arrayLength2 != 0) {
                            input.rewindToPosition(startPos);
                            if (this.band == null) {
                                i = 0;
                            } else {
                                i = this.band.length;
                            }
                            // Example: 1 value held and payload values 2, 9, 0 give a count of 2,
                            // an array of 3, and band becomes {old, 2, 0}.
                            int[] newArray2 = new int[(i + arrayLength2)];
                            if (i != 0) {
                                System.arraycopy(this.band, 0, newArray2, 0, i);
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                int value2 = input.readInt32();
                                switch (value2) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                        newArray2[i] = value2;
                                        i++;
                                        break;
                                }
                            }
                            this.band = newArray2;
                        }
                        // Restores the enclosing limit so parsing resumes right after the packed
                        // payload.
                        input.popLimit(limit);
                        break;
                    // Works like the unpacked band case, but for bw, whose accepted range is 0 to
                    // 4.
                    case 48:
                        int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                        int[] validValues2 = new int[arrayLength3];
                        int validCount2 = 0;
                        for (int i3 = 0; i3 < arrayLength3; i3++) {
                            if (i3 != 0) {
                                input.readTag();
                            }
                            int value3 = input.readInt32();
                            switch (value3) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    i = validCount2 + 1;
                                    validValues2[validCount2] = value3;
                                    break;
                                default:
                                    i = validCount2;
                                    break;
                            }
                            validCount2 = i;
                        }
                        if (validCount2 != 0) {
                            if (this.bw == null) {
                                i = 0;
                            } else {
                                i = this.bw.length;
                            }
                            if (i != 0 || validCount2 != validValues2.length) {
                                int[] newArray3 = new int[(i + validCount2)];
                                if (i != 0) {
                                    System.arraycopy(this.bw, 0, newArray3, 0, i);
                                }
                                System.arraycopy(validValues2, 0, newArray3, i, validCount2);
                                this.bw = newArray3;
                                break;
                            } else {
                                this.bw = validValues2;
                                break;
                            }
                        }
                        break;
                    // Works like the packed band case, but fills bw and accepts 0 to 4.
                    case 50:
                        // Packed encoding: count valid values first, then rewind and read them
                        int limit2 = input.pushLimit(input.readRawVarint32());
                        int arrayLength4 = 0;
                        int startPos2 = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    arrayLength4++;
                                    break;
                            }
                        }
                        if (arrayLength4 != 0) {
                            input.rewindToPosition(startPos2);
                            if (this.bw == null) {
                                i = 0;
                            } else {
                                i = this.bw.length;
                            }
                            int[] newArray4 = new int[(i + arrayLength4)];
                            if (i != 0) {
                                System.arraycopy(this.bw, 0, newArray4, 0, i);
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                int value4 = input.readInt32();
                                switch (value4) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        newArray4[i] = value4;
                                        i++;
                                        break;
                                }
                            }
                            this.bw = newArray4;
                        }
                        input.popLimit(limit2);
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static SAChannelScoreArg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SAChannelScoreArg(), data);
        }

        public static SAChannelScoreArg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SAChannelScoreArg().mergeFrom(input);
        }
    }

    /**
     * Reply message: it echoes testseqid and uuid, gives a report state, and holds one
     * ChannelScoreResl per band.
     */
    public static final class SAChannelScoreResl extends ExtendableMessageNano<SAChannelScoreResl> {
        private static volatile SAChannelScoreResl[] _emptyArray;
        public ChannelScoreResl[] chScoreResl;
        public Integer reportState;
        public byte[] testseqid;
        public Long uuid;

        public static SAChannelScoreResl[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SAChannelScoreResl[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SAChannelScoreResl() {
            clear();
        }

        public SAChannelScoreResl clear() {
            this.testseqid = null;
            this.uuid = null;
            this.reportState = null;
            // Starts as the shared empty array, so mergeFrom can append to it and writeTo skips
            // it.
            this.chScoreResl = ChannelScoreResl.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeBytes(2, this.testseqid);
            output.writeUInt64(3, this.uuid.longValue());
            // reportState, like uuid, is unboxed unconditionally, so both must be set before
            // serializing.
            output.writeInt32(4, this.reportState.intValue());
            if (this.chScoreResl != null && this.chScoreResl.length > 0) {
                for (ChannelScoreResl element : this.chScoreResl) {
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.testseqid);
            size += CodedOutputByteBufferNano.computeUInt64Size(3, this.uuid.longValue());
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.reportState.intValue());
            if (this.chScoreResl != null && this.chScoreResl.length > 0) {
                for (ChannelScoreResl element : this.chScoreResl) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        public SAChannelScoreResl mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 18:
                        this.testseqid = input.readBytes();
                        break;
                    case 24:
                        this.uuid = Long.valueOf(input.readUInt64());
                        break;
                    case 32:
                        // Only 0 to 4 are stored; other values leave reportState unchanged.
                        int value = input.readInt32();
                        // Unknown enum values are dropped
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.reportState = Integer.valueOf(value);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 42:
                        int i;
                        // Uses the same append-a-run pattern as ChannelScoreResl.chscores:
                        // existing entries are kept and new nested messages follow them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        if (this.chScoreResl == null) {
                            i = 0;
                        } else {
                            i = this.chScoreResl.length;
                        }
                        ChannelScoreResl[] newArray = new ChannelScoreResl[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.chScoreResl, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new ChannelScoreResl();
                            // readMessage reads a length prefix and merges that many bytes into
                            // the nested message, which recursively parses its own ChScore list.
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ChannelScoreResl();
                        input.readMessage(newArray[i]);
                        this.chScoreResl = newArray;
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static SAChannelScoreResl parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SAChannelScoreResl(), data);
        }

        /**
         * Reads until tag 0 or an unstorable tag, so the stream must end at the message boundary
         * or be limited beforehand.
         */
        public static SAChannelScoreResl parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SAChannelScoreResl().mergeFrom(input);
        }
    }
}
