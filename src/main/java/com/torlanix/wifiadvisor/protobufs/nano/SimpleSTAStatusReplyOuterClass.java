/*
 * Defines a message with an optional channel config (field 1), a repeated log of nested
 * EventLogEntry records (field 3) and a Boolean (field 5). The nested EventLogEntry type carries
 * an int32 and an optional channel-switch message. writeTo and computeSerializedSize must visit
 * the same fields in the same order under the same checks, since the computed size becomes the
 * length prefix whenever the message is nested. mergeFrom reads the fields back by tag. clear()
 * restores the empty state that each constructor starts from.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface SimpleSTAStatusReplyOuterClass {
    
    
    public static final class SimpleSTAStatusReply extends
        ExtendableMessageNano<SimpleSTAStatusReply> {
        
        /**
         * Zero-length array created once on demand; volatile so other threads see it once it is
         * assigned.
         */
        private static volatile SimpleSTAStatusReply[] _emptyArray;
        /**
         * Double-checked creation under the library's shared lock ensures every caller receives
         * the same empty array instance.
         */
        public static SimpleSTAStatusReply[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SimpleSTAStatusReply[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Ieee80211CommonOuterClass.ChannelConfig currentChannel;
        
        /**
         * Field 5, read from tag 40 (5*8 + 0, varint).
         */
        public Boolean associated;
        
        /**
         * Field 3; starts as the shared empty array from clear(), and mergeFrom appends to it
         * rather than replacing it.
         */
        public EventLogEntry[] eventLog;
        
        public SimpleSTAStatusReply() {
            clear();
        }
        
        /**
         * Resets all fields and sets cachedSize to -1 so a stale size is never reused after the
         * reset; returns this for chaining.
         */
        public SimpleSTAStatusReply clear() {
            currentChannel = null;
            associated = null;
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
            if (this.eventLog != null && this.eventLog.length > 0) {
                for (int i = 0; i < this.eventLog.length; i++) {
                    EventLogEntry element = this.eventLog[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            output.writeBool(5, this.associated);
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.currentChannel != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.currentChannel);
            }
            if (this.eventLog != null && this.eventLog.length > 0) {
                for (int i = 0; i < this.eventLog.length; i++) {
                    EventLogEntry element = this.eventLog[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.associated);
            return size;
        }
        
        @Override
        public SimpleSTAStatusReply mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Loops until tag 0 or a tag that storeUnknownField declines. Other unmatched tags are
            // stored as unknown data and written back out later.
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
                        // A repeated field 1 merges into the existing config instead of replacing
                        // it.
                        if (this.currentChannel == null) {
                            this.currentChannel = new Ieee80211CommonOuterClass.ChannelConfig();
                        }
                        input.readMessage(this.currentChannel);
                        break;
                    }
                    case 26: {
                        // With no entries held and two consecutive tag-26 records, arrayLength is
                        // 2. The loop reads entry 0 and discards the already counted repeat tag,
                        // then entry 1 is read after the loop, leaving the following tag for the
                        // outer readTag.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = this.eventLog == null ? 0 : this.eventLog.length;
                        EventLogEntry[] newArray = new EventLogEntry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.eventLog, 0, newArray, 0, i);
                        }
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
                    // The last field-5 value in the input wins.
                    case 40: {
                        this.associated = input.readBool();
                        break;
                    }
                }
            }
        }
        
        public static SimpleSTAStatusReply parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SimpleSTAStatusReply(), data);
        }
        
        public static SimpleSTAStatusReply parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SimpleSTAStatusReply().mergeFrom(input);
        }
        
        /**
         * Nested log record: an int32 at field 1 and a channel-switch message at field 11.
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
             * Field 11, read from tag 90 (11*8 + 2, length-delimited); null means absent.
             */
            public Ieee80211CommonOuterClass.ChannelSwitchAnnouncement csa;
            
            public EventLogEntry() {
                clear();
            }
            
            public EventLogEntry clear() {
                time = null;
                csa = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }
            
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.time);
                if (this.csa != null) {
                    output.writeMessage(11, this.csa);
                }
                super.writeTo(output);
            }
            
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.time);
                if (this.csa != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, this.csa);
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
                        case 90: {
                            if (this.csa == null) {
                                this.csa = new Ieee80211CommonOuterClass.ChannelSwitchAnnouncement();
                            }
                            input.readMessage(this.csa);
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
