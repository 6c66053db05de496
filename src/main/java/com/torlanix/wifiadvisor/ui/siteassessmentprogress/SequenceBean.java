/*
 * Plain holder for one assessment sequence: its AP and station locations and names, configuration
 * name, sequence number, status as text, int and enum, and its profile entries.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentprogress;

public class SequenceBean {
    public String apLocation;
    public String configName;
    public String stationLocation;
    public String apName;
    public String stationName;
    public String status;
    public int statusInt;
    public int sequenceNumber;
    public SequenceStatus statusenum;
    public ProfileBean[] profileBeans;

    public enum SequenceStatus {
        SA_STATE_IDLE,
        SA_STATE_CONFIGURING,
        SA_STATE_COMMUNICATING,
        SA_STATE_RUNNING,
        SA_STATE_DONE,
        SA_STATE_FAILED,
        SA_STATE_CONFIG_CHANGED
    }
}
