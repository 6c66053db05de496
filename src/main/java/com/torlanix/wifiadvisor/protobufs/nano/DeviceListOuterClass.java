/*
 * Holds a list of nested FullDeviceInfo messages and converts it to and from the protobuf nano
 * wire format under field 1. writeTo and computeSerializedSize walk the array in the same order
 * and skip the same null slots, so the size they report matches the bytes written. mergeFrom
 * appends parsed devices after any already held, while the parseFrom helpers start from a freshly
 * cleared message. emptyArray hands out one shared zero-length array, created on first use under
 * the library's lazy-init lock.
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
 * Holder interface for DeviceList, the registered or unregistered devices that native reports.
 */
public interface DeviceListOuterClass {

    /**
     * One FullDeviceInfo per device. After clear(), devices is never null; it starts as the shared
     * empty array, so callers can loop over it directly.
     */
    public static final class DeviceList extends ExtendableMessageNano<DeviceList> {

        /**
         * volatile, so a thread that sees the array set outside the lock also sees it fully built.
         */
        private static volatile DeviceList[] _emptyArray;
        public static DeviceList[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeviceList[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated FullDeviceInfo devices = 1;
        public FullDeviceInfoOuterClass.FullDeviceInfo[] devices;

        public DeviceList() {
            clear();
        }

        public DeviceList clear() {
            devices = FullDeviceInfoOuterClass.FullDeviceInfo.emptyArray();
            // Drops unknown fields kept from an earlier parse so they are not written back out.
            unknownFieldData = null;
            // -1 marks the serialized size as not yet computed.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Null slots are skipped, here and in computeSerializedSize alike.
            if (this.devices != null && this.devices.length > 0) {
                for (int i = 0; i < this.devices.length; i++) {
                    FullDeviceInfoOuterClass.FullDeviceInfo element = this.devices[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // Unknown fields and extensions kept from parsing are written after the devices.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.devices != null && this.devices.length > 0) {
                for (int i = 0; i < this.devices.length; i++) {
                    FullDeviceInfoOuterClass.FullDeviceInfo element = this.devices[i];
                    if (element != null) {
                        // Each element costs one tag byte, a length varint and its own encoded
                        // size, on top of the unknown fields counted by super.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public DeviceList mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input.
                    case 0:
                        return this;
                    default: {
                        // Other fields are kept as unknown data; false means an end-group tag,
                        // which stops the parse.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Counts the run of consecutive tag-10 entries so the array grows once per
                        // run. Devices read earlier are kept in front.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.devices == null ? 0 : this.devices.length;
                        FullDeviceInfoOuterClass.FullDeviceInfo[] newArray =
                                new FullDeviceInfoOuterClass.FullDeviceInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.devices, 0, newArray, 0, i);
                        }
                        // Example: with two devices held and a run of three entries, arrayLength
                        // is 3 and the new array has 5 slots; slots 2 and 3 are read here, each
                        // followed by readTag to consume the next entry's tag, and slot 4 is read
                        // below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FullDeviceInfoOuterClass.FullDeviceInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new FullDeviceInfoOuterClass.FullDeviceInfo();
                        // The tag after the run is left for the outer loop's readTag.
                        input.readMessage(newArray[i]);
                        this.devices = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Malformed bytes throw InvalidProtocolBufferNanoException.
         */
        public static DeviceList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceList(), data);
        }

        public static DeviceList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeviceList().mergeFrom(input);
        }
    }
}
