/*
 * Nano protocol-buffer message ledState holding five optional booleans, serialized and parsed with
 * the same rule that null means absent. Wire numbers do not follow declaration order: redTest,
 * greenTest and blue are fields 1 to 3, while redPwr and greenPwr are fields 4 and 5. writeTo,
 * computeSerializedSize and mergeFrom all keep that mapping, so a change in one must be made in
 * all three.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface ledDataOuterClass
{
    public final static class ledState extends
            ExtendableMessageNano<ledState>
    {
        /**
         * Shared zero-length array from emptyArray, created once under the library's lazy-init
         * lock.
         */
        private static volatile ledState[] _emptyArray;
        /**
         * Field 4 on the wire, not field 1; the tag switch in mergeFrom shows the mapping.
         */
        public Boolean redPwr;
        public Boolean greenPwr;
        public Boolean redTest;
        public Boolean greenTest;
        public Boolean blue;
        public static ledState[] emptyArray()
        {
            // Lazily initializes the empty array
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new ledState[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ledState()
        {
            clear();
        }

        public ledState clear()
        {
            redPwr = null;
            greenPwr = null;
            redTest = null;
            greenTest = null;
            blue = null;
            unknownFieldData = null;
            // The value -1 marks the cached size as stale after a reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            // Each set flag, whether true or false, costs 2 bytes. With all five set, that gives
            // 10 bytes plus any unknown fields.
            if (this.redTest != null)
            {
                output.writeBool(1, this.redTest);
            }
            if (this.greenTest != null)
            {
                output.writeBool(2, this.greenTest);
            }
            if (this.blue != null)
            {
                output.writeBool(3, this.blue);
            }
            if (this.redPwr != null)
            {
                output.writeBool(4, this.redPwr);
            }
            if (this.greenPwr != null)
            {
                output.writeBool(5, this.greenPwr);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            // The base class's share for unknown fields and extensions is counted first.
            int size = super.computeSerializedSize();
            if (this.redTest != null)
            {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.redTest);
            }
            if (this.greenTest != null)
            {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.greenTest);
            }
            if (this.blue != null)
            {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.blue);
            }
            if (this.redPwr != null)
            {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.redPwr);
            }
            if (this.greenPwr != null)
            {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.greenPwr);
            }
            return size;
        }

        @Override
        public ledState mergeFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                case 0:
                    return this;
                // Tags 8 to 40 step by 8, because field n with wire type 0 has tag n times 8.
                case 8:
                    this.redTest = input.readBool();
                    break;
                case 16:
                    this.greenTest = input.readBool();
                    break;
                case 24:
                    this.blue = input.readBool();
                    break;
                // Tag 32 is field 4 and fills redPwr, mirroring writeTo.
                case 32:
                    this.redPwr = input.readBool();
                    break;
                case 40:
                    this.greenPwr = input.readBool();
                    break;
                default:
                    // Unrecognized tags go to unknownFieldData. A false return ends the parse.
                    if (!storeUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
                }
            }
        }

        public static ledState parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            // Parses a whole array into a new ledState.
            return MessageNano.mergeFrom(new ledState(), data);
        }

        public static ledState parseFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            return new ledState().mergeFrom(input);
        }
    }
}
