/*
 * Defines a nano protobuf message that carries three raw byte arrays and twenty boolean flags.
 * Every field is boxed or an array, so null means "unset" and the field is left off the wire. The
 * constructor calls clear(), which nulls every field and marks the size cache stale. writeTo and
 * computeSerializedSize visit the same non-null fields in ascending field number, 1 to 23, and
 * then defer to the superclass for retained unknown fields. mergeFrom reads tags until input ends
 * and overwrites each field it meets, while both parseFrom overloads run it on a fresh instance.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface PmicDumpReplyOuterClass {
    /**
     * Field numbers follow from writeTo: the byte arrays are 1 to 3, vinLow is 4, the above* flags
     * are 5 to 8, the sw* flags are 9 to 15, boostFault is 16, vgen1Fault to vgen6Fault are 17 to
     * 22 and otpECCFault is 23.
     */
    public static final class PmicDumpReply extends ExtendableMessageNano<PmicDumpReply> {
        /**
         * Zero-length array shared by every caller of emptyArray(); it is volatile so the
         * double-checked initialisation below publishes it correctly across threads.
         */
        private static volatile PmicDumpReply[] _emptyArray;
        public Boolean above110C;
        public Boolean above120C;
        public Boolean above125C;
        public Boolean above130C;
        public Boolean boostFault;
        /**
         * The byte fields are length-delimited; a non-null empty array is still written as a tag
         * plus a zero length, so on the wire it differs from null.
         */
        public byte[] extPage1;
        public byte[] extPage2;
        public byte[] funcPage;
        /**
         * Declared in alphabetical order with the others, but it has the highest field number
         * (23), so writeTo and computeSerializedSize handle it last.
         */
        public Boolean otpECCFault;
        public Boolean sw1Afault;
        public Boolean sw1Bfault;
        public Boolean sw1Cfault;
        public Boolean sw2Fault;
        public Boolean sw3Afault;
        public Boolean sw3Bfault;
        public Boolean sw4Fault;
        public Boolean vgen1Fault;
        public Boolean vgen2Fault;
        public Boolean vgen3Fault;
        public Boolean vgen4Fault;
        public Boolean vgen5Fault;
        public Boolean vgen6Fault;
        public Boolean vinLow;

        /**
         * Lazily creates the shared empty array under the library-wide lazy-init lock; the second
         * null check stops two racing threads from each allocating one.
         */
        public static PmicDumpReply[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PmicDumpReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts from the all-null state that clear() sets up, so a new message serializes to zero
         * bytes apart from anything the superclass adds.
         */
        public PmicDumpReply() {
            clear();
        }

        /**
         * Returns this so a reset can be chained; any instance can be reused for another parse by
         * calling clear() before mergeFrom.
         */
        public PmicDumpReply clear() {
            this.funcPage = null;
            this.extPage1 = null;
            this.extPage2 = null;
            this.vinLow = null;
            this.above110C = null;
            this.above120C = null;
            this.above125C = null;
            this.above130C = null;
            this.sw1Afault = null;
            this.sw1Bfault = null;
            this.sw1Cfault = null;
            this.sw2Fault = null;
            this.sw3Afault = null;
            this.sw3Bfault = null;
            this.sw4Fault = null;
            this.boostFault = null;
            this.otpECCFault = null;
            this.vgen1Fault = null;
            this.vgen2Fault = null;
            this.vgen3Fault = null;
            this.vgen4Fault = null;
            this.vgen5Fault = null;
            this.vgen6Fault = null;
            // Drops any unknown fields kept from an earlier parse, so they are not written back
            // out.
            this.unknownFieldData = null;
            // -1 means the size has not been computed; the library's cached-size lookup recomputes
            // it through computeSerializedSize on next use.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each field is read once into a local, and only non-null values produce output, so
            // unset flags cost no bytes.
            byte[] funcPage = this.funcPage;
            if (funcPage != null) {
                // writeBytes emits the tag (field 1, wire type 2), the length as a varint and then
                // the raw bytes.
                output.writeBytes(1, funcPage);
            }
            byte[] extPage1 = this.extPage1;
            if (extPage1 != null) {
                output.writeBytes(2, extPage1);
            }
            byte[] extPage2 = this.extPage2;
            if (extPage2 != null) {
                output.writeBytes(3, extPage2);
            }
            Boolean vinLow = this.vinLow;
            if (vinLow != null) {
                // writeBool emits the one-byte tag (field 4, wire type 0) followed by a single 0
                // or 1 byte.
                output.writeBool(4, vinLow.booleanValue());
            }
            Boolean above110C = this.above110C;
            if (above110C != null) {
                output.writeBool(5, above110C.booleanValue());
            }
            Boolean above120C = this.above120C;
            if (above120C != null) {
                output.writeBool(6, above120C.booleanValue());
            }
            Boolean above125C = this.above125C;
            if (above125C != null) {
                output.writeBool(7, above125C.booleanValue());
            }
            Boolean above130C = this.above130C;
            if (above130C != null) {
                output.writeBool(8, above130C.booleanValue());
            }
            Boolean sw1Afault = this.sw1Afault;
            if (sw1Afault != null) {
                output.writeBool(9, sw1Afault.booleanValue());
            }
            Boolean sw1Bfault = this.sw1Bfault;
            if (sw1Bfault != null) {
                output.writeBool(10, sw1Bfault.booleanValue());
            }
            Boolean sw1Cfault = this.sw1Cfault;
            if (sw1Cfault != null) {
                output.writeBool(11, sw1Cfault.booleanValue());
            }
            Boolean sw2Fault = this.sw2Fault;
            if (sw2Fault != null) {
                output.writeBool(12, sw2Fault.booleanValue());
            }
            Boolean sw3Afault = this.sw3Afault;
            if (sw3Afault != null) {
                output.writeBool(13, sw3Afault.booleanValue());
            }
            Boolean sw3Bfault = this.sw3Bfault;
            if (sw3Bfault != null) {
                output.writeBool(14, sw3Bfault.booleanValue());
            }
            Boolean sw4Fault = this.sw4Fault;
            if (sw4Fault != null) {
                output.writeBool(15, sw4Fault.booleanValue());
            }
            Boolean boostFault = this.boostFault;
            if (boostFault != null) {
                // From field 16 on, the tag value is 128 or more, so the varint tag takes two
                // bytes and each of these booleans occupies three bytes instead of two.
                output.writeBool(16, boostFault.booleanValue());
            }
            Boolean vgen1Fault = this.vgen1Fault;
            if (vgen1Fault != null) {
                output.writeBool(17, vgen1Fault.booleanValue());
            }
            Boolean vgen2Fault = this.vgen2Fault;
            if (vgen2Fault != null) {
                output.writeBool(18, vgen2Fault.booleanValue());
            }
            Boolean vgen3Fault = this.vgen3Fault;
            if (vgen3Fault != null) {
                output.writeBool(19, vgen3Fault.booleanValue());
            }
            Boolean vgen4Fault = this.vgen4Fault;
            if (vgen4Fault != null) {
                output.writeBool(20, vgen4Fault.booleanValue());
            }
            Boolean vgen5Fault = this.vgen5Fault;
            if (vgen5Fault != null) {
                output.writeBool(21, vgen5Fault.booleanValue());
            }
            Boolean vgen6Fault = this.vgen6Fault;
            if (vgen6Fault != null) {
                output.writeBool(22, vgen6Fault.booleanValue());
            }
            Boolean otpECCFault = this.otpECCFault;
            if (otpECCFault != null) {
                // Written last because its field number, 23, is the highest, which keeps the
                // output in ascending field order.
                output.writeBool(23, otpECCFault.booleanValue());
            }
            // The superclass appends any unknown fields retained by mergeFrom after all known
            // fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the superclass size, which covers retained unknown fields, so the total
            // matches everything writeTo emits.
            int size = super.computeSerializedSize();
            byte[] funcPage = this.funcPage;
            if (funcPage != null) {
                // Example: a 4-byte funcPage costs 1 tag byte, 1 length byte and 4 data bytes, 6
                // in total.
                size += CodedOutputByteBufferNano.computeBytesSize(1, funcPage);
            }
            byte[] extPage1 = this.extPage1;
            if (extPage1 != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, extPage1);
            }
            byte[] extPage2 = this.extPage2;
            if (extPage2 != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, extPage2);
            }
            Boolean vinLow = this.vinLow;
            if (vinLow != null) {
                // Example: fields 4 to 15 cost 2 bytes each (one tag byte and one value byte)
                // whenever they are non-null, whether true or false.
                size += CodedOutputByteBufferNano.computeBoolSize(4, vinLow.booleanValue());
            }
            Boolean above110C = this.above110C;
            if (above110C != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, above110C.booleanValue());
            }
            Boolean above120C = this.above120C;
            if (above120C != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, above120C.booleanValue());
            }
            Boolean above125C = this.above125C;
            if (above125C != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, above125C.booleanValue());
            }
            Boolean above130C = this.above130C;
            if (above130C != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, above130C.booleanValue());
            }
            Boolean sw1Afault = this.sw1Afault;
            if (sw1Afault != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, sw1Afault.booleanValue());
            }
            Boolean sw1Bfault = this.sw1Bfault;
            if (sw1Bfault != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(10, sw1Bfault.booleanValue());
            }
            Boolean sw1Cfault = this.sw1Cfault;
            if (sw1Cfault != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(11, sw1Cfault.booleanValue());
            }
            Boolean sw2Fault = this.sw2Fault;
            if (sw2Fault != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(12, sw2Fault.booleanValue());
            }
            Boolean sw3Afault = this.sw3Afault;
            if (sw3Afault != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(13, sw3Afault.booleanValue());
            }
            Boolean sw3Bfault = this.sw3Bfault;
            if (sw3Bfault != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(14, sw3Bfault.booleanValue());
            }
            Boolean sw4Fault = this.sw4Fault;
            if (sw4Fault != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(15, sw4Fault.booleanValue());
            }
            Boolean boostFault = this.boostFault;
            if (boostFault != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(16, boostFault.booleanValue());
            }
            Boolean vgen1Fault = this.vgen1Fault;
            if (vgen1Fault != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(17, vgen1Fault.booleanValue());
            }
            Boolean vgen2Fault = this.vgen2Fault;
            if (vgen2Fault != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(18, vgen2Fault.booleanValue());
            }
            Boolean vgen3Fault = this.vgen3Fault;
            if (vgen3Fault != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(19, vgen3Fault.booleanValue());
            }
            Boolean vgen4Fault = this.vgen4Fault;
            if (vgen4Fault != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(20, vgen4Fault.booleanValue());
            }
            Boolean vgen5Fault = this.vgen5Fault;
            if (vgen5Fault != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(21, vgen5Fault.booleanValue());
            }
            Boolean vgen6Fault = this.vgen6Fault;
            if (vgen6Fault != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(22, vgen6Fault.booleanValue());
            }
            Boolean otpECCFault = this.otpECCFault;
            // The last field is folded into the return so an unset otpECCFault adds nothing.
            return otpECCFault != null ? size + CodedOutputByteBufferNano.computeBoolSize(23, otpECCFault.booleanValue()) : size;
        }

        @Override
        public PmicDumpReply mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each tag is (field number << 3) | wire type; the loop runs until readTag reports end
            // of input with 0.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 = (1 << 3) | 2, field 1 as length-delimited bytes; a repeated occurrence
                    // replaces the earlier array.
                    case 10:
                        this.funcPage = input.readBytes();
                        continue;
                    case 18:
                        this.extPage1 = input.readBytes();
                        continue;
                    case 26:
                        this.extPage2 = input.readBytes();
                        continue;
                    // 32 = (4 << 3) | 0, field 4 as a varint; booleans decode any nonzero varint
                    // as true.
                    case 32:
                        this.vinLow = Boolean.valueOf(input.readBool());
                        continue;
                    case 40:
                        this.above110C = Boolean.valueOf(input.readBool());
                        continue;
                    case 48:
                        this.above120C = Boolean.valueOf(input.readBool());
                        continue;
                    case 56:
                        this.above125C = Boolean.valueOf(input.readBool());
                        continue;
                    case 64:
                        this.above130C = Boolean.valueOf(input.readBool());
                        continue;
                    case 72:
                        this.sw1Afault = Boolean.valueOf(input.readBool());
                        continue;
                    case 80:
                        this.sw1Bfault = Boolean.valueOf(input.readBool());
                        continue;
                    case 88:
                        this.sw1Cfault = Boolean.valueOf(input.readBool());
                        continue;
                    case 96:
                        this.sw2Fault = Boolean.valueOf(input.readBool());
                        continue;
                    case 104:
                        this.sw3Afault = Boolean.valueOf(input.readBool());
                        continue;
                    case 112:
                        this.sw3Bfault = Boolean.valueOf(input.readBool());
                        continue;
                    case 120:
                        this.sw4Fault = Boolean.valueOf(input.readBool());
                        continue;
                    // 128 = 16 << 3, the first field whose tag needs a two-byte varint on the
                    // wire.
                    case 128:
                        this.boostFault = Boolean.valueOf(input.readBool());
                        continue;
                    case 136:
                        this.vgen1Fault = Boolean.valueOf(input.readBool());
                        continue;
                    case 144:
                        this.vgen2Fault = Boolean.valueOf(input.readBool());
                        continue;
                    case 152:
                        this.vgen3Fault = Boolean.valueOf(input.readBool());
                        continue;
                    case 160:
                        this.vgen4Fault = Boolean.valueOf(input.readBool());
                        continue;
                    case 168:
                        this.vgen5Fault = Boolean.valueOf(input.readBool());
                        continue;
                    case 176:
                        this.vgen6Fault = Boolean.valueOf(input.readBool());
                        continue;
                    // 184 = 23 << 3, so otpECCFault is read whenever its tag arrives, regardless
                    // of position in the stream.
                    case 184:
                        this.otpECCFault = Boolean.valueOf(input.readBool());
                        continue;
                    default:
                        // Unrecognised tags are skipped and their bytes kept in unknownFieldData;
                        // a false result, as for an end-group tag, stops parsing.
                        if (!storeUnknownField(input, tag)) {
                            break;
                        } else {
                            continue;
                        }
                }
                // Reached only through the break above, returning the fields read so far.
                return this;
            }
        }

        public static PmicDumpReply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // The byte-array path wraps truncated or malformed input as
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new PmicDumpReply(), data);
        }

        public static PmicDumpReply parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads from the stream's current position until end of input or an end-group tag.
            return new PmicDumpReply().mergeFrom(input);
        }
    }
}
