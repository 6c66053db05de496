/*
 * Holds a device's hardware identity as a protobuf nano message and moves it to and from the
 * protobuf wire format. clear() resets every field, giving null for the scalar, string and byte
 * fields and a shared empty array for the two antenna-gain lists, and the constructor runs it
 * first. writeTo emits each set field in field-number order and packs the gain lists, while
 * computeSerializedSize adds up exactly the same bytes, so the two must change together. mergeFrom
 * reads tags until the input ends, accepts both packed and unpacked gain lists and appends them to
 * what is already held. The parseFrom methods run mergeFrom on a fresh instance.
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
 * identifies the hardware of a device:
 * the serialnumber, model, part number, revision + mac addresses
 */
public interface HardwareInfoOuterClass {
    final class HardwareInfo extends
            ExtendableMessageNano<HardwareInfo> {
        /**
         * Wire values accepted for ddrscript (field 9); mergeFrom leaves ddrscript untouched when
         * the input carries any other number.
         */
        public static final int MICRON_2G_16BIT = 0;
        public static final int MICRON_2G_32BIT = 1;
        public static final int MICRON_2G_AS_1G_16BIT = 2;
        public static final int MICRON_2G_AS_1G_32BIT = 3;
        /**
         * Shared zero-length array handed out by emptyArray(). It is created once, lazily, and is
         * volatile so that a thread which sees it non-null also sees the finished array.
         */
        private static volatile HardwareInfo[] _emptyArray;
        /**
         * an identifier for the device
         */
        public String serialNumber;
        /**
         * the model of the device
         */
        public String model;
        /**
         * the hardware uuid of the system
         */
        public Long uuid;
        /**
         * bluetooth MAC Address
         */
        public byte[] bluetoothMAC;
        /**
         * ethernet MAC Address
         */
        public byte[] ethernetMAC;
        /**
         * wifi MAC Address
         */
        public byte[] wifiMAC;
        /**
         * a software compatibility identifier
         */
        public Integer softwareCompat;
        /**
         * the part number of the device
         */
        public String partNumber;
        /**
         * this is the HW Version.
         */
        public Integer revision;
        /**
         * the country code
         */
        public String countryCode;
        /**
         * 2G antenna gains
         */
        public int[] antGain24;
        /**
         * 5G antenna gains
         */
        public int[] antGain5;
        /**
         * the Bluetooth Crystal Trim Value
         */
        public Integer bluetoothCrystalTrim;
        /**
         * the DDR Script, one of the MICRON_* values
         */
        public Integer ddrscript;

        public HardwareInfo() {
            clear();
        }

        public static HardwareInfo[] emptyArray() {
            // Double-checked locking on the library's shared lock. The unlocked check skips
            // synchronization once the array exists, and the second check inside the lock stops
            // two threads that both saw null from each creating one.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HardwareInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HardwareInfo clear() {
            serialNumber = null;
            model = null;
            uuid = null;
            bluetoothMAC = null;
            ethernetMAC = null;
            wifiMAC = null;
            partNumber = null;
            revision = null;
            softwareCompat = null;
            countryCode = null;
            // The gain lists get the library's empty array rather than null. writeTo and
            // computeSerializedSize then skip them through their length check, and mergeFrom has
            // nothing to copy before appending.
            antGain24 = WireFormatNano.EMPTY_INT_ARRAY;
            antGain5 = WireFormatNano.EMPTY_INT_ARRAY;
            bluetoothCrystalTrim = null;
            ddrscript = null;
            unknownFieldData = null;
            // -1 marks the cached size as stale, so the next size query recomputes it instead of
            // returning a value from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each optional field is written only when non-null, so a cleared message serializes
            // to just its retained unknown fields, which is zero bytes if there are none.
            if (serialNumber != null) {
                output.writeString(1, serialNumber);
            }
            if (model != null) {
                output.writeString(2, model);
            }
            if (bluetoothMAC != null) {
                output.writeBytes(4, bluetoothMAC);
            }
            if (ethernetMAC != null) {
                output.writeBytes(5, ethernetMAC);
            }
            if (softwareCompat != null) {
                output.writeUInt32(6, softwareCompat);
            }
            if (partNumber != null) {
                output.writeString(7, partNumber);
            }
            if (revision != null) {
                output.writeUInt32(8, revision);
            }
            if (ddrscript != null) {
                output.writeInt32(9, ddrscript);
            }
            if (wifiMAC != null) {
                output.writeBytes(10, wifiMAC);
            }
            if (countryCode != null) {
                output.writeString(11, countryCode);
            }
            if (uuid != null) {
                output.writeUInt64(12, uuid);
            }
            if (antGain24 != null && antGain24.length > 0) {
                // The packed form needs the payload length before the elements, so this first pass
                // sums each value's varint size: a value under 128 takes one byte and a negative
                // int32 takes ten.
                int dataSize = 0;
                int i = 0;
                for (i = 0; i < antGain24.length; i++) {
                    int element = antGain24[i];
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                // packed tag of field 13
                output.writeRawVarint32(106);
                // The length prefix comes first, then the bare varints; 106 is (13 << 3) | 2, the
                // length-delimited wire type. E.g. gains {3, 200} give dataSize 1 + 2 = 3, so the
                // bytes are 106, 3, then the two values.
                output.writeRawVarint32(dataSize);
                for (i = 0; i < antGain24.length; i++) {
                    output.writeInt32NoTag(antGain24[i]);
                }
            }
            // Same packed layout as field 13, with tag 114 = (14 << 3) | 2.
            if (antGain5 != null && antGain5.length > 0) {
                int dataSize = 0;
                int i = 0;
                for (i = 0; i < antGain5.length; i++) {
                    int element = antGain5[i];
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                // packed tag of field 14
                output.writeRawVarint32(114);
                output.writeRawVarint32(dataSize);
                for (i = 0; i < antGain5.length; i++) {
                    output.writeInt32NoTag(antGain5[i]);
                }
            }
            if (bluetoothCrystalTrim != null) {
                output.writeUInt32(15, bluetoothCrystalTrim);
            }
            // Unknown fields kept by mergeFrom are written last, after the known fields, so data
            // from fields this class doesn't define survives a parse-and-write round trip.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the size of the retained unknown fields, matching the super.writeTo call
            // at the end of writeTo, and each branch below mirrors one branch there. The size is
            // used to allocate output buffers and to frame this message when nested, so a mismatch
            // with writeTo breaks serialization.
            int size = super.computeSerializedSize();
            if (serialNumber != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, serialNumber);
            }
            if (model != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, model);
            }
            if (bluetoothMAC != null) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(4, bluetoothMAC);
            }
            if (ethernetMAC != null) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(5, ethernetMAC);
            }
            if (softwareCompat != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(6, softwareCompat);
            }
            if (partNumber != null) {
                size += CodedOutputByteBufferNano.computeStringSize(7, partNumber);
            }
            if (revision != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, revision);
            }
            if (ddrscript != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, ddrscript);
            }
            if (wifiMAC != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(10, wifiMAC);
            }
            if (countryCode != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(11, countryCode);
            }
            if (uuid != null) {
                size += CodedOutputByteBufferNano.computeUInt64Size(12, uuid);
            }
            if (antGain24 != null && antGain24.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < antGain24.length; i++) {
                    int element = antGain24[i];
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                size += dataSize;
                // One byte for the packed tag 106, which is below 128 and so fits in a single-byte
                // varint; the next line adds the length prefix. E.g. gains {3, 200}: 3 + 1 + 1 = 5
                // bytes.
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if (antGain5 != null && antGain5.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < antGain5.length; i++) {
                    int element = antGain5[i];
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                size += dataSize;
                // Same one-byte tag (114) and length prefix as for field 13.
                size += 1;
                size += CodedOutputByteBufferNano
                        .computeRawVarint32Size(dataSize);
            }
            if (bluetoothCrystalTrim != null) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(15, bluetoothCrystalTrim);
            }
            return size;
        }

        @Override
        public HardwareInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Loops over tag varints, where each tag is (fieldNumber << 3) | wireType. For
            // example, 10 is field 1 as a length-delimited string and 48 is field 6 as a varint.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input or of the current pushed limit,
                    // which ends the merge.
                    case 0:
                        return this;
                    case 10: {
                        // A repeated scalar tag overwrites the earlier value, so the last
                        // occurrence wins.
                        serialNumber = input.readString();
                        break;
                    }
                    case 18: {
                        model = input.readString();
                        break;
                    }
                    case 34: {
                        bluetoothMAC = input.readBytes();
                        break;
                    }
                    case 42: {
                        ethernetMAC = input.readBytes();
                        break;
                    }
                    case 48: {
                        softwareCompat = input.readUInt32();
                        break;
                    }
                    case 58: {
                        partNumber = input.readString();
                        break;
                    }
                    case 64: {
                        revision = input.readUInt32();
                        break;
                    }
                    // Field 9 as a varint. Values outside the MICRON_* set are consumed but are
                    // neither stored nor kept as unknown data.
                    case 72: {
                        int value = input.readInt32();
                        switch (value) {
                            case MICRON_2G_16BIT:
                            case MICRON_2G_32BIT:
                            case MICRON_2G_AS_1G_16BIT:
                            case MICRON_2G_AS_1G_32BIT:
                                ddrscript = value;
                                break;
                        }
                        break;
                    }
                    case 82: {
                        wifiMAC = input.readBytes();
                        break;
                    }
                    case 90: {
                        countryCode = input.readString();
                        break;
                    }
                    case 96: {
                        uuid = input.readUInt64();
                        break;
                    }
                    // Field 13 in unpacked form (wire type 0). getRepeatedFieldArrayLength counts
                    // how many entries with this tag follow back to back and then rewinds, so a
                    // single array covers the whole run.
                    case 104: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 104);
                        // New elements are appended after any gains already held, for example from
                        // an earlier packed run.
                        int i = antGain24 == null ? 0 : antGain24.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(antGain24, 0, newArray, 0, i);
                        }
                        // Each element but the last is followed by its repeated tag, which is
                        // consumed here. The last element is read without its following tag, so
                        // the outer loop's readTag sees the next field. E.g. 2 held + 3 incoming:
                        // indices 2 and 3 each read a value and a tag, and index 4 reads just the
                        // value.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readInt32();
                        antGain24 = newArray;
                        break;
                    }
                    case 106: {
                        // packed encoding: count the elements first, then read them
                        int length = input.readRawVarint32();
                        // pushLimit confines reads to the length prefix and returns the outer
                        // limit for later restoring, so getBytesUntilLimit reaches 0 exactly at
                        // the payload's end.
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        // Rewinding lets the same bytes be read a second time into an array sized
                        // in one allocation. E.g. a 3-byte payload holding 3 and 200 counts 2
                        // elements.
                        input.rewindToPosition(startPos);
                        int i = antGain24 == null ? 0 : antGain24.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(antGain24, 0, newArray, 0, i);
                        }
                        while (i < newArray.length) {
                            newArray[i] = input.readInt32();
                            i++;
                        }
                        antGain24 = newArray;
                        // Restores the enclosing limit so that later fields stay readable; without
                        // it the message would end at this payload's end.
                        input.popLimit(limit);
                        break;
                    }
                    // The unpacked and packed cases for field 14 follow the same steps as field
                    // 13's two cases above.
                    case 112: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 112);
                        int i = antGain5 == null ? 0 : antGain5.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(antGain5, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readInt32();
                        antGain5 = newArray;
                        break;
                    }
                    case 114: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = antGain5 == null ? 0 : antGain5.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(antGain5, 0, newArray, 0, i);
                        }
                        while (i < newArray.length) {
                            newArray[i] = input.readInt32();
                            i++;
                        }
                        antGain5 = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 120: {
                        bluetoothCrystalTrim = input.readUInt32();
                        break;
                    }
                    default: {
                        // storeUnknownField keeps the unrecognized field's bytes in
                        // unknownFieldData for writeTo. It returns false on an end-group tag,
                        // which ends this message.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static HardwareInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance; malformed or truncated bytes raise
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new HardwareInfo(), data);
        }

        public static HardwareInfo parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads from the stream's current position until the end of the input or its current
            // limit.
            return new HardwareInfo().mergeFrom(input);
        }
    }
}
