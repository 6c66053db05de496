/*
 * Defines four protocol buffer nano message classes. SCWizReport carries a report type code
 * together with XML, PDF and JSON payload bytes and their error strings. SCWizReportParameters
 * carries the same type code plus optional nested SCWizXmlReportParameters,
 * SCWizPdfReportParameters and two messages from other outer classes. Every class follows one
 * cycle: the constructor calls clear to null all fields, writeTo emits fields in field-number
 * order, computeSerializedSize counts exactly what writeTo emits, and mergeFrom reads tags until
 * end of input, keeping unrecognised ones as unknown fields. The int constants at the end name the
 * type codes 0 to 3 that both mergeFrom methods accept.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface SCWizReportOuterClass {

    /**
     * Result message with fields 1 to 7, all nullable; null means absent, so writeTo skips the
     * field and a parse that never sees its tag leaves it null.
     */
    public static final class SCWizReport
            extends ExtendableMessageNano<SCWizReport> {

        private static volatile SCWizReport[] _emptyArray;
        /**
         * The volatile field plus the second null check inside the library's shared lock ensure
         * that concurrent first callers all receive the same zero-length instance.
         */
        public static SCWizReport[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SCWizReport[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Type code 0 to 3, matching XML_PDF_REPORT through JSON_REPORT at the end; mergeFrom
         * drops any other wire value, so this keeps its previous value.
         */
        public Integer reportType;

        public String xmlReportError;

        public String pdfReportError;

        /**
         * Only null counts as absent: an empty array is still written, as the tag followed by a
         * zero length.
         */
        public byte[] xmlReportData;

        public byte[] pdfReportData;

        public byte[] jsonReportData;

        public String jsonReportError;

        public SCWizReport() {
            clear();
        }

        /**
         * Returns this for chaining, so callers can reuse an instance before another mergeFrom.
         */
        public SCWizReport clear() {
            reportType = null;
            xmlReportError = null;
            pdfReportError = null;
            jsonReportError = null;
            xmlReportData = null;
            pdfReportData = null;
            jsonReportData = null;
            // Dropping stored unknown fields keeps a reused message from re-emitting data from an
            // earlier parse, and cachedSize -1 forces the next getSerializedSize to recompute.
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Fields go out in ascending field number, then retained unknown fields;
         * computeSerializedSize must count exactly these, because MessageNano.toByteArray sizes
         * its array from that value.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Field 1 is written only when set, like the other fields.
            if (this.reportType != null) {
                // Unboxes reportType; the null check above keeps the unboxing from throwing.
                output.writeInt32(1, this.reportType);
            }
            if (this.xmlReportError != null) {
                output.writeString(2, this.xmlReportError);
            }
            if (this.pdfReportError != null) {
                output.writeString(3, this.pdfReportError);
            }
            if (this.xmlReportData != null) {
                output.writeBytes(4, this.xmlReportData);
            }
            if (this.pdfReportData != null) {
                output.writeBytes(5, this.pdfReportData);
            }
            if (this.jsonReportData != null) {
                output.writeBytes(6, this.jsonReportData);
            }
            if (this.jsonReportError != null) {
                output.writeString(7, this.jsonReportError);
            }
            // Appends unknown fields kept by mergeFrom, so they survive a parse-then-write round
            // trip.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the size of the unknown fields that super.writeTo will emit.
            int size = super.computeSerializedSize();
            // Field 1 is counted only when set, matching writeTo.
            if (this.reportType != null) {
                // Counts the tag plus the varint value; for example, reportType 2 on field 1 takes
                // 1 tag byte and 1 value byte, giving 2.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.reportType);
            }
            if (this.xmlReportError != null) {
                // A string costs tag, length varint and UTF-8 bytes; "abc" on field 2 is 1 + 1 + 3
                // = 5 bytes.
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.xmlReportError);
            }
            if (this.pdfReportError != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.pdfReportError);
            }
            if (this.xmlReportData != null) {
                // Bytes fields are counted like strings: tag, length and raw length, so an empty
                // array on field 4 adds 2 bytes.
                size += CodedOutputByteBufferNano
                        .computeBytesSize(4, this.xmlReportData);
            }
            if (this.pdfReportData != null) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(5, this.pdfReportData);
            }
            if (this.jsonReportData != null) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(6, this.jsonReportData);
            }
            if (this.jsonReportError != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.jsonReportError);
            }
            return size;
        }

        /**
         * Loops until readTag returns 0 at end of input. A tag is field number times 8 plus wire
         * type, so 8 is field 1 as a varint and 18 is field 2 as length-delimited. Values merge
         * into current state, and for a repeated scalar tag the last one read wins.
         */
        @Override
        public SCWizReport mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // storeUnknownField keeps the tag's data in unknownFieldData and returns
                        // false only for an end-group tag, which ends this message.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // A value outside 0 to 3 is consumed and discarded rather than stored as
                        // unknown; for example, 7 on a fresh message leaves reportType null.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.reportType = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 18: {
                        // A second occurrence of tag 18 replaces the string read earlier.
                        this.xmlReportError = input.readString();
                        break;
                    }
                    case 26: {
                        this.pdfReportError = input.readString();
                        break;
                    }
                    case 34: {
                        // Tags 34, 42 and 50 are fields 4, 5 and 6 with wire type 2, read as
                        // length-prefixed bytes.
                        this.xmlReportData = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.pdfReportData = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.jsonReportData = input.readBytes();
                        break;
                    }
                    case 58: {
                        this.jsonReportError = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole array into a fresh instance; malformed input raises
         * InvalidProtocolBufferNanoException, and an empty array yields a message with every field
         * null.
         */
        public static SCWizReport parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SCWizReport(), data);
        }

        /**
         * Reads until the stream ends or an end-group tag appears, so the result depends on any
         * limit the caller has set on the input.
         */
        public static SCWizReport parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new SCWizReport().mergeFrom(input);
        }
    }

    /**
     * Request message holding the type code and optional nested parameter messages; unlike
     * SCWizReport, its field 1 is always encoded.
     */
    public static final class SCWizReportParameters
            extends ExtendableMessageNano<SCWizReportParameters> {

        private static volatile SCWizReportParameters[] _emptyArray;
        public static SCWizReportParameters[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SCWizReportParameters[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Same 0 to 3 code as SCWizReport.reportType, and null until set. writeTo needs it
         * non-null.
         */
        public Integer reportType;

        /**
         * Null means absent; mergeFrom creates it on the first tag 18 and merges any later
         * occurrence into the same instance.
         */
        public SCWizXmlReportParameters xmlParams;

        public SCWizPdfReportParameters pdfParams;

        /**
         * Nested type from another outer class, created only when tag 34 is read.
         */
        public CreateSCWizReportArgOuterClass.CreateSCWizReportArg reportArgs;

        public CommonDataModelParamsOuterClass.CommonDataModelParams commonParams;

        public SCWizReportParameters() {
            clear();
        }

        /**
         * Nulls reportType too, so a cleared instance has to be given a type code again before
         * writeTo.
         */
        public SCWizReportParameters clear() {
            reportType = null;
            xmlParams = null;
            pdfParams = null;
            reportArgs = null;
            commonParams = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Written unconditionally. The nested messages below are written
            // only when present.
            output.writeInt32(1, this.reportType);
            // Each nested message is written as tag, length prefix and then its own fields.
            if (this.xmlParams != null) {
                output.writeMessage(2, this.xmlParams);
            }
            if (this.pdfParams != null) {
                output.writeMessage(3, this.pdfParams);
            }
            if (this.reportArgs != null) {
                output.writeMessage(4, this.reportArgs);
            }
            if (this.commonParams != null) {
                output.writeMessage(5, this.commonParams);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Matches the unconditional write; for example, reportType 3 always adds 2 bytes.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.reportType);
            if (this.xmlParams != null) {
                // computeMessageSize counts the tag, the length varint and the nested message's
                // own serialized size.
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.xmlParams);
            }
            if (this.pdfParams != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.pdfParams);
            }
            if (this.reportArgs != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.reportArgs);
            }
            if (this.commonParams != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.commonParams);
            }
            return size;
        }

        /**
         * Nested fields merge rather than replace: a second tag 26 reads into the existing
         * pdfParams, so its fields overwrite or add to those from the first occurrence.
         */
        @Override
        public SCWizReportParameters mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        // Same filter as SCWizReport: only 0 to 3 are kept, and on a fresh message
                        // any other value leaves reportType null.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.reportType = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 18: {
                        if (this.xmlParams == null) {
                            this.xmlParams = new SCWizXmlReportParameters();
                        }
                        // readMessage reads a length prefix, then parses exactly that many bytes
                        // into xmlParams.
                        input.readMessage(this.xmlParams);
                        break;
                    }
                    case 26: {
                        if (this.pdfParams == null) {
                            this.pdfParams = new SCWizPdfReportParameters();
                        }
                        input.readMessage(this.pdfParams);
                        break;
                    }
                    case 34: {
                        if (this.reportArgs == null) {
                            this.reportArgs = new CreateSCWizReportArgOuterClass.CreateSCWizReportArg();
                        }
                        input.readMessage(this.reportArgs);
                        break;
                    }
                    case 42: {
                        if (this.commonParams == null) {
                            this.commonParams = new CommonDataModelParamsOuterClass.CommonDataModelParams();
                        }
                        input.readMessage(this.commonParams);
                        break;
                    }
                }
            }
        }

        public static SCWizReportParameters parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SCWizReportParameters(), data);
        }

        public static SCWizReportParameters parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new SCWizReportParameters().mergeFrom(input);
        }
    }

    /**
     * Holds only a date-time string, on field 3; fields 1 and 2 are not defined here, so tags 8 or
     * 18 in the input land in the unknown-field store.
     */
    public static final class SCWizXmlReportParameters
            extends ExtendableMessageNano<SCWizXmlReportParameters> {

        private static volatile SCWizXmlReportParameters[] _emptyArray;
        public static SCWizXmlReportParameters[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SCWizXmlReportParameters[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String dateTime;

        public SCWizXmlReportParameters() {
            clear();
        }

        public SCWizXmlReportParameters clear() {
            dateTime = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.dateTime != null) {
                // Written on field 3, the same number that dateTime uses in
                // SCWizPdfReportParameters.
                output.writeString(3, this.dateTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.dateTime != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.dateTime);
            }
            return size;
        }

        @Override
        public SCWizXmlReportParameters mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    case 26: {
                        // Tag 26 is field 3 as length-delimited; a repeat replaces the earlier
                        // value.
                        this.dateTime = input.readString();
                        break;
                    }
                }
            }
        }

        public static SCWizXmlReportParameters parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SCWizXmlReportParameters(), data);
        }

        public static SCWizXmlReportParameters parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new SCWizXmlReportParameters().mergeFrom(input);
        }
    }

    /**
     * Six optional fields numbered 1 to 6, all strings except the logo bytes on field 4.
     */
    public static final class SCWizPdfReportParameters
            extends ExtendableMessageNano<SCWizPdfReportParameters> {

        private static volatile SCWizPdfReportParameters[] _emptyArray;
        public static SCWizPdfReportParameters[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SCWizPdfReportParameters[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String accessPointName;

        public String rightHeaderInfo;

        public String dateTime;

        /**
         * Raw image bytes written and read as-is; nothing in this class checks their content.
         */
        public byte[] pngCustomerLogo;

        public String textCustomerLogo;

        public String comments;

        public SCWizPdfReportParameters() {
            clear();
        }

        public SCWizPdfReportParameters clear() {
            accessPointName = null;
            rightHeaderInfo = null;
            dateTime = null;
            pngCustomerLogo = null;
            textCustomerLogo = null;
            comments = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes only non-null fields, in field order 1 to 6, followed by unknown fields.
            if (this.accessPointName != null) {
                output.writeString(1, this.accessPointName);
            }
            if (this.rightHeaderInfo != null) {
                output.writeString(2, this.rightHeaderInfo);
            }
            if (this.dateTime != null) {
                output.writeString(3, this.dateTime);
            }
            if (this.pngCustomerLogo != null) {
                output.writeBytes(4, this.pngCustomerLogo);
            }
            if (this.textCustomerLogo != null) {
                output.writeString(5, this.textCustomerLogo);
            }
            if (this.comments != null) {
                output.writeString(6, this.comments);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.accessPointName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.accessPointName);
            }
            if (this.rightHeaderInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.rightHeaderInfo);
            }
            if (this.dateTime != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.dateTime);
            }
            if (this.pngCustomerLogo != null) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(4, this.pngCustomerLogo);
            }
            if (this.textCustomerLogo != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.textCustomerLogo);
            }
            if (this.comments != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.comments);
            }
            return size;
        }

        @Override
        public SCWizPdfReportParameters mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    // Tags 10 through 50 step by 8, mapping to fields 1 to 6, each with wire type
                    // 2.
                    case 10: {
                        this.accessPointName = input.readString();
                        break;
                    }
                    case 18: {
                        this.rightHeaderInfo = input.readString();
                        break;
                    }
                    case 26: {
                        this.dateTime = input.readString();
                        break;
                    }
                    case 34: {
                        this.pngCustomerLogo = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.textCustomerLogo = input.readString();
                        break;
                    }
                    case 50: {
                        this.comments = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Creates a fresh instance, so fields missing from the data stay null.
         */
        public static SCWizPdfReportParameters parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SCWizPdfReportParameters(), data);
        }

        public static SCWizPdfReportParameters parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new SCWizPdfReportParameters().mergeFrom(input);
        }
    }

    /**
     * Type codes stored in reportType by both report messages; the mergeFrom filters accept
     * exactly these four values.
     */
    public static final int XML_PDF_REPORT = 0;
    public static final int XML_REPORT = 1;
    public static final int PDF_REPORT = 2;
    public static final int JSON_REPORT = 3;
}
