/*
 * Integer codes for the test kinds, used as startTestType in StartTestArg, whose mergeFrom keeps
 * only these nine values. The codes are sparse, from 0 to 900, not a contiguous range.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

/**
 * Datatype test type definitions.
 */
public interface TestTypesOuterClass {
    public static final int TESTTYPE_PASSIVE = 0;
    public static final int TESTTYPE_SMARTCHANWIZ = 1;
    public static final int TESTTYPE_TRUESPEED = 2;
    public static final int TESTTYPE_UPGRADE = 100;
    public static final int TESTTYPE_SITEASS = 256;
    public static final int TESTTYPE_SITECER = 512;
    public static final int TESTTYPE_MFTEST = 600;
    public static final int TESTTYPE_SIMPLEAP = 800;
    public static final int TESTTYPE_SIMPLESTA = 900;
}
