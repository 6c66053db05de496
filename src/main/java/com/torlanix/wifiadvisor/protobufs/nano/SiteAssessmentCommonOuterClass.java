/*
 * Declares integer codes for profile execution states as interface constants in two blocks, 0 to 2
 * and a second block from 1024 upward. Being plain ints, they place no limit on what a variable
 * may hold.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

public interface SiteAssessmentCommonOuterClass {
    
    
    public static final int SA_PROFILE_EXEC_NOT_RUN = 0;
    public static final int SA_PROFILE_EXEC_RUNNING = 1;
    public static final int SA_PROFILE_EXEC_COMPLETE = 2;
    public static final int SA_PROFILE_EXEC_FAILED = 1024;
    public static final int SA_PROFILE_EXEC_RUN_NO_COMMS = 1025;
    public static final int SA_PROFILE_EXEC_NO_CONNECTION = 1027;
    public static final int SA_PROFILE_EXEC_NO_INITIALIZATION = 1028;
    public static final int SA_PROFILE_EXEC_CONNECTION_DROPPED = 1029;
    public static final int SA_PROFILE_EXEC_COMPLETE_FAILURE = 1030;
    public static final int SA_PROFILE_EXEC_STOPPED = 1031;
}
