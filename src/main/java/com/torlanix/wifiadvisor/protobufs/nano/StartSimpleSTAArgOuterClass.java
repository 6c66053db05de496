/*
 * Holds and encodes the arguments for starting a simple station as a nano protobuf message:
 * primary channel, SSID, BSSID, stream counts, standard and an iperf server flag. writeTo emits
 * fields 1 to 7 in order, and computeSerializedSize sizes them identically. mergeFrom decodes them
 * back into the same public fields. A new instance starts from clear, with every field null.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface StartSimpleSTAArgOuterClass {

    public static final class StartSimpleSTAArg extends ExtendableMessageNano<StartSimpleSTAArg> {
        /**
         * Created lazily; the volatile field plus the lock make the double-checked creation
         * visible to every thread.
         */
        private static volatile StartSimpleSTAArg[] _emptyArray;
        public byte[] bssid;
        public Boolean iperfServer;
        public Integer numberRxSS;
        public Integer numberTxSS;
        public Integer primaryChannel;
        public byte[] ssid;
        public Integer standard;

        public static StartSimpleSTAArg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartSimpleSTAArg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StartSimpleSTAArg() {
            clear();
        }

        /**
         * Every field becomes null, so the six fields that writeTo writes unconditionally must be
         * assigned before encoding.
         */
        public StartSimpleSTAArg clear() {
            this.primaryChannel = null;
            this.ssid = null;
            this.bssid = null;
            this.numberRxSS = null;
            this.numberTxSS = null;
            this.standard = null;
            this.iperfServer = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields 1 to 6 are written with no null check, and the Integer ones unbox, so a null
            // value throws NullPointerException. Only iperfServer (field 7) is optional.
            output.writeUInt32(1, this.primaryChannel);
            output.writeBytes(2, this.ssid);
            output.writeBytes(3, this.bssid);
            output.writeUInt32(4, this.numberRxSS);
            output.writeUInt32(5, this.numberTxSS);
            output.writeInt32(6, this.standard);
            if (this.iperfServer != null) {
                output.writeBool(7, this.iperfServer);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.ExtendableMessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sums each field's tag and value size in writeTo's order; iperfServer is added only
            // when it is set.
            int size2 = size + CodedOutputByteBufferNano.computeUInt32Size(1, this.primaryChannel) + CodedOutputByteBufferNano.computeBytesSize(2, this.ssid) + CodedOutputByteBufferNano.computeBytesSize(3, this.bssid) + CodedOutputByteBufferNano.computeUInt32Size(4, this.numberRxSS) + CodedOutputByteBufferNano.computeUInt32Size(5, this.numberTxSS) + CodedOutputByteBufferNano.computeInt32Size(6, this.standard);
            if (this.iperfServer != null) {
                size2 += CodedOutputByteBufferNano.computeBoolSize(7, this.iperfServer);
            }
            return size2;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public StartSimpleSTAArg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A tag is the field number times eight plus the wire type. 8 is field 1 as a
                    // varint, 18 and 26 are fields 2 and 3 length-delimited, and 32, 40, 48 and 56
                    // are fields 4 to 7 as varints.
                    case 8:
                        this.primaryChannel = input.readUInt32();
                        break;
                    case 18:
                        this.ssid = input.readBytes();
                        break;
                    case 26:
                        this.bssid = input.readBytes();
                        break;
                    case 32:
                        this.numberRxSS = input.readUInt32();
                        break;
                    case 40:
                        this.numberTxSS = input.readUInt32();
                        break;
                    // Values of standard outside 0 to 5 are consumed and discarded, so the field
                    // keeps its earlier value, which is null on a fresh message.
                    case 48:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                this.standard = Integer.valueOf(value);
                                break;
                        }
                        break;
                    // readBool turns any nonzero varint into true.
                    case 56:
                        this.iperfServer = Boolean.valueOf(input.readBool());
                        break;
                    // Unrecognized tags go to unknownFieldData and are written again by
                    // super.writeTo. Parsing stops when storeUnknownField returns false.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a complete byte array into a fresh instance; malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static StartSimpleSTAArg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartSimpleSTAArg(), data);
        }

        public static StartSimpleSTAArg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StartSimpleSTAArg().mergeFrom(input);
        }
    }
}
