/*
 * Defines a protobuf nano message that carries a list of tagged locations, together with the
 * nested per-location message holding a name, signal readings, utilization percentages and a
 * timestamp. The outer message encodes its list as repeated field 1 and hands each element to
 * SCWLocation's writeTo, computeSerializedSize and mergeFrom. Both classes reset through clear,
 * which their constructors call, mark the cached size as uncomputed with -1 and keep unrecognised
 * fields for super.writeTo to emit again. Parsing loops over wire tags until readTag returns 0,
 * appending list entries to any already present.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface SCWTaggedLocationsOuterClass {
  /**
   * Container message whose only field is the repeated location list.
   */
  public static final class SCWTaggedLocations extends
      ExtendableMessageNano<SCWTaggedLocations> {

    /**
     * Zero-length array cached after the first request; volatile so other threads see the finished
     * array.
     */
    private static volatile SCWTaggedLocations[] _emptyArray;
    /**
     * Double-checked locking on the library-wide lock; every call returns the same instance.
     */
    public static SCWTaggedLocations[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SCWTaggedLocations[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1; defaults to the shared empty array, and null elements are skipped when writing and
     * sizing.
     */
    public SCWLocation[] locationTags;

    public SCWTaggedLocations() {
      clear();
    }

    public SCWTaggedLocations clear() {
      locationTags = SCWLocation.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Each element is written as its own length-delimited field 1 entry, so the order on the wire
     * follows the array.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.locationTags != null && this.locationTags.length > 0) {
        for (int i = 0; i < this.locationTags.length; i++) {
          SCWLocation element = this.locationTags[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo element for element, so null entries add nothing to the size either.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.locationTags != null && this.locationTags.length > 0) {
        for (int i = 0; i < this.locationTags.length; i++) {
          SCWLocation element = this.locationTags[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public SCWTaggedLocations mergeFrom(CodedInputByteBufferNano input)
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
            // Counts the run of consecutive tag-10 entries so the array grows once; one stored
            // location plus two incoming entries gives three slots, with the new ones at indexes 1
            // and 2.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.locationTags == null ? 0 : this.locationTags.length;
            SCWLocation[] newArray = new SCWLocation[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.locationTags, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SCWLocation();
              input.readMessage(newArray[i]);
              // Reads the next tag, known to be 10, between elements; after the final element the
              // outer loop reads the next tag instead.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new SCWLocation();
            input.readMessage(newArray[i]);
            this.locationTags = newArray;
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a new container; malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static SCWTaggedLocations parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SCWTaggedLocations(), data);
    }

    /**
     * Parses from a positioned stream into a new container, stopping at a zero tag.
     */
    public static SCWTaggedLocations parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SCWTaggedLocations().mergeFrom(input);
    }

    /**
     * Reading for one location; every field except name is optional and written only when
     * non-null.
     */
    public static final class SCWLocation extends
        ExtendableMessageNano<SCWLocation> {

      private static volatile SCWLocation[] _emptyArray;
      /**
       * Same lazily built shared empty array as the outer class, guarded by the same lock.
       */
      public static SCWLocation[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SCWLocation[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Field 1, written on every serialization with no null check.
       */
      public String name;
      /**
       * rssi and noise use sint32 so negative readings encode compactly through ZigZag; snr and
       * the percentages use uint32.
       */
      public Integer rssi;
      public Integer noise;
      public Integer snr;
      public Integer utilizationPercent;
      public Integer noiseUtilizationPercent;
      public Integer rxUtilizationPercent;
      /**
       * Field 8, uint64.
       */
      public Long timestamp;

      public SCWLocation() {
        clear();
      }

      /**
       * Resets all eight fields to null and discards kept unknown fields; returns this for
       * chaining.
       */
      public SCWLocation clear() {
        name = null;
        rssi = null;
        noise = null;
        snr = null;
        utilizationPercent = null;
        noiseUtilizationPercent = null;
        rxUtilizationPercent = null;
        timestamp = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes fields 1 to 8 in ascending order, then stored unknown fields.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeString(1, this.name);
        if (this.rssi != null) {
          output.writeSInt32(2, this.rssi);
        }
        if (this.noise != null) {
          output.writeSInt32(3, this.noise);
        }
        if (this.snr != null) {
          output.writeUInt32(4, this.snr);
        }
        if (this.utilizationPercent != null) {
          output.writeUInt32(5, this.utilizationPercent);
        }
        if (this.noiseUtilizationPercent != null) {
          output.writeUInt32(6, this.noiseUtilizationPercent);
        }
        if (this.rxUtilizationPercent != null) {
          output.writeUInt32(7, this.rxUtilizationPercent);
        }
        if (this.timestamp != null) {
          output.writeUInt64(8, this.timestamp);
        }
        super.writeTo(output);
      }

      /**
       * Sums the same fields under the same null checks as writeTo, so the two stay equal.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        if (this.rssi != null) {
          size += CodedOutputByteBufferNano.computeSInt32Size(2, this.rssi);
        }
        if (this.noise != null) {
          size += CodedOutputByteBufferNano.computeSInt32Size(3, this.noise);
        }
        if (this.snr != null) {
          size += CodedOutputByteBufferNano.computeUInt32Size(4, this.snr);
        }
        if (this.utilizationPercent != null) {
          size += CodedOutputByteBufferNano.computeUInt32Size(5, this.utilizationPercent);
        }
        if (this.noiseUtilizationPercent != null) {
          size += CodedOutputByteBufferNano.computeUInt32Size(6, this.noiseUtilizationPercent);
        }
        if (this.rxUtilizationPercent != null) {
          size += CodedOutputByteBufferNano.computeUInt32Size(7, this.rxUtilizationPercent);
        }
        if (this.timestamp != null) {
          size += CodedOutputByteBufferNano.computeUInt64Size(8, this.timestamp);
        }
        return size;
      }

      /**
       * Each tag is the field number times eight plus the wire type, 2 for the string and 0 for
       * the varints: 16 is field 2, 64 is field 8; a repeated occurrence overwrites the earlier
       * value.
       */
      @Override
      public SCWLocation mergeFrom(CodedInputByteBufferNano input)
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
              this.name = input.readString();
              break;
            }
            case 16: {
              this.rssi = input.readSInt32();
              break;
            }
            case 24: {
              this.noise = input.readSInt32();
              break;
            }
            case 32: {
              this.snr = input.readUInt32();
              break;
            }
            case 40: {
              this.utilizationPercent = input.readUInt32();
              break;
            }
            case 48: {
              this.noiseUtilizationPercent = input.readUInt32();
              break;
            }
            case 56: {
              this.rxUtilizationPercent = input.readUInt32();
              break;
            }
            case 64: {
              this.timestamp = input.readUInt64();
              break;
            }
          }
        }
      }

      /**
       * Parses a whole byte array into a new location reading.
       */
      public static SCWLocation parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SCWLocation(), data);
      }

      /**
       * Parses from a positioned stream into a new location reading.
       */
      public static SCWLocation parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SCWLocation().mergeFrom(input);
      }
    }
  }
}
