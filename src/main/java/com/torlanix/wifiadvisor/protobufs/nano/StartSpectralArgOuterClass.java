/*
 * Holds and encodes the arguments for starting a spectral scan as a nano protobuf message: a
 * channel list plus periodIterationSeed, minimumUSPerReport and samplesPerPeriod. writeTo emits
 * the channels in packed form, and computeSerializedSize must mirror that layout exactly.
 * mergeFrom accepts channels either packed or one per tag, appending them to existing ones, so
 * input from either encoder style decodes.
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

public interface StartSpectralArgOuterClass {

    public static final class StartSpectralArg extends ExtendableMessageNano<StartSpectralArg> {
        /**
         * Created lazily; the volatile field plus the lock make the double-checked creation
         * visible to every thread.
         */
        private static volatile StartSpectralArg[] _emptyArray;
        public int[] channels;
        public Integer minimumUSPerReport;
        public Integer periodIterationSeed;
        public Integer samplesPerPeriod;

        public static StartSpectralArg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartSpectralArg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StartSpectralArg() {
            clear();
        }

        public StartSpectralArg clear() {
            // channels starts as an empty array, which writeTo skips; the other three fields start
            // as null.
            this.channels = WireFormatNano.EMPTY_INT_ARRAY;
            this.periodIterationSeed = null;
            this.minimumUSPerReport = null;
            this.samplesPerPeriod = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Packed encoding writes one tag 10 (field 1, wire type 2), then the byte length of
            // all the varints, then the values without tags. The length is computed in a first
            // pass because it has to come before the data.
            if (this.channels != null && this.channels.length > 0) {
                int dataSize = 0;
                for (int i : this.channels) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(i);
                }
                output.writeRawVarint32(10);
                output.writeRawVarint32(dataSize);
                for (int i2: this.channels) {
                    output.writeUInt32NoTag(i2);
                }
            }
            // periodIterationSeed and samplesPerPeriod are unboxed with no null check, so they
            // must be set before encoding. minimumUSPerReport is optional.
            output.writeUInt32(2, this.periodIterationSeed);
            if (this.minimumUSPerReport != null) {
                output.writeUInt32(3, this.minimumUSPerReport);
            }
            output.writeUInt32(4, this.samplesPerPeriod);
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.channels != null && this.channels.length > 0) {
                int dataSize = 0;
                for (int i : this.channels) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(i);
                }
                // Adds the data bytes, one byte for tag 10, and the varint size of the length
                // prefix. For example, channels {36, 149} take 1 and 2 bytes, so dataSize is 3 and
                // the whole block costs 3 + 1 + 1 = 5 bytes.
                size = size + dataSize + 1 + CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
            }
            int size2 = size + CodedOutputByteBufferNano.computeUInt32Size(2, this.periodIterationSeed);
            if (this.minimumUSPerReport != null) {
                size2 += CodedOutputByteBufferNano.computeUInt32Size(3, this.minimumUSPerReport);
            }
            // samplesPerPeriod comes last, matching the write order in writeTo.
            return size2 +CodedOutputByteBufferNano.computeUInt32Size(4, this.samplesPerPeriod);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public StartSpectralArg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unpacked form of field 1: counts the consecutive tag-8 entries and appends
                    // them after the existing channels. It reads a tag between values but not
                    // after the last one, leaving the next field's tag for the outer loop.
                    case 8:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.channels == null ? 0 : this.channels.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.channels, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readUInt32();
                        this.channels = newArray;
                        break;
                    // Packed form: pushLimit confines reading to the payload, a counting pass
                    // sizes the array, rewindToPosition returns to the start, and a second pass
                    // fills the array. For example, two existing channels plus a payload holding
                    // 36 and 149 give a four-element array.
                    case 10:
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength2 = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength2++;
                        }
                        input.rewindToPosition(startPos);
                        int i2 = this.channels == null ? 0 : this.channels.length;
                        int[] newArray2 = new int[i2 + arrayLength2];
                        if (i2 != 0) {
                            System.arraycopy(this.channels, 0, newArray2, 0, i2);
                        }
                        while (i2 < newArray2.length) {
                            newArray2[i2] = input.readUInt32();
                            i2++;
                        }
                        this.channels = newArray2;
                        // popLimit restores the enclosing limit so the outer loop continues after
                        // the payload.
                        input.popLimit(limit);
                        break;
                    // Tags 16, 24 and 32 are fields 2, 3 and 4, encoded as varints.
                    case 16:
                        this.periodIterationSeed = input.readUInt32();
                        break;
                    case 24:
                        this.minimumUSPerReport = input.readUInt32();
                        break;
                    case 32:
                        this.samplesPerPeriod = input.readUInt32();
                        break;
                    // Unrecognized tags are kept for re-emission by super.writeTo. A false return
                    // from storeUnknownField ends parsing.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static StartSpectralArg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartSpectralArg(), data);
        }

        public static StartSpectralArg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StartSpectralArg().mergeFrom(input);
        }
    }
}
