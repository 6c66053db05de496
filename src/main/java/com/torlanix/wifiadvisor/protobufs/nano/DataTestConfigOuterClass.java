/*
 * Configures a data throughput test with a required test type and an optional direction. It also
 * takes optional unsigned settings for rate, threshold, packet size, duration and port. Type codes
 * are nested in the message, while direction codes live on the enclosing interface. mergeFrom
 * accepts only values in those two sets and drops any others. writeTo and computeSerializedSize
 * emit type without a null check and every other field only when it is non-null, in field-number
 * order.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public interface DataTestConfigOuterClass {
  final class DataTestConfig extends
      ExtendableMessageNano<DataTestConfig> {
    private static volatile DataTestConfig[] _emptyArray;
    public static DataTestConfig[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DataTestConfig[0];
          }
        }
      }
      return _emptyArray;
    }

    // required enum type = 1;
    public static final int DT_MAX_UDP = 0;
    /**
     * Type codes; mergeFrom stores type only for these two values, so a code such as 2 is
     * discarded.
     */
    public static final int DT_MAX_TCP = 1;
    /**
     * Must be non-null before writeTo or computeSerializedSize, which unbox it without a check.
     */
    public Integer type;

    // optional enum direction = 2;
    public Integer direction;

    // optional uint32 targetRate = 3;
    public Integer targetRate;

    // optional uint32 thresholdRate = 4;
    public Integer thresholdRate;

    // optional uint32 packetSize = 5;
    public Integer packetSize;

    // optional uint32 duration = 6;
    public Integer duration;

    // optional uint32 port = 7;
    public Integer port;


    public DataTestConfig() {
      clear();
    }

    public DataTestConfig clear() {
      type = null;
      direction = null;
      targetRate = null;
      packetSize = null;
      thresholdRate = null;
      duration = null;
      port = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Direction is written with int32 encoding and the remaining fields with uint32; both
      // produce varints, and the size computation must use the matching function for each field.
      output.writeInt32(1, type);
      if (direction != null) {
        output.writeInt32(2, direction);
      }
      if (targetRate != null) {
        // uint32 values are held in Java ints; readUInt32 returns the raw 32 bits, so a rate above
        // Integer.MAX_VALUE appears as a negative int and writes back unchanged.
        output.writeUInt32(3, targetRate);
      }
      if (thresholdRate != null) {
        output.writeUInt32(4, thresholdRate);
      }
      if (packetSize != null) {
        output.writeUInt32(5, packetSize);
      }
      if (duration != null) {
        output.writeUInt32(6, duration);
      }
      if (port != null) {
        output.writeUInt32(7, port);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      if (direction != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, direction);
      }
      if (targetRate != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(3, targetRate);
      }
      if (thresholdRate != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(4, thresholdRate);
      }
      if (packetSize != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(5, packetSize);
      }
      if (duration != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(6, duration);
      }
      if (port != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(7, port);
      }
      return size;
    }

    @Override
    public DataTestConfig mergeFrom(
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
            // A value outside the two type codes leaves type as it was rather than being kept as
            // unknown data.
            int value = input.readInt32();
            switch (value) {
              case DataTestConfig.DT_MAX_UDP:
              case DataTestConfig.DT_MAX_TCP:
                type = value;
                break;
            }
            break;
          }
          case 16: {
            int value = input.readInt32();
            switch (value) {
              // Direction codes are the interface-level constants; a negative value, or 5 and
              // above, is dropped and leaves direction unchanged.
              case DataTestConfigOuterClass.DT_STA_TO_AP:
              case DataTestConfigOuterClass.DT_AP_TO_STA:
              case DataTestConfigOuterClass.DT_BIDIRECTIONAL:
              case DataTestConfigOuterClass.DT_ETH_TO_STA:
              case DataTestConfigOuterClass.DT_STA_TO_ETH:
                direction = value;
                break;
            }
            break;
          }
          // Tags 24 through 56 step by 8 because each field number is shifted left three bits:
          // field 3 gives 24 and field 7 gives 56, all varints.
          case 24: {
            targetRate = input.readUInt32();
            break;
          }
          case 32: {
            thresholdRate = input.readUInt32();
            break;
          }
          case 40: {
            packetSize = input.readUInt32();
            break;
          }
          case 48: {
            duration = input.readUInt32();
            break;
          }
          case 56: {
            port = input.readUInt32();
            break;
          }
        }
      }
    }

    public static DataTestConfig parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DataTestConfig(), data);
    }

    public static DataTestConfig parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new DataTestConfig().mergeFrom(input);
    }
  }

  /**
   * Direction codes accepted for field 2 by DataTestConfig.mergeFrom; as interface fields they are
   * implicitly static and final.
   */
  public static final int DT_STA_TO_AP = 0;
  public static final int DT_AP_TO_STA = 1;
  public static final int DT_BIDIRECTIONAL = 2;
  public static final int DT_ETH_TO_STA = 3;
  public static final int DT_STA_TO_ETH = 4;
}
