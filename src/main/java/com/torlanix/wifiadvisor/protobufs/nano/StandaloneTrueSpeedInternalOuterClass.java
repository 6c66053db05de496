/*
 * Declares nano protobuf extension descriptors that add fields, numbered from 2000 upward, to four
 * message types from StandaloneTrueSpeedTypesOuterClass. Each constant pairs an extended message
 * type with a value type and a wire tag. Callers read or set the field through the extended
 * message's getExtension and setExtension methods. Field numbers repeat across groups because each
 * group extends a different message.
 */
package com.torlanix.wifiadvisor.protobufs.nano;

import com.google.protobuf.nano.Extension;

public interface StandaloneTrueSpeedInternalOuterClass {
    /**
     * The first argument is the protobuf field type: 9 string, 13 uint32, 8 bool, 11 message. The
     * last is the wire tag, which is the field number shifted left three bits plus the wire type,
     * so 16002 is field 2000 with wire type 2.
     */
    public static final Extension<StandaloneTrueSpeedTypesOuterClass.Layer3Feedback, String> subnet = Extension.createPrimitiveTyped(9, String.class, 16002L);
    public static final Extension<StandaloneTrueSpeedTypesOuterClass.Layer3Feedback, String> gateway = Extension.createPrimitiveTyped(9, String.class, 16010L);
    public static final Extension<StandaloneTrueSpeedTypesOuterClass.Layer3Feedback, String> dnssearch = Extension.createPrimitiveTyped(9, String.class, 16018L);
    /**
     * Repeated string. Tag 16026 (field 2003, wire type 2) is passed as both the tag and the
     * non-packed tag, with 0 as the packed tag, so each element is written as its own tagged
     * entry.
     */
    public static final Extension<StandaloneTrueSpeedTypesOuterClass.Layer3Feedback, String[]> dnsserver = Extension.createRepeatedPrimitiveTyped(9, String[].class, 16026L, 16026L, 0L);
    public static final Extension<StandaloneTrueSpeedTypesOuterClass.TrueSpeedServer, String> truespeedServer = Extension.createPrimitiveTyped(9, String.class, 16002L);
    /**
     * 16008 is field 2001 with wire type 0, the varint encoding used by the uint32 and bool
     * extensions.
     */
    public static final Extension<StandaloneTrueSpeedTypesOuterClass.TrueSpeedServer, Integer> truespeedPort = Extension.createPrimitiveTyped(13, Integer.class, 16008L);
    public static final Extension<StandaloneTrueSpeedTypesOuterClass.TrueSpeedServer, Boolean> truespeedServerIP = Extension.createPrimitiveTyped(8, Boolean.class, 16016L);
    public static final Extension<StandaloneTrueSpeedTypesOuterClass.TrueSpeedServerFeedback, String> serverVersion = Extension.createPrimitiveTyped(9, String.class, 16002L);
    public static final Extension<StandaloneTrueSpeedTypesOuterClass.TrueSpeedServerFeedback, Boolean> haveVersion = Extension.createPrimitiveTyped(8, Boolean.class, 16008L);
    public static final Extension<StandaloneTrueSpeedTypesOuterClass.TrueSpeedServerFeedback, Boolean> haveCaps = Extension.createPrimitiveTyped(8, Boolean.class, 16016L);
    public static final Extension<StandaloneTrueSpeedTypesOuterClass.TrueSpeedServerFeedback, Integer> capsHTTPCode = Extension.createPrimitiveTyped(13, Integer.class, 16024L);
    public static final Extension<StandaloneTrueSpeedTypesOuterClass.TrueSpeedServerFeedback, Integer> capsCurlCode = Extension.createPrimitiveTyped(13, Integer.class, 16032L);
    public static final Extension<StandaloneTrueSpeedTypesOuterClass.TrueSpeedServerFeedback, Integer> versionCurlCode = Extension.createPrimitiveTyped(13, Integer.class, 16040L);
    /**
     * Message-typed extension whose value is the same EthernetPhyStatistics type it extends,
     * stored as length-delimited field 2000.
     */
    public static final Extension<StandaloneTrueSpeedTypesOuterClass.EthernetPhyStatistics, StandaloneTrueSpeedTypesOuterClass.EthernetPhyStatistics> onEthernetStart = Extension.createMessageTyped(11, StandaloneTrueSpeedTypesOuterClass.EthernetPhyStatistics.class, 16002L);
}
