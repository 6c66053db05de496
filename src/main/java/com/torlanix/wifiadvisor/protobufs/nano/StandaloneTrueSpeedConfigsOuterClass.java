/*
 * Defines StandaloneTrueSpeedConfigs, a nano protobuf message. Fields 1 to 3 each hold one nested
 * configuration message, and field 4 holds a repeated list of profiles. writeTo emits the present
 * layers in field order, then each non-null profile, then the superclass data, and
 * computeSerializedSize walks the same steps so the two byte counts agree. mergeFrom merges into
 * the current object: nested layers are read into an existing instance when one is present, and
 * profiles are appended to the array, not replaced. parseFrom starts from a cleared instance, so
 * the result holds only what the bytes carry.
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
 * Holder interface for StandaloneTrueSpeedConfigs, the saved TrueSpeed set-up (also kept in
 * SavedSettings field 1).
 */
public interface StandaloneTrueSpeedConfigsOuterClass {

    /**
     * Three optional layers plus the list of saved profiles. The layers are null when absent;
     * profiles is the shared empty array after clear(), never null. The order matches the
     * failure lists of StandaloneTrueSpeedConfigurationValidation: physical, data, server,
     * profiles.
     */
    public static final class StandaloneTrueSpeedConfigs extends
            ExtendableMessageNano<StandaloneTrueSpeedConfigs> {

        /**
         * Created on the first emptyArray() call and then shared by every caller that needs an
         * empty StandaloneTrueSpeedConfigs list.
         */
        private static volatile StandaloneTrueSpeedConfigs[] _emptyArray;
        public StandaloneTrueSpeedTypesOuterClass.PhysicalLayerConfiguration physicalLayer;
        public StandaloneTrueSpeedTypesOuterClass.DataLayerConfiguration dataLayer;
        public StandaloneTrueSpeedTypesOuterClass.TrueSpeedServerConfiguration serverConfigs;
        public StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile[] profiles;

        public StandaloneTrueSpeedConfigs() {
            // clear() gives a new object null layers and a zero-length profiles array, so it
            // writes nothing until fields are set.
            this.clear();
        }

        public static StandaloneTrueSpeedConfigs[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StandaloneTrueSpeedConfigs[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static StandaloneTrueSpeedConfigs parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StandaloneTrueSpeedConfigs(), data);
        }

        public static StandaloneTrueSpeedConfigs parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new StandaloneTrueSpeedConfigs().mergeFrom(input);
        }

        public StandaloneTrueSpeedConfigs clear() {

            this.physicalLayer = null;
            this.dataLayer = null;
            this.serverConfigs = null;
            // A zero-length array rather than null, so code can read profiles.length right after
            // clear() without a null check.
            this.profiles = StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (this.physicalLayer != null) {
                // writeMessage writes the tag, then the nested message's computed size as a length
                // prefix, then the nested bytes.
                output.writeMessage(1, this.physicalLayer);
            }

            if (this.dataLayer != null) {
                output.writeMessage(2, this.dataLayer);
            }

            if (this.serverConfigs != null) {
                output.writeMessage(3, this.serverConfigs);
            }

            // Null elements are skipped, here and in computeSerializedSize alike.
            if (this.profiles != null && this.profiles.length > 0) {
                // Each profile becomes its own field-4 record with tag byte 34. Three profiles
                // yield three length-prefixed records, not one packed block.
                for (int i = 0; i < this.profiles.length; ++i) {
                    StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile element = this.profiles[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the bytes for the extensions and unknown fields the superclass holds,
            // then adds one term per present field.
            int size = super.computeSerializedSize();
            if (this.physicalLayer != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.physicalLayer);
            }

            if (this.dataLayer != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.dataLayer);
            }

            if (this.serverConfigs != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.serverConfigs);
            }

            if (this.profiles != null && this.profiles.length > 0) {
                for (int i = 0; i < this.profiles.length; ++i) {
                    StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile element = this.profiles[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }

            return size;
        }

        @Override
        public StandaloneTrueSpeedConfigs mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10, 18 and 26 are fields 1 to 3, length-delimited messages.
                    case 10:
                        if (this.physicalLayer == null) {
                            this.physicalLayer = new StandaloneTrueSpeedTypesOuterClass.PhysicalLayerConfiguration();
                        }

                        // readMessage reads a length prefix and merges the nested bytes into the
                        // given instance. A second field-1 record therefore updates the object
                        // built from the first rather than replacing it.
                        input.readMessage(this.physicalLayer);
                        break;
                    case 18:
                        if (this.dataLayer == null) {
                            this.dataLayer = new StandaloneTrueSpeedTypesOuterClass.DataLayerConfiguration();
                        }

                        input.readMessage(this.dataLayer);
                        break;
                    case 26:
                        if (this.serverConfigs == null) {
                            this.serverConfigs = new StandaloneTrueSpeedTypesOuterClass.TrueSpeedServerConfiguration();
                        }

                        input.readMessage(this.serverConfigs);
                        break;
                    case 34: {
                        // Profiles are appended: the run of tag-34 entries is counted first, so
                        // the array grows once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        // Example: with 2 profiles held and a run of 3 tag-34 records, arrayLength
                        // is 3 and the new array has 5 slots. Slots 0 and 1 are copied, slots 2
                        // and 3 are read in the loop, and slot 4 is read after it.
                        int i = this.profiles == null ? 0 : this.profiles.length;
                        StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile[] newArray =
                                new StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.profiles, 0, newArray, 0, i);
                        }

                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile();
                            input.readMessage(newArray[i]);
                            // Consumes the tag of the next record in the run, already known to be
                            // 34 from the count, so the following readMessage starts at its length
                            // prefix.
                            input.readTag();
                        }

                        // Last one without readTag.
                        newArray[i] = new StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile();
                        input.readMessage(newArray[i]);
                        // The new array is assigned only after every record in the run has been
                        // read. If a read throws, profiles keeps its earlier contents.
                        this.profiles = newArray;
                        break;
                    }
                    default:
                        // Unrecognized fields are kept for writeTo to emit again. A false return
                        // ends parsing with whatever was read so far.
                        if (!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }
}
