/*
 * Holds the reply describing the current wizard mode: an optional concentration flag and an
 * optional nested record. That record pairs the arguments used to start a spectral run with the
 * reply given to that start request. Both message classes follow the same cycle. The constructor
 * calls clear to null every field, writeTo and computeSerializedSize emit only fields that are
 * set, and mergeFrom reads tags until end of input, folding values into the existing object. A
 * nested message that already exists is merged into rather than replaced, so parsing a field twice
 * combines the contents of both occurrences.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public interface CurrentSCWizardModeReplyOuterClass {
  final class CurrentSCWizardModeReply extends
      ExtendableMessageNano<CurrentSCWizardModeReply> {
    /**
     * Shared zero-length array, created on first request; volatile plus the second null check
     * under the library's common lock keeps two threads from publishing different instances.
     */
    private static volatile CurrentSCWizardModeReply[] _emptyArray;
    public static CurrentSCWizardModeReply[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CurrentSCWizardModeReply[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional bool concentration = 1;
    public Boolean concentration;

    // optional .WizardSpactralRunning spectralRunning = 2;
    public WizardSpactralRunning spectralRunning;

    public static final class WizardSpactralRunning extends
        ExtendableMessageNano<WizardSpactralRunning> {
      private static volatile WizardSpactralRunning[] _emptyArray;
      public static WizardSpactralRunning[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new WizardSpactralRunning[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional .StartSpectralArg argumentsUsed = 1;
      public StartSpectralArgOuterClass.StartSpectralArg argumentsUsed;

      // optional .StartSpectralReply replyGiven = 2;
      public StartSpectralReplyOuterClass.StartSpectralReply replyGiven;

      public WizardSpactralRunning() {
        clear();
      }

      /**
       * Returns to the all-absent state; cachedSize of -1 tells the base class the serialized size
       * must be computed again, and clearing unknownFieldData drops unrecognized fields kept from
       * an earlier parse.
       */
      public WizardSpactralRunning clear() {
        argumentsUsed = null;
        replyGiven = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (argumentsUsed != null) {
          output.writeMessage(1, argumentsUsed);
        }
        if (replyGiven != null) {
          output.writeMessage(2, replyGiven);
        }
        // Unknown fields saved during parsing are written after the known ones, so data for fields
        // this class does not declare survives a parse and write round trip.
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Starts from the size of stored unknown fields and adds each set field; the total has to
        // match exactly what writeTo emits.
        int size = super.computeSerializedSize();
        if (argumentsUsed != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, argumentsUsed);
        }
        if (replyGiven != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, replyGiven);
        }
        return size;
      }

      @Override
      public WizardSpactralRunning mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        while (true) {
          // A tag is the field number shifted left three bits plus the wire type, so 10 is field 1
          // and 18 is field 2, both length-delimited; 0 marks end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              // Unrecognized tags are kept as unknown data; a false return, which comes from an
              // end-group tag, ends this message.
              if (!storeUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 10: {
              // An existing submessage is reused, so a second occurrence of field 1 merges its
              // fields into the first instead of discarding it.
              if (argumentsUsed == null) {
                argumentsUsed = new StartSpectralArgOuterClass.StartSpectralArg();
              }
              input.readMessage(argumentsUsed);
              break;
            }
            case 18: {
              if (replyGiven == null) {
                replyGiven = new StartSpectralReplyOuterClass.StartSpectralReply();
              }
              input.readMessage(replyGiven);
              break;
            }
          }
        }
      }

      public static WizardSpactralRunning parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        // Builds a fresh instance and merges the whole array into it; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new WizardSpactralRunning(), data);
      }

      public static WizardSpactralRunning parseFrom(CodedInputByteBufferNano input)
          throws java.io.IOException {
        // Reads until the stream ends or an end-group tag appears, so the input must be bounded to
        // this one message.
        return new WizardSpactralRunning().mergeFrom(input);
      }
    }


    public CurrentSCWizardModeReply() {
      clear();
    }

    public CurrentSCWizardModeReply clear() {
      concentration = null;
      spectralRunning = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (concentration != null) {
        output.writeBool(1, concentration);
      }
      if (spectralRunning != null) {
        output.writeMessage(2, spectralRunning);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (concentration != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, concentration);
      }
      if (spectralRunning != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, spectralRunning);
      }
      return size;
    }

    @Override
    public CurrentSCWizardModeReply mergeFrom(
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
          // Tag 8 is field 1 as a varint; a later occurrence overwrites the earlier value rather
          // than combining with it.
          case 8: {
            concentration = input.readBool();
            break;
          }
          case 18: {
            if (spectralRunning == null) {
              spectralRunning = new WizardSpactralRunning();
            }
            input.readMessage(spectralRunning);
            break;
          }
        }
      }
    }

    public static CurrentSCWizardModeReply parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CurrentSCWizardModeReply(), data);
    }

    public static CurrentSCWizardModeReply parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new CurrentSCWizardModeReply().mergeFrom(input);
    }
  }


}
