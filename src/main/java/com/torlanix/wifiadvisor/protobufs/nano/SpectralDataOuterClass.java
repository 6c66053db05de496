/*
 * Defines SpectralData, a nano-protobuf message carrying two raw byte payloads (avg and max) plus
 * optional unsigned counters, times and frequencies. Field numbers jump from 2 to 5, so tags for
 * fields 3 and 4 reach the default branch and are kept as unknown data. writeTo and
 * computeSerializedSize walk the present fields in field-number order with identical null checks,
 * and mergeFrom overwrites each field on every occurrence of its tag.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** Protobuf messages for Spectral */
public interface SpectralDataOuterClass {


    
    
    /**
     * Every field is a nullable reference, so null marks an absent field, while an empty byte
     * array is still written as a zero-length record.
     */
    public static final class SpectralData extends
            ExtendableMessageNano<SpectralData> {

        private static volatile SpectralData[] _emptyArray;
        /**
         * Returns one shared zero-length array created on the first call under the library's
         * lazy-init lock; the volatile field and the inner recheck keep concurrent first calls
         * from building two.
         */
        public static SpectralData[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SpectralData[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional bytes avg = 1;
        public byte[] avg;

        // optional bytes max = 2;
        public byte[] max;

        // optional uint32 peak_hold_mark = 5;
        public Integer peakHoldMark;

        // optional uint64 start_time = 6;
        public Long startTime;

        // optional uint64 end_time = 7;
        public Long endTime;

        // optional uint32 period_iteration = 8;
        public Integer periodIteration;

        // optional uint32 start_freq = 9;
        public Integer startFreq;

        // optional uint32 end_freq = 10;
        public Integer endFreq;

        public SpectralData() {
            clear();
        }

        /**
         * Resets all eight fields to null, drops unknown data and marks the cached size as not
         * computed; the reset order differs from declaration order, but each field is cleared
         * once.
         */
        public SpectralData clear() {
            avg = null;
            max = null;
            peakHoldMark = null;
            startTime = null;
            endTime = null;
            startFreq = null;
            endFreq = null;
            periodIteration = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.avg != null) {
                // avg and max go out as length-prefixed byte records, with the array contents
                // written as given and no interpretation here.
                output.writeBytes(1, this.avg);
            }
            if (this.max != null) {
                output.writeBytes(2, this.max);
            }
            if (this.peakHoldMark != null) {
                output.writeUInt32(5, this.peakHoldMark);
            }
            if (this.startTime != null) {
                // startTime and endTime are unsigned 64-bit varints from a Long, so a negative
                // Long encodes in ten bytes and reads back as the same negative Long.
                output.writeUInt64(6, this.startTime);
            }
            if (this.endTime != null) {
                output.writeUInt64(7, this.endTime);
            }
            if (this.periodIteration != null) {
                output.writeUInt32(8, this.periodIteration);
            }
            if (this.startFreq != null) {
                  output.writeUInt32(9, this.startFreq);
            }
            if (this.endFreq != null) {
                  output.writeUInt32(10, this.endFreq);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field for field; for the byte arrays the size is tag plus length prefix
         * plus array length, so a 256-byte avg under tag 1 costs 1 + 2 + 256 = 259 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.avg != null) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(1, this.avg);
            }
            if (this.max != null) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(2, this.max);
            }
            if (this.peakHoldMark != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(5, this.peakHoldMark);
            }
            if (this.startTime != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(6, this.startTime);
            }
            if (this.endTime != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(7, this.endTime);
            }
            if (this.periodIteration != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(8, this.periodIteration);
            }
            if (this.startFreq != null) {
                  size += CodedOutputByteBufferNano
                          .computeUInt32Size(9, this.startFreq);
            }
            if (this.endFreq != null) {
                  size += CodedOutputByteBufferNano
                          .computeUInt32Size(10, this.endFreq);
            }
            return size;
        }

        @Override
        public SpectralData mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags are field number times 8 plus wire type: 10 and 18 are fields 1 and 2
                // length-delimited, and 40 through 80 are fields 5 through 10 as varints.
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
                        // Each occurrence replaces the previous array, so if avg appears twice
                        // only the last one is kept.
                        this.avg = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.max = input.readBytes();
                        break;
                    }
                    case 40: {
                        this.peakHoldMark = input.readUInt32();
                        break;
                    }
                    case 48: {
                        this.startTime = input.readUInt64();
                        break;
                    }
                    case 56: {
                       this.endTime = input.readUInt64();
                       break;
                    }
                    case 64: {
                       this.periodIteration = input.readUInt32();
                       break;
                    }
                    case 72: {
                        // Frequencies are uint32 held in an Integer, so values above 2147483647
                        // appear negative in Java while round-tripping unchanged.
                        this.startFreq = input.readUInt32();
                        break;
                    }
                    case 80: {
                        this.endFreq = input.readUInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new message, throwing
         * InvalidProtocolBufferNanoException on malformed input.
         */
        public static SpectralData parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SpectralData(), data);
        }

        public static SpectralData parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SpectralData().mergeFrom(input);
        }
    }

}
