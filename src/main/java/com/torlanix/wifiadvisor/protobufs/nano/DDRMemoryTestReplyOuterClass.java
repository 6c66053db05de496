/*
 * Carries the outcome of a DDR memory test: a result code limited to three declared values and an
 * optional flag saying whether the result was cached. writeTo and computeSerializedSize emit the
 * result without a null check, so it has to be set before either runs. mergeFrom fills the fields
 * from tags 8 and 16 and discards result codes outside the declared set.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public interface DDRMemoryTestReplyOuterClass {
  final class DDRMemoryTestReply extends
      ExtendableMessageNano<DDRMemoryTestReply> {
    private static volatile DDRMemoryTestReply[] _emptyArray;
    public static DDRMemoryTestReply[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DDRMemoryTestReply[0];
          }
        }
      }
      return _emptyArray;
    }

    /* test result*/
    // required enum result = 1;
    public Integer result;

    /**
     * Accepted codes for result; mergeFrom stores only these three, so any other code read leaves
     * result as it was.
     */
    public static final int NOTRUN = 0;
    public static final int PASS = 1;
    public static final int FAIL = 2;
    // optional bool resultCached = 2;
    public Boolean resultCached;

    public DDRMemoryTestReply() {
      clear();
    }

    public DDRMemoryTestReply clear() {
      result = null;
      resultCached = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Unboxes result directly, so a null result makes this call, and the size computation below,
      // throw a NullPointerException.
      output.writeInt32(1, result);
      if (resultCached != null) {
        output.writeBool(2, resultCached);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, result);
      if (resultCached != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, resultCached);
      }
      return size;
    }

    @Override
    public DDRMemoryTestReply mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            int value = input.readInt32();
            // An out-of-range code, say 5, matches no case and is dropped rather than kept as
            // unknown data, so result keeps its prior value, which is null on a fresh message.
            switch (value) {
              case DDRMemoryTestReply.NOTRUN:
              case DDRMemoryTestReply.PASS:
              case DDRMemoryTestReply.FAIL:
                result = value;
                break;
            }
            break;
          }
          case 16: {
            // Tag 16 is field 2 encoded as a varint; a later occurrence overwrites this one.
            resultCached = input.readBool();
            break;
          }
        }
      }
    }

    public static DDRMemoryTestReply parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DDRMemoryTestReply(), data);
    }

    public static DDRMemoryTestReply parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new DDRMemoryTestReply().mergeFrom(input);
    }
  }
}
