/*
 * Defines LocationList, a repeated field 1 of nested Location messages, and Location, which
 * carries one optional string in its own field 1. Both use the same nano pattern: clear() sets
 * fields to their absent values, writeTo and computeSerializedSize skip the same absent values so
 * the size matches the bytes, and mergeFrom reads tags until it gets 0. Parsing a list hands each
 * entry's bytes to Location.mergeFrom through readMessage and appends the results after any
 * locations already held. The parseFrom helpers start from a fresh instance.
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

/**
 * Holder interface for LocationList, the saved test locations (also kept in SavedSettings field 4).
 */
public interface LocationListOuterClass {

    /**
     * After clear(), locations is the shared empty array, never null.
     */
    public static final class LocationList extends ExtendableMessageNano<LocationList> {

        /**
         * volatile, so the double-checked lazy init publishes a fully built array.
         */
        private static volatile LocationList[] _emptyArray;
        public static LocationList[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LocationList[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated LocationList.Location locations = 1;
        public Location[] locations;

        public LocationList() {
            clear();
        }

        public LocationList clear() {
            // Uses the shared empty array from Location, so an empty list allocates nothing.
            locations = Location.emptyArray();
            // Forgets unknown fields from an earlier parse; the -1 below marks the cached size as
            // not yet computed.
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Null slots are skipped, so they are neither written nor counted in the size.
            if (this.locations != null && this.locations.length > 0) {
                for (int i = 0; i < this.locations.length; i++) {
                    Location element = this.locations[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // Retained unknown fields and extensions follow the locations in the output.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.locations != null && this.locations.length > 0) {
                for (int i = 0; i < this.locations.length; i++) {
                    Location element = this.locations[i];
                    if (element != null) {
                        // Each location adds one tag byte, a length varint and its encoded size,
                        // on top of the retained unknown fields counted by super.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public LocationList mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A zero tag means the input is exhausted.
                    case 0:
                        return this;
                    default: {
                        // Fields other than 1 are kept as unknown data; false means an end-group
                        // tag, which stops the parse.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // The run of tag-10 entries is counted first so the array grows once;
                        // entries read earlier are copied in front.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.locations == null ? 0 : this.locations.length;
                        Location[] newArray = new Location[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.locations, 0, newArray, 0, i);
                        }
                        // Example: an empty list meeting a run of two entries gets arrayLength 2
                        // and a new array of 2; slot 0 is read and followed by readTag, which
                        // consumes the second entry's tag, then slot 1 is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Location();
                            // readMessage reads the length prefix and limits the nested parse to
                            // that many bytes.
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new Location();
                        // Leaves the following tag for the outer loop to read.
                        input.readMessage(newArray[i]);
                        this.locations = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Malformed input throws InvalidProtocolBufferNanoException.
         */
        public static LocationList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LocationList(), data);
        }

        public static LocationList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LocationList().mergeFrom(input);
        }

        /**
         * One named location. name is null when absent and is then not written.
         */
        public static final class Location extends ExtendableMessageNano<Location> {

            /**
             * A shared empty array of its own, separate from LocationList's.
             */
            private static volatile Location[] _emptyArray;
            public static Location[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Location[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // optional string name = 1;
            public String name;

            public Location() {
                clear();
            }

            public Location clear() {
                // null, not an empty string, is the absent value, so a cleared Location writes
                // nothing.
                name = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.name != null) {
                    // Writes tag 10, the UTF-8 byte length and the bytes; a name of length zero is
                    // still written because only null is skipped.
                    output.writeString(1, this.name);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.name != null) {
                    // Must test the same null condition as writeTo, or the computed size would
                    // disagree with the bytes.
                    size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
                }
                return size;
            }

            @Override
            public Location mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 10 is field 1, length-delimited (1 << 3 | 2).
                        case 10: {
                            // A later field 1 replaces an earlier one, so the last name in the
                            // input wins.
                            this.name = input.readString();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a standalone Location; list entries go through mergeFrom via readMessage
             * instead.
             */
            public static Location parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Location(), data);
            }

            public static Location parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Location().mergeFrom(input);
            }
        }
    }
}
