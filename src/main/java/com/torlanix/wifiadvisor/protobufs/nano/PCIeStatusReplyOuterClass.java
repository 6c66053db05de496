/*
 * Describes PCIe status as two nano protobuf messages and converts them to and from wire bytes.
 * PCIeStatusReply holds a repeated list of nested PCIeDevice messages (field 1) and four optional
 * port states (fields 2 to 5) that take one of the PHY_ constants. PCIeDevice holds two optional
 * unsigned IDs. Writing and sizing emit only the set fields in field order and then any unknown
 * fields. Parsing the reply hands each field-1 entry to the mergeFrom() of a freshly built
 * PCIeDevice.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface PCIeStatusReplyOuterClass {

  final class PCIeStatusReply extends ExtendableMessageNano<PCIeStatusReply> {
    private static volatile PCIeStatusReply[] _emptyArray;
    /**
     * Port state values; mergeFrom() stores a port field only when it reads one of these three.
     */
    public static final int PHY_25G = 1;
    public static final int PHY_5G = 2;
    public static final int PHY_DOWN = 0;
    public PCIeDevice[] pcieDevices;
    /**
     * Null means the state was not sent or was not one of the PHY_ values.
     */
    public Integer switchUpPort;
    public Integer switchDownPort1;
    public Integer switchDownPort2;
    public Integer switchDownPort3;

    /**
     * Double-checked lazy creation of one shared zero-length array, guarded by the library's
     * common lock and published through the volatile field.
     */
    public static PCIeStatusReply[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PCIeStatusReply[0];
          }
        }
      }
      return _emptyArray;
    }

    public PCIeStatusReply() {
      clear();
    }

    /**
     * Returns every field to its absent state; cachedSize -1 forces the next size request to
     * recompute.
     */
    public PCIeStatusReply clear() {
      pcieDevices = PCIeDevice.emptyArray();
      switchUpPort = null;
      switchDownPort1 = null;
      switchDownPort2 = null;
      switchDownPort3 = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.pcieDevices != null && this.pcieDevices.length > 0) {
        for (int i = 0; i < this.pcieDevices.length; i++) {
          PCIeDevice element = this.pcieDevices[i];
          // Null list entries are skipped both here and when sizing, keeping the byte count and
          // the output in step.
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.switchUpPort != null) {
        output.writeInt32(2, this.switchUpPort);
      }
      if (this.switchDownPort1 != null) {
        output.writeInt32(3, this.switchDownPort1);
      }
      if (this.switchDownPort2 != null) {
        output.writeInt32(4, this.switchDownPort2);
      }
      if (this.switchDownPort3 != null) {
        output.writeInt32(5, this.switchDownPort3);
      }
      // Writes the unknown fields kept during parsing last, so they survive a round trip.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.pcieDevices != null && this.pcieDevices.length > 0) {
        for (int i = 0; i < this.pcieDevices.length; i++) {
          PCIeDevice element = this.pcieDevices[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.switchUpPort != null) {
        // computeInt32Size counts the one-byte tag plus the varint. For example, PHY_5G (2) takes
        // 2 bytes in all, while a negative int32 would take 11.
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.switchUpPort);
      }
      if (this.switchDownPort1 != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.switchDownPort1);
      }
      if (this.switchDownPort2 != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.switchDownPort2);
      }
      if (this.switchDownPort3 != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.switchDownPort3);
      }
      return size;
    }

    @Override
    public PCIeStatusReply mergeFrom(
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
            // Counts the consecutive field-1 entries ahead so the array is sized once; new devices
            // go after any already held.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.pcieDevices == null ? 0 : this.pcieDevices.length;
            PCIeDevice[] newArray = new PCIeDevice[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.pcieDevices, 0, newArray, 0, i);
            }
            // The tag between entries is consumed here; the one after the last entry is left for
            // the outer readTag().
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new PCIeDevice();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new PCIeDevice();
            input.readMessage(newArray[i]);
            this.pcieDevices = newArray;
            break;
          }
          case 16: {
            // Any value outside PHY_DOWN, PHY_25G and PHY_5G is read and discarded, leaving
            // switchUpPort untouched; for example, a 3 on the wire keeps the prior value or null.
            int value = input.readInt32();
            switch (value) {
              case PCIeStatusReply.PHY_DOWN:
              case PCIeStatusReply.PHY_25G:
              case PCIeStatusReply.PHY_5G:
                this.switchUpPort = value;
                break;
            }
            break;
          }
          // Down ports 1 to 3 apply the same filter to fields 3, 4 and 5.
          case 24: {
            int value = input.readInt32();
            switch (value) {
              case PCIeStatusReply.PHY_DOWN:
              case PCIeStatusReply.PHY_25G:
              case PCIeStatusReply.PHY_5G:
                this.switchDownPort1 = value;
                break;
            }
            break;
          }
          case 32: {
            int value = input.readInt32();
            switch (value) {
              case PCIeStatusReply.PHY_DOWN:
              case PCIeStatusReply.PHY_25G:
              case PCIeStatusReply.PHY_5G:
                this.switchDownPort2 = value;
                break;
            }
            break;
          }
          case 40: {
            int value = input.readInt32();
            switch (value) {
              case PCIeStatusReply.PHY_DOWN:
              case PCIeStatusReply.PHY_25G:
              case PCIeStatusReply.PHY_5G:
                this.switchDownPort3 = value;
                break;
            }
            break;
          }
        }
      }
    }

    public static PCIeStatusReply parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PCIeStatusReply(), data);
    }

    public static PCIeStatusReply parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new PCIeStatusReply().mergeFrom(input);
    }
  }

  /**
   * One device entry of the reply; both IDs are optional and are written only when non-null.
   */
  final class PCIeDevice extends ExtendableMessageNano<PCIeDevice> {
    private static volatile PCIeDevice[] _emptyArray;
    public Integer vendorID;
    public Integer deviceID;

    public static PCIeDevice[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PCIeDevice[0];
          }
        }
      }
      return _emptyArray;
    }

    public PCIeDevice() {
      clear();
    }

    public PCIeDevice clear() {
      vendorID = null;
      deviceID = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.vendorID != null) {
        output.writeUInt32(1, this.vendorID);
      }
      if (this.deviceID != null) {
        output.writeUInt32(2, this.deviceID);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.vendorID != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.vendorID);
      }
      if (this.deviceID != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.deviceID);
      }
      return size;
    }

    /**
     * Reads tag 8 (field 1) and tag 16 (field 2) as unsigned varints, so values above
     * Integer.MAX_VALUE are stored as negative ints; other tags are kept as unknown data.
     */
    @Override
    public PCIeDevice mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
            this.vendorID = input.readUInt32();
            break;
          }
          case 16: {
            this.deviceID = input.readUInt32();
            break;
          }
        }
      }
    }

    /**
     * Builds a single device from its own bytes, outside of a reply list.
     */
    public static PCIeDevice parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PCIeDevice(), data);
    }

    public static PCIeDevice parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new PCIeDevice().mergeFrom(input);
    }
  }
}
