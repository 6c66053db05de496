/*
 * Defines protobuf-nano message classes for cloud upload settings and for the results of checking
 * the credentials in those settings. The settings cover FTP, HTTPS and StrataSync credentials, the
 * upload policy and company information. Each class runs the same cycle: clear() resets every
 * field to unset, mergeFrom reads tagged fields from a CodedInputByteBufferNano, and writeTo and
 * computeSerializedSize emit and measure the same fields in ascending field-number order. The base
 * class adds any unknown fields kept during parsing. CloudGUI holds one CloudSettings and at most
 * one status message, chosen by a case number. Int fields that have matching constants are
 * filtered on read, so only those constant values are stored.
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
 * Acts only as a namespace: it declares no methods, and each message is a nested class, which is
 * implicitly public and static and is reached as CloudOuterClass.Name.
 */
public interface CloudOuterClass {

    /**
     * FTP endpoint description: server address as field 1, an optional nested user and password
     * pair as field 2, and a path string as field 3.
     */
    public final static class FTPAuth extends ExtendableMessageNano<FTPAuth> {

        /**
         * Shared zero-length array, created lazily. It is volatile so that the unlocked read in
         * emptyArray sees a fully published value.
         */
        private static volatile FTPAuth[] _emptyArray;
        public String address;
        public FTPAuth.UserPass userpass;
        public String path;

