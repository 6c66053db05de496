/*
 * Defines protocol-buffer nano message classes for one combined result: a live reply, a trend
 * result, a list of named time intervals that each carry their own reply, and a set of suggested
 * actions, which nest further into talker, mesh-extender and channel-change messages. Each class
 * follows the same cycle: clear() resets fields to defaults, writeTo() emits the set fields in
 * ascending field number, and computeSerializedSize() must count exactly the bytes writeTo()
 * produces. mergeFrom() reads tags until end of input, fills known fields and keeps unknown ones.
 * The static parseFrom() methods build a fresh instance and merge into it, and nested message
 * fields are created during parsing only when first seen.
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
 * Holds no members of its own; it only groups the nested message classes.
 */
public interface FullSCWResultsAndRecommendationsOuterClass {
  /**
   * Top-level message with fields live = 1, tags = 2 (repeated), trend = 3 and actions = 4. All
   * are length-delimited messages, so each wire tag is field << 3 | 2, giving 10, 18, 26 and 34.
   */
  public static final class FullSCWResultsAndRecommendations extends ExtendableMessageNano<FullSCWResultsAndRecommendations> {
    /**
     * Shared zero-length array, built once by emptyArray(); volatile so a thread that reads it as
     * non-null also sees a fully built array.
     */
    private static volatile FullSCWResultsAndRecommendations[] _emptyArray;
    /**
     * Repeated field. clear() sets it to the shared empty array rather than null, yet writeTo and
     * computeSerializedSize also accept null and skip null elements.
     */
    public TaggedSCWLocation[] tags;
    public TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply live;
    public BSSTrendResultsOuterClass.BSSTrendResult trend;
    public SCWActions actions;

