/*
 * Defines two protocol buffer messages for the nano runtime. The first is a device record with
 * scalar fields (label, connection flag, receive time, selected test, id and selection flag) and
 * nested power, software, hardware, timeout, region and supported-test messages. The second is a
 * nested message of five optional capability flags. Presence is tracked with nullable fields, so
 * null means absent and only non-null fields are written. writeTo and computeSerializedSize walk
 * the same fields with the same field numbers, mergeFrom reads them back by wire tag, and clear,
 * called from each constructor, resets every field plus the cached size.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Serves only as a namespace holding the message class below.
 */
public interface FullDeviceInfoOuterClass {

    /**
     * Message for one device; each field maps to a fixed field number (label 1 through support
     * 13), and those numbers must match across writeTo, computeSerializedSize and mergeFrom or
     * data written by one will not be read back by another.
     */
    final class FullDeviceInfo extends ExtendableMessageNano<FullDeviceInfo> {
        /**
         * The ten values mergeFrom accepts for the test field; its switch lists the same numbers,
         * so adding a value here without adding it there means incoming data with that value is
         * silently dropped.
         */
        public static final int NONE = 0;
        public static final int PASSIVE_BAND_SCAN = 1;
        public static final int PASSIVE_DETAILED_SCAN = 2;
        public static final int PASSIVE_SPECTRAL = 3;
        public static final int SCW_TRACKING = 32;
        public static final int SCW_CONCENTRATE = 33;
        public static final int SCW_SPECTRAL = 34;
        public static final int SITE_ASSESSMENT = 128;
        public static final int TRUE_SPEED = 196;
        public static final int UPGRADE = 256;

        /**
         * Shared zero-length array returned by emptyArray; volatile so the double-checked lazy
         * initialization publishes the array safely to other threads.
         */
        private static volatile FullDeviceInfo[] _emptyArray;
        public String label;
        public Boolean connected;
        public Long lastRxTime;
        /**
         * Set by mergeFrom only to one of the constants above, but direct assignment is not
         * checked, and writeTo sends whatever value is held.
         */
        public Integer test;
        public PowerReplyOuterClass.PowerReply power;
        public SoftwareInfoReplyOuterClass.SoftwareInfoReply software;
        public HardwareInfoOuterClass.HardwareInfo hardware;
        public Boolean compatible;
        public PowerOffTimeoutOuterClass.PowerOffStatus timeout;
        public RegionInformationOuterClass.RegionInformation region;
        public String id;
        public Boolean selected;
        public SupportedTests support;

        public FullDeviceInfo() {
            clear();
        }

        public static FullDeviceInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an array.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FullDeviceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static FullDeviceInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Merges the whole byte array into a fresh instance; a malformed encoding surfaces as
            // InvalidProtocolBufferNanoException instead of a plain IOException.
            return MessageNano.mergeFrom(new FullDeviceInfo(), data);
        }

