/*
 * Pairs two optional nested messages, a BSSID scan result as field 1 and a trend result as field
 * 2, and converts the pair to and from protobuf nano wire bytes. writeTo() and
 * computeSerializedSize() both skip null fields, so the computed size matches the written bytes.
 * mergeFrom() creates a nested object only when none is present and otherwise reads into the
 * existing one.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface DetailedScanResultOuterClass {
    public static final class DetailedScanResult extends ExtendableMessageNano<DetailedScanResult> {
        private static volatile DetailedScanResult[] _emptyArray;
        public BSSTrendResultsOuterClass.BSSTrendResult bssTrend;
        public BSSIDScanResultOuterClass.BSSIDScanResult bssid;

        public static DetailedScanResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DetailedScanResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DetailedScanResult() {
            clear();
        }

        /**
         * Drops both nested references instead of clearing the objects, so objects assigned
         * earlier are left unchanged.
         */
        public DetailedScanResult clear() {
            this.bssid = null;
            this.bssTrend = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.bssid != null) {
                // writeMessage writes the tag, then the nested message's serialized size, then its
                // bytes, so the nested message's size must agree with what its writeTo() emits.
                output.writeMessage(1, this.bssid);
            }
            if (this.bssTrend != null) {
                output.writeMessage(2, this.bssTrend);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.bssid != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.bssid);
            }
            if (this.bssTrend != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.bssTrend);
            }
            return size;
        }

        public DetailedScanResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Tag 10 is field 1 with wire type 2 (1<<3|2), and tag 18 is field 2. An
                    // existing bssid is reused, so a second occurrence merges into it field by
                    // field instead of replacing it.
                    case 10:
                        if (this.bssid == null) {
                            this.bssid = new BSSIDScanResultOuterClass.BSSIDScanResult();
                        }
                        input.readMessage(this.bssid);
                        break;
                    case 18:
                        if (this.bssTrend == null) {
                            this.bssTrend = new BSSTrendResultsOuterClass.BSSTrendResult();
                        }
                        input.readMessage(this.bssTrend);
                        break;
                    default:
                        // Unknown tags are stored for re-serialisation; a false result ends
                        // parsing early and returns this.
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static DetailedScanResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DetailedScanResult(), data);
        }

        /**
         * Parses from the stream's current position until readTag() returns 0.
         */
        public static DetailedScanResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DetailedScanResult().mergeFrom(input);
        }
    }
}
