/*
 * Defines two protobuf nano messages for scan results. PassiveScanResult holds a band code, an
 * iteration counter and repeated lists of channel utilization results, BSSID results and
 * PassiveChScore entries; each PassiveChScore groups channel scores under a band and a bandwidth
 * code. Both follow the same cycle: clear resets fields to null or to shared empty arrays, and
 * mergeFrom dispatches on wire tags and appends repeated elements. computeSerializedSize and
 * writeTo walk the same fields in the same field-number order. Enum-like integers are
 * range-checked on read, and the constants in PassiveScanResultExtension register further fields
 * on PassiveScanResult, which the superclass sizes and writes.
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

public interface PassiveScanResultOuterClass {
    final class PassiveScanResult extends ExtendableMessageNano<PassiveScanResult> {
        /**
         * Lazily created shared zero-length array, volatile so the unlocked first check in
         * emptyArray sees a fully published instance.
         */
        private static volatile PassiveScanResult[] _emptyArray;
        public BSSIDScanResultOuterClass.BSSIDScanResult[] bssids;
        public ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult[] channels;
        public PassiveChScore[] passivescores;
        public Integer scanIteration;
        public Integer scannedBand;

        /**
         * Double-checked locking on the library-wide LAZY_INIT_LOCK creates the array once; later
         * calls skip the lock and return the same instance.
         */
        public static PassiveScanResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PassiveScanResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The constructor delegates to clear, so a new instance and a reused one start from the
         * same state.
         */
        public PassiveScanResult() {
            clear();
        }

        /**
         * Repeated fields reset to shared empty arrays rather than null, so loops see length 0. A
         * cachedSize of -1 marks the cached size as stale until it is computed again.
         */
        public PassiveScanResult clear() {
            this.scannedBand = null;
            this.scanIteration = null;
            this.channels = ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult.emptyArray();
            this.bssids = BSSIDScanResultOuterClass.BSSIDScanResult.emptyArray();
            this.passivescores = PassiveChScore.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields 1 and 2 are written first as plain varints, followed by the three message
            // lists in ascending field-number order.
            output.writeInt32(1, this.scannedBand.intValue());
            output.writeUInt32(2, this.scanIteration.intValue());
            // Each channel result becomes its own length-delimited field 3 entry, and null array
            // slots are skipped so they add no bytes.
            if (this.channels != null && this.channels.length > 0) {
                int i = 0;
                while (true) {
                    ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult[] scannedChannelUtilizationResultArr = this.channels;
                    if (i >= scannedChannelUtilizationResultArr.length) {
                        break;
                    }
                    ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult element = scannedChannelUtilizationResultArr[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                    i++;
                }
            }
            // BSSID results follow as field 4 entries, again skipping null slots.
            if (this.bssids != null && this.bssids.length > 0) {
                int i2 = 0;
                while (true) {
                    BSSIDScanResultOuterClass.BSSIDScanResult[] bSSIDScanResultArr = this.bssids;
                    if (i2 >= bSSIDScanResultArr.length) {
                        break;
                    }
                    BSSIDScanResultOuterClass.BSSIDScanResult element2 = bSSIDScanResultArr[i2];
                    if (element2 != null) {
                        output.writeMessage(4, element2);
                    }
                    i2++;
                }
            }
            if (this.passivescores != null && this.passivescores.length > 0) {
                int i3 = 0;
                while (true) {
                    PassiveChScore[] passiveChScoreArr = this.passivescores;
                    if (i3 >= passiveChScoreArr.length) {
                        break;
                    }
                    PassiveChScore element3 = passiveChScoreArr[i3];
                    if (element3 != null) {
                        output.writeMessage(5, element3);
                    }
                    i3++;
                }
            }
            // The superclass then writes extension values and any preserved unknown fields after
            // the declared ones.
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Must count exactly the bytes writeTo emits, with the same fields and null checks.
            // The superclass part covers extensions and unknown fields, and computeMessageSize
            // counts each element's tag, length prefix and body.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.scannedBand.intValue()) + CodedOutputByteBufferNano.computeUInt32Size(2, this.scanIteration.intValue());
            if (this.channels != null && this.channels.length > 0) {
                int i = 0;
                while (true) {
                    ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult[] scannedChannelUtilizationResultArr = this.channels;
                    if (i >= scannedChannelUtilizationResultArr.length) {
                        break;
                    }
                    ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult element = scannedChannelUtilizationResultArr[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                    i++;
                }
            }
            if (this.bssids != null && this.bssids.length > 0) {
                int i2 = 0;
                while (true) {
                    BSSIDScanResultOuterClass.BSSIDScanResult[] bSSIDScanResultArr = this.bssids;
                    if (i2 >= bSSIDScanResultArr.length) {
                        break;
                    }
                    BSSIDScanResultOuterClass.BSSIDScanResult element2 = bSSIDScanResultArr[i2];
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element2);
                    }
                    i2++;
                }
            }
            // Returns early when there are no scores; otherwise it adds each non-null score and
            // returns once the index passes the end.
            if (this.passivescores == null || this.passivescores.length <= 0) {
                return size;
            }
            int i3 = 0;
            while (true) {
                PassiveChScore[] passiveChScoreArr = this.passivescores;
                if (i3 >= passiveChScoreArr.length) {
                    return size;
                }
                PassiveChScore element3 = passiveChScoreArr[i3];
                if (element3 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element3);
                }
                i3++;
            }
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano
        public PassiveScanResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags combine field number and wire type: 8 is field 1 varint, 16 is field 2 varint,
            // and 26, 34 and 42 are fields 3, 4 and 5 length-delimited. Tag 0 means the end of
            // input.
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 8) {
                        if (tag != 16) {
                            if (tag != 26) {
                                if (tag != 34) {
                                    if (tag != 42) {
                                        // Unrecognized tags are kept so the superclass writes them
                                        // back. A false return means an end-group tag closed this
                                        // message.
                                        if (!storeUnknownField(input, tag)) {
                                            return this;
                                        }
                                    } else {
                                        // getRepeatedFieldArrayLength counts how many consecutive
                                        // entries carry tag 42 and rewinds to the first one's
                                        // payload. This lets the array grow once per run, with
                                        // existing scores kept at the front and new ones appended.
                                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                                        // A null array counts as empty, so merging still works if
                                        // a caller set the list to null.
                                        int i = this.passivescores == null ? 0 : this.passivescores.length;
                                        PassiveChScore[] newArray = new PassiveChScore[(i + arrayLength)];
                                        if (i != 0) {
                                            System.arraycopy(this.passivescores, 0, newArray, 0, i);
                                        }
                                        // Every element but the last is followed by another tag
                                        // 42, so readTag consumes it before the next read; the
                                        // last element leaves the following tag for the outer
                                        // loop. Example: with 2 stored scores and a run of 3, the
                                        // array has length 5, indices 2 and 3 are read in the loop
                                        // and index 4 after it.
                                        while (i < newArray.length - 1) {
                                            newArray[i] = new PassiveChScore();
                                            input.readMessage(newArray[i]);
                                            input.readTag();
                                            i++;
                                        }
                                        // Reached even for a run of one, when the loop body never
                                        // runs and the single element fills index i.
                                        newArray[i] = new PassiveChScore();
                                        input.readMessage(newArray[i]);
                                        this.passivescores = newArray;
                                    }
                                } else {
                                    // BSSID results under tag 34 use the same append-by-run
                                    // pattern.
                                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                                    int i2 = this.bssids == null ? 0 : this.bssids.length;
                                    BSSIDScanResultOuterClass.BSSIDScanResult[] newArray2 = new BSSIDScanResultOuterClass.BSSIDScanResult[(i2 + arrayLength2)];
                                    if (i2 != 0) {
                                        System.arraycopy(this.bssids, 0, newArray2, 0, i2);
                                    }
                                    while (i2 < newArray2.length - 1) {
                                        newArray2[i2] = new BSSIDScanResultOuterClass.BSSIDScanResult();
                                        input.readMessage(newArray2[i2]);
                                        input.readTag();
                                        i2++;
                                    }
                                    newArray2[i2] = new BSSIDScanResultOuterClass.BSSIDScanResult();
                                    input.readMessage(newArray2[i2]);
                                    this.bssids = newArray2;
                                }
                            } else {
                                // Channel results under tag 26 use the same append-by-run pattern.
                                int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                                int i3 = this.channels == null ? 0 : this.channels.length;
                                ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult[] newArray3 = new ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult[(i3 + arrayLength3)];
                                if (i3 != 0) {
                                    System.arraycopy(this.channels, 0, newArray3, 0, i3);
                                }
                                while (i3 < newArray3.length - 1) {
                                    newArray3[i3] = new ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult();
                                    input.readMessage(newArray3[i3]);
                                    input.readTag();
                                    i3++;
                                }
                                newArray3[i3] = new ScannedChannelUtilizationResultOuterClass.ScannedChannelUtilizationResult();
                                input.readMessage(newArray3[i3]);
                                this.channels = newArray3;
                            }
                        } else {
                            // Read as an unsigned 32-bit varint to match writeUInt32; values above
                            // Integer.MAX_VALUE come back as negative ints.
                            this.scanIteration = Integer.valueOf(input.readUInt32());
                        }
                    } else {
                        // A value outside 0 to 3 leaves scannedBand unchanged: null after clear,
                        // or the earlier valid value when merging.
                        int value = input.readInt32();
                        // Unknown enum values are ignored
                        if (value == 0 || value == 1 || value == 2 || value == 3) {
                            this.scannedBand = Integer.valueOf(value);
                        }
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Parses a complete buffer into a fresh instance; MessageNano.mergeFrom reports malformed
         * data as InvalidProtocolBufferNanoException.
         */
        public static PassiveScanResult parseFrom(byte[] value) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PassiveScanResult(), value);
        }

        /**
         * Reads from an already positioned stream until tag 0 or an end-group tag; any length
         * limit is up to the caller.
         */
        public static PassiveScanResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PassiveScanResult().mergeFrom(input);
        }
    }

    /**
     * Scores for one band and bandwidth, stored as field 2 for bw, field 3 for the repeated
     * ChScore messages and field 6 for band.
     */
    final class PassiveChScore extends ExtendableMessageNano<PassiveChScore> {
        private static volatile PassiveChScore[] _emptyArray;
        public Integer band;
        public Integer bw;
        public SAChannelScoreArgOuterClass.ChScore[] chscores;

        public static PassiveChScore[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PassiveChScore[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PassiveChScore() {
            clear();
        }

        /**
         * A null band means field 6 is not written; the score list resets to the shared empty
         * array as in PassiveScanResult.
         */
        public PassiveChScore clear() {
            this.bw = null;
            this.chscores = SAChannelScoreArgOuterClass.ChScore.emptyArray();
            this.band = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // bw goes first as field 2, then the scores as field 3, then band as field 6 only when
            // set, so output stays in field-number order.
            output.writeInt32(2, this.bw.intValue());
            if (this.chscores != null && this.chscores.length > 0) {
                int i = 0;
                while (true) {
                    SAChannelScoreArgOuterClass.ChScore[] chScoreArr = this.chscores;
                    if (i >= chScoreArr.length) {
                        break;
                    }
                    SAChannelScoreArgOuterClass.ChScore element = chScoreArr[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                    i++;
                }
            }
            if (this.band != null) {
                output.writeInt32(6, this.band.intValue());
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Mirrors writeTo: bw is always counted, each non-null score adds its tag, length
            // prefix and body, and band counts only when non-null.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(2, this.bw.intValue());
            if (this.chscores != null && this.chscores.length > 0) {
                int i = 0;
                while (true) {
                    SAChannelScoreArgOuterClass.ChScore[] chScoreArr = this.chscores;
                    if (i >= chScoreArr.length) {
                        break;
                    }
                    SAChannelScoreArgOuterClass.ChScore element = chScoreArr[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                    i++;
                }
            }
            if (this.band != null) {
                return size + CodedOutputByteBufferNano.computeInt32Size(6, this.band.intValue());
            }
            return size;
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano
        public PassiveChScore mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // 16 is field 2 varint for bw, 26 is field 3 length-delimited for scores, and
                    // 48 is field 6 varint for band.
                    if (tag != 16) {
                        if (tag != 26) {
                            if (tag != 48) {
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                // band accepts 0 to 3 and bw accepts 0 to 4; an out-of-range
                                // number is dropped and the field keeps its earlier value.
                                int value = input.readInt32();
                                int i = value;
                                if (value == 0 || i == 1 || i == 2 || i == 3) {
                                    this.band = Integer.valueOf(value);
                                }
                            }
                        } else {
                            // Scores use the same run counting as PassiveScanResult: one array
                            // growth per run of tag 26, with previous scores kept at the front.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                            int i2 = this.chscores == null ? 0 : this.chscores.length;
                            SAChannelScoreArgOuterClass.ChScore[] newArray = new SAChannelScoreArgOuterClass.ChScore[(i2 + arrayLength)];
                            if (i2 != 0) {
                                System.arraycopy(this.chscores, 0, newArray, 0, i2);
                            }
                            while (i2 < newArray.length - 1) {
                                newArray[i2] = new SAChannelScoreArgOuterClass.ChScore();
                                input.readMessage(newArray[i2]);
                                input.readTag();
                                i2++;
                            }
                            newArray[i2] = new SAChannelScoreArgOuterClass.ChScore();
                            input.readMessage(newArray[i2]);
                            this.chscores = newArray;
                        }
                    } else {
                        int value2 = input.readInt32();
                        // Unknown enum values are ignored
                        if (value2 == 0 || value2 == 1 || value2 == 2 || value2 == 3 || value2 == 4) {
                            this.bw = Integer.valueOf(value2);
                        }
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Both parse entry points start from a cleared instance, so absent fields stay null and
         * lists stay empty.
         */
        public static PassiveChScore parseFrom(byte[] value) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PassiveChScore(), value);
        }

        public static PassiveChScore parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PassiveChScore().mergeFrom(input);
        }
    }
}
