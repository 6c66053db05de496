/*
 * Defines a nano-protobuf message tree for site-assessment status: SiteAssessmentState holds an
 * overall state code, a location number and repeated ProfileState and ThruAPState children, and
 * each ProfileState holds repeated PartialStatsUpdate entries. Every message follows one pattern:
 * clear() resets boxed fields to null, so an absent field stays distinct from zero. writeTo() and
 * computeSerializedSize() walk the same fields in the same order, and mergeFrom() decodes tags
 * until end of input, dropping enum-like values outside the accepted set. Children are parsed
 * inside the parent's mergeFrom through input.readMessage, so one CodedInputByteBufferNano carries
 * the whole tree.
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

/** Protobuf messages for SiteAssessment */
public interface SiteAssessmentStatusOuterClass {


    
    
    /**
     * Top-level status message; the int constants at the end of this class define the accepted
     * values both for its own state field and for ProfileState.state, which is why the nested
     * ProfileState parser can name them unqualified.
     */
    public static final class SiteAssessmentState extends
            ExtendableMessageNano<SiteAssessmentState> {

        /**
         * Volatile so that a thread seeing a non-null reference also sees the fully constructed
         * array.
         */
        private static volatile SiteAssessmentState[] _emptyArray;
        /**
         * Returns one shared zero-length array, created on the first call and reused on every
         * later call.
         */
        public static SiteAssessmentState[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Double-checked locking: the unsynchronized check above keeps the common path
                // lock-free, and the second check inside the shared library lock stops two racing
                // threads from each creating an array.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SiteAssessmentState[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 state = 1;
        public Integer state;

        // repeated ProfileState profileStates = 2;
        public ProfileState[] profileStates;

        // repeated ThruAPState thruAP = 3;
        public ThruAPState[] thruAP;

        // optional uint32 location_number = 4;
        public Integer locationNumber;

        /**
         * Construction goes through clear(), so a new message starts with every optional field
         * null, repeated fields as shared empty arrays and no cached size.
         */
        public SiteAssessmentState() {
            clear();
        }

        /**
         * Resets the message in place and returns it for chaining; setting cachedSize to -1 marks
         * the size as not yet computed, so a size cached before the reset is not reused.
         */
        public SiteAssessmentState clear() {
            state = null;
            // Repeated fields start as the shared empty arrays rather than null, so mergeFrom sees
            // length 0 and appends without copying; writeTo still checks for null because the
            // public fields can be assigned null by callers.
            profileStates = ProfileState.emptyArray();
            thruAP = ThruAPState.emptyArray();
            locationNumber = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order, skipping null optionals; each
         * profileStates element becomes its own tag-2 length-delimited record and each thruAP
         * element a tag-3 record, so a list of three profiles produces three separate records.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.state != null) {
                output.writeInt32(1, this.state);
            }
            if (this.profileStates != null && this.profileStates.length > 0) {
                for (int i = 0; i < this.profileStates.length; i++) {
                    ProfileState element = this.profileStates[i];
                    // Null slots inside the array are skipped rather than written, and
                    // computeSerializedSize skips them the same way so the two stay in agreement.
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.thruAP != null && this.thruAP.length > 0) {
                for (int i = 0; i < this.thruAP.length; i++) {
                    ThruAPState element = this.thruAP[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.locationNumber != null) {
                output.writeUInt32(4, this.locationNumber);
            }
            // The base class appends any unknown fields kept by mergeFrom and any extensions, so
            // data this class does not decode survives a parse-and-rewrite.
            super.writeTo(output);
        }

        /**
         * Must count exactly the fields writeTo emits, with the same null and empty checks; a
         * mismatch would make the size the library caches and uses when serializing disagree with
         * the bytes actually written.
         */
        @Override
        protected int computeSerializedSize() {
            // Starts from the base-class size of unknown fields and extensions, matching the
            // super.writeTo call that ends writeTo.
            int size = super.computeSerializedSize();
            if (this.state != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.state);
            }
            if (this.profileStates != null && this.profileStates.length > 0) {
                for (int i = 0; i < this.profileStates.length; i++) {
                    ProfileState element = this.profileStates[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (this.thruAP != null && this.thruAP.length > 0) {
                for (int i = 0; i < this.thruAP.length; i++) {
                    ThruAPState element = this.thruAP[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            if (this.locationNumber != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(4, this.locationNumber);
            }
            return size;
        }

        /**
         * Reads tags until input ends, appending to repeated fields and overwriting singular ones,
         * so merging into a non-empty message keeps its existing profile and thruAP entries. The
         * default branch sits before the numbered cases, but Java still matches the specific tags
         * first; switch order does not affect which case runs.
         */
        @Override
        public SiteAssessmentState mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is (field number << 3) | wire type: 8 is field 1 as a varint, 18 and 26
                // are fields 2 and 3 length-delimited, and 32 is field 4 as a varint.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 once the input, or the current nested message's length
                    // limit, is exhausted, which is the normal exit.
                    case 0:
                        return this;
                    default: {
                        // Unrecognised tags are kept as unknown field data; storeUnknownField
                        // returns false for an end-group tag, which also ends this message.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Only the seven SA_STATE_* values are stored; any other number, such as 7 or
                    // -1, is read and discarded, leaving state at whatever it held before rather
                    // than null.
                    case 8: {
                      int value = input.readInt32();
                      switch (value) {
                        case SA_STATE_IDLE:
                        case SA_STATE_CONFIGURING:
                        case SA_STATE_COMMUNICATING:
                        case SA_STATE_RUNNING:
                        case SA_STATE_DONE:
                        case SA_STATE_FAILED:
                        case SA_STATE_CONFIG_CHANGED:
                          this.state = value;
                          break;
                      }
                      break;
                    }
                    case 18: {
                        // Counts how many consecutive records carry tag 18, starting with the one
                        // just read, and rewinds the input so those records can be read below;
                        // three profile records back to back give arrayLength 3.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.profileStates == null ? 0
                                : this.profileStates.length;
                        // The new array holds existing entries plus the run just counted: with 2
                        // profiles already present and arrayLength 3, it has 5 slots, slots 0-1
                        // are copied and slots 2-4 are parsed.
                        ProfileState[] newArray = new ProfileState[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.profileStates, 0, newArray, 0,
                                    i);
                        }
                        // Each element but the last is followed by readTag to consume the next tag
                        // 18, which getRepeatedFieldArrayLength has already confirmed is there.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ProfileState();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ProfileState();
                        // Skipping readTag after the last element lets the readTag at the top of
                        // the loop pick up whatever tag comes next.
                        input.readMessage(newArray[i]);
                        this.profileStates = newArray;
                        break;
                    }
                    // Same count, copy and append scheme as tag 18, applied to thruAP records with
                    // tag 26.
                    case 26: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = this.thruAP == null ? 0 : this.thruAP.length;
                        ThruAPState[] newArray = new ThruAPState[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.thruAP, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ThruAPState();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ThruAPState();
                        input.readMessage(newArray[i]);
                        this.thruAP = newArray;
                        break;
                    }
                    case 32: {
                        // uint32 is held in a Java Integer, so a wire value above 2147483647 shows
                        // up here as a negative number; writeUInt32 writes the same bits back.
                        this.locationNumber = input.readUInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh message; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static SiteAssessmentState parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SiteAssessmentState(), data);
        }

        /**
         * Parses from an existing stream into a fresh message, consuming until the stream's end or
         * its current limit.
         */
        public static SiteAssessmentState parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SiteAssessmentState().mergeFrom(input);
        }

        
        
        /**
         * Per-profile status carrying a state, a uuid, an execution status and a run of partial
         * updates; parsed instances come from the parent's tag-18 records.
         */
        public static final class ProfileState extends
                ExtendableMessageNano<ProfileState> {

            private static volatile ProfileState[] _emptyArray;
            /**
             * Shared zero-length array, lazily built with the same double-checked locking as the
             * parent's; SiteAssessmentState.clear() uses it to fill profileStates.
             */
            public static ProfileState[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ProfileState[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // optional int32 state = 1;
            public Integer state;

            // optional uint64 uuid = 2;
            public Long uuid;

            // optional int32 exec_status = 3;
            public Integer execStatus;

            // repeated PartialStatsUpdate partial = 4;
            public PartialStatsUpdate[] partial;

            public ProfileState() {
                clear();
            }

            /**
             * Resets every field, giving partial the shared empty array, and invalidates the
             * cached size.
             */
            public ProfileState clear() {
                state = null;
                uuid = null;
                execStatus = null;
                partial = PartialStatsUpdate.emptyArray();
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.state != null) {
                    output.writeInt32(1, this.state);
                }
                // uuid is written as an unsigned 64-bit varint from a Long, so a negative Long
                // encodes as a large unsigned number taking ten bytes.
                if (this.uuid != null) {
                    output.writeUInt64(2, this.uuid);
                }
                if (this.execStatus != null) {
                    output.writeInt32(3, this.execStatus);
                }
                if (this.partial != null && this.partial.length > 0) {
                    for (int i = 0; i < this.partial.length; i++) {
                        PartialStatsUpdate element = this.partial[i];
                        if (element != null) {
                            output.writeMessage(4, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.state != null) {
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.state);
                }
                if (this.uuid != null) {
                    size += CodedOutputByteBufferNano
                            .computeUInt64Size(2, this.uuid);
                }
                if (this.execStatus != null) {
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(3, this.execStatus);
                }
                if (this.partial != null && this.partial.length > 0) {
                    for (int i = 0; i < this.partial.length; i++) {
                        PartialStatsUpdate element = this.partial[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                    .computeMessageSize(4, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Same loop as the parent: tag 8 is state, 16 is uuid and 24 is execStatus, each a
             * varint, and 34 is field 4 length-delimited for repeated partial entries.
             */
            @Override
            public ProfileState mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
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
                          // Accepts only the four SA_PROFILE_STATE_* values declared on the
                          // enclosing class; other numbers are dropped.
                          int value = input.readInt32();
                          switch (value) {
                            case SA_PROFILE_STATE_IDLE:
                            case SA_PROFILE_STATE_RUNNING:
                            case SA_PROFILE_STATE_DONE:
                            case SA_PROFILE_STATE_FAILED:
                              this.state = value;
                              break;
                          }
                          break;
                        }
                        case 16: {
                            this.uuid = input.readUInt64();
                            break;
                        }
                        case 24: {
                          int value = input.readInt32();
                          // execStatus is kept only for 0, 1, 2 and 1024 through 1031 except 1026;
                          // a value such as 1026 or 3 is consumed and discarded, leaving the prior
                          // value.
                          switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 1024:
                            case 1025:
                            case 1027:
                            case 1028:
                            case 1029:
                            case 1030:
                            case 1031:
                              this.execStatus = value;
                              break;
                          }
                          break;
                        }
                        case 34: {
                            // Appends a run of consecutive tag-34 partial records using the same
                            // count, copy and read-then-readTag scheme as profileStates.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 34);
                            int i = this.partial == null ? 0
                                    : this.partial.length;
                            PartialStatsUpdate[] newArray = new PartialStatsUpdate[i
                                    + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.partial, 0, newArray, 0,
                                        i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new PartialStatsUpdate();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new PartialStatsUpdate();
                            input.readMessage(newArray[i]);
                            this.partial = newArray;
                            break;
                        }
                    }
                }
            }

            public static ProfileState parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ProfileState(), data);
            }

            public static ProfileState parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new ProfileState().mergeFrom(input);
            }

            
            
            /**
             * A single partial statistics record holding a bitrate and a direction code, with no
             * repeated fields; ProfileState.mergeFrom creates one for each tag-34 record it reads.
             */
            public static final class PartialStatsUpdate extends
                    ExtendableMessageNano<PartialStatsUpdate> {

                private static volatile PartialStatsUpdate[] _emptyArray;
                public static PartialStatsUpdate[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new PartialStatsUpdate[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                // optional uint32 bitrate = 1;
                public Integer bitrate;

                // optional int32 direction = 2;
                public Integer direction;

                public PartialStatsUpdate() {
                    clear();
                }

                public PartialStatsUpdate clear() {
                    bitrate = null;
                    direction = null;
                    unknownFieldData = null;
                    cachedSize = -1;
                    return this;
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
                    // bitrate is an unsigned 32-bit field held in an Integer, so values above
                    // 2147483647 appear negative in Java yet round-trip unchanged.
                    if (this.bitrate != null) {
                        output.writeUInt32(1, this.bitrate);
                    }
                    if (this.direction != null) {
                        // direction is written as signed int32; the parser only yields 0-4, but a
                        // caller can set any value, and a negative one would take ten varint
                        // bytes.
                        output.writeInt32(2, this.direction);
                    }
                    super.writeTo(output);
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (this.bitrate != null) {
                        size += CodedOutputByteBufferNano
                                .computeUInt32Size(1, this.bitrate);
                    }
                    if (this.direction != null) {
                        size += CodedOutputByteBufferNano
                                .computeInt32Size(2, this.direction);
                    }
                    return size;
                }

                @Override
                public PartialStatsUpdate mergeFrom(
                        CodedInputByteBufferNano input)
                        throws IOException {
                    // Tag 8 is bitrate and tag 16 is direction, both varints; other tags go to
                    // unknown field storage.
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
                                this.bitrate = input.readUInt32();
                                break;
                            }
                            case 16: {
                              // direction is stored only for 0 through 4; other values are read
                              // and dropped.
                              int value = input.readInt32();
                              switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                  this.direction = value;
                                  break;
                              }
                              break;
                            }
                        }
                    }
                }

                public static PartialStatsUpdate parseFrom(byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new PartialStatsUpdate(),
                            data);
                }

                public static PartialStatsUpdate parseFrom(
                        CodedInputByteBufferNano input) throws IOException {
                    return new PartialStatsUpdate().mergeFrom(input);
                }
            }

        }

        
        
        /**
         * Holds a band number and a status code; parsed instances come from the parent's tag-26
         * records, and the accepted status values are the constants at the end of this class.
         */
        public static final class ThruAPState extends
                ExtendableMessageNano<ThruAPState> {

            private static volatile ThruAPState[] _emptyArray;
            public static ThruAPState[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ThruAPState[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // optional int32 band = 1;
            public Integer band;

            // optional int32 status = 2;
            public Integer status;

            public ThruAPState() {
                clear();
            }

            public ThruAPState clear() {
                band = null;
                status = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.band != null) {
                    output.writeInt32(1, this.band);
                }
                if (this.status != null) {
                    output.writeInt32(2, this.status);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.band != null) {
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.band);
                }
                if (this.status != null) {
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(2, this.status);
                }
                return size;
            }

            @Override
            public ThruAPState mergeFrom(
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
                          // band is kept only for 0 through 3; other values leave the field as it
                          // was.
                          int value = input.readInt32();
                          switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                              this.band = value;
                              break;
                          }
                          break;
                        }
                        case 16: {
                          // status accepts exactly the eleven constants declared below, which are
                          // not consecutive (0, 32, 64, ... 1028); a value between them, such as
                          // 16, is discarded.
                          int value = input.readInt32();
                          switch (value) {
                            case IDLE:
                            case AUTHENTICATING:
                            case ASSOCIATING:
                            case SEARCHING_FOR_ETH:
                            case FOUND_DEVICE:
                            case SUCCESS:
                            case FAILED_ASSOCIATING:
                            case FAILED_AUTHENTICATING:
                            case FAILED_SEARCHING:
                            case FAILED_COMMUNICATING:
                            case FAILED_OTHER:
                              this.status = value;
                              break;
                          }
                          break;
                        }
                    }
                }
            }

            public static ThruAPState parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ThruAPState(), data);
            }

