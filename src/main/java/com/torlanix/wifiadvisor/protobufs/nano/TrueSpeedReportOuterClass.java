/*
 * Nano protocol-buffer message classes that serialize and parse a report request and its result.
 * TrueSpeedReportParameters nests a TrueSpeedXmlReportParameters, a TrueSpeedPdfReportParameters
 * and a CreateTrueSpeedReportArg as length-delimited sub-messages. TrueSpeedReport carries the
 * same type code next to two error strings and two byte payloads. Each class follows one cycle:
 * the constructor calls clear, callers set the public fields, computeSerializedSize and writeTo
 * emit them in field-number order followed by the base class's unknown and extension fields, and
 * mergeFrom or parseFrom read them back tag by tag. On input, the type code on both messages is
 * limited to the three constants declared here.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface TrueSpeedReportOuterClass
{
    /**
     * Values for reportType in both TrueSpeedReportParameters and TrueSpeedReport. Each mergeFrom
     * keeps only 0, 1 and 2, so a code added here must also be added to both inner switches, or
     * parsed messages will drop it.
     */
    public static final int TS_XML_PDF_REPORT = 0;
    public static final int TS_XML_REPORT = 1;
    public static final int TS_PDF_REPORT = 2;

    /**
     * Request message with an int32 type code as field 1 and three optional sub-messages as fields
     * 2 to 4. Each sub-message is written only when it is non-null.
     */
    public final static class TrueSpeedReportParameters extends
            ExtendableMessageNano<TrueSpeedReportParameters>
    {
        /**
         * Shared zero-length array handed out by emptyArray. It is volatile so that a thread that
         * sees it non-null also sees a fully built array.
         */
        private static volatile TrueSpeedReportParameters[] _emptyArray;
        /**
         * Field 1. writeTo and computeSerializedSize unbox it with no null check, so it must be
         * set before serializing; a null there throws NullPointerException.
         */
        public Integer reportType;
        public TrueSpeedXmlReportParameters xmlParams;
        public TrueSpeedPdfReportParameters pdfParams;
        public CreateTrueSpeedReportArgOuterClass.CreateTrueSpeedReportArg reportArgs;
        public static TrueSpeedReportParameters[] emptyArray()
        {
            // Lazily initializes the empty array
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    // Checked again under the lock because another thread may have created the
                    // array while this one waited for the lock.
                    if (_emptyArray == null)
                    {
                        _emptyArray = new TrueSpeedReportParameters[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TrueSpeedReportParameters()
        {
            clear();
        }

        /**
         * Resets the message to its empty state and returns this so calls can chain. The same
         * instance can then be reused for another mergeFrom.
         */
        public TrueSpeedReportParameters clear()
        {
            reportType = null;
            xmlParams = null;
            pdfParams = null;
            reportArgs = null;
            // Drops any fields kept by storeUnknownField during an earlier parse, so they are not
            // written out again.
            unknownFieldData = null;
            // The value -1 marks the size as not yet computed, so the next getSerializedSize
            // recomputes it instead of returning a size for the old fields.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            // Written unconditionally. A value of zero still costs two bytes: tag 8, then value 0.
            output.writeInt32(1, this.reportType);
            if (this.xmlParams != null)
            {
                // Uses tag 18, which is field 2 shifted left 3 bits with wire type 2. The length
                // prefix comes from the sub-message's serialized size.
                output.writeMessage(2, this.xmlParams);
            }
            if (this.pdfParams != null)
            {
                output.writeMessage(3, this.pdfParams);
            }
            if (this.reportArgs != null)
            {
                output.writeMessage(4, this.reportArgs);
            }
            // Appends the unknown fields and extensions kept by the base class after the known
            // ones.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            // Starts from the base class's size for unknown fields and extensions. Every branch
            // below mirrors a branch in writeTo, because this count sizes output buffers and the
            // length prefix when the message is nested.
            int size = super.computeSerializedSize();
            // For reportType 2, this is one tag byte plus one value byte, 2 in all. A negative
            // value would be a 10-byte varint, 11 in all.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.reportType);
            if (this.xmlParams != null)
            {
                // Example: an xmlParams holding only a 25-character ASCII dateTime is 1+1+25 = 27
                // bytes, so here it adds a tag byte, a length byte and 27, 29 in all.
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.xmlParams);
            }
            if (this.pdfParams != null)
            {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.pdfParams);
            }
            if (this.reportArgs != null)
            {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.reportArgs);
            }
            return size;
        }

        @Override
        public TrueSpeedReportParameters mergeFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            // Reads one tag per pass until the input ends or stops. A field seen twice is applied
            // twice, so scalar fields keep the last value and sub-messages merge.
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                // readTag returns 0 at the end of the input, which ends the message.
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type 0.
                case 8:
                    int value = input.readInt32();
                    // Only the three declared codes are kept. Any other value, such as 7, is read
                    // and discarded: reportType keeps its earlier value, and the number is not
                    // stored as an unknown field, so re-serializing loses it.
                    switch (value)
                    {
                    case 0:
                    case 1:
                    case 2:
                        this.reportType = value;
                        break;
                    }
                    break;
                case 18:
                    // Reuses an existing instance, so a second field 2 in the input merges into
                    // the first instead of replacing it.
                    if (xmlParams == null)
                    {
                        xmlParams = new TrueSpeedXmlReportParameters();
                    }
                    input.readMessage(xmlParams);
                    break;
                case 26:
                    if (pdfParams == null)
                    {
                        pdfParams = new TrueSpeedPdfReportParameters();
                    }
                    input.readMessage(pdfParams);
                    break;
                case 34:
                    if (reportArgs == null)
                    {
                        reportArgs = new CreateTrueSpeedReportArgOuterClass.CreateTrueSpeedReportArg();
                    }
                    input.readMessage(reportArgs);
                    break;
                default:
                    // Keeps unrecognized fields in unknownFieldData so that writeTo can pass them
                    // on. A false return, as for an end-group tag, stops parsing.
                    if (!storeUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
                }
            }
        }

        public static TrueSpeedReportParameters parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            // Wraps the array and parses it whole into a fresh instance. Malformed bytes surface
            // as InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new TrueSpeedReportParameters(), data);
        }

        public static TrueSpeedReportParameters parseFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            // Reads from the stream's current position until tag 0 or an end-group tag, so any
            // limit on the message's extent has to be set on the stream beforehand.
            return new TrueSpeedReportParameters().mergeFrom(input);
        }
    }

    /**
     * Holds one optional string, dateTime, as field 3 with tag 26. Fields 1 and 2 are not defined
     * here, so such tags in the input end up in the unknown fields.
     */
    public final static class TrueSpeedXmlReportParameters extends
            ExtendableMessageNano<TrueSpeedXmlReportParameters>
    {
        private static volatile TrueSpeedXmlReportParameters[] _emptyArray;
        public String dateTime;
        public static TrueSpeedXmlReportParameters[] emptyArray()
        {
            // Lazily initializes the empty array
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new TrueSpeedXmlReportParameters[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TrueSpeedXmlReportParameters()
        {
            clear();
        }

        public TrueSpeedXmlReportParameters clear()
        {
            dateTime = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            // Null means absent. An empty string is non-null and is written as a tag and a zero
            // length, two bytes.
            if (this.dateTime != null)
            {
                output.writeString(3, this.dateTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.dateTime != null)
            {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.dateTime);
            }
            return size;
        }

        @Override
        public TrueSpeedXmlReportParameters mergeFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                case 0:
                    return this;
                // Tag 26 is field 3, length-delimited. A repeated field 3 overwrites the earlier
                // string.
                case 26:
                    this.dateTime = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
                }
            }
        }

        public static TrueSpeedXmlReportParameters parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano
                    .mergeFrom(new TrueSpeedXmlReportParameters(), data);
        }

        public static TrueSpeedXmlReportParameters parseFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            // Reads until tag 0 or an end-group tag from wherever the stream currently stands.
            return new TrueSpeedXmlReportParameters().mergeFrom(input);
        }
    }

    /**
     * Six optional fields numbered 1 to 6: five strings, plus a byte array at field 4. Each is
     * written only when it is non-null, and dateTime uses field 3 just as
     * TrueSpeedXmlReportParameters does.
     */
    public final static class TrueSpeedPdfReportParameters extends
            ExtendableMessageNano<TrueSpeedPdfReportParameters>
    {
        private static volatile TrueSpeedPdfReportParameters[] _emptyArray;
        public String accessPointName;
        public String rightHeaderInfo;
        public String dateTime;
        /**
         * Field 4. The array is written exactly as given, and a parse replaces the reference with
         * the array that readBytes returns.
         */
        public byte[] pngCustomerLogo;
        public String textCustomerLogo;
        public String comments;
        public static TrueSpeedPdfReportParameters[] emptyArray()
        {
            // Lazily initializes the empty array
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new TrueSpeedPdfReportParameters[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TrueSpeedPdfReportParameters()
        {
            clear();
        }

        public TrueSpeedPdfReportParameters clear()
        {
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
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.accessPointName != null)
            {
                output.writeString(1, this.accessPointName);
            }
            if (this.rightHeaderInfo != null)
            {
                output.writeString(2, this.rightHeaderInfo);
            }
            if (this.dateTime != null)
            {
                output.writeString(3, this.dateTime);
            }
            if (this.pngCustomerLogo != null)
            {
                // Example: a 300-byte array costs 1 tag byte, 2 length bytes and 300, 303 in all,
                // which matches computeBytesSize below.
                output.writeBytes(4, this.pngCustomerLogo);
            }
            if (this.textCustomerLogo != null)
            {
                output.writeString(5, this.textCustomerLogo);
            }
            if (this.comments != null)
            {
                output.writeString(6, this.comments);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            // Mirrors writeTo branch for branch, in the same field order, so that the computed
            // count equals the bytes written.
            int size = super.computeSerializedSize();
            if (this.accessPointName != null)
            {
                size += CodedOutputByteBufferNano.computeStringSize(1,
                        this.accessPointName);
            }
            if (this.rightHeaderInfo != null)
            {
                size += CodedOutputByteBufferNano.computeStringSize(2,
                        this.rightHeaderInfo);
            }
            if (this.dateTime != null)
            {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.dateTime);
            }
            if (this.pngCustomerLogo != null)
            {
                size += CodedOutputByteBufferNano.computeBytesSize(4,
                        this.pngCustomerLogo);
            }
            if (this.textCustomerLogo != null)
            {
                size += CodedOutputByteBufferNano.computeStringSize(5,
                        this.textCustomerLogo);
            }
            if (this.comments != null)
            {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.comments);
            }
            return size;
        }

        @Override
        public TrueSpeedPdfReportParameters mergeFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                case 0:
                    return this;
                // Each tag is the field number times 8 plus wire type 2, giving 10, 18, 26, 34, 42
                // and 50 for fields 1 to 6.
                case 10:
                    this.accessPointName = input.readString();
                    break;
                case 18:
                    this.rightHeaderInfo = input.readString();
                    break;
                case 26:
                    this.dateTime = input.readString();
                    break;
                // Field 4 is read as raw bytes, not text, so no character decoding applies.
                case 34:
                    this.pngCustomerLogo = input.readBytes();
                    break;
                case 42:
                    this.textCustomerLogo = input.readString();
                    break;
                case 50:
                    this.comments = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
                }
            }
        }

        public static TrueSpeedPdfReportParameters parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano
                    .mergeFrom(new TrueSpeedPdfReportParameters(), data);
        }

        public static TrueSpeedPdfReportParameters parseFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            return new TrueSpeedPdfReportParameters().mergeFrom(input);
        }
    }

    /**
     * Result message: the int32 type code as field 1, two optional strings as fields 2 and 3, and
     * two optional byte arrays as fields 4 and 5.
     */
    public final static class TrueSpeedReport extends
            ExtendableMessageNano<TrueSpeedReport>
    {
        private static volatile TrueSpeedReport[] _emptyArray;
        /**
         * As in TrueSpeedReportParameters, this field is serialized without a null check, so it
         * must be set before writeTo or computeSerializedSize is called.
         */
        public Integer reportType;
        public String xmlReportError;
        public String pdfReportError;
        public byte[] xmlReportData;
        public byte[] pdfReportData;
        public static TrueSpeedReport[] emptyArray()
        {
            // Lazily initializes the empty array
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new TrueSpeedReport[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TrueSpeedReport()
        {
            clear();
        }

        public TrueSpeedReport clear()
        {
            reportType = null;
            xmlReportError = null;
            pdfReportError = null;
            xmlReportData = null;
            pdfReportData = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            output.writeInt32(1, this.reportType);
            if (this.xmlReportError != null)
            {
                output.writeString(2, this.xmlReportError);
            }
            if (this.pdfReportError != null)
            {
                output.writeString(3, this.pdfReportError);
            }
            if (this.xmlReportData != null)
            {
                output.writeBytes(4, this.xmlReportData);
            }
            if (this.pdfReportData != null)
            {
                output.writeBytes(5, this.pdfReportData);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            // Stays unconditional so that it matches the unconditional write in writeTo.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.reportType);
            if (this.xmlReportError != null)
            {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.xmlReportError);
            }
            if (this.pdfReportError != null)
            {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.pdfReportError);
            }
            if (this.xmlReportData != null)
            {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(4, this.xmlReportData);
            }
            if (this.pdfReportData != null)
            {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(5, this.pdfReportData);
            }
            return size;
        }

        @Override
        public TrueSpeedReport mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                case 0:
                    return this;
                case 8:
                    int value = input.readInt32();
                    // Values other than 0, 1 and 2 are dropped here, just as in
                    // TrueSpeedReportParameters.mergeFrom.
                    switch (value)
                    {
                    case 0:
                    case 1:
                    case 2:
                        this.reportType = value;
                        break;
                    }
                    break;
                case 18:
                    this.xmlReportError = input.readString();
                    break;
                case 26:
                    this.pdfReportError = input.readString();
                    break;
                case 34:
                    // Tag 34 is field 4, the first byte array. Fields 2 and 3 hold strings under
                    // tags 18 and 26.
                    this.xmlReportData = input.readBytes();
                    break;
                case 42:
                    this.pdfReportData = input.readBytes();
                    break;
                default:
                    if (!storeUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
                }
            }
        }

        public static TrueSpeedReport parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new TrueSpeedReport(), data);
        }

        public static TrueSpeedReport parseFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            return new TrueSpeedReport().mergeFrom(input);
        }
    }
}
