/*
 * Carries a list of option records as nano protobuf messages and converts them to and from wire
 * bytes. Options wraps a repeated field 1 of nested Option messages. Writing and sizing walk that
 * list, skip null slots, and let each Option serialize its own fields. When parsing, Options
 * creates a fresh Option for each occurrence and delegates to its mergeFrom(). That mergeFrom()
 * keeps the feature and type numbers only when they match the constants declared on Option.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface OptionsOuterClass {

  final class Options extends ExtendableMessageNano<Options> {
    private static volatile Options[] _emptyArray;
    /**
     * Never null after clear(); an empty list is Option's shared zero-length array.
     */
    public Options.Option[] optionList;

    public static Options[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Options[0];
          }
        }
      }
      return _emptyArray;
    }

    public Options() {
      clear();
    }

    public Options clear() {
      optionList = Options.Option.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.optionList != null && this.optionList.length > 0) {
        for (int i = 0; i < this.optionList.length; i++) {
          Options.Option element = this.optionList[i];
          // Null slots are skipped here and in computeSerializedSize(), so the byte count and the
          // output stay in agreement.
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
      if (this.optionList != null && this.optionList.length > 0) {
        for (int i = 0; i < this.optionList.length; i++) {
          Options.Option element = this.optionList[i];
          if (element != null) {
            // computeMessageSize counts the tag, the length prefix and the nested Option's own
            // serialized size.
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public Options mergeFrom(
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
            // Counts the consecutive field-1 entries ahead so the array grows once; the new
            // Options are appended after any existing ones.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.optionList == null ? 0 : this.optionList.length;
            Options.Option[] newArray =
                new Options.Option[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.optionList, 0, newArray, 0, i);
            }
            // Each nested message is read within its length prefix. The repeated tag between
            // entries is consumed here, while the tag after the last entry is left for the outer
            // loop.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new Options.Option();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new Options.Option();
            input.readMessage(newArray[i]);
            this.optionList = newArray;
            break;
          }
        }
      }
    }

    public static Options parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Options(), data);
    }

    public static Options parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Options().mergeFrom(input);
    }

    public static final class Option extends
        ExtendableMessageNano<Options.Option> {
      /**
       * Accepted value for feature; mergeFrom() keeps no other value.
       */
      public static final int OPTIONS_TRUESPEED = 1;
      /**
       * Accepted values for type, a separate set from the feature constant even though both start
       * at 1.
       */
      public static final int PERMANENT = 1;
      public static final int TIMED = 2;
      private static volatile Options.Option[] _emptyArray;
      public Integer feature;
      public Integer type;
      /**
       * Unsigned 64-bit value in field 2, optional like catalogNumber and written only when
       * non-null.
       */
      public Long expiriryUTC;
      public String catalogNumber;

      public static Options.Option[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Options.Option[0];
            }
          }
        }
        return _emptyArray;
      }

      public Option() {
        clear();
      }

      public Options.Option clear() {
        feature = null;
        type = null;
        expiriryUTC = null;
        catalogNumber = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // feature and type are written on every call, so both must hold a value before writeTo()
        // or computeSerializedSize() is called.
        output.writeInt32(1, this.feature);
        if (this.expiriryUTC != null) {
          output.writeUInt64(2, this.expiriryUTC);
        }
        output.writeInt32(3, this.type);
        if (this.catalogNumber != null) {
          output.writeString(4, this.catalogNumber);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors writeTo(): feature and type are always counted, while fields 2 and 4 are counted
        // only when set.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.feature);
        if (this.expiriryUTC != null) {
          size += CodedOutputByteBufferNano.computeUInt64Size(2, this.expiriryUTC);
        }
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
        if (this.catalogNumber != null) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.catalogNumber);
        }
        return size;
      }

      @Override
      public Options.Option mergeFrom(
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
              // A number other than OPTIONS_TRUESPEED is read and dropped, leaving feature as it
              // was (null on a fresh message) instead of storing an unlisted value.
              switch (value) {
                case OPTIONS_TRUESPEED:
                  this.feature = value;
                  break;
              }
              break;
            }
            case 16: {
              this.expiriryUTC = input.readUInt64();
              break;
            }
            case 24: {
              int value = input.readInt32();
              // type likewise keeps only PERMANENT (1) or TIMED (2); for example, a 3 on the wire
              // leaves type unchanged.
              switch (value) {
                case Options.Option.PERMANENT:
                case Options.Option.TIMED:
                  this.type = value;
                  break;
              }
              break;
            }
            case 34: {
              // Decodes the length-prefixed UTF-8 bytes of field 4 into a String.
              this.catalogNumber = input.readString();
              break;
            }
          }
        }
      }

      /**
       * Builds a single Option from its own bytes, outside of an Options list.
       */
      public static Options.Option parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Options.Option(), data);
      }

      public static Options.Option parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new Options.Option().mergeFrom(input);
      }
    }
  }
}
