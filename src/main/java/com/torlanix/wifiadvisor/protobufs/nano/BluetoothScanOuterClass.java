/*
 * Defines two nano protocol buffer messages, a command request and its response, plus the int
 * codes their enum-like fields accept. Each message starts empty through clear(), is filled either
 * through its public fields or by mergeFrom reading tagged fields from a CodedInputByteBufferNano,
 * and is written back by writeTo, with computeSerializedSize giving the byte count writeTo
 * produces. Both messages keep unrecognized tags in the inherited unknown field data so that
 * super.writeTo can emit them again. The request carries only a command code, while the response
 * adds a scan state and two repeated lists, one of fixed64 values and one of int32 values.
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

public interface BluetoothScanOuterClass {

    /**
     * Request message with a single int32 command field, field number 1; mCmd stays null until it
     * is set or parsed.
     */
    public static final class BluetoothScanCmdReq extends
            ExtendableMessageNano<BluetoothScanCmdReq> {

        /**
         * Shared zero-length array, created once on the first emptyArray call; volatile so the
         * double-checked lock below publishes it to other threads.
         */
        private static volatile BluetoothScanCmdReq[] _emptyArray;
        public Integer mCmd;

        public static BluetoothScanCmdReq[] emptyArray() {

            // Checks outside the lock first so later calls skip synchronization, then checks again
            // inside InternalNano.LAZY_INIT_LOCK so two threads racing on the first call create
            // only one array.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BluetoothScanCmdReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BluetoothScanCmdReq() {
            clear();
        }

        /**
         * Resets every field to unset and cachedSize to -1, which marks the serialized size as not
         * yet computed so the next size query recomputes it; returns this for chaining.
         */
        public BluetoothScanCmdReq clear() {
            mCmd = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // mCmd is written unconditionally as int32 field 1, so it must be non-null here,
            // because unboxing a null Integer throws NullPointerException; super.writeTo then
            // appends any unknown fields kept by mergeFrom.
            output.writeInt32(1, mCmd);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must match writeTo, with the same field number and the same unboxing of mCmd; for
            // example, mCmd = 2 gives one tag byte plus one value byte, 2 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, mCmd);
            return size;
        }

        @Override
        public BluetoothScanCmdReq mergeFrom(CodedInputByteBufferNano input) throws IOException {

            // Loops tag by tag until readTag returns 0 at end of input or storeUnknownField
            // declines an end-group tag; a field seen twice keeps the last accepted value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Tag 8 is field 1 with varint wire type (1 << 3 | 0). Only codes 0, 1, 2, 3
                    // and 255 are kept; any other value is read and dropped, so 7 consumes its
                    // bytes but leaves mCmd as it was.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case (0):
                            case (1):
                            case (2):
                            case (3):
                            case (255):
                                mCmd = value;
                                break;
                        }
                        break;
                    }
                    default: {
                        // Unrecognized tags are copied into unknownFieldData so they survive a
                        // later writeTo; false means an end-group tag was reached, which ends this
                        // message.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static BluetoothScanCmdReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {

            // Wraps the bytes in an input buffer and merges them into a fresh message; malformed
            // input surfaces as InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new BluetoothScanCmdReq(), data);
        }

        public static BluetoothScanCmdReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {

            // Reads from the current position until tag 0 or an end-group tag, so the caller's
            // buffer and limits decide where the message ends.
            return new BluetoothScanCmdReq().mergeFrom(input);
        }
    }

    /**
     * Response message: command code at field 2, scan state at field 3, repeated fixed64 values at
     * field 4 and repeated int32 values at field 5.
     */
    public static final class BluetoothScanCmdResp
    extends ExtendableMessageNano<BluetoothScanCmdResp> {

        private static volatile BluetoothScanCmdResp[] _emptyArray;
        public Integer mCmd;
        public Integer mBtScanState;
        public long[] mDeviceIdList;
        public int[] mRssiList;

        public static BluetoothScanCmdResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BluetoothScanCmdResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BluetoothScanCmdResp() {
            clear();
        }

        public BluetoothScanCmdResp clear() {
            mCmd = null;
            mBtScanState = null;
            // Repeated fields start as the shared empty arrays, not null, so mergeFrom can append
            // to them and writeTo skips them.
            mDeviceIdList = WireFormatNano.EMPTY_LONG_ARRAY;
            mRssiList = WireFormatNano.EMPTY_INT_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // As in the request, mCmd is written unconditionally and must be set before writeTo or
            // computeSerializedSize.
            output.writeInt32(2, mCmd);

            if (mBtScanState != null) {
                output.writeInt32(3, mBtScanState);
            }

            // Repeated fields are always written unpacked, one tag per element, even though
            // mergeFrom also accepts the packed form.
            if (mDeviceIdList != null && mDeviceIdList.length > 0) {
                for (int i = 0; i < mDeviceIdList.length; i++) {
                    output.writeFixed64(4, mDeviceIdList[i]);
                }
            }

            if (mRssiList != null && mRssiList.length > 0) {
                for (int i = 0; i < mRssiList.length; i++) {
                    output.writeInt32(5, mRssiList[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(2, mCmd);

            if (mBtScanState != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, mBtScanState);
            }

            if (mDeviceIdList != null && mDeviceIdList.length > 0) {
                // Each fixed64 element costs 8 bytes plus a one-byte tag, since tag 33 fits in one
                // varint byte; three ids give 3 * 8 + 3 = 27 bytes.
                int dataSize = mDeviceIdList.length * 8;
                size += dataSize;
                size += 1 * mDeviceIdList.length;
            }

            if (mRssiList != null && mRssiList.length > 0) {
                int dataSize = 0;
                // Int32 elements are varints of varying length: values 0 to 127 take one byte,
                // while a negative value is sign-extended to 10 bytes, so -60 costs 10 bytes plus
                // its one-byte tag.
                for (int i = 0; i < mRssiList.length; i++) {
                    int element = mRssiList[i];
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1 * mRssiList.length;
            }
            return size;
        }

        @Override
        public BluetoothScanCmdResp mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Tag 16 is field 2 as a varint; it accepts the same command codes as the
                    // request and drops all others.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case (0):
                            case (1):
                            case (2):
                            case (3):
                            case (255):
                                mCmd = value;
                                break;
                        }
                        break;
                    }
                    // Tag 24 is field 3; values 0 through 4 are kept, and any other value is
                    // discarded without changing mBtScanState.
                    case 24: {
                        int value = input.readInt32();
                        switch (value) {
                            case (0):
                            case (1):
                            case (2):
                            case (3):
                            case (4):
                                mBtScanState = value;
                                break;
                        }
                        break;
                    }
                    // Tag 33 is field 4 in unpacked fixed64 form. getRepeatedFieldArrayLength
                    // counts how many consecutive copies of this tag follow, then rewinds, so the
                    // whole run is appended with one array growth; for example, 2 values already
                    // held plus a run of 3 give an array of 5.
                    case 33: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 33);
                        // Existing elements, from earlier runs or earlier merges, are copied
                        // first, so values accumulate instead of replacing one another.
                        int i = mDeviceIdList == null ? 0 : mDeviceIdList.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(mDeviceIdList, 0, newArray, 0, i);
                        }
                        // Reads each value and then the next tag, which is known to be 33 again;
                        // the last value is read without consuming a tag, so the outer loop's
                        // readTag picks up whatever follows the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readFixed64();
                            input.readTag();
                        }
                        newArray[i] = input.readFixed64();
                        mDeviceIdList = newArray;
                        break;
                    }
                    // Tag 34 is field 4 in packed form: a byte length followed by raw 8-byte
                    // values. pushLimit confines reads to that length, length / 8 gives the count
                    // (24 bytes hold 3 values), and popLimit restores the outer limit afterwards.
                    case 34: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = length / 8;
                        int i = mDeviceIdList == null ? 0 : mDeviceIdList.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(mDeviceIdList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readFixed64();
                        }
                        mDeviceIdList = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 40 is field 5 in unpacked int32 form, handled like tag 33 but with
                    // readInt32 in place of readFixed64; values are not range-checked.
                    case 40: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                        int i = this.mRssiList == null ? 0 : this.mRssiList.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(mRssiList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        mRssiList = newArray;
                        break;
                    }
                    // Tag 42 is field 5 packed. Varint lengths differ per value, so the values are
                    // first read only to count them up to the limit, then the position is rewound
                    // to startPos and they are read again into the grown array.
                    case 42: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = mRssiList == null ? 0 : mRssiList.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) { System.arraycopy(mRssiList, 0, newArray, 0, i); }
                        for (; i < newArray.length; i++) { newArray[i] = input.readInt32(); }
                        mRssiList = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static BluetoothScanCmdResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {

            return MessageNano.mergeFrom(new BluetoothScanCmdResp(), data);
        }

        public static BluetoothScanCmdResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {

            return new BluetoothScanCmdResp().mergeFrom(input);
        }
    }

    /**
     * Command codes for mCmd; together with the response codes below, these are exactly the values
     * mergeFrom accepts for that field.
     */
    static final int BLUETOOTH_SCAN_REQ = 0;

    static final int BLUETOOTH_SCAN_START = 1;

    static final int BLUETOOTH_SCAN_RESULT_REQ = 2;

    static final int BLUETOOTH_SCAN_INVALID_CMD = 255;

    /**
     * Response command codes share the mCmd field with the request codes above;
     * BLUETOOTH_SCAN_RESP has the same value, 1, as BLUETOOTH_SCAN_START.
     */
    static final int BLUETOOTH_SCAN_RESP = 1;

    static final int BLUETOOTH_SCAN_RESULT_RESP = 3;
    
    /**
     * Scan state codes for mBtScanState; mergeFrom also accepts 1, which has no constant here.
     */
    static final int BLUETOOTH_SCAN_IDLE = 0;

    static final int BLUETOOTH_SCAN_DONE = 3;

    static final int BLUETOOTH_SCAN_FAILED = 4;

    static final int BLUETOOTH_SCAN_RUNNING = 2;
}
