/*
 * Defines two nano protobuf messages. SATestConnection carries one customer access-point
 * configuration as field 2, and SAConnectionResponse holds a success flag and a failure reason.
 * Each message writes its present fields with writeTo, sizes them identically in
 * computeSerializedSize and decodes them in mergeFrom; its parseFrom helpers run mergeFrom on a
 * fresh instance. Null fields are unset and are omitted from the wire.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface SATestConnectionOuterClass {

    public static final class SAConnectionResponse extends
            ExtendableMessageNano<SAConnectionResponse> {

        /**
         * Holds one shared zero-length array; volatile makes the double-checked creation below
         * visible to other threads.
         */
        private static volatile SAConnectionResponse[] _emptyArray;
        public static SAConnectionResponse[] emptyArray() {        // avoid lock in lazy init
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SAConnectionResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, a bool; null leaves it off the wire.
         */
        public Boolean success;
        /**
         * The only failReason value that mergeFrom stores.
         */
        public static final int SA_CONNECTION_FAILED = 0;

        /**
         * Field 2, written as a signed 32-bit varint.
         */
        public Integer failReason;

        public SAConnectionResponse() {
            clear();
        }

        /**
         * Clears both fields and any stored unknown fields. A cachedSize of -1 forces the size to
         * be recomputed on the next query.
         */
        public SAConnectionResponse clear() {
            success = null;
            failReason = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.success != null) {
                output.writeBool(1, this.success);
            }
            if (this.failReason != null) {
                output.writeInt32(2, this.failReason);
            }
            super.writeTo(output);
        }

        /**
         * Must match writeTo byte for byte, counting each field only when it is non-null, plus the
         * base class's unknown fields.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.success != null) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.success);
            }
            if (this.failReason != null) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.failReason);
            }
            return size;
        }

        @Override
        public SAConnectionResponse mergeFrom(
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
                    // Tag 8 is field 1 with the varint wire type.
                    case 8: {
                        this.success = input.readBool();
                        break;
                    }
                    // Tag 16 is field 2. The value is always read, but only 0
                    // (SA_CONNECTION_FAILED) is stored, so any other number leaves failReason as
                    // it was, for example still null.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case SA_CONNECTION_FAILED:
                                this.failReason = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        public static SAConnectionResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SAConnectionResponse(), data);
        }

        public static SAConnectionResponse parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SAConnectionResponse().mergeFrom(input);
        }
    }

    /**
     * Field 1 is not handled here, so a tag-10 record would land in the unknown fields and be
     * written back unchanged.
     */
    public static final class SATestConnection extends
            ExtendableMessageNano<SATestConnection> {

        private static volatile SATestConnection[] _emptyArray;
        public static SATestConnection[] emptyArray() {        // avoid lock in lazy init
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SATestConnection[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 2, a nested message; null means it is absent.
         */
        public ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig apconf;

        public SATestConnection() {
            clear();
        }

        public SATestConnection clear() {
            apconf = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.apconf != null) {
                output.writeMessage(2, this.apconf);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.apconf != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2,
                        this.apconf);
            }
            return size;
        }

        @Override
        public SATestConnection mergeFrom(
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
                    // Tag 18 is field 2, length-delimited. A second record merges into the
                    // existing apconf instead of replacing it.
                    case 18: {
                        if (this.apconf == null) {
                            this.apconf = new ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig();
                        }
                        input.readMessage(this.apconf);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static SATestConnection parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SATestConnection(), data);
        }

        /**
         * Reads from an already positioned stream until its end or an end-group tag.
         */
        public static SATestConnection parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SATestConnection().mergeFrom(input);
        }
    }
}
