/*
 * Defines protobuf-nano message classes that serialize and parse a region's channel and interferer
 * data, bandwidth groups and supported country lists. Every message class follows one cycle:
 * clear() resets fields to null or a shared empty array, writeTo emits fields in field-number
 * order, computeSerializedSize counts exactly those bytes, and mergeFrom reads tags until end of
 * input. In mergeFrom, scalars are overwritten and repeated fields are appended to.
 * RegionInformation holds ChannelInformation and InterferTypeList entries; ChannelInformation
 * nests BandwidthGroup entries and InterferTypeList nests Interferer entries. Parsed enum-like
 * int32 fields keep only values in a fixed range and silently drop the rest.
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
 * Acts as a container: its constants and nested static message classes are reached through this
 * interface's name.
 */
public interface RegionInformationOuterClass {

  /**
   * Interface fields are implicitly public, static and final, so these values are constants even
   * without the final keyword.
   */
  public static int ACTIVE_CHANNELS = 0;
  public static int PASSIVE_CHANNELS = 1;
  public static int INFORMATIONAL_CHANNELS = 2;
  public static int ALL_CHANNELS = 3;
  public static int ACTIVE_CHANNELS_AS_CLIENT = 4;
  
  /**
   * These five values, 0 through 4, are exactly the support values that ChannelInformation and
   * BandwidthGroup parsing keeps; any other support value read from the wire is discarded.
   */
  public static int REG_SUPPORT_ANYTHING = 0;
  public static int REG_SUPPORT_CLIENT_ONLY = 1;
  public static int REG_SUPPORT_PASSIVE_ONLY = 2;
  public static int REG_SUPPORT_INFORMATIONAL = 3;
  public static int REG_SUPPORT_INVALID = 4;
  
