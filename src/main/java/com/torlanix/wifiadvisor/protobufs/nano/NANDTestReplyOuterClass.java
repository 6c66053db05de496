/*
 * Holds one reply of a NAND test as a nano protobuf message and converts it to and from its wire
 * bytes. Three repeated unsigned lists of block numbers (fields 1 to 3) and four optional unsigned
 * scalars (fields 4 to 7) live in public fields. clear() resets them, and writeTo() emits them in
 * field order followed by any unknown fields. computeSerializedSize() must count exactly the bytes
 * writeTo() emits. mergeFrom() reads tags until end of input and accepts each list in both
 * unpacked and packed form, while the parseFrom helpers build a fresh message and merge into it.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface NANDTestReplyOuterClass {

  final class NANDTestReply extends ExtendableMessageNano<NANDTestReply> {
    /**
     * One zero-length array shared by every caller; volatile so that the double-checked
     * initialization in emptyArray() publishes it safely across threads.
     */
    private static volatile NANDTestReply[] _emptyArray;
    /**
     * The repeated fields are never null after clear(), because an empty list is a zero-length
     * array, and writeTo() and the size count skip empty lists.
     */
    public int[] badBlocks;
    public int[] correctedBlocks;
    public int[] uncorrectedBlocks;
    /**
     * Null means absent: scalars are written only when non-null, so an explicitly set zero still
     * goes on the wire.
     */
    public Integer bytesRead;
    public Integer totalSize;
    public Integer blockSize;
    public Integer pageSize;

    /**
     * Returns the shared array and creates it at most once; the second null test inside the lock
     * stops two racing threads from each allocating one.
     */
    public static NANDTestReply[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new NANDTestReply[0];
          }
        }
      }
      return _emptyArray;
    }

    public NANDTestReply() {
      clear();
    }

    /**
     * Resets every field to its absent state and returns this so calls can be chained; the
     * constructor relies on it for the defaults.
     */
    public NANDTestReply clear() {
      badBlocks = WireFormatNano.EMPTY_INT_ARRAY;
      correctedBlocks = WireFormatNano.EMPTY_INT_ARRAY;
      uncorrectedBlocks = WireFormatNano.EMPTY_INT_ARRAY;
      bytesRead = null;
      totalSize = null;
      blockSize = null;
      pageSize = null;
      unknownFieldData = null;
      // -1 marks the cached size as stale, so the next size request recomputes it from the fields.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Lists are written unpacked, one tag plus one varint per element, even though mergeFrom()
      // also accepts the packed form.
      if (this.badBlocks != null && this.badBlocks.length > 0) {
        for (int i = 0; i < this.badBlocks.length; i++) {
          output.writeUInt32(1, this.badBlocks[i]);
        }
      }
      if (this.correctedBlocks != null && this.correctedBlocks.length > 0) {
        for (int i = 0; i < this.correctedBlocks.length; i++) {
          output.writeUInt32(2, this.correctedBlocks[i]);
        }
      }
      if (this.uncorrectedBlocks != null && this.uncorrectedBlocks.length > 0) {
        for (int i = 0; i < this.uncorrectedBlocks.length; i++) {
          output.writeUInt32(3, this.uncorrectedBlocks[i]);
        }
      }
      if (this.bytesRead != null) {
        output.writeUInt32(4, this.bytesRead);
      }
      if (this.totalSize != null) {
        output.writeUInt32(5, this.totalSize);
      }
      if (this.blockSize != null) {
        output.writeUInt32(6, this.blockSize);
      }
      if (this.pageSize != null) {
        output.writeUInt32(7, this.pageSize);
      }
      // Appends the unknown fields kept by mergeFrom(), so bytes this class does not understand
      // survive a read-then-write round trip.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Starts from the size of the preserved unknown fields, matching the last step of writeTo().
      int size = super.computeSerializedSize();
      {
        int dataSize = 0;
        if (this.badBlocks != null && this.badBlocks.length > 0) {
          for (int i = 0; i < this.badBlocks.length; i++) {
            int element = this.badBlocks[i];
            dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
          }
          size += dataSize;
          // Each element carries its own tag, and tags 8, 16 and 24 each fit in one byte. For
          // example, badBlocks {5, 300} costs 1 + 2 data bytes plus 2 tag bytes, 5 in all.
          size += 1 * this.badBlocks.length;
        }
      }
      {
        int dataSize = 0;
        if (this.correctedBlocks != null && this.correctedBlocks.length > 0) {
          for (int i = 0; i < this.correctedBlocks.length; i++) {
            int element = this.correctedBlocks[i];
            dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
          }
          size += dataSize;
          size += 1 * this.correctedBlocks.length;
        }
      }
      {
        int dataSize = 0;
        if (this.uncorrectedBlocks != null && this.uncorrectedBlocks.length > 0) {
          for (int i = 0; i < this.uncorrectedBlocks.length; i++) {
            int element = this.uncorrectedBlocks[i];
            dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
          }
          size += dataSize;
          size += 1 * this.uncorrectedBlocks.length;
        }
      }
      if (this.bytesRead != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(4, this.bytesRead);
      }
      if (this.totalSize != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(5, this.totalSize);
      }
      if (this.blockSize != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(6, this.blockSize);
      }
      if (this.pageSize != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(7, this.pageSize);
      }
      return size;
    }

    @Override
    public NANDTestReply mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        // A tag is the field number shifted left by three plus the wire type, so 8 is field 1 as a
        // varint and 10 is field 1 length-delimited (packed); 0 means the input is exhausted.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Unrecognized tags are kept as unknown field data; if storeUnknownField() reports
          // false, parsing stops and the message read so far is returned.
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // Counts how many consecutive copies of tag 8 lie ahead without consuming them, so the
            // array grows once instead of once per element.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
            // New values are appended after any already present, so merging twice concatenates the
            // lists rather than replacing them.
            int i = this.badBlocks == null ? 0 : this.badBlocks.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.badBlocks, 0, newArray, 0, i);
            }
            // Every element except the last is followed by a repeat of the tag, which is consumed
            // here; the tag after the last element is left for the outer readTag().
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            newArray[i] = input.readUInt32();
            this.badBlocks = newArray;
            break;
          }
          case 10: {
            // Packed form is a byte length followed by back-to-back varints, and the limit keeps
            // the reads inside that run. For example, bytes 03 05 96 01 give length 3 and two
            // values, 5 and 150.
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            // The first pass only counts varints, since their byte widths vary; the rewind then
            // lets the second pass store them in an array of exact size.
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.badBlocks == null ? 0 : this.badBlocks.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.badBlocks, 0, newArray, 0, i);
            }
            for (; i < newArray.length; ++i) {
              newArray[i] = input.readUInt32();
            }
            this.badBlocks = newArray;
            // Restores the outer limit so parsing continues with the fields after the packed run.
            input.popLimit(limit);
            break;
          }
          // Fields 2 and 3 repeat the same unpacked and packed handling for correctedBlocks and
          // uncorrectedBlocks.
          case 16: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
            int i = this.correctedBlocks == null ? 0 : this.correctedBlocks.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.correctedBlocks, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            newArray[i] = input.readUInt32();
            this.correctedBlocks = newArray;
            break;
          }
          case 18: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.correctedBlocks == null ? 0 : this.correctedBlocks.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.correctedBlocks, 0, newArray, 0, i);
            }
            for (; i < newArray.length; ++i) {
              newArray[i] = input.readUInt32();
            }
            this.correctedBlocks = newArray;
            input.popLimit(limit);
            break;
          }
          case 24: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
            int i = this.uncorrectedBlocks == null ? 0 : this.uncorrectedBlocks.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.uncorrectedBlocks, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            newArray[i] = input.readUInt32();
            this.uncorrectedBlocks = newArray;
            break;
          }
          case 26: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.uncorrectedBlocks == null ? 0 : this.uncorrectedBlocks.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.uncorrectedBlocks, 0, newArray, 0, i);
            }
            for (; i < newArray.length; ++i) {
              newArray[i] = input.readUInt32();
            }
            this.uncorrectedBlocks = newArray;
            input.popLimit(limit);
            break;
          }
          // Scalars are overwritten, so if a field occurs more than once the last value read wins.
          case 32: {
            this.bytesRead = input.readUInt32();
            break;
          }
          case 40: {
            this.totalSize = input.readUInt32();
            break;
          }
          case 48: {
            this.blockSize = input.readUInt32();
            break;
          }
          case 56: {
            this.pageSize = input.readUInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a new message; malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static NANDTestReply parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new NANDTestReply(), data);
    }

    /**
     * Reads from a stream already positioned at the message, until readTag() yields 0 or an
     * unknown field cannot be stored.
     */
    public static NANDTestReply parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new NANDTestReply().mergeFrom(input);
    }
  }
}
