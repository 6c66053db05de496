/*
 * Defines the StrataSyncUser nano message, five optional strings numbered 1 to 5: techID,
 * accountID, email, firstName and lastName. Every field is written and counted only when non-null,
 * so a message whose fields are all null serializes to just its unknown fields. parseFrom runs
 * mergeFrom on a new instance, which fills each field as its tag arrives and stores any other tag
 * as unknown data. writeTo and computeSerializedSize must keep the same null tests, or the size
 * computed first will not match what is written.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface StrataSyncUserOuterClass {
    public static final class StrataSyncUser extends
            ExtendableMessageNano<StrataSyncUser> {

        private static volatile StrataSyncUser[] _emptyArray;
        public static StrataSyncUser[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Double-checked creation: the second test under the shared lock keeps two racing
                // threads from each publishing their own array.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StrataSyncUser[0];
                    }
                }
            }
            return _emptyArray;
        }

        // string techID = 1;
        public String techID;

        // optional string accountID = 2;
        public String accountID;

        // optional string email = 3;
        public String email;

        // optional string firstName = 4;
        public String firstName;

        // optional string lastName = 5;
        public String lastName;

        public StrataSyncUser() {
            clear();
        }

        public StrataSyncUser clear() {
            techID = null;
            accountID = null;
            email = null;
            firstName = null;
            lastName = null;
            unknownFieldData = null;
            // Marks the cached size stale so getSerializedSize recomputes it after the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Like fields 2 to 5, techID is omitted when null.
            if (techID != null) {
                // writeString encodes the text as UTF-8 behind a length prefix, so a name with
                // non-ASCII letters takes more bytes than it has characters.
                output.writeString(1, techID);
            }
            if (accountID != null) {
                output.writeString(2, accountID);
            }
            if (email != null) {
                output.writeString(3, email);
            }
            if (firstName != null) {
                output.writeString(4, firstName);
            }
            if (lastName != null) {
                output.writeString(5, lastName);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // techID is likewise counted only when non-null, to match writeTo.
            if (techID != null) {
                // computeStringSize counts tag, length prefix and UTF-8 bytes; a 5-character ASCII
                // techID costs 1 + 1 + 5 = 7 bytes.
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, techID);
            }
            if (accountID != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, accountID);
            }
            if (email != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, email);
            }
            if (firstName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, firstName);
            }
            if (lastName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, lastName);
            }
            return size;
        }

        @Override
        public StrataSyncUser mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each string field uses wire type 2, so its tag is (n << 3) | 2: 10, 18, 26, 34
                // and 42 for fields 1 to 5.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Tags outside 10 to 42 are saved for re-serialization; a false result
                        // stops parsing and returns what was read.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // An empty string on the wire yields an empty, non-null String, which
                        // differs from an absent field that stays null.
                        techID = input.readString();
                        break;
                    }
                    case 18: {
                        accountID = input.readString();
                        break;
                    }
                    case 26: {
                        email = input.readString();
                        break;
                    }
                    case 34: {
                        firstName = input.readString();
                        break;
                    }
                    case 42: {
                        lastName = input.readString();
                        break;
                    }
                }
            }
        }

        public static StrataSyncUser parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StrataSyncUser(), data);
        }

        public static StrataSyncUser parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new StrataSyncUser().mergeFrom(input);
        }
    }

}
