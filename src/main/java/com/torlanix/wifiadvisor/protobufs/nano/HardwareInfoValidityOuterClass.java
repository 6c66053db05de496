/*
 * Carries whether a device's hardware info passed validation, plus the list of reasons it failed,
 * as a protobuf nano message. clear() sets valid to null and the reasons to a shared empty array,
 * and the constructor runs it. writeTo emits field 1 and then each non-null reason as its own
 * field 2 entry, and computeSerializedSize counts the same bytes. mergeFrom appends incoming
 * reasons to those already held, and the parseFrom methods run it on a fresh instance.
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
 * identifies if the harware info is valid for use
 * and the reasons for failure if it is not
 */
public interface HardwareInfoValidityOuterClass {
    final class HardwareInfoValidity extends
            ExtendableMessageNano<HardwareInfoValidity> {
        /**
         * Shared zero-length array for emptyArray(), created once under double-checked locking.
         */
        private static volatile HardwareInfoValidity[] _emptyArray;
        /**
         * whether the hardware info is valid
         */
        public Boolean valid;
        /**
         * the reasons why the hardware info is invalid
         */
        public String[] failureReason;

        public HardwareInfoValidity() {
            clear();
        }

        public static HardwareInfoValidity[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HardwareInfoValidity[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HardwareInfoValidity clear() {
            valid = null;
            // An empty array rather than null, so writeTo's length check skips the field and
            // mergeFrom has nothing to copy.
            failureReason = WireFormatNano.EMPTY_STRING_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (valid != null) {
                output.writeBool(1, valid);
            }
            if (failureReason != null && failureReason.length > 0) {
                // Reasons are written unpacked, one tagged string per element. Null elements are
                // skipped, and computeSerializedSize skips them too.
                for (int i = 0; i < failureReason.length; i++) {
                    String element = failureReason[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (valid != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, valid);
            }
            if (failureReason != null && failureReason.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < failureReason.length; i++) {
                    String element = failureReason[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Each non-null reason costs one tag byte, since tag 18 = (2 << 3) | 2 fits in a
                // single varint byte. E.g. reasons {"a", "bc"}: string sizes 2 + 3 = 5, plus 2 tag
                // bytes, gives 7.
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public HardwareInfoValidity mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Tag 8 is field 1 as a varint; a repeat overwrites the earlier value.
                        valid = input.readBool();
                        break;
                    }
                    case 18: {
                        // Counts the run of back-to-back tag-18 entries and then rewinds, so the
                        // run is appended after any reasons already held in a single allocation.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = failureReason == null ? 0 : failureReason.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(failureReason, 0, newArray, 0, i);
                        }
                        // Every reason but the last is followed by the next tag-18 tag, which is
                        // consumed here. The last one leaves the following tag for the outer
                        // readTag.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readString();
                        failureReason = newArray;
                        break;
                    }
                    default: {
                        // Unknown fields are kept for writeTo; a false return signals an end-group
                        // tag and stops the merge.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static HardwareInfoValidity parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HardwareInfoValidity(), data);
        }

        public static HardwareInfoValidity parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new HardwareInfoValidity().mergeFrom(input);
        }
    }
}
