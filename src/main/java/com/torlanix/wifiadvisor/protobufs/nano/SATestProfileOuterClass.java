/*
 * Defines two protobuf nano messages, a test profile and the min/max threshold it nests, each able
 * to clear itself, measure its encoded size, write itself to a coded output and merge fields read
 * from a coded input. SATestProfile holds scalar settings, a repeated channel list, nested radio
 * and data-test configuration messages and eight SAThreshold slots, and it encodes and decodes
 * each slot through SAThreshold's own methods. Encoding walks fields in ascending field number and
 * skips null optional values; unrecognised fields kept while parsing live in the base class and
 * are appended last by super.writeTo. Decoding dispatches on the wire tag, which is the field
 * number shifted left three bits ORed with the wire type, and loops until readTag returns 0.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Groups the message classes as nested static types; the interface declares no methods of its own.
 */
public interface SATestProfileOuterClass {
  /**
   * Message for one test profile; optional scalars are boxed so that null means absent and is not
   * encoded, while repeated fields default to shared empty arrays rather than null.
   */
  public static final class SATestProfile extends
      ExtendableMessageNano<SATestProfile> {

    /**
     * Zero-length array cached after the first request; volatile so a thread that reads a non-null
     * reference also sees the fully built array.
     */
    private static volatile SATestProfile[] _emptyArray;
    /**
     * Returns the same empty array on every call, using double-checked locking on the library-wide
     * lazy-init lock so only one array is ever stored.
     */
    public static SATestProfile[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // Rechecks under the lock because another thread may have created the array between the
        // first check and acquiring the lock.
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SATestProfile[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 5, uint64; writeTo and computeSerializedSize unbox it without a null check, so it must
     * be set before either runs or a NullPointerException results.
     */
    public Long uuid;
    /**
     * Field 12, written on every serialization with no null check.
     */
    public String name;
    public Boolean inCloseout;
    public Boolean enabled;
    /**
     * Field 1, repeated uint32; parsing accepts both the one-tag-per-value and the packed
     * encodings and appends to values already present, while writeTo always emits one tag per
     * value.
     */
    public int[] channels;
    public RadioAPConfigOuterClass.RadioAPConfig apconf;
    public ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig customerapconf;
    /**
     * Field 9; parsing stores only the values 0 to 3.
     */
    public Integer band;
    public RadioStationConfigOuterClass.RadioStationConfig staconf;
    /**
     * Field 4, repeated messages; null entries are skipped when writing and when sizing.
     */
    public DataTestConfigOuterClass.DataTestConfig[] dataTestConfig;
    public Integer serviceLevel;
    /**
     * The eight thresholds occupy fields 6, 7, 8, 10, 13, 14, 15 and 16 in the order declared
     * here.
     */
    public SAThreshold rssiThreshold;
    public SAThreshold noiseThreshold;
    public SAThreshold throughputThreshold;
    public SAThreshold txFailuresThreshold;
    public SAThreshold phyRateThreshold;
    public SAThreshold retryThreshold;
    public SAThreshold onChannelThreshold;
    public SAThreshold overlappingThreshold;

    public SATestProfile() {
      clear();
    }

    /**
     * Resets every field to its unset state and returns this for chaining; cachedSize -1 marks the
     * encoded size as not yet computed, and nulling unknownFieldData drops anything kept from
     * earlier parsing.
     */
    public SATestProfile clear() {
      uuid = null;
      name = null;
      inCloseout = null;
      enabled = null;
      // Shared empty array instead of null, so mergeFrom's copy step sees length 0 and copies
      // nothing.
      channels = WireFormatNano.EMPTY_INT_ARRAY;
      apconf = null;
      customerapconf = null;
      band = null;
      staconf = null;
      dataTestConfig = DataTestConfigOuterClass.DataTestConfig.emptyArray();
      serviceLevel = null;
      rssiThreshold = null;
      noiseThreshold = null;
      throughputThreshold = null;
      txFailuresThreshold = null;
      phyRateThreshold = null;
      retryThreshold = null;
      onChannelThreshold = null;
      overlappingThreshold = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes set fields in ascending field number; computeSerializedSize mirrors these branches
     * one for one, so a field added or changed here needs the same change there.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.channels != null && this.channels.length > 0) {
        for (int i = 0; i < this.channels.length; i++) {
          // One tag-8 varint per element; the values are not packed.
          output.writeUInt32(1, this.channels[i]);
        }
      }
      if (this.apconf != null) {
        output.writeMessage(2, this.apconf);
      }
      if (this.staconf != null) {
        output.writeMessage(3, this.staconf);
      }
      if (this.dataTestConfig != null && this.dataTestConfig.length > 0) {
        for (int i = 0; i < this.dataTestConfig.length; i++) {
          DataTestConfigOuterClass.DataTestConfig element = this.dataTestConfig[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      output.writeUInt64(5, this.uuid);
      if (this.rssiThreshold != null) {
        output.writeMessage(6, this.rssiThreshold);
      }
      if (this.noiseThreshold != null) {
        output.writeMessage(7, this.noiseThreshold);
      }
      if (this.throughputThreshold != null) {
        output.writeMessage(8, this.throughputThreshold);
      }
      if (this.band != null) {
        output.writeInt32(9, this.band);
      }
      if (this.txFailuresThreshold != null) {
        output.writeMessage(10, this.txFailuresThreshold);
      }
      if (this.inCloseout != null) {
        output.writeBool(11, this.inCloseout);
      }
      output.writeString(12, this.name);
      if (this.phyRateThreshold != null) {
        output.writeMessage(13, this.phyRateThreshold);
      }
      if (this.retryThreshold != null) {
        output.writeMessage(14, this.retryThreshold);
      }
      if (this.onChannelThreshold != null) {
        output.writeMessage(15, this.onChannelThreshold);
      }
      if (this.overlappingThreshold != null) {
        output.writeMessage(16, this.overlappingThreshold);
      }
      if (this.serviceLevel != null) {
        output.writeUInt32(17, this.serviceLevel);
      }
      if (this.customerapconf != null) {
        output.writeMessage(18, this.customerapconf);
      }
      if (this.enabled != null) {
        output.writeBool(19, this.enabled);
      }
      // Appends stored unknown fields after all known fields.
      super.writeTo(output);
    }

    /**
     * Sums the encoded length of each field writeTo emits, starting from the base-class size of
     * stored unknown fields.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.channels != null && this.channels.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.channels.length; i++) {
          int element = this.channels[i];
          dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
        }
        size += dataSize;
        // Each channel tag is field 1 with wire type 0, i.e. tag 8, which fits in one byte, so
        // tags add one byte per element; for channels {1, 300} the values take 1 + 2 bytes and the
        // tags 2, giving 5.
        size += 1 * this.channels.length;
      }
      if (this.apconf != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.apconf);
      }
      if (this.staconf != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.staconf);
      }
      if (this.dataTestConfig != null && this.dataTestConfig.length > 0) {
        for (int i = 0; i < this.dataTestConfig.length; i++) {
          DataTestConfigOuterClass.DataTestConfig element = this.dataTestConfig[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      size += CodedOutputByteBufferNano.computeUInt64Size(5, this.uuid);
      if (this.rssiThreshold != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.rssiThreshold);
      }
      if (this.noiseThreshold != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.noiseThreshold);
      }
      if (this.throughputThreshold != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.throughputThreshold);
      }
      if (this.band != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.band);
      }
      if (this.txFailuresThreshold != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.txFailuresThreshold);
      }
      if (this.inCloseout != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(11, this.inCloseout);
      }
      size += CodedOutputByteBufferNano.computeStringSize(12, this.name);
      if (this.phyRateThreshold != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.phyRateThreshold);
      }
      if (this.retryThreshold != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, this.retryThreshold);
      }
      if (this.onChannelThreshold != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, this.onChannelThreshold);
      }
      if (this.overlappingThreshold != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(16, this.overlappingThreshold);
      }
      if (this.serviceLevel != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(17, this.serviceLevel);
      }
      if (this.customerapconf != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(18, this.customerapconf);
      }
      if (this.enabled != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(19, this.enabled);
      }
      return size;
    }

    /**
     * Overwrites scalars, merges into nested messages that already exist and appends to repeated
     * fields, so calling it on a populated object combines both inputs.
     */
    @Override
    public SATestProfile mergeFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unrecognised tags are kept in unknownFieldData; a false result ends parsing and
            // returns the message as it stands.
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // Counts the run of consecutive tag-8 entries starting with the current one, so the
            // array grows once; two stored channels and three entries in a row give a five-slot
            // array filled at indexes 2 to 4.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
            int i = this.channels == null ? 0 : this.channels.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              // Keeps values from earlier input at the front of the grown array.
              System.arraycopy(this.channels, 0, newArray, 0, i);
            }
            // Stops one short of the end because the final value is read below without consuming a
            // following tag.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt32();
              // Consumes the next tag, which the count guarantees is another 8; after the last
              // value the outer loop reads whatever tag follows instead.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readUInt32();
            this.channels = newArray;
            break;
          }
          case 10: {
            // Tag 10 is the packed form of field 1: a length prefix bounds the values, which are
            // counted in a first pass and read into the grown array in a second.
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            // Rewinds to the first packed value so the second pass reads the same bytes the
            // counting pass skipped over.
            input.rewindToPosition(startPos);
            int i = this.channels == null ? 0 : this.channels.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.channels, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt32();
            }
            this.channels = newArray;
            // Restores the outer limit saved by pushLimit so reading continues past the packed
            // block.
            input.popLimit(limit);
            break;
          }
          case 18: {
            // An existing nested message is merged into rather than replaced, so a repeated
            // occurrence of field 2 combines with the earlier one.
            if (this.apconf == null) {
              this.apconf = new RadioAPConfigOuterClass.RadioAPConfig();
            }
            input.readMessage(this.apconf);
            break;
          }
          case 26: {
            if (this.staconf == null) {
              this.staconf = new RadioStationConfigOuterClass.RadioStationConfig();
            }
            input.readMessage(this.staconf);
            break;
          }
          case 34: {
            // Same grow-once scheme as the unpacked channels, but each element is a fresh
            // DataTestConfig read from its own length-delimited bytes.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.dataTestConfig == null ? 0 : this.dataTestConfig.length;
            DataTestConfigOuterClass.DataTestConfig[] newArray = new DataTestConfigOuterClass.DataTestConfig[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.dataTestConfig, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new DataTestConfigOuterClass.DataTestConfig();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new DataTestConfigOuterClass.DataTestConfig();
            input.readMessage(newArray[i]);
            this.dataTestConfig = newArray;
            break;
          }
          case 40: {
            this.uuid = input.readUInt64();
            break;
          }
          case 50: {
            if (this.rssiThreshold == null) {
              this.rssiThreshold = new SAThreshold();
            }
            input.readMessage(this.rssiThreshold);
            break;
          }
          case 58: {
            if (this.noiseThreshold == null) {
              this.noiseThreshold = new SAThreshold();
            }
            input.readMessage(this.noiseThreshold);
            break;
          }
          case 66: {
            if (this.throughputThreshold == null) {
              this.throughputThreshold = new SAThreshold();
            }
            input.readMessage(this.throughputThreshold);
            break;
          }
          case 72: {
            int value = input.readInt32();
            // Only 0 to 3 are stored; any other value has already been read off the stream, so it
            // is not kept as an unknown field and band keeps its previous value.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                this.band = value;
                break;
              default:
                break;
            }
            break;
          }
          case 82: {
            if (this.txFailuresThreshold == null) {
              this.txFailuresThreshold = new SAThreshold();
            }
            input.readMessage(this.txFailuresThreshold);
            break;
          }
          case 88: {
            this.inCloseout = input.readBool();
            break;
          }
          case 98: {
            this.name = input.readString();
            break;
          }
          case 106: {
            if (this.phyRateThreshold == null) {
              this.phyRateThreshold = new SAThreshold();
            }
            input.readMessage(this.phyRateThreshold);
            break;
          }
          case 114: {
            if (this.retryThreshold == null) {
              this.retryThreshold = new SAThreshold();
            }
            input.readMessage(this.retryThreshold);
            break;
          }
          case 122: {
            if (this.onChannelThreshold == null) {
              this.onChannelThreshold = new SAThreshold();
            }
            input.readMessage(this.onChannelThreshold);
            break;
          }
          case 130: {
            if (this.overlappingThreshold == null) {
              this.overlappingThreshold = new SAThreshold();
            }
            input.readMessage(this.overlappingThreshold);
            break;
          }
          case 136: {
            this.serviceLevel = input.readUInt32();
            break;
          }
          case 146: {
            if (this.customerapconf == null) {
              this.customerapconf = new ThruCustomerAPConfigOuterClass.ThruCustomerAPConfig();
            }
            input.readMessage(this.customerapconf);
            break;
          }
          case 152: {
            this.enabled = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a new profile; malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static SATestProfile parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SATestProfile(), data);
    }

    /**
     * Parses from a positioned stream into a new profile, stopping at a zero tag.
     */
    public static SATestProfile parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SATestProfile().mergeFrom(input);
    }
  }

  /**
   * Bound pair stored in the profile's threshold fields; both bounds use sint32 ZigZag encoding,
   * so a small negative such as -1 takes one byte instead of the ten a negative int32 needs.
   */
  public static final class SAThreshold extends
      ExtendableMessageNano<SAThreshold> {

    private static volatile SAThreshold[] _emptyArray;
    public static SAThreshold[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SAThreshold[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Both bounds are written without null checks; writeSInt32 and computeSInt32Size take an int,
     * so a null here throws NullPointerException when writing or sizing.
     */
    public Integer min;
    public Integer max;

    public SAThreshold() {
      clear();
    }

    public SAThreshold clear() {
      min = null;
      max = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits field 1, then field 2, then stored unknown fields.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeSInt32(1, this.min);
      output.writeSInt32(2, this.max);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeSInt32Size(1, this.min);
      size += CodedOutputByteBufferNano.computeSInt32Size(2, this.max);
      return size;
    }

    /**
     * Tags 8 and 16 are fields 1 and 2 as varints; a later occurrence overwrites an earlier one.
     */
    @Override
    public SAThreshold mergeFrom(CodedInputByteBufferNano input)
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
            this.min = input.readSInt32();
            break;
          }
          case 16: {
            this.max = input.readSInt32();
            break;
          }
        }
      }
    }

    public static SAThreshold parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SAThreshold(), data);
    }

    public static SAThreshold parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SAThreshold().mergeFrom(input);
    }
  }
}
