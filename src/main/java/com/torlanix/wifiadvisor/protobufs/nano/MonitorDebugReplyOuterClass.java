/*
 * Carries a monitoring debug snapshot: a required timestamp, two repeated string lists and four
 * repeated lists of channel utilization result messages, all serialized with protobuf nano. clear
 * gives every repeated field a shared empty array, so a fresh instance starts with zero-length
 * lists. writeTo and computeSerializedSize walk the same fields in the same order and skip null
 * elements. mergeFrom appends each run of consecutive same-tag entries to the existing array, so
 * parsing into a non-empty instance extends its lists instead of replacing them.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface MonitorDebugReplyOuterClass {
    public static final class MonitorDebugReply extends ExtendableMessageNano<MonitorDebugReply> {

        private static volatile MonitorDebugReply[] _emptyArray;

        /**
         * Same lazily built, shared zero-length array as the other message types, guarded by the
         * library-wide lock and a second null check inside it.
         */
        public static MonitorDebugReply[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MonitorDebugReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        // required uint64 current_time = 1;
        public Long currentTime;

        // repeated string bss = 10;
        public String[] bss;

        // repeated string sta = 20;
        public String[] sta;

        // repeated .ScannedChannelUtilizationResult low_chan_result = 30;
        public ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult[] lowChanResult;

        // repeated .ScannedChannelUtilizationResult hi_chan_result = 31;
        public ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult[] hiChanResult;

        // repeated .ScannedChannelUtilizationResult low_chan_result_avg = 40;
        public ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult[] lowChanResultAvg;

        // repeated .ScannedChannelUtilizationResult hi_chan_result_avg = 41;
        public ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult[] hiChanResultAvg;

        public MonitorDebugReply() {
            clear();
        }

        /**
         * Repeated fields get shared empty arrays rather than null, so the length checks in
         * writeTo and computeSerializedSize and the append logic in mergeFrom start from zero
         * elements. cachedSize -1 marks the size as not yet computed.
         */
        public MonitorDebugReply clear() {
            currentTime = null;
            bss = WireFormatNano.EMPTY_STRING_ARRAY;
            sta = WireFormatNano.EMPTY_STRING_ARRAY;
            lowChanResult = ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult.emptyArray();
            hiChanResult = ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult.emptyArray();
            lowChanResultAvg = ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult.emptyArray();
            hiChanResultAvg = ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * currentTime is written without a null check. Each repeated field is written as one
         * tagged entry per non-null element, in array order. The groups go out in field order 1,
         * 10, 20, 30, 31, 40, 41, followed by unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeUInt64(1, currentTime);
            if (bss != null && bss.length > 0) {
                for (int i = 0; i < bss.length; i++) {
                    String element = bss[i];
                    if (element != null) {
                        output.writeString(10, element);
                    }
                }
            }
            if (sta != null && sta.length > 0) {
                for (int i = 0; i < sta.length; i++) {
                    String element = sta[i];
                    if (element != null) {
                        output.writeString(20, element);
                    }
                }
            }
            // Each message is written as its own length-delimited entry with its own tag, which is
            // the form mergeFrom reads back one element at a time.
            if (lowChanResult != null && lowChanResult.length > 0) {
                for (int i = 0; i < lowChanResult.length; i++) {
                    ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult element = lowChanResult[i];
                    if (element != null) {
                        output.writeMessage(30, element);
                    }
                }
            }
            if (hiChanResult != null && hiChanResult.length > 0) {
                for (int i = 0; i < hiChanResult.length; i++) {
                    ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult element = hiChanResult[i];
                    if (element != null) {
                        output.writeMessage(31, element);
                    }
                }
            }
            if (lowChanResultAvg != null && lowChanResultAvg.length > 0) {
                for (int i = 0; i < lowChanResultAvg.length; i++) {
                    ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult element = lowChanResultAvg[i];
                    if (element != null) {
                        output.writeMessage(40, element);
                    }
                }
            }
            if (hiChanResultAvg != null && hiChanResultAvg.length > 0) {
                for (int i = 0; i < hiChanResultAvg.length; i++) {
                    ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult element = hiChanResultAvg[i];
                    if (element != null) {
                        output.writeMessage(41, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt64Size(1, currentTime);
            // For repeated strings, tag bytes are added once per non-null element after the loop;
            // field 10 encodes to tag 82, which fits in one varint byte, hence 1 * dataCount.
            // Example: bss = {"ab", null, "c"} gives dataSize (1+2)+(1+1) = 5 for length prefix
            // plus bytes and dataCount 2, for a total of 5 + 2 = 7.
            if (bss != null && bss.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < bss.length; i++) {
                    String element = bss[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                            .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if (sta != null && sta.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < sta.length; i++) {
                    String element = sta[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                            .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Field 20 encodes to tag 162, which is at least 128 and so needs two varint
                // bytes; each element therefore costs 2 tag bytes.
                size += 2 * dataCount;
            }
            // computeMessageSize already counts the tag, the length prefix and the nested body, so
            // message lists need no separate tag tally.
            if (lowChanResult != null && lowChanResult.length > 0) {
                for (int i = 0; i < lowChanResult.length; i++) {
                    ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult element = lowChanResult[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(30, element);
                    }
                }
            }
            if (hiChanResult != null && hiChanResult.length > 0) {
                for (int i = 0; i < hiChanResult.length; i++) {
                    ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult element = hiChanResult[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(31, element);
                    }
                }
            }
            if (lowChanResultAvg != null && lowChanResultAvg.length > 0) {
                for (int i = 0; i < lowChanResultAvg.length; i++) {
                    ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult element = lowChanResultAvg[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(40, element);
                    }
                }
            }
            if (hiChanResultAvg != null && hiChanResultAvg.length > 0) {
                for (int i = 0; i < hiChanResultAvg.length; i++) {
                    ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult element = hiChanResultAvg[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(41, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tag 8 is field 1 as a varint. Tags 82 and 162 are fields 10 and 20, and 242, 250, 322
         * and 330 are fields 30, 31, 40 and 41, all length-delimited. Each repeated case reads a
         * whole run of consecutive identical tags in one pass.
         */
        @Override
        public MonitorDebugReply mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads tag after tag until readTag returns 0 at the end of input.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unknown tags are retained so writeTo can emit them again; a false return
                    // from storeUnknownField ends parsing.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        currentTime = input.readUInt64();
                        
                        break;
                    }
                    case 82: {
                        // Looks ahead and counts how many entries tagged 82 follow in a row, the
                        // current one included, then leaves the stream at the current value so the
                        // loop below can read them all.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        // Appends after any existing elements: i starts at the old length, and the
                        // old contents are copied to the front of the larger array.
                        int i = bss == null ? 0 : bss.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(bss, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by reading the next tag, already
                        // known from the count to be 82. The tag after the final element is left
                        // for the outer loop's readTag. Example: bss holding 2 strings plus 3
                        // consecutive field-10 entries gives arrayLength 3 and newArray length 5;
                        // indices 2 and 3 are each read with a readTag after them, and index 4 is
                        // read without one.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        bss = newArray;
                        break;
                    }
                    // Same count-and-append scheme as field 10, here for field 20 under tag 162.
                    case 162: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 162);
                        int i = sta == null ? 0 : sta.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(sta, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        sta = newArray;
                        break;
                    }
                    // Message form of the same scheme: each new slot gets a fresh result instance
                    // that readMessage fills from its length-delimited bytes. There is a readTag
                    // between elements and none after the last.
                    case 242: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 242);
                        int i = lowChanResult == null ? 0 : lowChanResult.length;
                        ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult[] newArray = new ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(lowChanResult, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult();
                        input.readMessage(newArray[i]);
                        lowChanResult = newArray;
                        break;
                    }
                    // Same as field 30, appending to hiChanResult under tag 250.
                    case 250: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 250);
                        int i = hiChanResult == null ? 0 : hiChanResult.length;
                        ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult[] newArray = new ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(hiChanResult, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult();
                        input.readMessage(newArray[i]);
                        hiChanResult = newArray;
                        break;
                    }
                    // Same as field 30, appending to lowChanResultAvg under tag 322.
                    case 322: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 322);
                        int i = lowChanResultAvg == null ? 0 : lowChanResultAvg.length;
                        ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult[] newArray = new ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(lowChanResultAvg, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult();
                        input.readMessage(newArray[i]);
                        lowChanResultAvg = newArray;
                        break;
                    }
                    // Same as field 30, appending to hiChanResultAvg under tag 330.
                    case 330: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 330);
                        int i = hiChanResultAvg == null ? 0 : hiChanResultAvg.length;
                        ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult[] newArray = new ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(hiChanResultAvg, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult();
                        input.readMessage(newArray[i]);
                        hiChanResultAvg = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance; because the constructor clears it
         * first, each list holds exactly the elements found in the data.
         */
        public static MonitorDebugReply parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MonitorDebugReply(), data);
        }

        /**
         * Stream form; parsing stops at the end of input or at a tag that storeUnknownField
         * declines.
         */
        public static MonitorDebugReply parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new MonitorDebugReply().mergeFrom(input);
        }
    }
}
