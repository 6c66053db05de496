/*
 * Holds the arguments for setting up a site assessment as a protobuf nano message, plus a nested
 * CustomerAPConfig that holds two ThruCustomerAPConfig entries. Each message writes with writeTo,
 * sizes itself with computeSerializedSize using the same checks in the same order, and decodes
 * with mergeFrom. mergeFrom merges into existing state: scalars are replaced, the profiles array
 * grows, and nested messages merge into any instance already present. Extensions such as those
 * SetSiteAssessmentArgsExtension defines are carried by the ExtendableMessageNano base.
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

public interface SetSiteAssessmentArgsOuterClass {
    final class SetSiteAssessmentArgs extends ExtendableMessageNano<SetSiteAssessmentArgs> {
        private static volatile SetSiteAssessmentArgs[] _emptyArray;
        public Long ap;
        public byte[] apMAC;
        public String apname;
        public Long station;
        public byte[] stationMAC;
        /**
         * Nested field 9. It stays null when absent, and mergeFrom creates it the first time the
         * field is seen.
         */
        public CustomerAPConfig thruCustomerAP;
        public byte[] uuid;
        public String name;

        /**
         * Repeated field 3. It is never null after clear, and each element is a separate record on
         * the wire.
         */
        public SATestProfileOuterClass.SATestProfile[] profiles;

        /**
         * Double-checked creation: the unlocked check skips the lock once the array exists, and
         * the locked re-check keeps racing threads from creating two arrays.
         */
        public static SetSiteAssessmentArgs[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetSiteAssessmentArgs[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Running clear() makes profiles an empty array and every other field null.
         */
        public SetSiteAssessmentArgs() {
            clear();
        }

        /**
         * profiles gets the shared empty SATestProfile array rather than null. A cachedSize of -1
         * forces the size to be recomputed the next time it is needed.
         */
        public SetSiteAssessmentArgs clear() {
            this.apname = null;
            this.ap = null;
            this.apMAC = null;
            this.thruCustomerAP = null;
            this.station = null;
            this.stationMAC = null;
            this.uuid = null;
            this.name = null;
            this.profiles = SATestProfileOuterClass.SATestProfile.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields go out in ascending number order from 1 to 10, skipping 5. Nulls are skipped for
         * every field except uuid, null entries in profiles are skipped, and super.writeTo then
         * appends extensions and unknown fields.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.ap != null) {
                output.writeUInt64(1, this.ap);
            }
            if (this.station != null) {
                output.writeUInt64(2, this.station);
            }
            if (this.profiles != null && this.profiles.length > 0) {
                for (int i = 0; i < this.profiles.length; i++) {
                    SATestProfileOuterClass.SATestProfile element = this.profiles[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.apname != null) {
                output.writeString(4, this.apname);
            }
            // uuid is written with no null check, unlike every other field here, so it is expected
            // to be set before serializing.
            output.writeBytes(6, this.uuid);
            if (this.apMAC != null) {
                output.writeBytes(7, this.apMAC);
            }
            if (this.stationMAC != null) {
                output.writeBytes(8, this.stationMAC);
            }
            if (this.thruCustomerAP != null) {
                output.writeMessage(9, this.thruCustomerAP);
            }
            if (this.name != null) {
                output.writeString(10, this.name);
            }
            super.writeTo(output);
        }

        /**
         * Must count exactly what writeTo writes. The thruCustomerAP size comes from its own
         * computeSerializedSize, so a mismatch in either class gives a wrong length prefix.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.ap != null) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.ap);
            }
            if (this.station != null) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.station);
            }
            if (this.profiles != null && this.profiles.length > 0) {
                for (int i = 0; i < this.profiles.length; i++) {
                    SATestProfileOuterClass.SATestProfile element = this.profiles[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.apname != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.apname);
            }
            // Counted unconditionally, mirroring the unconditional write of uuid.
            size += CodedOutputByteBufferNano.computeBytesSize(6, this.uuid);
            if (this.apMAC != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(7, this.apMAC);
            }
            if (this.stationMAC != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(8, this.stationMAC);
            }
            if (this.thruCustomerAP != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.thruCustomerAP);
            }
            if (this.name != null) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.name);
            }
            return size;
        }

        /**
         * Each case label is a wire tag, the field number times 8 plus the wire type. For example,
         * apname is field 4 length-delimited, so 4*8+2 = 34.
         */
        public SetSiteAssessmentArgs mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 8:
                        // ap and station are unsigned 64-bit varints held in a Long, so a value
                        // with the top bit set reads back as negative in Java.
                        this.ap = input.readUInt64();
                        continue;
                    case 16:
                        this.station = input.readUInt64();
                        continue;
                    // Consecutive field 3 records are counted ahead and appended after any
                    // existing profiles. A tag is read between elements but not after the last,
                    // which leaves the next tag for the outer readTag.
                    case 26:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i2 = 0;
                        if (this.profiles == null) {
                            i2 = 0;
                        } else {
                            i2 = this.profiles.length;
                        }
                        SATestProfileOuterClass.SATestProfile[] newArray = new SATestProfileOuterClass.SATestProfile[(i2 + arrayLength)];
                        if (i2 != 0) {
                            System.arraycopy(this.profiles, 0, newArray, 0, i2);
                        }
                        while (i2 < newArray.length - 1) {
                            newArray[i2] = new SATestProfileOuterClass.SATestProfile();
                            input.readMessage(newArray[i2]);
                            input.readTag();
                            i2++;
                        }
                        newArray[i2] = new SATestProfileOuterClass.SATestProfile();
                        input.readMessage(newArray[i2]);
                        this.profiles = newArray;
                        continue;
                    case 34:
                        // Strings and byte arrays replace any earlier value when their field
                        // appears again.
                        this.apname = input.readString();
                        continue;
                    case 50:
                        this.uuid = input.readBytes();
                        continue;
                    case 58:
                        this.apMAC = input.readBytes();
                        continue;
                    case 66:
                        this.stationMAC = input.readBytes();
                        continue;
                    case 74:
                        // A repeated field 9 merges into the existing CustomerAPConfig instead of
                        // replacing it, so sub-fields set earlier survive unless they are
                        // overwritten.
                        if (this.thruCustomerAP == null) {
                            this.thruCustomerAP = new CustomerAPConfig();
                        }
                        input.readMessage(this.thruCustomerAP);
                        continue;
                    case 82:
                        this.name = input.readString();
                        continue;
                    default:
                        // Unrecognized tags are stored so they can be written again, and a false
                        // return stops parsing.
                        if (!storeUnknownField(input, tag)) {
                            break;
                        } else {
                            continue;
                        }
                }
                return this;
            }
        }

        /**
         * Parses a complete byte array into a fresh instance and reports malformed data as
         * InvalidProtocolBufferNanoException.
         */
        public static SetSiteAssessmentArgs parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetSiteAssessmentArgs(), data);
        }

        /**
         * Reads the stream until it ends into a new instance, so the stream should contain only
         * this message.
         */
        public static SetSiteAssessmentArgs parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetSiteAssessmentArgs().mergeFrom(input);
        }

        /**
         * Pairs two ThruCustomerAPConfig messages, bBandAP as field 1 and aBandAP as field 2,
         * using the same write, size and merge scheme as the enclosing message.
         */
        public static final class CustomerAPConfig extends ExtendableMessageNano<CustomerAPConfig> {
            private static volatile CustomerAPConfig[] _emptyArray;
            public ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig aBandAP;
            public ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig bBandAP;

            public static CustomerAPConfig[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CustomerAPConfig[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CustomerAPConfig() {
                clear();
            }

            /**
             * Both sub-messages become null, so writeTo emits only unknown fields and extensions
             * until one is set.
             */
            public CustomerAPConfig clear() {
                this.bBandAP = null;
                this.aBandAP = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * bBandAP is written before aBandAP because fields go out in number order.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.bBandAP != null) {
                    output.writeMessage(1, this.bBandAP);
                }
                if (this.aBandAP != null) {
                    output.writeMessage(2, this.aBandAP);
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.bBandAP != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.bBandAP);
                }
                if (this.aBandAP != null) {
                    // Returning early here gives the same total as adding to size and falling
                    // through to the final return.
                    return size + CodedOutputByteBufferNano.computeMessageSize(2, this.aBandAP);
                }
                return size;
            }

            public CustomerAPConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            break;
                        // Tag 10 is field 1 length-delimited (1<<3|2) and tag 18 is field 2. Both
                        // merge into an existing nested message if one is present.
                        case 10:
                            if (this.bBandAP == null) {
                                this.bBandAP = new ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig();
                            }
                            input.readMessage(this.bBandAP);
                            continue;
                        case 18:
                            if (this.aBandAP == null) {
                                this.aBandAP = new ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig();
                            }
                            input.readMessage(this.aBandAP);
                            continue;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                break;
                            } else {
                                continue;
                            }
                    }
                    return this;
                }
            }

            /**
             * Decodes a standalone CustomerAPConfig from bytes and reports malformed data as
             * InvalidProtocolBufferNanoException.
             */
            public static CustomerAPConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CustomerAPConfig(), data);
            }

            public static CustomerAPConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new CustomerAPConfig().mergeFrom(input);
            }
        }
    }
}
