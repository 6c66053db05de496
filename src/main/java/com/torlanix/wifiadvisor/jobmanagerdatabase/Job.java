package com.torlanix.wifiadvisor.jobmanagerdatabase;

import android.util.Log;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One job record: its identifying fields, location, notes, the paths to its result files and its
 * closeout message. It also builds export buffers from those files with the job fields spliced in.
 */
public class Job {

    private String mCircuitId;
    private String mWorkTicket;
    private String mTechId;
    /**
     * Passed to new Date(long), so it holds milliseconds since the epoch.
     */
    private long mDateTime;
    private long mId;
    private double mLattitude;
    private double mLongitude;

    private String mNotes;
    // core xml related fields
    private String mJsonPath;
    private String mXmlPath;
    private String mPdfPath;
    // core xml related fields ---------------------

    // Change Work Server related fields
    private String mJsonSCWPath;
    private String mXmlSCWPath;
    private String mPdfSCWPath;
    // Change Work Server related fields ---------------------

    private String mPdfDetailPath;

    // test summary
    private String mPdfTSPath;
    private String mXmlTSPath;
    // test summary ---------------------------

    // Site Assessment CDM related fields
    private String mSACloseoutPath;
    private SiteAssessmentResultsOuterClass.SiteAssessmentCloseout mCloseout;
    // Site Assessment CDM related fields ------------------------------

    private boolean mExported;
    private boolean mExporting;
    private boolean mCanEdit;
    private boolean mIsActive;
    private boolean mIsSelected;

    private boolean mAddNew;


