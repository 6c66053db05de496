/*
 * Defines SoftwareInfoReply, a nano-protobuf message with an optional version string, a nested
 * FirmwareVersion message and two optional flags. Every field is a reference, so null means
 * absent. writeTo and computeSerializedSize emit the same present fields in field order, and
 * mergeFrom fills them from tags until the input ends, keeping unknown tags so they are written
 * back out.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** Protobuf messages for SoftwareInfoReply */
public interface SoftwareInfoReplyOuterClass {


    
    
    /**
     * Every field is optional and nullable, so a reply with nothing set serialises to just its
     * unknown fields and extensions, or to zero bytes if it has none.
     */
    public static final class SoftwareInfoReply extends
            ExtendableMessageNano<SoftwareInfoReply> {

        private static volatile SoftwareInfoReply[] _emptyArray;
        /**
         * Lazily creates one shared zero-length array under the library's init lock, with a
         * volatile field and a second null check so concurrent first calls agree on one instance.
         */
        public static SoftwareInfoReply[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SoftwareInfoReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string version_string = 1;
        public String versionString;

        // optional FirmwareVersion firmware = 2;
        public FirmwareVersionOuterClass.FirmwareVersion firmware;

        // optional bool rescue_mode = 3;
        public Boolean rescueMode;

        // optional bool tainted = 4;
        public Boolean tainted;

        public SoftwareInfoReply() {
            clear();
        }

        /**
         * Resets all fields to null and cachedSize to -1 so a stale serialized size is recomputed
         * on next use.
         */
        public SoftwareInfoReply clear() {
            versionString = null;
            firmware = null;
            rescueMode = null;
            tainted = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.versionString != null) {
                output.writeString(1, this.versionString);
            }
            if (this.firmware != null) {
                output.writeMessage(2, this.firmware);
            }
            if (this.rescueMode != null) {
                // Booleans are written whenever non-null, so an explicit false is still sent and
                // reads back as false rather than null.
                output.writeBool(3, this.rescueMode);
            }
            if (this.tainted != null) {
                output.writeBool(4, this.tainted);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.versionString != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.versionString);
            }
            if (this.firmware != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.firmware);
            }
            if (this.rescueMode != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.rescueMode);
            }
            if (this.tainted != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.tainted);
            }
            return size;
        }

        @Override
        public SoftwareInfoReply mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 10 is field 1 length-delimited (string), 18 is field 2 length-delimited
                // (message), and 24 and 32 are fields 3 and 4 as varints.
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
                        this.versionString = input.readString();
                        break;
                    }
                    case 18: {
                        // A repeated firmware record is read into the same instance rather than a
                        // new one, so both records pass through that instance's mergeFrom.
                        if (this.firmware == null) {
                          this.firmware = new FirmwareVersionOuterClass.FirmwareVersion();
                        }
                        input.readMessage(this.firmware);
                        break;
                    }
                    case 24: {
                        this.rescueMode = input.readBool();
                        break;
                    }
                    case 32: {
                        this.tainted = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new reply; bad input raises
         * InvalidProtocolBufferNanoException.
         */
        public static SoftwareInfoReply parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SoftwareInfoReply(), data);
        }

        public static SoftwareInfoReply parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SoftwareInfoReply().mergeFrom(input);
        }
    }

}
