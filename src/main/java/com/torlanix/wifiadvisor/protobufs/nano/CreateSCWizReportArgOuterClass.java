/*
 * Encodes and decodes a nano protocol buffer message that bundles up to five optional nested
 * result messages under field numbers 1 to 5. One of them is the SpectralCapture type nested here,
 * which may in turn hold a ChannelInfo. Each class follows the same cycle: clear() resets to the
 * unset state, mergeFrom() reads tagged fields into it, computeSerializedSize() predicts the byte
 * count and writeTo() emits the fields. Unset optional fields are null and skipped on output, but
 * ChannelInfo writes its dfs and maxPower fields every time. Fields the reader does not recognise
 * are kept by the ExtendableMessageNano base and written again after the known ones.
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

public interface CreateSCWizReportArgOuterClass {

    /**
     * Top-level message. All five fields are nested messages, so each is written with a length
     * prefix, and null means the field is absent.
     */
    final class CreateSCWizReportArg extends
            ExtendableMessageNano<CreateSCWizReportArg> {

        /**
         * Shared zero-length array handed out by emptyArray(). It is volatile so that a thread
         * that sees it non-null also sees a fully built array.
         */
        private static volatile CreateSCWizReportArg[] _emptyArray;

        public static CreateSCWizReportArg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // This second check inside the lock stops two racing threads from each
                    // creating an array, so every caller receives the same instance.
                    if (_emptyArray == null) {
                        _emptyArray = new CreateSCWizReportArg[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional TrackedBSSIDResultReply tracker = 1;
        public TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply tracker;

        // optional FullSCWResultsAndRecommendations full = 5;
        public FullSCWResultsAndRecommendationsOuterClass.FullSCWResultsAndRecommendations full;

        // optional CreateSCWizReportArg.SpectralCapture capture = 2;
        public SpectralCapture capture;

        // optional BSSTrendResult trend = 3;
        public BSSTrendResultsOuterClass.BSSTrendResult trend;

        // optional SCWTaggedLocations locations = 4;
        public SCWTaggedLocationsOuterClass.SCWTaggedLocations locations;

        /**
         * Starts from the cleared state, so a fresh instance has every field null.
         */
        public CreateSCWizReportArg() {
            clear();
        }

        /**
         * Returns this so an instance can be reused, for example clear() followed by mergeFrom(),
         * without a new allocation.
         */
        public CreateSCWizReportArg clear() {
            tracker = null;
            full = null;
            capture = null;
            trend = null;
            locations = null;
            unknownFieldData = null;
            // -1 marks the cached size as stale, so the next size query recomputes it through
            // computeSerializedSize().
            cachedSize = -1;
            return this;
        }

        /**
         * Fields go out in ascending field-number order (tracker 1, capture 2, trend 3, locations
         * 4, full 5), not declaration order. That is why full comes last on the wire although it
         * is declared second.
         */
        @Override
        public void writeTo(
                CodedOutputByteBufferNano output) throws IOException {
            if (this.tracker != null) {
                output.writeMessage(1, this.tracker);
            }
            if (this.capture != null) {
                output.writeMessage(2, this.capture);
            }
            if (this.trend != null) {
                output.writeMessage(3, this.trend);
            }
            if (this.locations != null) {
                output.writeMessage(4, this.locations);
            }
            if (this.full != null) {
                output.writeMessage(5, this.full);
            }
            // Appends any unknown fields stored during mergeFrom, so they survive a
            // read-then-write round trip.
            super.writeTo(output);
        }

        /**
         * Must count exactly the fields writeTo emits, under the same null checks. Otherwise the
         * reported size would disagree with the bytes actually written.
         */
        @Override
        protected int computeSerializedSize() {
            // Starts from the size of the stored unknown fields, which the base class writes after
            // the known ones.
            int size = super.computeSerializedSize();
            if (this.tracker != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.tracker);
            }
            if (this.capture != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.capture);
            }
            if (this.trend != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.trend);
            }
            if (this.locations != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.locations);
            }
            if (this.full != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.full);
            }
            return size;
        }

        /**
         * Each tag is the field number shifted left three bits, ORed with the wire type. All five
         * fields use wire type 2 (length-delimited), so field 1 gives 10, field 2 gives 18, and so
         * on up to field 5, which gives 42.
         */
        @Override
        public CreateSCWizReportArg mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 at the end of the input or of the current limit, which ends
                    // a normal parse.
                    case 0:
                        return this;
                    default: {
                        // Any tag not matched below, including a known field number with an
                        // unexpected wire type, is handed to the base class to keep as unknown
                        // data. A false return ends the parse early.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.tracker == null) {
                            this.tracker =
                                    new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply();
                        }
                        // If field 1 appears more than once, the later occurrence is merged into
                        // the existing object instead of replacing it. That is why the object is
                        // only created when it is null.
                        input.readMessage(this.tracker);
                        break;
                    }
                    case 18: {
                        if (this.capture == null) {
                            this.capture = new SpectralCapture();
                        }
                        input.readMessage(this.capture);
                        break;
                    }
                    case 26: {
                        if (this.trend == null) {
                            this.trend =
                                    new BSSTrendResultsOuterClass.BSSTrendResult();
                        }
                        input.readMessage(this.trend);
                        break;
                    }
                    case 34: {
                        if (this.locations == null) {
                            this.locations =
                                    new SCWTaggedLocationsOuterClass.SCWTaggedLocations();
                        }
                        input.readMessage(this.locations);
                        break;
                    }
                    case 42: {
                        if (this.full == null) {
                            this.full =
                                    new FullSCWResultsAndRecommendationsOuterClass.FullSCWResultsAndRecommendations();
                        }
                        input.readMessage(this.full);
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new instance and fills it from the whole byte array. Malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static CreateSCWizReportArg parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateSCWizReportArg(), data);
        }

        /**
         * Reads from the stream's current position up to its end or its active limit.
         */
        public static CreateSCWizReportArg parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new CreateSCWizReportArg().mergeFrom(input);
        }

        /**
         * Nested message with two uint32 scalars and two nested messages. The scalars use Integer
         * so that null can mean unset.
         */
        public static final class SpectralCapture extends
                ExtendableMessageNano<SpectralCapture> {

            private static volatile SpectralCapture[] _emptyArray;

            public static SpectralCapture[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SpectralCapture[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // optional uint32 markerPos = 1;
            public Integer markerPos;

            // optional uint32 markerFreq = 4;
            public Integer markerFreq;

            // optional SpectralData spectral = 2;
            public SpectralDataOuterClass.SpectralData spectral;

            // optional CreateSCWizReportArg.SpectralCapture.ChannelInfo chanInfo = 3;
            public ChannelInfo chanInfo;

            public SpectralCapture() {
                clear();
            }

            public SpectralCapture clear() {
                markerPos = null;
                markerFreq = null;
                spectral = null;
                chanInfo = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes in field-number order 1 to 4, so markerFreq (field 4) goes last although it
             * is declared second.
             */
            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output) throws IOException {
                if (this.markerPos != null) {
                    output.writeUInt32(1, this.markerPos);
                }
                if (this.spectral != null) {
                    output.writeMessage(2, this.spectral);
                }
                if (this.chanInfo != null) {
                    output.writeMessage(3, this.chanInfo);
                }
                if (this.markerFreq != null) {
                    output.writeUInt32(4, this.markerFreq);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.markerPos != null) {
                    size += CodedOutputByteBufferNano
                            .computeUInt32Size(1, this.markerPos);
                }
                if (this.spectral != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.spectral);
                }
                if (this.chanInfo != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(3, this.chanInfo);
                }
                if (this.markerFreq != null) {
                    size += CodedOutputByteBufferNano
                            .computeUInt32Size(4, this.markerFreq);
                }
                return size;
            }

            /**
             * The scalars use wire type 0 (varint): markerPos has tag 8 (1 << 3) and markerFreq
             * has tag 32 (4 << 3). The spectral and chanInfo fields are length-delimited, with
             * tags 18 and 26.
             */
            @Override
            public SpectralCapture mergeFrom(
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
                            // A repeated scalar tag overwrites the earlier value. A uint32 above
                            // Integer.MAX_VALUE arrives as a negative int.
                            this.markerPos = input.readUInt32();
                            break;
                        }
                        case 18: {
                            if (this.spectral == null) {
                                this.spectral =
                                        new SpectralDataOuterClass.SpectralData();
                            }
                            input.readMessage(this.spectral);
                            break;
                        }
                        case 26: {
                            if (this.chanInfo == null) {
                                this.chanInfo = new ChannelInfo();
                            }
                            input.readMessage(this.chanInfo);
                            break;
                        }
                        case 32: {
                            this.markerFreq = input.readUInt32();
                            break;
                        }
                    }
                }
            }

            public static SpectralCapture parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SpectralCapture(), data);
            }

            public static SpectralCapture parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new SpectralCapture().mergeFrom(input);
            }

            /**
             * Nested message holding a repeated uint32 list plus two scalars that are serialized
             * even when unset. An empty instance therefore still writes 4 bytes: two for dfs=false
             * and two for maxPower=0.
             */
            public static final class ChannelInfo extends
                    ExtendableMessageNano<ChannelInfo> {

                private static volatile ChannelInfo[] _emptyArray;

                public static ChannelInfo[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new ChannelInfo[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                // repeated uint32 channels = 1;
                public int[] channels;

                // bool dfs = 2; always written
                public Boolean dfs;

                // uint32 maxPower = 3; always written
                public Integer maxPower;

                public ChannelInfo() {
                    clear();
                }

                public ChannelInfo clear() {
                    // The list starts as the shared empty array, not null. mergeFrom always copies
                    // into a new array before appending, so the shared array is never written to.
                    channels = WireFormatNano.EMPTY_INT_ARRAY;
                    dfs = null;
                    maxPower = null;
                    unknownFieldData = null;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Channels are written unpacked: one tag-8 varint per element, in array order.
                 */
                @Override
                public void writeTo(
                        CodedOutputByteBufferNano output) throws IOException {
                    if (this.channels != null && this.channels.length > 0) {
                        for (int element : this.channels) {
                            output.writeUInt32(1, element);
                        }
                    }
                    // dfs and maxPower are written even when unset. An unset value is written as
                    // false or 0.
                    output.writeBool(2, this.dfs != null && this.dfs);
                    output.writeUInt32(3, this.maxPower == null ? 0 : this.maxPower);
                    super.writeTo(output);
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (this.channels != null && this.channels.length > 0) {
                        int dataSize = 0;
                        for (int element : this.channels) {
                            dataSize += CodedOutputByteBufferNano
                                    .computeUInt32SizeNoTag(element);
                        }
                        size += dataSize;
                        // Each element costs one tag byte, since tag 8 fits in a single byte. For
                        // channels {6, 149} that is 1 + 2 data bytes plus 2 tag bytes, 5 bytes in
                        // total.
                        size += 1 * this.channels.length;
                    }
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(2, this.dfs != null && this.dfs);
                    size += CodedOutputByteBufferNano
                            .computeUInt32Size(3, this.maxPower == null ? 0 : this.maxPower);
                    return size;
                }

                /**
                 * Accepts channels in both encodings: unpacked (tag 8, one varint per tag) and
                 * packed (tag 10, one length-prefixed run of varints). Both append to whatever
                 * channels already holds.
                 */
                @Override
                public ChannelInfo mergeFrom(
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
                                // getRepeatedFieldArrayLength counts the consecutive tag-8
                                // entries, including the one whose tag was just read. It then
                                // rewinds, so the input is positioned at the first value.
                                int arrayLength = WireFormatNano
                                        .getRepeatedFieldArrayLength(input, 8);
                                int i = this.channels == null ? 0 : this.channels.length;
                                int[] newArray = new int[i + arrayLength];
                                if (i != 0) {
                                    System.arraycopy(this.channels, 0, newArray, 0, i);
                                }
                                // Reads every value except the last, consuming the tag between
                                // each value and the next. The last value is read after the loop,
                                // so the tag that follows the run is left for the outer readTag.
                                // For example, 8,a,8,b,8,c gives arrayLength 3: the loop reads a
                                // and b, then c is read below.
                                while (i < newArray.length - 1) {
                                    newArray[i] = input.readUInt32();
                                    input.readTag();
                                    i++;
                                }
                                newArray[i] = input.readUInt32();
                                this.channels = newArray;
                                break;
                            }
                            case 10: {
                                // The length prefix bounds the packed run. pushLimit makes
                                // getBytesUntilLimit and readTag stop at its end, and the old
                                // limit it returns is restored by popLimit.
                                int length = input.readRawVarint32();
                                int limit = input.pushLimit(length);
                                int arrayLength = 0;
                                int startPos = input.getPosition();
                                // This first pass only counts varints, so the array can be sized
                                // exactly; the input is then rewound and the values are read for
                                // real. A 3-byte payload holding 6 and 149 counts 2.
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
                                while (i < newArray.length) {
                                    newArray[i] = input.readUInt32();
                                    i++;
                                }
                                this.channels = newArray;
                                input.popLimit(limit);
                                break;
                            }
                            // dfs and maxPower are plain varints (tags 16 and 24). The last
                            // occurrence wins.
                            case 16: {
                                this.dfs = input.readBool();
                                break;
                            }
                            case 24: {
                                this.maxPower = input.readUInt32();
                                break;
                            }
                        }
                    }
                }

                public static ChannelInfo parseFrom(
                        byte[] data) throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new ChannelInfo(), data);
                }

                public static ChannelInfo parseFrom(
                        CodedInputByteBufferNano input) throws IOException {
                    return new ChannelInfo().mergeFrom(input);
                }
            }
        }
    }
}
