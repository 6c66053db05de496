/*
 * Defines SavedSettings, a protocol buffer nano message grouping four optional nested messages: a
 * StandaloneTrueSpeedConfigs, two CloudSettings on fields 2 and 3, and a LocationList. clear nulls
 * all four. writeTo and computeSerializedSize handle only the non-null ones, in field order.
 * mergeFrom creates each nested message the first time its tag appears and merges later
 * occurrences into it, keeping unrecognised tags so they are written back out.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface SavedSettingsOuterClass {

    public static final class SavedSettings
            extends ExtendableMessageNano<SavedSettings> {

        private static volatile SavedSettings[] _emptyArray;
        /**
         * The double-checked creation under the library lock makes concurrent first callers share
         * one zero-length instance.
         */
        public static SavedSettings[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SavedSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StandaloneTrueSpeedConfigsOuterClass.StandaloneTrueSpeedConfigs standaloneTrueSpeedConfigs;

        public CloudOuterClass.CloudSettings cloudSettings;

        public CloudOuterClass.CloudSettings defaultCloudSettings;

        public LocationListOuterClass.LocationList locations;

        public SavedSettings() {
            clear();
        }

        /**
         * Resets to a new instance's state; cachedSize -1 makes the next size query recompute.
         */
        public SavedSettings clear() {
            standaloneTrueSpeedConfigs = null;
            cloudSettings = null;
            defaultCloudSettings = null;
            locations = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each nested message is emitted with its field number and a length prefix, then unknown
         * fields are appended.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.standaloneTrueSpeedConfigs != null) {
                output.writeMessage(1, this.standaloneTrueSpeedConfigs);
            }
            if (this.cloudSettings != null) {
                output.writeMessage(2, this.cloudSettings);
            }
            if (this.defaultCloudSettings != null) {
                output.writeMessage(3, this.defaultCloudSettings);
            }
            if (this.locations != null) {
                output.writeMessage(4, this.locations);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Begins with the unknown fields' size so the total matches what writeTo emits.
            int size = super.computeSerializedSize();
            if (this.standaloneTrueSpeedConfigs != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.standaloneTrueSpeedConfigs);
            }
            if (this.cloudSettings != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.cloudSettings);
            }
            if (this.defaultCloudSettings != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.defaultCloudSettings);
            }
            if (this.locations != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.locations);
            }
            return size;
        }

        /**
         * Tags 10, 18, 26 and 34 are fields 1 to 4 as length-delimited messages; a zero tag or an
         * end-group tag ends the loop.
         */
        @Override
        public SavedSettings mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        if (this.standaloneTrueSpeedConfigs == null) {
                            this.standaloneTrueSpeedConfigs = new StandaloneTrueSpeedConfigsOuterClass.StandaloneTrueSpeedConfigs();
                        }
                        // Reads a length prefix, then parses that many bytes into the nested
                        // instance, merging with anything already there.
                        input.readMessage(this.standaloneTrueSpeedConfigs);
                        break;
                    }
                    case 18: {
                        if (this.cloudSettings == null) {
                            this.cloudSettings = new CloudOuterClass.CloudSettings();
                        }
                        input.readMessage(this.cloudSettings);
                        break;
                    }
                    // Same type as cloudSettings but a separate field; only the field number
                    // decides which one is filled.
                    case 26: {
                        if (this.defaultCloudSettings == null) {
                            this.defaultCloudSettings = new CloudOuterClass.CloudSettings();
                        }
                        input.readMessage(this.defaultCloudSettings);
                        break;
                    }
                    case 34: {
                        if (this.locations == null) {
                            this.locations = new LocationListOuterClass.LocationList();
                        }
                        input.readMessage(this.locations);
                        break;
                    }
                }
            }
        }

        /**
         * Parses into a fresh instance, so sections missing from the data stay null.
         */
        public static SavedSettings parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SavedSettings(), data);
        }

        public static SavedSettings parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new SavedSettings().mergeFrom(input);
        }
    }
}
