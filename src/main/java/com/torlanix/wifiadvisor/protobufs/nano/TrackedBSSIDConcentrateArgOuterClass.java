/*
 * Carries one optional flag in protobuf wire form using the nano runtime; null leaves the field
 * out, while true and false are both written. parseFrom clears a new instance and runs mergeFrom,
 * which loops over tags until the input ends. writeTo and computeSerializedSize use the same null
 * test, so the size they report matches the output.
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
 * Holder interface for TrackedBSSIDConcentrateArg, which switches a running BSSID tracker in or
 * out of concentrate mode.
 */
public interface TrackedBSSIDConcentrateArgOuterClass {

    public static final class TrackedBSSIDConcentrateArg extends
            ExtendableMessageNano<TrackedBSSIDConcentrateArg> {

        private static volatile TrackedBSSIDConcentrateArg[] _emptyArray;

        public static TrackedBSSIDConcentrateArg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Shares InternalNano's lock with the lazy arrays of other messages; the inner
                // null check keeps a second thread from replacing an array that is already
                // published.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TrackedBSSIDConcentrateArg[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional bool concentrate = 1;
        public Boolean concentrate;

        public TrackedBSSIDConcentrateArg() {
            clear();
        }

        public TrackedBSSIDConcentrateArg clear() {
            concentrate = null;
            unknownFieldData = null;
            // Marks the cached size as stale, so the next getCachedSize recomputes it from the
            // cleared state.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // An explicit false is written; only null is left out.
            if (concentrate != null) {
                output.writeBool(1, concentrate);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (concentrate != null) {
                // A set flag always costs 2 bytes, one for the tag and one for the value, whether
                // it is true or false.
                size += CodedOutputByteBufferNano.computeBoolSize(1, concentrate);
            }
            return size;
        }

        @Override
        public TrackedBSSIDConcentrateArg mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with the varint wire type (1 << 3 | 0); a later occurrence
                    // overwrites an earlier one.
                    case 8: {
                        concentrate = input.readBool();
                        break;
                    }
                    default: {
                        // Other fields are stored so that super.writeTo can write them again;
                        // parsing ends here only if storeUnknownField returns false.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static TrackedBSSIDConcentrateArg parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrackedBSSIDConcentrateArg(), data);
        }

        public static TrackedBSSIDConcentrateArg parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new TrackedBSSIDConcentrateArg().mergeFrom(input);
        }
    }
}
