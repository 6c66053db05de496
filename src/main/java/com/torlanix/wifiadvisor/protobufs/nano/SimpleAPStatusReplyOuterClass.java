/*
 * Defines a message with an optional channel config (field 1), an optional DFS status (field 2), a
 * repeated list of nested EventLogEntry records (field 3) and a repeated list of strings (field
 * 5). Three code paths must stay in step: writeTo emits the fields, computeSerializedSize predicts
 * exactly the bytes writeTo will produce, and mergeFrom reads tags back into the fields. mergeFrom
 * appends to arrays rather than replacing them. clear() restores the empty state, and each
 * constructor calls it so a new instance starts empty. Tags the parser does not recognise are kept
 * by the base class and written out again by super.writeTo.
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

public interface SimpleAPStatusReplyOuterClass {
    
    
    public static final class SimpleAPStatusReply extends
        ExtendableMessageNano<SimpleAPStatusReply> {
        
        /**
         * Shared zero-length array handed out by emptyArray; volatile so that once one thread
         * assigns it, every other thread sees the finished array.
         */
        private static volatile SimpleAPStatusReply[] _emptyArray;
        /**
         * Returns one cached zero-length array so empty repeated fields need not each allocate;
         * the second null check inside the lock stops two threads that both saw null from each
         * creating an array.
         */
        public static SimpleAPStatusReply[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SimpleAPStatusReply[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Field 1; null means absent, and both writeTo and computeSerializedSize then skip it.
         */
        public Ieee80211CommonOuterClass.ChannelConfig currentChannel;
        
        public Ieee80211CommonOuterClass.DFSStatus dfsStatus;
        
        /**
         * Field 5, repeated; null entries are skipped both when writing and when sizing, so they
         * vanish on a round trip.
         */
        public String[] associatedClients;
        
        /**
         * Field 3, repeated nested messages; clear() sets it to the shared empty array rather than
         * null.
         */
        public EventLogEntry[] eventLog;
        
        public SimpleAPStatusReply() {
            clear();
        }
        
        /**
         * Resets every field to its absent state and sets cachedSize to -1 so the next size query
         * recomputes instead of reusing a stale value; returns this so calls can be chained.
         */
        public SimpleAPStatusReply clear() {
            currentChannel = null;
            dfsStatus = null;
            associatedClients = WireFormatNano.EMPTY_STRING_ARRAY;
            eventLog = EventLogEntry.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.currentChannel != null) {
                output.writeMessage(1, this.currentChannel);
            }
            if (this.dfsStatus != null) {
                output.writeMessage(2, this.dfsStatus);
            }
            // Each non-null entry becomes its own field-3 record. The length test is only a
            // shortcut, since the loop already does nothing for an empty array.
            if (this.eventLog != null && this.eventLog.length > 0) {
                for (int i = 0; i < this.eventLog.length; i++) {
                    EventLogEntry element = this.eventLog[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.associatedClients != null && this.associatedClients.length > 0) {
                for (int i = 0; i < this.associatedClients.length; i++) {
                    String element = this.associatedClients[i];
                    if (element != null) {
                        output.writeString(5, element);
                    }
                }
            }
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.currentChannel != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.currentChannel);
            }
            if (this.dfsStatus != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.dfsStatus);
            }
            if (this.eventLog != null && this.eventLog.length > 0) {
                for (int i = 0; i < this.eventLog.length; i++) {
                    EventLogEntry element = this.eventLog[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.associatedClients != null && this.associatedClients.length > 0) {
                {
                    // Each string costs its length-prefixed body from computeStringSizeNoTag plus
                    // one tag byte, since tag 42 is below 128 and fits in one varint byte. For
                    // example, "ab" and "cde" give dataSize (1+2)+(1+3)=7 and dataCount 2, adding
                    // 9.
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.associatedClients.length; i++) {
                        String element = this.associatedClients[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    size += 1 * dataCount;
                }
            }
            return size;
        }
        
        @Override
        public SimpleAPStatusReply mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // An existing message is merged into rather than replaced, so a second
                        // field-1 record in the input combines with the first.
                        if (this.currentChannel == null) {
                            this.currentChannel = new Ieee80211CommonOuterClass.ChannelConfig();
                        }
                        input.readMessage(this.currentChannel);
                        break;
                    }
                    case 18: {
                        if (this.dfsStatus == null) {
                            this.dfsStatus = new Ieee80211CommonOuterClass.DFSStatus();
                        }
                        input.readMessage(this.dfsStatus);
                        break;
                    }
                    case 26: {
                        // getRepeatedFieldArrayLength counts this tag and the identical tags
                        // directly after it, then rewinds, so arrayLength is at least 1. For
                        // example, with two entries already held and three field-3 records in a
                        // row, a 5-slot array is built: old entries go to slots 0-1 and new ones
                        // are read into 2-4.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = this.eventLog == null ? 0 : this.eventLog.length;
                        EventLogEntry[] newArray = new EventLogEntry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.eventLog, 0, newArray, 0, i);
                        }
                        // Between entries the next tag is read and discarded because it was
                        // already counted. The last entry is read outside the loop, so the tag
                        // after the run is left for the outer readTag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new EventLogEntry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new EventLogEntry();
                        input.readMessage(newArray[i]);
                        this.eventLog = newArray;
                        break;
                    }
                    case 42: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 42);
                        // Same counting and append scheme as field 3, with each element read
                        // directly as a string.
                        int i = this.associatedClients == null ? 0 : this.associatedClients.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.associatedClients, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.associatedClients = newArray;
                        break;
                    }
                }
            }
        }
        
        public static SimpleAPStatusReply parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SimpleAPStatusReply(), data);
        }
        
        public static SimpleAPStatusReply parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SimpleAPStatusReply().mergeFrom(input);
        }
        
        /**
         * Nested log record: an int32 at field 1, a bool at field 10 and a nested DFS status
         * message at field 11.
         */
        public static final class EventLogEntry extends
            ExtendableMessageNano<EventLogEntry> {
            
            private static volatile EventLogEntry[] _emptyArray;
            public static EventLogEntry[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new EventLogEntry[0];
                        }
                    }
                }
                return _emptyArray;
            }
            
            /**
             * Field 1, read from tag 8 (1*8 + 0, varint).
             */
            public Integer time;
            
            /**
             * Field 10, read from tag 80 (10*8 + 0, varint); null means absent and is then skipped
             * on output.
             */
            public Boolean radarDetected;
            
            public Ieee80211CommonOuterClass.DFSStatus dfsStatusChange;
            
            public EventLogEntry() {
                clear();
            }
            
            public EventLogEntry clear() {
                // Nulls every field and invalidates the cached size, like the outer clear().
                time = null;
                radarDetected = null;
                dfsStatusChange = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }
            
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.time);
                if (this.radarDetected != null) {
                    output.writeBool(10, this.radarDetected);
                }
                if (this.dfsStatusChange != null) {
                    output.writeMessage(11, this.dfsStatusChange);
                }
                super.writeTo(output);
            }
            
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.time);
                if (this.radarDetected != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(10, this.radarDetected);
                }
                if (this.dfsStatusChange != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, this.dfsStatusChange);
                }
                return size;
            }
            
            @Override
            public EventLogEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        case 8: {
                            this.time = input.readInt32();
                            break;
                        }
                        case 80: {
                            this.radarDetected = input.readBool();
                            break;
                        }
                        case 90: {
                            if (this.dfsStatusChange == null) {
                                this.dfsStatusChange = new Ieee80211CommonOuterClass.DFSStatus();
                            }
                            input.readMessage(this.dfsStatusChange);
                            break;
                        }
                    }
                }
            }
            
            public static EventLogEntry parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new EventLogEntry(), data);
            }
            
            public static EventLogEntry parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new EventLogEntry().mergeFrom(input);
            }
        }
    }
}