    /**
     * Double-checked locking: the first check skips the lock once the array exists, and the second
     * check, inside the lock, stops two racing threads from each creating one.
     */
    public static FullSCWResultsAndRecommendations[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FullSCWResultsAndRecommendations[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calling clear() here gives every new instance the same defaults a reused instance gets after
     * clear().
     */
    public FullSCWResultsAndRecommendations() {
      clear();
    }

    /**
     * Resets all fields and returns this so calls can be chained. Setting unknownFieldData to null
     * drops any raw fields kept by an earlier parse, and cachedSize -1 marks the stored size as
     * unknown so it is computed again.
     */
    public FullSCWResultsAndRecommendations clear() {
      live = null;
      tags = TaggedSCWLocation.emptyArray();
      trend = null;
      actions = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits only non-null message fields in ascending field number, then lets the superclass
     * append the stored unknown fields. Any change here must be mirrored in computeSerializedSize,
     * because the length prefix an enclosing message writes for this one comes from that size.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (live != null) {
        output.writeMessage(1, live);
      }
      // Each non-null element becomes its own field-2 record. Null entries are skipped, so fewer
      // records than tags.length can reach the wire.
      if (tags != null && tags.length > 0) {
        for (int i = 0; i < tags.length; i++) {
          TaggedSCWLocation element = tags[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (trend != null) {
        output.writeMessage(3, trend);
      }
      if (actions != null) {
        output.writeMessage(4, actions);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Starts from the superclass size, which covers stored unknown fields. It then adds the tag,
      // length prefix and body of each field that writeTo emits, using the same null checks.
      int size = super.computeSerializedSize();
      if (live != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, live);
      }
      if (tags != null && tags.length > 0) {
        for (int i = 0; i < tags.length; i++) {
          TaggedSCWLocation element = tags[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (trend != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, trend);
      }
      if (actions != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, actions);
      }
      return size;
    }

    /**
     * Loops until readTag returns 0 at the end of the input. Message fields are merged into any
     * instance already present, so two mergeFrom calls on the same object combine both inputs
     * instead of the second replacing the first.
     */
    @Override
    public FullSCWResultsAndRecommendations mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1 with wire type 2. If live already exists, readMessage merges the new
          // bytes into it.
          case 10: {
            if (live == null) {
              live = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply();
            }
            input.readMessage(live);
            break;
          }
          // Tag 18 appends to tags rather than replacing them. getRepeatedFieldArrayLength counts
          // how many field-2 records follow back to back, starting with the current one, so the
          // array grows once per run instead of once per element.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            // Example: tags already holds 2 entries and a run of 3 records follows. newArray gets
            // 5 slots, the old entries are copied into slots 0 and 1, the loop fills slots 2 and
            // 3, and the final step fills slot 4.
            int i = tags == null ? 0 : tags.length;
            TaggedSCWLocation[] newArray = new TaggedSCWLocation[i + arrayLength];
            if (i != 0) {
              System.arraycopy(tags, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new TaggedSCWLocation();
              input.readMessage(newArray[i]);
              // Consumes the tag of the next record in the run. The count above guarantees it is
              // another 18. The last element is read without this step, so the readTag at the top
              // of the main loop reads whatever follows the run.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new TaggedSCWLocation();
            input.readMessage(newArray[i]);
            tags = newArray;
            break;
          }
          case 26: {
            if (trend == null) {
              trend = new BSSTrendResultsOuterClass.BSSTrendResult();
            }
            input.readMessage(trend);
            break;
          }
          case 34: {
            if (actions == null) {
              actions = new SCWActions();
            }
            input.readMessage(actions);
            break;
          }
          // Any other tag goes to storeUnknownField, which keeps the raw field so super.writeTo
          // can emit it again. A false result, returned for an end-group tag, ends this message.
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new instance. Malformed input is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static FullSCWResultsAndRecommendations parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FullSCWResultsAndRecommendations(), data);
    }

    /**
     * Reads from the given stream into a new instance until readTag returns 0.
     */
    public static FullSCWResultsAndRecommendations parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new FullSCWResultsAndRecommendations().mergeFrom(input);
    }

    /**
     * One named interval: name is field 1 (string, tag 10), beginTimestamp and endTimestamp are
     * fields 2 and 3 (unsigned 64-bit varints, tags 16 and 24), and result is field 4 (message,
     * tag 34). Boxed types let null stand for "not set".
     */
    public static final class TaggedSCWLocation extends ExtendableMessageNano<TaggedSCWLocation> {
      private static volatile TaggedSCWLocation[] _emptyArray;
      public String name;
      public Long beginTimestamp;
      public Long endTimestamp;
      /**
       * Same reply type as the outer live field, here scoped to this interval.
       */
      public TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply result;

      public static TaggedSCWLocation[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new TaggedSCWLocation[0];
            }
          }
        }
        return _emptyArray;
      }

      public TaggedSCWLocation() {
        clear();
      }

      public TaggedSCWLocation clear() {
        name = null;
        beginTimestamp = null;
        endTimestamp = null;
        result = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      /**
       * name and beginTimestamp are written on every call with no null check, while endTimestamp
       * and result are written only when set.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeString(1, name);
        output.writeUInt64(2, beginTimestamp);
        if (endTimestamp != null) {
          output.writeUInt64(3, endTimestamp);
        }
        if (result != null) {
          output.writeMessage(4, result);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors writeTo exactly: name and beginTimestamp are always counted, endTimestamp and
        // result only when non-null.
        size += CodedOutputByteBufferNano.computeStringSize(1, name);
        size += CodedOutputByteBufferNano.computeUInt64Size(2, beginTimestamp);
        if (endTimestamp != null) {
          size += CodedOutputByteBufferNano.computeUInt64Size(3, endTimestamp);
        }
        if (result != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, result);
        }
        return size;
      }

      /**
       * Scalar fields are overwritten when their tag repeats, so the last occurrence wins. result
       * is merged into an existing instance instead.
       */
      @Override
      public TaggedSCWLocation mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              name = input.readString();
              break;
            }
            case 16: {
              // readUInt64 returns the raw 64 bits as a Java long, so values above Long.MAX_VALUE
              // come back negative.
              beginTimestamp = input.readUInt64();
              break;
            }
            case 24: {
              endTimestamp = input.readUInt64();
              break;
            }
            case 34: {
              if (result == null) {
                result = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply();
              }
              input.readMessage(result);
              break;
            }
            default: {
              if (!storeUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      public static TaggedSCWLocation parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaggedSCWLocation(), data);
      }

      public static TaggedSCWLocation parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new TaggedSCWLocation().mergeFrom(input);
      }
    }

