/*
 * Defines the protobuf message types for a blue scope result and converts them to and from the
 * protobuf wire format. BlueScopeResult holds repeated blue samples, repeated nested
 * SpectralSample messages and an optional triggering tsf. Each message's writeTo emits fields in
 * field-number order and then any retained unknown fields. computeSerializedSize predicts the byte
 * count of that output. mergeFrom reads tags in a loop until end of input and appends repeated
 * values to what is already held. parseFrom builds a fresh message and runs mergeFrom on it.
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
 * Acts purely as a container for the nested message classes and declares no methods of its own.
 */
public interface BlueScopeResultOuterClass {

  /**
   * Top-level message; a null tsfTriggered means the optional field is absent, while repeated
   * fields are empty arrays rather than null after clear.
   */
  public static final class BlueScopeResult extends
      ExtendableMessageNano<BlueScopeResult> {

    /**
     * Volatile so a thread that sees a non-null reference also sees the fully built array.
     */
    private static volatile BlueScopeResult[] _emptyArray;
    /**
     * Double-checked lazy creation: the unsynchronized check skips the shared InternalNano lock
     * once the array exists.
     */
    public static BlueScopeResult[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Re-checked under the lock because another thread may have created the array between
          // the first check and acquiring the lock.
          if (_emptyArray == null) {
            _emptyArray = new BlueScopeResult[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated uint32 blue_samples = 1;
    public int[] blueSamples;
    // repeated .SpectralSample spectral_sample = 2;
    public SpectralSample[] spectralSamples;
    // optional uint32 tsf_triggered = 3;
    public Integer tsfTriggered;

    /**
     * Nested message for one spectral sample; five of its fields are required and are held as
     * Integers, where null means not yet set.
     */
    public static final class SpectralSample extends
        ExtendableMessageNano<SpectralSample> {

      private static volatile SpectralSample[] _emptyArray;
      public static SpectralSample[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SpectralSample[0];
            }
          }
        }
        return _emptyArray;
      }

      // required uint32 tsf = 1;
      public Integer tsf;
      // repeated uint32 psd = 2;
      public int[] psd;
      // required uint32 disposition = 4;
      public Integer disposition;
      // required uint32 initial_disposition = 5;
      public Integer initialDisposition;
      // required uint32 blue_time_at_initial_disposition = 6;
      public Integer blueTimeAtInitialDisposition;
      // required uint32 blue_time_at_pop = 7;
      public Integer blueTimeAtPop;

      /**
       * Calling clear here makes psd start as the shared empty int array rather than null.
       */
      public SpectralSample() {
        clear();
      }

      /**
       * Resets every field to its unset state and returns this so calls can be chained, for
       * example new SpectralSample().clear().
       */
      public SpectralSample clear() {
        tsf = null;
        psd = WireFormatNano.EMPTY_INT_ARRAY;
        disposition = null;
        initialDisposition = null;
        blueTimeAtInitialDisposition = null;
        blueTimeAtPop = null;
        unknownFieldData = null;
        // A cachedSize of -1 marks the serialized size as not yet computed.
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // Required fields are written without a null check, so tsf, disposition,
        // initialDisposition and both blue times must be set first; unboxing a null Integer throws
        // NullPointerException.
        output.writeUInt32(1, tsf);
        if (psd != null && psd.length > 0) {
          for (int i = 0; i < psd.length; i++) {
            // Values are written unpacked, one tag 16 per element, even though mergeFrom also
            // accepts the packed tag 18 form.
            output.writeUInt32(2, psd[i]);
          }
        }
        output.writeUInt32(4, disposition);
        output.writeUInt32(5, initialDisposition);
        output.writeUInt32(6, blueTimeAtInitialDisposition);
        output.writeUInt32(7, blueTimeAtPop);
        // Appends unknown fields kept by storeUnknownField during parsing, so they survive a
        // parse-and-write round trip.
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeUInt32Size(1, tsf);
        if (psd != null && psd.length > 0) {
          int dataSize = 0;
          for (int i = 0; i < psd.length; i++) {
            int element = psd[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt32SizeNoTag(element);
          }
          size += dataSize;
          // Each unpacked element carries its own tag, and the field-2 varint tag (16) fits in one
          // byte; three values of 5, 200 and 70000 cost 1+2+3 data bytes plus 3 tag bytes, 9 in
          // total.
          size += 1 * psd.length;
        }
        size += CodedOutputByteBufferNano.computeUInt32Size(4, disposition);
        size += CodedOutputByteBufferNano.computeUInt32Size(5, initialDisposition);
        size += CodedOutputByteBufferNano.computeUInt32Size(6, blueTimeAtInitialDisposition);
        size += CodedOutputByteBufferNano.computeUInt32Size(7, blueTimeAtPop);
        return size;
      }

      @Override
      public SpectralSample mergeFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        while (true) {
          // A tag is (field number << 3) | wire type, so 8 is field 1 varint, 16 field 2 varint,
          // 18 field 2 length-delimited, and 32, 40, 48 and 56 are fields 4 to 7.
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the input is exhausted, so parsing ends with the fields read so far.
            case 0:
              return this;
            default: {
              // Unrecognised tags are kept as unknown field data; when storeUnknownField returns
              // false, parsing stops and returns this message.
              if (!storeUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              tsf = input.readUInt32();
              break;
            }
            case 16: {
              // Counts how many consecutive tag-16 values follow. The new array then extends the
              // existing psd, so merging 2 values into 3 gives 5 with the first 3 copied.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
              int i = psd == null ? 0 : psd.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(psd, 0, newArray, 0, i);
              }
              // readTag between elements consumes the repeated tag 16; the final value skips it so
              // the outer loop's readTag sees the next field.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readUInt32();
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = input.readUInt32();
              psd = newArray;
              break;
            }
            // Packed form: one length prefix followed by bare varints, read inside a pushed limit
            // so reading stops at the packed block's end.
            case 18: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              int arrayLength = 0;
              int startPos = input.getPosition();
              // Counting pass only, since packed data holds no element count; the position is
              // rewound so the values can be read again into the sized array.
              while (input.getBytesUntilLimit() > 0) {
                input.readUInt32();
                arrayLength++;
              }
              input.rewindToPosition(startPos);
              int i = psd == null ? 0 : psd.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(psd, 0, newArray, 0, i);
              }
              for (; i < newArray.length; i++) {
                newArray[i] = input.readUInt32();
              }
              psd = newArray;
              // Restores the outer limit saved by pushLimit so later fields are read against the
              // whole message again.
              input.popLimit(limit);
              break;
            }
            case 32: {
              disposition = input.readUInt32();
              break;
            }
            case 40: {
              initialDisposition = input.readUInt32();
              break;
            }
            case 48: {
              blueTimeAtInitialDisposition = input.readUInt32();
              break;
            }
            case 56: {
              blueTimeAtPop = input.readUInt32();
              break;
            }
          }
        }
      }

      /**
       * Parses a complete byte array into a new SpectralSample; malformed data surfaces as
       * InvalidProtocolBufferNanoException.
       */
      public static SpectralSample parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SpectralSample(), data);
      }

      /**
       * Reads from an existing stream, which lets a caller parse a message embedded in a larger
       * buffer.
       */
      public static SpectralSample parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new SpectralSample().mergeFrom(input);
      }
    }

    public BlueScopeResult() {
      clear();
    }

    /**
     * Uses the shared empty arrays so the repeated fields are never null after construction.
     */
    public BlueScopeResult clear() {
      blueSamples = WireFormatNano.EMPTY_INT_ARRAY;
      spectralSamples = SpectralSample.emptyArray();
      tsfTriggered = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (blueSamples != null && blueSamples.length > 0) {
        for (int i = 0; i < blueSamples.length; i++) {
          output.writeUInt32(1, blueSamples[i]);
        }
      }
      if (spectralSamples != null && spectralSamples.length > 0) {
        for (int i = 0; i < spectralSamples.length; i++) {
          SpectralSample element = spectralSamples[i];
          // Null entries in spectralSamples are skipped here and in computeSerializedSize, so both
          // agree on the output length.
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      // The optional field is written only when set, unlike the required fields of SpectralSample.
      if (tsfTriggered != null) {
        output.writeUInt32(3, tsfTriggered);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (blueSamples != null && blueSamples.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < blueSamples.length; i++) {
          int element = blueSamples[i];
          dataSize += CodedOutputByteBufferNano
              .computeUInt32SizeNoTag(element);
        }
        size += dataSize;
        // Field 1 varint tag 8 also fits in one byte, so each element adds exactly one tag byte.
        size += 1 * blueSamples.length;
      }
      if (spectralSamples != null && spectralSamples.length > 0) {
        for (int i = 0; i < spectralSamples.length; i++) {
          SpectralSample element = spectralSamples[i];
          if (element != null) {
            // Includes the field-2 tag and the length prefix as well as the nested message's own
            // size.
            size += CodedOutputByteBufferNano
                .computeMessageSize(2, element);
          }
        }
      }
      if (tsfTriggered != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(3, tsfTriggered);
      }
      return size;
    }

    @Override
    public BlueScopeResult mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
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
          // Unpacked blue samples, handled like psd in SpectralSample; new values are appended
          // after any existing ones.
          case 8: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
            int i = blueSamples == null ? 0 : blueSamples.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(blueSamples, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readUInt32();
            blueSamples = newArray;
            break;
          }
          // Tag 10 is field 1 in packed form; the varints are counted first, then the position is
          // rewound so they can be read into an array of the right size.
          case 10: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = blueSamples == null ? 0 : blueSamples.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(blueSamples, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt32();
            }
            blueSamples = newArray;
            input.popLimit(limit);
            break;
          }
          // Tag 18 here is the nested message field, not packed data; each element is read as its
          // own length-delimited SpectralSample.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = spectralSamples == null ? 0 : spectralSamples.length;
            SpectralSample[] newArray = new SpectralSample[i + arrayLength];
            if (i != 0) {
              System.arraycopy(spectralSamples, 0, newArray, 0, i);
            }
            // Each element gets a fresh SpectralSample. The final one skips readTag so the outer
            // loop reads the following tag.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SpectralSample();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new SpectralSample();
            input.readMessage(newArray[i]);
            spectralSamples = newArray;
            break;
          }
          // Tag 24 is field 3 varint; a later occurrence overwrites an earlier one.
          case 24: {
            tsfTriggered = input.readUInt32();
            break;
          }
        }
      }
    }

    /**
     * Builds a fresh BlueScopeResult, so nothing is appended to earlier data, unlike calling
     * mergeFrom on an existing instance.
     */
    public static BlueScopeResult parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BlueScopeResult(), data);
    }

    public static BlueScopeResult parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new BlueScopeResult().mergeFrom(input);
    }
  }


}
