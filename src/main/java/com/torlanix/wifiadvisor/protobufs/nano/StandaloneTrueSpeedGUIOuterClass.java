/*
 * Defines the nano protobuf message StandaloneTrueSpeedGUI and its nested ActionButton.
 * StandaloneTrueSpeedGUI has three optional nested messages: state (field 1), selectedDevice
 * (field 2) and actionButton (field 3). ActionButton has an int32 titleEnum (field 1) and a bool
 * applicability (field 2). In both types, clear() resets the fields to null and writeTo emits only
 * non-null fields, in field order, before the superclass writes extensions and unknown fields.
 * computeSerializedSize adds up those same bytes, and mergeFrom loops over tags until tag 0 or
 * until storeUnknownField returns false. The outer mergeFrom passes each nested record to
 * readMessage, which parses it with the nested type's own mergeFrom.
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
 * Holder interface for StandaloneTrueSpeedGUI, what the TrueSpeed screens show: the test state of
 * the selected device, that device, and the action button.
 */
public interface StandaloneTrueSpeedGUIOuterClass {

    /**
     * Every field is an optional nested message, null when absent and then not written. The
     * TrueSpeed pages receive this message serialized, so the field numbers here are what they
     * decode.
     */
    public static final class StandaloneTrueSpeedGUI extends
            ExtendableMessageNano<StandaloneTrueSpeedGUI> {

        private static volatile StandaloneTrueSpeedGUI[] _emptyArray;
        public StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedState state;
        public FullDeviceInfoOuterClass.FullDeviceInfo selectedDevice;
        public ActionButton actionButton;

        public StandaloneTrueSpeedGUI() {
            // All three fields start out null, so a new message writes no field bytes until one is
            // set.
            this.clear();
        }

        /**
         * Double-checked lazy creation of a shared zero-length array. The volatile field makes the
         * instance built inside the lock visible to threads that skip the lock.
         */
        public static StandaloneTrueSpeedGUI[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StandaloneTrueSpeedGUI[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static StandaloneTrueSpeedGUI parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StandaloneTrueSpeedGUI(), data);
        }

        public static StandaloneTrueSpeedGUI parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new StandaloneTrueSpeedGUI().mergeFrom(input);
        }

        public StandaloneTrueSpeedGUI clear() {

            this.state = null;
            this.selectedDevice = null;
            this.actionButton = null;
            this.unknownFieldData = null;
            // Resetting the cached size is needed because the field values it was computed from
            // are gone.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (this.state != null) {
                // writeMessage writes the tag, then the nested message's computed size as a length
                // prefix, then the nested bytes. The nested size must therefore be current when
                // this runs.
                output.writeMessage(1, this.state);
            }

            if (this.selectedDevice != null) {
                output.writeMessage(2, this.selectedDevice);
            }

            if (this.actionButton != null) {
                output.writeMessage(3, this.actionButton);
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each added term covers the tag, the length prefix and the nested bytes of one
            // present field.
            int size = super.computeSerializedSize();
            if (this.state != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.state);
            }

            if (this.selectedDevice != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.selectedDevice);
            }

            if (this.actionButton != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.actionButton);
            }

            return size;
        }

        @Override
        public StandaloneTrueSpeedGUI mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                // readTag returns 0 at the end of the input, which ends the loop and returns the
                // object as filled so far.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10, 18 and 26 are fields 1 to 3, all length-delimited messages. A repeated
                    // occurrence merges into the instance read first.
                    case 10:
                        if (this.state == null) {
                            this.state = new StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedState();
                        }

                        input.readMessage(this.state);
                        break;
                    case 18:
                        if (this.selectedDevice == null) {
                            this.selectedDevice = new FullDeviceInfoOuterClass.FullDeviceInfo();
                        }

                        input.readMessage(this.selectedDevice);
                        break;
                    case 26:
                        if (this.actionButton == null) {
                            // Created only on first sight. Values already set on an existing
                            // actionButton stay unless the incoming record carries those fields.
                            this.actionButton = new ActionButton();
                        }

                        input.readMessage(this.actionButton);
                        break;
                    default:
                        // Unrecognized tags are kept in unknownFieldData and written back by the
                        // superclass. A false return ends parsing early.
                        if (!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * The action button the TrueSpeed screen offers: which title it shows and whether it
         * applies now. Both fields are null when absent.
         */
        public static final class ActionButton extends ExtendableMessageNano<ActionButton> {

            private static volatile ActionButton[] _emptyArray;
            /**
             * mergeFrom keeps any int32 read into titleEnum; no range check is applied to it here.
             */
            public Integer titleEnum;
            public Boolean applicability;

            public ActionButton() {
                // A new button has both fields null and so serializes to no field bytes.
                this.clear();
            }

            public static ActionButton[] emptyArray() {

                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ActionButton[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static ActionButton parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ActionButton(), data);
            }

            public static ActionButton parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new ActionButton().mergeFrom(input);
            }

            public ActionButton clear() {

                this.titleEnum = null;
                this.applicability = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {

                if (this.titleEnum != null) {
                    // writeInt32 gives a negative titleEnum a 10-byte sign-extended varint, while
                    // values 0 to 127 take one byte.
                    output.writeInt32(1, this.titleEnum);
                }

                if (this.applicability != null) {
                    // A bool is written as a one-byte varint, 1 or 0. A set applicability costs 2
                    // bytes with its tag, whether it is true or false.
                    output.writeBool(2, this.applicability);
                }

                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.titleEnum != null) {
                    // computeInt32Size counts 1 tag byte plus the varint. A negative titleEnum
                    // therefore adds 11 bytes, and titleEnum 3 adds 2.
                    size += CodedOutputByteBufferNano.computeInt32Size(1, this.titleEnum);
                }

                if (this.applicability != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(2, this.applicability);
                }

                return size;
            }

            @Override
            public ActionButton mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while(true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // 8 and 16 are fields 1 and 2 as varints.
                        case 8:
                            // A later field-1 record overwrites an earlier one, so the last title
                            // in the input wins.
                            this.titleEnum = input.readInt32();
                            break;
                        case 16:
                            // readBool treats any nonzero varint as true, so a value of 2 is read
                            // as true.
                            this.applicability = input.readBool();
                            break;
                        default:
                            // An unknown field is stored and survives a later writeTo. Parsing
                            // stops when storeUnknownField declines the tag.
                            if (!this.storeUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }
        }
    }
}
