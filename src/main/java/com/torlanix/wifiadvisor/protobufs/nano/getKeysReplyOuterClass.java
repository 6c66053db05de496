/*
 * Nano protocol-buffer message keyState, carrying four unsigned 32-bit counters, a bool and a
 * string as fields 1 to 6. Callers set the fields. writeTo and computeSerializedSize emit the
 * non-null ones in field order, followed by the unknown fields held by the base class. mergeFrom
 * or parseFrom read them back, and a repeated tag overwrites the earlier value.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface getKeysReplyOuterClass
{
    /**
     * Six optional fields. Every field is omitted from the output when null.
     */
    public final static class keyState extends
            ExtendableMessageNano<keyState>
    {
        /**
         * Zero-length array shared through emptyArray and built once under
         * InternalNano.LAZY_INIT_LOCK.
         */
        private static volatile keyState[] _emptyArray;
        /**
         * Field 1, a uint32 held in a Java Integer. A wire value above Integer.MAX_VALUE, such as
         * 4294967295, comes back as -1.
         */
        public Integer powerKeyDownCount;
        public Integer powerKeyUpCount;
        public Integer bluetoothKeyDownCount;
        public Integer bluetoothKeyUpCount;
        public Boolean timeout;
        public String errormsg;
        public static keyState[] emptyArray()
        {
            // Lazily initializes the empty array
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    // The second check under the lock catches an array made by another thread
                    // while this one waited.
                    if (_emptyArray == null)
                    {
                        _emptyArray = new keyState[0];
                    }
                }
            }
            return _emptyArray;
        }

        public keyState()
        {
            clear();
        }

        public keyState clear()
        {
            powerKeyDownCount = null;
            powerKeyUpCount = null;
            bluetoothKeyDownCount = null;
            bluetoothKeyUpCount = null;
            timeout = null;
            errormsg = null;
            unknownFieldData = null;
            // The value -1 forces getSerializedSize to recompute after the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.powerKeyDownCount != null)
            {
                // A negative Integer is written as its unsigned 32-bit pattern, so -1 takes a
                // 5-byte varint.
                output.writeUInt32(1, this.powerKeyDownCount);
            }
            if (this.powerKeyUpCount != null)
            {
                output.writeUInt32(2, this.powerKeyUpCount);
            }
            if (this.bluetoothKeyDownCount != null)
            {
                output.writeUInt32(3, this.bluetoothKeyDownCount);
            }
            if (this.bluetoothKeyUpCount != null)
            {
                output.writeUInt32(4, this.bluetoothKeyUpCount);
            }
            // Like the other fields, timeout is written only when set. False is still emitted, as a
            // 2-byte field.
            if (this.timeout != null)
            {
                output.writeBool(5, this.timeout);
            }

            if (this.errormsg != null)
            {
                output.writeString(6, this.errormsg);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            // Starts from the base class's share for unknown fields and extensions.
            int size = super.computeSerializedSize();
            if (this.powerKeyDownCount != null)
            {
                // For a count of 200: one tag byte plus a 2-byte varint, since 200 is above 127,
                // gives 3.
                size += CodedOutputByteBufferNano.computeUInt32Size(1,
                        this.powerKeyDownCount);
            }
            if (this.powerKeyUpCount != null)
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(2,
                        this.powerKeyUpCount);
            }
            if (this.bluetoothKeyDownCount != null)
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(3,
                        this.bluetoothKeyDownCount);
            }
            if (this.bluetoothKeyUpCount != null)
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(4,
                        this.bluetoothKeyUpCount);
            }
            // This must match writeTo. A set bool costs 2 bytes, one tag and one value.
            if (this.timeout != null)
            {
                size+= CodedOutputByteBufferNano.computeBoolSize(5, this.timeout);
            }
            if (this.errormsg != null)
            {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.errormsg);
            }
            return size;
        }

        @Override
        public keyState mergeFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                // A tag of 0 marks the end of the input.
                case 0:
                    return this;
                case 8:
                    this.powerKeyDownCount = input.readUInt32();
                    break;
                case 16:
                    this.powerKeyUpCount = input.readUInt32();
                    break;
                case 24:
                    this.bluetoothKeyDownCount = input.readUInt32();
                    break;
                case 32:
                    this.bluetoothKeyUpCount = input.readUInt32();
                    break;
                // Tag 40 is field 5 as a varint. readBool treats any nonzero value as true.
                case 40:
                    this.timeout = input.readBool();
                    break;
                // Tag 50 is field 6, length-delimited: 6 shifted left 3 bits with wire type 2.
                case 50:
                    this.errormsg = input.readString();
                    break;
                default:
                    // Unknown tags are kept for re-serialization. A false return, as for an
                    // end-group tag, ends the parse.
                    if (!storeUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
                }
            }
        }

        public static keyState parseFrom(byte[] data)throws InvalidProtocolBufferNanoException
        {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new keyState(), data);
        }

        public static keyState parseFrom(CodedInputByteBufferNano input)throws IOException
        {
            return new keyState().mergeFrom(input);
        }
    }
}
