/*
 * Holds one scanned channel's utilization result as a protobuf nano message and converts it to and
 * from the wire format. Scalar fields are boxed, so null means the field is absent, and two
 * repeated fields hold nested BSSIDScanResult messages. writeTo and computeSerializedSize walk the
 * fields in the same order with the same null checks, so the reported size matches the bytes
 * written. mergeFrom decodes tags back into the same fields and appends to the repeated arrays
 * instead of replacing them. The static parseFrom helpers build a fresh instance and run mergeFrom
 * on it.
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

public interface ScannedChannelUtilizationResultOuterClass {
    final class ScannedChannelUtilizationResult extends ExtendableMessageNano<ScannedChannelUtilizationResult> {
        /**
         * Shared zero-length array returned by emptyArray; volatile so a thread that sees it
         * non-null also sees the fully built array.
         */
        private static volatile ScannedChannelUtilizationResult[] _emptyArray;
        public BSSIDScanResultOuterClass.BSSIDScanResult[] bssidsInChannel;
        public BSSIDScanResultOuterClass.BSSIDScanResult[] overlappingbssidsInChannel;
        public Float calcocc;
        public Integer centerFreqMhz;
        public Integer channel;
        public Integer chscore;
        public Integer noise;
        public Float noisescore;
        public Float occscore;
        public Integer utilizationPercent;
        public Integer band;
        /**
         * Creates the array at most once: the unlocked check skips the lock once the array exists,
         * and the re-check inside the lock stops two racing threads from each assigning one.
         */
        public static ScannedChannelUtilizationResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScannedChannelUtilizationResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starting from clear() gives a new instance null optional fields and empty, rather than
         * null, repeated fields.
         */
        public ScannedChannelUtilizationResult() {
            clear();
        }

        /**
         * Resets to the unset state and returns this so calls can chain. Repeated fields get the
         * shared empty array, so the loops in writeTo and computeSerializedSize see length zero. A
         * cachedSize of -1 marks the size as not yet computed.
         */
        public ScannedChannelUtilizationResult clear() {
            this.channel = null;
            this.centerFreqMhz = null;
            this.utilizationPercent = null;
            this.noise = null;
            this.band = null;
            this.bssidsInChannel = BSSIDScanResultOuterClass.BSSIDScanResult.emptyArray();
            this.overlappingbssidsInChannel = BSSIDScanResultOuterClass.BSSIDScanResult.emptyArray();

            this.chscore = null;
            this.occscore = null;
            this.calcocc = null;
            this.noisescore = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in ascending field-number order and skips null optional fields and null
         * entries inside the repeated arrays; no member uses field 8. Extensions and stored
         * unknown fields come last through super.writeTo.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // channel and centerFreqMhz are written with no null check, so both must be set before
            // serializing, because a null Integer cannot be unboxed here.
            output.writeUInt32(1, this.channel);
            output.writeUInt32(2, this.centerFreqMhz);
            if (this.utilizationPercent != null) {
                output.writeUInt32(3, this.utilizationPercent);
            }
            if (this.noise != null) {
                // noise is zigzag-encoded as sint32, so a small negative value such as -90 becomes
                // 179 and takes two bytes instead of the ten a negative int32 varint needs.
                output.writeSInt32(4, this.noise);
            }
            if (this.bssidsInChannel != null && this.bssidsInChannel.length > 0) {
                for (int i = 0; i < this.bssidsInChannel.length; i++) {
                    BSSIDScanResultOuterClass.BSSIDScanResult element = this.bssidsInChannel[i];
                    if (element != null) {
                        // Each element goes out as its own length-delimited field 5 record, and
                        // mergeFrom later collects consecutive records back into the array.
                        output.writeMessage(5, element);
                    }
                }
            }
            if (this.overlappingbssidsInChannel != null && this.overlappingbssidsInChannel.length > 0) {
                for (int i = 0; i < this.overlappingbssidsInChannel.length; i++) {
                    BSSIDScanResultOuterClass.BSSIDScanResult element = this.overlappingbssidsInChannel[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }

            if (this.band != null) {
                // band uses a plain int32, matching the readInt32 in mergeFrom.
                output.writeInt32(7, this.band);
            }

            if (this.chscore != null) {
                output.writeUInt32(9, this.chscore);
            }
            if (this.occscore != null) {
                output.writeFloat(10, this.occscore);
            }
            if (this.calcocc != null) {
                output.writeFloat(11, this.calcocc);
            }
            if (this.noisescore != null) {
                output.writeFloat(12, this.noisescore);
            }
            super.writeTo(output);
        }

        /**
         * Must add exactly what writeTo writes, check for check. The length used for this message
         * and for any enclosing message comes from here, so a field added to one method and not
         * the other gives a wrong size prefix.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Counted unconditionally, matching the unconditional writes of fields 1 and 2.
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.channel);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.centerFreqMhz);
            if (this.utilizationPercent != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.utilizationPercent);
            }
            if (this.noise != null) {
                size += CodedOutputByteBufferNano.computeSInt32Size(4, this.noise);
            }
            if (this.bssidsInChannel != null && this.bssidsInChannel.length > 0) {
                for (int i = 0; i < this.bssidsInChannel.length; i++) {
                    BSSIDScanResultOuterClass.BSSIDScanResult element = this.bssidsInChannel[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (this.overlappingbssidsInChannel != null && this.overlappingbssidsInChannel.length > 0) {
                for (int i = 0; i < this.overlappingbssidsInChannel.length; i++) {
                    BSSIDScanResultOuterClass.BSSIDScanResult element = this.overlappingbssidsInChannel[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }

            if (this.band != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.band);
            }

            if (this.chscore != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(9, this.chscore);
            }
            if (this.occscore != null) {
                size += CodedOutputByteBufferNano.computeFloatSize(10, this.occscore);
            }
            if (this.calcocc != null) {
                size += CodedOutputByteBufferNano.computeFloatSize(11, this.calcocc);
            }
            if (this.noisescore != null) {
                size += CodedOutputByteBufferNano.computeFloatSize(12, this.noisescore);
            }
            return size;
        }

        /**
         * Reads tags until the input ends and merges them into the current state: a repeated
         * scalar keeps its last value, and repeated message fields append to what is already
         * there. Each case label is a wire tag, the field number shifted left three bits plus the
         * wire type, so channel as field 1 varint gives 1<<3|0 = 8.
         */
        public ScannedChannelUtilizationResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input is exhausted, so the switch breaks and the method
                    // returns.
                    case 0:
                        break;
                    case 8:
                        this.channel = input.readUInt32();
                        continue;
                    case 16:
                        this.centerFreqMhz = input.readUInt32();
                        continue;
                    case 24:
                        this.utilizationPercent = input.readUInt32();
                        continue;
                    case 32:
                        this.noise = input.readSInt32();
                        continue;
                    // Field 5, length-delimited: 5<<3|2 = 42.
                    case 42:
                        // Counts how many field 5 records follow back to back, starting with the
                        // current one, so the array can be sized once.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i2 = 0;
                        if (this.bssidsInChannel == null) {
                            i2 = 0;
                        } else {
                            i2 = this.bssidsInChannel.length;
                        }
                        // Grows by the run length and keeps earlier elements: with 2 existing
                        // entries and a run of 3, the new array has 5 slots and slots 2 to 4 are
                        // filled.
                        BSSIDScanResultOuterClass.BSSIDScanResult[] newArray = new BSSIDScanResultOuterClass.BSSIDScanResult[(i2 + arrayLength)];
                        if (i2 != 0) {
                            System.arraycopy(this.bssidsInChannel, 0, newArray, 0, i2);
                        }
                        // Each element except the last is followed by a read of the next tag,
                        // which is known to be 42. The last one is read outside the loop, so the
                        // tag after it is left for readTag at the top of the outer loop.
                        while (i2 < newArray.length - 1) {
                            newArray[i2] = new BSSIDScanResultOuterClass.BSSIDScanResult();
                            input.readMessage(newArray[i2]);
                            input.readTag();
                            i2++;
                        }
                        newArray[i2] = new BSSIDScanResultOuterClass.BSSIDScanResult();
                        input.readMessage(newArray[i2]);
                        this.bssidsInChannel = newArray;
                        continue;
                    case 50:
                        // Field 6 uses the same append scheme as field 5, with tag 6<<3|2 = 50.
                        int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i4 = 0;
                        if (this.overlappingbssidsInChannel == null) {
                            i4 = 0;
                        } else {
                            i4 = this.overlappingbssidsInChannel.length;
                        }
                        BSSIDScanResultOuterClass.BSSIDScanResult[] newArray2 = new BSSIDScanResultOuterClass.BSSIDScanResult[(i4 + arrayLength2)];
                        if (i4 != 0) {
                            System.arraycopy(this.overlappingbssidsInChannel, 0, newArray2, 0, i4);
                        }
                        while (i4 < newArray2.length - 1) {
                            newArray2[i4] = new BSSIDScanResultOuterClass.BSSIDScanResult();
                            input.readMessage(newArray2[i4]);
                            input.readTag();
                            i4++;
                        }
                        newArray2[i4] = new BSSIDScanResultOuterClass.BSSIDScanResult();
                        input.readMessage(newArray2[i4]);
                        this.overlappingbssidsInChannel = newArray2;
                        continue;
                    // Field 7 as a varint: 7<<3 = 56.
                    case 56:
                        int value = input.readInt32();
                        // Only known band values are kept; others are ignored
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                // A value outside 0 to 3 leaves any earlier band unchanged and is
                                // not kept among the unknown fields, so it does not reappear when
                                // the message is written again.
                                this.band = value;
                                break;
                            default:
                                break;
                        }
                        continue;
                    case 72:
                        this.chscore = input.readUInt32();
                        continue;
                    // Floats use the fixed32 wire type 5: field 10 gives 10<<3|5 = 85, field 11
                    // gives 93 and field 12 gives 101.
                    case 85:
                        this.occscore = input.readFloat();
                        continue;
                    case 93:
                        this.calcocc = input.readFloat();
                        continue;
                    case 101:
                        this.noisescore = input.readFloat();
                        continue;

                    // Any other tag is kept in unknownFieldData so that writeTo can emit it again.
                    // A false return from storeUnknownField breaks the switch and ends parsing.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        } else {
                            continue;
                        }
                }
                return this;
            }
        }

        /**
         * Decodes a whole byte array into a new instance and reports malformed input as
         * InvalidProtocolBufferNanoException.
         */
        public static ScannedChannelUtilizationResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScannedChannelUtilizationResult(), data);
        }

        /**
         * Reads the stream until it ends into a new instance, so the stream should hold only this
         * message.
         */
        public static ScannedChannelUtilizationResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScannedChannelUtilizationResult().mergeFrom(input);
        }
    }
}
