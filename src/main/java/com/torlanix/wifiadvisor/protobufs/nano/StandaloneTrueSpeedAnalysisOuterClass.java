package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Holder interface for StandaloneTrueSpeedAnalysisEntry, the repeated analysisEntries of
 * StandaloneTrueSpeedMeasurementResult (field 30).
 */
public interface StandaloneTrueSpeedAnalysisOuterClass {
    /**
     * The app reads no field of an entry, so none is declared. Everything received is kept as
     * unknown field data and written back unchanged by the superclass writer, so entries survive
     * a parse-and-write round trip (the TrueSpeed pages get the result as serialized bytes).
     */
    public static final class StandaloneTrueSpeedAnalysisEntry extends
            ExtendableMessageNano<StandaloneTrueSpeedAnalysisEntry> {
        private static volatile StandaloneTrueSpeedAnalysisEntry[] _emptyArray;

        public static StandaloneTrueSpeedAnalysisEntry[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StandaloneTrueSpeedAnalysisEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StandaloneTrueSpeedAnalysisEntry() {
            clear();
        }

        public StandaloneTrueSpeedAnalysisEntry clear() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public StandaloneTrueSpeedAnalysisEntry mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Every nonzero tag is stored. Parsing ends at tag 0 or when storeUnknownField
                // declines the tag.
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static StandaloneTrueSpeedAnalysisEntry parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StandaloneTrueSpeedAnalysisEntry(), data);
        }

        public static StandaloneTrueSpeedAnalysisEntry parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new StandaloneTrueSpeedAnalysisEntry().mergeFrom(input);
        }
    }
}
