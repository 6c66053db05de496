/*
 * Plain holder for one test profile's name, UUID, test type, execution status code and result
 * status.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentprogress;

/**
 * Holds profile information
 */
public class ProfileBean
{

    public enum ProfileStatus {UNKNOWN, RUNNING, PASSED, MARGINAL, FAILED, STOPPED}

    public String name;

    public ProfileBean.ProfileStatus status;

    public long uuid;

    public int testType;

    public int execStatus;
}
