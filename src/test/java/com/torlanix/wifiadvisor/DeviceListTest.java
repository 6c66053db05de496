package com.torlanix.wifiadvisor;

import static org.junit.Assert.assertEquals;

import com.torlanix.wifiadvisor.commonnative.WFADevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    @Test
    public void registeredDevicesCrossTheNativeBridgeAsProtobuf() {
        // The device side encodes a DeviceList; WFASIPeer parses it and WFADevice sorts it by label.
        List<WFADevice> registered = WFADevice.getRegistered();
        assertEquals(2, registered.size());
        assertEquals("Lab AP", registered.get(0).label());
        assertEquals("WF31200502", registered.get(1).serialNumber());
        assertEquals(30, registered.get(1).powerOffTimeout());
    }
}
