/*
 * Defines protobuf nano message classes for a Bluetooth debug reply: an outer message holding
 * repeated nested IAPEntry, FEDBeaconed and BlacklistEntry records, plus scalar fields and two
 * repeated fixed64 lists. Every class follows the same cycle: the constructor calls clear() to put
 * each field in its absent state, writeTo emits only the set fields in field-number order,
 * computeSerializedSize mirrors writeTo byte for byte, and mergeFrom reads tagged fields until the
 * input ends. The outer mergeFrom parses each nested record through readMessage, which calls that
 * record's own mergeFrom. Lazily created shared zero-length arrays are the defaults for the
 * repeated fields.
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
 * Acts only as a namespace: the nested message class is implicitly public and static because it is
 * declared inside an interface.
 */
public interface BluetoothDebugReplyOuterClass {

    /**
     * Top-level reply message. Scalar fields use boxed types, so null means "not present" and such
     * a field is left out of the encoding. Repeated fields are arrays that mergeFrom grows by
     * copying.
     */
    final class BluetoothDebugReply extends
            ExtendableMessageNano<BluetoothDebugReply> {

        /**
         * Shared zero-length array, created on first use. It is volatile so that the
         * double-checked locking in emptyArray publishes a fully built array to other threads.
         */
        private static volatile BluetoothDebugReply[] _emptyArray;

        /**
         * Returns the single shared empty array; the inner null check under the library's global
         * lock stops two threads from each creating one.
         */
        public static BluetoothDebugReply[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BluetoothDebugReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Nested record that the outer message stores under field 10. It holds an address as a
         * fixed64 number and as a string, plus an unsigned counter.
         */
        public static final class BlacklistEntry extends
                ExtendableMessageNano<BlacklistEntry> {

            private static volatile BlacklistEntry[] _emptyArray;

            public static BlacklistEntry[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new BlacklistEntry[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, always encoded as 8 bytes whatever its value; null means absent.
             */
            public Long padAddr;
            public String padAddrString;
            /**
             * Field 3, encoded as a uint32 varint but held in a signed Integer, so values above
             * Integer.MAX_VALUE appear negative here.
             */
            public Integer timeRemaining;

            /**
             * Runs clear() so a new instance starts with every field absent and no cached size.
             */
            public BlacklistEntry() {
                clear();
            }

            /**
             * Resets the instance for reuse and returns it so calls can be chained. After this,
             * writeTo emits nothing beyond whatever super.writeTo adds.
             */
            public BlacklistEntry clear() {
                padAddr = null;
                padAddrString = null;
                timeRemaining = null;
                // Drops any unknown fields kept from an earlier mergeFrom, so they are not written
                // out again.
                unknownFieldData = null;
                // -1 marks the cached serialized size as stale; the library recomputes it on the
                // next size request instead of using an old value.
                cachedSize = -1;
                return this;
            }

            /**
             * Writes only the non-null fields, each preceded by its tag, in field-number order;
             * unknown fields and extensions follow via super.writeTo.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (padAddr != null) output.writeFixed64(1, padAddr);
                if (padAddrString != null) output.writeString(2, padAddrString);
                if (timeRemaining != null) output.writeUInt32(3, timeRemaining);
                // Must come last so that retained unknown fields follow the known ones, as on
                // input.
                super.writeTo(output);
            }

            /**
             * Must add exactly the bytes writeTo writes. For example, with only padAddr set the
             * result is 1 tag byte plus 8 data bytes, 9 in all, plus whatever the superclass
             * counts.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (padAddr != null) size += CodedOutputByteBufferNano.computeFixed64Size(1, padAddr);
                if (padAddrString != null) size += CodedOutputByteBufferNano.computeStringSize(2, padAddrString);
                if (timeRemaining != null) size += CodedOutputByteBufferNano.computeUInt32Size(3,
                        timeRemaining);
                return size;
            }

            /**
             * Reads tags in a loop and assigns each known field; a field that appears twice keeps
             * the later value. Each case label is (field number << 3) | wire type.
             */
            @Override
            public BlacklistEntry mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    // readTag returns 0 once the input, or the current pushed limit, is used up,
                    // which ends the loop through case 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            // Unrecognised tags are kept as unknown field data; a false result,
                            // which the library gives for an end-group tag, ends parsing of this
                            // message.
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // 9 is field 1 with wire type 1, the 8-byte fixed64 form.
                        case 9: {
                            padAddr = input.readFixed64();
                            break;
                        }
                        // 18 is field 2 with wire type 2, a length-prefixed string.
                        case 18: {
                            padAddrString = input.readString();
                            break;
                        }
                        // 24 is field 3 with wire type 0, a varint.
                        case 24: {
                            timeRemaining = input.readUInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Builds a new instance and parses the whole byte array into it; malformed bytes
             * surface as InvalidProtocolBufferNanoException.
             */
            public static BlacklistEntry parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new BlacklistEntry(), data);
            }

            /**
             * Parses from the stream's current position until it ends or reaches an end-group tag;
             * used for reading whole records rather than length-prefixed nested ones.
             */
            public static BlacklistEntry parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new BlacklistEntry().mergeFrom(input);
            }
        }

        /**
         * Nested record that the outer message stores under field 9. It pairs two 8-byte numbers,
         * each with a matching string form.
         */
        public static final class FEDBeaconed extends
                ExtendableMessageNano<FEDBeaconed> {

            private static volatile FEDBeaconed[] _emptyArray;

            public static FEDBeaconed[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FEDBeaconed[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1 as fixed64; the string form below is the separate field 2, and neither is
             * derived from the other in this code.
             */
            public Long fromFED;
            public String fromFEDstring;
            /**
             * Field 3 as fixed64, with its string form as field 4.
             */
            public Long toPad;
            public String toPadString;

            public FEDBeaconed() {
                clear();
            }

            public FEDBeaconed clear() {
                fromFED = null;
                fromFEDstring = null;
                toPad = null;
                toPadString = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Writes fields 1 to 4 in order, skipping any that are null.
                if (fromFED != null) output.writeFixed64(1, fromFED);
                if (fromFEDstring != null) output.writeString(2, fromFEDstring);
                if (toPad != null) output.writeFixed64(3, toPad);
                if (toPadString != null) output.writeString(4, toPadString);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Two fixed64 fields at 9 bytes each (tag plus 8) plus each string's tag, length
                // prefix and UTF-8 bytes.
                int size = super.computeSerializedSize();
                if (fromFED != null) size += CodedOutputByteBufferNano.computeFixed64Size(1, fromFED);
                if (fromFEDstring != null) size += CodedOutputByteBufferNano.computeStringSize(2,
                        fromFEDstring);
                if (toPad != null) size += CodedOutputByteBufferNano.computeFixed64Size(3, toPad);
                if (toPadString != null) size += CodedOutputByteBufferNano.computeStringSize(4,
                        toPadString);
                return size;
            }

            /**
             * Case labels: 9 and 25 are fields 1 and 3 as fixed64 (wire type 1); 18 and 34 are
             * fields 2 and 4 as strings (wire type 2).
             */
            @Override
            public FEDBeaconed mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            // An unknown tag is stored and the loop carries on; only a false
                            // result stops this message's parse early.
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 9: {
                            fromFED = input.readFixed64();
                            break;
                        }
                        case 18: {
                            fromFEDstring = input.readString();
                            break;
                        }
                        case 25: {
                            toPad = input.readFixed64();
                            break;
                        }
                        case 34: {
                            toPadString = input.readString();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a complete FEDBeaconed from a byte array; throws
             * InvalidProtocolBufferNanoException on malformed input.
             */
            public static FEDBeaconed parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FEDBeaconed(), data);
            }

            public static FEDBeaconed parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new FEDBeaconed().mergeFrom(input);
            }
        }

        /**
         * Nested record that the outer message stores under field 1. It carries an address, a
         * connection state drawn from the constants at the end of this class, and two flags.
         */
        public static final class IAPEntry extends
                ExtendableMessageNano<IAPEntry> {

            private static volatile IAPEntry[] _emptyArray;

            public static IAPEntry[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new IAPEntry[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Long addr;
            public String addrstring;
            /**
             * Meant to hold DISCONNECTED, CONNECTING or CONNECTED; mergeFrom only ever stores one
             * of these three, but code can assign any int directly.
             */
            public Integer state;
            /**
             * Field 4 as a varint bool; null means absent, which is different from false.
             */
            public Boolean outgoingConnection;
            public Boolean hasIncomingSlave;

            public IAPEntry() {
                clear();
            }

            public IAPEntry clear() {
                addr = null;
                addrstring = null;
                state = null;
                outgoingConnection = null;
                hasIncomingSlave = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (addr != null) output.writeFixed64(1, addr);
                if (addrstring != null) output.writeString(2, addrstring);
                // int32 encoding: each of the constants 0 to 2 takes one byte after the tag, but a
                // negative value set by code would take ten.
                if (state != null) output.writeInt32(3, state);
                if (outgoingConnection != null) output.writeBool(4, outgoingConnection);
                if (hasIncomingSlave != null) output.writeBool(5, hasIncomingSlave);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Mirrors writeTo: each set bool costs 2 bytes (tag plus value), and addr costs 9.
                int size = super.computeSerializedSize();
                if (addr != null) size += CodedOutputByteBufferNano.computeFixed64Size(1, addr);
                if (addrstring != null) size += CodedOutputByteBufferNano.computeStringSize(2, addrstring);
                if (state != null) size += CodedOutputByteBufferNano.computeInt32Size(3, state);
                if (outgoingConnection != null) size += CodedOutputByteBufferNano.computeBoolSize(4,
                        outgoingConnection);
                if (hasIncomingSlave != null) size += CodedOutputByteBufferNano.computeBoolSize(5,
                        hasIncomingSlave);
                return size;
            }

            @Override
            public IAPEntry mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    // Case labels 9 and 18 are fields 1 and 2; 24, 32 and 40 are fields 3, 4 and 5
                    // as varints.
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 9: {
                            addr = input.readFixed64();
                            break;
                        }
                        case 18: {
                            addrstring = input.readString();
                            break;
                        }
                        case 24: {
                            // The varint is always read to move past it, but only a known state
                            // value is stored. For example, a value of 7 is dropped and state
                            // keeps what it held before, null on a fresh instance; the value is
                            // not kept as unknown data.
                            int value = input.readInt32();
                            switch (value) {
                                case IAPEntry.DISCONNECTED:
                                case IAPEntry.CONNECTING:
                                case IAPEntry.CONNECTED:
                                    state = value;
                                    break;
                            }
                            break;
                        }
                        case 32: {
                            outgoingConnection = input.readBool();
                            break;
                        }
                        case 40: {
                            hasIncomingSlave = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a complete IAPEntry from a byte array.
             */
            public static IAPEntry parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new IAPEntry(), data);
            }

            public static IAPEntry parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new IAPEntry().mergeFrom(input);
            }

            /**
             * Allowed values for state; mergeFrom accepts only these three.
             */
            public static final int DISCONNECTED = 0;
            public static final int CONNECTING = 1;
            public static final int CONNECTED = 2;
        }

        /**
         * Field 1: repeated nested message. It starts as the shared empty array, not null, after
         * clear().
         */
        public IAPEntry[] entries;
        /**
         * Field 2 as a bool, with the uint32 fields 3 and 8 below; spamCrankRemaining is declared
         * here but uses field 8.
         */
        public Boolean spamCrankRunning;
        public Integer spamCrankTimeout;
        public Integer spamCrankRemaining;
        /**
         * Field 4, a uint32 varint held in an Integer.
         */
        public Integer beavers;
        /**
         * Field 5: repeated fixed64 values, written unpacked with one tag per value.
         */
        public long[] loadedDevices;
        /**
         * Field 6: repeated fixed64 values, handled the same way as loadedDevices.
         */
        public long[] spamCandidates;
        public Boolean blocked;
        /**
         * Field 11 as a single fixed64; null means absent.
         */
        public Long inTestWithPad;
        /**
         * Fields 9 and 10: repeated nested messages of the two classes above.
         */
        public FEDBeaconed[] fedbeaconed;
        public BlacklistEntry[] blacklist;

        public BluetoothDebugReply() {
            clear();
        }

        /**
         * Repeated fields go back to shared empty arrays rather than null, so code that reads them
         * can use .length without a null check; scalars go back to null.
         */
        public BluetoothDebugReply clear() {
            entries = IAPEntry.emptyArray();
            spamCrankRunning = null;
            spamCrankTimeout = null;
            spamCrankRemaining = null;
            beavers = null;
            // The library's shared zero-length long array, used as the "no values" state for both
            // fixed64 lists.
            loadedDevices = WireFormatNano.EMPTY_LONG_ARRAY;
            spamCandidates = WireFormatNano.EMPTY_LONG_ARRAY;
            blocked = null;
            inTestWithPad = null;
            fedbeaconed = FEDBeaconed.emptyArray();
            blacklist = BlacklistEntry.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes each non-null entry as a length-prefixed message under field 1; null elements
            // are skipped, and computeSerializedSize skips them too so the two methods agree.
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    IAPEntry element = entries[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (spamCrankRunning != null) output.writeBool(2, spamCrankRunning);
            if (spamCrankTimeout != null) output.writeUInt32(3, spamCrankTimeout);
            if (beavers != null) output.writeUInt32(4, beavers);
            // Unpacked form: each value gets its own tag 41 and 8 bytes, even though mergeFrom
            // also accepts the packed form.
            if (loadedDevices != null && loadedDevices.length > 0) {
                for (int i = 0; i < loadedDevices.length; i++) {
                    output.writeFixed64(5, loadedDevices[i]);
                }
            }
            if (spamCandidates != null && spamCandidates.length > 0) {
                for (int i = 0; i < spamCandidates.length; i++) {
                    output.writeFixed64(6, spamCandidates[i]);
                }
            }
            if (blocked != null) output.writeBool(7, blocked);
            // Field 8 is written after field 7, keeping field-number order even though the field
            // is declared next to field 3.
            if (spamCrankRemaining != null) output.writeUInt32(8, spamCrankRemaining);
            if (fedbeaconed != null && fedbeaconed.length > 0) {
                for (int i = 0; i < fedbeaconed.length; i++) {
                    FEDBeaconed element = fedbeaconed[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            if (blacklist != null && blacklist.length > 0) {
                for (int i = 0; i < blacklist.length; i++) {
                    BlacklistEntry element = blacklist[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }
            // Field 11 is the last known field written; unknown fields and extensions follow from
            // the superclass.
            if (inTestWithPad != null) output.writeFixed64(11, inTestWithPad);
            super.writeTo(output);
        }

        /**
         * Must match writeTo exactly; the library uses the result to write length prefixes when
         * this message is nested.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    IAPEntry element = entries[i];
                    if (element != null) {
                        // computeMessageSize covers the tag, the length varint and the nested
                        // message's own size, which may be cached in that element.
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            if (spamCrankRunning != null) size += CodedOutputByteBufferNano.computeBoolSize(2,
                    spamCrankRunning);
            if (spamCrankTimeout != null) size += CodedOutputByteBufferNano.computeUInt32Size(3,
                    spamCrankTimeout);
            if (beavers != null) size += CodedOutputByteBufferNano.computeUInt32Size(4, beavers);
            if (loadedDevices != null && loadedDevices.length > 0) {
                // Each fixed64 value takes 8 bytes; for example, 3 loaded devices give 24 data
                // bytes here.
                int dataSize = 8 * loadedDevices.length;
                size += dataSize;
                // Plus one tag byte per value, since tag 41 fits in a single varint byte, so the
                // 3-device example totals 24 + 3 = 27 bytes.
                dataSize = 1 * loadedDevices.length;
                size += dataSize;
            }
            if (spamCandidates != null && spamCandidates.length > 0) {
                // Same sum as for loadedDevices: 9 bytes per value, since tag 49 also fits in one
                // byte.
                int dataSize = 8 * spamCandidates.length;
                size += dataSize;
                dataSize = 1 * spamCandidates.length;
                size += dataSize;
            }
            if (blocked != null) size += CodedOutputByteBufferNano.computeBoolSize(7, blocked);
            if (spamCrankRemaining != null) size += CodedOutputByteBufferNano.computeUInt32Size(8,
                    spamCrankRemaining);
            if (fedbeaconed != null && fedbeaconed.length > 0) {
                for (int i = 0; i < fedbeaconed.length; i++) {
                    FEDBeaconed element = fedbeaconed[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(9, element);
                    }
                }
            }
            if (blacklist != null && blacklist.length > 0) {
                for (int i = 0; i < blacklist.length; i++) {
                    BlacklistEntry element = blacklist[i];
                    if (element != null) {
                        // Each non-null blacklist entry adds its tag, length prefix and body,
                        // matching the writes in writeTo.
                        size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                    }
                }
            }
            if (inTestWithPad != null) size += CodedOutputByteBufferNano.computeFixed64Size(11,
                    inTestWithPad);
            return size;
        }

        @Override
        public BluetoothDebugReply mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Parses until readTag returns 0 or storeUnknownField returns false. Repeated fields
            // are appended to any values already present, so merging twice concatenates the lists,
            // while scalars are overwritten.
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
                    // 10 is field 1 with wire type 2: one length-prefixed IAPEntry.
                    case 10: {
                        // Counts how many tag-10 fields follow in an unbroken run, starting with
                        // the one just read, and then rewinds the input, so the whole run fits
                        // into one array allocation.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 10);
                        // Existing entries are kept and the new ones are appended after them.
                        int i = entries == null ? 0 : entries.length;
                        IAPEntry[] newArray = new IAPEntry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(entries, 0, newArray, 0, i);
                        }
                        // All but the last element are followed by a readTag that consumes the
                        // next tag-10 tag in the run. For example, with 2 existing entries and a
                        // run of 3, the array grows to 5, slots 2 and 3 are read in the loop and
                        // slot 4 below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new IAPEntry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read without consuming a tag, so the outer loop's
                        // readTag picks up whatever field comes next.
                        newArray[i] = new IAPEntry();
                        input.readMessage(newArray[i]);
                        entries = newArray;
                        break;
                    }
                    case 16: {
                        spamCrankRunning = input.readBool();
                        break;
                    }
                    case 24: {
                        spamCrankTimeout = input.readUInt32();
                        break;
                    }
                    case 32: {
                        beavers = input.readUInt32();
                        break;
                    }
                    // 41 is field 5 with wire type 1: one unpacked fixed64 value, usually one of a
                    // run of same-tag values.
                    case 41: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 41);
                        int i = loadedDevices == null ? 0 : loadedDevices.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(loadedDevices, 0,
                                    newArray, 0, i);
                        }
                        // Same pattern as the entries case: each value except the last is followed
                        // by reading the next tag in the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readFixed64();
                            input.readTag();
                        }
                        newArray[i] = input.readFixed64();
                        loadedDevices = newArray;
                        break;
                    }
                    // 42 is field 5 with wire type 2: all values in one length-prefixed block
                    // without per-value tags.
                    case 42: { // packed
                        int length = input.readRawVarint32();
                        // Limits reads to the block's bytes, so the loop below cannot read past
                        // it; the returned old limit is restored afterwards.
                        int limit = input.pushLimit(length);
                        // Each fixed64 takes 8 bytes, so for example a 24-byte block holds 3
                        // values.
                        int arrayLength = length / 8;
                        int i = loadedDevices == null ? 0 : loadedDevices.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(loadedDevices, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readFixed64();
                        }
                        loadedDevices = newArray;
                        // Restores the outer limit, so parsing resumes with the fields after the
                        // block.
                        input.popLimit(limit);
                        break;
                    }
                    // 49 is field 6 in the unpacked fixed64 form, parsed exactly like tag 41.
                    case 49: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 49);
                        int i = spamCandidates == null ? 0 : spamCandidates.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(spamCandidates, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readFixed64();
                            input.readTag();
                        }
                        newArray[i] = input.readFixed64();
                        spamCandidates = newArray;
                        break;
                    }
                    // 50 is field 6 in the packed form, parsed exactly like tag 42.
                    case 50: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = length / 8;
                        int i = spamCandidates == null ? 0 : spamCandidates.length;
                        long[] newArray;
                        newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(spamCandidates, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readFixed64();
                        }
                        spamCandidates = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // 56 and 64 are fields 7 and 8 as varints.
                    case 56: {
                        blocked = input.readBool();
                        break;
                    }
                    case 64: {
                        spamCrankRemaining = input.readUInt32();
                        break;
                    }
                    // 74 is field 9: a run of length-prefixed FEDBeaconed messages, appended as in
                    // the entries case.
                    case 74: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int i = fedbeaconed == null ? 0 : fedbeaconed.length;
                        FEDBeaconed[] newArray = new FEDBeaconed[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(fedbeaconed, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FEDBeaconed();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FEDBeaconed();
                        input.readMessage(newArray[i]);
                        fedbeaconed = newArray;
                        break;
                    }
                    // 82 is field 10: a run of length-prefixed BlacklistEntry messages, appended
                    // the same way.
                    case 82: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = blacklist == null ? 0 : blacklist.length;
                        BlacklistEntry[] newArray = new BlacklistEntry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(blacklist, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new BlacklistEntry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new BlacklistEntry();
                        input.readMessage(newArray[i]);
                        blacklist = newArray;
                        break;
                    }
                    // 89 is field 11 with wire type 1, one fixed64 value.
                    case 89: {
                        inTestWithPad = input.readFixed64();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete reply from a byte array and reports malformed data as
         * InvalidProtocolBufferNanoException.
         */
        public static BluetoothDebugReply parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BluetoothDebugReply(), data);
        }

        /**
         * Parses a reply from a coded input stream until it ends or reaches an end-group tag.
         */
        public static BluetoothDebugReply parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new BluetoothDebugReply().mergeFrom(input);
        }
    }
}