    // returns blank Record to be used for addition
    public static Job getBlankJob() {
        // mAddNew has no setter, so isAddNew() is true only for jobs made here.
        Job rtnJob = new Job();
        rtnJob.mAddNew = true;
        return rtnJob;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public String getCircuitId() {
        return mCircuitId;
    }

    public void setCircuitId(String circuitId) {
        this.mCircuitId = circuitId;
    }

    public String getWorkTicket() {
        return mWorkTicket;
    }

    public void setWorkTicket(String workTicket) {
        this.mWorkTicket = workTicket;
    }

    public String getTechId() {
        return mTechId;
    }

    public void setTechId(String techId) {
        this.mTechId = techId;
    }

    public double getLattitude() {
        return mLattitude;
    }

    public void setLattitude(double lattitude) {
        this.mLattitude = lattitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    // Core Results file handling
    public String getXmlPath() {
        return mXmlPath;
    }

    public void setXmlPath(String xmlPath) { mXmlPath = xmlPath;}

    public String getXmlSCWPath() {
        return mXmlSCWPath;
    }

    public void setXmlSCWPath(String xmlSCWPath) { mXmlSCWPath = xmlSCWPath;}

    public String getPdfPath() {
        return mPdfPath;
    }

    public void setPdfPath(String pdfPath) { mPdfPath = pdfPath; }

    //JSON file handling
    public String getJsonPath() {return mJsonPath; }

    public void setJsonPath(String jsonPath) { mJsonPath = jsonPath; }

    public String getJsonSCWPath() {return mJsonSCWPath; }

    public void setJsonSCWPath(String jsonPath) { mJsonSCWPath = jsonPath; }
    // Core Results file handling  ------------------------------

    public String getPdfDetailPath(){
        return mPdfDetailPath;
    }

    public void setPdfDetailPath(String pdfDetailPath) {mPdfDetailPath = pdfDetailPath;}
    // Change Work Server Results file handling
    public String getPdfSCWPath() { return  mPdfSCWPath; }

    public void setmPdfSCWPath(String pdfSCWPath) { mPdfSCWPath = pdfSCWPath; }

    // Test summary results
    public void setPdfTSPath(String pdfPath) {
        mPdfTSPath = pdfPath;
    }

    public String getPdfTSPath() {
        return mPdfTSPath;
    }

    public void setXmlTSPath(String xmlPath) {
        mXmlTSPath = xmlPath;
    }

    public String getXmlTSPath() {
        return mXmlTSPath;
    }
    // Test summary results -----------------------------------------

    public boolean getExported () { return mExported; }

    public void setExported(boolean exported) { mExported = exported; }

    public boolean getExporting () { return mExporting; }

    public void setExporting(boolean exporting) { mExporting = exporting; }

    public boolean getCanEdit () { return mCanEdit; }

    public void setCanEdit(boolean canEdit) { mCanEdit = canEdit; }

    public void setDateTime(long datetime) { mDateTime = datetime; }

    public long getDateTime() { return mDateTime; }

    public void setActive(boolean bActive) { mIsActive = bActive; }

    public boolean isActive () { return mIsActive; }

    public void setSelected(boolean bActive) { mIsSelected = bActive; }

    public boolean isSelected () { return mIsSelected; }

    public boolean isAddNew () { return mAddNew; }

    // Site Assessment CDM getters/setters
    public String getSACloseoutPath() {return  mSACloseoutPath; }

    public void setSACloseoutPath(String path) { mSACloseoutPath = path; }

    public void setCloseout (SiteAssessmentResultsOuterClass.SiteAssessmentCloseout cdm) { mCloseout = cdm; }

    public void setCloseout (byte[] CDMBuffer) throws InvalidProtocolBufferNanoException {
        // A null buffer leaves the current closeout in place. A malformed buffer throws before the
        // field is assigned, so the field also stays as it was.
        if (CDMBuffer != null) {
            mCloseout = SiteAssessmentResultsOuterClass.SiteAssessmentCloseout.parseFrom(CDMBuffer);
        }
    }

    public SiteAssessmentResultsOuterClass.SiteAssessmentCloseout getCloseOut() {
        return mCloseout;
    }

    public byte[] getCloseOutBytes() throws IOException {
        byte [] closeOutArray;

        // With no closeout the result is null, not an empty array.
        if (mCloseout == null) {
            closeOutArray = null;
        }
        else {
            // create an array to hold Closeout
            closeOutArray = new byte[mCloseout.getSerializedSize()];

            // serialize our Closeout to the array
            CodedOutputByteBufferNano outputByteBufferNano =
                    CodedOutputByteBufferNano.newInstance( closeOutArray );
            // The array was sized to the exact serialized length, so writeTo fills it completely.
            mCloseout.writeTo( outputByteBufferNano );
        }
        return (closeOutArray);
    }
    // Site Assessment CDM getters/setters ---------------------------
    public void setNotes(String notes) { mNotes = notes;}

    public String getNotes() {return mNotes; }

    /**
     * Core results count as one, whatever mix of PDF, XML and JSON paths exists. SCW and TS
     * results count one per PDF path in their lists, and their XML or JSON paths alone add
     * nothing.
     */
    public int getNumberOfResults() {
        int rtnVal = 0;

        if (getPdfPath() != null || getXmlPath() != null || getJsonPath() != null ) {
            rtnVal++;
        }

        // getting the Scw pdf here for the count of the pdf
        if (getPdfSCWPath() != null || getXmlSCWPath() != null || getJsonSCWPath() != null ) {
            if (getPdfSCWPath() != null ) {
                String[] pdfPathArray = JobDataSource.getScwPDFPathStrings(getPdfSCWPath());
                rtnVal += pdfPathArray.length;
            }
        }

        if (getPdfTSPath() != null || getXmlTSPath() != null ) {
            // getting the pdf path list and parse for the count of pdfs
            if (getPdfTSPath() != null) {
                String[] pdfPathArray = JobDataSource.getTSPDFPathStrings(getPdfTSPath());
                rtnVal += pdfPathArray.length;
            }
        }

        return rtnVal;
    }

    // escapes user entered text for use as XML element content
    private static String escapeXml(String text) {
        // Null passes through, and String.format then writes the text "null" into the element.
        if (text == null) {
            return null;
        }
        // The ampersand is replaced first, so the entities made by the later replacements are not
        // escaped twice; "<" becomes "&lt;" and not "&amp;lt;". Apostrophes are left as they are,
        // which element content allows.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // escapes user entered text for use inside a JSON string value
    private static String escapeJson(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again; a"b becomes a\"b and not a\\\"b. Only these four characters are
        // escaped.
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Give the Job it's Buffer
     * @param version - app version
     * @return the buffer array or null if we hit an error
     */
    public byte[] getXMLBuffer(final String version, final Boolean getCore, final Boolean getSCW,
                               final Boolean getTS, final int scwEntryNum)
    {
        // Builds one XML byte array from the selected core, SCW and TS files, in that order. The
        // job info group is spliced into the core and SCW text, and the job header and footer wrap
        // the TS files. Returns null on any error.
        byte[] buffer;
        try {
            // Create the job header strings that will be added to the XML files
            int numberOfJobLines = 14;
            // The size must cover indexes 0 to 13 written below. numberOfJobLines is then reused
            // for the 9-line info group.
            String[] xmlJobHeader = new String[numberOfJobLines];
            xmlJobHeader[0] = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
            xmlJobHeader[1] = "<job>\n";

            // Job data
            xmlJobHeader[2] = "<jobInfo>\n";

            // Convert datetime to a readable format
            Date dateTime = new Date(getDateTime());
            // SimpleDateFormat uses the device's default time zone and writes no zone suffix.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

            xmlJobHeader[3] = String.format("<field id=\"dateTime\" label=\"Datetime\">%s</field>\n",
                    dateFormat.format(dateTime));
            xmlJobHeader[4] = String.format("<field id=\"circuitID\" label=\"Circuit ID\">%s</field>\n",
                    escapeXml(getCircuitId()));
            xmlJobHeader[5] = String.format("<field id=\"tech\" label=\"Tech ID\">%s</field>\n",
                    escapeXml(getTechId()));
            xmlJobHeader[6] = String.format("<field id=\"workTicket\" label=\"Ticket Number\">%s</field>\n",
                    escapeXml(getWorkTicket()));

            // "Exported" and "Editable" are currently hard-coded "true" and "false", respectively.
            xmlJobHeader[7] = String.format("<field id=\"exported\" label=\"Exported\">true</field>\n");
            xmlJobHeader[8] = String.format("<field id=\"editable\" label=\"Editable\">false</field>\n");

            xmlJobHeader[9] = String.format("<field id=\"appVersion\" label=\"App Version\">%s</field>\n",
                    version);
            // %.6f keeps six decimals, so 37.4219999 becomes "37.422000". Locale.US is given, so
            // the decimal separator is always a point.
            xmlJobHeader[10] = String.format(Locale.US, "<field id=\"latitude\" label=\"Latitude\">%.6f</field>\n",
                    getLattitude());
            xmlJobHeader[11] = String.format(Locale.US, "<field id=\"longitude\" label=\"Longitude\">%.6f</field>\n",
                    getLongitude());
            xmlJobHeader[12] = String.format("<field id=\"notes\" label=\"Notes\">%s</field>\n",
                    escapeXml(getNotes()));
            xmlJobHeader[13] = "</jobInfo>\n";

            String xmlJobFooter = "</job>\n";

            numberOfJobLines = 9;
            String cdmInfoGroup[] = new String[numberOfJobLines];

            cdmInfoGroup[0] = "    <infoGroup label=\"Job Info\">\n";
            cdmInfoGroup[1] = String.format("        <info id=\"circuit_id\" label=\"Circuit ID\">%s</info>\n",
                    escapeXml(getCircuitId()));
            cdmInfoGroup[2] = String.format("        <info id=\"work_ticket\" label=\"Ticket Number\">%s</info>\n",
                    escapeXml(getWorkTicket()));

            // "Exported" and "Editable" are currently hard-coded "true" and "false", respectively.
            cdmInfoGroup[3] = String.format("        <info id=\"exported\" label=\"Exported\">true</info>\n");
            cdmInfoGroup[4] = String.format("        <info id=\"editable\" label=\"Editable\">false</info>\n");

            cdmInfoGroup[5] = String.format(Locale.US, "        <info id=\"latitude\" label=\"Latitude\">%.6f</info>\n",
                    getLattitude());
            cdmInfoGroup[6] = String.format(Locale.US, "        <info id=\"longitude\" label=\"Longitude\">%.6f</info>\n",
                    getLongitude());
            cdmInfoGroup[7] = String.format("        <info id=\"notes\" label=\"Notes\">%s</info>\n",
                    escapeXml(getNotes()));
             cdmInfoGroup[8] = "    </infoGroup>\n";

            // Add the length of every job header line
            int totalLength = 0;
            if (getXmlTSPath() != null && getTS) {
                for (String line : xmlJobHeader) {
                    final byte[] bytes = line.getBytes(Charset.forName("UTF-8"));
                    totalLength += bytes.length;
                }
            }

            // add the length of the core XML
            if (getXmlPath() != null && getCore) {
                final InputStream xmlInputStream = new FileInputStream(getXmlPath());
                totalLength += xmlInputStream.available();
                xmlInputStream.close();
            }

            // add the length of the SCW XML file
            if (getXmlSCWPath() != null && getSCW) {
                // get the server side scw path for filename and pick out the right one
                final String[] xmlPathArray = JobDataSource.getScwXMLPathStrings(getXmlSCWPath());
                // scwEntryNum picks one entry from the SCW path list. An index outside the list
                // throws, and the method returns null.
                final InputStream xmlInputStream = new FileInputStream(xmlPathArray[scwEntryNum]);
                totalLength += xmlInputStream.available();
                xmlInputStream.close();
            }

            // add the length of the Test Summary XML files
            if (getXmlTSPath() != null && getTS) {
                final String[] xmlPathArray = JobDataSource.getTSXMLPathStrings(getXmlTSPath());

                for (int index=0; index<xmlPathArray.length; index++) {
                    final InputStream xmlInputStream = new FileInputStream(xmlPathArray[index]);
                    totalLength += xmlInputStream.available();
                    xmlInputStream.close();
                }
            }

            // Add the length of the job footer
            byte[] bytes=xmlJobFooter.getBytes(StandardCharsets.UTF_8 );
            if (getXmlTSPath() != null && getTS) {
                totalLength += bytes.length;
            }

            buffer = new byte[totalLength];
            int bufferPos = 0;

            // Add job header to the final byte array
            if (getXmlTSPath() != null && getTS) {
                // The job header and footer are written only when a TS XML path is set and getTS
                // is true. They wrap the test summary files in one <job> root, and the XML
                // declaration must come first.
                for (String line : xmlJobHeader) {
                    final byte[] byteString = line.getBytes(Charset.forName("UTF-8"));
                    final int stringLength = byteString.length;

                    System.arraycopy(byteString, 0, buffer, bufferPos, stringLength);
                    bufferPos += stringLength;
                }
            }

            // add the byte array for the core xml
            if (getXmlPath() != null && getCore) {
                final InputStream xmlInputStream = new FileInputStream(getXmlPath());
                final int numBytesToRead = xmlInputStream.available();
                xmlInputStream.read(buffer, bufferPos, numBytesToRead);
                xmlInputStream.close();

                // Add the cdmInfoGroup after the asset info of the XML file contents
                String inputString = new String(buffer);

                StringBuilder builder = new StringBuilder(inputString);
                // The info group goes after the last "</assetInfo>" plus one more character, which
                // is taken to be its newline. If the tag is absent, lastIndexOf gives -1 and the
                // point becomes -1 + 13 = 12.
                int currentInsertPoint = inputString.lastIndexOf("</assetInfo>");
                currentInsertPoint += "</assetInfo>\n".length();

                for (int i = 0; i < cdmInfoGroup.length; i++) {
                    builder.insert(currentInsertPoint, cdmInfoGroup[i]);
                    currentInsertPoint += cdmInfoGroup[i].length();
                }

                String finalString = builder.toString();
                buffer = finalString.getBytes(Charset.forName("UTF-8"));    // re-sync our buffer to the new XML
                // bufferPos advances by the bytes read from the file plus the bytes the info group
                // added. By this point buffer has been replaced by the re-encoded text, which also
                // holds the info group.
                bufferPos += numBytesToRead + (buffer.length - totalLength);
            }

            // add the byte array for the SCW xml file
            if (getXmlSCWPath() != null && getSCW) {
                // get the server side scw path for filename and pick out the right one
                final String[] xmlPathArray = JobDataSource.getScwXMLPathStrings(getXmlSCWPath());

                final InputStream xmlInputStream = new FileInputStream(xmlPathArray[scwEntryNum]);

                final int numBytesToRead = xmlInputStream.available();
                xmlInputStream.read(buffer, bufferPos, numBytesToRead);
                xmlInputStream.close();

                // Add the cdmInfoGroup after the asset info of the XML file contents
                String inputString = new String(buffer);

                StringBuilder builder = new StringBuilder(inputString);
                int currentInsertPoint = inputString.lastIndexOf("</assetInfo>");
                currentInsertPoint += "</assetInfo>\n".length();

                for (int i = 0; i < cdmInfoGroup.length; i++) {
                    builder.insert(currentInsertPoint, cdmInfoGroup[i]);
                    currentInsertPoint += cdmInfoGroup[i].length();
                }
                String finalString = builder.toString();
                final int lengthBeforeInfo = buffer.length;
                buffer = finalString.getBytes(Charset.forName("UTF-8"));    // re-sync our buffer to the new XML
                bufferPos += numBytesToRead + (buffer.length - lengthBeforeInfo);
            }

            // add the byte array for the Test Summary xml's
            if (getXmlTSPath() != null && getTS) {
                final String[] xmlPathArray = JobDataSource.getTSXMLPathStrings(getXmlTSPath());

                for (int index=0; index<xmlPathArray.length; index++) {
                    final InputStream xmlInputStream = new FileInputStream(xmlPathArray[index]);

                    final int numBytesToRead = xmlInputStream.available();
                    xmlInputStream.read(buffer, bufferPos, numBytesToRead);
                    xmlInputStream.close();
                    bufferPos += numBytesToRead;
                }
            }

            int xmlFooterLength = bytes.length;

            if (getXmlTSPath() != null && getTS) {
                // Add footer to the final byte array
                System.arraycopy(bytes, 0, buffer, bufferPos, xmlFooterLength);
            }
        } catch (Exception e) {
            // Any failure ends here and gives a null return, such as a file that cannot be opened
            // or an index out of range. A null Boolean flag also lands here, but only when its
            // matching path is set, because && checks the path first.
            Log.e("Job", "Exception in getting xml buffer: " + e.getLocalizedMessage());
            buffer = null;
        }
        return buffer;
    }

    /**
     * Returns the selected core or SCW JSON with the job info group spliced in ahead of the "test"
     * entry, or null on any error.
     */
    public byte[] getJSONBuffer(final Boolean getJSON, final Boolean getSCW, final int scwEntryNum)
    {
        byte[] buffer;
        try {
            // Create the json header strings that will be added to the JSON files
            int numberOfJobLines = 8;
            String[] cdmInfoGroup = new String[numberOfJobLines];

            // The last entry closes both the info array and the infoGroup object and ends with a
            // comma, so the spliced text sits as a sibling just ahead of the "test" entry.
            cdmInfoGroup[0] = "\"infoGroup\":{\"label\":\"Job Info\",\"info\":[";
            cdmInfoGroup[1] = String.format("{\"id\":\"circuit_id\",\"label\":\"Circuit ID\", \"value\":\"%s\"},",
                    escapeJson(getCircuitId()));
            cdmInfoGroup[2] = String.format("{\"id\":\"work_ticket\",\"label\":\"Ticket Number\",\"value\":\"%s\"},",
                    escapeJson(getWorkTicket()));

            // "Exported" and "Editable" are currently hard-coded "true" and "false", respectively.
            cdmInfoGroup[3] = "{\"id\":\"exported\",\"label\":\"Exported\",\"value\":\"true\"},";
            cdmInfoGroup[4] = "{\"id\":\"editable\",\"label\":\"Editable\",\"value\":\"false\"},";
            cdmInfoGroup[5] = String.format(Locale.US, "{\"id\":\"latitude\",\"label\":\"Latitude\",\"value\":\"%.6f\"},",
                    getLattitude());
            cdmInfoGroup[6] = String.format(Locale.US, "{\"id\":\"longitude\",\"label\":\"Longitude\",\"value\":\"%.6f\"},",
                    getLongitude());
            cdmInfoGroup[7] = String.format("{\"id\":\"notes\",\"label\":\"Notes\",\"value\":\"%s\"}]},",
                    escapeJson(getNotes()));

            int totalLength = 0;

            // add the length of the core JSON
            if (getJsonPath() != null && getJSON) {
                final InputStream jsonInputStream = new FileInputStream(getJsonPath());
                totalLength = jsonInputStream.available();
                jsonInputStream.close();
            }

            // add the length of the SCW JSON file
            if (getJsonSCWPath() != null && getSCW) {
                // get the server side scw path for filename and pick out the right one
                final String[] jsonPathArray = JobDataSource.getScwJSONPathStrings(getJsonSCWPath());
                final InputStream jsonInputStream = new FileInputStream(jsonPathArray[scwEntryNum]);
                totalLength += jsonInputStream.available();
                jsonInputStream.close();
            }

            // If neither file is selected, the result is an empty array, not null.
            buffer = new byte[totalLength];
            int bufferPos = 0;

            // add the byte array for the core json
            if (getJsonPath() != null && getJSON) {
                final InputStream jsonInputStream = new FileInputStream(getJsonPath());
                final int numBytesToRead = jsonInputStream.available();
                jsonInputStream.read(buffer, bufferPos, numBytesToRead);
                jsonInputStream.close();

                // Add the cdmInfoGroup in front of the "test" entry of the JSON file contents
                String inputString = new String(buffer);
                StringBuilder builder = new StringBuilder(inputString);
                // The insert point is one character before the opening quote of the first "test"
                // key. If the key is missing, indexOf gives -1 and the point becomes -2, so insert
                // throws and the catch below returns null.
                int currentInsertPoint = inputString.indexOf( "\"test\"") -1;

                for (int i = 0; i < cdmInfoGroup.length; i++) {
                    builder.insert(currentInsertPoint, cdmInfoGroup[i]);
                    currentInsertPoint += cdmInfoGroup[i].length();
                }

                String finalString = builder.toString();
                buffer = finalString.getBytes(Charset.forName("UTF-8"));    // re-sync our buffer to the new JSON
                bufferPos += numBytesToRead + (buffer.length - totalLength);
            }

            // add the byte array for the SCW JSON file
            if (getJsonSCWPath() != null && getSCW) {
                // get the server side scw path for filename and pick out the right one
                final String[] jsonPathArray = JobDataSource.getScwJSONPathStrings(getJsonSCWPath());
                final InputStream jsonInputStream = new FileInputStream(jsonPathArray[scwEntryNum]);
                final int numBytesToRead = jsonInputStream.available();
                jsonInputStream.read(buffer, bufferPos, numBytesToRead);
                jsonInputStream.close();

                // Add the cdmInfoGroup in front of the "test" entry of the JSON file contents
                String inputString = new String(buffer);
                StringBuilder builder = new StringBuilder(inputString);
                int currentInsertPoint = inputString.indexOf("\"test\"", new String(buffer, 0, bufferPos).length()) - 1;

                for (int i = 0; i < cdmInfoGroup.length; i++) {
                    builder.insert(currentInsertPoint, cdmInfoGroup[i]);
                    currentInsertPoint += cdmInfoGroup[i].length();
                }

                String finalString = builder.toString();
                buffer = finalString.getBytes(Charset.forName("UTF-8"));    // re-sync our buffer to the new JSON
                bufferPos += numBytesToRead;
            }
        } catch (Exception e) {
            Log.e("Job", "Exception in getting json buffer: " + e.getLocalizedMessage());
            buffer = null;
        }
        return buffer;
    }

}
