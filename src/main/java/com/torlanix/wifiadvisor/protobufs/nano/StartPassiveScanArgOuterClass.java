/*
 * Defines StartPassiveScanArg, a nano protobuf message with an int32 band (field 1) and an
 * unsigned scanIterationSeed (field 2). writeTo and computeSerializedSize handle the present
 * fields in field order, then defer to the superclass for extensions and unknown fields. mergeFrom
 * stores band only when the value read matches one of four Ieee80211CommonOuterClass band
 * constants, and stores the seed as read. parseFrom runs mergeFrom on a freshly cleared instance,
 * so a rejected band stays null there.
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
 * Holder interface for StartPassiveScanArg, the request that starts a passive band scan.
 * CurrentPassiveModeReply field 1 reports the one running.
 */
public interface StartPassiveScanArgOuterClass {

    public static final class StartPassiveScanArg extends ExtendableMessageNano<StartPassiveScanArg> {

        /**
         * Shared zero-length array created on the first emptyArray() call, under the library's
         * lazy-init lock.
         */
        private static volatile StartPassiveScanArg[] _emptyArray;

        public static StartPassiveScanArg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartPassiveScanArg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * band is one of the Ieee80211CommonOuterClass BAND_* values (BAND_24G = 0, BAND_5G = 1).
         * scanIterationSeed numbers the scan, so results of an older request can be told apart.
         * Both are null when absent and then not written.
         */
        public Integer band;
        public Integer scanIterationSeed;

        public StartPassiveScanArg() {
            clear();
        }

        public StartPassiveScanArg clear() {
            band = null;
            scanIterationSeed = null;
            unknownFieldData = null;
            // Resetting the cached size makes the next size request count the cleared fields
            // instead of the old ones.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (band != null) {
                // Band is encoded as int32: BAND_5G (1) costs 1 tag byte plus 1 value byte.
                output.writeInt32(1, band);
            }
            if (scanIterationSeed != null) {
                // Written unsigned: a seed of 300 becomes the varint bytes 0xAC 0x02, so the field
                // takes 3 bytes with its tag.
                output.writeUInt32(2, scanIterationSeed);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (band != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, band);
            }
            if (scanIterationSeed != null) {
                // Uses the unsigned sizing that matches writeUInt32, not the int32 sizing used for
                // band, so the count agrees with the bytes written.
                size += CodedOutputByteBufferNano.computeUInt32Size(2, scanIterationSeed);
            }
            return size;
        }

        @Override
        public StartPassiveScanArg mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // The varint is always consumed, so even a rejected band leaves the input
                        // positioned at the next tag.
                        int value = input.readInt32();
                        // Only the known band values are kept; any other leaves band as it was.
                        switch (value) {
                            case Ieee80211CommonOuterClass.BAND_24G:
                            case Ieee80211CommonOuterClass.BAND_5G:
                            case Ieee80211CommonOuterClass.BAND_ALL:
                            case Ieee80211CommonOuterClass.BAND_NONE:
                                // Example: a value of 1 (BAND_5G) matches a case and is stored. A
                                // value with no matching constant skips this assignment and
                                // reaches the outer break.
                                band = value;
                                break;
                        }
                        break;
                    }
                    case 16: {
                        // A later field-2 record overwrites an earlier one, so the last seed in
                        // the input wins.
                        scanIterationSeed = input.readUInt32();
                        break;
                    }
                    default: {
                        // Unknown fields are stored for writeTo to emit again. A false return ends
                        // parsing with the fields read so far.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static StartPassiveScanArg parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartPassiveScanArg(), data);
        }

        public static StartPassiveScanArg parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Reads until tag 0 or a declined tag, so the stream must end where this message ends.
            return new StartPassiveScanArg().mergeFrom(input);
        }
    }
}
