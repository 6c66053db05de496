/*
 * Holds a device description (model, two software version strings, an id and optional nested
 * firmware info) and converts it to and from protobuf nano wire bytes. A caller fills the public
 * fields, then writeTo emits them in field-number order, and computeSerializedSize gives the
 * matching byte count. parseFrom builds a fresh instance, and mergeFrom reads tags until input
 * ends, sending each known tag to its field and keeping the rest as unknown field data. The nested
 * WFAFirmwareInfo follows the same pattern and travels inside the wfaFirmware field as an embedded
 * length-delimited message.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public interface MobileDeviceOuterClass {
    public static final class MobileDevice extends ExtendableMessageNano<MobileDevice> {

        private static volatile MobileDevice[] _emptyArray;

        /**
         * Returns one shared zero-length array, built on first use under the library-wide
         * lazy-init lock. The volatile field and the second null check inside the lock stop
         * concurrent first callers from each building their own array.
         */
        public static MobileDevice[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MobileDevice[0];
                    }
                }
            }
            return _emptyArray;
        }

        // required string model_name = 5;
        public String modelName;

        // required string software_version = 1;
        public String softwareVersion;

        // required string app_software_version = 2;
        public String appSoftwareVersion;

        // required string id = 4;
        public String id;

        // optional .WFAFirmwareInfo wfa_firmware = 6;
        public WFAFirmwareInfo wfaFirmware;

        public MobileDevice() {
            clear();
        }

        /**
         * Resets every field to null and cachedSize to -1, the value that marks the serialized
         * size as not yet computed, so a reused instance parses or serializes as if new. It
         * returns this for chaining.
         */
        public MobileDevice clear() {
            modelName = null;
            softwareVersion = null;
            appSoftwareVersion = null;
            id = null;
            wfaFirmware = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field number (1, 2, 4, 5, 6), not in declaration order, then
         * any retained unknown fields through the superclass. The four required strings are
         * written without a null check, so they are expected to be set; only wfaFirmware is
         * skipped when null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
                output.writeString(1, softwareVersion);
            

                output.writeString(2, appSoftwareVersion);
            

                output.writeString(4, id);
            

                output.writeString(5, modelName);
            if (wfaFirmware != null) {
              output.writeMessage(6, wfaFirmware);
            }
            super.writeTo(output);
        }

        /**
         * Must stay in step with writeTo: each field that writeTo emits is counted here under the
         * same field number, including the unconditional required strings and the null-guarded
         * wfaFirmware.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            
                size += CodedOutputByteBufferNano.computeStringSize(1, softwareVersion);
            
            
                size += CodedOutputByteBufferNano.computeStringSize(2, appSoftwareVersion);
            
            
                size += CodedOutputByteBufferNano.computeStringSize(4, id);
            
            
                size += CodedOutputByteBufferNano.computeStringSize(5, modelName);
            
            if (wfaFirmware != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(6, wfaFirmware);
            }
            return size;
        }

        /**
         * Each tag packs field number and wire type as (field << 3) | type. So 10, 18, 34 and 42
         * are fields 1, 2, 4 and 5 as length-delimited strings, and 50 is field 6 as an embedded
         * message. If a string field occurs twice, the later value overwrites the earlier one.
         */
        @Override
        public MobileDevice mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input is exhausted, which ends the loop.
                    case 0:
                        return this;
                    default: {
                        // Unrecognised tags are kept through storeUnknownField so that writeTo can
                        // emit them again; when it returns false, parsing stops here.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        softwareVersion = input.readString();
                        
                        break;
                    }
                    case 18: {
                        appSoftwareVersion = input.readString();
                        
                        break;
                    }
                    case 34: {
                        id = input.readString();
                        
                        break;
                    }
                    case 42: {
                        modelName = input.readString();
                        
                        break;
                    }
                    case 50: {
                        // Reuses an existing wfaFirmware, so a second occurrence of field 6 merges
                        // into the first instead of replacing it.
                        if (wfaFirmware == null) {
                          wfaFirmware = new WFAFirmwareInfo();
                        }
                        input.readMessage(wfaFirmware);
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance from a complete byte array; malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static MobileDevice parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MobileDevice(), data);
        }

        public static MobileDevice parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new MobileDevice().mergeFrom(input);
        }


        /**
         * Nested firmware record with an optional path, a required firmware string and an optional
         * unsigned 64-bit key, read and written through the same tag loop and size pattern as the
         * outer message.
         */
        public static final class WFAFirmwareInfo extends ExtendableMessageNano<WFAFirmwareInfo> {

            private static volatile WFAFirmwareInfo[] _emptyArray;

            public static WFAFirmwareInfo[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new WFAFirmwareInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // optional string path = 1;
            public String path;

            // required string firmware = 2;
            public String firmware;

            // optional uint64 key = 3;
            public Long key;

            public WFAFirmwareInfo() {
                clear();
            }

            public WFAFirmwareInfo clear() {
                path = null;
                firmware = null;
                key = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Skips path and key when they are null but always writes firmware; output runs in
             * field order 1, 2, 3 and then unknown fields.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (path != null) {
                  output.writeString(1, path);
                }
                    output.writeString(2, firmware);
                
                if (key != null) {
                  // key is unboxed to a long; a uint64 above Long.MAX_VALUE occupies the same 64
                  // bits and reads as negative in Java.
                  output.writeUInt64(3, key);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (path != null) {
                  size += CodedOutputByteBufferNano.computeStringSize(1, path);
                }
                
                    size += CodedOutputByteBufferNano.computeStringSize(2, firmware);
                
                if (key != null) {
                  size += CodedOutputByteBufferNano.computeUInt64Size(3, key);
                }
                return size;
            }

            /**
             * Tags 10 and 18 are fields 1 and 2 as strings. Tag 24 is field 3 with wire type 0, a
             * varint, which readUInt64 decodes and autoboxing stores into key.
             */
            @Override
            public WFAFirmwareInfo mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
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
                        case 10: {
                            path = input.readString();
                            
                            break;
                        }
                        case 18: {
                            firmware = input.readString();
                            
                            break;
                        }
                        case 24: {
                            key = input.readUInt64();
                            
                            break;
                        }
                    }
                }
            }

            public static WFAFirmwareInfo parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new WFAFirmwareInfo(), data);
            }

            public static WFAFirmwareInfo parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new WFAFirmwareInfo().mergeFrom(input);
            }
        }
    }
}