            public static ThruAPState parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new ThruAPState().mergeFrom(input);
            }

            /**
             * Status codes for ThruAPState.status: non-failure states are 0 and powers of two from
             * 32 to 512, and failures run from 1024 to 1028; mergeFrom accepts exactly this set,
             * so adding a code needs a matching case there.
             */
            public static final int IDLE = 0;
            public static final int ASSOCIATING = 32;
            public static final int AUTHENTICATING = 64;
            public static final int SEARCHING_FOR_ETH = 128;
            public static final int FOUND_DEVICE = 256;
            public static final int SUCCESS = 512;
            public static final int FAILED_ASSOCIATING = 1024;
            public static final int FAILED_AUTHENTICATING = 1025;
            public static final int FAILED_SEARCHING = 1026;
            public static final int FAILED_COMMUNICATING = 1027;
            public static final int FAILED_OTHER = 1028;
        }

        /**
         * Accepted values for SiteAssessmentState.state; mergeFrom lists each one, so a new value
         * must be added both here and as a case there or it will be dropped on parse.
         */
        public static final int SA_STATE_IDLE = 0;
        public static final int SA_STATE_CONFIGURING = 1;
        public static final int SA_STATE_COMMUNICATING = 2;
        public static final int SA_STATE_RUNNING = 3;
        public static final int SA_STATE_DONE = 4;
        public static final int SA_STATE_FAILED = 5;
        public static final int SA_STATE_CONFIG_CHANGED = 6;
        /**
         * Accepted values for ProfileState.state, declared here and used unqualified by the nested
         * ProfileState parser.
         */
        public static final int SA_PROFILE_STATE_IDLE = 0;
        public static final int SA_PROFILE_STATE_RUNNING = 1;
        public static final int SA_PROFILE_STATE_DONE = 2;
        public static final int SA_PROFILE_STATE_FAILED = 3;
    }

}
