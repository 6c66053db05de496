/*
 * Defines a nano protobuf message that bundles site-assessment argument lists, radio access-point
 * and station configurations, location names, one active configuration, a service rate, and serial
 * and location strings. Callers fill the public fields directly. writeTo emits them in
 * field-number order, and computeSerializedSize must predict the same byte count. mergeFrom reads
 * a wire stream back, appending repeated entries and merging into the nested active configuration,
 * while the parseFrom helpers run mergeFrom on a fresh instance. A null boxed or object field
 * means the field is absent, so it is neither written nor counted.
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

public interface SAConfigsOuterClass {

    /**
     * The public fields map to wire field numbers 1 through 11. Fields that mergeFrom does not
     * recognize are kept by the extendable base class and written back after the known ones.
     */
    public static final class SAConfigs extends
            ExtendableMessageNano<SAConfigs> {

        /**
         * Holds one shared zero-length array; volatile makes the double-checked creation in
         * emptyArray visible to other threads.
         */
        private static volatile SAConfigs[] _emptyArray;
        /**
         * Creates the shared empty array under the library's lazy-init lock only on first use. The
         * second null check stops two racing threads from each assigning a new array.
         */
        public static SAConfigs[] emptyArray() {        // avoid lock in lazy init
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SAConfigs[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Repeated fields 1 to 5 come first, in this order. Each array starts as a shared empty
         * array, and null entries inside any of them are skipped by both writeTo and
         * computeSerializedSize.
         */
        public SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs[] configs;
        public SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs[] thruApConfigs;
        public RadioAPConfigOuterClass.RadioAPConfig[] aPConfigs;
        public RadioStationConfigOuterClass.RadioStationConfig[] stationConfigs;
        public String[] locations;
        /**
         * Singular fields 6 to 11 use null to mean unset, so an unset field is left out of the
         * output entirely.
         */
        public SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs activeConfig;
        /**
         * Written as an unsigned 32-bit varint under field 7.
         */
        public Integer serviceRate;
        public String apSerial;
        public String stationSerial;
        public String apLocation;
        public String stationLocation;

        /**
         * Starts from the cleared state, so every array field is non-null and every singular field
         * is unset.
         */
        public SAConfigs() {
            clear();
        }

        /**
         * Resets every field to its default and returns this for chaining. A cachedSize of -1
         * marks the serialized size as not yet computed, so the next size query recomputes it.
         */
        public SAConfigs clear() {
            configs = SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs.emptyArray();
            thruApConfigs = SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs.emptyArray();
            aPConfigs = RadioAPConfigOuterClass.RadioAPConfig.emptyArray();
            stationConfigs = RadioStationConfigOuterClass.RadioStationConfig.emptyArray();
            locations = WireFormatNano.EMPTY_STRING_ARRAY;
            activeConfig = null;
            serviceRate = null;
            apSerial = null;
            stationSerial = null;
            apLocation = null;
            stationLocation = null;
            // Dropping unknownFieldData also discards any unrecognized fields kept from an earlier
            // parse.
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes present fields in ascending field-number order. Each element of a repeated field
         * becomes its own tagged record, so three configs produce three field-1 records, and a
         * null or empty array writes nothing.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.configs != null && this.configs.length > 0) {
                for (int i = 0; i < this.configs.length; i++) {
                    SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs element = this.configs[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.thruApConfigs != null && this.thruApConfigs.length > 0) {
                for (int i = 0; i < this.thruApConfigs.length; i++) {
                    SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs element = this.thruApConfigs[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.aPConfigs != null && this.aPConfigs.length > 0) {
                for (int i = 0; i < this.aPConfigs.length; i++) {
                    RadioAPConfigOuterClass.RadioAPConfig element = this.aPConfigs[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.stationConfigs != null && this.stationConfigs.length > 0) {
                for (int i = 0; i < this.stationConfigs.length; i++) {
                    RadioStationConfigOuterClass.RadioStationConfig element = this.stationConfigs[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (this.locations != null && this.locations.length > 0) {
                for (int i = 0; i < this.locations.length; i++) {
                    String element = this.locations[i];
                    if (element != null) {
                        // Each location goes out as a separate length-delimited record rather than
                        // as one packed block.
                        output.writeString(5, element);
                    }
                }
            }
            if (this.activeConfig != null) {
                output.writeMessage(6, this.activeConfig);
            }
            // serviceRate is unboxed here, so it must be non-null at this point, which the
            // surrounding check guarantees.
            if (this.serviceRate != null) {
                output.writeUInt32(7, this.serviceRate);
            }
            if (this.apSerial != null) {
                output.writeString(8, this.apSerial);
            }
            if (this.stationSerial != null) {
                output.writeString(9, this.stationSerial);
            }
            if (this.apLocation != null) {
                output.writeString(10, this.apLocation);
            }
            if (this.stationLocation != null) {
                output.writeString(11, this.stationLocation);
            }
            // Unknown fields saved by mergeFrom are written last, after every known field.
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo emits, following the same null and empty checks. A
         * mismatch would make any length prefix derived from this count disagree with the bytes
         * actually written.
         */
        @Override
        protected int computeSerializedSize() {
            // Starts from the size of the unknown fields the base class holds.
            int size = super.computeSerializedSize();
            if (this.configs != null && this.configs.length > 0) {
                for (int i = 0; i < this.configs.length; i++) {
                    SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs element = this.configs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            if (this.thruApConfigs != null && this.thruApConfigs.length > 0) {
                for (int i = 0; i < this.thruApConfigs.length; i++) {
                    SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs element = this.thruApConfigs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (this.aPConfigs != null && this.aPConfigs.length > 0) {
                for (int i = 0; i < this.aPConfigs.length; i++) {
                    RadioAPConfigOuterClass.RadioAPConfig element = this.aPConfigs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            if (this.stationConfigs != null && this.stationConfigs.length > 0) {
                for (int i = 0; i < this.stationConfigs.length; i++) {
                    RadioStationConfigOuterClass.RadioStationConfig element = this.stationConfigs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                    }
                }
            }
            if (this.locations != null && this.locations.length > 0) {
                // Strings are sized without their tag here, and one tag byte per non-null string
                // is added after the loop.
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.locations.length; i++) {
                    String element = this.locations[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Field 5 with the length-delimited wire type gives tag value 42, which fits in
                // one varint byte, so each string costs its encoded size plus one. Two strings of
                // encoded sizes 4 and 6 (length prefixes included) add 4 + 6 + 2 = 12.
                size += 1 * dataCount;
            }
            if (this.activeConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6,
                        this.activeConfig);
            }
            if (this.serviceRate != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7,
                        this.serviceRate);
            }
            if (this.apSerial != null) {
                size += CodedOutputByteBufferNano.computeStringSize(8,
                        this.apSerial);
            }
            if (this.stationSerial != null) {
                size += CodedOutputByteBufferNano.computeStringSize(9,
                        this.stationSerial);
            }
            if (this.apLocation != null) {
                size += CodedOutputByteBufferNano.computeStringSize(10,
                        this.apLocation);
            }
            if (this.stationLocation != null) {
                size += CodedOutputByteBufferNano.computeStringSize(11,
                        this.stationLocation);
            }
            return size;
        }

        /**
         * Reads tag after tag until the stream ends, merging into the current values instead of
         * replacing the whole object. Each case value is the field number shifted left three bits
         * plus the wire type: 10 is field 1 length-delimited, and 56 is field 7 varint.
         */
        @Override
        public SAConfigs mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A zero tag means the input is exhausted.
                    case 0:
                        return this;
                    // Unrecognized tags are stored for re-serialization. storeUnknownField returns
                    // false on an end-group tag, which ends this message.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Counts how many consecutive field-1 records start at the current
                        // position, so one array resize covers the whole run.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        // New entries are appended after any configs already present, so earlier
                        // merges are kept.
                        int i = this.configs == null ? 0 : this.configs.length;
                        SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs[] newArray = new SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.configs, 0, newArray, 0, i);
                        }
                        // Each entry except the last consumes the following tag, which the count
                        // guarantees is 10; the final entry leaves the next tag for the outer
                        // loop. With two existing configs and a run of three, newArray has length
                        // 5: indices 2 and 3 are read here and index 4 below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs();
                        input.readMessage(newArray[i]);
                        this.configs = newArray;
                        break;
                    }
                    // Field 2 follows the same count, copy and append steps as field 1, keyed on
                    // tag 18.
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.thruApConfigs == null ? 0
                                : this.thruApConfigs.length;
                        SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs[] newArray = new SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.thruApConfigs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs();
                        input.readMessage(newArray[i]);
                        this.thruApConfigs = newArray;
                        break;
                    }
                    // Field 3 (tag 26) appends access-point configurations the same way.
                    case 26: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = this.aPConfigs == null ? 0 : this.aPConfigs.length;
                        RadioAPConfigOuterClass.RadioAPConfig[] newArray = new RadioAPConfigOuterClass.RadioAPConfig[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.aPConfigs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RadioAPConfigOuterClass.RadioAPConfig();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RadioAPConfigOuterClass.RadioAPConfig();
                        input.readMessage(newArray[i]);
                        this.aPConfigs = newArray;
                        break;
                    }
                    // Field 4 (tag 34) appends station configurations the same way.
                    case 34: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        int i = this.stationConfigs == null ? 0
                                : this.stationConfigs.length;
                        RadioStationConfigOuterClass.RadioStationConfig[] newArray = new RadioStationConfigOuterClass.RadioStationConfig[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.stationConfigs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RadioStationConfigOuterClass.RadioStationConfig();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RadioStationConfigOuterClass.RadioStationConfig();
                        input.readMessage(newArray[i]);
                        this.stationConfigs = newArray;
                        break;
                    }
                    // Locations are appended the same way, but each record's string is read
                    // directly rather than into a nested message.
                    case 42: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 42);
                        int i = this.locations == null ? 0 : this.locations.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.locations, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.locations = newArray;
                        break;
                    }
                    // A repeated activeConfig record merges into the existing nested message.
                    // Later records therefore overwrite or extend individual fields rather than
                    // replacing the whole object.
                    case 50: {
                        if (this.activeConfig == null) {
                            this.activeConfig = new SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs();
                        }
                        input.readMessage(this.activeConfig);
                        break;
                    }
                    // For scalar fields, a later record simply overwrites the earlier value.
                    case 56: {
                        this.serviceRate = input.readUInt32();
                        break;
                    }
                    case 66: {
                        this.apSerial = input.readString();
                        break;
                    }
                    case 74: {
                        this.stationSerial = input.readString();
                        break;
                    }
                    case 82: {
                        this.apLocation = input.readString();
                        break;
                    }
                    case 90: {
                        this.stationLocation = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance. MessageNano.mergeFrom reports
         * malformed data as InvalidProtocolBufferNanoException.
         */
        public static SAConfigs parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SAConfigs(), data);
        }

        /**
         * Reads from an already positioned stream until its end or an end-group tag.
         */
        public static SAConfigs parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SAConfigs().mergeFrom(input);
        }
    }
}
