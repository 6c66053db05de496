/*
 * Defines two protobuf nano messages for a job: JobData, whose payload is either inline bytes or a
 * path, together with a data type, creation time and job ID; and JobExportStatus, which pairs an
 * export outcome with a nested JobData. The payload pair works as a oneof: a case number (0 none,
 * 1 bytes, 2 path) and a single Object slot, so setting one member replaces the other and each
 * getter returns null unless its case is current. Each message's writeTo emits only set fields,
 * computeSerializedSize counts the same bytes, and mergeFrom reads tags until the input ends while
 * keeping unknown fields. JobExportStatus.mergeFrom hands field 2 to JobData.mergeFrom through a
 * length-limited readMessage.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * job data and the export status of a job
 */
public interface JobOuterClass {
    final class JobExportStatus extends
            ExtendableMessageNano<JobExportStatus> {
        /**
         * Wire values accepted for status; mergeFrom drops any other number.
         */
        public static final int EXPORT_FAILED = 0;
        public static final int EXPORT_SUCCESSFUL = 1;
        private static volatile JobExportStatus[] _emptyArray;
        /**
         * mergeFrom stores only EXPORT_* values here; null means not set, and then nothing is
         * written for field 1.
         */
        public Integer status;
        /**
         * Nested message for field 2; mergeFrom creates it the first time the field is seen and
         * merges into it after that.
         */
        public JobData job;

        public JobExportStatus() {
            clear();
        }

        public static JobExportStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JobExportStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public JobExportStatus clear() {
            status = null;
            job = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (status != null) {
                output.writeInt32(1, status);
            }
            if (job != null) {
                // writeMessage writes the tag, then the nested message's byte length, then its
                // fields.
                output.writeMessage(2, job);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Field 1 is counted only when set, matching writeTo, which writes it only when it
            // was set.
            if (status != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, status);
            }
            if (job != null) {
                // computeMessageSize adds the tag, the length prefix and the nested message's own
                // serialized size.
                size += CodedOutputByteBufferNano.computeMessageSize(2, job);
            }
            return size;
        }

        @Override
        public JobExportStatus mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Field 1 as a varint. Values other than EXPORT_FAILED and
                        // EXPORT_SUCCESSFUL are consumed and ignored, leaving status as it was.
                        int value = input.readInt32();
                        switch (value) {
                            case EXPORT_FAILED:
                            case EXPORT_SUCCESSFUL:
                                status = value;
                                break;
                        }
                        break;
                    }
                    // A repeated field 2 merges into the existing JobData instead of replacing it,
                    // so fields set in the later occurrence overwrite earlier ones. readMessage
                    // reads the length prefix and limits the nested merge to those bytes.
                    case 18: {
                        if (job == null) {
                            job = new JobData();
                        }
                        input.readMessage(job);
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

        public static JobExportStatus parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JobExportStatus(), data);
        }

        public static JobExportStatus parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new JobExportStatus().mergeFrom(input);
        }
    }

    final class JobData extends ExtendableMessageNano<JobData> {
        /**
         * Wire values accepted for typeofdata (field 3); mergeFrom drops any other number.
         */
        public static final int JOB_DATA_PDF = 1;
        public static final int JOB_DATA_JSON = 2;
        public static final int JOB_DATA_XML = 0;
        /**
         * Field numbers of the two payload members, equal to the case values that
         * getActualDataCase returns.
         */
        public static final int DATA_FIELD_NUMBER = 1;
        public static final int PATH_FIELD_NUMBER = 2;
        private static volatile JobData[] _emptyArray;
        public Integer typeofdata;
        public Long creationTime;
        public String jobID;
        /**
         * Which payload member is set: 0 for none, 1 for data, 2 for path. It decides how
         * actualData_ is cast when written.
         */
        private int actualDataCase_ = 0;
        /**
         * Holds the byte[] or the String for the current case, and is null after clearActualData.
         */
        private Object actualData_;

        public JobData() {
            clear();
        }

        /**
         * Returns 0 when no payload member is set, and otherwise the field number of the one that
         * is.
         */
        public int getActualDataCase() {
            return actualDataCase_;
        }

        public JobData clearActualData() {
            actualDataCase_ = 0;
            actualData_ = null;
            return this;
        }

        public static JobData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JobData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean hasData() {
            return actualDataCase_ == 1;
        }

        public byte[] getData() {
            // Null unless the data member is current, so a path value is never returned as bytes.
            return (actualDataCase_ == 1)
                    ? (byte[]) actualData_
                    : null;
        }

        public JobData setData(byte[] value) {
            // Switches the case to data, replacing any path held before.
            actualDataCase_ = 1;
            actualData_ = value;
            return this;
        }

        public boolean hasPath() {
            return actualDataCase_ == 2;
        }

        public String getPath() {
            return (actualDataCase_ == 2)
                    ? (String) actualData_
                    : null;
        }

        public JobData setPath(String value) {
            // Switches the case to path, replacing any bytes held before.
            actualDataCase_ = 2;
            actualData_ = value;
            return this;
        }

        public JobData clear() {
            typeofdata = null;
            creationTime = null;
            jobID = null;
            // Also resets the payload case to 0, so neither member is written.
            clearActualData();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // At most one of these two writes happens, since the case holds a single value.
            if (actualDataCase_ == 1) {
                output.writeBytes(1, (byte[]) actualData_);
            }
            if (actualDataCase_ == 2) {
                output.writeString(2, (String) actualData_);
            }
            // Fields 3, 4 and 5 are written only when set. computeSerializedSize counts them the
            // same way.
            if (typeofdata != null) {
                output.writeInt32(3, typeofdata);
            }
            if (creationTime != null) {
                output.writeUInt64(4, creationTime);
            }
            if (jobID != null) {
                output.writeString(5, jobID);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (actualDataCase_ == 1) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(1, (byte[]) actualData_);
            }
            if (actualDataCase_ == 2) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, (String) actualData_);
            }
            if (typeofdata != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, typeofdata);
            }
            if (creationTime != null) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, creationTime);
            }
            if (jobID != null) {
                size += CodedOutputByteBufferNano.computeStringSize(5, jobID);
            }
            return size;
        }

        @Override
        public JobData mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 and 18 both fill the single payload slot, so whichever arrives last
                    // decides the case.
                    case 10: {
                        actualData_ = input.readBytes();
                        actualDataCase_ = 1;
                        break;
                    }
                    case 18: {
                        actualData_ = input.readString();
                        actualDataCase_ = 2;
                        break;
                    }
                    case 24: {
                        // Field 3 values outside the JOB_DATA_* set are consumed and ignored.
                        int value = input.readInt32();
                        switch (value) {
                            case JOB_DATA_PDF:
                            case JOB_DATA_JSON:
                            case JOB_DATA_XML:
                                typeofdata = value;
                                break;
                        }
                        break;
                    }
                    case 32: {
                        // Unsigned 64-bit varint stored in a Long; a repeat overwrites the earlier
                        // value.
                        creationTime = input.readUInt64();
                        break;
                    }
                    case 42: {
                        jobID = input.readString();
                        break;
                    }
                    default: {
                        // Unknown fields are kept for writeTo; a false return signals an end-group
                        // tag and stops the merge.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static JobData parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance; malformed bytes raise
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new JobData(), data);
        }

        public static JobData parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new JobData().mergeFrom(input);
        }
    }
}
