/*
 * Holds the plain Java message classes for a set of measurement results, each of which turns
 * itself into protocol buffer bytes and back using the nano runtime. Every class follows one
 * contract. The constructor calls clear, writeTo emits the fields that are set,
 * computeSerializedSize predicts exactly how many bytes writeTo will produce, and mergeFrom reads
 * tags until the input ends, appending to repeated arrays and overwriting single values.
 * LayerTwoResults and PhysicalLayerResults contain nested histogram, per-packet and per-antenna
 * messages, which they write and read as length-prefixed submessages. Tags the parser does not
 * know are stored by the base class and written back out after the known fields.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Acts only as a namespace. It declares no methods of its own, and each nested class is a separate
 * message that can be built, written and parsed without the others.
 */
public interface DataResultsOuterClass {

  /**
   * Per-flow traffic results with three kinds of field: single varint values (fields 1, 2 and 15
   * to 27), and repeated unsigned arrays that are written packed as one length-prefixed block per
   * field (fields 3 to 5, 7 to 14 and 28). Reading takes both the packed and the
   * one-tag-per-element form of every array.
   */
  public final static class FlowResults extends ExtendableMessageNano<FlowResults> {

    /**
     * Written at most once from null to a zero-length array, under a shared lock. The volatile
     * keyword lets a reader outside the lock see the finished array as soon as the reference is
     * visible.
     */
    private static volatile FlowResults[] _emptyArray;
    /**
     * Returns one zero-length array shared by every caller, so code that needs an empty
     * FlowResults[] does not allocate a new one each time.
     */
    public static FlowResults[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Checked a second time inside the lock because another thread may have created the
          // array between the first check and taking the lock. Without this check a second array
          // could replace the first.
          if (_emptyArray == null) {
            _emptyArray = new FlowResults[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1, a uint64 on the wire. clear sets it to null, and mergeFrom sets it again when tag 8
     * appears.
     */
    public Long actualDuration;

    public Boolean failed;

    /**
     * Field 3. writeTo emits it packed under tag 26. mergeFrom also takes the unpacked tag 24, and
     * appends what it reads to anything already held.
     */
    public long[] timestamp;

    public long[] pktsRx;

    public long[] pktsLost;

    /**
     * Field 28. Its packed tag is 226, which is larger than 127, so the tag takes two varint
     * bytes. computeSerializedSize adds 2 for it instead of 1.
     */
    public int[] pktsLostPct;

    public long[] pktsDup;

    public long[] pktsTx;

    public long[] bytesRx;

    public long[] bytesTx;

    public long[] bitrateRx;

    public long[] bitrateTx;

    public int[] maxJitter;

    public int[] delay;

    /**
     * Fields 15 to 23 are uint64 totals, and fields 24 to 27 below are uint32 values. Each is
     * written only when non-null, so a value that was never set is also absent from the bytes.
     */
    public Long totalPktsRx;

    public Long totalPktsLost;

    public Long totalPktsOOS;

    public Long totalPktsDup;

    public Long totalPktsTx;

    public Long totalBytesRx;

    public Long totalBytesTx;

    public Long totalBitrateRx;

    public Long totalBitrateTx;

    public Integer minDelay;

    public Integer maxDelay;

    public Integer medianDelay;

    public Integer pktsLostPercent;

    /**
     * Calls clear so that every array starts as a shared empty array and not as null, and so that
     * cachedSize starts at the not-computed marker.
     */
    public FlowResults() {
      clear();
    }

    /**
     * Resets the instance to its freshly built state and returns it, so calls can be chained. The
     * arrays point at the library's shared zero-length constants, which are never written into,
     * because mergeFrom always allocates a new array before appending.
     */
    public FlowResults clear() {
      actualDuration = null;
      failed = null;
      timestamp = WireFormatNano.EMPTY_LONG_ARRAY;
      pktsRx = WireFormatNano.EMPTY_LONG_ARRAY;
      pktsLost = WireFormatNano.EMPTY_LONG_ARRAY;
      pktsLostPct = WireFormatNano.EMPTY_INT_ARRAY;
      pktsDup = WireFormatNano.EMPTY_LONG_ARRAY;
      pktsTx = WireFormatNano.EMPTY_LONG_ARRAY;
      bytesRx = WireFormatNano.EMPTY_LONG_ARRAY;
      bytesTx = WireFormatNano.EMPTY_LONG_ARRAY;
      bitrateRx = WireFormatNano.EMPTY_LONG_ARRAY;
      bitrateTx = WireFormatNano.EMPTY_LONG_ARRAY;
      maxJitter = WireFormatNano.EMPTY_INT_ARRAY;
      delay = WireFormatNano.EMPTY_INT_ARRAY;
      totalPktsRx = null;
      totalPktsLost = null;
      pktsLostPercent = null;
      minDelay = null;
      maxDelay = null;
      medianDelay = null;
      totalPktsOOS = null;
      totalPktsDup = null;
      totalPktsTx = null;
      totalBytesRx = null;
      totalBytesTx = null;
      totalBitrateRx = null;
      totalBitrateTx = null;
      // Drops any unknown fields kept from an earlier parse, so that a reused instance does not
      // write them out again.
      unknownFieldData = null;
      // A value of -1 tells the base class that the serialized size is not yet known, so the next
      // size query recomputes it from the current fields.
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in a fixed order: fields 1 and 2, the packed arrays, the optional totals, then
     * field 28, and last the kept unknown fields. Any change to how a field is written here must
     * be made the same way in computeSerializedSize, because the base class sizes output buffers
     * from that method.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeUInt64(1, actualDuration);
      output.writeBool(2, failed);
      {
        // Null and empty arrays are treated alike: when the length is 0 the block writes nothing,
        // not even the tag, so a reader sees the field as absent.
        int arrayLength = 0;
        arrayLength = timestamp == null ? 0 : timestamp.length;
        if (arrayLength > 0) {
          // The byte count of all elements is summed before anything is written, because the
          // packed form puts that length ahead of the values. For example, elements {1, 300} take
          // 1 and 2 varint bytes, so dataSize is 3.
          int dataSize = 0;
          for (int i = 0; i < arrayLength; i++)
          {
            long element = timestamp[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          // The tag is the field number shifted left by three, combined with wire type 2 for
          // length-delimited data: 3 << 3 | 2 = 26.
          output.writeRawVarint32(26);
          // This length prefix must match the bytes the following loop writes, or a reader would
          // cut the block at the wrong place.
          output.writeRawVarint32(dataSize);
          for (int i = 0; i < arrayLength; i++)
          {
            output.writeUInt64NoTag(timestamp[i]);
          }
        }
      }
      {
        int arrayLength = 0;
        arrayLength = pktsRx == null ? 0 : pktsRx.length;
        if (arrayLength > 0) {
          int dataSize = 0;
          for (int i = 0; i < arrayLength; i++)
          {
            long element = pktsRx[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          // Field 4 (pktsRx): 4 << 3 | 2 = 34. The structure is the same as the timestamp block.
          output.writeRawVarint32(34);
          output.writeRawVarint32(dataSize);
          for (int i = 0; i < arrayLength; i++)
          {
            output.writeUInt64NoTag(pktsRx[i]);
          }
        }
      }
      {
        int arrayLength = 0;
        arrayLength = pktsLost == null ? 0 : pktsLost.length;
        if (arrayLength > 0) {
          int dataSize = 0;
          for (int i = 0; i < arrayLength; i++)
          {
            long element = pktsLost[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          // Field 5 (pktsLost) packed, tag 42.
          output.writeRawVarint32(42);
          output.writeRawVarint32(dataSize);
          for (int i = 0; i < arrayLength; i++)
          {
            output.writeUInt64NoTag(pktsLost[i]);
          }
        }
      }
      {
        int arrayLength = 0;
        arrayLength = pktsDup == null ? 0 : pktsDup.length;
        if (arrayLength > 0) {
          int dataSize = 0;
          for (int i = 0; i < arrayLength; i++)
          {
            long element = pktsDup[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          // Field 7 (pktsDup) packed, tag 58. No field 6 is written by this class.
          output.writeRawVarint32(58);
          output.writeRawVarint32(dataSize);
          for (int i = 0; i < arrayLength; i++)
          {
            output.writeUInt64NoTag(pktsDup[i]);
          }
        }
      }
      {
        int arrayLength = 0;
        arrayLength = pktsTx == null ? 0 : pktsTx.length;
        if (arrayLength > 0) {
          int dataSize = 0;
          for (int i = 0; i < arrayLength; i++)
          {
            long element = pktsTx[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          // Field 8 (pktsTx) packed, tag 66.
          output.writeRawVarint32(66);
          output.writeRawVarint32(dataSize);
          for (int i = 0; i < arrayLength; i++)
          {
            output.writeUInt64NoTag(pktsTx[i]);
          }
        }
      }
      {
        int arrayLength = 0;
        arrayLength = bytesRx == null ? 0 : bytesRx.length;
        if (arrayLength > 0) {
          int dataSize = 0;
          for (int i = 0; i < arrayLength; i++)
          {
            long element = bytesRx[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          // Field 9 (bytesRx) packed, tag 74.
          output.writeRawVarint32(74);
          output.writeRawVarint32(dataSize);
          for (int i = 0; i < arrayLength; i++)
          {
            output.writeUInt64NoTag(bytesRx[i]);
          }
        }
      }
      {
        int arrayLength = 0;
        arrayLength = bytesTx == null ? 0 : bytesTx.length;
        if (arrayLength > 0) {
          int dataSize = 0;
          for (int i = 0; i < arrayLength; i++)
          {
            long element = bytesTx[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          // Field 10 (bytesTx) packed, tag 82.
          output.writeRawVarint32(82);
          output.writeRawVarint32(dataSize);
          for (int i = 0; i < arrayLength; i++)
          {
            output.writeUInt64NoTag(bytesTx[i]);
          }
        }
      }
      {
        int arrayLength = 0;
        arrayLength = bitrateRx == null ? 0 : bitrateRx.length;
        if (arrayLength > 0) {
          int dataSize = 0;
          for (int i = 0; i < arrayLength; i++)
          {
            long element = bitrateRx[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          // Field 11 (bitrateRx) packed, tag 90.
          output.writeRawVarint32(90);
          output.writeRawVarint32(dataSize);
          for (int i = 0; i < arrayLength; i++)
          {
            output.writeUInt64NoTag(bitrateRx[i]);
          }
        }
      }
      {
        int arrayLength = 0;
        arrayLength = bitrateTx == null ? 0 : bitrateTx.length;
        if (arrayLength > 0) {
          int dataSize = 0;
          for (int i = 0; i < arrayLength; i++)
          {
            long element = bitrateTx[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          // Field 12 (bitrateTx) packed, tag 98.
          output.writeRawVarint32(98);
          output.writeRawVarint32(dataSize);
          for (int i = 0; i < arrayLength; i++)
          {
            output.writeUInt64NoTag(bitrateTx[i]);
          }
        }
      }
      {
        int arrayLength = 0;
        arrayLength = maxJitter == null ? 0 : maxJitter.length;
        if (arrayLength > 0) {
          int dataSize = 0;
          for (int i = 0; i < arrayLength; i++)
          {
            int element = maxJitter[i];
            // int arrays are sized as uint32 varints. Values 0 to 127 take one byte, while a Java
            // int that is negative (a uint32 above 2^31-1) takes five.
            dataSize += CodedOutputByteBufferNano
                .computeUInt32SizeNoTag(element);
          }
          // Field 13 (maxJitter) packed, tag 106. It is the first int-typed array, so sizing and
          // writing switch to the uint32 helpers.
          output.writeRawVarint32(106);
          output.writeRawVarint32(dataSize);
          for (int i = 0; i < arrayLength; i++)
          {
            output.writeUInt32NoTag(maxJitter[i]);
          }
        }
      }
      {
        int arrayLength = 0;
        arrayLength = delay == null ? 0 : delay.length;
        if (arrayLength > 0) {
          int dataSize = 0;
          for (int i = 0; i < arrayLength; i++)
          {
            int element = delay[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt32SizeNoTag(element);
          }
          // Field 14 (delay) packed, tag 114.
          output.writeRawVarint32(114);
          output.writeRawVarint32(dataSize);
          for (int i = 0; i < arrayLength; i++)
          {
            output.writeUInt32NoTag(delay[i]);
          }
        }
      }
      // Each total is written as a normal tagged varint. The tag for field 15 is 15 << 3 = 120,
      // which still fits in one byte. Field 16 (128) and later need two bytes, which
      // computeUInt64Size accounts for by itself.
      if (totalPktsRx != null) {
        output.writeUInt64(15, totalPktsRx);
      }
      if (totalPktsLost != null) {
        output.writeUInt64(16, totalPktsLost);
      }
      if (totalPktsOOS != null) {
        output.writeUInt64(17, totalPktsOOS);
      }
      if (totalPktsDup != null) {
        output.writeUInt64(18, totalPktsDup);
      }
      if (totalPktsTx != null) {
        output.writeUInt64(19, totalPktsTx);
      }
      if (totalBytesRx != null) {
        output.writeUInt64(20, totalBytesRx);
      }
      if (totalBytesTx != null) {
        output.writeUInt64(21, totalBytesTx);
      }
      if (totalBitrateRx != null) {
        output.writeUInt64(22, totalBitrateRx);
      }
      if (totalBitrateTx != null) {
        output.writeUInt64(23, totalBitrateTx);
      }
      // Fields 24 to 27 are written as uint32, matching the Integer type of the fields.
      if (minDelay != null) {
        output.writeUInt32(24, minDelay);
      }
      if (maxDelay != null) {
        output.writeUInt32(25, maxDelay);
      }
      if (medianDelay != null) {
        output.writeUInt32(26, medianDelay);
      }
      if (pktsLostPercent != null) {
        output.writeUInt32(27, pktsLostPercent);
      }
      {
        int arrayLength = 0;
        arrayLength = pktsLostPct == null ? 0 : pktsLostPct.length;
        if (arrayLength > 0) {
          int dataSize = 0;
          for (int i = 0; i < arrayLength; i++)
          {
            int element = pktsLostPct[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt32SizeNoTag(element);
          }
          // Field 28 packed: 28 << 3 | 2 = 226. writeRawVarint32 emits it as two bytes, because
          // varints carry only 7 value bits per byte.
          output.writeRawVarint32(226);
          output.writeRawVarint32(dataSize);
          for (int i = 0; i < arrayLength; i++)
          {
            output.writeUInt32NoTag(pktsLostPct[i]);
          }
        }
      }
      // The base class appends any unknown fields kept from parsing, so data written by a newer
      // schema survives a read-and-write round trip.
      super.writeTo(output);
    }

    /**
     * Returns the exact number of bytes writeTo will produce for the current field values. It
     * mirrors writeTo block by block and does not cache; caching through cachedSize is left to the
     * base class.
     */
    @Override
    protected int computeSerializedSize() {
      // Starts from the base class total, which covers the kept unknown fields that super.writeTo
      // will append.
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano
          .computeUInt64Size(1, actualDuration);
      size += CodedOutputByteBufferNano
          .computeBoolSize(2, failed);
      {
        int dataSize = 0;
        final int arrayLength = timestamp == null ? 0 : timestamp.length;
        if (arrayLength > 0) {
          for (int i = 0; i < arrayLength; i++)
          {
            long element = timestamp[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          // A packed block costs its data bytes, one tag byte and the varint length of the data.
          // For timestamp {1, 300}: 3 + 1 + 1 = 5 bytes.
          size += dataSize;
          size += 1;
          size += CodedOutputByteBufferNano
              .computeRawVarint32Size(dataSize);
        }
      }
      {
        int dataSize = 0;
        final int arrayLength = pktsRx == null ? 0 : pktsRx.length;
        if (arrayLength > 0) {
          for (int i = 0; i < arrayLength; i++)
          {
            long element = pktsRx[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          // Same packed sizing for field 4. Any packed block whose dataSize reaches 128 needs a
          // two-byte length prefix, which computeRawVarint32Size returns.
          size += dataSize;
          size += 1;
          size += CodedOutputByteBufferNano
              .computeRawVarint32Size(dataSize);
        }
      }
      {
        int dataSize = 0;
        final int arrayLength = pktsLost == null ? 0 : pktsLost.length;
        if (arrayLength > 0) {
          for (int i = 0; i < arrayLength; i++)
          {
            long element = pktsLost[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          size += dataSize;
          size += 1;
          size += CodedOutputByteBufferNano
              .computeRawVarint32Size(dataSize);
        }
      }
      {
        int dataSize = 0;
        final int arrayLength = pktsDup == null ? 0 : pktsDup.length;
        if (arrayLength > 0) {
          for (int i = 0; i < arrayLength; i++)
          {
            long element = pktsDup[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          size += dataSize;
          size += 1;
          size += CodedOutputByteBufferNano
              .computeRawVarint32Size(dataSize);
        }
      }
      {
        int dataSize = 0;
        final int arrayLength = pktsTx == null ? 0 : pktsTx.length;
        if (arrayLength > 0) {
          for (int i = 0; i < arrayLength; i++)
          {
            long element = pktsTx[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          size += dataSize;
          size += 1;
          size += CodedOutputByteBufferNano
              .computeRawVarint32Size(dataSize);
        }
      }
      {
        int dataSize = 0;
        final int arrayLength = bytesRx == null ? 0 : bytesRx.length;
        if (arrayLength > 0) {
          for (int i = 0; i < arrayLength; i++)
          {
            long element = bytesRx[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          size += dataSize;
          size += 1;
          size += CodedOutputByteBufferNano
              .computeRawVarint32Size(dataSize);
        }
      }
      {
        int dataSize = 0;
        final int arrayLength = bytesTx == null ? 0 : bytesTx.length;
        if (arrayLength > 0) {
          for (int i = 0; i < arrayLength; i++)
          {
            long element = bytesTx[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          size += dataSize;
          size += 1;
          size += CodedOutputByteBufferNano
              .computeRawVarint32Size(dataSize);
        }
      }
      {
        int dataSize = 0;
        final int arrayLength = bitrateRx == null ? 0 : bitrateRx.length;
        if (arrayLength > 0) {
          for (int i = 0; i < arrayLength; i++)
          {
            long element = bitrateRx[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          size += dataSize;
          size += 1;
          size += CodedOutputByteBufferNano
              .computeRawVarint32Size(dataSize);
        }
      }
      {
        int dataSize = 0;
        final int arrayLength = bitrateTx == null ? 0 : bitrateTx.length;
        if (arrayLength > 0) {
          for (int i = 0; i < arrayLength; i++)
          {
            long element = bitrateTx[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          size += dataSize;
          size += 1;
          size += CodedOutputByteBufferNano
              .computeRawVarint32Size(dataSize);
        }
      }
      {
        int dataSize = 0;
        final int arrayLength = maxJitter == null ? 0 : maxJitter.length;
        if (arrayLength > 0) {
          for (int i = 0; i < arrayLength; i++)
          {
            int element = maxJitter[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt32SizeNoTag(element);
          }
          size += dataSize;
          size += 1;
          size += CodedOutputByteBufferNano
              .computeRawVarint32Size(dataSize);
        }
      }
      {
        int dataSize = 0;
        final int arrayLength = delay == null ? 0 : delay.length;
        if (arrayLength > 0) {
          for (int i = 0; i < arrayLength; i++)
          {
            int element = delay[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt32SizeNoTag(element);
          }
          size += dataSize;
          size += 1;
          size += CodedOutputByteBufferNano
              .computeRawVarint32Size(dataSize);
        }
      }
      // Absent totals add nothing, just as writeTo skips them.
      if (totalPktsRx != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(15, totalPktsRx);
      }
      if (totalPktsLost != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(16, totalPktsLost);
      }
      if (totalPktsOOS != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(17, totalPktsOOS);
      }
      if (totalPktsDup != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(18, totalPktsDup);
      }
      if (totalPktsTx != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(19, totalPktsTx);
      }
      if (totalBytesRx != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(20, totalBytesRx);
      }
      if (totalBytesTx != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(21, totalBytesTx);
      }
      if (totalBitrateRx != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(22, totalBitrateRx);
      }
      if (totalBitrateTx != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(23, totalBitrateTx);
      }
      if (minDelay != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(24, minDelay);
      }
      if (maxDelay != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(25, maxDelay);
      }
      if (medianDelay != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(26, medianDelay);
      }
      if (pktsLostPercent != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(27, pktsLostPercent);
      }
      {
        int dataSize = 0;
        final int arrayLength = pktsLostPct == null ? 0 : pktsLostPct.length;
        if (arrayLength > 0) {
          for (int i = 0; i < arrayLength; i++)
          {
            int element = pktsLostPct[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt32SizeNoTag(element);
          }
          // For field 28 the tag costs 2 bytes, not 1, because 226 exceeds 127. Elements {5, 200}
          // give dataSize 1 + 2 = 3, so the total is 3 + 2 + 1 = 6.
          size += dataSize;
          size += 2;
          size += CodedOutputByteBufferNano
              .computeRawVarint32Size(dataSize);
        }
      }
      return size;
    }

    /**
     * Reads tagged values until readTag returns 0, which happens at the end of the buffer or at
     * the end of an enclosing length limit. Repeated fields append to the existing arrays, so
     * merging twice concatenates them, while single fields are overwritten, so the last value read
     * wins.
     */
    @Override
    public FlowResults mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 means there is no more input, or the limit of an enclosing message has been
          // reached, so parsing of this message ends normally.
          case 0:
            return this;
          // Unrecognised tags are kept by the base class for re-emission. A false result ends this
          // message's parse, leaving the tag for an outer reader.
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 with wire type 0 (varint).
          case 8: {
            actualDuration = input.readUInt64();
            break;
          }
          case 16: {
            failed = input.readBool();
            break;
          }
          // Tag 24 is field 3 written unpacked, one tag per element. It is accepted although
          // writeTo only ever emits the packed tag 26.
          case 24: {
            // Counts how many copies of this same tag follow back to back, starting with the one
            // just read, and leaves the read position where it was. The count is therefore at
            // least 1, which the final read below relies on.
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 24);
            // Starts filling after the existing elements, so the new values are appended. For
            // example, 2 held plus a run of 3 gives a new array of 5 with writing starting at
            // index 2.
            int i = this.timestamp == null ? 0 : this.timestamp.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.timestamp, 0, newArray, 0, i);
            }
            // Each element except the last is followed by a readTag that only consumes the
            // repeated tag already counted. The last element is read without one, so the loop's
            // next readTag sees whatever field follows the run.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt64();
              input.readTag();
            }
            newArray[i] = input.readUInt64();
            this.timestamp = newArray;
            break;
          }
          // Tag 26 is the packed form of field 3: a length prefix followed by varints with no tags
          // between them.
          case 26: {
            // The limit makes getBytesUntilLimit count down to 0 exactly at the end of this block.
            // pushLimit returns the outer limit so it can be restored afterwards.
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            // The first pass only counts the varints so the array can be sized exactly. The input
            // is then rewound and the values are read a second time. A zero-length block yields 0
            // new elements and leaves the array contents unchanged.
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.timestamp == null ? 0 : this.timestamp.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.timestamp, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt64();
            }
            this.timestamp = newArray;
            // Restores the outer limit. Without this, the rest of the message would appear to end
            // at this block.
            input.popLimit(limit);
            break;
          }
          // Tags 32 and 34: field 4 (pktsRx), unpacked and packed, handled exactly like field 3.
          case 32: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 32);
            int i = this.pktsRx == null ? 0 : this.pktsRx.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.pktsRx, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt64();
              input.readTag();
            }
            newArray[i] = input.readUInt64();
            this.pktsRx = newArray;
            break;
          }
          case 34: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.pktsRx == null ? 0 : this.pktsRx.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.pktsRx, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt64();
            }
            this.pktsRx = newArray;
            input.popLimit(limit);
            break;
          }
          // Tags 40 and 42: field 5 (pktsLost).
          case 40: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 40);
            int i = this.pktsLost == null ? 0 : this.pktsLost.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.pktsLost, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt64();
              input.readTag();
            }
            newArray[i] = input.readUInt64();
            this.pktsLost = newArray;
            break;
          }
          case 42: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.pktsLost == null ? 0 : this.pktsLost.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.pktsLost, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt64();
            }
            this.pktsLost = newArray;
            input.popLimit(limit);
            break;
          }
          // Tags 56 and 58: field 7 (pktsDup).
          case 56: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 56);
            int i = this.pktsDup == null ? 0 : this.pktsDup.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.pktsDup, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt64();
              input.readTag();
            }
            newArray[i] = input.readUInt64();
            this.pktsDup = newArray;
            break;
          }
          case 58: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.pktsDup == null ? 0 : this.pktsDup.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.pktsDup, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt64();
            }
            this.pktsDup = newArray;
            input.popLimit(limit);
            break;
          }
          // Tags 64 and 66: field 8 (pktsTx).
          case 64: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 64);
            int i = this.pktsTx == null ? 0 : this.pktsTx.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.pktsTx, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt64();
              input.readTag();
            }
            newArray[i] = input.readUInt64();
            this.pktsTx = newArray;
            break;
          }
          case 66: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.pktsTx == null ? 0 : this.pktsTx.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.pktsTx, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt64();
            }
            this.pktsTx = newArray;
            input.popLimit(limit);
            break;
          }
          // Tags 72 and 74: field 9 (bytesRx).
          case 72: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 72);
            int i = this.bytesRx == null ? 0 : this.bytesRx.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.bytesRx, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt64();
              input.readTag();
            }
            newArray[i] = input.readUInt64();
            this.bytesRx = newArray;
            break;
          }
          case 74: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.bytesRx == null ? 0 : this.bytesRx.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.bytesRx, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt64();
            }
            this.bytesRx = newArray;
            input.popLimit(limit);
            break;
          }
          // Tags 80 and 82: field 10 (bytesTx).
          case 80: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 80);
            int i = this.bytesTx == null ? 0 : this.bytesTx.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.bytesTx, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt64();
              input.readTag();
            }
            newArray[i] = input.readUInt64();
            this.bytesTx = newArray;
            break;
          }
          case 82: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.bytesTx == null ? 0 : this.bytesTx.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.bytesTx, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt64();
            }
            this.bytesTx = newArray;
            input.popLimit(limit);
            break;
          }
          // Tags 88 and 90: field 11 (bitrateRx).
          case 88: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 88);
            int i = this.bitrateRx == null ? 0 : this.bitrateRx.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.bitrateRx, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt64();
              input.readTag();
            }
            newArray[i] = input.readUInt64();
            this.bitrateRx = newArray;
            break;
          }
          case 90: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.bitrateRx == null ? 0 : this.bitrateRx.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.bitrateRx, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt64();
            }
            this.bitrateRx = newArray;
            input.popLimit(limit);
            break;
          }
          // Tags 96 and 98: field 12 (bitrateTx).
          case 96: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 96);
            int i = this.bitrateTx == null ? 0 : this.bitrateTx.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.bitrateTx, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt64();
              input.readTag();
            }
            newArray[i] = input.readUInt64();
            this.bitrateTx = newArray;
            break;
          }
          case 98: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.bitrateTx == null ? 0 : this.bitrateTx.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.bitrateTx, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt64();
            }
            this.bitrateTx = newArray;
            input.popLimit(limit);
            break;
          }
          // Tags 104 and 106: field 13 (maxJitter), read with readUInt32 into an int array.
          case 104: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 104);
            int i = this.maxJitter == null ? 0 : this.maxJitter.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.maxJitter, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            newArray[i] = input.readUInt32();
            this.maxJitter = newArray;
            break;
          }
          case 106: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.maxJitter == null ? 0 : this.maxJitter.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.maxJitter, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt32();
            }
            this.maxJitter = newArray;
            input.popLimit(limit);
            break;
          }
          // Tags 112 and 114: field 14 (delay), read as uint32.
          case 112: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 112);
            int i = this.delay == null ? 0 : this.delay.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.delay, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            newArray[i] = input.readUInt32();
            this.delay = newArray;
            break;
          }
          case 114: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.delay == null ? 0 : this.delay.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.delay, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt32();
            }
            this.delay = newArray;
            input.popLimit(limit);
            break;
          }
          // Tags 120 to 184 are fields 15 to 23, each a single uint64. If a field appears more
          // than once, the last occurrence is kept.
          case 120: {
            totalPktsRx = input.readUInt64();
            break;
          }
          case 128: {
            totalPktsLost = input.readUInt64();
            break;
          }
          case 136: {
            totalPktsOOS = input.readUInt64();
            break;
          }
          case 144: {
            totalPktsDup = input.readUInt64();
            break;
          }
          case 152: {
            totalPktsTx = input.readUInt64();
            break;
          }
          case 160: {
            totalBytesRx = input.readUInt64();
            break;
          }
          case 168: {
            totalBytesTx = input.readUInt64();
            break;
          }
          case 176: {
            totalBitrateRx = input.readUInt64();
            break;
          }
          case 184: {
            totalBitrateTx = input.readUInt64();
            break;
          }
          // Tags 192 to 216 are fields 24 to 27, read as uint32. A wire value above 2^31-1 arrives
          // as a negative Integer.
          case 192: {
            minDelay = input.readUInt32();
            break;
          }
          case 200: {
            maxDelay = input.readUInt32();
            break;
          }
          case 208: {
            medianDelay = input.readUInt32();
            break;
          }
          case 216: {
            pktsLostPercent = input.readUInt32();
            break;
          }
          // Tags 224 and 226: field 28 (pktsLostPct) in the unpacked and packed forms. readTag
          // returns the full decoded tag, so a two-byte tag still matches a single case.
          case 224: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 224);
            int i = this.pktsLostPct == null ? 0 : this.pktsLostPct.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.pktsLostPct, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            newArray[i] = input.readUInt32();
            this.pktsLostPct = newArray;
            break;
          }
          case 226: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.pktsLostPct == null ? 0 : this.pktsLostPct.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.pktsLostPct, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt32();
            }
            this.pktsLostPct = newArray;
            input.popLimit(limit);
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new instance. MessageNano.mergeFrom wraps the bytes in a
     * reader and reports malformed data as InvalidProtocolBufferNanoException.
     */
    public static FlowResults parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new FlowResults(), data);
    }

    /**
     * Parses from a reader the caller already holds, stopping where mergeFrom stops: at the end of
     * input, at the reader's current limit, or when storeUnknownField returns false.
     */
    public static FlowResults parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new FlowResults().mergeFrom(input);
    }
  }

  /**
   * Link-layer results. The class mixes packed arrays (fields 1 and 2), two nested histogram
   * messages (fields 3 and 6), repeated per-packet submessages (fields 4 and 5), and int arrays
   * written unpacked with one tag per element (fields 23 to 26 and 33), alongside many single
   * totals.
   */
  public final static class LayerTwoResults extends ExtendableMessageNano<LayerTwoResults> {

    private static volatile LayerTwoResults[] _emptyArray;
    public static LayerTwoResults[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LayerTwoResults[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1 in this message, packed under tag 10. mergeFrom also takes the unpacked tag 8.
     */
    public long[] timestamp;

    /**
     * Field 14 here (tag 112). In FlowResults the same name is field 1, so bytes from one type
     * cannot be read as the other.
     */
    public Long actualDuration;

    public int[] txFailures;

    public Integer totalTxFailures;

    /**
     * Field 23. writeTo emits one two-byte tag (184) per element, not a packed block, while
     * mergeFrom takes both 184 and the packed 186.
     */
    public int[] retryPercent;

    public Integer totalRetryPercent;

    public int[] rxChannelUtil;

    public int[] txChannelUtil;

    public int[] noiseChannelUtil;

    public int[] channelUtil;

    public Integer totalRxChannelUtil;

    public Integer totalTxChannelUtil;

    public Integer totalNoiseChannelUtil;

    public Integer totalChannelUtil;

    /**
     * Field 3, a nested message. It stays null until set or until tag 26 is parsed, and writeTo
     * skips it while null.
     */
    public TxLatencyHistogram latencyHistogram;

    public Integer minTxLatency;

    public Integer maxTxLatency;

    public Integer medianTxLatency;

    public TxRetriesHistogram retryHistogram;

    /**
     * Field 4, one submessage per element. clear points it at the shared empty array, and writeTo
     * skips null entries.
     */
    public TxPacketStats[] tx;

    public Long totalTxPkts;

    public Long totalTxBytes;

    public Long totalRtsFailure;

    public Long totalAcked;

    public Long totalUnacked;

    public Long totalRetried;

    public Long totalCollisions;

    public Long totalFrames;

    public Long totalMulticast;

    /**
     * Field 5, with the same rules as tx.
     */
    public RxPacketStats[] rx;

    public Long totalRxPkts;

    public Long totalRxBytes;

    public Integer overallThroughput;

    public LayerTwoResults() {
      clear();
    }

    public LayerTwoResults clear() {
      timestamp = WireFormatNano.EMPTY_LONG_ARRAY;
      actualDuration = null;
      txFailures = WireFormatNano.EMPTY_INT_ARRAY;
      totalTxFailures = null;
      retryPercent = WireFormatNano.EMPTY_INT_ARRAY;
      totalRetryPercent = null;
      rxChannelUtil = WireFormatNano.EMPTY_INT_ARRAY;
      txChannelUtil = WireFormatNano.EMPTY_INT_ARRAY;
      noiseChannelUtil = WireFormatNano.EMPTY_INT_ARRAY;
      channelUtil = WireFormatNano.EMPTY_INT_ARRAY;
      totalRxChannelUtil = null;
      totalTxChannelUtil = null;
      totalNoiseChannelUtil = null;
      totalChannelUtil = null;
      latencyHistogram = null;
      minTxLatency = null;
      maxTxLatency = null;
      medianTxLatency = null;
      retryHistogram = null;
      // The shared zero-length arrays from emptyArray are safe to hand out because mergeFrom
      // copies into a fresh array and never writes into the old one.
      tx = TxPacketStats.emptyArray();
      totalTxPkts = null;
      totalTxBytes = null;
      totalRtsFailure = null;
      totalAcked = null;
      totalUnacked = null;
      totalRetried = null;
      totalCollisions = null;
      totalFrames = null;
      totalMulticast = null;
      rx = RxPacketStats.emptyArray();
      totalRxPkts = null;
      totalRxBytes = null;
      overallThroughput = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the packed arrays first, then the submessages, the scalar values in mostly rising
     * field order, and the unpacked int arrays among them. Unknown fields come last.
     * computeSerializedSize must count each of these in the same way.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      {
        int arrayLength = 0;
        arrayLength = timestamp == null ? 0 : timestamp.length;
        if (arrayLength > 0) {
          int dataSize = 0;
          for (int i = 0; i < arrayLength; i++)
          {
            long element = timestamp[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          // Tag 10 is field 1 packed (1 << 3 | 2).
          output.writeRawVarint32(10);
          output.writeRawVarint32(dataSize);
          for (int i = 0; i < arrayLength; i++)
          {
            output.writeUInt64NoTag(timestamp[i]);
          }
        }
      }
      {
        int arrayLength = 0;
        arrayLength = txFailures == null ? 0 : txFailures.length;
        if (arrayLength > 0) {
          int dataSize = 0;
          for (int i = 0; i < arrayLength; i++)
          {
            int element = txFailures[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt32SizeNoTag(element);
          }
          // Tag 18 is field 2 (txFailures) packed, with elements sized as uint32.
          output.writeRawVarint32(18);
          output.writeRawVarint32(dataSize);
          for (int i = 0; i < arrayLength; i++)
          {
            output.writeUInt32NoTag(txFailures[i]);
          }
        }
      }
      // writeMessage writes tag 3, the nested message's own serialized size as a length prefix,
      // and then its bytes. The nested size must therefore be right for the outer bytes to parse.
      if (latencyHistogram != null) {
        output.writeMessage(3, latencyHistogram);
      }
      // Each non-null entry becomes its own tag-4 record. Null entries are skipped here and in
      // computeSerializedSize alike, so the two stay in step.
      if (tx != null && tx.length > 0) {
        for (int i = 0; i < tx.length; i++) {
          TxPacketStats element = tx[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (rx != null && rx.length > 0) {
        for (int i = 0; i < rx.length; i++) {
          RxPacketStats element = rx[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      if (retryHistogram != null) {
        output.writeMessage(6, retryHistogram);
      }
      if (minTxLatency != null) {
        output.writeUInt32(7, minTxLatency);
      }
      if (maxTxLatency != null) {
        output.writeUInt32(8, maxTxLatency);
      }
      if (medianTxLatency != null) {
        output.writeUInt32(9, medianTxLatency);
      }
      if (overallThroughput != null) {
        output.writeUInt32(10, overallThroughput);
      }
      if (totalRetryPercent != null) {
        output.writeUInt32(11, totalRetryPercent);
      }
      // Field 13 (totalTxFailures). Field 12 is not written by this class.
      if (totalTxFailures != null) {
        output.writeUInt32(13, totalTxFailures);
      }
      // Field 14 is written here, between fields 13 and 15, without the null check the
      // neighbouring values have.
      output.writeUInt64(14, actualDuration);
      if (totalTxPkts != null) {
        output.writeUInt64(15, totalTxPkts);
      }
      if (totalTxBytes != null) {
        output.writeUInt64(16, totalTxBytes);
      }
      if (totalRtsFailure != null) {
        output.writeUInt64(17, totalRtsFailure);
      }
      if (totalAcked != null) {
        output.writeUInt64(18, totalAcked);
      }
      if (totalUnacked != null) {
        output.writeUInt64(19, totalUnacked);
      }
      if (totalRetried != null) {
        output.writeUInt64(20, totalRetried);
      }
      if (totalRxPkts != null) {
        output.writeUInt64(21, totalRxPkts);
      }
      if (totalRxBytes != null) {
        output.writeUInt64(22, totalRxBytes);
      }
      // Unpacked: every element carries its own tag 184. For three elements that is 3 tags of 2
      // bytes plus the varint bytes of the values.
      if (retryPercent != null && retryPercent.length > 0) {
        for (int i = 0; i < retryPercent.length; i++) {
          output.writeUInt32(23, retryPercent[i]);
        }
      }
      // Fields 24 (tag 192), 25 (tag 200) and 26 (tag 208) follow the same per-element pattern as
      // retryPercent.
      if (rxChannelUtil != null && rxChannelUtil.length > 0) {
        for (int i = 0; i < rxChannelUtil.length; i++) {
          output.writeUInt32(24, rxChannelUtil[i]);
        }
      }
      if (txChannelUtil != null && txChannelUtil.length > 0) {
        for (int i = 0; i < txChannelUtil.length; i++) {
          output.writeUInt32(25, txChannelUtil[i]);
        }
      }
      if (channelUtil != null && channelUtil.length > 0) {
        for (int i = 0; i < channelUtil.length; i++) {
          output.writeUInt32(26, channelUtil[i]);
        }
      }
      if (totalRxChannelUtil != null) {
        output.writeUInt32(27, totalRxChannelUtil);
      }
      if (totalTxChannelUtil != null) {
        output.writeUInt32(28, totalTxChannelUtil);
      }
      if (totalChannelUtil != null) {
        output.writeUInt32(29, totalChannelUtil);
      }
      if (totalCollisions != null) {
        output.writeUInt64(30, totalCollisions);
      }
      if (totalFrames != null) {
        output.writeUInt64(31, totalFrames);
      }
      if (totalMulticast != null) {
        output.writeUInt64(32, totalMulticast);
      }
      // Field 33 (noiseChannelUtil) is written after fields 27 to 32, so the output is not in
      // strict field order. The readers accept fields in any order.
      if (noiseChannelUtil != null && noiseChannelUtil.length > 0) {
        for (int i = 0; i < noiseChannelUtil.length; i++) {
          output.writeUInt32(33, noiseChannelUtil[i]);
        }
      }
      if (totalNoiseChannelUtil != null) {
        output.writeUInt32(34, totalNoiseChannelUtil);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo. Packed arrays add one tag and a length prefix in total, while the unpacked
     * arrays add a two-byte tag per element.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      {
        int dataSize = 0;
        final int arrayLength = timestamp == null ? 0 : timestamp.length;
        if (arrayLength > 0) {
          for (int i = 0; i < arrayLength; i++)
          {
            long element = timestamp[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt64SizeNoTag(element);
          }
          size += dataSize;
          size += 1;
          size += CodedOutputByteBufferNano
              .computeRawVarint32Size(dataSize);
        }
      }
      {
        int dataSize = 0;
        final int arrayLength = txFailures == null ? 0 : txFailures.length;
        if (arrayLength > 0) {
          for (int i = 0; i < arrayLength; i++)
          {
            int element = txFailures[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt32SizeNoTag(element);
          }
          size += dataSize;
          size += 1;
          size += CodedOutputByteBufferNano
              .computeRawVarint32Size(dataSize);
        }
      }
      // computeMessageSize covers the tag, the nested message's length prefix and its body.
      if (latencyHistogram != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(3, latencyHistogram);
      }
      if (tx != null && tx.length > 0) {
        for (int i = 0; i < tx.length; i++) {
          TxPacketStats element = tx[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(4, element);
          }
        }
      }
      if (rx != null && rx.length > 0) {
        for (int i = 0; i < rx.length; i++) {
          RxPacketStats element = rx[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(5, element);
          }
        }
      }
      if (retryHistogram != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(6, retryHistogram);
      }
      if (minTxLatency != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(7, minTxLatency);
      }
      if (maxTxLatency != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(8, maxTxLatency);
      }
      if (medianTxLatency != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(9, medianTxLatency);
      }
      if (overallThroughput != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(10, overallThroughput);
      }
      if (totalRetryPercent != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(11, totalRetryPercent);
      }
      if (totalTxFailures != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(13, totalTxFailures);
      }
      size += CodedOutputByteBufferNano
          .computeUInt64Size(14, actualDuration);
      if (totalTxPkts != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(15, totalTxPkts);
      }
      if (totalTxBytes != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(16, totalTxBytes);
      }
      if (totalRtsFailure != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(17, totalRtsFailure);
      }
      if (totalAcked != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(18, totalAcked);
      }
      if (totalUnacked != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(19, totalUnacked);
      }
      if (totalRetried != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(20, totalRetried);
      }
      if (totalRxPkts != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(21, totalRxPkts);
      }
      if (totalRxBytes != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(22, totalRxBytes);
      }
      // Unpacked sizing: values plus 2 * length for the tags. retryPercent {10, 200} gives
      // dataSize 1 + 2 = 3, and 3 + 4 = 7 bytes.
      if (retryPercent != null && retryPercent.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < retryPercent.length; i++) {
          int element = retryPercent[i];
          dataSize += CodedOutputByteBufferNano
              .computeUInt32SizeNoTag(element);
        }
        size += dataSize;
        size += 2 * retryPercent.length;
      }
      if (rxChannelUtil != null && rxChannelUtil.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < rxChannelUtil.length; i++) {
          int element = rxChannelUtil[i];
          dataSize += CodedOutputByteBufferNano
              .computeUInt32SizeNoTag(element);
        }
        size += dataSize;
        size += 2 * rxChannelUtil.length;
      }
      if (txChannelUtil != null && txChannelUtil.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < txChannelUtil.length; i++) {
          int element = txChannelUtil[i];
          dataSize += CodedOutputByteBufferNano
              .computeUInt32SizeNoTag(element);
        }
        size += dataSize;
        size += 2 * txChannelUtil.length;
      }
      if (channelUtil != null && channelUtil.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < channelUtil.length; i++) {
          int element = channelUtil[i];
          dataSize += CodedOutputByteBufferNano
              .computeUInt32SizeNoTag(element);
        }
        size += dataSize;
        size += 2 * channelUtil.length;
      }
      if (totalRxChannelUtil != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(27, totalRxChannelUtil);
      }
      if (totalTxChannelUtil != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(28, totalTxChannelUtil);
      }
      if (totalChannelUtil != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(29, totalChannelUtil);
      }
      if (totalCollisions != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(30, totalCollisions);
      }
      if (totalFrames != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(31, totalFrames);
      }
      if (totalMulticast != null) {
        size += CodedOutputByteBufferNano
            .computeUInt64Size(32, totalMulticast);
      }
      // Field 33's tag 264 also takes two varint bytes, hence the same factor of 2.
      if (noiseChannelUtil != null && noiseChannelUtil.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < noiseChannelUtil.length; i++) {
          int element = noiseChannelUtil[i];
          dataSize += CodedOutputByteBufferNano
              .computeUInt32SizeNoTag(element);
        }
        size += dataSize;
        size += 2 * noiseChannelUtil.length;
      }
      if (totalNoiseChannelUtil != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(34, totalNoiseChannelUtil);
      }
      return size;
    }

    /**
     * Same loop as FlowResults.mergeFrom: appends to repeated fields, overwrites scalars, merges
     * into nested messages that already exist, and keeps unknown tags.
     */
    @Override
    public LayerTwoResults mergeFrom(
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
          // Tag 8 is the unpacked form of field 1. writeTo never emits it, but it is accepted for
          // compatibility with other writers.
          case 8: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 8);
            int i = this.timestamp == null ? 0 : this.timestamp.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.timestamp, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt64();
              input.readTag();
            }
            newArray[i] = input.readUInt64();
            this.timestamp = newArray;
            break;
          }
          case 10: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.timestamp == null ? 0 : this.timestamp.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.timestamp, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt64();
            }
            this.timestamp = newArray;
            input.popLimit(limit);
            break;
          }
          // Tags 16 and 18: field 2 (txFailures) unpacked and packed.
          case 16: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 16);
            int i = this.txFailures == null ? 0 : this.txFailures.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.txFailures, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            newArray[i] = input.readUInt32();
            this.txFailures = newArray;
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
            int i = this.txFailures == null ? 0 : this.txFailures.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.txFailures, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt32();
            }
            this.txFailures = newArray;
            input.popLimit(limit);
            break;
          }
          // Merges into the existing histogram when one is present instead of replacing it, so its
          // repeated arrays grow by appending. A fresh histogram is created only while the field
          // is null.
          case 26: {
            if (this.latencyHistogram == null) {
              this.latencyHistogram = new TxLatencyHistogram();
            }
            input.readMessage(this.latencyHistogram);
            break;
          }
          // Tag 34 carries one TxPacketStats per occurrence. Consecutive records are counted as a
          // run and appended in order. There is no packed form for messages.
          case 34: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.tx == null ? 0 : this.tx.length;
            TxPacketStats[] newArray = new TxPacketStats[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.tx, 0, newArray, 0, i);
            }
            // Each element gets a new instance filled by readMessage, which reads the length
            // prefix and parses exactly that many bytes. readTag then consumes the next tag-34
            // record's tag.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new TxPacketStats();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new TxPacketStats();
            input.readMessage(newArray[i]);
            this.tx = newArray;
            break;
          }
          // Tag 42: field 5 (rx), handled like tx.
          case 42: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            int i = this.rx == null ? 0 : this.rx.length;
            RxPacketStats[] newArray = new RxPacketStats[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.rx, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new RxPacketStats();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new RxPacketStats();
            input.readMessage(newArray[i]);
            this.rx = newArray;
            break;
          }
          // Tag 50: field 6 (retryHistogram), merged like latencyHistogram.
          case 50: {
            if (this.retryHistogram == null) {
              this.retryHistogram = new TxRetriesHistogram();
            }
            input.readMessage(this.retryHistogram);
            break;
          }
          case 56: {
            minTxLatency = input.readUInt32();
            break;
          }
          case 64: {
            maxTxLatency = input.readUInt32();
            break;
          }
          case 72: {
            medianTxLatency = input.readUInt32();
            break;
          }
          case 80: {
            overallThroughput = input.readUInt32();
            break;
          }
          case 88: {
            totalRetryPercent = input.readUInt32();
            break;
          }
          // Tag 104 is field 13 and tag 112 is field 14 (actualDuration). No case handles tag 96,
          // so field 12 goes to the unknown-field store.
          case 104: {
            totalTxFailures = input.readUInt32();
            break;
          }
          case 112: {
            actualDuration = input.readUInt64();
            break;
          }
          case 120: {
            totalTxPkts = input.readUInt64();
            break;
          }
          case 128: {
            totalTxBytes = input.readUInt64();
            break;
          }
          case 136: {
            totalRtsFailure = input.readUInt64();
            break;
          }
          case 144: {
            totalAcked = input.readUInt64();
            break;
          }
          case 152: {
            totalUnacked = input.readUInt64();
            break;
          }
          case 160: {
            totalRetried = input.readUInt64();
            break;
          }
          case 168: {
            totalRxPkts = input.readUInt64();
            break;
          }
          case 176: {
            totalRxBytes = input.readUInt64();
            break;
          }
          // Tags 184 and 186: field 23 unpacked and packed. writeTo produces the unpacked form.
          case 184: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 184);
            int i = this.retryPercent == null ? 0 : this.retryPercent.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.retryPercent, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            newArray[i] = input.readUInt32();
            this.retryPercent = newArray;
            break;
          }
          case 186: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.retryPercent == null ? 0 : this.retryPercent.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.retryPercent, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt32();
            }
            this.retryPercent = newArray;
            input.popLimit(limit);
            break;
          }
          // Tags 192 and 194: field 24 (rxChannelUtil).
          case 192: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 192);
            int i = this.rxChannelUtil == null ? 0 : this.rxChannelUtil.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.rxChannelUtil, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            newArray[i] = input.readUInt32();
            this.rxChannelUtil = newArray;
            break;
          }
          case 194: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.rxChannelUtil == null ? 0 : this.rxChannelUtil.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.rxChannelUtil, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt32();
            }
            this.rxChannelUtil = newArray;
            input.popLimit(limit);
            break;
          }
          // Tags 200 and 202: field 25 (txChannelUtil).
          case 200: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 200);
            int i = this.txChannelUtil == null ? 0 : this.txChannelUtil.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.txChannelUtil, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            newArray[i] = input.readUInt32();
            this.txChannelUtil = newArray;
            break;
          }
          case 202: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.txChannelUtil == null ? 0 : this.txChannelUtil.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.txChannelUtil, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt32();
            }
            this.txChannelUtil = newArray;
            input.popLimit(limit);
            break;
          }
          // Tags 208 and 210: field 26 (channelUtil).
          case 208: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 208);
            int i = this.channelUtil == null ? 0 : this.channelUtil.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.channelUtil, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            newArray[i] = input.readUInt32();
            this.channelUtil = newArray;
            break;
          }
          case 210: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.channelUtil == null ? 0 : this.channelUtil.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.channelUtil, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt32();
            }
            this.channelUtil = newArray;
            input.popLimit(limit);
            break;
          }
          // Tags 216, 224 and 232 are the uint32 totals in fields 27 to 29.
          case 216: {
            totalRxChannelUtil = input.readUInt32();
            break;
          }
          case 224: {
            totalTxChannelUtil = input.readUInt32();
            break;
          }
          case 232: {
            totalChannelUtil = input.readUInt32();
            break;
          }
          // Tags 240, 248 and 256 are the uint64 fields 30 to 32. A tag of 256 or more still
          // arrives as one int from readTag.
          case 240: {
            totalCollisions = input.readUInt64();
            break;
          }
          case 248: {
            totalFrames = input.readUInt64();
            break;
          }
          case 256: {
            totalMulticast = input.readUInt64();
            break;
          }
          // Tags 264 and 266: field 33 (noiseChannelUtil). Tag 272 is field 34.
          case 264: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 264);
            int i = this.noiseChannelUtil == null ? 0 : this.noiseChannelUtil.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.noiseChannelUtil, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            newArray[i] = input.readUInt32();
            this.noiseChannelUtil = newArray;
            break;
          }
          case 266: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.noiseChannelUtil == null ? 0 : this.noiseChannelUtil.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.noiseChannelUtil, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt32();
            }
            this.noiseChannelUtil = newArray;
            input.popLimit(limit);
            break;
          }
          case 272: {
            totalNoiseChannelUtil = input.readUInt32();
            break;
          }
        }
      }
    }

    /**
     * Byte-array entry point. Malformed data surfaces as InvalidProtocolBufferNanoException.
     */
    public static LayerTwoResults parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new LayerTwoResults(), data);
    }

    /**
     * Stream entry point that builds a fresh instance and merges into it, so no earlier data is
     * carried over.
     */
    public static LayerTwoResults parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new LayerTwoResults().mergeFrom(input);
    }

    /**
     * Two uint32 arrays in fields 1 and 2, both written packed and read in either form.
     */
    public final static class TxLatencyHistogram extends ExtendableMessageNano<TxLatencyHistogram> {

      private static volatile TxLatencyHistogram[] _emptyArray;
      public static TxLatencyHistogram[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new TxLatencyHistogram[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Field 1 (tags 8 and 10). Nothing in this class ties its length to count's length.
       */
      public int[] latency;

      /**
       * Field 2 (tags 16 and 18).
       */
      public int[] count;

      public TxLatencyHistogram() {
        clear();
      }

      public TxLatencyHistogram clear() {
        latency = WireFormatNano.EMPTY_INT_ARRAY;
        count = WireFormatNano.EMPTY_INT_ARRAY;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes latency as packed block 10 and count as packed block 18, omitting either one when
       * empty.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        {
          int arrayLength = 0;
          arrayLength = latency == null ? 0 : latency.length;
          if (arrayLength > 0) {
            int dataSize = 0;
            for (int i = 0; i < arrayLength; i++)
            {
              int element = latency[i];
              dataSize += CodedOutputByteBufferNano
                  .computeUInt32SizeNoTag(element);
            }
            output.writeRawVarint32(10);
            output.writeRawVarint32(dataSize);
            for (int i = 0; i < arrayLength; i++)
            {
              output.writeUInt32NoTag(latency[i]);
            }
          }
        }
        {
          int arrayLength = 0;
          arrayLength = count == null ? 0 : count.length;
          if (arrayLength > 0) {
            int dataSize = 0;
            for (int i = 0; i < arrayLength; i++)
            {
              int element = count[i];
              dataSize += CodedOutputByteBufferNano
                  .computeUInt32SizeNoTag(element);
            }
            output.writeRawVarint32(18);
            output.writeRawVarint32(dataSize);
            for (int i = 0; i < arrayLength; i++)
            {
              output.writeUInt32NoTag(count[i]);
            }
          }
        }
        super.writeTo(output);
      }

      /**
       * Each non-empty array costs its data bytes, one tag byte and the length prefix. latency {1,
       * 2, 3} costs 3 + 1 + 1 = 5.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        {
          int dataSize = 0;
          final int arrayLength = latency == null ? 0 : latency.length;
          if (arrayLength > 0) {
            for (int i = 0; i < arrayLength; i++)
            {
              int element = latency[i];
              dataSize += CodedOutputByteBufferNano
                  .computeUInt32SizeNoTag(element);
            }
            size += dataSize;
            size += 1;
            size += CodedOutputByteBufferNano
                .computeRawVarint32Size(dataSize);
          }
        }
        {
          int dataSize = 0;
          final int arrayLength = count == null ? 0 : count.length;
          if (arrayLength > 0) {
            for (int i = 0; i < arrayLength; i++)
            {
              int element = count[i];
              dataSize += CodedOutputByteBufferNano
                  .computeUInt32SizeNoTag(element);
            }
            size += dataSize;
            size += 1;
            size += CodedOutputByteBufferNano
                .computeRawVarint32Size(dataSize);
          }
        }
        return size;
      }

      /**
       * Accepts both forms of both fields and appends them. Unknown tags are kept.
       */
      @Override
      public TxLatencyHistogram mergeFrom(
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
            // Unpacked latency values, counted as a run and then appended.
            case 8: {
              int arrayLength =
                  WireFormatNano.getRepeatedFieldArrayLength(input, 8);
              int i = this.latency == null ? 0 : this.latency.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.latency, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readUInt32();
                input.readTag();
              }
              newArray[i] = input.readUInt32();
              this.latency = newArray;
              break;
            }
            // Packed latency values, read in two passes inside the block's limit.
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
              int i = this.latency == null ? 0 : this.latency.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.latency, 0, newArray, 0, i);
              }
              for (; i < newArray.length; i++) {
                newArray[i] = input.readUInt32();
              }
              this.latency = newArray;
              input.popLimit(limit);
              break;
            }
            // Tags 16 and 18 for count follow the same two patterns.
            case 16: {
              int arrayLength =
                  WireFormatNano.getRepeatedFieldArrayLength(input, 16);
              int i = this.count == null ? 0 : this.count.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.count, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readUInt32();
                input.readTag();
              }
              newArray[i] = input.readUInt32();
              this.count = newArray;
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
              int i = this.count == null ? 0 : this.count.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.count, 0, newArray, 0, i);
              }
              for (; i < newArray.length; i++) {
                newArray[i] = input.readUInt32();
              }
              this.count = newArray;
              input.popLimit(limit);
              break;
            }
          }
        }
      }

      /**
       * Parses a standalone histogram from bytes. When embedded in LayerTwoResults it is read
       * through readMessage instead.
       */
      public static TxLatencyHistogram parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new TxLatencyHistogram(), data);
      }

      public static TxLatencyHistogram parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new TxLatencyHistogram().mergeFrom(input);
      }
    }

    /**
     * Same layout as TxLatencyHistogram, with retries as field 1 and packets as field 2, both
     * packed uint32.
     */
    public final static class TxRetriesHistogram extends ExtendableMessageNano<TxRetriesHistogram> {

      private static volatile TxRetriesHistogram[] _emptyArray;
      public static TxRetriesHistogram[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new TxRetriesHistogram[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Field 1. Its length is independent of packets' length as far as this class is concerned.
       */
      public int[] retries;

      public int[] packets;

      public TxRetriesHistogram() {
        clear();
      }

      public TxRetriesHistogram clear() {
        retries = WireFormatNano.EMPTY_INT_ARRAY;
        packets = WireFormatNano.EMPTY_INT_ARRAY;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes the two packed blocks in field order, and then the unknown fields.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        {
          int arrayLength = 0;
          arrayLength = retries == null ? 0 : retries.length;
          if (arrayLength > 0) {
            int dataSize = 0;
            for (int i = 0; i < arrayLength; i++)
            {
              int element = retries[i];
              dataSize += CodedOutputByteBufferNano
                  .computeUInt32SizeNoTag(element);
            }
            output.writeRawVarint32(10);
            output.writeRawVarint32(dataSize);
            for (int i = 0; i < arrayLength; i++)
            {
              output.writeUInt32NoTag(retries[i]);
            }
          }
        }
        {
          int arrayLength = 0;
          arrayLength = packets == null ? 0 : packets.length;
          if (arrayLength > 0) {
            int dataSize = 0;
            for (int i = 0; i < arrayLength; i++)
            {
              int element = packets[i];
              dataSize += CodedOutputByteBufferNano
                  .computeUInt32SizeNoTag(element);
            }
            output.writeRawVarint32(18);
            output.writeRawVarint32(dataSize);
            for (int i = 0; i < arrayLength; i++)
            {
              output.writeUInt32NoTag(packets[i]);
            }
          }
        }
        super.writeTo(output);
      }

      /**
       * Packed sizing identical to TxLatencyHistogram: data bytes plus one tag byte plus the
       * length varint per non-empty array.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        {
          int dataSize = 0;
          final int arrayLength = retries == null ? 0 : retries.length;
          if (arrayLength > 0) {
            for (int i = 0; i < arrayLength; i++)
            {
              int element = retries[i];
              dataSize += CodedOutputByteBufferNano
                  .computeUInt32SizeNoTag(element);
            }
            size += dataSize;
            size += 1;
            size += CodedOutputByteBufferNano
                .computeRawVarint32Size(dataSize);
          }
        }
        {
          int dataSize = 0;
          final int arrayLength = packets == null ? 0 : packets.length;
          if (arrayLength > 0) {
            for (int i = 0; i < arrayLength; i++)
            {
              int element = packets[i];
              dataSize += CodedOutputByteBufferNano
                  .computeUInt32SizeNoTag(element);
            }
            size += dataSize;
            size += 1;
            size += CodedOutputByteBufferNano
                .computeRawVarint32Size(dataSize);
          }
        }
        return size;
      }

      /**
       * Reads retries from tag 8 or 10 and packets from tag 16 or 18, appending in arrival order.
       */
      @Override
      public TxRetriesHistogram mergeFrom(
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
              int arrayLength =
                  WireFormatNano.getRepeatedFieldArrayLength(input, 8);
              int i = this.retries == null ? 0 : this.retries.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.retries, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readUInt32();
                input.readTag();
              }
              newArray[i] = input.readUInt32();
              this.retries = newArray;
              break;
            }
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
              int i = this.retries == null ? 0 : this.retries.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.retries, 0, newArray, 0, i);
              }
              for (; i < newArray.length; i++) {
                newArray[i] = input.readUInt32();
              }
              this.retries = newArray;
              input.popLimit(limit);
              break;
            }
            case 16: {
              int arrayLength =
                  WireFormatNano.getRepeatedFieldArrayLength(input, 16);
              int i = this.packets == null ? 0 : this.packets.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.packets, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readUInt32();
                input.readTag();
              }
              newArray[i] = input.readUInt32();
              this.packets = newArray;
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
              int i = this.packets == null ? 0 : this.packets.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.packets, 0, newArray, 0, i);
              }
              for (; i < newArray.length; i++) {
                newArray[i] = input.readUInt32();
              }
              this.packets = newArray;
              input.popLimit(limit);
              break;
            }
          }
        }
      }

      /**
       * Byte-array parser for a standalone TxRetriesHistogram.
       */
      public static TxRetriesHistogram parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new TxRetriesHistogram(), data);
      }

      public static TxRetriesHistogram parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new TxRetriesHistogram().mergeFrom(input);
      }
    }

    /**
     * Scalar-only counters for transmitted packets, used as the repeated element of
     * LayerTwoResults.tx. It has no arrays, so parsing needs no run counting or limits.
     */
    public final static class TxPacketStats extends ExtendableMessageNano<TxPacketStats> {

      private static volatile TxPacketStats[] _emptyArray;
      public static TxPacketStats[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new TxPacketStats[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Field 1, a uint32 stored in an Integer. Wire values above 2^31-1 read back as negative.
       */
      public Integer txPkts;

      public Integer txBytes;

      public Integer rtsFailure;

      public Integer acked;

      public Integer unacked;

      public Integer retried;

      /**
       * Field 8, the only uint64 here, held as a Long.
       */
      public Long collisions;

      public TxPacketStats() {
        clear();
      }

      public TxPacketStats clear() {
        txPkts = null;
        txBytes = null;
        rtsFailure = null;
        acked = null;
        unacked = null;
        retried = null;
        collisions = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // Fields 1 and 2 are written unconditionally. Fields 4 to 8 below are written only when
        // non-null.
        output.writeUInt32(1, txPkts);
        output.writeUInt32(2, txBytes);
        if (rtsFailure != null) {
          output.writeUInt32(4, rtsFailure);
        }
        if (acked != null) {
          output.writeUInt32(5, acked);
        }
        if (unacked != null) {
          output.writeUInt32(6, unacked);
        }
        if (retried != null) {
          output.writeUInt32(7, retried);
        }
        if (collisions != null) {
          output.writeUInt64(8, collisions);
        }
        super.writeTo(output);
      }

      /**
       * Adds each field's tag plus varint size, in the same cases as writeTo. All tags here are
       * below 128, so each takes one byte.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano
            .computeUInt32Size(1, txPkts);
        size += CodedOutputByteBufferNano
            .computeUInt32Size(2, txBytes);
        if (rtsFailure != null) {
          size += CodedOutputByteBufferNano
              .computeUInt32Size(4, rtsFailure);
        }
        if (acked != null) {
          size += CodedOutputByteBufferNano
              .computeUInt32Size(5, acked);
        }
        if (unacked != null) {
          size += CodedOutputByteBufferNano
              .computeUInt32Size(6, unacked);
        }
        if (retried != null) {
          size += CodedOutputByteBufferNano
              .computeUInt32Size(7, retried);
        }
        if (collisions != null) {
          size += CodedOutputByteBufferNano
              .computeUInt64Size(8, collisions);
        }
        return size;
      }

      /**
       * Maps tags 8, 16 and 32 to 64 to fields 1, 2 and 4 to 8. A repeated scalar tag overwrites
       * the earlier value.
       */
      @Override
      public TxPacketStats mergeFrom(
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
              txPkts = input.readUInt32();
              break;
            }
            case 16: {
              txBytes = input.readUInt32();
              break;
            }
            // Tag 32 is field 4 (rtsFailure). No case handles tag 24, so field 3 is kept as an
            // unknown field.
            case 32: {
              rtsFailure = input.readUInt32();
              break;
            }
            case 40: {
              acked = input.readUInt32();
              break;
            }
            case 48: {
              unacked = input.readUInt32();
              break;
            }
            case 56: {
              retried = input.readUInt32();
              break;
            }
            case 64: {
              collisions = input.readUInt64();
              break;
            }
          }
        }
      }

      /**
       * Byte-array parser for a single TxPacketStats.
       */
      public static TxPacketStats parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new TxPacketStats(), data);
      }

      public static TxPacketStats parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new TxPacketStats().mergeFrom(input);
      }
    }

    /**
     * Receive-side counterpart of TxPacketStats and the element type of LayerTwoResults.rx: two
     * uint32 counts and two uint64 counts.
     */
    public final static class RxPacketStats extends ExtendableMessageNano<RxPacketStats> {

      private static volatile RxPacketStats[] _emptyArray;
      public static RxPacketStats[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RxPacketStats[0];
            }
          }
        }
        return _emptyArray;
      }

      public Integer rxPkts;

      public Integer rxBytes;

      /**
       * Field 3 (uint64). Fields 3 and 4 are optional on write.
       */
      public Long frames;

      public Long multicast;

      public RxPacketStats() {
        clear();
      }

      public RxPacketStats clear() {
        rxPkts = null;
        rxBytes = null;
        frames = null;
        multicast = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // rxPkts and rxBytes are written as fields 1 and 2 without a null check, and the 64-bit
        // fields only when set.
        output.writeUInt32(1, rxPkts);
        output.writeUInt32(2, rxBytes);
        if (frames != null) {
          output.writeUInt64(3, frames);
        }
        if (multicast != null) {
          output.writeUInt64(4, multicast);
        }
        super.writeTo(output);
      }

      /**
       * Sizing mirrors writeTo case by case.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano
            .computeUInt32Size(1, rxPkts);
        size += CodedOutputByteBufferNano
            .computeUInt32Size(2, rxBytes);
        if (frames != null) {
          size += CodedOutputByteBufferNano
              .computeUInt64Size(3, frames);
        }
        if (multicast != null) {
          size += CodedOutputByteBufferNano
              .computeUInt64Size(4, multicast);
        }
        return size;
      }

      @Override
      public RxPacketStats mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        // Tags 8, 16, 24 and 32 map to fields 1 to 4.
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
              rxPkts = input.readUInt32();
              break;
            }
            case 16: {
              rxBytes = input.readUInt32();
              break;
            }
            case 24: {
              frames = input.readUInt64();
              break;
            }
            case 32: {
              multicast = input.readUInt64();
              break;
            }
          }
        }
      }

      /**
       * Byte-array parser for a single RxPacketStats.
       */
      public static RxPacketStats parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new RxPacketStats(), data);
      }

      public static RxPacketStats parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new RxPacketStats().mergeFrom(input);
      }
    }
  }

  /**
   * Radio-layer results: a timestamp array written unpacked, per-antenna RSSI and noise
   * submessages, signed (zigzag) arrays and values, a PHY-rate histogram, uint32 rates and an
   * optional Ethernet submessage.
   */
  public final static class PhysicalLayerResults extends ExtendableMessageNano<PhysicalLayerResults> {

    private static volatile PhysicalLayerResults[] _emptyArray;
    public static PhysicalLayerResults[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PhysicalLayerResults[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1. Unlike the other timestamp arrays in this file, writeTo emits it unpacked (tag 8
     * per element). mergeFrom still accepts the packed tag 10.
     */
    public long[] timestamp;

    /**
     * Field 2, one dBmPerAntenna per entry. noise below is field 5 with the same element type.
     */
    public dBmPerAntenna[] rssi;

    /**
     * Field 13, sint32 packed under tag 106. Zigzag keeps small negative numbers short: -40
     * encodes as 79, which is one byte.
     */
    public int[] minRssiTG;

    public int[] maxNoiseTG;

    /**
     * Field 15, a single sint32. maxNoise is field 16.
     */
    public Integer minRssi;

    public Integer maxNoise;

    public dBmPerAntenna[] noise;

    public PhyRateHistogram phyHistogram;

    /**
     * Field 17, uint32 packed under tag 138, whose tag needs two bytes.
     */
    public int[] avgPhyRates;

    public Integer minPhyRate;

    public Integer maxPhyRate;

    public Integer medianPhyRate;

    public Integer weightedAvgPhyRate;

    /**
     * Field 18, a nested message written only when non-null.
     */
    public EthernetStats ethstats;

    public PhysicalLayerResults() {
      clear();
    }

    /**
     * Message arrays get the shared empty arrays from dBmPerAntenna.emptyArray, and int and long
     * arrays get the library constants.
     */
    public PhysicalLayerResults clear() {
      timestamp = WireFormatNano.EMPTY_LONG_ARRAY;
      rssi = dBmPerAntenna.emptyArray();
      minRssiTG = WireFormatNano.EMPTY_INT_ARRAY;
      maxNoiseTG = WireFormatNano.EMPTY_INT_ARRAY;
      minRssi = null;
      maxNoise = null;
      noise = dBmPerAntenna.emptyArray();
      phyHistogram = null;
      avgPhyRates = WireFormatNano.EMPTY_INT_ARRAY;
      minPhyRate = null;
      maxPhyRate = null;
      medianPhyRate = null;
      weightedAvgPhyRate = null;
      ethstats = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes in this order: timestamp (unpacked), rssi, noise, histogram, rates, the packed signed
     * arrays, the signed scalars, avgPhyRates, ethstats, and then unknown fields.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // One tag 8 per element, which is 1 byte each since 8 < 128.
      if (timestamp != null && timestamp.length > 0) {
        for (int i = 0; i < timestamp.length; i++) {
          output.writeUInt64(1, timestamp[i]);
        }
      }
      // Each non-null antenna record becomes a separate tag-2 submessage, so the list order is
      // kept on the wire.
      if (rssi != null && rssi.length > 0) {
        for (int i = 0; i < rssi.length; i++) {
          dBmPerAntenna element = rssi[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (noise != null && noise.length > 0) {
        for (int i = 0; i < noise.length; i++) {
          dBmPerAntenna element = noise[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      if (phyHistogram != null) {
        output.writeMessage(6, phyHistogram);
      }
      if (minPhyRate != null) {
        output.writeUInt32(8, minPhyRate);
      }
      // Field 9 is written between fields 8 and 11. Field 10 is not written by this class.
      if (weightedAvgPhyRate != null) {
        output.writeUInt32(9, weightedAvgPhyRate);
      }
      if (maxPhyRate != null) {
        output.writeUInt32(11, maxPhyRate);
      }
      if (medianPhyRate != null) {
        output.writeUInt32(12, medianPhyRate);
      }
      {
        int arrayLength = 0;
        arrayLength = minRssiTG == null ? 0 : minRssiTG.length;
        if (arrayLength > 0) {
          int dataSize = 0;
          for (int i = 0; i < arrayLength; i++)
          {
            int element = minRssiTG[i];
            dataSize += CodedOutputByteBufferNano
                .computeSInt32SizeNoTag(element);
          }
          // Tag 106 is field 13 packed, and the elements are sized and written as zigzag sint32.
          output.writeRawVarint32(106);
          output.writeRawVarint32(dataSize);
          for (int i = 0; i < arrayLength; i++)
          {
            output.writeSInt32NoTag(minRssiTG[i]);
          }
        }
      }
      {
        int arrayLength = 0;
        arrayLength = maxNoiseTG == null ? 0 : maxNoiseTG.length;
        if (arrayLength > 0) {
          int dataSize = 0;
          for (int i = 0; i < arrayLength; i++)
          {
            int element = maxNoiseTG[i];
            dataSize += CodedOutputByteBufferNano
                .computeSInt32SizeNoTag(element);
          }
          output.writeRawVarint32(114);
          output.writeRawVarint32(dataSize);
          for (int i = 0; i < arrayLength; i++)
          {
            output.writeSInt32NoTag(maxNoiseTG[i]);
          }
        }
      }
      // writeSInt32 zigzags the value. minRssi -70 becomes 139, which is two bytes.
      if (minRssi != null) {
        output.writeSInt32(15, minRssi);
      }
      if (maxNoise != null) {
        output.writeSInt32(16, maxNoise);
      }
      {
        int arrayLength = 0;
        arrayLength = avgPhyRates == null ? 0 : avgPhyRates.length;
        if (arrayLength > 0) {
          int dataSize = 0;
          for (int i = 0; i < arrayLength; i++)
          {
            int element = avgPhyRates[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt32SizeNoTag(element);
          }
          // Tag 138 is field 17 packed, and writeRawVarint32 spends two bytes on it.
          output.writeRawVarint32(138);
          output.writeRawVarint32(dataSize);
          for (int i = 0; i < arrayLength; i++)
          {
            output.writeUInt32NoTag(avgPhyRates[i]);
          }
        }
      }
      if (ethstats != null) {
        output.writeMessage(18, ethstats);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo. The unpacked timestamp pays one tag byte per element, the packed arrays one
     * tag per block plus a length prefix.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (timestamp != null && timestamp.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < timestamp.length; i++)
        {
          long element = timestamp[i];
          dataSize += CodedOutputByteBufferNano
              .computeUInt64SizeNoTag(element);
        }
        size += dataSize;
        // For timestamp {5, 200}: dataSize 1 + 2 = 3, plus 2 tag bytes, gives 5.
        size += 1 * timestamp.length;
      }
      if (rssi != null && rssi.length > 0) {
        for (int i = 0; i < rssi.length; i++) {
          dBmPerAntenna element = rssi[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(2, element);
          }
        }
      }
      if (noise != null && noise.length > 0) {
        for (int i = 0; i < noise.length; i++) {
          dBmPerAntenna element = noise[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(5, element);
          }
        }
      }
      if (phyHistogram != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(6, phyHistogram);
      }
      if (minPhyRate != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(8, minPhyRate);
      }
      if (weightedAvgPhyRate != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(9, weightedAvgPhyRate);
      }
      if (maxPhyRate != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(11, maxPhyRate);
      }
      if (medianPhyRate != null) {
        size += CodedOutputByteBufferNano
            .computeUInt32Size(12, medianPhyRate);
      }
      {
        int dataSize = 0;
        final int arrayLength = minRssiTG == null ? 0 : minRssiTG.length;
        if (arrayLength > 0) {
          for (int i = 0; i < arrayLength; i++)
          {
            int element = minRssiTG[i];
            dataSize += CodedOutputByteBufferNano
                .computeSInt32SizeNoTag(element);
          }
          // Packed sint32 sizing. minRssiTG {-40, -70} zigzags to 79 and 139, so dataSize is 3 and
          // the block is 3 + 1 + 1 = 5 bytes.
          size += dataSize;
          size += 1;
          size += CodedOutputByteBufferNano
              .computeRawVarint32Size(dataSize);
        }
      }
      {
        int dataSize = 0;
        final int arrayLength = maxNoiseTG == null ? 0 : maxNoiseTG.length;
        if (arrayLength > 0) {
          for (int i = 0; i < arrayLength; i++)
          {
            int element = maxNoiseTG[i];
            dataSize += CodedOutputByteBufferNano
                .computeSInt32SizeNoTag(element);
          }
          size += dataSize;
          size += 1;
          size += CodedOutputByteBufferNano
              .computeRawVarint32Size(dataSize);
        }
      }
      if (minRssi != null) {
        size += CodedOutputByteBufferNano
            .computeSInt32Size(15, minRssi);
      }
      if (maxNoise != null) {
        size += CodedOutputByteBufferNano
            .computeSInt32Size(16, maxNoise);
      }
      {
        int dataSize = 0;
        final int arrayLength = avgPhyRates == null ? 0 : avgPhyRates.length;
        if (arrayLength > 0) {
          for (int i = 0; i < arrayLength; i++)
          {
            int element = avgPhyRates[i];
            dataSize += CodedOutputByteBufferNano
                .computeUInt32SizeNoTag(element);
          }
          size += dataSize;
          // The two-byte tag 138 is why 2 is added here instead of 1.
          size += 2;
          size += CodedOutputByteBufferNano
              .computeRawVarint32Size(dataSize);
        }
      }
      if (ethstats != null) {
        size += CodedOutputByteBufferNano
            .computeMessageSize(18, ethstats);
      }
      return size;
    }

    /**
     * Reads every field in any order. Arrays append, scalars are overwritten, nested messages are
     * merged into existing instances, and unknown tags are kept.
     */
    @Override
    public PhysicalLayerResults mergeFrom(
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
          // Tag 8 is the unpacked timestamp form that writeTo produces. Tag 10 below handles the
          // packed form from other writers.
          case 8: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 8);
            int i = this.timestamp == null ? 0 : this.timestamp.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.timestamp, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt64();
              input.readTag();
            }
            newArray[i] = input.readUInt64();
            this.timestamp = newArray;
            break;
          }
          case 10: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.timestamp == null ? 0 : this.timestamp.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.timestamp, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt64();
            }
            this.timestamp = newArray;
            input.popLimit(limit);
            break;
          }
          // Tag 18: a run of rssi submessages, each parsed into a new dBmPerAntenna and appended.
          case 18: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.rssi == null ? 0 : this.rssi.length;
            dBmPerAntenna[] newArray = new dBmPerAntenna[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.rssi, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new dBmPerAntenna();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new dBmPerAntenna();
            input.readMessage(newArray[i]);
            this.rssi = newArray;
            break;
          }
          // Tag 42: noise submessages (field 5), appended the same way.
          case 42: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            int i = this.noise == null ? 0 : this.noise.length;
            dBmPerAntenna[] newArray = new dBmPerAntenna[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.noise, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new dBmPerAntenna();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new dBmPerAntenna();
            input.readMessage(newArray[i]);
            this.noise = newArray;
            break;
          }
          // Tag 50 (field 6) merges into the existing histogram, so its phyRates and packets
          // arrays grow when the field appears again.
          case 50: {
            if (this.phyHistogram == null) {
              this.phyHistogram = new PhyRateHistogram();
            }
            input.readMessage(this.phyHistogram);
            break;
          }
          case 64: {
            minPhyRate = input.readUInt32();
            break;
          }
          case 72: {
            weightedAvgPhyRate = input.readUInt32();
            break;
          }
          // Tag 88 is field 11 (maxPhyRate), and tag 96 is field 12 (medianPhyRate).
          case 88: {
            maxPhyRate = input.readUInt32();
            break;
          }
          case 96: {
            medianPhyRate = input.readUInt32();
            break;
          }
          // Tags 104 and 106: field 13 read with readSInt32, which undoes the zigzag encoding.
          case 104: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 104);
            int i = this.minRssiTG == null ? 0 : this.minRssiTG.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.minRssiTG, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readSInt32();
              input.readTag();
            }
            newArray[i] = input.readSInt32();
            this.minRssiTG = newArray;
            break;
          }
          case 106: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readSInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.minRssiTG == null ? 0 : this.minRssiTG.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.minRssiTG, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readSInt32();
            }
            this.minRssiTG = newArray;
            input.popLimit(limit);
            break;
          }
          // Tags 112 and 114: field 14 (maxNoiseTG), also zigzag.
          case 112: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 112);
            int i = this.maxNoiseTG == null ? 0 : this.maxNoiseTG.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.maxNoiseTG, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readSInt32();
              input.readTag();
            }
            newArray[i] = input.readSInt32();
            this.maxNoiseTG = newArray;
            break;
          }
          case 114: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readSInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.maxNoiseTG == null ? 0 : this.maxNoiseTG.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.maxNoiseTG, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readSInt32();
            }
            this.maxNoiseTG = newArray;
            input.popLimit(limit);
            break;
          }
          // Tags 120 and 128 are the single sint32 fields 15 and 16.
          case 120: {
            minRssi = input.readSInt32();
            break;
          }
          case 128: {
            maxNoise = input.readSInt32();
            break;
          }
          // Tags 136 and 138: field 17 (avgPhyRates), uint32 in either form.
          case 136: {
            int arrayLength =
                WireFormatNano.getRepeatedFieldArrayLength(input, 136);
            int i = this.avgPhyRates == null ? 0 : this.avgPhyRates.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.avgPhyRates, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            newArray[i] = input.readUInt32();
            this.avgPhyRates = newArray;
            break;
          }
          case 138: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.avgPhyRates == null ? 0 : this.avgPhyRates.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.avgPhyRates, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt32();
            }
            this.avgPhyRates = newArray;
            input.popLimit(limit);
            break;
          }
          // Tag 146 (field 18) creates the EthernetStats only if absent, then merges into it.
          case 146: {
            if (this.ethstats == null) {
              this.ethstats = new EthernetStats();
            }
            input.readMessage(this.ethstats);
            break;
          }
        }
      }
    }

    /**
     * Byte-array parser for a complete PhysicalLayerResults.
     */
    public static PhysicalLayerResults parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new PhysicalLayerResults(), data);
    }

    public static PhysicalLayerResults parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new PhysicalLayerResults().mergeFrom(input);
    }

    /**
     * Link speed (field 1, uint32) and duplex flag (field 2, bool), held in
     * PhysicalLayerResults.ethstats.
     */
    public final static class EthernetStats extends ExtendableMessageNano<EthernetStats> {

      private static volatile EthernetStats[] _emptyArray;
      public static EthernetStats[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new EthernetStats[0];
            }
          }
        }
        return _emptyArray;
      }

      public Integer speed;

      /**
       * Null until set or parsed. writeTo omits it while null.
       */
      public Boolean fullDuplex;

      public EthernetStats() {
        clear();
      }

      public EthernetStats clear() {
        speed = null;
        fullDuplex = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // speed is written without a null check, while fullDuplex is written only when set. A bool
        // costs one byte plus its tag.
        output.writeUInt32(1, speed);
        if (fullDuplex != null) {
          output.writeBool(2, fullDuplex);
        }
        super.writeTo(output);
      }

      /**
       * Two one-byte tags at most. The varint size of speed varies with its value.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano
            .computeUInt32Size(1, speed);
        if (fullDuplex != null) {
          size += CodedOutputByteBufferNano
              .computeBoolSize(2, fullDuplex);
        }
        return size;
      }

      @Override
      public EthernetStats mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        // Tag 8 sets speed and tag 16 sets fullDuplex, with the last occurrence winning.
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
              speed = input.readUInt32();
              break;
            }
            case 16: {
              fullDuplex = input.readBool();
              break;
            }
          }
        }
      }

      /**
       * Byte-array parser for EthernetStats.
       */
      public static EthernetStats parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new EthernetStats(), data);
      }

      public static EthernetStats parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new EthernetStats().mergeFrom(input);
      }
    }

    /**
     * Histogram with phyRates as field 1 and packets as field 2, both packed uint32. It is read
     * and written like the two Tx histograms.
     */
    public final static class PhyRateHistogram extends ExtendableMessageNano<PhyRateHistogram> {

      private static volatile PhyRateHistogram[] _emptyArray;
      public static PhyRateHistogram[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PhyRateHistogram[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Field 1. No length relation to packets is enforced by this class.
       */
      public int[] phyRates;

      public int[] packets;

      public PhyRateHistogram() {
        clear();
      }

      public PhyRateHistogram clear() {
        phyRates = WireFormatNano.EMPTY_INT_ARRAY;
        packets = WireFormatNano.EMPTY_INT_ARRAY;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      /**
       * Emits packed block 10 for phyRates and packed block 18 for packets, skipping each one when
       * empty.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        {
          int arrayLength = 0;
          arrayLength = phyRates == null ? 0 : phyRates.length;
          if (arrayLength > 0) {
            int dataSize = 0;
            for (int i = 0; i < arrayLength; i++)
            {
              int element = phyRates[i];
              dataSize += CodedOutputByteBufferNano
                  .computeUInt32SizeNoTag(element);
            }
            output.writeRawVarint32(10);
            output.writeRawVarint32(dataSize);
            for (int i = 0; i < arrayLength; i++)
            {
              output.writeUInt32NoTag(phyRates[i]);
            }
          }
        }
        {
          int arrayLength = 0;
          arrayLength = packets == null ? 0 : packets.length;
          if (arrayLength > 0) {
            int dataSize = 0;
            for (int i = 0; i < arrayLength; i++)
            {
              int element = packets[i];
              dataSize += CodedOutputByteBufferNano
                  .computeUInt32SizeNoTag(element);
            }
            output.writeRawVarint32(18);
            output.writeRawVarint32(dataSize);
            for (int i = 0; i < arrayLength; i++)
            {
              output.writeUInt32NoTag(packets[i]);
            }
          }
        }
        super.writeTo(output);
      }

      /**
       * Data bytes plus one tag byte plus the length varint for each non-empty array.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        {
          int dataSize = 0;
          final int arrayLength = phyRates == null ? 0 : phyRates.length;
          if (arrayLength > 0) {
            for (int i = 0; i < arrayLength; i++)
            {
              int element = phyRates[i];
              dataSize += CodedOutputByteBufferNano
                  .computeUInt32SizeNoTag(element);
            }
            size += dataSize;
            size += 1;
            size += CodedOutputByteBufferNano
                .computeRawVarint32Size(dataSize);
          }
        }
        {
          int dataSize = 0;
          final int arrayLength = packets == null ? 0 : packets.length;
          if (arrayLength > 0) {
            for (int i = 0; i < arrayLength; i++)
            {
              int element = packets[i];
              dataSize += CodedOutputByteBufferNano
                  .computeUInt32SizeNoTag(element);
            }
            size += dataSize;
            size += 1;
            size += CodedOutputByteBufferNano
                .computeRawVarint32Size(dataSize);
          }
        }
        return size;
      }

      /**
       * Accepts tags 8 and 10 for phyRates and 16 and 18 for packets, appending in the order they
       * arrive.
       */
      @Override
      public PhyRateHistogram mergeFrom(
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
              int arrayLength =
                  WireFormatNano.getRepeatedFieldArrayLength(input, 8);
              int i = this.phyRates == null ? 0 : this.phyRates.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.phyRates, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readUInt32();
                input.readTag();
              }
              newArray[i] = input.readUInt32();
              this.phyRates = newArray;
              break;
            }
            // Packed phyRates: count inside the limit, rewind, then fill the enlarged array.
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
              int i = this.phyRates == null ? 0 : this.phyRates.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.phyRates, 0, newArray, 0, i);
              }
              for (; i < newArray.length; i++) {
                newArray[i] = input.readUInt32();
              }
              this.phyRates = newArray;
              input.popLimit(limit);
              break;
            }
            case 16: {
              int arrayLength =
                  WireFormatNano.getRepeatedFieldArrayLength(input, 16);
              int i = this.packets == null ? 0 : this.packets.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.packets, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readUInt32();
                input.readTag();
              }
              newArray[i] = input.readUInt32();
              this.packets = newArray;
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
              int i = this.packets == null ? 0 : this.packets.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.packets, 0, newArray, 0, i);
              }
              for (; i < newArray.length; i++) {
                newArray[i] = input.readUInt32();
              }
              this.packets = newArray;
              input.popLimit(limit);
              break;
            }
          }
        }
      }

      /**
       * Byte-array parser for PhyRateHistogram.
       */
      public static PhyRateHistogram parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new PhyRateHistogram(), data);
      }

      public static PhyRateHistogram parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new PhyRateHistogram().mergeFrom(input);
      }
    }

    /**
     * One list of signed readings (field 1, sint32), used as each element of rssi and noise in
     * PhysicalLayerResults.
     */
    public final static class dBmPerAntenna extends ExtendableMessageNano<dBmPerAntenna> {

      private static volatile dBmPerAntenna[] _emptyArray;
      public static dBmPerAntenna[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new dBmPerAntenna[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Written unpacked, one tag 8 per value. mergeFrom also reads the packed tag 10.
       */
      public int[] dbm;

      public dBmPerAntenna() {
        clear();
      }

      public dBmPerAntenna clear() {
        dbm = WireFormatNano.EMPTY_INT_ARRAY;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // Zigzag encoding keeps typical negative readings to one or two bytes each instead of the
        // ten a plain negative varint would use.
        if (dbm != null && dbm.length > 0) {
          for (int i = 0; i < dbm.length; i++) {
            output.writeSInt32(1, dbm[i]);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (dbm != null && dbm.length > 0) {
          int dataSize = 0;
          for (int i = 0; i < dbm.length; i++)
          {
            int element = dbm[i];
            dataSize += CodedOutputByteBufferNano
                .computeSInt32SizeNoTag(element);
          }
          size += dataSize;
          // One tag byte per element plus the zigzag data. dbm {-40, -70} gives 1 + 2 data bytes
          // plus 2 tags, 5 in total.
          size += (1 * dbm.length);
        }
        return size;
      }

      @Override
      public dBmPerAntenna mergeFrom(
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
            // Unpacked run of tag-8 values, appended after any values already held.
            case 8: {
              int arrayLength =
                  WireFormatNano.getRepeatedFieldArrayLength(input, 8);
              int i = this.dbm == null ? 0 : this.dbm.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.dbm, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readSInt32();
                input.readTag();
              }
              newArray[i] = input.readSInt32();
              this.dbm = newArray;
              break;
            }
            // Packed form. It is counted and then read inside the pushed limit, and the limit is
            // restored afterwards.
            case 10: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              int arrayLength = 0;
              int startPos = input.getPosition();
              while (input.getBytesUntilLimit() > 0) {
                input.readSInt32();
                arrayLength++;
              }
              input.rewindToPosition(startPos);
              int i = this.dbm == null ? 0 : this.dbm.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.dbm, 0, newArray, 0, i);
              }
              for (; i < newArray.length; i++) {
                newArray[i] = input.readSInt32();
              }
              this.dbm = newArray;
              input.popLimit(limit);
              break;
            }
          }
        }
      }

      /**
       * Byte-array parser for a single dBmPerAntenna. Inside PhysicalLayerResults these records
       * are read through readMessage instead.
       */
      public static dBmPerAntenna parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new dBmPerAntenna(), data);
      }

      public static dBmPerAntenna parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new dBmPerAntenna().mergeFrom(input);
      }
    }
  }
}
