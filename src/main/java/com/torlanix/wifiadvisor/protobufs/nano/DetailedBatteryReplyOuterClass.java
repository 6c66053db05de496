/*
 * Holds a battery reading made of five optional integer fields and converts it to and from
 * protobuf nano wire bytes. A null field means the field is absent. clear() sets every field to
 * null, and writeTo() emits only the non-null fields, in field-number order.
 * computeSerializedSize() adds up exactly the same fields, so its size matches what writeTo()
 * writes. mergeFrom() fills fields from tags until the input ends, and the parseFrom() factories
 * start from a fresh instance, so any field missing from the input stays null.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface DetailedBatteryReplyOuterClass {
    public static final class DetailedBatteryReply extends ExtendableMessageNano<DetailedBatteryReply> {
        /**
         * Shared zero-length array handed out by emptyArray(); it is volatile so that the
         * double-checked lazy creation publishes the array to other threads.
         */
        private static volatile DetailedBatteryReply[] _emptyArray;
        /**
         * Each field is a boxed Integer so that null can mean not present. Fields 1 and 2 are
         * unsigned on the wire but held in a signed int, so a wire value of 4294967295 reads back
         * as -1.
         */
        public Integer current;
        public Integer remainingAbsoluteCapacity;
        public Integer remainingRelativeCapacity;
        public Integer temperature;
        public Integer voltage;

        public static DetailedBatteryReply[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DetailedBatteryReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DetailedBatteryReply() {
            clear();
        }

        /**
         * Resets to the all-absent state and sets cachedSize to -1, which marks the size as not
         * yet computed, so the library recomputes it before its next use; the constructor relies
         * on this to initialise every field.
         */
        public DetailedBatteryReply clear() {
            this.remainingAbsoluteCapacity = null;
            this.remainingRelativeCapacity = null;
            this.temperature = null;
            this.voltage = null;
            this.current = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.remainingAbsoluteCapacity != null) {
                output.writeUInt32(1, this.remainingAbsoluteCapacity.intValue());
            }
            if (this.remainingRelativeCapacity != null) {
                output.writeUInt32(2, this.remainingRelativeCapacity.intValue());
            }
            // Fields 3 to 5 are signed int32. A negative value such as -5 is written as a 10-byte
            // varint, so field 3 then takes 11 bytes including its one tag byte.
            if (this.temperature != null) {
                output.writeInt32(3, this.temperature.intValue());
            }
            if (this.voltage != null) {
                output.writeInt32(4, this.voltage.intValue());
            }
            if (this.current != null) {
                output.writeInt32(5, this.current.intValue());
            }
            // Appends any unknown fields kept by an earlier mergeFrom() after the known ones.
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.remainingAbsoluteCapacity != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.remainingAbsoluteCapacity.intValue());
            }
            if (this.remainingRelativeCapacity != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.remainingRelativeCapacity.intValue());
            }
            if (this.temperature != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.temperature.intValue());
            }
            if (this.voltage != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.voltage.intValue());
            }
            if (this.current != null) {
                return size + CodedOutputByteBufferNano.computeInt32Size(5, this.current.intValue());
            }
            return size;
        }

        /**
         * Reads tags until readTag() returns 0 at the end of input. Each tag is the field number
         * shifted left 3 bits plus the wire type, so field 1 as a varint is 1<<3|0 = 8 and field 5
         * is 40. A later duplicate of a field overwrites the earlier value, and fields absent from
         * the input keep whatever this object already held.
         */
        public DetailedBatteryReply mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        this.remainingAbsoluteCapacity = Integer.valueOf(input.readUInt32());
                        break;
                    case 16:
                        this.remainingRelativeCapacity = Integer.valueOf(input.readUInt32());
                        break;
                    case 24:
                        this.temperature = Integer.valueOf(input.readInt32());
                        break;
                    case 32:
                        this.voltage = Integer.valueOf(input.readInt32());
                        break;
                    case 40:
                        this.current = Integer.valueOf(input.readInt32());
                        break;
                    default:
                        // Unrecognised tags are kept as unknown field data so they are written out
                        // again; if storeUnknownField returns false, parsing stops here and
                        // returns this with the fields read so far.
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Parses the whole byte array into a fresh instance; malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static DetailedBatteryReply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DetailedBatteryReply(), data);
        }

        public static DetailedBatteryReply parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DetailedBatteryReply().mergeFrom(input);
        }
    }
}