    /**
     * Holds the suggested actions: findTalkers is field 1 (repeated, tag 10), meshExtender is
     * field 3 (tag 26) and channelAction is field 4 (tag 34). No field 2 is read or written here,
     * so a tag-18 record falls into the default branch and is kept as unknown data.
     */
    public static final class SCWActions extends ExtendableMessageNano<SCWActions> {
      private static volatile SCWActions[] _emptyArray;
      public SCWFindTalkerAction[] findTalkers;
      public SCWExtenderMeshAction meshExtender;
      public SCWChangeChannelAction channelAction;

      public static SCWActions[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SCWActions[0];
            }
          }
        }
        return _emptyArray;
      }

      public SCWActions() {
        clear();
      }

      public SCWActions clear() {
        // Starts findTalkers at the shared empty array, so callers can read its length without a
        // null check after clear().
        findTalkers = SCWFindTalkerAction.emptyArray();
        meshExtender = null;
        channelAction = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // As in the outer message, each non-null element becomes a separate field-1 record, and
        // null slots are skipped.
        if (findTalkers != null && findTalkers.length > 0) {
          for (int i = 0; i < findTalkers.length; i++) {
            SCWFindTalkerAction element = findTalkers[i];
            if (element != null) {
              output.writeMessage(1, element);
            }
          }
        }
        if (meshExtender != null) {
          output.writeMessage(3, meshExtender);
        }
        if (channelAction != null) {
          output.writeMessage(4, channelAction);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (findTalkers != null && findTalkers.length > 0) {
          for (int i = 0; i < findTalkers.length; i++) {
            SCWFindTalkerAction element = findTalkers[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
          }
        }
        if (meshExtender != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, meshExtender);
        }
        if (channelAction != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, channelAction);
        }
        return size;
      }

      @Override
      public SCWActions mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // Same append-by-run scheme as tags in the outer message. Example: findTalkers is
            // empty and a single record arrives. i starts at 0, newArray has length 1, the loop
            // condition 0 < 0 fails at once, and the final step reads the only element.
            case 10: {
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              int i = findTalkers == null ? 0 : findTalkers.length;
              SCWFindTalkerAction[] newArray = new SCWFindTalkerAction[i + arrayLength];
              if (i != 0) {
                System.arraycopy(findTalkers, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new SCWFindTalkerAction();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new SCWFindTalkerAction();
              input.readMessage(newArray[i]);
              findTalkers = newArray;
              break;
            }
            case 26: {
              if (meshExtender == null) {
                meshExtender = new SCWExtenderMeshAction();
              }
              input.readMessage(meshExtender);
              break;
            }
            case 34: {
              if (channelAction == null) {
                channelAction = new SCWChangeChannelAction();
              }
              input.readMessage(channelAction);
              break;
            }
            default: {
              if (!storeUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      public static SCWActions parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SCWActions(), data);
      }

      public static SCWActions parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SCWActions().mergeFrom(input);
      }

      /**
       * A talker paired with a found flag: talker is field 1 (message, tag 10) and found is field
       * 2 (bool varint, tag 16).
       */
      public static final class SCWFindTalkerAction extends ExtendableMessageNano<SCWFindTalkerAction> {
        private static volatile SCWFindTalkerAction[] _emptyArray;
        /**
         * Created on first sight of tag 10, and merged into on later occurrences.
         */
        public TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDTalker talker;
        public Boolean found;

        public static SCWFindTalkerAction[] emptyArray() {
          // Lazily initializes the empty array
          if (_emptyArray == null) {
            synchronized (
                InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new SCWFindTalkerAction[0];
              }
            }
          }
          return _emptyArray;
        }

        public SCWFindTalkerAction() {
          clear();
        }

        public SCWFindTalkerAction clear() {
          talker = null;
          found = null;
          unknownFieldData = null;
          cachedSize = -1;
          return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
          if (talker != null) {
            output.writeMessage(1, talker);
          }
          // found is written on every call, while talker is written only when set;
          // computeSerializedSize follows the same split.
          output.writeBool(2, found);
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (talker != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, talker);
          }
          size += CodedOutputByteBufferNano.computeBoolSize(2, found);
          return size;
        }

        @Override
        public SCWFindTalkerAction mergeFrom(
                CodedInputByteBufferNano input)
            throws java.io.IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              case 10: {
                if (talker == null) {
                  talker = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDTalker();
                }
                input.readMessage(talker);
                break;
              }
              case 16: {
                found = input.readBool();
                break;
              }
              default: {
                if (!storeUnknownField(input, tag)) {
                  return this;
                }
                break;
              }
            }
          }
        }

        public static SCWFindTalkerAction parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new SCWFindTalkerAction(), data);
        }

        public static SCWFindTalkerAction parseFrom(
                CodedInputByteBufferNano input)
            throws java.io.IOException {
          return new SCWFindTalkerAction().mergeFrom(input);
        }
      }

      /**
       * locationName is field 1 (repeated string, tag 10), viewed is field 3 (bool, tag 24) and id
       * is field 4 (uint32, tag 32). No field 2 is read or written.
       */
      public static final class SCWExtenderMeshAction extends ExtendableMessageNano<SCWExtenderMeshAction> {
        private static volatile SCWExtenderMeshAction[] _emptyArray;
        public String[] locationName;
        public Boolean viewed;
        public Integer id;

        public static SCWExtenderMeshAction[] emptyArray() {
          // Lazily initializes the empty array
          if (_emptyArray == null) {
            synchronized (
                InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new SCWExtenderMeshAction[0];
              }
            }
          }
          return _emptyArray;
        }

        public SCWExtenderMeshAction() {
          clear();
        }

        public SCWExtenderMeshAction clear() {
          // The default is the library's shared empty string array, not null.
          locationName = WireFormatNano.EMPTY_STRING_ARRAY;
          viewed = null;
          id = null;
          unknownFieldData = null;
          cachedSize = -1;
          return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
          if (locationName != null && locationName.length > 0) {
            for (int i = 0; i < locationName.length; i++) {
              String element = locationName[i];
              if (element != null) {
                output.writeString(1, element);
              }
            }
          }
          // viewed and id are written on every call, unlike the string list, which is written only
          // when it has non-null entries.
          output.writeBool(3, viewed);
          output.writeUInt32(4, id);
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (locationName != null && locationName.length > 0) {
            // Unlike the message arrays, this sizes the string bodies without tags and adds the
            // tag bytes afterwards. dataCount counts only non-null entries, matching writeTo,
            // which skips nulls.
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < locationName.length; i++) {
              String element = locationName[i];
              if (element != null) {
                dataCount++;
                dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
              }
            }
            size += dataSize;
            // The tag for field 1 with wire type 2 is 10, which fits in a one-byte varint, so each
            // string adds exactly one tag byte. Example: {"ab", null, "c"} has body sizes 3 and 2
            // (one length byte plus the bytes), dataCount 2, so 5 + 2 = 7.
            size += 1 * dataCount;
          }
          size += CodedOutputByteBufferNano.computeBoolSize(3, viewed);
          size += CodedOutputByteBufferNano.computeUInt32Size(4, id);
          return size;
        }

        @Override
        public SCWExtenderMeshAction mergeFrom(
                CodedInputByteBufferNano input)
            throws java.io.IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              // Appends a run of strings the same way the message arrays grow, but each element is
              // read directly with readString rather than into a new message object.
              case 10: {
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = locationName == null ? 0 : locationName.length;
                String[] newArray = new String[i + arrayLength];
                if (i != 0) {
                  System.arraycopy(locationName, 0, newArray, 0, i);
                }
                for (; i < newArray.length - 1; i++) {
                  newArray[i] = input.readString();
                  input.readTag();
                }
                // Last one without readTag.
                newArray[i] = input.readString();
                locationName = newArray;
                break;
              }
              case 24: {
                viewed = input.readBool();
                break;
              }
              case 32: {
                // readUInt32 returns a Java int, so values above Integer.MAX_VALUE come back
                // negative.
                id = input.readUInt32();
                break;
              }
              default: {
                if (!storeUnknownField(input, tag)) {
                  return this;
                }
                break;
              }
            }
          }
        }

        public static SCWExtenderMeshAction parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new SCWExtenderMeshAction(), data);
        }

        public static SCWExtenderMeshAction parseFrom(
                CodedInputByteBufferNano input)
            throws java.io.IOException {
          return new SCWExtenderMeshAction().mergeFrom(input);
        }
      }

      /**
       * viewed is field 1 (bool, tag 8), bestChannel is field 2 (message, tag 18) and id is field
       * 3 (uint32, tag 24).
       */
      public static final class SCWChangeChannelAction extends ExtendableMessageNano<SCWChangeChannelAction> {
        private static volatile SCWChangeChannelAction[] _emptyArray;
        public Boolean viewed;
        public TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDChannelMetrics.OptimalChannelEntry bestChannel;
        public Integer id;

        public static SCWChangeChannelAction[] emptyArray() {
          // Lazily initializes the empty array
          if (_emptyArray == null) {
            synchronized (
                InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new SCWChangeChannelAction[0];
              }
            }
          }
          return _emptyArray;
        }

        public SCWChangeChannelAction() {
          clear();
        }

        public SCWChangeChannelAction clear() {
          viewed = null;
          bestChannel = null;
          id = null;
          unknownFieldData = null;
          cachedSize = -1;
          return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
          // viewed and id are written on every call, while bestChannel is written only when set;
          // the size method below applies the same rule.
          output.writeBool(1, viewed);
          if (bestChannel != null) {
            output.writeMessage(2, bestChannel);
          }
          output.writeUInt32(3, id);
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          size += CodedOutputByteBufferNano.computeBoolSize(1, viewed);
          if (bestChannel != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, bestChannel);
          }
          size += CodedOutputByteBufferNano.computeUInt32Size(3, id);
          return size;
        }

        @Override
        public SCWChangeChannelAction mergeFrom(
                CodedInputByteBufferNano input)
            throws java.io.IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              case 8: {
                viewed = input.readBool();
                break;
              }
              case 18: {
                // A second tag-18 record merges into the existing bestChannel rather than
                // replacing it.
                if (bestChannel == null) {
                  bestChannel = new TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply.TrackedBSSIDChannelMetrics.OptimalChannelEntry();
                }
                input.readMessage(bestChannel);
                break;
              }
              case 24: {
                id = input.readUInt32();
                break;
              }
              default: {
                if (!storeUnknownField(input, tag)) {
                  return this;
                }
                break;
              }
            }
          }
        }

        /**
         * Parses a complete byte array into a fresh instance, so no earlier field values carry
         * over.
         */
        public static SCWChangeChannelAction parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new SCWChangeChannelAction(), data);
        }

        public static SCWChangeChannelAction parseFrom(
                CodedInputByteBufferNano input)
            throws java.io.IOException {
          return new SCWChangeChannelAction().mergeFrom(input);
        }
      }
    }
  }
}
