/*
 * Defines four message types that read and write the protocol buffer wire format through the nano
 * runtime. The top-level record holds an asset's identification, version and calibration fields, a
 * repeated list of module entries, and optional customer and technician blocks. Each type clears
 * itself on construction and writes its set fields in ascending field-number order, followed by
 * any unknown fields it kept. Each type's size method mirrors its write path field by field.
 * Parsing reads tags until end of input and merges into existing state: strings take the last
 * value, single nested blocks merge, and module entries are appended.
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
 * Used only as a namespace: classes declared inside an interface are implicitly public and static,
 * so callers reach them as CommonDataModelParamsOuterClass.TechnicianInfo and so on.
 */
public interface CommonDataModelParamsOuterClass {

    /**
     * Holds fourteen optional string fields numbered 1 to 14, and travels as field 11 of
     * CommonDataModelParams, where it is written only when non-null.
     */
    final class TechnicianInfo extends ExtendableMessageNano<TechnicianInfo> {

        /**
         * Shared zero-length array, created lazily; volatile so that the double-checked lock below
         * publishes a fully built array to other threads.
         */
        private static volatile TechnicianInfo[] _emptyArray;

        public static TechnicianInfo[] emptyArray() {

            // The first check skips the lock once the array exists; the second check inside the
            // lock stops two racing threads from each creating one, so every caller gets the same
            // instance.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TechnicianInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A null field means not set and is left out of both the output and the size; any non-null
         * value, whatever its content, is written.
         */
        public String firstName;

        public String lastName;

        public String workgroup;

        public String techID;

        public String employeeID;

        public String company;

        public String accountID;

        public String city;

        public String state;

        public String postalCode;

        public String emailAddress;

        public String workAddress;

        public String phoneNumber;

        public String mobileNumber;

        public TechnicianInfo() {
            // Delegating to clear makes a new instance and a reused, cleared instance start from
            // the same state.
            clear();
        }

        public TechnicianInfo clear() {
            firstName = null;
            lastName = null;
            workgroup = null;
            techID = null;
            employeeID = null;
            company = null;
            accountID = null;
            city = null;
            state = null;
            postalCode = null;
            emailAddress = null;
            workAddress = null;
            phoneNumber = null;
            mobileNumber = null;
            // Dropping the kept unknown fields means a cleared message writes none of the bytes it
            // parsed earlier.
            unknownFieldData = null;
            // A negative cached size marks it as stale, so the next size request recomputes it
            // instead of returning a figure for the old contents.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // The null checks here must stay in step with computeSerializedSize, because the
            // length prefix written for this message when it is nested comes from that computed
            // size.
            if (firstName != null) {
                output.writeString(1, firstName);
            }
            if (lastName != null) {
                output.writeString(2, lastName);
            }
            if (workgroup != null) {
                output.writeString(3, workgroup);
            }
            if (techID != null) {
                output.writeString(4, techID);
            }
            if (employeeID != null) {
                output.writeString(5, employeeID);
            }
            if (company != null) {
                output.writeString(6, company);
            }
            if (accountID != null) {
                output.writeString(7, accountID);
            }
            if (city != null) {
                output.writeString(8, city);
            }
            if (state != null) {
                output.writeString(9, state);
            }
            if (postalCode != null) {
                output.writeString(10, postalCode);
            }
            if (emailAddress != null) {
                output.writeString(11, emailAddress);
            }
            if (workAddress != null) {
                output.writeString(12, workAddress);
            }
            if (phoneNumber != null) {
                output.writeString(13, phoneNumber);
            }
            if (mobileNumber != null) {
                output.writeString(14, mobileNumber);
            }
            // Unknown fields kept by mergeFrom are written after all known fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the size of the kept unknown fields, matching what super.writeTo adds at
            // the end of writeTo.
            int size = super.computeSerializedSize();
            if (firstName != null) {
                // Each term counts the tag, the length varint and the UTF-8 bytes of the string.
                size += CodedOutputByteBufferNano.computeStringSize(1, firstName);
            }
            if (lastName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, lastName);
            }
            if (workgroup != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, workgroup);
            }
            if (techID != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, techID);
            }
            if (employeeID != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5, employeeID);
            }
            if (company != null) {
                size += CodedOutputByteBufferNano.computeStringSize(6, company);
            }
            if (accountID != null) {
                size += CodedOutputByteBufferNano.computeStringSize(7, accountID);
            }
            if (city != null) {
                size += CodedOutputByteBufferNano.computeStringSize(8, city);
            }
            if (state != null) {
                size += CodedOutputByteBufferNano.computeStringSize(9, state);
            }
            if (postalCode != null) {
                size += CodedOutputByteBufferNano.computeStringSize(10, postalCode);
            }
            if (emailAddress != null) {
                size += CodedOutputByteBufferNano.computeStringSize(11, emailAddress);
            }
            if (workAddress != null) {
                size += CodedOutputByteBufferNano.computeStringSize(12, workAddress);
            }
            if (phoneNumber != null) {
                size += CodedOutputByteBufferNano.computeStringSize(13, phoneNumber);
            }
            if (mobileNumber != null) {
                size += CodedOutputByteBufferNano.computeStringSize(14, mobileNumber);
            }
            return size;
        }

        @Override
        public TechnicianInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Each pass consumes one field; a tag of 0 means the input has no more bytes and ends
            // the message.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Any tag not listed below goes to storeUnknownField, which skips the
                        // field's bytes and keeps them in unknownFieldData. A false result means
                        // the tag cannot be skipped as a field, and parsing of this message stops
                        // there.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // A tag is the field number shifted left three bits, ORed with wire type 2 for
                    // length-delimited strings: field 1 gives 10 and field 14 gives 114. If a
                    // field occurs twice, the later value overwrites the earlier one.
                    case 10: {
                        firstName = input.readString();
                        break;
                    }
                    case 18: {
                        lastName = input.readString();
                        break;
                    }
                    case 26: {
                        workgroup = input.readString();
                        break;
                    }
                    case 34: {
                        techID = input.readString();
                        break;
                    }
                    case 42: {
                        employeeID = input.readString();
                        break;
                    }
                    case 50: {
                        company = input.readString();
                        break;
                    }
                    case 58: {
                        accountID = input.readString();
                        break;
                    }
                    case 66: {
                        city = input.readString();
                        break;
                    }
                    case 74: {
                        state = input.readString();
                        break;
                    }
                    case 82: {
                        postalCode = input.readString();
                        break;
                    }
                    case 90: {
                        emailAddress = input.readString();
                        break;
                    }
                    case 98: {
                        workAddress = input.readString();
                        break;
                    }
                    case 106: {
                        phoneNumber = input.readString();
                        break;
                    }
                    case 114: {
                        mobileNumber = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance and parses the whole array as one message; parse failures
         * surface as InvalidProtocolBufferNanoException.
         */
        public static TechnicianInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TechnicianInfo(), data);
        }

        /**
         * Reads from the current position until end of input, or until a tag that cannot be
         * skipped; fields already read stay set on the returned instance.
         */
        public static TechnicianInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new TechnicianInfo().mergeFrom(input);
        }
    }

    /**
     * Holds sixteen optional string fields numbered 1 to 16, and travels as field 10 of
     * CommonDataModelParams, where it is written only when non-null.
     */
    final class CustomerInfo extends ExtendableMessageNano<CustomerInfo> {

        private static volatile CustomerInfo[] _emptyArray;

        public static CustomerInfo[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomerInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * As in TechnicianInfo, null means not set, and the null checks in writeTo and
         * computeSerializedSize must agree.
         */
        public String circuitName;

        public String circuitID;

        public String cableNumber;

        public String portNumber;

        public String pair;

        public String circuitLocation;

        public String jobTicket;

        public String workOrderNumber;

        public String city;

        public String region;

        public String state;

        public String postalCode;

        public String ipAddress;

        public String phoneNumber;

        public String emailAddress;

        public String comments;

        public CustomerInfo() {
            clear();
        }

        public CustomerInfo clear() {
            circuitName = null;
            circuitID = null;
            cableNumber = null;
            portNumber = null;
            pair = null;
            circuitLocation = null;
            jobTicket = null;
            workOrderNumber = null;
            city = null;
            region = null;
            state = null;
            postalCode = null;
            ipAddress = null;
            phoneNumber = null;
            emailAddress = null;
            comments = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields go out in ascending field-number order; the size method repeats the same
            // sequence of checks.
            if (circuitName != null) {
                output.writeString(1, circuitName);
            }
            if (circuitID != null) {
                output.writeString(2, circuitID);
            }
            if (cableNumber != null) {
                output.writeString(3, cableNumber);
            }
            if (portNumber != null) {
                output.writeString(4, portNumber);
            }
            if (pair != null) {
                output.writeString(5, pair);
            }
            if (circuitLocation != null) {
                output.writeString(6, circuitLocation);
            }
            if (jobTicket != null) {
                output.writeString(7, jobTicket);
            }
            if (workOrderNumber != null) {
                output.writeString(8, workOrderNumber);
            }
            if (city != null) {
                output.writeString(9, city);
            }
            if (region != null) {
                output.writeString(10, region);
            }
            if (state != null) {
                output.writeString(11, state);
            }
            if (postalCode != null) {
                output.writeString(12, postalCode);
            }
            if (ipAddress != null) {
                output.writeString(13, ipAddress);
            }
            if (phoneNumber != null) {
                output.writeString(14, phoneNumber);
            }
            if (emailAddress != null) {
                output.writeString(15, emailAddress);
            }
            if (comments != null) {
                output.writeString(16, comments);
            }
            // Unknown fields kept from parsing follow the sixteen known fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Begins with the unknown-field bytes, then adds one tagged string per non-null field.
            int size = super.computeSerializedSize();
            if (circuitName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, circuitName);
            }
            if (circuitID != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, circuitID);
            }
            if (cableNumber != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, cableNumber);
            }
            if (portNumber != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, portNumber);
            }
            if (pair != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5, pair);
            }
            if (circuitLocation != null) {
                size += CodedOutputByteBufferNano.computeStringSize(6, circuitLocation);
            }
            if (jobTicket != null) {
                size += CodedOutputByteBufferNano.computeStringSize(7, jobTicket);
            }
            if (workOrderNumber != null) {
                size += CodedOutputByteBufferNano.computeStringSize(8, workOrderNumber);
            }
            if (city != null) {
                size += CodedOutputByteBufferNano.computeStringSize(9, city);
            }
            if (region != null) {
                size += CodedOutputByteBufferNano.computeStringSize(10, region);
            }
            if (state != null) {
                size += CodedOutputByteBufferNano.computeStringSize(11, state);
            }
            if (postalCode != null) {
                size += CodedOutputByteBufferNano.computeStringSize(12, postalCode);
            }
            if (ipAddress != null) {
                size += CodedOutputByteBufferNano.computeStringSize(13, ipAddress);
            }
            if (phoneNumber != null) {
                size += CodedOutputByteBufferNano.computeStringSize(14, phoneNumber);
            }
            if (emailAddress != null) {
                size += CodedOutputByteBufferNano.computeStringSize(15, emailAddress);
            }
            if (comments != null) {
                // Field 16 has a tag value of 130, which takes two bytes as a varint;
                // computeStringSize counts that, so nothing here adjusts for it.
                size += CodedOutputByteBufferNano.computeStringSize(16, comments);
            }
            return size;
        }

        @Override
        public CustomerInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                // Only the tag values of the sixteen string fields are recognised; a string field
                // sent under another wire type gets a different tag and is kept as an unknown
                // field.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        circuitName = input.readString();
                        break;
                    }
                    case 18: {
                        circuitID = input.readString();
                        break;
                    }
                    case 26: {
                        cableNumber = input.readString();
                        break;
                    }
                    case 34: {
                        portNumber = input.readString();
                        break;
                    }
                    case 42: {
                        pair = input.readString();
                        break;
                    }
                    case 50: {
                        circuitLocation = input.readString();
                        break;
                    }
                    case 58: {
                        jobTicket = input.readString();
                        break;
                    }
                    case 66: {
                        workOrderNumber = input.readString();
                        break;
                    }
                    case 74: {
                        city = input.readString();
                        break;
                    }
                    case 82: {
                        region = input.readString();
                        break;
                    }
                    case 90: {
                        state = input.readString();
                        break;
                    }
                    case 98: {
                        postalCode = input.readString();
                        break;
                    }
                    case 106: {
                        ipAddress = input.readString();
                        break;
                    }
                    case 114: {
                        phoneNumber = input.readString();
                        break;
                    }
                    // Field 15 with wire type 2 gives tag 15 shifted left three bits, ORed with 2,
                    // which is 122.
                    case 122: {
                        emailAddress = input.readString();
                        break;
                    }
                    // Field 16 gives 16 shifted left three bits, ORed with 2, which is 130;
                    // readTag returns the whole varint value, so this case matches even though the
                    // tag spans two bytes.
                    case 130: {
                        comments = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Same entry point as the other types: a fresh CustomerInfo filled from the full byte
         * array.
         */
        public static CustomerInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomerInfo(), data);
        }

        public static CustomerInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new CustomerInfo().mergeFrom(input);
        }
    }

    /**
     * Holds two string fields and travels as the repeated field 9 of CommonDataModelParams, one
     * length-prefixed entry per element.
     */
    final class ModuleParams extends ExtendableMessageNano<ModuleParams> {

        private static volatile ModuleParams[] _emptyArray;

        public static ModuleParams[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ModuleParams[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Unlike the other types, neither field is treated as optional when writing, so callers
         * set both before serializing.
         */
        public String assetType;

        public String uniqueID;

        public ModuleParams() {
            clear();
        }

        /**
         * Resets both fields to null, so a cleared entry needs both values assigned again before
         * it is written.
         */
        public ModuleParams clear() {
            assetType = null;
            uniqueID = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Both fields are written without a null check, and computeSerializedSize counts both
            // the same way, so the two methods stay consistent.
            output.writeString(1, assetType);
            output.writeString(2, uniqueID);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Always adds two tagged strings to the unknown-field bytes, mirroring the two
            // unconditional writes in writeTo.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, assetType);
            size += CodedOutputByteBufferNano.computeStringSize(2, uniqueID);
            return size;
        }

        @Override
        public ModuleParams mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Reads tags until end of input; tag 10 is field 1 and tag 18 is field 2, and anything
            // else is kept through storeUnknownField.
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
                    case 10: {
                        assetType = input.readString();
                        break;
                    }
                    case 18: {
                        uniqueID = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a single entry from a full byte array; inside CommonDataModelParams, entries are
         * instead read through readMessage, which bounds each one by its length prefix.
         */
        public static ModuleParams parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ModuleParams(), data);
        }

        public static ModuleParams parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ModuleParams().mergeFrom(input);
        }
    }

    /**
     * Top-level record: fields 1 to 8 describe the asset, field 9 repeats ModuleParams, and fields
     * 10 and 11 nest the customer and technician blocks.
     */
    final class CommonDataModelParams extends ExtendableMessageNano<CommonDataModelParams> {

        private static volatile CommonDataModelParams[] _emptyArray;

        public static CommonDataModelParams[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonDataModelParams[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String date;

        public String techID;

        public String assetType;

        public String uniqueID;

        public String model;

        public String firmwareVersion;

        public String hardwareVersion;

        /**
         * Boxed Long so that clear can set it to null, but writeTo and computeSerializedSize unbox
         * it, so it must hold a value before either is called.
         */
        public Long calibrationDate;

        /**
         * Never null after clear, because clear assigns the shared empty array; the null guards in
         * writeTo and computeSerializedSize still cover a caller that assigns null.
         */
        public ModuleParams[] module;

        public CustomerInfo custInfo;

        public TechnicianInfo techInfo;

        public CommonDataModelParams() {
            clear();
        }

        public CommonDataModelParams clear() {
            date = null;
            techID = null;
            assetType = null;
            uniqueID = null;
            model = null;
            firmwareVersion = null;
            hardwareVersion = null;
            calibrationDate = null;
            // Reusing the one shared zero-length array avoids an allocation on every clear;
            // mergeFrom replaces it with a new array rather than writing into it.
            module = ModuleParams.emptyArray();
            custInfo = null;
            techInfo = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields 1 to 6 and 8 are written with no null check; only hardwareVersion, the module
            // list and the two nested blocks are optional here.
            output.writeString(1, date);
            output.writeString(2, techID);
            output.writeString(3, assetType);
            output.writeString(4, uniqueID);
            output.writeString(5, model);
            output.writeString(6, firmwareVersion);
            if (hardwareVersion != null) {
                output.writeString(7, hardwareVersion);
            }
            // The Long is unboxed to a long for writeInt64, so a null calibrationDate throws
            // NullPointerException at this point.
            output.writeInt64(8, calibrationDate);
            // Each non-null element becomes its own field-9 entry with its own tag and length
            // prefix; null slots in the array are skipped, so the output can hold fewer entries
            // than the array length.
            if (module != null && module.length > 0) {
                for (int i = 0; i < module.length; i++) {
                    ModuleParams element = module[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            // A nested block is written with tag 10 followed by its length and its bytes, and the
            // length comes from the block's own size computation.
            if (custInfo != null) {
                output.writeMessage(10, custInfo);
            }
            if (techInfo != null) {
                output.writeMessage(11, techInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo step for step, starting from the unknown-field bytes; any field
            // added to or removed from one method must change in the other too.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, date);
            size += CodedOutputByteBufferNano.computeStringSize(2, techID);
            size += CodedOutputByteBufferNano.computeStringSize(3, assetType);
            size += CodedOutputByteBufferNano.computeStringSize(4, uniqueID);
            size += CodedOutputByteBufferNano.computeStringSize(5, model);
            size += CodedOutputByteBufferNano.computeStringSize(6, firmwareVersion);
            if (hardwareVersion != null) {
                size += CodedOutputByteBufferNano.computeStringSize(7, hardwareVersion);
            }
            // Unboxes calibrationDate just as writeTo does; int64 values are varints, so a
            // negative value costs ten bytes plus the tag.
            size += CodedOutputByteBufferNano.computeInt64Size(8, calibrationDate);
            if (module != null && module.length > 0) {
                for (int i = 0; i < module.length; i++) {
                    ModuleParams element = module[i];
                    if (element != null) {
                        // The size of each nested entry includes its tag and length prefix, and
                        // computing it also caches the entry's size for the write that follows.
                        size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                    }
                }
            }
            if (custInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, custInfo);
            }
            if (techInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, techInfo);
            }
            return size;
        }

        @Override
        public CommonDataModelParams mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 10 to 58 are strings for fields 1 to 7, tag 64 is the varint field 8, and
                // tags 74, 82 and 90 are the length-delimited fields 9, 10 and 11.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        date = input.readString();
                        break;
                    }
                    case 18: {
                        techID = input.readString();
                        break;
                    }
                    case 26: {
                        assetType = input.readString();
                        break;
                    }
                    case 34: {
                        uniqueID = input.readString();
                        break;
                    }
                    case 42: {
                        model = input.readString();
                        break;
                    }
                    case 50: {
                        firmwareVersion = input.readString();
                        break;
                    }
                    case 58: {
                        hardwareVersion = input.readString();
                        break;
                    }
                    // Field 8 uses wire type 0 (varint), so its tag is 8 shifted left three bits,
                    // which is 64, with nothing ORed in.
                    case 64: {
                        calibrationDate = input.readInt64();
                        break;
                    }
                    // getRepeatedFieldArrayLength counts how many tag-74 entries appear back to
                    // back, starting with the one just read, and then returns the input to its
                    // current position so the entries can be read in the loop below.
                    case 74: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        // Existing entries are kept and the new run is appended. For example, with
                        // 2 entries already present and a run of 3, the new array has 5 slots,
                        // slots 0 and 1 are copied, and slots 2, 3 and 4 are parsed.
                        int i = module == null ? 0 : module.length;
                        ModuleParams[] newArray = new ModuleParams[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(module, 0, newArray, 0, i);
                        }
                        // Each pass reads one entry and then consumes the tag-74 that begins the
                        // next entry in the run. In the example, slots 2 and 3 are read here, and
                        // the loop exits with i at 4.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ModuleParams();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ModuleParams();
                        input.readMessage(newArray[i]);
                        // The old array, including the shared empty one, is never written into;
                        // the field simply points at the larger copy.
                        module = newArray;
                        break;
                    }
                    // If field 10 occurs more than once, each occurrence merges into the same
                    // CustomerInfo, so later strings overwrite earlier ones and unset fields keep
                    // their previous values.
                    case 82: {
                        if (custInfo == null) {
                            custInfo = new CustomerInfo();
                        }
                        input.readMessage(custInfo);
                        break;
                    }
                    // Same merge rule for field 11: the TechnicianInfo is created once and every
                    // later occurrence merges into it.
                    case 90: {
                        if (techInfo == null) {
                            techInfo = new TechnicianInfo();
                        }
                        input.readMessage(techInfo);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete record from a byte array; module entries from every run of field 9 in
         * the data end up in one array.
         */
        public static CommonDataModelParams parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonDataModelParams(), data);
        }

        /**
         * Reads from the current input position until end of input, or until a tag that cannot be
         * skipped.
         */
        public static CommonDataModelParams parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new CommonDataModelParams().mergeFrom(input);
        }
    }
}
