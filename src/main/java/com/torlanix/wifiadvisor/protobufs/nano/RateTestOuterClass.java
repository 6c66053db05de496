/*
 * Defines protobuf nano message classes for a rate-test request and its reply, each of which
 * converts between public Java fields and the protobuf wire format. StartRateTest holds a channel
 * list, scalar settings and nested rate messages (LegacyABGRate, NRate, ACRate), and
 * StartRateTestReply holds a response code, a string and a nested RateTestPower. Every class has
 * the same cycle: clear() empties the fields and marks the size as uncomputed,
 * computeSerializedSize() adds up the bytes that writeTo will emit, writeTo() writes known fields
 * in field-number order and then retained unknown fields, and mergeFrom() reads tags until the
 * input ends. Nested messages are written and read through the outer message's output and input
 * buffers, so their sizes must match what their writeTo emits.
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
 * Used only as a namespace for the nested message classes; it declares no methods of its own.
 */
public interface RateTestOuterClass {

    public static final class StartRateTest extends
            ExtendableMessageNano<StartRateTest> {

        /**
         * Volatile so that a thread skipping the lock in emptyArray() still sees a fully built
         * array once another thread has published it.
         */
        private static volatile StartRateTest[] _emptyArray;

        /**
         * Returns one shared zero-length array. It uses double-checked locking on
         * InternalNano.LAZY_INIT_LOCK, so the array is created at most once even under concurrent
         * first calls.
         */
        public static StartRateTest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // The second check inside the lock stops a thread that waited on the lock from
                    // replacing the array another thread has just stored.
                    if (_emptyArray == null) {
                        _emptyArray = new StartRateTest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Never null after clear(), because it is reset to the shared empty int array. mergeFrom
         * appends to it and never replaces it, so parsing twice into one instance concatenates
         * both channel lists.
         */
        public int[] channels;
        /**
         * When parsed, this only takes the values 0 to 3. A caller may still set any int, and
         * writeTo sends it unchanged.
         */
        public Integer band;
        public LegacyABGRate legacyRate;
        public NRate nrate;
        public ACRate acrate;
        /**
         * Read and written as an unsigned 32-bit varint but held in a signed Integer, so wire
         * values above 2147483647 show up here as negative numbers.
         */
        public Integer ipg;
        public Integer overridePowerQdBm;

        public StartRateTest() {
            // Clearing in the constructor starts every optional field as absent (null) and the
            // size cache as uncomputed.
            clear();
        }

        public StartRateTest clear() {
            channels = WireFormatNano.EMPTY_INT_ARRAY;
            band = null;
            legacyRate = null;
            nrate = null;
            acrate = null;
            ipg = null;
            overridePowerQdBm = null;
            // Drops unknown fields kept from an earlier parse, so they are not written out again.
            unknownFieldData = null;
            // -1 marks the serialized size as not yet computed, so the next size request calls
            // computeSerializedSize() again.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes each channel as its own field-1 varint (unpacked). mergeFrom accepts this
            // form and the packed form.
            if (channels != null && channels.length > 0) {
                for (int i = 0; i < channels.length; i++) {
                    output.writeUInt32(1, channels[i]);
                }
            }
            // Optional scalars and messages are written only when non-null, so null means the
            // field is absent on the wire.
            if (band != null) {
                output.writeInt32(2, band);
            }
            if (legacyRate != null) {
                output.writeMessage(3, legacyRate);
            }
            if (nrate != null) {
                output.writeMessage(4, nrate);
            }
            if (acrate != null) {
                output.writeMessage(5, acrate);
            }
            if (ipg != null) {
                output.writeUInt32(6, ipg);
            }
            if (overridePowerQdBm !=null){
                output.writeUInt32(7,overridePowerQdBm);
            }

            // Appends unknown fields that mergeFrom kept, after all known fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the size of the retained unknown fields, which super.writeTo also emits.
            int size = super.computeSerializedSize();
            if (channels != null && channels.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < channels.length; i++) {
                    int element = channels[i];
                    dataSize += CodedOutputByteBufferNano
                            .computeUInt32SizeNoTag(element);
                }
                size += dataSize;
                // The tag for field 1 as a varint is 8, which fits in one byte, so each element
                // adds exactly one tag byte. For example, channels {1, 149} give dataSize 1 + 2 =
                // 3 (149 needs two varint bytes), plus 2 tag bytes, for 5 in total.
                size += 1 * channels.length;
            }
            if (band != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, band);
            }
            if (legacyRate != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3,
                        legacyRate);
            }
            if (nrate != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4,
                        nrate);
            }
            if (acrate != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5,
                        acrate);
            }
            if (ipg != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6,
                        ipg);
            }
            if (overridePowerQdBm !=null){
                size += CodedOutputByteBufferNano.computeUInt32Size(7, overridePowerQdBm);
            }

            return size;
        }

        @Override
        public StartRateTest mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Each tag is the field number shifted left by three, ORed with the wire type. For
            // example, 26 = 3 << 3 | 2 is field 3, length-delimited. The loop runs until tag 0
            // (end of input) or until an unknown tag is refused.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // storeUnknownField keeps an unrecognized field so that writeTo can emit
                        // it again. A false result (an end-group tag) ends this message.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 8);
                        // Keeps any channels already present so that the new values are appended
                        // after them.
                        int i = channels == null ? 0 : channels.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(channels, 0, newArray, 0, i);
                        }
                        // Reads each value and then consumes the repeated tag that follows it. For
                        // example, with one existing channel and three incoming entries, newArray
                        // has length 4: index 0 is copied, indexes 1 and 2 are read with a tag
                        // read after each, and index 3 is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readUInt32();
                        channels = newArray;
                        break;
                    }
                    case 10: {
                        // Tag 10 is field 1 in packed form: a byte length followed by varints with
                        // no tags between them.
                        int length = input.readRawVarint32();
                        // Keeps reads inside the packed block. The previous limit is saved so that
                        // popLimit can restore it.
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // First pass: counts the varints in the block so the array can be sized.
                        // For example, a 3-byte block holding 1 and 149 gives arrayLength 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength++;
                        }
                        // Rewinds to the start of the block so that the second pass reads the same
                        // varints into the array.
                        input.rewindToPosition(startPos);
                        int i = channels == null ? 0 : channels.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(channels, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readUInt32();
                        }
                        channels = newArray;
                        // Restores the outer limit only after the block has been fully read.
                        // Popping it earlier would let later reads run past the enclosing message.
                        input.popLimit(limit);
                        break;
                    }
                    case 16: {
                        int value = input.readInt32();
                        // Values outside 0 to 3 are read and discarded. They are not stored as
                        // unknown fields, and band keeps its earlier value.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                band = value;
                                break;
                        }
                        break;
                    }
                    case 26: {
                        // Reuses an existing nested message so that readMessage merges into it
                        // rather than replacing it. The same applies to nrate and acrate.
                        if (legacyRate == null) {
                            legacyRate = new LegacyABGRate();
                        }
                        input.readMessage(legacyRate);
                        break;
                    }

                    case 34: {
                        if (nrate == null) {
                            nrate = new NRate();
                        }
                        input.readMessage(nrate);
                        break;
                    }
                    case 42: {
                        if (acrate == null) {
                            acrate = new ACRate();
                        }
                        input.readMessage(acrate);
                        break;
                    }
                    case 48: {
                        ipg = input.readUInt32();
                        break;
                    }
                    case 56: {
                        overridePowerQdBm = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public static StartRateTest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a fresh instance. Malformed bytes surface as
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new StartRateTest(), data);
        }

        public static StartRateTest parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads until the input ends, so the buffer must hold only this message.
            return new StartRateTest().mergeFrom(input);
        }

        /**
         * Holds three fields that writeTo emits on every call, with no presence check.
         */
        public static final class NRate extends
                ExtendableMessageNano<NRate> {

            /**
             * Same lazily created shared empty array as the outer class, guarded by the same
             * shared lock.
             */
            private static volatile NRate[] _emptyArray;

            public static NRate[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NRate[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * When parsed, this only takes the values 0 to 4. Other values are dropped, and the
             * previous value is kept.
             */
            public Integer bandwidth;
            public Integer mcs;
            public Boolean sgi;

            public NRate() {
                // Starts every field as null and the size as uncomputed.
                clear();
            }

            public NRate clear() {
                bandwidth = null;
                mcs = null;
                sgi = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Unboxes all three fields without a null check, so each must be set before
                // writeTo or a size computation is called.
                output.writeInt32(1, bandwidth);
                output.writeUInt32(2, mcs);
                output.writeBool(3, sgi);

                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Adds sizes for all three fields on every call, matching writeTo, which writes
                // each of them unconditionally.
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        bandwidth);
                size += CodedOutputByteBufferNano.computeUInt32Size(2, mcs);
                size += CodedOutputByteBufferNano.computeBoolSize(3, sgi);

                return size;
            }

            @Override
            public NRate mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints (field number times 8).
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
                            int value = input.readInt32();
                            // Only values 0 to 4 are kept. Anything else is consumed from the
                            // input and ignored.
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    bandwidth = value;
                                    break;
                            }
                            break;
                        }
                        case 16: {
                            mcs = input.readUInt32();
                            break;
                        }
                        case 24: {
                            sgi = input.readBool();
                            break;
                        }
                    }
                }
            }

            public static NRate parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                // Parses a whole byte array into a new NRate.
                return MessageNano.mergeFrom(new NRate(),
                        data);
            }

            public static NRate parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new NRate().mergeFrom(input);
            }
        }

        /**
         * Has the same layout as NRate, plus txss as field 3, and moves sgi to field 4.
         */
        public static final class ACRate extends
                ExtendableMessageNano<ACRate> {

            private static volatile ACRate[] _emptyArray;

            public static ACRate[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ACRate[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Integer bandwidth;
            public Integer mcs;
            /**
             * Written as unsigned field 3, and read back from tag 24.
             */
            public Integer txss;
            public Boolean sgi;

            public ACRate() {
                clear();
            }

            public ACRate clear() {
                bandwidth = null;
                mcs = null;
                txss = null;
                sgi = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Like NRate, unboxes every field, so all four must be non-null before
                // serializing.
                output.writeInt32(1, bandwidth);
                output.writeUInt32(2, mcs);
                output.writeUInt32(3, txss);
                output.writeBool(4, sgi);

                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Must count exactly the four fields that writeTo emits, or the stored size will
                // not match the written bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        bandwidth);
                size += CodedOutputByteBufferNano.computeUInt32Size(2, mcs);
                size += CodedOutputByteBufferNano.computeUInt32Size(3, txss);
                size += CodedOutputByteBufferNano.computeBoolSize(4, sgi);

                return size;
            }

            @Override
            public ACRate mergeFrom(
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
                            int value = input.readInt32();
                            // Accepts the same range, 0 to 4, as NRate's bandwidth. Other values
                            // leave bandwidth unchanged.
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    bandwidth = value;
                                    break;
                            }
                            break;
                        }
                        case 16: {
                            mcs = input.readUInt32();
                            break;
                        }
                        case 24: {
                            txss = input.readUInt32();
                            break;
                        }
                        // Tag 32 is field 4 as a varint, which is where ACRate keeps sgi.
                        case 32: {
                            sgi = input.readBool();
                            break;
                        }
                    }
                }
            }

            public static ACRate parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ACRate(),
                        data);
            }

            public static ACRate parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // Reads fields until the input ends.
                return new ACRate()
                        .mergeFrom(input);
            }
        }

        /**
         * abgrate is always written, while txss is written only when set.
         */
        public static final class LegacyABGRate extends
                ExtendableMessageNano<LegacyABGRate> {

            private static volatile LegacyABGRate[] _emptyArray;

            public static LegacyABGRate[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new LegacyABGRate[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * When parsed, this only takes the constants declared below, which are 0 to 12
             * inclusive.
             */
            public Integer abgrate;
            public Integer txss;

            public LegacyABGRate() {
                clear();
            }

            public LegacyABGRate clear() {
                abgrate = null;
                txss = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Unboxed without a check, so abgrate must be set before serializing. txss below
                // may be left null.
                output.writeInt32(1, abgrate);
                if (txss != null) {
                    output.writeUInt32(2, txss);
                }

                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        abgrate);
                // Mirrors the presence check in writeTo, so a null txss adds no bytes.
                if (txss != null) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(2, txss);
                }

                return size;
            }

            @Override
            public LegacyABGRate mergeFrom(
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
                            int value = input.readInt32();
                            // The case labels cover every constant from B_RATE_1 to RATE_MAX,
                            // which is 0 to 12. Other values are discarded without being recorded.
                            switch (value) {
                                case B_RATE_1:
                                case B_RATE_2:
                                case B_RATE_5_5:
                                case B_RATE_11:
                                case AG_RATE_6:
                                case AG_RATE_9:
                                case AG_RATE_12:
                                case AG_RATE_18:
                                case AG_RATE_24:
                                case AG_RATE_36:
                                case AG_RATE_48:
                                case AG_RATE_54:
                                case RATE_MAX:
                                    abgrate = value;
                                    break;
                            }
                            break;
                        }
                        case 16: {
                            txss = input.readUInt32();
                            break;
                        }
                    }
                }
            }

            public static LegacyABGRate parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                // Parses a whole byte array into a new LegacyABGRate.
                return MessageNano.mergeFrom(new LegacyABGRate(),
                        data);
            }

            public static LegacyABGRate parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new LegacyABGRate()
                        .mergeFrom(input);
            }

            /**
             * These consecutive values are what mergeFrom accepts for abgrate. A new constant must
             * also be added to that switch, or it will be dropped on parse.
             */
            public static final int B_RATE_1 = 0;
            public static final int B_RATE_2 = 1;
            public static final int B_RATE_5_5 = 2;
            public static final int B_RATE_11 = 3;
            public static final int AG_RATE_6 = 4;
            public static final int AG_RATE_9 = 5;
            public static final int AG_RATE_12 = 6;
            public static final int AG_RATE_18 = 7;
            public static final int AG_RATE_24 = 8;
            public static final int AG_RATE_36 = 9;
            public static final int AG_RATE_48 = 10;
            public static final int AG_RATE_54 = 11;
            public static final int RATE_MAX = 12;
        }
    }

    /**
     * All three fields are optional and are written only when non-null.
     */
    public static final class StartRateTestReply extends
            ExtendableMessageNano<StartRateTestReply> {

        /**
         * Lazily created shared empty array, guarded by InternalNano.LAZY_INIT_LOCK.
         */
        private static volatile StartRateTestReply[] _emptyArray;

        public static StartRateTestReply[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartRateTestReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * When parsed, this only takes SUCCESS, INVALID_PARAMS or OTHER (0 to 2). Other values are
         * ignored.
         */
        public Integer resp;
        public String internalCommandsRun;
        /**
         * Nested message written as field 3. mergeFrom merges into an existing instance.
         */
        public RateTestPower power;

        public StartRateTestReply() {
            clear();
        }

        public StartRateTestReply clear() {
            resp = null;
            internalCommandsRun = null;
            power = null;
            unknownFieldData = null;
            // Forces the next size request to recompute after the fields have been reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each field is skipped when null, so clear() followed by writeTo emits only the
            // unknown fields.
            if (resp != null) {
                output.writeInt32(1, resp);
            }
            if (internalCommandsRun != null) {
                output.writeString(2, internalCommandsRun);
            }
            if (power != null) {
                output.writeMessage(3, power);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (resp != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, resp);
            }
            if (internalCommandsRun != null) {
                // computeStringSize counts the UTF-8 byte length plus its length prefix and tag,
                // matching writeString.
                size += CodedOutputByteBufferNano.computeStringSize(2, internalCommandsRun);
            }
            if (power != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, power);
            }

            return size;
        }

        @Override
        public StartRateTestReply mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 8, 18 and 26 are field 1 as a varint, field 2 as a length-delimited string
                // and field 3 as a length-delimited message.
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
                        int value = input.readInt32();
                        // An unlisted code is consumed and dropped, so resp stays null if it was
                        // not set earlier.
                        switch (value) {
                            case SUCCESS:
                            case INVALID_PARAMS:
                            case OTHER:
                                resp = value;
                                break;
                        }
                        break;
                    }
                    case 18: {
                        internalCommandsRun = input.readString();
                        break;
                    }
                    case 26: {
                        // Creating power only when absent lets repeated field-3 entries merge into
                        // one message.
                        if (power == null) {
                            power = new RateTestPower();
                        }
                        input.readMessage(power);
                        break;
                    }
                }
            }
        }

        public static StartRateTestReply parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a whole byte array into a new StartRateTestReply.
            return MessageNano.mergeFrom(new StartRateTestReply(), data);
        }

        public static StartRateTestReply parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads until the input ends.
            return new StartRateTestReply().mergeFrom(input);
        }

        public static final int SUCCESS = 0;
        public static final int INVALID_PARAMS = 1;
        public static final int OTHER = 2;
    }

    /**
     * Holds three optional strings, stored under field numbers 3, 4 and 5. No fields 1 or 2 are
     * declared.
     */
    public static final class RateTestPower extends ExtendableMessageNano<RateTestPower> {
        public RateTestPower() {
            // Resets all three strings to null and marks the size as uncomputed.
            clear();
        }

        public RateTestPower clear() {
            a1Power = null;
            a2Power = null;
            a3Power = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Strings are written only when non-null, in field order 3, 4, 5.
            if(a1Power != null) {
                output.writeString(3, a1Power);
            }
            if(a2Power != null) {
                output.writeString(4, a2Power);
            }
            if(a3Power != null) {
                output.writeString(5, a3Power);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Begins with the size of the unknown fields and adds only the strings that writeTo
            // will emit.
            int size = super.computeSerializedSize();
            if(a1Power != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.a1Power);
            }
            if(a2Power != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.a2Power);
            }
            if(a3Power != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.a3Power);
            }
            return size;
        }

        @Override
        public RateTestPower mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                // Tags 26, 34 and 42 are fields 3, 4 and 5 with wire type 2 (length-delimited).
                switch(tag) {
                    case 0:
                        return this;
                    default:
                        // Unknown fields, including fields 1 and 2 if they are sent, are kept here
                        // and written out again after the known ones.
                        if(!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 26:
                        this.a1Power = input.readString();
                        break;
                    case 34:
                        this.a2Power = input.readString();
                        break;
                    // The last case has no break, but it ends the switch, so control returns to
                    // the loop as with the other cases.
                    case 42:
                        this.a3Power = input.readString();
                }
            }
        }

        public static RateTestPower parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses a whole byte array into a new RateTestPower.
            return MessageNano.mergeFrom(new RateTestPower(), data);
        }

        public static RateTestPower parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads until the input ends.
            return (new RateTestPower()).mergeFrom(input);
        }

        /**
         * Declared after the methods but used in the same way as in the other classes: a volatile,
         * lazily created, shared empty array.
         */
        private static volatile RateTestPower[] _emptyArray;
        public String a1Power;
        public String a2Power;
        public String a3Power;

        /**
         * Returns the shared zero-length array, building it at most once under
         * InternalNano.LAZY_INIT_LOCK.
         */
        public static RateTestPower[] emptyArray() {
            if(_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if(_emptyArray == null) {
                        _emptyArray = new RateTestPower[0];
                    }
                }
            }
            return _emptyArray;
        }
    }
}
