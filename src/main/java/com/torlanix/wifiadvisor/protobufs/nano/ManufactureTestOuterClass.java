/*
 * Defines the wire format for a request, a response and a nested statistics message, along with
 * int constants whose values match the ranges the parsers accept. Each message follows the same
 * cycle. clear() marks every field absent, and writeTo and computeSerializedSize walk the same
 * fields in the same order and skip the absent ones. mergeFrom reads tags until input ends, sends
 * each known tag to its field and keeps the rest as unknown data. The response carries the
 * statistics message as its field 4, and each class has parseFrom entry points that build a fresh
 * instance and merge into it.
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
 * The constants come in groups by prefix, and the mergeFrom switches below accept exactly these
 * ranges: an operation of 1 to 12, a bandwidth of 0 to 6, a band of 0 to 3, and the listed
 * response codes. The antenna values are not checked on read.
 */
public interface ManufactureTestOuterClass {
  int WIFI_BSS_BAND_24G = 0;
  int WIFI_BSS_BAND_5G = 1;
  int WIFI_BSS_BAND_AUTO = 2;
  int WIFI_BSS_BAND_MAX = 3;
  int WIFI_BSS_BANDWIDTH_20 = 0;
  int WIFI_BSS_BANDWIDTH_40 = 1;
  int WIFI_BSS_BANDWIDTH_80 = 2;
  int WIFI_BSS_BANDWIDTH_160 = 3;
  int WIFI_BSS_BANDWIDTH_8080 = 4;
  int WIFI_BSS_BANDWIDTH_OTHER = 5;
  int WIFI_BSS_BANDWIDTH_MAX = 6;
  int WIFI_AP_START = 1;
  int WIFI_AP_STOP = 2;
  int WIFI_BRIDGE_SETUP = 3;
  int WIFI_BRIDGE_DEL = 4;
  int WIFI_ASSOC_INFO = 5;
  int WIFI_STA_START = 6;
  int WIFI_STA_STOP = 7;
  int WIFI_WDS_SETUP = 8;
  int WIFI_WDS_DEL = 9;
  int WIFI_WDS_IFC_UP = 10;
  int WIFI_WDS_IFC_DOWN = 11;
  int WIFI_MFI_TEST = 12;
  int WIFI_RESP_SUCCESS = 0;
  int WIFI_RESP_TxANT_FAILURE = 1;
  int WIFI_RESP_RxANT_FAILURE = 2;
  int WIFI_RESP_TxRxANT_FAILURE = 3;
  int WIFI_RESP_CONNECT_FAILURE = 4;
  int WIFI_RESP_AP_FAILURE = 5;
  int WIFI_RESP_BRIDGE_CREATE_FAILURE = 6;
  int WIFI_RESP_BRIDGE_ADDIF_FAILURE = 7;
  int WIFI_RESP_ASSOC_INVALID = 8;
  int WIFI_RESP_STA_FAILURE = 9;
  int WIFI_RESP_INVALID_ARGS = 100;
  int WIFI_RESP_RADIO_POWER_FAILURE = 101;
  int WIFI_RESP_RETRY = 102;
  int WIFI_RESP_UNKNOWN_ERROR = 255;
  int WIFI_TxRx_ANT_NONE = 0;
  int WIFI_TxRx_ANT_ALL = 255;

  /**
   * Every scalar is boxed, so null means the field is absent and is left off the wire. mWdsMac is
   * repeated, and it is an empty array rather than null after clear().
   */
  public static final class WiFiMFTestRequest extends ExtendableMessageNano<WiFiMFTestRequest> {
    /**
     * This zero-length array is created once, on first use. It is volatile so that the
     * double-checked lock in emptyArray hands other threads a fully built array.
     */
    private static volatile WiFiMFTestRequest[] _emptyArray;
    public Integer mOper;
    public Integer mTxAntNum;
    public Integer mRxAntNum;
    public String mSSID;
    public Integer mBW;
    public Integer mBand;
    public Integer mCh;
    public byte[] mMac;
    public String[] mWdsMac;

    public static WiFiMFTestRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The second null check inside the lock stops two threads that both saw null from each
        // allocating an array. The lock is InternalNano's shared one, which all three message
        // classes use.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WiFiMFTestRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public WiFiMFTestRequest() {
      // Starting from clear() means a new request has no fields set and serializes to zero bytes.
      clear();
    }

