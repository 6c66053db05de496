/*
 * Defines StartDetailedScanArg, a nano protobuf message with a byte-array bssid as field 1 and an
 * unsigned 32-bit channel as field 2. writeTo and computeSerializedSize each handle the present
 * fields in field order and then defer to the superclass for extensions and unknown fields.
 * mergeFrom reads tags until the input ends and keeps the last value seen for each field.
 * parseFrom wraps mergeFrom on a freshly cleared instance.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Holder interface for StartDetailedScanArg, the request that starts a detailed (trend) scan of
 * one BSS. CurrentPassiveModeReply field 3 reports the one running.
 */
public interface StartDetailedScanArgOuterClass {

    public static final class StartDetailedScanArg extends ExtendableMessageNano<StartDetailedScanArg> {

        /**
         * Created on the first emptyArray() call; the volatile field and the locked recheck give
         * every caller the same instance.
         */
        private static volatile StartDetailedScanArg[] _emptyArray;

        public static StartDetailedScanArg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartDetailedScanArg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Both fields are nullable, and null means absent. bssid holds the 6 raw address bytes;
         * channel is the channel hint where the BSS was last seen.
         */
        public byte[] bssid;
        public Integer channel;

        public StartDetailedScanArg() {
            clear();
        }

        public StartDetailedScanArg clear() {
            bssid = null;
            channel = null;
            unknownFieldData = null;
            // -1 tells the library the size must be recomputed before the next length-prefixed
            // write.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (bssid != null) {
                // writeBytes emits the tag, a length varint and the raw bytes. A 6-byte address
                // takes 1 + 1 + 6 = 8 bytes.
                output.writeBytes(1, bssid);
            }
            if (channel != null) {
                // UInt32 encoding treats the int as unsigned. Channel 36 is one varint byte, while
                // a negative Java int becomes a 5-byte varint instead of the 10 bytes int32
                // encoding would use.
                output.writeUInt32(2, channel);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must add exactly the bytes writeTo emits.
            int size = super.computeSerializedSize();
            if (bssid != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, bssid);
            }
            if (channel != null) {
                // computeUInt32Size matches writeUInt32, so channel 36 adds 2 bytes: 1 tag byte
                // and 1 value byte.
                size += CodedOutputByteBufferNano.computeUInt32Size(2, channel);
            }
            return size;
        }

        @Override
        public StartDetailedScanArg mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // 10 is field 1 length-delimited (bytes), 16 is field 2 as a varint.
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Replaces any earlier bssid; the array length is whatever the record's
                        // length prefix states.
                        bssid = input.readBytes();
                        break;
                    }
                    case 16: {
                        // The unsigned varint is stored in a signed int, so values above
                        // Integer.MAX_VALUE read back as negative numbers.
                        channel = input.readUInt32();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static StartDetailedScanArg parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            // A fresh instance is used, so fields absent from the bytes stay null in the result.
            return MessageNano.mergeFrom(new StartDetailedScanArg(), data);
        }

        public static StartDetailedScanArg parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new StartDetailedScanArg().mergeFrom(input);
        }
    }
}
