/*
 * Defines a request with no declared fields and a result listing named entries, each with optional
 * details: an identifier, an address, a software string and a model. The result keeps its entries
 * in an array that starts as a shared empty array. Parsing grows that array by whole runs of
 * consecutive entries, and writing emits each non-null element under field 1. Every class resets
 * through clear, writes set fields followed by unknown data, and merges parsed input into the
 * existing object. Required strings and the identifier are written without a null check, so
 * callers must set them before serializing.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface DNSFedQueryOuterClass {
  final class DNSQueryFEDS extends
      ExtendableMessageNano<DNSQueryFEDS> {
    private static volatile DNSQueryFEDS[] _emptyArray;
    public static DNSQueryFEDS[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DNSQueryFEDS[0];
          }
        }
      }
      return _emptyArray;
    }


    /**
     * With no declared fields, everything parsed goes to unknown field data, and the inherited
     * writeTo and size computation emit only that data.
     */
    public DNSQueryFEDS() {
      clear();
    }

    public DNSQueryFEDS clear() {
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public DNSQueryFEDS mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        // Every tag other than 0 reaches the default branch, since this message declares no
        // fields.
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static DNSQueryFEDS parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DNSQueryFEDS(), data);
    }

    public static DNSQueryFEDS parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new DNSQueryFEDS().mergeFrom(input);
    }
  }

  final class DNSQueryFEDResult extends
      ExtendableMessageNano<DNSQueryFEDResult> {
    private static volatile DNSQueryFEDResult[] _emptyArray;
    public static DNSQueryFEDResult[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DNSQueryFEDResult[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated .DNSQueryFEDResult.FEDItem fedItems = 1;
    public FEDItem[] fedItems;

    /**
     * One result entry: fedName is written without a null check and must be set before
     * serializing, while info is written only when present.
     */
    public static final class FEDItem extends
        ExtendableMessageNano<FEDItem> {
      private static volatile FEDItem[] _emptyArray;
      public static FEDItem[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new FEDItem[0];
            }
          }
        }
        return _emptyArray;
      }

      // required string fedName = 1;
      public String fedName;

      /**
       * Detail record; uuid, ip and software are emitted without a null check, so each must be
       * non-null before writeTo or computeSerializedSize runs, while model is optional.
       */
      public static final class FEDInfo extends
          ExtendableMessageNano<FEDInfo> {
        private static volatile FEDInfo[] _emptyArray;
        public static FEDInfo[] emptyArray() {
          // Lazily initializes the empty array
          if (_emptyArray == null) {
            synchronized (
                InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new FEDInfo[0];
              }
            }
          }
          return _emptyArray;
        }

        // required uint64 uuid = 1;
        public Long uuid;

        // required string ip = 2;
        public String ip;

        // required string software = 3;
        public String software;

        // optional string model = 4;
        public String model;

        public FEDInfo() {
          clear();
        }

        public FEDInfo clear() {
          uuid = null;
          ip = null;
          software = null;
          model = null;
          unknownFieldData = null;
          cachedSize = -1;
          return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
          // uuid is unboxed to a long; a value above Long.MAX_VALUE arrives from readUInt64 as a
          // negative long and encodes back to the same varint bytes.
          output.writeUInt64(1, uuid);
          output.writeString(2, ip);
          output.writeString(3, software);
          if (model != null) {
            output.writeString(4, model);
          }
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          size += CodedOutputByteBufferNano.computeUInt64Size(1, uuid);
          size += CodedOutputByteBufferNano.computeStringSize(2, ip);
          size += CodedOutputByteBufferNano.computeStringSize(3, software);
          if (model != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, model);
          }
          return size;
        }

        @Override
        public FEDInfo mergeFrom(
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
              // Tags 8, 18, 26 and 34 are fields 1 to 4; field 1 is a varint and the other three
              // are length-delimited strings, each overwritten by a later occurrence.
              case 8: {
                uuid = input.readUInt64();
                break;
              }
              case 18: {
                ip = input.readString();
                break;
              }
              case 26: {
                software = input.readString();
                break;
              }
              case 34: {
                model = input.readString();
                break;
              }
            }
          }
        }

        public static FEDInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new FEDInfo(), data);
        }

        public static FEDInfo parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
          return new FEDInfo().mergeFrom(input);
        }
      }

      // optional .DNSQueryFEDResult.FEDItem.FEDInfo info = 2;
      public FEDInfo info;


      public FEDItem() {
        clear();
      }

      public FEDItem clear() {
        fedName = null;
        info = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeString(1, fedName);
        if (info != null) {
          output.writeMessage(2, info);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, fedName);
        if (info != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, info);
        }
        return size;
      }

      @Override
      public FEDItem mergeFrom(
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
            case 10: {
              fedName = input.readString();
              break;
            }
            case 18: {
              // An existing info is reused, so repeated occurrences of field 2 merge into one
              // object.
              if (info == null) {
                info = new FEDInfo();
              }
              input.readMessage(info);
              break;
            }
          }
        }
      }

      public static FEDItem parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FEDItem(), data);
      }

      public static FEDItem parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new FEDItem().mergeFrom(input);
      }
    }


    public DNSQueryFEDResult() {
      clear();
    }

    public DNSQueryFEDResult clear() {
      // Uses the shared zero-length array rather than null, so callers can read length at once;
      // mergeFrom builds a new array rather than writing into this shared one.
      fedItems = FEDItem.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Null elements are skipped and so vanish on the wire; computeSerializedSize skips the same
      // elements to keep the two sizes equal.
      if (fedItems != null && fedItems.length > 0) {
        for (int i = 0; i < fedItems.length; i++) {
          FEDItem element = fedItems[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (fedItems != null && fedItems.length > 0) {
        for (int i = 0; i < fedItems.length; i++) {
          FEDItem element = fedItems[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public DNSQueryFEDResult mergeFrom(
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
          case 10: {
            // Counts how many consecutive field-1 entries start here, the current one included,
            // then rewinds the input so the loop below can read them.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                input, 10);
            // Appends to entries from earlier merges: with 2 existing items and a run of 3,
            // newArray gets 5 slots, the first 2 copied over and slots 2 to 4 parsed.
            int i = fedItems == null ? 0 : fedItems.length;
            FEDItem[] newArray = new FEDItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(fedItems, 0, newArray, 0, i);
            }
            // Every entry but the last also consumes the following tag, which the count showed to
            // be 10; in the example, slots 2 and 3 do this.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new FEDItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new FEDItem();
            // The tag after the final entry is left to the outer loop, since it may belong to
            // another field or be the end of input.
            input.readMessage(newArray[i]);
            // Assigned only after every entry has parsed, so an exception midway leaves fedItems
            // unchanged.
            fedItems = newArray;
            break;
          }
        }
      }
    }

    public static DNSQueryFEDResult parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DNSQueryFEDResult(), data);
    }

    public static DNSQueryFEDResult parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new DNSQueryFEDResult().mergeFrom(input);
    }
  }


}
