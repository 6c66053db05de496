/*
 * Callback interface that accepts one serialized message as a byte array.
 */
package com.torlanix.wifiadvisor.commonnative;

public interface WFABluetoothWriter
{
    void writeSerializedMessage(byte[] serializedMessage);
}