  /**
   * Global Information for a Region
   */
  public static final class RegionInformation extends
      ExtendableMessageNano<RegionInformation> {

    /**
     * Volatile so that a thread which sees a non-null value also sees the fully built array, which
     * double-checked locking in emptyArray() relies on.
     */
    private static volatile RegionInformation[] _emptyArray;
    /**
     * The first, unlocked null check keeps later calls lock-free, and the second check inside the
     * lock stops two racing threads from each assigning. One zero-length array is shared by all
     * callers; it has no slots, so sharing it cannot leak writes.
     */
    public static RegionInformation[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RegionInformation[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Same value, 0, as the only InterferTypeList type that its mergeFrom keeps.
     */
    public static final int ZIGBEE_INTERFERER = 0;
    
    /**
     * Report for channel
     */
    public static final class ChannelInformation extends
        ExtendableMessageNano<ChannelInformation> {

      private static volatile ChannelInformation[] _emptyArray;
      public static ChannelInformation[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ChannelInformation[0];
            }
          }
        }
        return _emptyArray;
      }
      
      // uint32 channel_num = 1
      public Integer channelNum;
      
      // uint32 start_freq = 2
      public Integer startFreq;
      
      // uint32 end_freq = 3
      public Integer endFreq;
      
      // bool dfs = 5
      public Boolean dfs;
      
      // bool 24g = 8
      public Boolean band24G;
      
      // optional uint32 max_power = 11
      public Integer maxPower;
      
      // optional int32 support = 14
      public Integer support;
      
      // repeated BandwidthGroup bw_group = 6
      // Bandwidth info list
      public BandwidthGroup[] bwGroup;
      
      /**
       * Optional flags with field numbers 7, 9 and 10; null means absent, and writeTo and
       * computeSerializedSize then skip them.
       */
      public Boolean outdoor;
      public Boolean ir;
      public Boolean ofdm;

      /**
       * Starts from clear(), so every scalar begins absent (null) and bwGroup begins as an empty
       * array rather than null.
       */
      public ChannelInformation() {
        clear();
      }

      /**
       * Resets the message for reuse and returns this for chaining. cachedSize must be reset too,
       * or a size computed before the reset would be reused on the next serialization.
       */
      public ChannelInformation clear() {
        channelNum = null;
        startFreq = null;
        endFreq = null;
        dfs = null;
        band24G = null;
        maxPower = null;
        support = null;
        
        // A shared empty array instead of null, so the append logic in mergeFrom and the loops in
        // writeTo see length 0.
        bwGroup = BandwidthGroup.emptyArray();
        
        outdoor = null;
        ir = null;
        ofdm = null;
        
        // Drops any unknown fields kept by storeUnknownField during an earlier mergeFrom.
        unknownFieldData = null;
        // -1 marks the size as not yet computed, so the next size request calls
        // computeSerializedSize again.
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // Fields 1, 2, 3, 5 and 8 have no null guard and are unboxed here, so callers must set all
        // five before serializing. Fields go out in ascending field-number order.
        output.writeUInt32(1, channelNum);
        output.writeUInt32(2, startFreq);
        output.writeUInt32(3, endFreq);
        
        output.writeBool(5, dfs);
        
        // Each non-null group becomes its own length-delimited field 6 entry; null slots are
        // skipped rather than written as empty messages.
        if (bwGroup != null && bwGroup.length > 0) {
          for (int i = 0; i < bwGroup.length; i++) {
            BandwidthGroup element = bwGroup[i];
            if (element != null) {
              output.writeMessage(6, element);
            }
          }
        }
        
        // Only written when set; unlike dfs and band24G, these flags may be left null.
        if (outdoor != null) {
          output.writeBool(7, outdoor);
        }
        
        output.writeBool(8, band24G);
        
        if (ir != null) {
          output.writeBool(9, ir);
        }
        
        if (ofdm != null) {
          output.writeBool(10, ofdm);
        }
        
        if (maxPower != null) {
          output.writeUInt32(11, maxPower);
        }

        if (support != null) {
          output.writeInt32(14, support);
        }
        
        // Appends the unknown fields and extensions held by the base class after the known fields.
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Starts from the base class size (unknown fields and extensions) and adds each field
        // under the same conditions as writeTo. The two methods must agree byte for byte, because
        // nested messages are written with this size as their length prefix.
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeUInt32Size(1, channelNum);
        
        size += CodedOutputByteBufferNano.computeUInt32Size(
            2, startFreq);
        
        size += CodedOutputByteBufferNano.computeUInt32Size(
            3, endFreq);
        
        size += CodedOutputByteBufferNano.computeBoolSize(5, dfs);
        
        if (bwGroup != null && bwGroup.length > 0) {
          for (int i = 0; i < bwGroup.length; i++) {
            BandwidthGroup element = bwGroup[i];
            if (element != null) {
              // computeMessageSize counts the tag, the length varint and the nested message's own
              // size.
              size += CodedOutputByteBufferNano
                  .computeMessageSize(6, element);
            }
          }
        }
        
        if (outdoor != null) {
          size += CodedOutputByteBufferNano.computeBoolSize(
              7, outdoor);
        }
        
        size += CodedOutputByteBufferNano.computeBoolSize(8, band24G);

        if (ir != null) {
          size += CodedOutputByteBufferNano.computeBoolSize(
              9, ir);
        }
        
        if (ofdm != null) {
          size += CodedOutputByteBufferNano.computeBoolSize(
              10, ofdm);
        }
        
        if (maxPower != null) {
          size += CodedOutputByteBufferNano.computeUInt32Size(
              11, maxPower);
        }

        if (support != null) {
          size += CodedOutputByteBufferNano.computeInt32Size(
              14, support);
        }
        
        return size;
      }

      @Override
      public ChannelInformation mergeFrom(
              CodedInputByteBufferNano input)
              throws java.io.IOException {
        // Reads tag after tag until one of the returns. Fields may arrive in any order, and a
        // repeated scalar tag overwrites the earlier value, so the last one wins.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at end of input, which ends parsing normally.
            case 0:
              return this;
            default: {
              // Unknown tags are kept in unknownFieldData so that writeTo emits them again.
              // storeUnknownField returns false on an end-group tag, which ends this message.
              if (!storeUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            // A tag is the field number shifted left by 3, ORed with the wire type; 8 is field 1
            // as a varint, matching writeUInt32(1, ...).
            case 8: {
              channelNum = input.readUInt32();
              break;
            }
            case 16: {
              startFreq = input.readUInt32();
              break;
            }
            case 24: {
              endFreq = input.readUInt32();
              break;
            }
            case 40: {
              dfs = input.readBool();
              break;
            }
            // 50 is field 6 (6 << 3 = 48) with wire type 2: a length-delimited nested
            // BandwidthGroup.
            case 50: {
              // Counts how many consecutive field-6 tags follow, including this one, then returns
              // the input to where it was, so one array resize covers the whole run.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                      input, 50);
              // Existing groups are kept and new ones appended. Example: 2 existing groups and a
              // run of 3 tags give a 5-slot array; indexes 2 and 3 are filled in the loop and
              // index 4 after it.
              int i = bwGroup == null ? 0 : bwGroup.length;
              BandwidthGroup[] newArray =
                new BandwidthGroup[i + arrayLength];
              if (i != 0) {
                System.arraycopy(bwGroup, 0, newArray, 0, i);
              }
              // After each group but the last, readTag consumes the next identical field-6 tag
              // that the counting step already saw.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new BandwidthGroup();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // The last group is read without readTag, so the outer loop's readTag picks up
              // whatever tag follows the run.
              newArray[i] = new BandwidthGroup();
              input.readMessage(newArray[i]);
              bwGroup = newArray;
              break;
            }
            case 56: {
            	outdoor = input.readBool();
            	break;
            }
            case 64: {
              band24G = input.readBool();
            	break;
            }
            case 72: {
            	ir = input.readBool();
            	break;
            }
            case 80: {
            	ofdm = input.readBool();
            	break;
            }
            case 88: {
            	maxPower = input.readUInt32();
            	break;
            }
            // 112 is field 14 as a varint. Only 0 through 4 are stored; any other value is read
            // and dropped, leaving support unchanged and not kept as an unknown field.
            case 112: {
	            int value = input.readInt32();
	            switch (value) {
	              case 0:
	              case 1:
	              case 2:
                case 3:
                case 4:
	                support =  value;
	                break;
	              default:
	                break;
	            }
	            break;
            }
          }
        }
      }

      /**
       * Parses one complete ChannelInformation from a byte array; malformed input surfaces as
       * InvalidProtocolBufferNanoException.
       */
      public static ChannelInformation parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChannelInformation(), data);
      }

      /**
       * Reads from a stream already positioned at this message's fields and stops at end of input
       * or at an end-group tag.
       */
      public static ChannelInformation parseFrom(
              CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new ChannelInformation().mergeFrom(input);
      }
    }

    /**
     * Holds a list of Interferer entries with a type and a frequency range, serialized under field
     * numbers 2 to 5.
     */
    public static final class InterferTypeList extends
        ExtendableMessageNano<InterferTypeList> {

      private static volatile InterferTypeList[] _emptyArray;
      public static InterferTypeList[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new InterferTypeList[0];
            }
          }
        }
        return _emptyArray;
      }

      // repeated Interferer interferers
      public Interferer[] interferers;
      
      // int32 type
      public Integer type;
      
      // uint min_freq
      public Integer minFreq;
      
      // uint max_freq
      public Integer maxFreq;
      
      public InterferTypeList() {
        clear();
      }

      /**
       * Same reset contract as the other messages: the list becomes the shared empty array, the
       * scalars null, and the cached size invalid.
       */
      public InterferTypeList clear() {
        interferers = Interferer.emptyArray();
        
        type = null;
        minFreq = null;
        maxFreq = null;
        
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // Each non-null Interferer is written as a separate field 2 entry; type, minFreq and
        // maxFreq are optional and written only when non-null.
        if (interferers != null && interferers.length > 0) {
          for (int i = 0; i < interferers.length; i++) {
            Interferer element = interferers[i];
            if (element != null) {
              output.writeMessage(2, element);
            }
          }
        }
        
        if (type != null) {
          output.writeInt32(3, type);
        }
        
        if (minFreq != null) {
          output.writeUInt32(4, minFreq);
        }
        
        if (maxFreq != null) {
          output.writeUInt32(5, maxFreq);
        }
        
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (interferers != null && interferers.length > 0) {
          for (int i = 0; i < interferers.length; i++) {
            Interferer element = interferers[i];
            if (element != null) {
              size += CodedOutputByteBufferNano
                  .computeMessageSize(2, element);
            }
          }
        }
        
        if (type != null) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, type);
        }
        
        if (minFreq != null) {
          size += CodedOutputByteBufferNano.computeUInt32Size(
              4, minFreq);
        }
        
        if (maxFreq != null) {
          size += CodedOutputByteBufferNano.computeUInt32Size(
              5, maxFreq);
        }
        
        return size;
      }

      @Override
      public InterferTypeList mergeFrom(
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
            // 18 is field 2 with wire type 2. It uses the same count, append and tag-consuming
            // pattern as bwGroup in ChannelInformation.
            case 18: {
              int arrayLength = WireFormatNano
                      .getRepeatedFieldArrayLength(input, 18);
              int i = interferers == null ? 0 : interferers.length;
              Interferer[] newArray =
                new Interferer[i + arrayLength];
              if (i != 0) {
                System.arraycopy(interferers, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new Interferer();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new Interferer();
              input.readMessage(newArray[i]);
              interferers = newArray;
              break;
            }
            // Only 0 is kept as type; any other value read here is discarded, and type keeps its
            // previous value.
            case 24: {
              int value = input.readInt32();
              switch (value) {
                case 0:
                  type =  value;
                  break;
                default:
                  break;
              }
              break;
            }
            case 32: {
              minFreq = input.readUInt32();
              break;
            }
            case 40: {
              maxFreq = input.readUInt32();
              break;
            }
          }
        }
      }

      /**
       * Decodes a whole byte array into a fresh InterferTypeList, with its Interferer entries
       * built through readMessage.
       */
      public static InterferTypeList parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InterferTypeList(), data);
      }

      public static InterferTypeList parseFrom(
              CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new InterferTypeList().mergeFrom(input);
      }
    }
    
    /**
     * Describes one interferer by optional name and description, a list of channels and a
     * frequency range whose unit is given by freqUnit.
     */
    public static final class Interferer extends
      ExtendableMessageNano<Interferer> {

      private static volatile Interferer[] _emptyArray;
      public static Interferer[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Interferer[0];
            }
          }
        }
        return _emptyArray;
      }

      // Optional string name
      public String name;
      
      // Optional string description
      public String description;
      
      // Repeated uint channels
      public int[] channels;
      
      // int32 frequnit (0: mhz, 1: 100khz, 2: 10khz, 3: khz)
      public static final int FREQ_IN_MHZ = 0;
      /**
       * These four constants are exactly the freqUnit values that mergeFrom keeps for tag 48.
       */
      public static final int FREQ_IN_100KHZ = 1;
      public static final int FREQ_IN_10KHZ = 2;
      public static final int FREQ_IN_KHZ = 3;
      public Integer freqUnit;
      
      // uint32 start_freq
      public Integer startFreq;
      
      // uint32 end_freq
      public Integer endFreq;
      
      public Interferer() {
        clear();
      }

      /**
       * Resets strings and freqUnit to null and channels to the library's shared zero-length int
       * array.
       */
      public Interferer clear() {
        name = null;
        description = null;
        channels = WireFormatNano.EMPTY_INT_ARRAY;
        
        freqUnit = null;
        
        startFreq = null;
        endFreq = null;
        
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (name != null) {
          output.writeString(1, name);
        }

        if (description != null) {
          output.writeString(2, description);
        }
        
        // Channels are written unpacked, one field 3 varint each, although mergeFrom also accepts
        // the packed form.
        if (channels != null && channels.length > 0) {
          for (int i = 0; i < channels.length; i++) {
            output.writeUInt32(3, channels[i]);
          }
        }
        
        // startFreq and endFreq are unboxed without a null check, so both must be set before
        // writeTo; freqUnit is field 6 and is written after them.
        output.writeUInt32(4, startFreq);
        
        output.writeUInt32(5, endFreq);
        
        if (freqUnit != null) {
          output.writeInt32(6, freqUnit);
        }
        
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (name != null) {
          size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }

        if (description != null) {
          size += CodedOutputByteBufferNano.computeStringSize(2, description);
        }
        
        if (channels != null && channels.length > 0) {
          // Each channel costs its varint size plus one tag byte, because tag 24 (field 3 << 3) is
          // below 128. Example: channels {6, 149} give 1 + 2 data bytes and 2 tag bytes, 5 in all.
          int dataSize = 0;
          for (int i = 0; i < channels.length; i++) {
            int element = channels[i];
            dataSize +=
              CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
          }
          size += dataSize;
          size += 1 * channels.length;
        }
        
        size += CodedOutputByteBufferNano.computeUInt32Size(4, startFreq);
        
        size += CodedOutputByteBufferNano.computeUInt32Size(5, endFreq);

        if (freqUnit != null) {
          size += CodedOutputByteBufferNano.computeInt32Size(6, freqUnit);
        }
        
        return size;
      }

      @Override
      public Interferer mergeFrom(CodedInputByteBufferNano input)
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
              // May be omited
            case 10: {
              name = input.readString();
              break;
            }
            case 18: {
              description = input.readString();
              break;
            }
            // 24 is an unpacked channel (field 3 as a varint). Runs are counted and appended like
            // the message lists, with each value read directly as a uint32.
            case 24: {
              int arrayLength = WireFormatNano
                      .getRepeatedFieldArrayLength(input, 24);
              int i = channels == null ? 0 : channels.length;
              int[] newArray =
                new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(channels, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readUInt32();
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = input.readUInt32();
              channels = newArray;
              break;
            }
            // 26 is field 3 in packed form: one length prefix, then varints back to back with no
            // tags between them.
            case 26: {
              // pushLimit stops reads at the end of this packed block, and popLimit later restores
              // the old limit it returned.
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              int arrayLength = 0;
              // The first pass only counts varints to size the array; rewindToPosition then goes
              // back for a second pass that stores them. Example: a 4-byte block holding 1, 36 and
              // 200 (200 needs two bytes) counts 3, so 2 existing channels grow to 5.
              int position = input.getPosition();
              while (input.getBytesUntilLimit() > 0) {
                  input.readUInt32();
                  ++arrayLength;
              }
              input.rewindToPosition(position);
              int i = channels == null ? 0 : channels.length;
              int[] newArray =
                new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(channels, 0, newArray, 0, i);
              }
              // Unlike the unpacked case, there is no readTag here, since the block holds no tags
              // between values.
              for (; i < newArray.length; i++) {
                newArray[i] = input.readUInt32();
              }
              channels = newArray;
              input.popLimit(limit);
              break;
            }
            case 32: {
              startFreq = input.readUInt32();
              break;
            }
            case 40: {
              endFreq = input.readUInt32();
              break;
            }
            // 48 is field 6 as a varint; freqUnit values outside 0 to 3 are dropped, and the
            // earlier value stays.
            case 48: {
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                  freqUnit =  value;
                  break;
                default:
                  break;
              }
              
              break;
            }
          }
        }
      }

      /**
       * Decodes a standalone Interferer from bytes; unknown tags are kept so they are written out
       * again.
       */
      public static Interferer parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Interferer(), data);
      }

      public static Interferer parseFrom(
              CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new Interferer().mergeFrom(input);
      }
    }

    // repeated ChannelInformation channel_info
    public ChannelInformation[] channelInfo;

    // repeated interfer_type_list interferer_types
    public InterferTypeList[] interfererTypes;
    
    public RegionInformation() {
      clear();
    }

    /**
     * Resets both lists to shared empty arrays instead of null, so later appends and write loops
     * need no special case.
     */
    public RegionInformation clear() {
      channelInfo = ChannelInformation.emptyArray();
      interfererTypes = InterferTypeList.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Writes all channel entries as field 1, then all interferer type lists as field 2; null
      // slots in either array are skipped.
      if (channelInfo != null && channelInfo.length > 0) {
        for (int i = 0; i < channelInfo.length; i++) {
          ChannelInformation element = channelInfo[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      
      if (interfererTypes != null && interfererTypes.length > 0) {
        for (int i = 0; i < interfererTypes.length; i++) {
          InterferTypeList element = interfererTypes[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Counts the same non-null entries that writeTo emits, each with its tag and length prefix.
      if (channelInfo != null && channelInfo.length > 0) {
        for (int i = 0; i < channelInfo.length; i++) {
          ChannelInformation element = channelInfo[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, element);
          }
        }
      }
      
      if (interfererTypes != null && interfererTypes.length > 0) {
        for (int i = 0; i < interfererTypes.length; i++) {
          InterferTypeList element = interfererTypes[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      
      return size;
    }

    @Override
    public RegionInformation mergeFrom(CodedInputByteBufferNano input)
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
          // 10 is field 1, length-delimited: a run of ChannelInformation messages appended to
          // channelInfo.
          case 10: {
            int arrayLength = WireFormatNano
                    .getRepeatedFieldArrayLength(input, 10);
            int i = channelInfo == null ? 0 : channelInfo.length;
            ChannelInformation[] newArray =
              new ChannelInformation[i + arrayLength];
            if (i != 0) {
              System.arraycopy(channelInfo, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ChannelInformation();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ChannelInformation();
            input.readMessage(newArray[i]);
            channelInfo = newArray;
            break;
          }
          // 18 is field 2: InterferTypeList messages appended to interfererTypes with the same
          // run-counting steps.
          case 18: {
            int arrayLength = WireFormatNano
                    .getRepeatedFieldArrayLength(input, 18);
            int i = interfererTypes == null ? 0 : interfererTypes.length;
            InterferTypeList[] newArray =
              new InterferTypeList[i + arrayLength];
            if (i != 0) {
              System.arraycopy(interfererTypes, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new InterferTypeList();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new InterferTypeList();
            input.readMessage(newArray[i]);
            interfererTypes = newArray;
            break;
          }
        }
      }
    }

    /**
     * Entry point for decoding a whole region message from bytes; nested channel, bandwidth group
     * and interferer messages are built by their own mergeFrom through readMessage.
     */
    public static RegionInformation parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RegionInformation(), data);
    }

    public static RegionInformation parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new RegionInformation().mergeFrom(input);
    }
  }

  /**
   * Describes one bandwidth entry with its channels and optional flags, frequencies, power and
   * support. It is nested in ChannelInformation as field 6 and in BandwidthGroups as field 1.
   */
  public static final class BandwidthGroup extends
      ExtendableMessageNano<BandwidthGroup> {

    private static volatile BandwidthGroup[] _emptyArray;
    public static BandwidthGroup[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BandwidthGroup[0];
          }
        }
      }
      return _emptyArray;
    }
    
    // int32 bw
    public Integer bw;
    
    // repeated uint32 channels
    public int[] channels;
    
    // optional bool dfs
    public Boolean dfs;
    
    // optional bool 24g
    public Boolean band24G;
    
    // optional uint32 start_freq
    public Integer startFreq;
    
    // optional uint32 end_freq
    public Integer endFreq;
    
    // optional uint32 max_power
    public Integer maxPower;
    
    // optional int32 support
    public Integer support;
    
    // optional bool tpc
    public Boolean tpc;
    
    public BandwidthGroup() {
      clear();
    }

    /**
     * Resets every scalar to null and channels to the shared empty int array, then invalidates the
     * cached size.
     */
    public BandwidthGroup clear() {
      bw = null;
      channels = WireFormatNano.EMPTY_INT_ARRAY;
      support = null;
      tpc = null;
      dfs = null;
      band24G = null;
      startFreq = null;
      endFreq = null;
      maxPower = null;
    
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // bw is unboxed without a null check, so it must be set before writeTo; every other scalar
      // is skipped when null.
      output.writeInt32(1, bw);
      
      // Channels are written unpacked as field 2, with one tag per value.
      if (channels != null && channels.length > 0) {
        for (int i = 0; i < channels.length; i++) {
          output.writeUInt32(2, channels[i]);
        }
      }
      
      if (dfs != null) {
        output.writeBool(5, dfs);
      }
      
      if (band24G != null) {
        output.writeBool(6, band24G);
      }
      
      if (startFreq != null) {
        output.writeUInt32(10, startFreq);
      }
      
      if (endFreq != null) {
        output.writeUInt32(11, endFreq);
      }
      
      if (maxPower != null) {
        output.writeUInt32(12, maxPower);
      }
      
      if (support != null) {
        output.writeInt32(13, support);
      }
      
      if (tpc != null) {
        output.writeBool(14, tpc);
      }
      
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, bw);
      
      if (channels != null && channels.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < channels.length; i++) {
          int element = channels[i];
          dataSize +=
            CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
        }
        size += dataSize;
        // One tag byte per channel, because tag 16 (field 2 << 3) fits in a single byte.
        size += 1 * channels.length;
      }
      
      if (dfs != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, dfs);
      }
      
      if (band24G != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, band24G);
      }
      
      if (startFreq != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(10, startFreq);
      }
      
      if (endFreq != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(11, endFreq);
      }
      
      if (maxPower != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(12, maxPower);
      }
      
      if (support != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(13, support);
      }
      
      if (tpc != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(14, tpc);
      }
      
      return size;
    }

    @Override
    public BandwidthGroup mergeFrom(CodedInputByteBufferNano input)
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
          // Only bw values 0 through 4 are stored; others are dropped, leaving bw as it was.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                bw =  value;
                break;
              default:
                break;
            }
            break;
          }
          // 16 is unpacked field 2; values are appended to channels like the other repeated
          // fields.
          case 16: {
            int arrayLength = WireFormatNano
                    .getRepeatedFieldArrayLength(input, 16);
            int i = channels == null ? 0 : channels.length;
            int[] newArray =
              new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(channels, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readUInt32();
            channels = newArray;
            break;
          }
          // 18 is the packed form of field 2: varints are counted in a first pass, the input is
          // rewound, and they are read in a second pass within the pushed limit.
          case 18: {
            final int length = input.readRawVarint32();
            final int limit = input.pushLimit(length);
            int arrayLength = 0;
            int position = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
                input.readUInt32();
                ++arrayLength;
            }
            input.rewindToPosition(position);
            int i = channels == null ? 0 : channels.length;
            int[] newArray =
              new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(channels, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt32();
            }
            channels = newArray;
            input.popLimit(limit);
            break;
          }
          case 40: {
            dfs = input.readBool();
            break;
          }
          case 48: {
            band24G = input.readBool();
            break;
          }
          case 80: {
            startFreq = input.readUInt32();
            break;
          }
          case 88: {
            endFreq = input.readUInt32();
            break;
          }
          case 96: {
            maxPower = input.readUInt32();
            break;
          }
          // 104 is field 13; support keeps only 0 through 4, the same range as the REG_SUPPORT
          // constants.
          case 104: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                support =  value;
                break;
              default:
                break;
            }
            break;
          }
          // 112 is field 14, tpc, read as a bool.
          case 112: {
            tpc = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * Decodes one BandwidthGroup from bytes; scalars that appear more than once keep their last
     * value.
     */
    public static BandwidthGroup parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BandwidthGroup(), data);
    }

    public static BandwidthGroup parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new BandwidthGroup().mergeFrom(input);
    }
  }

  /**
   * Collects BandwidthGroup entries with an optional type and frequency range; it is laid out like
   * InterferTypeList but uses field numbers 1 to 4.
   */
  public static final class BandwidthGroups extends
      ExtendableMessageNano<BandwidthGroups> {

    private static volatile BandwidthGroups[] _emptyArray;
    public static BandwidthGroups[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BandwidthGroups[0];
          }
        }
      }
      return _emptyArray;
    }
    
    // repeated BandwidthGroup groups;
    public BandwidthGroup[] groups;
    
    // optional int32 type
    public Integer type;
    
    // optional uint32 min_freq
    public Integer minFreq;
    
    // optional uint32 max_freq
    public Integer maxFreq;
    
    public BandwidthGroups() {
      clear();
    }

    /**
     * Resets groups to the shared empty array and the optional scalars to null.
     */
    public BandwidthGroups clear() {
      groups = BandwidthGroup.emptyArray();
      
      type = null;
      
      minFreq = null;
      maxFreq = null;
      
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Each non-null group goes out as its own field 1 entry before the optional scalars.
      if (groups != null && groups.length > 0) {
        for (int i = 0; i < groups.length; i++) {
          BandwidthGroup element = groups[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      
      if (type != null) {
        output.writeInt32(2, type);
      }
      
      if (minFreq != null) {
        output.writeUInt32(3, minFreq);
      }
      
      if (maxFreq != null) {
        output.writeUInt32(4, maxFreq);
      }
      
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (groups != null && groups.length > 0) {
        for (int i = 0; i < groups.length; i++) {
          BandwidthGroup element = groups[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      
      if (type != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, type);
      }
      
      if (minFreq != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(3, minFreq);
      }
      
      if (maxFreq != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(4, maxFreq);
      }
      
      return size;
    }

    @Override
    public BandwidthGroups mergeFrom(CodedInputByteBufferNano input)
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
          // 10 is field 1: runs of BandwidthGroup messages appended to groups, keeping any already
          // present.
          case 10: {
            int arrayLength = WireFormatNano
                    .getRepeatedFieldArrayLength(input, 10);
            int i = groups == null ? 0 : groups.length;
            BandwidthGroup[] newArray =
              new BandwidthGroup[i + arrayLength];
            if (i != 0) {
              System.arraycopy(groups, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new BandwidthGroup();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new BandwidthGroup();
            input.readMessage(newArray[i]);
            groups = newArray;
            break;
          }
          // type keeps only 0 through 4; other values are discarded.
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                type =  value;
                break;
              default:
                break;
            }
            break;
          }
          case 24: {
            minFreq = input.readUInt32();
            break;
          }
          case 32: {
            maxFreq = input.readUInt32();
            break;
          }
        }
      }
    }

    public static BandwidthGroups parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BandwidthGroups(), data);
    }

    public static BandwidthGroups parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new BandwidthGroups().mergeFrom(input);
    }
  }

  /**
   * Holds a list of Country entries, each a cc string with an optional description, serialized as
   * repeated field 1.
   */
  public static final class SupportedCountries extends
      ExtendableMessageNano<SupportedCountries> {

    private static volatile SupportedCountries[] _emptyArray;
    public static SupportedCountries[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SupportedCountries[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Two string fields: cc is field 1 and description is field 2.
     */
    public static final class Country extends
        ExtendableMessageNano<Country> {

      private static volatile Country[] _emptyArray;
      public static Country[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Country[0];
            }
          }
        }
        return _emptyArray;
      }

      // required string cc = 1
      public String cc;
      
      // optional string description
      public String description;
      
      public Country() {
        clear();
      }

      public Country clear() {
        cc = null;
        description = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // cc is written with no null check, so it must be set before writeTo; description is
        // written only when non-null.
        output.writeString(1, cc);
        
        if (description != null) {
          output.writeString(2, description);
        }
        
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, cc);
        
        if (description != null) {
          size += CodedOutputByteBufferNano.computeStringSize(2, description);
        }
        
        return size;
      }

      @Override
      public Country mergeFrom(CodedInputByteBufferNano input)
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
            // 10 is field 1, a length-delimited string; a repeated cc tag replaces the earlier
            // value.
            case 10: {
              cc = input.readString();
              break;
            }
            case 18: {
              description = input.readString();
              break;
            }
          }
        }
      }

      public static Country parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Country(), data);
      }

      public static Country parseFrom(
              CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new Country().mergeFrom(input);
      }
    }

    // repeated Country countries
    public Country[] countries;
    
    public SupportedCountries() {
      clear();
    }

    /**
     * Resets countries to the shared empty array so that appends in mergeFrom start from length 0.
     */
    public SupportedCountries clear() {
      countries = Country.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (countries != null && countries.length > 0) {
        for (int i = 0; i < countries.length; i++) {
          Country element = countries[i];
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
      if (countries != null && countries.length > 0) {
        for (int i = 0; i < countries.length; i++) {
          Country element = countries[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, element);
          }
        }
      }
      
      return size;
    }

    @Override
    public SupportedCountries mergeFrom(CodedInputByteBufferNano input)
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
          // Runs of field 1 Country messages are appended to countries, keeping any already
          // present.
          case 10: {
            int arrayLength = WireFormatNano
                    .getRepeatedFieldArrayLength(input, 10);
            int i = countries == null ? 0 : countries.length;
            Country[] newArray =
              new Country[i + arrayLength];
            if (i != 0) {
              System.arraycopy(countries, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Country();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Country();
            input.readMessage(newArray[i]);
            countries = newArray;
            break;
          }
        }
      }
    }

    /**
     * Decodes a full country list from bytes, building each Country through its own mergeFrom.
     */
    public static SupportedCountries parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SupportedCountries(), data);
    }

    public static SupportedCountries parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new SupportedCountries().mergeFrom(input);
    }
  }
}