        /**
         * Uses double-checked locking on the library-wide InternalNano.LAZY_INIT_LOCK. The outer
         * check skips the lock once the array exists, and the inner check stops two threads that
         * both saw null from each creating an array. After the first call, every call returns the
         * same instance.
         */
        public static FTPAuth[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FTPAuth[0];
                    }
                }
            }

            return _emptyArray;
        }

        public FTPAuth() {
            // Starts the new message in exactly the unset state that clear() restores, so a fresh
            // message and a cleared one behave the same.
            this.clear();
        }

        public FTPAuth clear() {
            this.address = null;
            this.path = null;
            this.userpass = null;
            this.unknownFieldData = null;
            // The value -1 tells getCachedSize that no size has been computed yet, so it calls
            // getSerializedSize instead of returning a size left over from earlier contents.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order. address is written with no null check,
         * while userpass and path are skipped when null, so an unset optional field costs no
         * bytes. The conditions must stay in step with computeSerializedSize, because a parent
         * that writes this as a nested message uses that size as the length prefix.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.address);
            if (this.userpass != null) {
                output.writeMessage(2, this.userpass);
            }

            if (this.path != null) {
                output.writeString(3, this.path);
            }

            // Appends the unknown fields that storeUnknownField kept during parsing, so fields
            // this class does not recognise are written back out after the known ones.
            super.writeTo(output);
        }

        /**
         * Starts from the base size of the stored unknown fields, then adds the tag-plus-payload
         * size of each field that writeTo would emit. Each condition mirrors one in writeTo.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.address);
            if (this.userpass != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.userpass);
            }

            if (this.path != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.path);
            }

            return size;
        }

        /**
         * Reads tags until readTag returns 0 at the end of input or at the current limit. A tag is
         * the field number times 8 plus the wire type, so 10, 18 and 26 are fields 1, 2 and 3, all
         * length-delimited (wire type 2). A later string field overwrites an earlier one, but
         * userpass is merged into.
         */
        public FTPAuth mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.address = input.readString();
                        break;
                    case 18:
                        // Reuses an existing UserPass, so a repeated field 2 merges into it: the
                        // later occurrence overwrites only the user or password it actually
                        // carries.
                        if (this.userpass == null) {
                            this.userpass = new FTPAuth.UserPass();
                        }

                        input.readMessage(this.userpass);
                        break;
                    case 26:
                        this.path = input.readString();
                        break;
                    default:
                        // storeUnknownField skips and keeps any field this class does not
                        // recognise. It returns false on an end-group tag, which ends this
                        // message's parsing.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Creates a fresh message and merges the whole array into it. MessageNano.mergeFrom
         * reports malformed input as InvalidProtocolBufferNanoException.
         */
        public static FTPAuth parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (FTPAuth)MessageNano.mergeFrom(new FTPAuth(), data);
        }

        /**
         * Reads from the stream's current position until its end or its current limit, so the
         * caller decides how much input this message may consume.
         */
        public static FTPAuth parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FTPAuth()).mergeFrom(input);
        }

        /**
         * Credential pair nested in FTPAuth as field 2, with user as field 1 and password as field
         * 2. HTTPSAuth.UserPass has the same layout but is a separate class, so an instance of one
         * cannot be assigned where the other is expected.
         */
        public final static class UserPass extends ExtendableMessageNano<FTPAuth.UserPass> {

            private static volatile FTPAuth.UserPass[] _emptyArray;
            public String user;
            public String password;

            /**
             * Same lazy double-checked creation as FTPAuth.emptyArray, with its own field, so the
             * two classes never share an array.
             */
            public static FTPAuth.UserPass[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FTPAuth.UserPass[0];
                        }
                    }
                }

                return _emptyArray;
            }

            public UserPass() {
                this.clear();
            }

            public FTPAuth.UserPass clear() {
                this.user = null;
                this.password = null;
                this.unknownFieldData = null;
                // Resets the size cache as well as the fields, so changes made after clear() are
                // never measured against an old size.
                this.cachedSize = -1;
                return this;
            }

            /**
             * user is written on every call; password is written only when it is non-null.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.user);
                if (this.password != null) {
                    output.writeString(2, this.password);
                }

                super.writeTo(output);
            }

            /**
             * Mirrors writeTo: the size of user is always counted, and the size of password only
             * when it is set.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, this.user);
                if (this.password != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, this.password);
                }

                return size;
            }

            /**
             * Tags 10 and 18 are fields 1 and 2 as length-delimited strings. A repeated field
             * replaces the earlier value.
             */
            public FTPAuth.UserPass mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            this.user = input.readString();
                            break;
                        case 18:
                            this.password = input.readString();
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }

            /**
             * Parses a standalone encoded UserPass, without the tag and length prefix that an
             * enclosing FTPAuth would add.
             */
            public static FTPAuth.UserPass parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (FTPAuth.UserPass)MessageNano.mergeFrom(new FTPAuth.UserPass(), data);
            }

            public static FTPAuth.UserPass parseFrom(CodedInputByteBufferNano input) throws IOException {
                return (new FTPAuth.UserPass()).mergeFrom(input);
            }
        }
    }

    /**
     * HTTPS endpoint description with the same shape as FTPAuth, except that field 3 is a schema
     * string rather than a path. Its write, size and merge methods follow the same null rules.
     */
    public final static class HTTPSAuth extends ExtendableMessageNano<HTTPSAuth> {

        private static volatile HTTPSAuth[] _emptyArray;
        public String address;
        public HTTPSAuth.UserPass userpass;
        public String schema;

        public static HTTPSAuth[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HTTPSAuth[0];
                    }
                }
            }

            return _emptyArray;
        }

        public HTTPSAuth() {
            this.clear();
        }

        public HTTPSAuth clear() {
            this.address = null;
            this.schema = null;
            this.userpass = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * address is written on every call; userpass and schema are skipped when null. The order
         * is fields 1, 2, 3.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.address);
            if (this.userpass != null) {
                output.writeMessage(2, this.userpass);
            }

            if (this.schema != null) {
                output.writeString(3, this.schema);
            }

            super.writeTo(output);
        }

        /**
         * Each optional field adds to the size only under the same null check that writeTo uses,
         * which keeps the length prefix that a parent computes correct.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.address);
            if (this.userpass != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.userpass);
            }

            if (this.schema != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.schema);
            }

            return size;
        }

        /**
         * Tags 10, 18 and 26 map to address, userpass and schema. Unknown tags are stored so that
         * they survive re-serialization.
         */
        public HTTPSAuth mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.address = input.readString();
                        break;
                    case 18:
                        // Creates the nested UserPass on first sight and merges later occurrences
                        // into it, rather than replacing it.
                        if (this.userpass == null) {
                            this.userpass = new HTTPSAuth.UserPass();
                        }

                        input.readMessage(this.userpass);
                        break;
                    case 26:
                        this.schema = input.readString();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static HTTPSAuth parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (HTTPSAuth)MessageNano.mergeFrom(new HTTPSAuth(), data);
        }

        public static HTTPSAuth parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new HTTPSAuth()).mergeFrom(input);
        }

        /**
         * User and password pair nested in HTTPSAuth as field 2. Its encoding is the same as
         * FTPAuth.UserPass: user is field 1, password is field 2.
         */
        public final static class UserPass extends ExtendableMessageNano<HTTPSAuth.UserPass> {

            private static volatile HTTPSAuth.UserPass[] _emptyArray;
            public String user;
            public String password;

            public static HTTPSAuth.UserPass[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new HTTPSAuth.UserPass[0];
                        }
                    }
                }

                return _emptyArray;
            }

            public UserPass() {
                this.clear();
            }

            public HTTPSAuth.UserPass clear() {
                this.user = null;
                this.password = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * user is always written and password only when non-null, matching
             * computeSerializedSize below.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.user);
                if (this.password != null) {
                    output.writeString(2, this.password);
                }

                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, this.user);
                if (this.password != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, this.password);
                }

                return size;
            }

            /**
             * Reads tags 10 and 18 as the user and password strings. A repeated tag overwrites the
             * earlier value.
             */
            public HTTPSAuth.UserPass mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            this.user = input.readString();
                            break;
                        case 18:
                            this.password = input.readString();
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }

            public static HTTPSAuth.UserPass parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (HTTPSAuth.UserPass)MessageNano.mergeFrom(new HTTPSAuth.UserPass(), data);
            }

            public static HTTPSAuth.UserPass parseFrom(CodedInputByteBufferNano input) throws IOException {
                return (new HTTPSAuth.UserPass()).mergeFrom(input);
            }
        }
    }

    /**
     * StrataSync endpoint description holding two strings: address as field 1 and token as field
     * 2.
     */
    public final static class StrataSyncAuth extends ExtendableMessageNano<StrataSyncAuth> {

        private static volatile StrataSyncAuth[] _emptyArray;
        public String address;
        public String token;

        public static StrataSyncAuth[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StrataSyncAuth[0];
                    }
                }
            }

            return _emptyArray;
        }

        public StrataSyncAuth() {
            this.clear();
        }

        public StrataSyncAuth clear() {
            this.address = null;
            this.token = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * address is written unconditionally, then token only when set, then any stored unknown
         * fields.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.address);
            if (this.token != null) {
                output.writeString(2, this.token);
            }

            super.writeTo(output);
        }

        /**
         * Counts address on every call and token only when non-null, in step with writeTo.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.address);
            if (this.token != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.token);
            }

            return size;
        }

        /**
         * Tag 10 is address and tag 18 is token. Any other tag is stored as an unknown field, or
         * ends the parse on an end-group tag.
         */
        public StrataSyncAuth mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.address = input.readString();
                        break;
                    case 18:
                        this.token = input.readString();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static StrataSyncAuth parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (StrataSyncAuth)MessageNano.mergeFrom(new StrataSyncAuth(), data);
        }

        public static StrataSyncAuth parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StrataSyncAuth()).mergeFrom(input);
        }
    }

    /**
     * Full cloud upload configuration. It holds the selected backend (type), the offered backends
     * (supportedTypes), the upload policy (uploadType), one auth message per backend, company
     * information, techID and the onesixeleven flag.
     */
    public final static class CloudSettings extends ExtendableMessageNano<CloudSettings> {

        /**
         * These three are the values accepted for type and for each supportedTypes entry.
         * mergeFrom drops any other number.
         */
        public static final int FTP_CLOUD_TYPE = 0;
        public static final int HTTPS_CLOUD_TYPE = 1;
        public static final int STRATASYNC_CLOUD_TYPE = 2;
        /**
         * Values accepted for uploadType. mergeFrom keeps only 0 and 1.
         */
        public static final int ALWAYS_UPLOAD = 0;
        public static final int WIFI_ONLY_UPLOAD = 1;
        private static volatile CloudSettings[] _emptyArray;
        public CloudSettings.CompanyInformation company;
        public String techID;
        /**
         * clear() sets this to the shared WireFormatNano.EMPTY_INT_ARRAY. mergeFrom always assigns
         * a new or freshly filled array and never writes into the existing one, so that shared
         * empty array is never modified.
         */
        public int[] supportedTypes;
        /**
         * Boxed so that null can mean unset. writeTo and computeSerializedSize unbox uploadType
         * and type without a null check, so both must be set before serializing, or unboxing
         * throws NullPointerException.
         */
        public Integer uploadType;
        public Integer type;
        public FTPAuth ftpAuth;
        public HTTPSAuth httpsAuth;
        public StrataSyncAuth stratasyncAuth;
        /**
         * Optional flag stored as field 9. While it is null, it is neither written nor counted.
         */
        public Boolean onesixeleven;

        /**
         * Returns one shared zero-length CloudSettings array, created on first use under the
         * library lock.
         */
        public static CloudSettings[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CloudSettings[0];
                    }
                }
            }

            return _emptyArray;
        }

        public CloudSettings() {
            this.clear();
        }

        public CloudSettings clear() {
            this.company = null;
            this.techID = null;
            this.supportedTypes = WireFormatNano.EMPTY_INT_ARRAY;
            this.uploadType = null;
            this.type = null;
            this.ftpAuth = null;
            this.httpsAuth = null;
            this.stratasyncAuth = null;
            this.onesixeleven = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 through 9 in order. supportedTypes is written unpacked, one tag 40 plus
         * a varint per entry, although mergeFrom also accepts the packed form under tag 42.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.type.intValue());
            if (this.ftpAuth != null) {
                output.writeMessage(2, this.ftpAuth);
            }

            if (this.httpsAuth != null) {
                output.writeMessage(3, this.httpsAuth);
            }

            if (this.stratasyncAuth != null) {
                output.writeMessage(4, this.stratasyncAuth);
            }

            // Each element gets its own tag. Values are written as stored, without the 0 to 2
            // filter that mergeFrom applies on read.
            if (this.supportedTypes != null && this.supportedTypes.length > 0) {
                for(int fieldNumber = 0; fieldNumber < this.supportedTypes.length; ++fieldNumber) {
                    output.writeInt32(5, this.supportedTypes[fieldNumber]);
                }
            }

            // uploadType is unboxed here like type above, so a null uploadType throws before
            // company, techID or onesixeleven are written.
            output.writeInt32(6, this.uploadType.intValue());
            if (this.company != null) {
                output.writeMessage(7, this.company);
            }

            if (this.techID != null) {
                output.writeString(8, this.techID);
            }

            if (this.onesixeleven != null) {
                output.writeBool(9, this.onesixeleven.booleanValue());
            }

            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // type is unboxed as in writeTo, so a null type throws before any size is returned.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type.intValue());
            if (this.ftpAuth != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.ftpAuth);
            }

            if (this.httpsAuth != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.httpsAuth);
            }

            if (this.stratasyncAuth != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.stratasyncAuth);
            }

            // dataSize sums the varint payloads, then one byte per element is added for the tag,
            // because tag 40 (field 5, varint) fits in a single byte. Example: supportedTypes {0,
            // 2} gives a dataSize of 2, since each small non-negative value is one byte, plus 2
            // tag bytes, so 4 is added to size.
            int dataSize;
            if (this.supportedTypes != null && this.supportedTypes.length > 0) {
                dataSize = 0;

                for(int fieldNumber = 0; fieldNumber < this.supportedTypes.length; ++fieldNumber) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.supportedTypes[fieldNumber]);
                }

                size += dataSize;
                size += 1 * this.supportedTypes.length;
            }

            size += CodedOutputByteBufferNano.computeInt32Size(6, this.uploadType.intValue());
            if (this.company != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.company);
            }

            if (this.techID != null) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.techID);
            }

            if (this.onesixeleven != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.onesixeleven.booleanValue());
            }

            return size;
        }

        /**
         * Tags map to fields as field number times 8 plus wire type: 8 is type; 18, 26 and 34 are
         * the three auth messages; 40 and 42 are supportedTypes unpacked and packed; 48 is
         * uploadType; 58 is company; 66 is techID; 72 is onesixeleven. value is declared outside
         * the switch because several cases share it.
         */
        public CloudSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                int value;
                switch (tag) {
                    case 0:
                        return this;
                    // An out-of-range type is read and discarded, leaving any earlier type in
                    // place. continue moves to the next tag, just as break would.
                    case 8:
                        value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.type = Integer.valueOf(value);
                                continue;
                            default:
                                continue;
                        }
                    // Each auth message is created on first sight and merged into afterwards, so
                    // repeated occurrences combine rather than replace one another.
                    case 18:
                        if (this.ftpAuth == null) {
                            this.ftpAuth = new FTPAuth();
                        }

                        input.readMessage(this.ftpAuth);
                        break;
                    case 26:
                        if (this.httpsAuth == null) {
                            this.httpsAuth = new HTTPSAuth();
                        }

                        input.readMessage(this.httpsAuth);
                        break;
                    case 34:
                        if (this.stratasyncAuth == null) {
                            this.stratasyncAuth = new StrataSyncAuth();
                        }

                        input.readMessage(this.stratasyncAuth);
                        break;
                    // Unpacked run: getRepeatedFieldArrayLength looks ahead, counts how many
                    // consecutive entries carry tag 40, and returns the input to where it was, so
                    // the whole run is read in one batch. The first entry's tag was already
                    // consumed by readTag above, which is why readTag is called again only when i
                    // != 0.
                    case 40: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                        int[] validValues = new int[arrayLength];
                        int validCount = 0;

                        for(int i = 0; i < arrayLength; ++i) {
                            if (i != 0) {
                                input.readTag();
                            }

                            value = input.readInt32();
                            // Valid entries are copied into validValues in order, and invalid ones
                            // are skipped, so validCount can be smaller than arrayLength. The
                            // fall-through into the empty default does nothing.
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    validValues[validCount++] = value;
                                default:
                            }
                        }

                        // Appends to any existing array. When nothing was stored before and every
                        // entry was valid, validValues is used as it is. Otherwise a new array of
                        // the old length plus validCount is built. Example: existing {1} and the
                        // run 0, 7, 2 give validValues [0, 2, 0] with validCount 2, so the result
                        // is {1, 0, 2}.
                        if (validCount != 0) {
                            int i = this.supportedTypes == null ? 0 : this.supportedTypes.length;
                            if (i == 0 && validCount == validValues.length) {
                                this.supportedTypes = validValues;
                            } else {
                                int[] newArray = new int[i + validCount];
                                if (i != 0) {
                                    System.arraycopy(this.supportedTypes, 0, newArray, 0, i);
                                }

                                System.arraycopy(validValues, 0, newArray, i, validCount);
                                this.supportedTypes = newArray;
                            }
                            break;
                        } else {
                            break;
                        }
                    }
                    // Packed run: the length prefix is read, and pushLimit confines reading to
                    // that many bytes, so getBytesUntilLimit reaches 0 at the end of the packed
                    // data. This first pass only counts valid values, so that the new array can be
                    // sized exactly.
                    case 42: {
                        int bytes = input.readRawVarint32();
                        int limit = input.pushLimit(bytes);
                        int arrayLength = 0;

                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    ++arrayLength;
                                default:
                            }
                        }

                        // Only when something valid was found does the code rewind to startPos and
                        // read the same bytes again, copying valid values after the existing ones.
                        // Example: the payload values 0, 5, 2 with existing {1} count 2, then fill
                        // {1, 0, 2}. With no valid values, the bytes stay consumed and the array
                        // is left as it was.
                        if (arrayLength != 0) {
                            input.rewindToPosition(startPos);
                            int i = this.supportedTypes == null ? 0 : this.supportedTypes.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.supportedTypes, 0, newArray, 0, i);
                            }

                            while (input.getBytesUntilLimit() > 0) {
                                value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                        newArray[i++] = value;
                                    default:
                                }
                            }

                            this.supportedTypes = newArray;
                        }

                        // popLimit restores the outer limit that pushLimit returned. It runs on
                        // both paths; without it, the rest of the message would be cut off at the
                        // end of the packed field.
                        input.popLimit(limit);
                        break;
                    }
                    // Filters like type, but keeps only 0 and 1, the two upload constants.
                    case 48:
                        value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                this.uploadType = Integer.valueOf(value);
                                continue;
                            default:
                                continue;
                        }
                    // company is merged into an existing instance, like the auth messages.
                    case 58:
                        if (this.company == null) {
                            this.company = new CloudSettings.CompanyInformation();
                        }

                        input.readMessage(this.company);
                        break;
                    case 66:
                        this.techID = input.readString();
                        break;
                    case 72:
                        // readBool returns a primitive that is autoboxed into the Boolean field; a
                        // later tag 72 overwrites it.
                        this.onesixeleven = input.readBool();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a standalone CloudSettings. Before writing it back, the caller must make sure
         * type and uploadType were set, because an input that lacks them or holds only
         * out-of-range values leaves them null.
         */
        public static CloudSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CloudSettings)MessageNano.mergeFrom(new CloudSettings(), data);
        }

        public static CloudSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CloudSettings()).mergeFrom(input);
        }

        /**
         * Company details nested in CloudSettings as field 7: the name as field 1, optional logo
         * bytes as field 2, and the editable flag as field 3.
         */
        public final static class CompanyInformation extends ExtendableMessageNano<CloudSettings.CompanyInformation> {

            private static volatile CloudSettings.CompanyInformation[] _emptyArray;
            public String companyName;
            public byte[] logo;
            public Boolean editable;

            public static CloudSettings.CompanyInformation[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CloudSettings.CompanyInformation[0];
                        }
                    }
                }

                return _emptyArray;
            }

            public CompanyInformation() {
                this.clear();
            }

            public CloudSettings.CompanyInformation clear() {
                this.companyName = null;
                this.logo = null;
                this.editable = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * editable is unboxed without a check, so it must be non-null before writeTo or
             * computeSerializedSize. logo is skipped when null.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.companyName);
                if (this.logo != null) {
                    output.writeBytes(2, this.logo);
                }

                output.writeBool(3, this.editable.booleanValue());
                super.writeTo(output);
            }

            /**
             * Adds the name, the logo when present, and the one-byte-payload bool for editable,
             * following the same order and conditions as writeTo.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, this.companyName);
                if (this.logo != null) {
                    size += CodedOutputByteBufferNano.computeBytesSize(2, this.logo);
                }

                size += CodedOutputByteBufferNano.computeBoolSize(3, this.editable.booleanValue());
                return size;
            }

            /**
             * Tags 10, 18 and 24 are companyName, logo and editable. A repeated logo field
             * replaces the earlier byte array rather than concatenating with it.
             */
            public CloudSettings.CompanyInformation mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            this.companyName = input.readString();
                            break;
                        case 18:
                            this.logo = input.readBytes();
                            break;
                        case 24:
                            this.editable = input.readBool();
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }

            public static CloudSettings.CompanyInformation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (CloudSettings.CompanyInformation)MessageNano.mergeFrom(new CloudSettings.CompanyInformation(), data);
            }

            public static CloudSettings.CompanyInformation parseFrom(CodedInputByteBufferNano input) throws IOException {
                return (new CloudSettings.CompanyInformation()).mergeFrom(input);
            }
        }
    }

    /**
     * Result of checking StrataSync credentials: a status code and, when present, the user details
     * for it. The fields are numbered 3 and 4, so the tags are 24 (status, varint) and 34
     * (userInfo, length-delimited).
     */
    public final static class StratasyncAuthStatus extends ExtendableMessageNano<StratasyncAuthStatus> {

        /**
         * Values accepted for status; mergeFrom keeps only 0 through 4.
         */
        public static final int INVALID_ADDRESS = 0;
        public static final int INVALID_TOKEN = 1;
        public static final int UNCHECKED = 2;
        public static final int GOOD = 3;
        public static final int EXPIRED = 4;
        private static volatile StratasyncAuthStatus[] _emptyArray;
        public Integer status;
        public StrataSyncUserOuterClass.StrataSyncUser userInfo;

        public static StratasyncAuthStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StratasyncAuthStatus[0];
                    }
                }
            }

            return _emptyArray;
        }

        public StratasyncAuthStatus() {
            this.clear();
        }

        public StratasyncAuthStatus clear() {
            this.status = null;
            this.userInfo = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * status is unboxed unconditionally, so it must be set before serializing. userInfo is
         * written only when present.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(3, this.status.intValue());
            if (this.userInfo != null) {
                output.writeMessage(4, this.userInfo);
            }

            super.writeTo(output);
        }

        /**
         * Counts status on every call and userInfo only when non-null, matching writeTo, which a
         * parent CloudGUI relies on for its length prefix.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.status.intValue());
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.userInfo);
            }

            return size;
        }

        public StratasyncAuthStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A status outside 0 to 4 is discarded and the previous status kept. continue
                    // goes on to the next tag.
                    case 24:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.status = Integer.valueOf(value);
                                continue;
                            default:
                                continue;
                        }
                    case 34:
                        // userInfo is created once and merged into by later occurrences of tag 34.
                        if (this.userInfo == null) {
                            this.userInfo = new StrataSyncUserOuterClass.StrataSyncUser();
                        }

                        input.readMessage(this.userInfo);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static StratasyncAuthStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (StratasyncAuthStatus)MessageNano.mergeFrom(new StratasyncAuthStatus(), data);
        }

        public static StratasyncAuthStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StratasyncAuthStatus()).mergeFrom(input);
        }
    }

    /**
     * Result type shared by FTP and HTTPS credential checks: an overall status as field 1, a list
     * of failure reasons as field 2, and a numeric errorCode as field 3.
     */
    public final static class FTPHTTPSAuthStatus extends ExtendableMessageNano<FTPHTTPSAuthStatus> {

        /**
         * Values for status; mergeFrom accepts 0 through 2.
         */
        public static final int UNCHECKED = 0;
        public static final int GOOD = 1;
        public static final int FAILED = 2;
        /**
         * Values for failures entries. They overlap the status numbers, so which set applies
         * depends on the field; mergeFrom accepts 0 through 5 here.
         */
        public static final int INVALID_ADDRESS = 0;
        public static final int INVALID_USERNAME = 1;
        public static final int INVALID_PASSWORD = 2;
        public static final int NO_SUCH_USERNAME = 3;
        public static final int PASSWORD_REJECTED = 4;
        public static final int PERMISSION_DENIED = 5;
        private static volatile FTPHTTPSAuthStatus[] _emptyArray;
        /**
         * Stored without filtering and encoded as an unsigned 32-bit varint, unlike status and
         * failures.
         */
        public Integer errorCode;
        public Integer status;
        public int[] failures;

        public static FTPHTTPSAuthStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FTPHTTPSAuthStatus[0];
                    }
                }
            }

            return _emptyArray;
        }

        public FTPHTTPSAuthStatus() {
            this.clear();
        }

        public FTPHTTPSAuthStatus clear() {
            this.status = null;
            // Reset to the shared empty array, which mergeFrom never writes into because it always
            // builds or assigns a new array.
            this.failures = WireFormatNano.EMPTY_INT_ARRAY;
            this.errorCode = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * status is unboxed without a check and must be set. failures are written unpacked with
         * one tag per entry, and errorCode only when set.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.status.intValue());
            if (this.failures != null && this.failures.length > 0) {
                for(int fieldNumber = 0; fieldNumber < this.failures.length; ++fieldNumber) {
                    output.writeInt32(2, this.failures[fieldNumber]);
                }
            }

            if (this.errorCode != null) {
                output.writeUInt32(3, this.errorCode.intValue());
            }

            super.writeTo(output);
        }

        /**
         * Each failures entry costs its varint payload plus one tag byte, because tag 16 fits in
         * one byte. Example: failures {3, 5} adds 2 payload bytes and 2 tag bytes, 4 in all.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status.intValue());
            if (this.failures != null && this.failures.length > 0) {
                int dataSize = 0;

                for(int fieldNumber = 0; fieldNumber < this.failures.length; ++fieldNumber) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.failures[fieldNumber]);
                }

                size += dataSize;
                size += 1 * this.failures.length;
            }

            if (this.errorCode != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.errorCode.intValue());
            }

            return size;
        }

        public FTPHTTPSAuthStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                int value;
                switch (tag) {
                    case 0:
                        return this;
                    // An out-of-range status is dropped and any earlier value kept.
                    case 8:
                        value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.status = Integer.valueOf(value);
                                continue;
                            default:
                                continue;
                        }
                    // Unpacked failures run, handled like supportedTypes in CloudSettings: the
                    // consecutive tag-16 entries are counted, the first tag was already read, and
                    // only values 0 through 5 are kept.
                    case 16: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int[] validValues = new int[arrayLength];
                        int validCount = 0;

                        for(int i = 0; i < arrayLength; ++i) {
                            if (i != 0) {
                                input.readTag();
                            }

                            value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    validValues[validCount++] = value;
                                default:
                            }
                        }

                        // Appends the kept values. Example: existing {2} and the run 4, 9, 0 keep
                        // [4, 0], so failures becomes {2, 4, 0}.
                        if (validCount != 0) {
                            int i = this.failures == null ? 0 : this.failures.length;
                            if (i == 0 && validCount == validValues.length) {
                                this.failures = validValues;
                            } else {
                                int[] newArray = new int[i + validCount];
                                if (i != 0) {
                                    System.arraycopy(this.failures, 0, newArray, 0, i);
                                }

                                System.arraycopy(validValues, 0, newArray, i, validCount);
                                this.failures = newArray;
                            }
                            break;
                        } else {
                            break;
                        }
                    }
                    // Packed failures under tag 18, inside a pushed limit. The first pass counts
                    // valid values, and the second pass, after rewinding to startPos, copies them
                    // after the existing entries.
                    case 18: {
                        int bytes = input.readRawVarint32();
                        int limit = input.pushLimit(bytes);
                        int arrayLength = 0;

                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    ++arrayLength;
                                default:
                            }
                        }

                        if (arrayLength != 0) {
                            input.rewindToPosition(startPos);
                            int i = this.failures == null ? 0 : this.failures.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.failures, 0, newArray, 0, i);
                            }

                            while (input.getBytesUntilLimit() > 0) {
                                value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        newArray[i++] = value;
                                    default:
                                }
                            }

                            this.failures = newArray;
                        }

                        // Restores the enclosing limit on both paths, so parsing continues past
                        // the packed bytes with the rest of the message.
                        input.popLimit(limit);
                        break;
                    }
                    case 24:
                        // readUInt32 returns the varint bits as a Java int, so values above
                        // Integer.MAX_VALUE come back negative.
                        this.errorCode = input.readUInt32();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static FTPHTTPSAuthStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (FTPHTTPSAuthStatus)MessageNano.mergeFrom(new FTPHTTPSAuthStatus(), data);
        }

        public static FTPHTTPSAuthStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FTPHTTPSAuthStatus()).mergeFrom(input);
        }
    }

    /**
     * Combines one CloudSettings (field 1) with at most one credential-check result. statusCase_
     * names the kind of result: 0 for none, 2 for FTP, 3 for HTTPS and 4 for StrataSync, each
     * matching the field number the result is written under.
     */
    public final static class CloudGUI extends ExtendableMessageNano<CloudGUI> {

        /**
         * Kept in step with status_, so that the casts in the getters, writeTo and
         * computeSerializedSize match the stored object. Only the setters, clearStatus and
         * mergeFrom change it.
         */
        private int statusCase_ = 0;
        /**
         * Holds an FTPHTTPSAuthStatus for cases 2 and 3 and a StratasyncAuthStatus for case 4.
         */
        private Object status_;
        public static final int FTPSTATUS_FIELD_NUMBER = 2;
        public static final int HTTPSSTATUS_FIELD_NUMBER = 3;
        public static final int STRATASYNCSTATUS_FIELD_NUMBER = 4;
        private static volatile CloudGUI[] _emptyArray;
        public CloudSettings settings;

        public int getStatusCase() {
            return this.statusCase_;
        }

        /**
         * Drops whichever status is set and returns to case 0. clear() calls it.
         */
        public CloudGUI clearStatus() {
            this.statusCase_ = 0;
            this.status_ = null;
            return this;
        }

        public static CloudGUI[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CloudGUI[0];
                    }
                }
            }

            return _emptyArray;
        }

        public CloudGUI() {
            this.clear();
        }

        /**
         * True only while the FTP result is the selected case. Setting another status makes this
         * false.
         */
        public boolean hasFtpStatus() {
            return this.statusCase_ == 2;
        }

        /**
         * Returns null not only when nothing is set, but also when the HTTPS status is set. Cases
         * 2 and 3 share the FTPHTTPSAuthStatus type, and only statusCase_ tells them apart.
         */
        public FTPHTTPSAuthStatus getFtpStatus() {
            if (this.statusCase_ == 2) {
                return (FTPHTTPSAuthStatus)this.status_;
            } else {
                return null;
            }
        }

        /**
         * Rejects null, so a nonzero case never points at a missing object. Setting this status
         * replaces any other, because all three share status_.
         */
        public CloudGUI setFtpStatus(FTPHTTPSAuthStatus value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.statusCase_ = 2;
                this.status_ = value;
                return this;
            }
        }

        public boolean hasHttpsStatus() {
            return this.statusCase_ == 3;
        }

        /**
         * Returns the stored object only in case 3, so an FTP result is never returned as an HTTPS
         * one, even though both have the same type.
         */
        public FTPHTTPSAuthStatus getHttpsStatus() {
            if (this.statusCase_ == 3) {
                return (FTPHTTPSAuthStatus)this.status_;
            } else {
                return null;
            }
        }

        /**
         * Selects case 3 and stores the value, discarding any FTP or StrataSync status held
         * before.
         */
        public CloudGUI setHttpsStatus(FTPHTTPSAuthStatus value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.statusCase_ = 3;
                this.status_ = value;
                return this;
            }
        }

        public boolean hasStratasyncStatus() {
            return this.statusCase_ == 4;
        }

        public StratasyncAuthStatus getStratasyncStatus() {
            if (this.statusCase_ == 4) {
                return (StratasyncAuthStatus)this.status_;
            } else {
                return null;
            }
        }

        /**
         * Selects case 4. A null argument throws before the stored state is touched.
         */
        public CloudGUI setStratasyncStatus(StratasyncAuthStatus value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.statusCase_ = 4;
                this.status_ = value;
                return this;
            }
        }

        /**
         * Clears settings, the selected status and the unknown fields, and resets the size cache,
         * leaving the message as freshly constructed.
         */
        public CloudGUI clear() {
            this.settings = null;
            this.clearStatus();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * At most one of the three case branches matches, so only the selected status is written,
         * under the field number equal to its case.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.settings != null) {
                output.writeMessage(1, this.settings);
            }

            if (this.statusCase_ == 2) {
                output.writeMessage(2, (MessageNano)this.status_);
            }

            if (this.statusCase_ == 3) {
                output.writeMessage(3, (MessageNano)this.status_);
            }

            if (this.statusCase_ == 4) {
                output.writeMessage(4, (MessageNano)this.status_);
            }

            super.writeTo(output);
        }

        /**
         * Counts settings when present and then only the selected status. A stored status object
         * that is not selected adds nothing.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.settings != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.settings);
            }

            if (this.statusCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano)this.status_);
            }

            if (this.statusCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano)this.status_);
            }

            if (this.statusCase_ == 4) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano)this.status_);
            }

            return size;
        }

        /**
         * Tag 10 is settings; tags 18, 26 and 34 are the FTP, HTTPS and StrataSync statuses.
         */
        public CloudGUI mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.settings == null) {
                            this.settings = new CloudSettings();
                        }

                        input.readMessage(this.settings);
                        break;
                    case 18:
                        // A new object is made only when the stored case differs. A repeated field
                        // 2 therefore merges into the existing FTP status, while a field 2 after a
                        // field 3 discards the HTTPS status. The case is set after readMessage.
                        if (this.statusCase_ != 2) {
                            this.status_ = new FTPHTTPSAuthStatus();
                        }

                        input.readMessage((MessageNano)this.status_);
                        this.statusCase_ = 2;
                        break;
                    case 26:
                        if (this.statusCase_ != 3) {
                            this.status_ = new FTPHTTPSAuthStatus();
                        }

                        input.readMessage((MessageNano)this.status_);
                        this.statusCase_ = 3;
                        break;
                    case 34:
                        // A new StratasyncAuthStatus is created whenever the case was not already
                        // 4. A status with the same number read earlier is merged into instead.
                        if (this.statusCase_ != 4) {
                            this.status_ = new StratasyncAuthStatus();
                        }

                        input.readMessage((MessageNano)this.status_);
                        this.statusCase_ = 4;
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static CloudGUI parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CloudGUI)MessageNano.mergeFrom(new CloudGUI(), data);
        }

        public static CloudGUI parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CloudGUI()).mergeFrom(input);
        }
    }
}
