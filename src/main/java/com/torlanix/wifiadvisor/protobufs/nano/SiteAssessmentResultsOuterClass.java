/*
 * Defines protocol buffer message types for site assessment results and reads and writes them in
 * the binary wire format through the nano runtime. SiteAssessmentCloseout is the outermost
 * container: it holds repeated SiteAssessmentResults, each of which holds repeated
 * TestProfileResults, which in turn nest ProfileRecommendations, ProfileStatus, BakedResults and
 * repeated TrafficResults. All eight types follow the same cycle. clear() resets fields to absent,
 * computeSerializedSize() sums the encoded length and leaves nested sizes cached, writeTo() emits
 * the fields with those cached lengths, and mergeFrom() dispatches on each wire tag until it reads
 * tag 0 or an end-group tag. Many int fields are filtered while parsing, so a value outside the
 * accepted set is silently dropped. The int constants at the end list small codes whose ranges
 * line up with those filters.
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
 * Acts only as a namespace. Classes nested in an interface are implicitly public and static, and
 * its int fields are implicitly public static final constants, so callers reach everything as
 * SiteAssessmentResultsOuterClass.X.
 */
public interface SiteAssessmentResultsOuterClass {

    /**
     * Message with fields numbered 1 to 11. The boxed Integer, String, byte[] and message fields
     * use null to mean absent. The repeated fields default to shared empty arrays. Tags this class
     * does not know are kept by the ExtendableMessageNano base and written back after the known
     * fields, so data from a newer sender survives a parse-and-write round trip.
     */
    final class SiteAssessmentResults extends ExtendableMessageNano<SiteAssessmentResults> {

