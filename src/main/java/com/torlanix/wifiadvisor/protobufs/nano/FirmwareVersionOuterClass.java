/*
 * Describes a firmware build as thirteen optional fields, covering version numbers, strings, build
 * and revision data, a release flag and compatibility numbers, and converts it to and from
 * protobuf nano wire bytes. writeTo() emits the non-null fields in field-number order 1 to 13,
 * which differs from declaration and clear() order. computeSerializedSize() walks the same fields,
 * so its total matches the written bytes. mergeFrom() maps each tag to its field and keeps
 * unrecognised tags as unknown data, and when parsing the flag field it accepts only the four
 * SWFLAG_ values.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface FirmwareVersionOuterClass {
    public static final class FirmwareVersion extends ExtendableMessageNano<FirmwareVersion> {
        /**
         * Allowed values for flag. mergeFrom() accepts exactly 0 to 3, matching these four
         * constants, while writeTo() sends whatever int flag holds.
         */
        public static final int SWFLAG_ALPHA = 1;
        public static final int SWFLAG_AUTOMATED = 3;
        public static final int SWFLAG_BETA = 2;
        public static final int SWFLAG_PREALPHA = 0;
        private static volatile FirmwareVersion[] _emptyArray;
        /**
         * Boxed types let null mean absent. The uint32 fields are stored in a signed Integer, so a
         * value above 2147483647 comes back negative; for example, 3000000000 reads as
         * -1294967296.
         */
        public Integer buildNum;
        public Integer buildTime;
        public Integer flag;
        public Integer hardwareCompat;
        public Integer majorNum;
        public Integer minorNum;
        /**
         * String fields are written as UTF-8 with a length prefix under wire type 2.
         */
        public String postfix;
        public Integer remoteInterfaceVersion;
        public String svnBranch;
        public Boolean svnDirty;
        public Integer svnRev;
        public Integer svnRev2;
        public String versionString;

        public static FirmwareVersion[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FirmwareVersion[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FirmwareVersion() {
            clear();
        }

        /**
         * Returns the object to the all-absent state and marks the cached size as stale with -1;
         * the constructor relies on this to initialise every field.
         */
        public FirmwareVersion clear() {
            this.versionString = null;
            this.majorNum = null;
            this.minorNum = null;
            this.buildNum = null;
            this.postfix = null;
            this.flag = null;
            this.buildTime = null;
            this.svnRev = null;
            this.svnRev2 = null;
            this.svnDirty = null;
            this.svnBranch = null;
            this.hardwareCompat = null;
            this.remoteInterfaceVersion = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.majorNum != null) {
                output.writeUInt32(1, this.majorNum.intValue());
            }
            if (this.minorNum != null) {
                output.writeUInt32(2, this.minorNum.intValue());
            }
            if (this.buildNum != null) {
                output.writeUInt32(3, this.buildNum.intValue());
            }
            if (this.postfix != null) {
                output.writeString(4, this.postfix);
            }
            // flag is the only signed int32 field. A negative value would take 10 varint bytes,
            // while each of the four defined values takes one byte, or two with the tag.
            if (this.flag != null) {
                output.writeInt32(5, this.flag.intValue());
            }
            if (this.buildTime != null) {
                output.writeUInt32(6, this.buildTime.intValue());
            }
            if (this.svnRev != null) {
                output.writeUInt32(7, this.svnRev.intValue());
            }
            if (this.svnRev2 != null) {
                output.writeUInt32(8, this.svnRev2.intValue());
            }
            if (this.svnDirty != null) {
                output.writeBool(9, this.svnDirty.booleanValue());
            }
            if (this.hardwareCompat != null) {
                output.writeUInt32(10, this.hardwareCompat.intValue());
            }
            if (this.versionString != null) {
                output.writeString(11, this.versionString);
            }
            if (this.remoteInterfaceVersion != null) {
                output.writeUInt32(12, this.remoteInterfaceVersion.intValue());
            }
            if (this.svnBranch != null) {
                output.writeString(13, this.svnBranch);
            }
            // Unknown fields kept by mergeFrom() are appended after the 13 known ones.
            super.writeTo(output);
        }

        /**
         * Must cover the same fields with the same encodings as writeTo(). A mismatch, such as
         * sizing flag as uint32, would give a length prefix that disagrees with the bytes whenever
         * this message is nested.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.majorNum != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.majorNum.intValue());
            }
            if (this.minorNum != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.minorNum.intValue());
            }
            if (this.buildNum != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.buildNum.intValue());
            }
            if (this.postfix != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.postfix);
            }
            if (this.flag != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.flag.intValue());
            }
            if (this.buildTime != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.buildTime.intValue());
            }
            if (this.svnRev != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.svnRev.intValue());
            }
            if (this.svnRev2 != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, this.svnRev2.intValue());
            }
            if (this.svnDirty != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.svnDirty.booleanValue());
            }
            if (this.hardwareCompat != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(10, this.hardwareCompat.intValue());
            }
            if (this.versionString != null) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.versionString);
            }
            if (this.remoteInterfaceVersion != null) {
                size += CodedOutputByteBufferNano.computeUInt32Size(12, this.remoteInterfaceVersion.intValue());
            }
            if (this.svnBranch != null) {
                return size + CodedOutputByteBufferNano.computeStringSize(13, this.svnBranch);
            }
            return size;
        }

        /**
         * Tags combine field number and wire type as number<<3|type. Varints use type 0 (majorNum
         * is 1<<3 = 8, svnDirty is 9<<3 = 72) and strings use type 2 (postfix is 4<<3|2 = 34,
         * svnBranch is 13<<3|2 = 106). A repeated field overwrites the earlier value, and fields
         * not in the input keep their current values, so calling this on a filled object merges
         * rather than replaces.
         */
        public FirmwareVersion mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Declared outside the switch so that case 40 can hold the raw value while it is
                // checked.
                int value;
                switch (tag) {
                    case 8:
                        this.majorNum = Integer.valueOf(input.readUInt32());
                        break;
                    case 16:
                        this.minorNum = Integer.valueOf(input.readUInt32());
                        break;
                    case 24:
                        this.buildNum = Integer.valueOf(input.readUInt32());
                        break;
                    case 34:
                        this.postfix = input.readString();
                        break;
                    case 40:
                        value = input.readInt32();
                        // Unknown enum values are dropped
                        switch (value) {
                            // When the value is outside 0 to 3, flag keeps whatever it held before
                            // this tag, for example null on a fresh instance, and the value is not
                            // kept as unknown data either.
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.flag = Integer.valueOf(value);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 48:
                        this.buildTime = Integer.valueOf(input.readUInt32());
                        break;
                    case 56:
                        this.svnRev = Integer.valueOf(input.readUInt32());
                        break;
                    case 64:
                        this.svnRev2 = Integer.valueOf(input.readUInt32());
                        break;
                    case 72:
                        // readBool treats any nonzero varint as true.
                        this.svnDirty = Boolean.valueOf(input.readBool());
                        break;
                    case 80:
                        this.hardwareCompat = Integer.valueOf(input.readUInt32());
                        break;
                    case 90:
                        this.versionString = input.readString();
                        break;
                    case 96:
                        this.remoteInterfaceVersion = Integer.valueOf(input.readUInt32());
                        break;
                    case 106:
                        this.svnBranch = input.readString();
                        break;
                    default:
                        // Other tags go to unknown field data; a false result ends parsing with
                        // the fields read so far.
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static FirmwareVersion parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FirmwareVersion(), data);
        }

        public static FirmwareVersion parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FirmwareVersion().mergeFrom(input);
        }
    }
}