        public static FullDeviceInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new FullDeviceInfo().mergeFrom(input);
        }

        public FullDeviceInfo clear() {
            label = null;
            lastRxTime = null;
            connected = null;
            test = null;
            power = null;
            software = null;
            hardware = null;
            compatible = null;
            timeout = null;
            region = null;
            id = null;
            selected = null;
            support = null;
            // Dropping unknownFieldData discards fields kept from an earlier parse, and a
            // cachedSize of -1 forces the size to be recomputed before the next serialization, so
            // a stale length is never reused after fields change.
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields are written in ascending field-number order, which is why id (10) and
            // selected (11) come before region (12) even though region is declared earlier.
            if (label != null) {
                output.writeString(1, label);
            }
            if (lastRxTime != null) {
                output.writeUInt64(2, lastRxTime);
            }
            if (connected != null) {
                output.writeBool(3, connected);
            }
            if (test != null) {
                output.writeInt32(4, test);
            }
            if (power != null) {
                output.writeMessage(5, power);
            }
            if (software != null) {
                output.writeMessage(6, software);
            }
            if (hardware != null) {
                output.writeMessage(7, hardware);
            }
            if (compatible != null) {
                output.writeBool(8, compatible);
            }
            if (timeout != null) {
                output.writeMessage(9, timeout);
            }
            if (id != null) {
                output.writeString(10, id);
            }
            if (selected != null) {
                output.writeBool(11, selected);
            }
            if (region != null) {
                output.writeMessage(12, region);
            }
            if (support != null) {
                output.writeMessage(13, support);
            }
            // The base class appends any unknown fields kept by mergeFrom, so they survive a
            // parse-and-write round trip.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base-class size of unknown fields so the total matches what writeTo
            // emits; for example connected = true adds 2 bytes (one tag byte, one value byte), and
            // test = 256 adds 3 (one tag byte plus a two-byte varint).
            int size = super.computeSerializedSize();
            if (label != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, label);
            }
            if (lastRxTime != null) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, lastRxTime);
            }
            if (connected != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, connected);
            }
            if (test != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, test);
            }
            if (power != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, power);
            }
            if (software != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, software);
            }
            if (hardware != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, hardware);
            }
            if (compatible != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, compatible);
            }
            if (timeout != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, timeout);
            }
            if (id != null) {
                size += CodedOutputByteBufferNano.computeStringSize(10, id);
            }
            if (selected != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(11, selected);
            }
            if (region != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, region);
            }
            if (support != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, support);
            }
            return size;
        }

        @Override
        public FullDeviceInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is the field number shifted left by three, ORed with the wire type: 16
                // is field 2 as a varint (2 << 3 | 0), and 42 is field 5 length-delimited (5 << 3
                // | 2).
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // A tag of 0 means the input is exhausted, so the message is complete.
                        return this;
                    default: {
                        // Unrecognized tags are stored for re-serialization; storeUnknownField
                        // returns false on an end-group tag, which ends this message.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        label = input.readString();
                        break;
                    }
                    case 16: {
                        lastRxTime = input.readUInt64();
                        break;
                    }
                    case 24: {
                        connected = input.readBool();
                        break;
                    }
                    case 32: {
                        // An out-of-range value such as 5 is read and discarded without being kept
                        // as an unknown field, so test retains whatever it held before.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 32:
                            case 33:
                            case 34:
                            case 128:
                            case 196:
                            case 256:
                                test = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 42: {
                        // An existing nested message is reused, so if field 5 appears twice in the
                        // input, the second occurrence merges into the first rather than replacing
                        // it; the same holds for every message-typed field below.
                        if (power == null) {
                            power = new PowerReplyOuterClass.PowerReply();
                        }
                        input.readMessage(power);
                        break;
                    }
                    case 50: {
                        if (software == null) {
                            software = new SoftwareInfoReplyOuterClass.SoftwareInfoReply();
                        }
                        input.readMessage(software);
                        break;
                    }
                    case 58: {
                        if (hardware == null) {
                            hardware = new HardwareInfoOuterClass.HardwareInfo();
                        }
                        input.readMessage(hardware);
                        break;
                    }
                    case 64: {
                        compatible = input.readBool();
                        break;
                    }
                    case 74: {
                        if (timeout == null) {
                            timeout = new PowerOffTimeoutOuterClass.PowerOffStatus();
                        }
                        input.readMessage(timeout);
                        break;
                    }
                    case 82: {
                        // Scalar fields simply overwrite, so when a tag repeats, the last value in
                        // the input wins.
                        id = input.readString();
                        break;
                    }
                    case 88: {
                        selected = input.readBool();
                        break;
                    }
                    case 98: {
                        if (region == null) {
                            region = new RegionInformationOuterClass.RegionInformation();
                        }
                        input.readMessage(region);
                        break;
                    }
                    case 106: {
                        // Tag 106 is field 13 length-delimited (13 << 3 | 2), still below 128 and
                        // thus a one-byte tag.
                        if (support == null) {
                            support = new SupportedTests();
                        }
                        input.readMessage(support);
                        break;
                    }
                }
            }
        }

        /**
         * Flags for which tests the device supports, each independently present or absent; a
         * missing flag stays null rather than false, so callers must handle null.
         */
        public static final class SupportedTests extends ExtendableMessageNano<SupportedTests> {
            /**
             * Lazily created zero-length array with the same volatile double-checked scheme as the
             * outer message.
             */
            private static volatile SupportedTests[] _emptyArray;
            public Boolean singleEndedTroubleshooting;
            public Boolean smartChannelWizard;
            public Boolean siteAssessment;
            public Boolean trueSpeedWiFi;
            public Boolean trueSpeedEth;

            public SupportedTests() {
                clear();
            }

            public static SupportedTests[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    // The second null check inside the lock keeps a racing thread from replacing
                    // an array another thread has already published.
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SupportedTests[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static SupportedTests parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                // Parses a complete byte array into a new instance, reporting malformed input as
                // InvalidProtocolBufferNanoException.
                return MessageNano.mergeFrom(new SupportedTests(), data);
            }

            public static SupportedTests parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new SupportedTests().mergeFrom(input);
            }

            public SupportedTests clear() {
                singleEndedTroubleshooting = null;
                smartChannelWizard = null;
                siteAssessment = null;
                trueSpeedWiFi = null;
                trueSpeedEth = null;
                // Clearing unknown data and setting cachedSize to -1 make a reused instance behave
                // like a new one on its next serialization.
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Only non-null flags are emitted, so an explicit false is still written, in 2
                // bytes, while null writes nothing.
                if (singleEndedTroubleshooting != null) {
                    output.writeBool(1, singleEndedTroubleshooting);
                }
                if (smartChannelWizard != null) {
                    output.writeBool(2, smartChannelWizard);
                }
                if (siteAssessment != null) {
                    output.writeBool(3, siteAssessment);
                }
                if (trueSpeedWiFi != null) {
                    output.writeBool(4, trueSpeedWiFi);
                }
                if (trueSpeedEth != null) {
                    output.writeBool(5, trueSpeedEth);
                }
                // Unknown fields retained from parsing follow the five known flags.
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Each present flag costs exactly 2 bytes, since field numbers 1 to 5 give
                // one-byte tags; all five set gives 10 bytes plus any unknown data.
                int size = super.computeSerializedSize();
                if (singleEndedTroubleshooting != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(1, singleEndedTroubleshooting);
                }
                if (smartChannelWizard != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(2, smartChannelWizard);
                }
                if (siteAssessment != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(3, siteAssessment);
                }
                if (trueSpeedWiFi != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(4, trueSpeedWiFi);
                }
                if (trueSpeedEth != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(5, trueSpeedEth);
                }
                return size;
            }

            @Override
            public SupportedTests mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 with varint wire type (field <<
                    // 3); anything else goes to the unknown-field store.
                    switch (tag) {
                        case 0:
                            // Reaching the end of input finishes the message normally.
                            return this;
                        default: {
                            // A false result from storeUnknownField marks an end-group tag and
                            // stops parsing this message.
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            singleEndedTroubleshooting = input.readBool();
                            break;
                        }
                        case 16: {
                            smartChannelWizard = input.readBool();
                            break;
                        }
                        case 24: {
                            siteAssessment = input.readBool();
                            break;
                        }
                        case 32: {
                            trueSpeedWiFi = input.readBool();
                            break;
                        }
                        case 40: {
                            // The last flag read for a field wins when a tag repeats in the input.
                            trueSpeedEth = input.readBool();
                            break;
                        }
                    }
                }
            }
        }
    }
}