        /**
         * Declared volatile so that a thread which sees a non-null reference also sees the
         * finished array; the double-checked lock in emptyArray() relies on this.
         */
        private static volatile SiteAssessmentResults[] _emptyArray;
        /**
         * Returns one zero-length array shared by all callers. SiteAssessmentCloseout.clear() uses
         * it as the default for its repeated results field, so an empty field costs no allocation
         * per message. A zero-length array has no slots, so sharing it cannot carry data between
         * messages.
         */
        public static SiteAssessmentResults[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The runtime's shared lazy-init lock serializes creation. The second null check
                // inside it stops two threads that both saw null from each building and publishing
                // a different array.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SiteAssessmentResults[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, a string. When null, nothing is written; when parsed twice, the later
         * occurrence replaces the earlier one.
         */
        public String apLocationName;
        /**
         * Field 6, a string. Same null-means-absent rule as field 1, but written after field 5
         * because writeTo follows field numbers.
         */
        public String stationLocationName;
        /**
         * Field 5, written as a length-prefixed byte run. The public field holds the array
         * reference directly, so bytes changed in that array after assignment are what gets
         * written.
         */
        public byte[] uuid;
        /**
         * Field 7. mergeFrom keeps only 0, 1 or 2 and ignores any other parsed value. An int set
         * directly by code is written unchanged even if it lies outside that range.
         */
        public Integer profileStatus;
        /**
         * Field 9. mergeFrom keeps only 0 to 3; an out-of-range parsed value leaves the previous
         * value in place.
         */
        public Integer locationState;
        /**
         * Field 8, repeated. Parsing accepts both the one-tag-per-value form and the
         * length-prefixed packed form, and keeps only values 0 to 12. writeTo always emits the
         * one-tag-per-value form.
         */
        public int[] locationRecommendations;
        /**
         * Field 2, a nested message. mergeFrom creates it on first sight and merges later
         * occurrences into the same instance instead of replacing it.
         */
        public PassiveScanResultOuterClass.PassiveScanResult apsView;
        /**
         * Field 3, a nested message of the same type as field 2, created and merged the same way.
         */
        public PassiveScanResultOuterClass.PassiveScanResult stasView;
        /**
         * Field 4, repeated nested messages. Null entries are skipped by both writeTo and
         * computeSerializedSize, so the two stay in agreement.
         */
        public TestProfileResults[] results;
        /**
         * Field 10, a nested message merged in place when parsed.
         */
        public SiteAssessmentStatusOuterClass.SiteAssessmentState state;
        /**
         * Field 11, a nested ConfigChangedFailure merged in place when parsed.
         */
        public ConfigChangedFailure confFailure;

        /**
         * Calling clear() here gives a new instance exactly the same defaults as a cleared one,
         * including the shared empty arrays instead of nulls.
         */
        public SiteAssessmentResults() {
            clear();
        }

        /**
         * Resets every field to absent and returns this so calls can be chained. It also drops
         * unknown fields kept by storeUnknownField. It sets cachedSize to -1 so that the next size
         * query recomputes instead of reusing a length measured before the reset.
         */
        public SiteAssessmentResults clear() {
            apLocationName = null;
            stationLocationName = null;
            uuid = null;
            profileStatus = null;
            locationState = null;
            // The runtime's shared empty int array. writeTo and computeSerializedSize treat it the
            // same as null, because both test for length greater than zero.
            locationRecommendations = WireFormatNano.EMPTY_INT_ARRAY;
            apsView = null;
            stasView = null;
            // The repeated message field starts as the shared zero-length array from
            // TestProfileResults, not null. mergeFrom still copes with null because it checks for
            // null before copying.
            results = TestProfileResults.emptyArray();
            state = null;
            confFailure = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes present fields in field-number order 1 to 11, which differs from declaration
         * order. Each nested message is prefixed with its cached size; getCachedSize computes it
         * only while it is still -1. Changing a nested message after its size was cached and
         * before this call therefore leaves a length prefix that no longer matches the bytes that
         * follow.
         */
        @Override
        public void writeTo(
                CodedOutputByteBufferNano output) throws IOException {
            if (apLocationName != null) {
                output.writeString(1, apLocationName);
            }
            if (apsView != null) {
                output.writeMessage(2, apsView);
            }
            if (stasView != null) {
                output.writeMessage(3, stasView);
            }
            // Each non-null entry is written as its own tag-4 record. A message with three entries
            // and one null emits two records, and a parser sees a list of two.
            if (results != null && results.length > 0) {
                for (int i = 0; i < results.length; i++) {
                    TestProfileResults element = results[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (uuid != null) {
                output.writeBytes(5, uuid);
            }
            if (stationLocationName != null) {
                output.writeString(6, stationLocationName);
            }
            if (profileStatus != null) {
                output.writeInt32(7, profileStatus);
            }
            // Values are written one tag per value with tag 64, not packed. For {3, 12} the output
            // is 64,3,64,12, which is four bytes.
            if (locationRecommendations != null && locationRecommendations.length > 0) {
                for (int i = 0; i < locationRecommendations.length; i++) {
                    output.writeInt32(8, locationRecommendations[i]);
                }
            }
            if (locationState != null) {
                output.writeInt32(9, locationState);
            }
            if (state != null) {
                output.writeMessage(10, state);
            }
            if (confFailure != null) {
                output.writeMessage(11, confFailure);
            }
            // Unknown fields kept from an earlier parse are appended after all known fields, so
            // their relative order with known fields is not preserved.
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo emits, field by field and under the same null and
         * length checks. The result is cached and used as this message's length prefix when it is
         * nested. Example: apLocationName "ab" alone counts one tag byte, one length byte and two
         * data bytes, giving 4.
         */
        @Override
        protected int computeSerializedSize() {
            // Starts from the size of the unknown fields kept by the base class, since writeTo
            // appends them too.
            int size = super.computeSerializedSize();
            if (apLocationName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, apLocationName);
            }
            if (apsView != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, apsView);
            }
            if (stasView != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, stasView);
            }
            if (results != null && results.length > 0) {
                for (int i = 0; i < results.length; i++) {
                    TestProfileResults element = results[i];
                    if (element != null) {
                        // computeMessageSize adds the tag, the length varint and the nested size.
                        // It also caches each entry's size, which writeTo later reads for the
                        // prefix.
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (uuid != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(5, uuid);
            }
            if (stationLocationName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(6, stationLocationName);
            }
            if (profileStatus != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, profileStatus);
            }
            if (locationRecommendations != null && locationRecommendations.length > 0) {
                // The data bytes are summed first, then one byte per value is added for tags. This
                // is correct because tag 64 is below 128 and fits in a single varint byte.
                int dataSize = 0;
                for (int i = 0; i < locationRecommendations.length; i++) {
                    int element = locationRecommendations[i];
                    // A negative int32 is sign-extended to 64 bits on the wire, so
                    // computeInt32SizeNoTag counts 10 bytes for it, against 1 byte for the values
                    // 0 to 12 the parser keeps.
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                // Example: {3, 12} gives dataSize 2 plus 2 tag bytes, so 4 bytes are added,
                // matching the 64,3,64,12 that writeTo emits.
                size += 1 * locationRecommendations.length;
            }
            if (locationState != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, locationState);
            }
            if (state != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, state);
            }
            if (confFailure != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, confFailure);
            }
            return size;
        }

        /**
         * Merges a stream into this instance instead of replacing it. Scalars and strings take the
         * last occurrence, nested messages merge into the existing object, and repeated fields are
         * appended to. Each tag is the field number times 8 plus the wire type; for example 18 is
         * field 2 with type 2 (length-delimited). The loop ends on tag 0, which means end of input
         * or of the enclosing length limit, or on an end-group tag.
         */
        @Override
        public SiteAssessmentResults mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // default is written first but Java matches it only when no case equals the tag.
                // storeUnknownField saves the raw field in unknownFieldData and returns false only
                // for an end-group tag, which ends this message.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 as length-delimited: 1 times 8 plus 2.
                    case 10: {
                        apLocationName = input.readString();
                        break;
                    }
                    // Tag 18 is field 2. The instance is created only if missing, so a second
                    // tag-18 record merges into the first instead of overwriting it.
                    case 18: {
                        if (apsView == null) {
                            apsView = new PassiveScanResultOuterClass.PassiveScanResult();
                        }
                        input.readMessage(apsView);
                        break;
                    }
                    // Tag 26 is field 3, handled like field 2.
                    case 26: {
                        if (stasView == null) {
                            stasView = new PassiveScanResultOuterClass.PassiveScanResult();
                        }
                        input.readMessage(stasView);
                        break;
                    }
                    // Tag 34 is field 4. getRepeatedFieldArrayLength skips ahead over the
                    // back-to-back run of tag-34 records, starting with the one whose tag was just
                    // read, counts them (always at least 1), and rewinds. The new array is sized
                    // as existing entries plus that run, so entries from an earlier run or an
                    // earlier merge are kept.
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = results == null ? 0 : results.length;
                        TestProfileResults[] newArray = new TestProfileResults[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(results, 0, newArray, 0, i);
                        }
                        // Each pass reads one message and then consumes the next tag, which the
                        // count already showed is 34. Example: 2 existing entries and a run of 3
                        // give length 5; the loop fills indexes 2 and 3, and index 4 is read after
                        // the loop so the outer loop gets the following tag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TestProfileResults();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new TestProfileResults();
                        input.readMessage(newArray[i]);
                        results = newArray;
                        break;
                    }
                    // Tag 42 is field 5; readBytes returns a new array holding the length-prefixed
                    // bytes.
                    case 42: {
                        uuid = input.readBytes();
                        break;
                    }
                    // Tag 50 is field 6 as length-delimited.
                    case 50: {
                        stationLocationName = input.readString();
                        break;
                    }
                    // Tag 56 is field 7 as a varint. A value outside 0 to 2 is consumed and
                    // discarded without being stored as an unknown field, so it is lost if the
                    // message is written again, and any earlier accepted value stays.
                    case 56: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                profileStatus = value;
                                break;
                        }
                        break;
                    }
                    // Tag 64 is field 8 in one-tag-per-value form. The run length sizes a scratch
                    // array, and arrayIndex counts only accepted values. Example: a run holding 4,
                    // 99 and 7 gives arrayLength 3 and arrayIndex 2.
                    case 64: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
                        int[] values = new int[arrayLength];
                        int arrayIndex = 0;
                        for (int i = 0; i < arrayLength; i++) {
                            // The first value's tag was already consumed by the outer loop, so
                            // only the later values in the run need their tag read here.
                            if (i != 0) {
                                input.readTag();
                            }
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                    values[arrayIndex++] = value;
                                    break;
                            }
                        }
                        // If every value in the run was rejected, the field is left untouched.
                        if (arrayIndex != 0) {
                            int i = locationRecommendations == null ? 0 : locationRecommendations.length;
                            // Fast path: with no earlier values and nothing rejected, the scratch
                            // array is already exactly right and is used as is, with no copy.
                            if (i == 0 && arrayIndex == values.length) {
                                locationRecommendations = values;
                                break;
                            }
                            // Otherwise the result holds old entries plus accepted ones. Example:
                            // 2 existing entries and the run 4, 99, 7 give a new array of length 4
                            // ending in 4 and 7.
                            int[] newArray = new int[i + arrayIndex];
                            if (i != 0) {
                                System.arraycopy(locationRecommendations, 0, newArray, 0, i);
                            }
                            System.arraycopy(values, 0, newArray, i, arrayIndex);
                            locationRecommendations = newArray;
                        }
                        break;
                    }
                    // Tag 66 is field 8 in packed form: one length prefix followed by bare
                    // varints. pushLimit makes getBytesUntilLimit reach zero at the end of that
                    // run.
                    case 66: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        // Two passes are made over the same bytes: the first counts accepted
                        // values so the array can be allocated at its exact size, and the second
                        // fills it after a rewind to this start position.
                        int startPos = input.getPosition();
                        while(input.getBytesUntilLimit() > 0) {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                    arrayLength++;
                                    break;
                            }
                        }
                        // When nothing was accepted, the counting loop has already consumed every
                        // byte up to the limit, so skipping the rewind still leaves the input
                        // where popLimit expects it.
                        if (arrayLength != 0) {
                            input.rewindToPosition(startPos);
                            // Existing entries are copied first so packed values are appended
                            // after any earlier ones, the same as in the unpacked path.
                            int i = locationRecommendations == null ? 0 : locationRecommendations.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(locationRecommendations, 0, newArray, 0, i);
                            }
                            // The filter here must stay identical to the counting filter above;
                            // otherwise newArray[i++] could run past the counted length or leave
                            // trailing zeros.
                            while(input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                        newArray[i++] = value;
                                        break;
                                }
                            }
                            locationRecommendations = newArray;
                        }
                        // Restores the enclosing limit saved by pushLimit, so parsing continues
                        // within the outer message's bounds.
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 72 is field 9 as a varint. Only 0 to 3 are stored; any other value is
                    // dropped.
                    case 72: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                locationState = value;
                                break;
                        }
                        break;
                    }
                    // Tag 82 is field 10, created on first sight and merged into afterwards.
                    case 82: {
                        if (state == null) {
                            state = new SiteAssessmentStatusOuterClass.SiteAssessmentState();
                        }
                        input.readMessage(state);
                        break;
                    }
                    // Tag 90 is field 11, created on first sight and merged into afterwards.
                    case 90: {
                        if (confFailure == null) {
                            confFailure = new ConfigChangedFailure();
                        }
                        input.readMessage(confFailure);
                        break;
                    }
                }
            }
        }

        /**
         * MessageNano.mergeFrom wraps the array, runs mergeFrom on a fresh instance and checks
         * that parsing stopped on tag 0. Malformed bytes or a stray end-group tag raise
         * InvalidProtocolBufferNanoException instead of returning a partial message.
         */
        public static SiteAssessmentResults parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SiteAssessmentResults(), data);
        }

        /**
         * Reads until tag 0 or an end-group tag and does no last-tag check. A caller parsing from
         * a larger stream must confirm how it ended.
         */
        public static SiteAssessmentResults parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new SiteAssessmentResults().mergeFrom(input);
        }

        /**
         * Message with two nested channel configurations, fields 1 and 2. As elsewhere in this
         * file, null means absent, and unknown tags are kept for rewriting.
         */
        public static final class ConfigChangedFailure extends ExtendableMessageNano<ConfigChangedFailure> {

            /**
             * Holds the shared zero-length array once created; volatile for the double-checked
             * lock below.
             */
            private static volatile ConfigChangedFailure[] _emptyArray;
            /**
             * Returns a single shared zero-length array of this type, built on the first call
             * under the runtime's lazy-init lock.
             */
            public static ConfigChangedFailure[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConfigChangedFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, nested message; merged into the existing instance when parsed again.
             */
            public Ieee80211CommonOuterClass.ChannelConfig original;
            /**
             * Field 2, nested message of the same type as field 1.
             */
            public Ieee80211CommonOuterClass.ChannelConfig changedTo;

            /**
             * Starts from the same state clear() produces.
             */
            public ConfigChangedFailure() {
                clear();
            }

            /**
             * Nulls both fields, drops kept unknown fields and marks the size as not yet computed
             * with -1.
             */
            public ConfigChangedFailure clear() {
                original = null;
                changedTo = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes field 1 before field 2, each with a length prefix taken from the nested
             * cached size, then any kept unknown fields.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (original != null) {
                    output.writeMessage(1, original);
                }
                if (changedTo != null) {
                    output.writeMessage(2, changedTo);
                }
                super.writeTo(output);
            }

            /**
             * Mirrors writeTo: unknown-field bytes plus each present nested message with its tag
             * and length prefix.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (original != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, original);
                }
                if (changedTo != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, changedTo);
                }
                return size;
            }

            /**
             * Tag 10 is field 1 and tag 18 is field 2, both length-delimited. A repeated tag
             * merges into the object already there, so later bytes only override the nested fields
             * they carry.
             */
            @Override
            public ConfigChangedFailure mergeFrom(CodedInputByteBufferNano input)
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
                        case 10:
                            if (original == null) {
                                original = new Ieee80211CommonOuterClass.ChannelConfig();
                            }
                            input.readMessage(original);
                            break;
                        case 18:
                            if (changedTo == null) {
                                changedTo = new Ieee80211CommonOuterClass.ChannelConfig();
                            }
                            input.readMessage(changedTo);
                            break;
                    }
                }
            }

            /**
             * Parses a whole byte array; throws InvalidProtocolBufferNanoException when the data
             * is malformed.
             */
            public static ConfigChangedFailure parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConfigChangedFailure(), data);
            }

            /**
             * Parses from an open stream without checking how the message ended.
             */
            public static ConfigChangedFailure parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new ConfigChangedFailure().mergeFrom(input);
            }
        }
    }

    /**
     * Message using field numbers 1, 6 to 9, 11 to 13, 19 to 21 and 25. Tags for other numbers go
     * to unknown-field storage and are written back unchanged. Five fields are nested messages,
     * two are repeated message lists, and the rest are boxed numbers where null means absent.
     */
    final class TestProfileResults extends ExtendableMessageNano<TestProfileResults> {

        /**
         * Cached shared zero-length array, published through a volatile write.
         */
        private static volatile TestProfileResults[] _emptyArray;
        /**
         * Returns the shared zero-length array that SiteAssessmentResults.clear() installs as its
         * default results list.
         */
        public static TestProfileResults[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TestProfileResults[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, an unsigned 64-bit varint. Values above Long.MAX_VALUE round-trip as negative
         * Longs because Java has no unsigned long.
         */
        public Long profileUUID;
        /**
         * Field 6, nested message merged in place when parsed.
         */
        public SATestProfileOuterClass.SATestProfile config;
        /**
         * Field 7, nested message.
         */
        public SpectralDataOuterClass.SpectralData apSpectral;
        /**
         * Field 8, nested message of the same type as field 7.
         */
        public SpectralDataOuterClass.SpectralData staSpectral;
        /**
         * Field 25, an unsigned 32-bit varint. Its tag, 200, is above 127 and so takes two bytes
         * on the wire.
         */
        public Integer maxStationRate;
        /**
         * Field 13, an unsigned 32-bit varint. A negative Java int is written as its unsigned bit
         * pattern in five bytes and reads back as the same negative int.
         */
        public Integer maxConfiguredLinkRate;
        /**
         * Field 11, nested message.
         */
        public BakedResults apbaked;
        /**
         * Field 12, nested message of the same type as field 11.
         */
        public BakedResults stabaked;
        /**
         * Field 19, nested ProfileStatus.
         */
        public ProfileStatus status;
        /**
         * Field 20. Parsing keeps only 0, 1, 2, 1024, 1025 and 1027 to 1031; 1026 and anything
         * else are dropped.
         */
        public Integer execStatus;
        /**
         * Field 21, repeated nested messages, appended to on each parsed run.
         */
        public ProfileRecommendations[] profileRecommendations;
        /**
         * Field 9, repeated nested TrafficResults.
         */
        public TrafficResults[] traffic;

        /**
         * Begins from the cleared state so the repeated fields hold shared empty arrays rather
         * than null.
         */
        public TestProfileResults() {
            clear();
        }

        /**
         * Resets all twelve fields, installing shared empty arrays for the two lists, drops
         * unknown fields and invalidates the cached size.
         */
        public TestProfileResults clear() {
            profileUUID = null;
            config = null;
            apSpectral = null;
            staSpectral = null;
            maxStationRate = null;
            maxConfiguredLinkRate = null;
            apbaked = null;
            stabaked = null;
            status = null;
            execStatus = null;
            profileRecommendations = ProfileRecommendations.emptyArray();
            traffic = TrafficResults.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in number order 1, 6, 7, 8, 9, 11, 12, 13, 19, 20, 21, 25, then kept
         * unknown fields. computeSerializedSize must check exactly the same conditions.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (profileUUID != null) {
                output.writeUInt64(1, profileUUID);
            }
            if (config != null) {
                output.writeMessage(6, config);
            }
            if (apSpectral != null) {
                output.writeMessage(7, apSpectral);
            }
            if (staSpectral != null) {
                output.writeMessage(8, staSpectral);
            }
            // Null entries in the list are skipped, matching the size pass.
            if (traffic != null && traffic.length > 0) {
                for (int i = 0; i < traffic.length; i++) {
                    TrafficResults element = traffic[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            if (apbaked != null) {
                output.writeMessage(11, apbaked);
            }
            if (stabaked != null) {
                output.writeMessage(12, stabaked);
            }
            if (maxConfiguredLinkRate != null) {
                output.writeUInt32(13, maxConfiguredLinkRate);
            }
            if (status != null) {
                output.writeMessage(19, status);
            }
            if (execStatus != null) {
                output.writeInt32(20, execStatus);
            }
            // Each non-null recommendation entry becomes its own tag-21 record.
            if (profileRecommendations != null && profileRecommendations.length > 0) {
                for (int i = 0; i < profileRecommendations.length; i++) {
                    ProfileRecommendations element = profileRecommendations[i];
                    if (element != null) {
                        output.writeMessage(21, element);
                    }
                }
            }
            if (maxStationRate != null) {
                output.writeUInt32(25, maxStationRate);
            }
            // Unknown fields go last, after field 25.
            super.writeTo(output);
        }

        /**
         * Sums the bytes writeTo produces. Example: maxStationRate 300 alone counts two tag bytes
         * for tag 200 plus two varint bytes for 300, giving 4.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (profileUUID != null) {
                // computeUInt64Size counts the varint of the full 64-bit value, 1 to 10 bytes,
                // plus one tag byte for field 1.
                size += CodedOutputByteBufferNano.computeUInt64Size(1, profileUUID);
            }
            if (config != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, config);
            }
            if (apSpectral != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, apSpectral);
            }
            if (staSpectral != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, staSpectral);
            }
            if (traffic != null && traffic.length > 0) {
                for (int i = 0; i < traffic.length; i++) {
                    TrafficResults element = traffic[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                    }
                }
            }
            if (apbaked != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, apbaked);
            }
            if (stabaked != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, stabaked);
            }
            if (maxConfiguredLinkRate != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(13, maxConfiguredLinkRate);
            }
            if (status != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(19, status);
            }
            if (execStatus != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(20, execStatus);
            }
            if (profileRecommendations != null && profileRecommendations.length > 0) {
                for (int i = 0; i < profileRecommendations.length; i++) {
                    ProfileRecommendations element = profileRecommendations[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(21, element);
                    }
                }
            }
            if (maxStationRate != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(25, maxStationRate);
            }
            return size;
        }

        /**
         * Same merge rules as SiteAssessmentResults.mergeFrom: last scalar wins, nested messages
         * merge in place, repeated lists grow.
         */
        @Override
        public TestProfileResults mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Reached only for tags not listed; storing them keeps data for fields this
                    // class does not declare.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint.
                    case 8:
                        profileUUID = input.readUInt64();
                        break;
                    // Tag 50 is field 6: 6 times 8 plus 2 for length-delimited.
                    case 50:
                        if (config == null) {
                            config = new SATestProfileOuterClass.SATestProfile();
                        }
                        input.readMessage(config);
                        break;
                    // Tag 58 is field 7.
                    case 58:
                        if (apSpectral == null) {
                            apSpectral = new SpectralDataOuterClass.SpectralData();
                        }
                        input.readMessage(apSpectral);
                        break;
                    // Tag 66 is field 8. This is message-local and unrelated to tag 66 in
                    // SiteAssessmentResults.
                    case 66:
                        if (staSpectral == null) {
                            staSpectral = new SpectralDataOuterClass.SpectralData();
                        }
                        input.readMessage(staSpectral);
                        break;
                    // Tag 74 is field 9. The back-to-back run is counted first so the list grows
                    // once per run, not once per entry.
                    case 74: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int i = traffic == null ? 0 : traffic.length;
                        TrafficResults[] newArray = new TrafficResults[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(traffic, 0, newArray, 0, i);
                        }
                        // Reads each entry and then consumes the next tag of the same run; the
                        // final entry leaves its successor tag for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TrafficResults();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new TrafficResults();
                        input.readMessage(newArray[i]);
                        traffic = newArray;
                        break;
                    }
                    // Tag 90 is field 11.
                    case 90:
                        if (apbaked == null) {
                            apbaked = new BakedResults();
                        }
                        input.readMessage(apbaked);
                        break;
                    // Tag 98 is field 12.
                    case 98:
                        if (stabaked == null) {
                            stabaked = new BakedResults();
                        }
                        input.readMessage(stabaked);
                        break;
                    // Tag 104 is field 13 as a varint.
                    case 104:
                        maxConfiguredLinkRate = input.readUInt32();
                        break;
                    // Tag 154 is field 19: 19 times 8 plus 2, a two-byte tag on the wire.
                    case 154:
                        if (status == null) {
                            status = new ProfileStatus();
                        }
                        input.readMessage(status);
                        break;
                    // Tag 160 is field 20 as a varint. Example: a parsed 1026 matches no case, so
                    // execStatus keeps its previous value and the 1026 is not kept as an unknown
                    // field either.
                    case 160: {
                        int value = input.readInt32();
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
                                execStatus = value;
                                break;
                        }
                        break;
                    }
                    // Tag 170 is field 21, grown the same way as field 9.
                    case 170: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 170);
                        int i = profileRecommendations == null ? 0 : profileRecommendations.length;
                        ProfileRecommendations[] newArray = new ProfileRecommendations[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(profileRecommendations, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ProfileRecommendations();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ProfileRecommendations();
                        input.readMessage(newArray[i]);
                        profileRecommendations = newArray;
                        break;
                    }
                    // Tag 200 is field 25 as a varint.
                    case 200:
                        maxStationRate = input.readUInt32();
                        break;
                }
            }
        }

        /**
         * Full-array parse that rejects malformed input with InvalidProtocolBufferNanoException.
         */
        public static TestProfileResults parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TestProfileResults(), data);
        }

        /**
         * Stream parse that stops at tag 0 or an end-group tag without checking which.
         */
        public static TestProfileResults parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new TestProfileResults().mergeFrom(input);
        }

        /**
         * Message with one filtered int (field 1) and a filtered repeated int list (field 2) that
         * is parsed from either packed or unpacked form.
         */
        public static final class ProfileRecommendations extends ExtendableMessageNano<ProfileRecommendations> {

            /**
             * Lazily created shared empty array of this type.
             */
            private static volatile ProfileRecommendations[] _emptyArray;
            /**
             * Returns the shared zero-length array that TestProfileResults.clear() installs as its
             * default recommendations list.
             */
            public static ProfileRecommendations[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ProfileRecommendations[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1. Parsing keeps only 0 to 12; other values are discarded and the previous
             * value stays.
             */
            public Integer recommendation;
            /**
             * Field 2, repeated. Parsing keeps 0 to 12 and 1024. writeTo emits one tag per value,
             * never the packed form.
             */
            public int[] profileReasons;

            /**
             * Begins from the cleared state.
             */
            public ProfileRecommendations() {
                clear();
            }

            /**
             * Nulls field 1, points field 2 at the shared empty int array, drops unknown fields
             * and invalidates the cached size.
             */
            public ProfileRecommendations clear() {
                recommendation = null;
                profileReasons = WireFormatNano.EMPTY_INT_ARRAY;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes field 1 and then each list value under its own tag 16, then kept unknown
             * fields.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (recommendation != null) {
                    output.writeInt32(1, recommendation);
                }
                if (profileReasons != null && profileReasons.length > 0) {
                    for (int i = 0; i < profileReasons.length; i++) {
                        output.writeInt32(2, profileReasons[i]);
                    }
                }
                super.writeTo(output);
            }

            /**
             * Counts data bytes per value plus one tag byte each, since tag 16 fits in one byte.
             * Example: {1, 1024} gives 1 plus 2 data bytes and 2 tag bytes, so 5.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (recommendation != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, recommendation);
                }
                if (profileReasons != null && profileReasons.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < profileReasons.length; i++) {
                        int element = profileReasons[i];
                        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                    }
                    size += dataSize;
                    size += 1 * profileReasons.length;
                }
                return size;
            }

            /**
             * Follows the same tag loop as the outer messages; each field here has its own value
             * filter.
             */
            @Override
            public ProfileRecommendations mergeFrom(CodedInputByteBufferNano input)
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
                        // Tag 8 is field 1 as a varint; rejected values leave recommendation
                        // unchanged.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                    recommendation = value;
                                    break;
                            }
                            break;
                        }
                        // Tag 16 is field 2 in unpacked form. The run length sizes a scratch
                        // array; arrayIndex counts only values that pass the filter.
                        case 16: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                            int[] values = new int[arrayLength];
                            int arrayIndex = 0;
                            for (int i = 0; i < arrayLength; i++) {
                                // The outer loop already consumed the first tag of the run, so
                                // only later entries read theirs here.
                                if (i != 0) {
                                    input.readTag();
                                }
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 1024:
                                        values[arrayIndex++] = value;
                                        break;
                                }
                            }
                            if (arrayIndex != 0) {
                                int i = profileReasons == null ? 0 : profileReasons.length;
                                // Uses the scratch array directly when there were no earlier
                                // values and none were rejected.
                                if (i == 0 && arrayIndex == values.length) {
                                    profileReasons = values;
                                    break;
                                }
                                // Otherwise builds old entries plus accepted values. Example: 1
                                // existing entry and the run 2, 500, 1024 give length 3 ending in
                                // 2 and 1024.
                                int[] newArray = new int[i + arrayIndex];
                                if (i != 0) {
                                    System.arraycopy(profileReasons, 0, newArray, 0, i);
                                }
                                System.arraycopy(values, 0, newArray, i, arrayIndex);
                                profileReasons = newArray;
                            }
                            break;
                        }
                        // Tag 18 is field 2 in packed form: a length, then bare varints read
                        // within a pushed limit.
                        case 18: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            int arrayLength = 0;
                            // Remembers where the packed data starts so the second pass can reread
                            // it after counting.
                            int startPos = input.getPosition();
                            while(input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 1024:
                                        arrayLength++;
                                        break;
                                }
                            }
                            // With no accepted values, the counting loop has already consumed the
                            // run, so the input is already at the limit.
                            if (arrayLength != 0) {
                                input.rewindToPosition(startPos);
                                int i = profileReasons == null ? 0 : profileReasons.length;
                                int[] newArray = new int[i + arrayLength];
                                if (i != 0) {
                                    System.arraycopy(profileReasons, 0, newArray, 0, i);
                                }
                                // This filter must match the counting one exactly, or writes would
                                // overrun the counted array or leave zeros at its end.
                                while(input.getBytesUntilLimit() > 0) {
                                    int value = input.readInt32();
                                    switch (value) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 1024:
                                            newArray[i++] = value;
                                            break;
                                    }
                                }
                                profileReasons = newArray;
                            }
                            // Returns to the enclosing message's limit.
                            input.popLimit(limit);
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a full byte array and throws on malformed data.
             */
            public static ProfileRecommendations parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ProfileRecommendations(), data);
            }

            /**
             * Parses from an open stream without a last-tag check.
             */
            public static ProfileRecommendations parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new ProfileRecommendations().mergeFrom(input);
            }
        }

        /**
         * Message with five filtered int fields, numbered 1 to 5. Each keeps only the parsed
         * values 0, 1 and 2.
         */
        public static final class ProfileStatus extends ExtendableMessageNano<ProfileStatus> {

            /**
             * Shared empty array, created once.
             */
            private static volatile ProfileStatus[] _emptyArray;
            /**
             * Provides a shared zero-length array of this type through the same lazy, lock-guarded
             * creation as the other types.
             */
            public static ProfileStatus[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ProfileStatus[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1; null means absent, and parsing accepts 0 to 2.
             */
            public Integer all;
            public Integer rssi;
            public Integer noise;
            public Integer throughput;
            public Integer txfailures;

            /**
             * Starts with all five fields absent.
             */
            public ProfileStatus() {
                clear();
            }

            /**
             * Nulls all five ints, drops unknown fields and invalidates the cached size.
             */
            public ProfileStatus clear() {
                all = null;
                rssi = null;
                noise = null;
                throughput = null;
                txfailures = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes fields 1 to 5 in order as int32 varints. A negative value set directly would
             * take 10 bytes.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (all != null) {
                    output.writeInt32(1, all);
                }
                if (rssi != null) {
                    output.writeInt32(2, rssi);
                }
                if (noise != null) {
                    output.writeInt32(3, noise);
                }
                if (throughput != null) {
                    output.writeInt32(4, throughput);
                }
                if (txfailures != null) {
                    output.writeInt32(5, txfailures);
                }
                super.writeTo(output);
            }

            /**
             * Each present field costs one tag byte plus its int32 varint length; for the values 0
             * to 2 that is 2 bytes each.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (all != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, all);
                }
                if (rssi != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, rssi);
                }
                if (noise != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(3, noise);
                }
                if (throughput != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(4, throughput);
                }
                if (txfailures != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(5, txfailures);
                }
                return size;
            }

            /**
             * Tags 8, 16, 24, 32 and 40 are fields 1 to 5 as varints. Each uses the same 0-to-2
             * filter, and a rejected value leaves that field as it was.
             */
            @Override
            public ProfileStatus mergeFrom(CodedInputByteBufferNano input)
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
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    all = value;
                                    break;
                            }
                            break;
                        }
                        case 16: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    rssi = value;
                                    break;
                            }
                            break;
                        }
                        case 24: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    noise = value;
                                    break;
                            }
                            break;
                        }
                        case 32: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    throughput = value;
                                    break;
                            }
                            break;
                        }
                        case 40: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    txfailures = value;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Full-array parse; malformed data throws InvalidProtocolBufferNanoException.
             */
            public static ProfileStatus parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ProfileStatus(), data);
            }

            /**
             * Stream parse for use inside a larger reader.
             */
            public static ProfileStatus parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new ProfileStatus().mergeFrom(input);
            }
        }

        /**
         * Message with two unsigned 32-bit counters, fields 1 and 2, and no parse-time filtering.
         */
        public static final class BakedResults extends ExtendableMessageNano<BakedResults> {

            /**
             * Holds the shared zero-length array once created.
             */
            private static volatile BakedResults[] _emptyArray;
            /**
             * Returns one shared zero-length array of this type, built on the first call under the
             * lazy-init lock.
             */
            public static BakedResults[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new BakedResults[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, unsigned 32-bit; a negative Java int round-trips as the same bit pattern.
             */
            public Integer coChannelOccupancy;
            public Integer adjacentChannelOccupancy;

            /**
             * Starts with both counters absent.
             */
            public BakedResults() {
                clear();
            }

            /**
             * Nulls both counters, drops unknown fields and invalidates the cached size.
             */
            public BakedResults clear() {
                coChannelOccupancy = null;
                adjacentChannelOccupancy = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes field 1 and then field 2 as unsigned varints, then unknown fields.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (coChannelOccupancy != null) {
                    output.writeUInt32(1, coChannelOccupancy);
                }
                if (adjacentChannelOccupancy != null) {
                    output.writeUInt32(2, adjacentChannelOccupancy);
                }
                super.writeTo(output);
            }

            /**
             * Example: coChannelOccupancy 5 alone counts one tag byte and one value byte, giving
             * 2.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (coChannelOccupancy != null) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(1, coChannelOccupancy);
                }
                if (adjacentChannelOccupancy != null) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(2, adjacentChannelOccupancy);
                }
                return size;
            }

            /**
             * Tag 8 is field 1 and tag 16 is field 2. Any uint32 is accepted, and a later
             * occurrence replaces an earlier one.
             */
            @Override
            public BakedResults mergeFrom(CodedInputByteBufferNano input)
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
                        case 8:
                            coChannelOccupancy = input.readUInt32();
                            break;
                        case 16:
                            adjacentChannelOccupancy = input.readUInt32();
                            break;
                    }
                }
            }

            /**
             * Full-array parse.
             */
            public static BakedResults parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new BakedResults(), data);
            }

            /**
             * Stream parse.
             */
            public static BakedResults parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new BakedResults().mergeFrom(input);
            }
        }

        /**
         * Message with two repeated FlowResults lists (fields 2 and 9), four nested layer
         * messages, two filtered ints, seven unsigned ints, two signed ints and one bool. Fields 1
         * and 5 to 8 are not declared, so their tags go to unknown storage.
         */
        public static final class TrafficResults extends ExtendableMessageNano<TrafficResults> {

            /**
             * Lazily created shared empty array.
             */
            private static volatile TrafficResults[] _emptyArray;
            /**
             * Returns the shared zero-length array that TestProfileResults.clear() uses as its
             * default traffic list.
             */
            public static TrafficResults[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TrafficResults[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 2, repeated nested messages, appended per parsed run.
             */
            public DataResultsOuterClass.FlowResults[] apdata;
            /**
             * Field 9, repeated nested messages of the same type as field 2.
             */
            public DataResultsOuterClass.FlowResults[] stadata;
            /**
             * Field 3, nested message merged in place.
             */
            public DataResultsOuterClass.PhysicalLayerResults apl1;
            /**
             * Field 10, nested message of the same type as field 3.
             */
            public DataResultsOuterClass.PhysicalLayerResults stal1;
            /**
             * Field 4, nested message.
             */
            public DataResultsOuterClass.LayerTwoResults apl2;
            /**
             * Field 11, nested message of the same type as field 4.
             */
            public DataResultsOuterClass.LayerTwoResults stal2;
            /**
             * Field 12. Parsing keeps only 0 to 2.
             */
            public Integer flowStatus;
            /**
             * Field 13. Parsing keeps only 0 to 4.
             */
            public Integer direction;
            /**
             * Field 14, unsigned 32-bit; fields 15 to 20 below use the same encoding.
             */
            public Integer overallThroughput;
            public Integer maxLinkRate;
            public Integer actualLinkRate;
            public Integer maxPayloadRate;
            public Integer actualPayloadRate;
            public Integer impactFromEnvironment;
            public Integer impactFromOccupancyandOverhead;
            /**
             * Field 21, signed int32. A negative value is sign-extended and costs 10 bytes on the
             * wire.
             */
            public Integer trueMargin;
            /**
             * Field 22, signed int32 with the same negative-value cost as field 21.
             */
            public Integer broadbandServiceMargin;
            /**
             * Field 23, a bool written as a one-byte varint 0 or 1.
             */
            public Boolean trueCeiling;

            /**
             * Begins from the cleared state with empty lists.
             */
            public TrafficResults() {
                clear();
            }

            /**
             * Resets all eighteen fields, installing shared empty arrays for the two lists. It
             * also drops unknown fields and invalidates the cached size.
             */
            public TrafficResults clear() {
                apdata = DataResultsOuterClass.FlowResults.emptyArray();
                stadata = DataResultsOuterClass.FlowResults.emptyArray();
                apl1 = null;
                stal1 = null;
                apl2 = null;
                stal2 = null;
                flowStatus = null;
                direction = null;
                overallThroughput = null;
                maxLinkRate = null;
                actualLinkRate = null;
                maxPayloadRate = null;
                actualPayloadRate = null;
                impactFromEnvironment = null;
                impactFromOccupancyandOverhead = null;
                trueMargin = null;
                broadbandServiceMargin = null;
                trueCeiling = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes in field-number order 2, 3, 4, 9, 10, 11 and 12 to 23, then unknown fields.
             * Null list entries are skipped.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (apdata != null && apdata.length > 0) {
                    for (int i = 0; i < apdata.length; i++) {
                        DataResultsOuterClass.FlowResults element = apdata[i];
                        if (element != null) {
                            output.writeMessage(2, element);
                        }
                    }
                }
                if (apl1 != null) {
                    output.writeMessage(3, apl1);
                }
                if (apl2 != null) {
                    output.writeMessage(4, apl2);
                }
                if (stadata != null && stadata.length > 0) {
                    for (int i = 0; i < stadata.length; i++) {
                        DataResultsOuterClass.FlowResults element = stadata[i];
                        if (element != null) {
                            output.writeMessage(9, element);
                        }
                    }
                }
                if (stal1 != null) {
                    output.writeMessage(10, stal1);
                }
                if (stal2 != null) {
                    output.writeMessage(11, stal2);
                }
                // Written as a signed int32 even though parsing only ever stores 0 to 2.
                if (flowStatus != null) {
                    output.writeInt32(12, flowStatus);
                }
                if (direction != null) {
                    output.writeInt32(13, direction);
                }
                if (overallThroughput != null) {
                    output.writeUInt32(14, overallThroughput);
                }
                if (maxLinkRate != null) {
                    output.writeUInt32(15, maxLinkRate);
                }
                if (actualLinkRate != null) {
                    output.writeUInt32(16, actualLinkRate);
                }
                if (maxPayloadRate != null) {
                    output.writeUInt32(17, maxPayloadRate);
                }
                if (actualPayloadRate != null) {
                    output.writeUInt32(18, actualPayloadRate);
                }
                if (impactFromEnvironment != null) {
                    output.writeUInt32(19, impactFromEnvironment);
                }
                if (impactFromOccupancyandOverhead != null) {
                    output.writeUInt32(20, impactFromOccupancyandOverhead);
                }
                if (trueMargin != null) {
                    output.writeInt32(21, trueMargin);
                }
                if (broadbandServiceMargin != null) {
                    output.writeInt32(22, broadbandServiceMargin);
                }
                // Written only when non-null, so a false value still produces a record, unlike an
                // absent one.
                if (trueCeiling != null) {
                    output.writeBool(23, trueCeiling);
                }
                super.writeTo(output);
            }

            /**
             * Mirrors writeTo. Example: actualLinkRate 54 alone counts two tag bytes, because tag
             * 128 for field 16 exceeds 127, plus one value byte, giving 3.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (apdata != null && apdata.length > 0) {
                    for (int i = 0; i < apdata.length; i++) {
                        DataResultsOuterClass.FlowResults element = apdata[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                        }
                    }
                }
                if (apl1 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, apl1);
                }
                if (apl2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, apl2);
                }
                if (stadata != null && stadata.length > 0) {
                    for (int i = 0; i < stadata.length; i++) {
                        DataResultsOuterClass.FlowResults element = stadata[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                        }
                    }
                }
                if (stal1 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(10, stal1);
                }
                if (stal2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, stal2);
                }
                if (flowStatus != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(12, flowStatus);
                }
                if (direction != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(13, direction);
                }
                if (overallThroughput != null) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(14, overallThroughput);
                }
                if (maxLinkRate != null) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(15, maxLinkRate);
                }
                if (actualLinkRate != null) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(16, actualLinkRate);
                }
                if (maxPayloadRate != null) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(17, maxPayloadRate);
                }
                if (actualPayloadRate != null) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(18, actualPayloadRate);
                }
                if (impactFromEnvironment != null) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(19, impactFromEnvironment);
                }
                if (impactFromOccupancyandOverhead != null) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(20, impactFromOccupancyandOverhead);
                }
                if (trueMargin != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(21, trueMargin);
                }
                if (broadbandServiceMargin != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(22, broadbandServiceMargin);
                }
                if (trueCeiling != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(23, trueCeiling);
                }
                return size;
            }

            /**
             * Same loop and merge rules as the other messages. Tags from 128 upward are two-byte
             * varints, but readTag returns them as plain ints.
             */
            @Override
            public TrafficResults mergeFrom(CodedInputByteBufferNano input)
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
                        // Tag 18 is field 2. The run is counted and the array grows once, keeping
                        // earlier entries.
                        case 18: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            int i = apdata == null ? 0 : apdata.length;
                            DataResultsOuterClass.FlowResults[] newArray = new DataResultsOuterClass.FlowResults[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(apdata, 0, newArray, 0, i);
                            }
                            // Each entry is followed by reading the tag of the next entry in the
                            // same run; the last one is left for the outer loop.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new DataResultsOuterClass.FlowResults();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new DataResultsOuterClass.FlowResults();
                            input.readMessage(newArray[i]);
                            apdata = newArray;
                            break;
                        }
                        // Tag 26 is field 3.
                        case 26:
                            if (apl1 == null) {
                                apl1 = new DataResultsOuterClass.PhysicalLayerResults();
                            }
                            input.readMessage(apl1);
                            break;
                        // Tag 34 is field 4.
                        case 34:
                            if (apl2 == null) {
                                apl2 = new DataResultsOuterClass.LayerTwoResults();
                            }
                            input.readMessage(apl2);
                            break;
                        // Tag 74 is field 9, grown the same way as field 2.
                        case 74: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                            int i = stadata == null ? 0 : stadata.length;
                            DataResultsOuterClass.FlowResults[] newArray = new DataResultsOuterClass.FlowResults[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(stadata, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new DataResultsOuterClass.FlowResults();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new DataResultsOuterClass.FlowResults();
                            input.readMessage(newArray[i]);
                            stadata = newArray;
                            break;
                        }
                        // Tag 82 is field 10.
                        case 82:
                            if (stal1 == null) {
                                stal1 = new DataResultsOuterClass.PhysicalLayerResults();
                            }
                            input.readMessage(stal1);
                            break;
                        // Tag 90 is field 11.
                        case 90:
                            if (stal2 == null) {
                                stal2 = new DataResultsOuterClass.LayerTwoResults();
                            }
                            input.readMessage(stal2);
                            break;
                        // Tag 96 is field 12 as a varint; values other than 0 to 2 are discarded.
                        case 96: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    flowStatus = value;
                                    break;
                            }
                            break;
                        }
                        // Tag 104 is field 13 as a varint; values other than 0 to 4 are discarded.
                        case 104: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    direction = value;
                                    break;
                            }
                            break;
                        }
                        // Tags 112 to 160 are fields 14 to 20 as unsigned varints, stored without
                        // filtering.
                        case 112:
                            overallThroughput = input.readUInt32();
                            break;
                        case 120:
                            maxLinkRate = input.readUInt32();
                            break;
                        case 128:
                            actualLinkRate = input.readUInt32();
                            break;
                        case 136:
                            maxPayloadRate = input.readUInt32();
                            break;
                        case 144:
                            actualPayloadRate = input.readUInt32();
                            break;
                        case 152:
                            impactFromEnvironment = input.readUInt32();
                            break;
                        case 160:
                            impactFromOccupancyandOverhead = input.readUInt32();
                            break;
                        // Tag 168 is field 21 as a signed varint.
                        case 168:
                            trueMargin = input.readInt32();
                            break;
                        case 176:
                            broadbandServiceMargin = input.readInt32();
                            break;
                        // Tag 184 is field 23. readBool treats any nonzero varint as true.
                        case 184:
                            trueCeiling = input.readBool();
                            break;
                    }
                }
            }

            /**
             * Full-array parse that throws on malformed input.
             */
            public static TrafficResults parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TrafficResults(), data);
            }

            /**
             * Stream parse with no last-tag check.
             */
            public static TrafficResults parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new TrafficResults().mergeFrom(input);
            }
        }

    }

    /**
     * Outermost message: field 1 is a repeated list of SiteAssessmentResults, field 2 is a
     * filtered int, and field 3 is a nested message. Serializing it walks the whole tree below it.
     */
    final class SiteAssessmentCloseout extends ExtendableMessageNano<SiteAssessmentCloseout> {

        /**
         * Shared empty array, published through a volatile write.
         */
        private static volatile SiteAssessmentCloseout[] _emptyArray;
        /**
         * Returns one shared zero-length array of this type, created on the first call.
         */
        public static SiteAssessmentCloseout[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SiteAssessmentCloseout[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, repeated nested results. Null entries are skipped when writing and sizing.
         */
        public SiteAssessmentResults[] results;
        /**
         * Field 2. Parsing keeps only 0 to 2.
         */
        public Integer overallStatus;
        /**
         * Field 3, nested message merged in place.
         */
        public SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs args;

        /**
         * Starts with an empty results list and both other fields absent.
         */
        public SiteAssessmentCloseout() {
            clear();
        }

        /**
         * Resets the list to the shared empty array, nulls the other fields, drops unknown fields
         * and invalidates the cached size.
         */
        public SiteAssessmentCloseout clear() {
            results = SiteAssessmentResults.emptyArray();
            overallStatus = null;
            args = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each result as a tag-1 record, then fields 2 and 3, then unknown fields. Nested
         * lengths come from sizes cached by the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (results != null && results.length > 0) {
                for (int i = 0; i < results.length; i++) {
                    SiteAssessmentResults element = results[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (overallStatus != null) {
                output.writeInt32(2, overallStatus);
            }
            if (args != null) {
                output.writeMessage(3, args);
            }
            super.writeTo(output);
        }

        /**
         * Sums the nested results, and through computeMessageSize it also fills every nested
         * cached size that writeTo later uses for length prefixes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (results != null && results.length > 0) {
                for (int i = 0; i < results.length; i++) {
                    SiteAssessmentResults element = results[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (overallStatus != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, overallStatus);
            }
            if (args != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, args);
            }
            return size;
        }

        /**
         * Tag 10 is field 1, tag 16 is field 2 as a varint, and tag 26 is field 3; other tags are
         * stored as unknown.
         */
        @Override
        public SiteAssessmentCloseout mergeFrom(CodedInputByteBufferNano input)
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
                    // Counts the run of tag-10 records, grows the list once, and appends after any
                    // results already present.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = results == null ? 0 : results.length;
                        SiteAssessmentResults[] newArray = new SiteAssessmentResults[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(results, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SiteAssessmentResults();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new SiteAssessmentResults();
                        input.readMessage(newArray[i]);
                        results = newArray;
                        break;
                    }
                    // Only 0, 1 and 2 are kept; other parsed values are dropped and the previous
                    // value stays.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                overallStatus = value;
                                break;
                        }
                        break;
                    }
                    // Created on first sight; later tag-26 records merge into the same object.
                    case 26:
                        if (args == null) {
                            args = new SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs();
                        }
                        input.readMessage(args);
                        break;
                }
            }
        }

        /**
         * Parses a complete byte array into a new closeout and throws
         * InvalidProtocolBufferNanoException on malformed data.
         */
        public static SiteAssessmentCloseout parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SiteAssessmentCloseout(), data);
        }

        /**
         * Parses from an open stream, stopping at tag 0 or an end-group tag.
         */
        public static SiteAssessmentCloseout parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SiteAssessmentCloseout().mergeFrom(input);
        }
    }

    /**
     * Codes 0 to 3. This span is the same as the values accepted for locationState.
     */
    int SA_OVERALL_COMPLETE = 0;
    int SA_OVERALL_NO_COMMS = 1;
    int SA_OVERALL_COMM_TIMEOUT = 2;
    int SA_OVERALL_MAJOR_FAULT = 3;
    /**
     * Codes 0 to 4. This span is the same as the values accepted for direction.
     */
    int SA_THRESHOLD_ALL = 0;
    int SA_THRESHOLD_RATE = 1;
    int SA_THRESHOLD_RSSI = 2;
    int SA_THRESHOLD_THROUGHPUT = 3;
    int SA_THRESHOLD_TXFAILURES = 4;
    /**
     * Codes 0 to 12 without gaps. This is the same span that recommendation and
     * locationRecommendations keep when parsed.
     */
    int SA_REC_REDUCE_DISTANCE = 0;
    int SA_REC_CHANGE_CHANNEL = 1;
    int SA_REC_CHECK_POWER = 2;
    int SA_REC_ISOLATE_DEVICES = 3;
    int SA_REC_UPGRADE_AP = 4;
    int SA_REC_UPGRADE_STATION = 5;
    int SA_REC_UPGRADE_FEDS = 6;
    int SA_REC_REBOOT_FEDS = 7;
    int SA_REC_CLEAR_PATH = 8;
    int SA_REC_CHANGE_BAND = 9;
    int SA_REC_INCREASE_BANDWIDTH = 10;
    int SA_REC_DECREASE_BANDWIDTH = 11;
    int SA_REC_REPLACE_LEGACY_HW = 12;
    /**
     * Codes 0 to 12 plus 1024. This is the exact set that profileReasons keeps when parsed.
     */
    int SA_REASON_LOW_RSSI = 0;
    int SA_REASON_HIGH_NOISE = 1;
    int SA_REASON_VARYING_NOISE = 2;
    int SA_REASON_LOW_THROUGHPUT = 3;
    int SA_REASON_VERY_LOW_THROUGHPUT = 4;
    int SA_REASON_40MHZ_COCHANNEL = 5;
    int SA_REASON_COCHANNEL = 6;
    int SA_REASON_RETRANSMITS = 7;
    int SA_REASON_LEGACY_STANDARD = 8;
    int SA_REASON_CONNECTION_DROPPED = 9;
    int SA_REASON_HEAVY_UTILIZATION = 10;
    int SA_REASON_LEGACY_COCHANNEL = 11;
    int SA_REASON_ETH_SPEED_SLOW = 12;
    int SA_REASON_MAJOR_FAULT = 1024;
    /**
     * Codes 0 to 2. This is the same span kept for profileStatus, overallStatus and each
     * ProfileStatus field.
     */
    int SA_RESULT_FAILED = 0;
    int SA_RESULT_MARGINAL = 1;
    int SA_RESULT_SUCCESS = 2;
}
