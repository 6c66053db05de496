/*
 * Declares three string extensions on HardwareInfo messages, held as constants on an otherwise
 * empty HardwareInfoExtension message. That message has no fields of its own, so mergeFrom stores
 * everything it reads as unknown field data.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface HardwareInfoExtensionOuterClass {
    public static final class HardwareInfoExtension extends ExtendableMessageNano<HardwareInfoExtension> {
        /**
         * Created eagerly as a static final array, so no locking is needed, unlike the lazy
         * variant used by other messages.
         */
        private static final HardwareInfoExtensionOuterClass.HardwareInfoExtension[] EMPTY_ARRAY = new HardwareInfoExtensionOuterClass.HardwareInfoExtension[0];

        public static HardwareInfoExtensionOuterClass.HardwareInfoExtension[] emptyArray() {
            return EMPTY_ARRAY;
        }

        /**
         * The arguments are type code, value class and tag. 9 is the protobuf descriptor code for
         * string, matching String.class. Tag 16386 = 2048<<3|2, meaning field 2048
         * length-delimited; the next two use fields 2049 and 2050.
         */
        public static final Extension<HardwareInfoOuterClass.HardwareInfo, String> bluetoothMACString = Extension.createPrimitiveTyped(9, String.class, 16386L);
        public static final Extension<HardwareInfoOuterClass.HardwareInfo, String> ethernetMACString = Extension.createPrimitiveTyped(9, String.class, 16394L);
        public static final Extension<HardwareInfoOuterClass.HardwareInfo, String> wifiMACString = Extension.createPrimitiveTyped(9, String.class, 16402L);

        public HardwareInfoExtension() {
            this.clear();
        }

        public HardwareInfoExtensionOuterClass.HardwareInfoExtension clear() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Every nonzero tag goes to storeUnknownField, which keeps the bytes for re-emission;
         * parsing stops at end of input or when that call returns false.
         */
        public HardwareInfoExtensionOuterClass.HardwareInfoExtension mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    default:
                        if(!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static HardwareInfoExtensionOuterClass.HardwareInfoExtension parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HardwareInfoExtensionOuterClass.HardwareInfoExtension(), data);
        }

        public static HardwareInfoExtensionOuterClass.HardwareInfoExtension parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new HardwareInfoExtensionOuterClass.HardwareInfoExtension()).mergeFrom(input);
        }
    }
}
