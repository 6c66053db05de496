/*
 * Holds two protocol-buffer message types for USB device details: usbDevice has optional vendor,
 * product and device identifiers as strings and unsigned 32-bit numbers, and usbDeviceReply has a
 * repeated list of usbDevice entries under field 8. Both types follow the same cycle. clear()
 * resets the fields and sets cachedSize to -1. writeTo emits only non-null fields and then the
 * stored unknown fields, and computeSerializedSize adds up the same bytes. mergeFrom reads tags
 * until input ends, and parseFrom merges into a fresh instance, so device entries are appended to
 * an empty array.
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

public interface usbDeviceReplyOuterClass {
    public static final class usbDevice extends ExtendableMessageNano<usbDevice> {
        /**
         * Shared zero-length array created on first request; volatile so a thread passing the
         * unlocked null test in emptyArray sees a fully built array.
         */
        private static volatile usbDevice[] _emptyArray;
        public String deviceIdStr;
        public String manufacturerStr;
        /**
         * Boxed so null can mean the field is absent, while a non-null 0 is still written; read
         * and written as uint32, so values above 2^31-1 show up here as negative ints.
         */
        public Integer productId;
        public String productIdStr;
        public String productStr;
        public Integer vendorId;
        public String vendorIdStr;

        /**
         * Tests for null once outside InternalNano.LAZY_INIT_LOCK and again inside it, so two
         * threads racing on first use still create just one array.
         */
        public static usbDevice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new usbDevice[0];
                    }
                }
            }
            return _emptyArray;
        }

        public usbDevice() {
            clear();
        }

        /**
         * Null fields make writeTo emit nothing but unknown data. A cachedSize of -1 marks the
         * size as not yet computed, so it is worked out again after this reset.
         */
        public usbDevice clear() {
            this.vendorIdStr = null;
            this.vendorId = null;
            this.productIdStr = null;
            this.productId = null;
            this.deviceIdStr = null;
            this.productStr = null;
            this.manufacturerStr = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in number order 1 to 7, each only when non-null; super.writeTo then
         * appends any unknown fields that mergeFrom kept.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.vendorIdStr != null) {
                output.writeString(1, this.vendorIdStr);
            }
            if (this.vendorId != null) {
                output.writeUInt32(2, this.vendorId.intValue());
            }
            if (this.productIdStr != null) {
                output.writeString(3, this.productIdStr);
            }
            if (this.productId != null) {
                output.writeUInt32(4, this.productId.intValue());
            }
            if (this.deviceIdStr != null) {
                output.writeString(5, this.deviceIdStr);
            }
            if (this.productStr != null) {
                output.writeString(6, this.productStr);
            }
            if (this.manufacturerStr != null) {
                output.writeString(7, this.manufacturerStr);
            }
            super.writeTo(output);
        }

        /**
         * Must total exactly the bytes writeTo emits for the same fields, because writeMessage in
         * usbDeviceReply uses this size as the length prefix; the early return on the last field
         * gives the same sum.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.vendorIdStr != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.vendorIdStr);
            }
            if (this.vendorId != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.vendorId.intValue());
            }
            if (this.productIdStr != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.productIdStr);
            }
            if (this.productId != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.productId.intValue());
            }
            if (this.deviceIdStr != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.deviceIdStr);
            }
            if (this.productStr != null) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.productStr);
            }
            if (this.manufacturerStr != null) {
                return size + CodedOutputByteBufferNano.computeStringSize(7, this.manufacturerStr);
            }
            return size;
        }

        /**
         * Each tag is the field number shifted left three bits plus the wire type. For example, 10
         * is field 1 length-delimited (1<<3|2), 16 is field 2 varint (2<<3|0), and 58 is field 7
         * length-delimited. A tag of 0 means end of input.
         */
        public usbDevice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.vendorIdStr = input.readString();
                        continue;
                    case 16:
                        this.vendorId = Integer.valueOf(input.readUInt32());
                        continue;
                    case 26:
                        this.productIdStr = input.readString();
                        continue;
                    case 32:
                        this.productId = Integer.valueOf(input.readUInt32());
                        continue;
                    case 42:
                        this.deviceIdStr = input.readString();
                        continue;
                    case 50:
                        this.productStr = input.readString();
                        continue;
                    case 58:
                        this.manufacturerStr = input.readString();
                        continue;
                    // Unrecognised tags go into unknownFieldData, so writeTo can emit them again;
                    // when storeUnknownField returns false, parsing stops and the message is
                    // returned as read so far.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance; malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static usbDevice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new usbDevice(), data);
        }

        public static usbDevice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new usbDevice().mergeFrom(input);
        }
    }

    public static final class usbDeviceReply extends ExtendableMessageNano<usbDeviceReply> {
        private static volatile usbDeviceReply[] _emptyArray;
        /**
         * Repeated field 8. clear() sets it to the shared empty array, so it is non-null after
         * construction, but writeTo and computeSerializedSize still tolerate null and skip null
         * entries.
         */
        public usbDevice[] device;

        public static usbDeviceReply[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new usbDeviceReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        public usbDeviceReply() {
            clear();
        }

        public usbDeviceReply clear() {
            this.device = usbDevice.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-null entry becomes its own length-prefixed field-8 record; null entries are
         * skipped, so reading back can yield fewer entries than this array holds.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.device != null && this.device.length > 0) {
                for (int i = 0; i < this.device.length; i++) {
                    usbDevice element = this.device[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.device != null && this.device.length > 0) {
                for (int i = 0; i < this.device.length; i++) {
                    usbDevice element = this.device[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tag 66 is field 8 with wire type 2 (8<<3|2), one embedded usbDevice per record.
         */
        public usbDeviceReply mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 66:
                        // Counts how many consecutive tag-66 records begin here, including the one
                        // whose tag was just read, and leaves the read position where it was.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = this.device == null ? 0 : this.device.length;
                        // Grows the array so that later runs append to earlier ones. Example: with
                        // 2 devices held and a run of 3 records, the new length is 5; entries 0-1
                        // are copied, 2 and 3 are read in the loop, and 4 is read after it.
                        usbDevice[] newArray = new usbDevice[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.device, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new usbDevice();
                            input.readMessage(newArray[i]);
                            // Consumes the tag-66 of the next record in the run; the last record
                            // skips this, so the outer loop's readTag sees the tag that follows
                            // the run.
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new usbDevice();
                        input.readMessage(newArray[i]);
                        this.device = newArray;
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        public static usbDeviceReply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new usbDeviceReply(), data);
        }

        public static usbDeviceReply parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new usbDeviceReply().mergeFrom(input);
        }
    }
}
