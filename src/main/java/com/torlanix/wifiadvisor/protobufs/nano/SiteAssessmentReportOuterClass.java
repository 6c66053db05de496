/*
 * Defines three protocol buffer nano messages for site assessment reports: one carrying a report's
 * type code, error text and raw report bytes, and two holding the parameters for an XML or a PDF
 * report. Each class follows the same cycle: the constructor calls clear to null every field,
 * mergeFrom reads tags from a CodedInputByteBufferNano until tag 0, and writeTo and
 * computeSerializedSize walk the non-null fields in ascending field-number order. Unrecognized
 * tags are kept through storeUnknownField and written back by the superclass. The XML parameters
 * nest a CommonDataModelParams message from a sibling generated class.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface SiteAssessmentReportOuterClass
{

    /**
     * Holds a type code in field 1, an error string in field 2 and raw bytes in field 5; fields 3
     * and 4 have no case in mergeFrom, so any such data lands in the unknown-field store.
     */
    public static final class SiteAssessmentReport extends ExtendableMessageNano<SiteAssessmentReport>
    {

        public static SiteAssessmentReport[] emptyArray()
        {
            // Double-checked lazy init: the unsynchronized check skips the lock once the array
            // exists, the second check under the shared InternalNano lock stops two threads from
            // each creating one, and the volatile field makes the published array visible to all
            // threads.
            if(_emptyArray == null)
                synchronized(InternalNano.LAZY_INIT_LOCK)
                {
                    if(_emptyArray == null)
                        _emptyArray = new SiteAssessmentReport[0];
                }
            return _emptyArray;
        }

        public SiteAssessmentReport clear()
        {
            reportType = null;
            reportError = null;
            reportData = null;
            unknownFieldData = null;
            // -1 marks the cached size as stale, so the next size query recomputes it through
            // computeSerializedSize.
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
        {
            // reportType is unboxed here without a null check, so it must be set before writeTo or
            // computeSerializedSize runs; a cleared message has it null.
            output.writeInt32(1, reportType);
            if(reportError != null)
                output.writeString(2, reportError);
            if(reportData != null)
                output.writeBytes(5, reportData);
            // The superclass appends the stored unknown fields after the known ones.
            super.writeTo(output);
        }

        protected int computeSerializedSize()
        {
            // Must count exactly the fields and conditions that writeTo writes, because the output
            // buffer is sized from this value; adding a field means changing writeTo, this method
            // and mergeFrom together.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, reportType);
            if(reportError != null)
                size += CodedOutputByteBufferNano.computeStringSize(2, reportError);
            if(reportData != null)
                size += CodedOutputByteBufferNano.computeBytesSize(5, reportData);
            return size;
        }

        public SiteAssessmentReport mergeFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            while(true)
            {
                // A tag packs field number and wire type as (field << 3) | type, so 8 is field 1
                // as a varint, and 18 and 42 are fields 2 and 5 as length-delimited values.
                int tag = input.readTag();
                switch(tag)
                {
                case 0:
                    // end of input
                    return this;

                case 8:
                    int value = input.readInt32();
                    // unknown report types are ignored
                    switch(value)
                    {
                    // Only 0, 1 and 2 are accepted; a value such as 7 is consumed and dropped,
                    // leaving reportType as it was, and it is not kept as an unknown field either.
                    case 0:
                    case 1:
                    case 2:
                        reportType = value;
                        break;
                    }
                    break;

                case 18:
                    reportError = input.readString();
                    break;

                case 42:
                    reportData = input.readBytes();
                    break;

                default:
                    // storeUnknownField skips or saves the field; when it returns false the parse
                    // ends early and returns what was read so far.
                    if(!storeUnknownField(input, tag))
                        return this;
                    break;
                }
            }
        }

        public static SiteAssessmentReport parseFrom(byte data[])
            throws InvalidProtocolBufferNanoException
        {
            // Parses into a fresh message; malformed input surfaces as
            // InvalidProtocolBufferNanoException rather than a plain IOException.
            return MessageNano.mergeFrom(new SiteAssessmentReport(), data);
        }

        public static SiteAssessmentReport parseFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            // Reads until tag 0 or a false from storeUnknownField, so the input must be limited to
            // this one message.
            return (new SiteAssessmentReport()).mergeFrom(input);
        }

        private static volatile SiteAssessmentReport _emptyArray[];
        /**
         * The type codes that mergeFrom accepts for field 1.
         */
        public static final int XML_REPORT = 0;
        public static final int PDF_REPORT = 1;
        public static final int JSON_REPORT = 2;
        /**
         * Boxed so that null can mean the field is absent.
         */
        public Integer reportType;
        public String reportError;
        public byte reportData[];

        /**
         * Starts from the cleared state: all fields null and the cached size stale.
         */
        public SiteAssessmentReport()
        {
            clear();
        }
    }

    /**
     * Parameters for an XML report: a string in field 3 and a nested CommonDataModelParams message
     * in field 4.
     */
    public static final class SiteAssessmentXmlReportParameters extends ExtendableMessageNano<SiteAssessmentXmlReportParameters>
    {

        public static SiteAssessmentXmlReportParameters[] emptyArray()
        {
            if(_emptyArray == null)
                synchronized(InternalNano.LAZY_INIT_LOCK)
                {
                    if(_emptyArray == null)
                        _emptyArray = new SiteAssessmentXmlReportParameters[0];
                }
            return _emptyArray;
        }

        public SiteAssessmentXmlReportParameters clear()
        {
            dateTime = null;
            commonParams = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
        {
            if(dateTime != null)
                output.writeString(3, dateTime);
            if(commonParams != null)
                output.writeMessage(4, commonParams);
            super.writeTo(output);
        }

        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if(dateTime != null)
                size += CodedOutputByteBufferNano.computeStringSize(3, dateTime);
            if(commonParams != null)
                size += CodedOutputByteBufferNano.computeMessageSize(4, commonParams);
            return size;
        }

        public SiteAssessmentXmlReportParameters mergeFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            while(true)
            {
                int tag = input.readTag();
                switch(tag)
                {
                case 0:
                    // end of input
                    return this;

                // 26 is field 3 and 34 is field 4, both length-delimited.
                case 26:
                    dateTime = input.readString();
                    break;

                case 34:
                    // An existing commonParams instance is reused, so a second occurrence of field
                    // 4 merges into the first rather than replacing it.
                    if(commonParams == null)
                        commonParams = new CommonDataModelParamsOuterClass.CommonDataModelParams();
                    input.readMessage(commonParams);
                    break;

                default:
                    if(!storeUnknownField(input, tag))
                        return this;
                    break;
                }
            }
        }

        public static SiteAssessmentXmlReportParameters parseFrom(byte data[])
            throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new SiteAssessmentXmlReportParameters(), data);
        }

        public static SiteAssessmentXmlReportParameters parseFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            return (new SiteAssessmentXmlReportParameters()).mergeFrom(input);
        }

        private static volatile SiteAssessmentXmlReportParameters _emptyArray[];
        public String dateTime;
        public CommonDataModelParamsOuterClass.CommonDataModelParams commonParams;

        public SiteAssessmentXmlReportParameters()
        {
            clear();
        }
    }

    /**
     * Parameters for a PDF report in fields 3 to 8: three strings, pngCustomerLogo as raw bytes,
     * an unsigned service level and a boolean flag.
     */
    public static final class SiteAssessmentPdfReportParameters extends ExtendableMessageNano<SiteAssessmentPdfReportParameters>
    {

        public static SiteAssessmentPdfReportParameters[] emptyArray()
        {
            if(_emptyArray == null)
                synchronized(InternalNano.LAZY_INIT_LOCK)
                {
                    if(_emptyArray == null)
                        _emptyArray = new SiteAssessmentPdfReportParameters[0];
                }
            return _emptyArray;
        }

        public SiteAssessmentPdfReportParameters clear()
        {
            customerInfo = null;
            leftHeaderInfo = null;
            pngCustomerLogo = null;
            textCustomerLogo = null;
            customerServiceLevel = null;
            detailReport = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
        {
            // Fields go out in ascending field number, so pngCustomerLogo (4) precedes
            // leftHeaderInfo (5) and textCustomerLogo (8) comes last, unlike the declaration
            // order.
            if(customerInfo != null)
                output.writeString(3, customerInfo);
            if(pngCustomerLogo != null)
                output.writeBytes(4, pngCustomerLogo);
            if(leftHeaderInfo != null)
                output.writeString(5, leftHeaderInfo);
            if(customerServiceLevel != null)
                output.writeUInt32(6, customerServiceLevel);
            if(detailReport != null)
                output.writeBool(7, detailReport);
            if(textCustomerLogo != null)
                output.writeString(8, textCustomerLogo);
            super.writeTo(output);
        }

        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if(customerInfo != null)
                size += CodedOutputByteBufferNano.computeStringSize(3, customerInfo);
            if(pngCustomerLogo != null)
                size += CodedOutputByteBufferNano.computeBytesSize(4, pngCustomerLogo);
            if(leftHeaderInfo != null)
                size += CodedOutputByteBufferNano.computeStringSize(5, leftHeaderInfo);
            if(customerServiceLevel != null)
                size += CodedOutputByteBufferNano.computeUInt32Size(6, customerServiceLevel);
            if(detailReport != null)
                size += CodedOutputByteBufferNano.computeBoolSize(7, detailReport);
            if(textCustomerLogo != null)
                size += CodedOutputByteBufferNano.computeStringSize(8, textCustomerLogo);
            return size;
        }

        public SiteAssessmentPdfReportParameters mergeFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            while(true)
            {
                int tag = input.readTag();
                switch(tag)
                {
                case 0:
                    // end of input
                    return this;

                // Tags follow (field << 3) | type: 26, 34, 42 and 66 are length-delimited fields
                // 3, 4, 5 and 8, while 48 and 56 are varint fields 6 and 7.
                case 26:
                    customerInfo = input.readString();
                    break;

                case 34:
                    pngCustomerLogo = input.readBytes();
                    break;

                case 42:
                    leftHeaderInfo = input.readString();
                    break;

                case 48:
                    // readUInt32 returns a Java int, so a wire value above Integer.MAX_VALUE, such
                    // as 4294967295, is stored as -1; writeUInt32 turns it back into the same wire
                    // value.
                    customerServiceLevel = input.readUInt32();
                    break;

                case 56:
                    // Any nonzero varint reads as true.
                    detailReport = input.readBool();
                    break;

                case 66:
                    textCustomerLogo = input.readString();
                    break;

                default:
                    if(!storeUnknownField(input, tag))
                        return this;
                    break;
                }
            }
        }

        public static SiteAssessmentPdfReportParameters parseFrom(byte data[])
            throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new SiteAssessmentPdfReportParameters(), data);
        }

        public static SiteAssessmentPdfReportParameters parseFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            return (new SiteAssessmentPdfReportParameters()).mergeFrom(input);
        }

        /**
         * Every field is a boxed value or a reference, so null marks it absent and keeps it out of
         * both writeTo and the size.
         */
        private static volatile SiteAssessmentPdfReportParameters _emptyArray[];
        public String customerInfo;
        public byte pngCustomerLogo[];
        public String leftHeaderInfo;
        public Integer customerServiceLevel;
        public Boolean detailReport;
        public String textCustomerLogo;

        public SiteAssessmentPdfReportParameters()
        {
            clear();
        }
    }

}