    public WiFiMFTestRequest clear() {
      mOper = null;
      mTxAntNum = null;
      mRxAntNum = null;
      mSSID = null;
      mBW = null;
      mBand = null;
      mCh = null;
      mMac = null;
      // An empty array rather than null lets mergeFrom append to it and gives the writers no
      // entries to emit.
      mWdsMac = WireFormatNano.EMPTY_STRING_ARRAY;
      unknownFieldData = null;
      // The value -1 marks the cached size as stale, so it is recomputed after fields change.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.mOper != null) {
        // Field numbers start at 4. Each int32 is written as a tag followed by a varint, so field
        // 4 with value 12 takes two bytes: tag 32, then 12.
        output.writeInt32(4, this.mOper);
      }
      if (this.mTxAntNum != null) {
        output.writeInt32(5, this.mTxAntNum);
      }
      if (this.mRxAntNum != null) {
        output.writeInt32(6, this.mRxAntNum);
      }
      if (this.mSSID != null) {
        output.writeString(7, this.mSSID);
      }
      if (this.mBW != null) {
        output.writeInt32(8, this.mBW);
      }
      if (this.mBand != null) {
        output.writeInt32(9, this.mBand);
      }
      if (this.mCh != null) {
        output.writeInt32(10, this.mCh);
      }
      if (this.mMac != null) {
        output.writeBytes(11, this.mMac);
      }
      // Null entries inside the array are skipped both here and in computeSerializedSize, which
      // keeps the byte count equal to the bytes actually written.
      if (this.mWdsMac != null && this.mWdsMac.length > 0) {
        for (int i = 0; i < this.mWdsMac.length; i++) {
          String element = this.mWdsMac[i];
          if (element != null) {
            output.writeString(12, element);
          }
        }
      }
      // Unknown fields kept by mergeFrom are written last, after the known ones.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // This must add up exactly the fields writeTo emits, or the size will not match the bytes
      // written.
      int size = super.computeSerializedSize();
      if (this.mOper != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.mOper);
      }
      if (this.mTxAntNum != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.mTxAntNum);
      }
      if (this.mRxAntNum != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.mRxAntNum);
      }
      if (this.mSSID != null) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.mSSID);
      }
      if (this.mBW != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.mBW);
      }
      if (this.mBand != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.mBand);
      }
      if (this.mCh != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, this.mCh);
      }
      if (this.mMac != null) {
        size += CodedOutputByteBufferNano.computeBytesSize(11, this.mMac);
      }
      if (this.mWdsMac != null && this.mWdsMac.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.mWdsMac.length; i++) {
          String element = this.mWdsMac[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        // Tag 98 fits in one varint byte, so each non-null entry adds one tag byte. For example,
        // two 17-character ASCII strings give 2 * (1 length byte + 17) + 2 = 38 bytes.
        size += 1 * dataCount;
      }
      return size;
    }

    @Override
    public WiFiMFTestRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // A tag is the field number shifted left three bits, ORed with the wire type. A tag of 0
        // means the input has ended.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unrecognized tags are stored as unknown field data. storeUnknownField returns false
            // on an end-group tag, and that ends this message.
            if (storeUnknownField(input, tag)) {
              continue;
            }
            return this;
          }
          // Tag 32 is field 4 as a varint. Only values 1 through 12 are stored; any other value is
          // read and dropped, and mOper keeps its earlier value.
          case 32: {
            int value = input.readInt32();
            switch (value) {
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 9:
              case 10:
              case 11:
              case 12:
                this.mOper = value;
                break;
              default:
                continue;
            }
            continue;
          }
          case 40: {
            this.mTxAntNum = input.readInt32();
            continue;
          }
          case 48: {
            this.mRxAntNum = input.readInt32();
            continue;
          }
          // Tag 58 is field 7 with the length-delimited wire type (7 << 3 | 2).
          case 58: {
            this.mSSID = input.readString();
            continue;
          }
          // Tag 64 is field 8. Values 0 through 6 are kept, so a value of 7 is consumed and
          // discarded without an error.
          case 64: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
                this.mBW = value;
                break;
              default:
                continue;
            }
            continue;
          }
          // Tag 72 is field 9, and only values 0 to 3 are kept.
          case 72: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                this.mBand = value;
                break;
              default:
                continue;
            }
            continue;
          }
          case 80: {
            this.mCh = input.readInt32();
            continue;
          }
          // Tag 90 is field 11. The bytes replace any earlier value instead of being appended.
          case 90: {
            this.mMac = input.readBytes();
            continue;
          }
          // Tag 98 is field 12, one string per tag. getRepeatedFieldArrayLength counts the run of
          // consecutive 98 tags, including the current one, and the new strings are appended after
          // any existing entries.
          case 98: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
            int i = this.mWdsMac == null ? 0 : this.mWdsMac.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.mWdsMac, 0, newArray, 0, i);
            }
            // Each read except the last also consumes the next tag, which is known to be 98. The
            // last read leaves the following tag for the outer loop. For example, with 2 existing
            // entries and a run of 3, indexes 2 and 3 are each followed by readTag, and index 4 is
            // read alone.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.mWdsMac = newArray;
            continue;
          }
        }
      }
    }

    public static WiFiMFTestRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Malformed bytes surface as InvalidProtocolBufferNanoException rather than a plain
      // IOException.
      return MessageNano.mergeFrom(new WiFiMFTestRequest(), data);
    }

    public static WiFiMFTestRequest parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      // Reading continues until the input ends or an end-group tag appears, so the input should
      // hold only this message.
      return new WiFiMFTestRequest().mergeFrom(input);
    }
  }

  /**
   * mRespCode is written on every call, while the other three fields are optional. mWifiAssocStats
   * is a nested message.
   */
  public static final class WiFiMFTestResponse extends ExtendableMessageNano<WiFiMFTestResponse> {
    private static volatile WiFiMFTestResponse[] _emptyArray;
    public Integer mRespCode;
    public String mErrorDescription;
    public WiFiAssocStats mWifiAssocStats;
    public String mWifiMac;

    public static WiFiMFTestResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WiFiMFTestResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public WiFiMFTestResponse() {
      clear();
    }

    public WiFiMFTestResponse clear() {
      mRespCode = null;
      mErrorDescription = null;
      mWifiAssocStats = null;
      mWifiMac = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // There is no null check here: mRespCode must be set before serializing, because a null
      // value throws NullPointerException when unboxed, both here and in computeSerializedSize.
      output.writeInt32(2, this.mRespCode);
      if (this.mErrorDescription != null) {
        output.writeString(3, this.mErrorDescription);
      }
      if (this.mWifiAssocStats != null) {
        output.writeMessage(4, this.mWifiAssocStats);
      }
      if (this.mWifiMac != null) {
        output.writeString(5, this.mWifiMac);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.mRespCode);
      if (this.mErrorDescription != null) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.mErrorDescription);
      }
      if (this.mWifiAssocStats != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.mWifiAssocStats);
      }
      if (this.mWifiMac != null) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.mWifiMac);
      }
      return size;
    }

    @Override
    public WiFiMFTestResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (storeUnknownField(input, tag)) {
              continue;
            }
            return this;
          }
          // Tag 16 is field 2. Codes outside the listed set are dropped, and mRespCode keeps its
          // earlier value, which is null on a fresh instance.
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 9:
              case 100:
              case 101:
              case 102:
              case 255:
                this.mRespCode = value;
                break;
              default:
                continue;
            }
            continue;
          }
          case 26: {
            this.mErrorDescription = input.readString();
            continue;
          }
          // An existing nested instance is reused, so a second occurrence of field 4 merges into
          // the first rather than replacing it. readMessage reads a length and parses the nested
          // message within that limit.
          case 34: {
            if (this.mWifiAssocStats == null) {
              this.mWifiAssocStats = new WiFiAssocStats();
            }
            input.readMessage(this.mWifiAssocStats);
            continue;
          }
          case 42: {
            this.mWifiMac = input.readString();
            continue;
          }
        }
      }
    }

    public static WiFiMFTestResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      // The new instance starts cleared, so absent fields stay null, and a missing response code
      // stays null too.
      return MessageNano.mergeFrom(new WiFiMFTestResponse(), data);
    }

    public static WiFiMFTestResponse parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new WiFiMFTestResponse().mergeFrom(input);
    }
  }

  /**
   * Counters travel as uint32 but are held in Java ints, so a counter at or above 2^31 reads back
   * negative. mRssi and mNoise are repeated int32 values.
   */
  public static final class WiFiAssocStats extends ExtendableMessageNano<WiFiAssocStats> {
    private static volatile WiFiAssocStats[] _emptyArray;
    public Integer mTxUnicastPkts;
    public Integer mTxMulticastPkts;
    public Integer mRxUnicastPkts;
    public Integer mRxMulticastPkts;
    public Integer mTxFailures;
    public Integer mTxUnicastBytes;
    public Integer mTxMulticastBytes;
    public Integer mRxUnicastBytes;
    public Integer mRxMulticastBytes;
    public Integer mRxDupPkts;
    public Integer mTxUnAckPkts;
    /**
     * These are written with one tag per value, but mergeFrom accepts both that form and the
     * packed form.
     */
    public int[] mRssi;
    public int[] mNoise;

    public static WiFiAssocStats[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WiFiAssocStats[0];
          }
        }
      }
      return _emptyArray;
    }

    public WiFiAssocStats() {
      clear();
    }

    public WiFiAssocStats clear() {
      mTxUnicastPkts = null;
      mTxMulticastPkts = null;
      mRxUnicastPkts = null;
      mRxMulticastPkts = null;
      mTxFailures = null;
      mTxUnicastBytes = null;
      mTxMulticastBytes = null;
      mRxUnicastBytes = null;
      mRxMulticastBytes = null;
      mRxDupPkts = null;
      mTxUnAckPkts = null;
      // Empty arrays rather than null let mergeFrom append and let the writers skip these fields.
      mRssi = WireFormatNano.EMPTY_INT_ARRAY;
      mNoise = WireFormatNano.EMPTY_INT_ARRAY;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.mTxUnicastPkts != null) {
        // writeUInt32 treats the int's 32 bits as unsigned, so a negative Java value costs five
        // bytes after its tag.
        output.writeUInt32(1, this.mTxUnicastPkts);
      }
      if (this.mTxMulticastPkts != null) {
        output.writeUInt32(2, this.mTxMulticastPkts);
      }
      if (this.mRxUnicastPkts != null) {
        output.writeUInt32(3, this.mRxUnicastPkts);
      }
      if (this.mRxMulticastPkts != null) {
        output.writeUInt32(4, this.mRxMulticastPkts);
      }
      if (this.mTxFailures != null) {
        output.writeUInt32(5, this.mTxFailures);
      }
      if (this.mTxUnicastBytes != null) {
        output.writeUInt32(6, this.mTxUnicastBytes);
      }
      if (this.mTxMulticastBytes != null) {
        output.writeUInt32(7, this.mTxMulticastBytes);
      }
      if (this.mRxUnicastBytes != null) {
        output.writeUInt32(8, this.mRxUnicastBytes);
      }
      if (this.mRxMulticastBytes != null) {
        output.writeUInt32(9, this.mRxMulticastBytes);
      }
      if (this.mRxDupPkts != null) {
        output.writeUInt32(11, this.mRxDupPkts);
      }
      if (this.mTxUnAckPkts != null) {
        output.writeUInt32(12, this.mTxUnAckPkts);
      }
      if (this.mRssi != null && this.mRssi.length > 0) {
        for (int i = 0; i < this.mRssi.length; i++) {
          // Negative int32 values are sign-extended to ten bytes, so an entry of -40 costs 11
          // bytes including its tag.
          output.writeInt32(13, this.mRssi[i]);
        }
      }
      if (this.mNoise != null && this.mNoise.length > 0) {
        for (int i = 0; i < this.mNoise.length; i++) {
          output.writeInt32(14, this.mNoise[i]);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.mTxUnicastPkts != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.mTxUnicastPkts);
      }
      if (this.mTxMulticastPkts != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.mTxMulticastPkts);
      }
      if (this.mRxUnicastPkts != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(3, this.mRxUnicastPkts);
      }
      if (this.mRxMulticastPkts != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(4, this.mRxMulticastPkts);
      }
      if (this.mTxFailures != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(5, this.mTxFailures);
      }
      if (this.mTxUnicastBytes != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(6, this.mTxUnicastBytes);
      }
      if (this.mTxMulticastBytes != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(7, this.mTxMulticastBytes);
      }
      if (this.mRxUnicastBytes != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(8, this.mRxUnicastBytes);
      }
      if (this.mRxMulticastBytes != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(9, this.mRxMulticastBytes);
      }
      if (this.mRxDupPkts != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(11, this.mRxDupPkts);
      }
      if (this.mTxUnAckPkts != null) {
        size += CodedOutputByteBufferNano.computeUInt32Size(12, this.mTxUnAckPkts);
      }
      if (this.mRssi != null && this.mRssi.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.mRssi.length; i++) {
          int element = this.mRssi[i];
          dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
        }
        size += dataSize;
        // Tag 104 is below 128, so each element adds one tag byte. Entries of -40 and 5 give 10 +
        // 1 + 2 = 13 bytes.
        size += 1 * this.mRssi.length;
      }
      if (this.mNoise != null && this.mNoise.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.mNoise.length; i++) {
          int element = this.mNoise[i];
          dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
        }
        size += dataSize;
        size += 1 * this.mNoise.length;
      }
      return size;
    }

    @Override
    public WiFiAssocStats mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (storeUnknownField(input, tag)) {
              continue;
            }
            return this;
          }
          // Each counter tag is its field number times 8 with wire type 0: 8 is field 1, and so on
          // up to 96 for field 12.
          case 8: {
            this.mTxUnicastPkts = input.readUInt32();
            continue;
          }
          case 16: {
            this.mTxMulticastPkts = input.readUInt32();
            continue;
          }
          case 24: {
            this.mRxUnicastPkts = input.readUInt32();
            continue;
          }
          case 32: {
            this.mRxMulticastPkts = input.readUInt32();
            continue;
          }
          case 40: {
            this.mTxFailures = input.readUInt32();
            continue;
          }
          case 48: {
            this.mTxUnicastBytes = input.readUInt32();
            continue;
          }
          case 56: {
            this.mTxMulticastBytes = input.readUInt32();
            continue;
          }
          case 64: {
            this.mRxUnicastBytes = input.readUInt32();
            continue;
          }
          case 72: {
            this.mRxMulticastBytes = input.readUInt32();
            continue;
          }
          // Field numbers jump from 9 to 11, so an incoming tag 80 (field 10) falls to the default
          // branch and is kept as unknown data.
          case 88: {
            this.mRxDupPkts = input.readUInt32();
            continue;
          }
          case 96: {
            this.mTxUnAckPkts = input.readUInt32();
            continue;
          }
          // Tag 104 is field 13 in unpacked form. It is parsed like the request's string list:
          // count the run of equal tags, append after the existing values, and leave the tag that
          // follows the last value for the outer loop.
          case 104: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 104);
            int i = this.mRssi == null ? 0 : this.mRssi.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.mRssi, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt32();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt32();
            this.mRssi = newArray;
            continue;
          }
          // Tag 106 is field 13 in packed form (13 << 3 | 2): one length, then bare varints. The
          // bytes are scanned once to count the values, rewound, and then read again into the
          // grown array.
          case 106: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            // Counting must come before allocating because varints have no fixed width. For
            // example, the values -1, 2 and 3 take 10 + 1 + 1 = 12 bytes and give an arrayLength
            // of 3.
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.mRssi == null ? 0 : this.mRssi.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.mRssi, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt32();
            }
            this.mRssi = newArray;
            // This restores the enclosing limit saved by pushLimit, once every packed byte has
            // been consumed.
            input.popLimit(limit);
            continue;
          }
          // Tag 112 is field 14 in unpacked form, handled the same way as field 13 but filling
          // mNoise.
          case 112: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 112);
            int i = this.mNoise == null ? 0 : this.mNoise.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.mNoise, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt32();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt32();
            this.mNoise = newArray;
            continue;
          }
          // Tag 114 is field 14 in packed form. It counts, rewinds and reads just like tag 106,
          // appending to mNoise.
          case 114: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.mNoise == null ? 0 : this.mNoise.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.mNoise, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt32();
            }
            this.mNoise = newArray;
            input.popLimit(limit);
            continue;
          }
        }
      }
    }

    public static WiFiAssocStats parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WiFiAssocStats(), data);
    }

    public static WiFiAssocStats parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      // Reading stops at the end of input, so any bytes after this message would be merged into it
      // as well.
      return new WiFiAssocStats().mergeFrom(input);
    }
  }
}
