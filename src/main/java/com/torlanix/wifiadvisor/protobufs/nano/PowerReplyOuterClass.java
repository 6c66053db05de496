/*
 * Defines a nano protobuf message that reports power status: whether AC is attached, a charge
 * state, an optional battery level and an optional battery warning. aCAttached and chargeState are
 * unboxed with no null check in writeTo and computeSerializedSize, so both must be set before
 * serializing. mergeFrom reads tags until end of input and keeps an enum-like value only if it is
 * in its accepted range. The int constants are the values those checks allow, and clear(), which
 * the constructor calls, resets every field to null.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface PowerReplyOuterClass {
    public static final class PowerReply extends ExtendableMessageNano<PowerReply> {
        /**
         * The ranges match mergeFrom's checks: chargeState accepts 0 to 5, and batteryWarning
         * accepts only 0 or 1.
         */
        public static final int BATTERY_CRTITIAL = 1;
        public static final int BATTERY_LOW = 0;
        public static final int CHARGING = 2;
        public static final int DONE = 3;
        public static final int FAULT = 4;
        public static final int FORCED_OFF = 5;
        public static final int NO_AC = 0;
        public static final int NO_BATT = 1;
        private static volatile PowerReply[] _emptyArray;
        /**
         * Field 1; writeTo calls booleanValue() on it unconditionally, so a null value throws
         * NullPointerException during serialization.
         */
        public Boolean aCAttached;
        /**
         * Field 3, encoded as uint32, while chargeState and batteryWarning are int32.
         */
        public Integer batteryLevel;
        public Integer batteryWarning;
        public Integer chargeState;

        public static PowerReply[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PowerReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PowerReply() {
            clear();
        }

        public PowerReply clear() {
            this.aCAttached = null;
            this.chargeState = null;
            this.batteryLevel = null;
            this.batteryWarning = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields 1 and 2 are always written, even when false or 0; fields 3 and 4 appear only
            // when non-null.
            output.writeBool(1, this.aCAttached.booleanValue());
            output.writeInt32(2, this.chargeState.intValue());
            Integer batteryLevel = this.batteryLevel;
            if (batteryLevel != null) {
                // Unsigned encoding: a stored -1 takes 5 varint bytes here, whereas writeInt32
                // would sign-extend it to 10.
                output.writeUInt32(3, batteryLevel.intValue());
            }
            Integer batteryWarning = this.batteryWarning;
            if (batteryWarning != null) {
                output.writeInt32(4, batteryWarning.intValue());
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Adds the two unconditional fields in one step; a null in either throws before the
            // optional fields are counted.
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.aCAttached.booleanValue()) + CodedOutputByteBufferNano.computeInt32Size(2, this.chargeState.intValue());
            Integer batteryLevel = this.batteryLevel;
            if (batteryLevel != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, batteryLevel.intValue());
            }
            Integer batteryWarning = this.batteryWarning;
            return batteryWarning != null ? size + CodedOutputByteBufferNano.computeInt32Size(4, batteryWarning.intValue()) : size;
        }

        @Override
        public PowerReply mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        this.aCAttached = Boolean.valueOf(input.readBool());
                    } else if (tag == 16) {
                        int value = input.readInt32();
                        // A value outside 0 to 5, such as 7, is consumed and discarded, and
                        // chargeState keeps whatever it held before.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                this.chargeState = Integer.valueOf(value);
                                break;
                        }
                    } else if (tag == 24) {
                        this.batteryLevel = Integer.valueOf(input.readUInt32());
                    } else if (tag == 32) {
                        int value = input.readInt32();
                        // Any other value is read and dropped; the stream stays aligned because
                        // the varint has already been consumed.
                        if (value == 0 || value == 1) {
                            this.batteryWarning = Integer.valueOf(value);
                        }
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static PowerReply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PowerReply(), data);
        }

        public static PowerReply parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PowerReply().mergeFrom(input);
        }
    }
}
