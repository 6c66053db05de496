/*
 * Carries a repeated list of unsigned channel numbers in field 1 of a protobuf nano message.
 * writeTo writes a non-empty list only in the packed form, one length-delimited block, while
 * mergeFrom accepts both the packed block (tag 10) and one-value-per-tag entries (tag 8),
 * appending to the channels already held in either case. computeSerializedSize mirrors writeTo's
 * layout, since the length prefix comes from the same per-value sizes. clear() resets channel to
 * the library's shared empty int array.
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

public interface ResetMaxHoldSpectralOuterClass {

    /**
     * Asks the device to reset the spectral max-hold trace on the listed channels.
     */
    public static final class ResetMaxHold extends ExtendableMessageNano<ResetMaxHold> {
        /**
         * volatile, so the lazily built array is seen fully formed by any thread.
         */
        private static volatile ResetMaxHold[] _emptyArray;
        // repeated uint32 channel = 1 [packed = true];
        public int[] channel;

        public static ResetMaxHold[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResetMaxHold[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ResetMaxHold() {
            clear();
        }

        public ResetMaxHold clear() {
            // A shared zero-length array, so channel is never null after clear().
            this.channel = WireFormatNano.EMPTY_INT_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Packed: tag byte 10 (field 1, wire type 2), the payload length, then the varints.
            if (this.channel != null && this.channel.length > 0) {
                // Example: channels {1, 6, 149} take 1, 1 and 2 varint bytes, so dataSize is 4 and
                // the output is 10, 4, 1, 6, 0x95, 0x01.
                int dataSize = 0;
                for (int i : this.channel) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(i);
                }
                output.writeRawVarint32(10);
                output.writeRawVarint32(dataSize);
                for (int i2 : this.channel) {
                    output.writeUInt32NoTag(i2);
                }
            }
            // An empty or null list reaches here having written nothing, not even an empty block.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.channel != null && this.channel.length > 0) {
                int dataSize = 0;
                for (int i : this.channel) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(i);
                }
                // Data plus one tag byte plus the length varint.
                size = size + dataSize + 1 + CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }
            // For {1, 6, 149} the field adds 4 + 1 + 1 = 6 bytes.
            return size;
        }

        @Override
        public ResetMaxHold mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Unpacked form, still accepted on input. Values are appended.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.channel == null ? 0 : this.channel.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.channel, 0, newArray, 0, i);
                        }
                        // Example: a run of three tag-8 values after two held channels gives a new
                        // array of 5; slots 2 and 3 are each followed by readTag, and slot 4
                        // leaves the next tag for the outer loop.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readUInt32();
                        this.channel = newArray;
                        break;
                    }
                    case 10: {
                        // Packed form: count within the limit, rewind, then read.
                        int length = input.readRawVarint32();
                        // pushLimit makes the reads below stop at the block's end and returns the
                        // old limit, which popLimit restores.
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // Example: the block 1, 6, 0x95, 0x01 holds three values, since 149 spans
                        // two bytes, so arrayLength is 3.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.channel == null ? 0 : this.channel.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.channel, 0, newArray, 0, i);
                        }
                        // A zero-length block reads nothing and leaves the same values.
                        while (i < newArray.length) {
                            newArray[i] = input.readUInt32();
                            i++;
                        }
                        this.channel = newArray;
                        // Restores the outer limit so the following tags are read from the
                        // enclosing message.
                        input.popLimit(limit);
                        break;
                    }
                    default:
                        // false means an end-group tag, which ends the parse.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Malformed bytes, including a packed block longer than the input, throw
         * InvalidProtocolBufferNanoException.
         */
        public static ResetMaxHold parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResetMaxHold(), data);
        }

        public static ResetMaxHold parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ResetMaxHold().mergeFrom(input);
        }
    }
}
