/*
 * Wraps one device record from WFASIPeer, exposing its fields as read-only properties and sending
 * commands back through WFASIPeer. A record that lacks its id, hardware or software leaves the
 * wrapper invalid, and the getters then fall back to defaults such as an empty string, false or
 * -1. Static factories build wrappers for the selected device and for registered or unregistered
 * devices, dropping invalid ones. Most commands first pass isReady, which needs a valid, connected
 * record, and the scan commands also need this record to be the selected one. All state is a
 * snapshot taken at construction, so fresh status needs a new wrapper.
 */
package com.torlanix.wifiadvisor.commonnative;

import android.os.Handler;
import android.util.Log;

import com.torlanix.wifiadvisor.WiFiAdvisorApplication;
import com.torlanix.wifiadvisor.protobufs.nano.DeviceListOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.HardwareInfoExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.ResetMaxHoldSpectralOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StartDetailedScanArgOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StartPassiveScanArgOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StartSpectralArgOuterClass;
import com.torlanix.wifiadvisor.ui.utils.CountryDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WFADevice {
	private static final boolean DBG_ON = true;
	private String DBGCAT = "WFADevice";

	/**
	 * Null when the record was rejected; the getters that read it check mIsValid first.
	 */
	private FullDeviceInfoOuterClass.FullDeviceInfo mInfo;
	private String mId = "";
	private boolean mIsValid = false;
	/**
	 * True only when the record's selected flag is present and true; it is not refreshed by
	 * setSelected or by a later change of selection.
	 */
	private boolean mIsSelected = false;

	public WFADevice(FullDeviceInfoOuterClass.FullDeviceInfo fdi) {
		if (fdi == null || fdi.id == null || fdi.hardware == null || fdi.software == null) {
			Log.w(DBGCAT, "Invalid FullDeviceInfo!!");
		} else {
			mInfo = fdi;
			mId = mInfo.id;
			mIsValid = true;
			if (mInfo.selected != null && mInfo.selected) {
				mIsSelected = mInfo.selected;
			}
		}
	}
	static public WFADevice getSelected() {
		// May wrap a null or incomplete record, which gives an invalid device that callers must
		// check with isValid.
		FullDeviceInfoOuterClass.FullDeviceInfo fdi = WFASIPeer.get().getCurrentDevice();
		return new WFADevice(fdi);
	}
	public void setSelected() {
		if (!mIsSelected && mIsValid) {
			// Skipped for an invalid record or one already marked selected; this wrapper's own
			// flag stays as it was.
			WFASIPeer.get().setCurrentDevice(mId);
		}
	}
	static public List<WFADevice> getRegistered() {
		List<WFADevice> ret = new ArrayList<WFADevice>();
		DeviceListOuterClass.DeviceList devices = WFASIPeer.get().getRegisteredDevices();
		for (FullDeviceInfoOuterClass.FullDeviceInfo fdi : devices.devices) {
			WFADevice wfadevice = new WFADevice(fdi);
			if (wfadevice.isValid()) {
				ret.add(wfadevice);
			}
		}
		// String.compareTo orders by character code and is case-sensitive, so "Zeta" sorts before
		// "alpha".
		Collections.sort(ret, new Comparator<WFADevice>() {
			@Override
			public int compare(WFADevice lhs, WFADevice rhs) {
				return lhs.label().compareTo(rhs.label());
			}
		});
		return ret;
	}

	static public WFADevice getRegisteredDevice(String id) {
		WFADevice ret = null;
		DeviceListOuterClass.DeviceList devices = WFASIPeer.get().getRegisteredDevices();
		for (FullDeviceInfoOuterClass.FullDeviceInfo fdi : devices.devices) {
			WFADevice wfadevice = new WFADevice(fdi);
			if (wfadevice.isValid()) {
				// Matches the argument against the label, not the device id; the first valid
				// record with that label wins.
				if (wfadevice.label().equals(id)) {
					ret = wfadevice;
					break;
				}
			}
		}
		if (ret == null) {
			// With no match the caller gets an invalid wrapper rather than null.
			ret = new WFADevice(null);
		}
		return ret;
	}

	static public List<WFADevice> getUnregistered() {
		List<WFADevice> ret = new ArrayList<WFADevice>();
		DeviceListOuterClass.DeviceList devices = WFASIPeer.get().getUnregisteredDevices();
		for (FullDeviceInfoOuterClass.FullDeviceInfo fdi : devices.devices) {
			WFADevice wfadevice = new WFADevice(fdi);
			if (wfadevice.isValid()) {
				ret.add(wfadevice);
			}
		}
		return ret;
	}
	public boolean isValid() {
		return mIsValid;
	}
	public boolean isCompatible() {
		boolean ret = false;
		if (mIsValid) {
			if (mInfo.compatible != null) {
				// A missing compatible flag counts as not compatible.
				ret = mInfo.compatible;
			}
		}
		return ret;
	}
	public boolean isConnected() {
		boolean ret = false;
		if (mIsValid) {
			ret = mInfo.connected;
		}
		return ret;
	}
	public boolean isSelected() {
		return mIsSelected;
	}
	public boolean isRegistered() {
		boolean ret = false;
		if (mIsValid) {
			// A device counts as registered when it has a non-empty label.
			if (mInfo.label != null && mInfo.label.length() > 0) {
				ret = true;
			} else {
				ret = false;
			}
		}
		return ret;
	}
	public FullDeviceInfoOuterClass.FullDeviceInfo info() {
		return mInfo;
	}
	public String id() {
		String ret = "";
		if (mIsValid) {
			ret = mInfo.id;
		}
		return ret;
	}
	public String label() {
		String ret = "";
		if (mIsValid && mInfo.label != null) {
			ret = mInfo.label;
		}
		return ret;
	}
	public String serialNumber() {
		String ret = "";
		if (mIsValid && mInfo.hardware.serialNumber != null) {
			ret = mInfo.hardware.serialNumber;
		}
		return ret;
	}
	public boolean equalThisDevice(FullDeviceInfoOuterClass.FullDeviceInfo fdi) {
		if (fdi != null && fdi.hardware != null) {
			// Compares hardware serial numbers; this wrapper's serial is an empty string when it
			// is invalid.
			return fdi.hardware.serialNumber.equals(serialNumber());
		}
		return false;
	}
	public boolean equalTo(WFADevice dev) {
		if (dev != null) {
			// Two invalid wrappers both report an empty serial and so compare equal.
			return (dev.serialNumber().equals(serialNumber()));
		}
		return false;
	}
	public String partNumber() {
		String ret = "";
		if (mIsValid && mInfo.hardware.partNumber != null) {
			ret = mInfo.hardware.partNumber;
		}
		return ret;
	}
	public String modelNumber() {
		String ret = "";
		if (mIsValid && mInfo.hardware.model != null) {
			ret = mInfo.hardware.model;
		}
		return ret;
	}
	public String revision() {
		String ret = "";
		if (mIsValid && mInfo.hardware.revision != null) {
			ret = mInfo.hardware.revision.toString();
		}
		return ret;
	}
	public String firmware() {
		String ret = "";
		if (mIsValid && mInfo.software.firmware != null) {
			ret = mInfo.software.firmware.versionString;
		}
		return ret;
	}
	public boolean firmwareEqualToDevice(FullDeviceInfoOuterClass.FullDeviceInfo fdi) {
		if (fdi != null) {
			// Compares firmware version strings; this side is an empty string when this wrapper is
			// invalid.
			return (firmware().equals(fdi.software.firmware.versionString));
		}
		return false;
	}
	public String wifiMAC() {
		String ret = "";
		// Each MAC getter reads its hardware extension only when it is present and otherwise
		// returns an empty string.
		if (mIsValid && mInfo.hardware.hasExtension(HardwareInfoExtensionOuterClass.HardwareInfoExtension.wifiMACString)) {
			ret = mInfo.hardware.getExtension(HardwareInfoExtensionOuterClass.HardwareInfoExtension.wifiMACString);
		}
		return ret;
	}
	public String ethernetMAC() {
		String ret = "";
		if (mIsValid && mInfo.hardware.hasExtension(HardwareInfoExtensionOuterClass.HardwareInfoExtension.ethernetMACString)) {
			ret = mInfo.hardware.getExtension(HardwareInfoExtensionOuterClass.HardwareInfoExtension.ethernetMACString);
		}
		return ret;
	}
	public String bluetoothMAC() {
		String ret = "";
		if (mIsValid && mInfo.hardware.hasExtension(HardwareInfoExtensionOuterClass.HardwareInfoExtension.bluetoothMACString)) {
			ret = mInfo.hardware.getExtension(HardwareInfoExtensionOuterClass.HardwareInfoExtension.bluetoothMACString);
		}
		return ret;
	}
	public String country() {
		String ret = "";
		if (mIsValid && mInfo.hardware.countryCode != null) {
			String cc = mInfo.hardware.countryCode;
			CountryDecoder cd = new CountryDecoder(WiFiAdvisorApplication.get().getActivity());
			// The result is the code, then " - ", then the name CountryDecoder expands it to,
			// using the application's current activity.
			ret = cc + " - " + cd.expandCountryCode(cc);
		}
		return ret;
	}
	public boolean hasBattery() {
		boolean ret = false;
		if (mIsValid && mInfo.power != null && mInfo.power.chargeState != null) {
			// charge state 1 means no battery
			ret = (mInfo.power.chargeState.intValue() != 1);
		}
		return ret;
	}
	public boolean isCharging() {
		boolean ret = false;
		if (mIsValid && mInfo.power != null && mInfo.power.chargeState != null) {
			// Only charge state 2 counts as charging.
			ret = (mInfo.power.chargeState.intValue() == 2);
		}
		return ret;
	}
	public boolean isACDisconnected() {
		// Defaults to true when the record is invalid or has no charge state; otherwise only
		// charge state 0 gives true.
		boolean ret = true;
		if (mIsValid && mInfo.power != null && mInfo.power.chargeState != null) {
			ret = (mInfo.power.chargeState.intValue() == 0);
		}
		return ret;
	}
	public int batteryLevel() {
		int ret = -1;
		if (mIsValid && mInfo.power != null && mInfo.power.batteryLevel != null) {
			ret = mInfo.power.batteryLevel;
		}
		return ret;
	}
	public boolean isPassiveRunning() {
		boolean ret = false;
		if (mIsValid && mInfo.test != null) {
			// Test code 1 counts as a passive scan running; a missing test field gives false.
			ret = (mInfo.test.intValue() == 1);
		}
		return ret;
	}
	/**
	 * Gate for most commands: the record must be valid and connected, and each outcome is logged
	 * with the command name.
	 */
	private boolean isReady(String cmd) {
		boolean ret = false;
		if (!mIsValid) {
			Log.w(DBGCAT, "Cannot send command " + cmd + " since device handle invalid!!");
		} else if (mInfo.connected == false) {
			Log.w(DBGCAT, "Cannot send command " + cmd + " since device is not connected");
		} else {
			Log.d(DBGCAT, "Ready to send command " + cmd);
			ret = true;
		}
		return ret;
	}
	public boolean setPowerOffTimeout(int min) {
		boolean ret = false;
		// Sends only when ready and when the value differs from the cached one. For example, a
		// cached timeout of 10 with min 10 logs a warning and returns false. The cached value is
		// not updated here, so repeating the call with the new value sends it again until a fresh
		// wrapper is built.
		if (isReady("setPowerOffTimeout") && powerOffTimeout() != min) {
			WFASIPeer.get().setPowerOffTimeout(mId, min);
			ret = true;
		} else if (powerOffTimeout() == min) {
			Log.w(DBGCAT, "No setPowerOffTimeout since value did not change: " + min);
		}
		return ret;
	}
	public int powerOffTimeout() {
		// -1 when the record is invalid or carries no timeout.
		int ret = -1;
		if (mIsValid) {
			if (mInfo.timeout != null) {
				ret = mInfo.timeout.powerOffTime;
			}
		}
		return ret;
	}
	public boolean register(String label) {
		boolean ret = false;
		if (isReady("register")) {
			ret = true;
			WFASIPeer.get().registerDevice(mId, label);
		}
		return ret;
	}
	public void unregister() {
		// Needs only a valid record, not a connected one.
		if (isValid()) {
			WFASIPeer.get().unregisterDevice(mId);
		}
	}
	public boolean release() {
		// Unlike releaseWithoutSelectionLoss, this makes no readiness check and always returns
		// true.
		Log.w(DBGCAT, "Releasing " + id());
		WFASIPeer.get().releaseWFA(mInfo);
		return true;
	}
	public boolean releaseWithoutSelectionLoss() {
		boolean ret = false;
		if (isReady("releaseWithoutSelectionLoss")) {
			Log.w(DBGCAT, "Releasing " + id());
			WFASIPeer.get().releaseWFA(mInfo);
			// reselect this device shortly after the release
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					WFASIPeer.get().setCurrentDevice(mId);
				}
			}, 200);
			ret = true;
		}
		return ret;
	}
	private boolean startPassive(String band, int bandENum) {
		boolean ret = false;
		if (isReady(band)) {
			// mIsSelected is the snapshot taken at construction, so a wrapper obtained before the
			// selection changed is refused or accepted on stale information.
			if (mIsSelected) {
				StartPassiveScanArgOuterClass.StartPassiveScanArg passiveArg = new StartPassiveScanArgOuterClass.StartPassiveScanArg();
				passiveArg.band = bandENum;
				// The seed is fixed at 0; the band string only labels log lines, and bandENum
				// carries the band itself.
				passiveArg.scanIterationSeed = 0;
				Log.w(DBGCAT, "Starting passive: " + band);
				WFASIPeer.get().runPassiveBandScan(mId, passiveArg);
				ret = true;
			}
			else {
				Log.w(DBGCAT, "Cannot start " + band + " since not current selected device");
			}
		}
		return ret;
	}
	public boolean startPassive24g() {
		// Band code 0 pairs with the "24g" label and code 1 with "5g".
		return startPassive("24g", 0);
	}
	public boolean startPassive5g() {
		return startPassive("5g", 1);
	}
	public boolean startTrend(byte[] bssid, int channelHint) {
		boolean ret = false;
		if (isReady("trend")) {
			if (mIsSelected) {
				StartDetailedScanArgOuterClass.StartDetailedScanArg arg = new StartDetailedScanArgOuterClass.StartDetailedScanArg();
				// Arrays.copyOf forces exactly six bytes: a longer id is truncated and a shorter
				// one is padded with zero bytes, so 4 input bytes gain two trailing zeros.
				arg.bssid = Arrays.copyOf(bssid, 6);
				arg.channel = channelHint;
				WFASIPeer.get().runTrend(mId, arg);
				ret = true;
			} else {
				Log.w(DBGCAT, "Cannot start trend since not current selected device");
			}
		}
		return ret;
	}
	public boolean startSpectral(WFAChannel channels, int samplesPerPeriod) {
		boolean ret = false;
		String name = "startSpectral " + channels.channelsString() + " " + samplesPerPeriod;
		if (isReady(name)) {
			if (mIsSelected) {
				// An empty channel set is refused with a warning; resetMaxHold makes no such
				// check.
				if (channels.length() > 0) {
					StartSpectralArgOuterClass.StartSpectralArg passiveArg = new StartSpectralArgOuterClass.StartSpectralArg();
					passiveArg.samplesPerPeriod = samplesPerPeriod;
					passiveArg.periodIterationSeed = 0;
					// Copies only the first length() entries of the array returned by getChannels.
					passiveArg.channels = Arrays.copyOf(channels.getChannels(), channels.length());
					Log.d(DBGCAT,
							"startSpectral on channels: " + channels.channelsString() + " with samples: "
									+ samplesPerPeriod);
					for (int chan : channels.getChannels()) {
						Log.d(DBGCAT, "startSpectral channel: " + chan);
					}
					WFASIPeer.get().runSpectral(mId, passiveArg);
					ret = true;
				} else {
					Log.w(DBGCAT, "Cannot start " + name + " since invalid channels");
				}
			} else {
				Log.w(DBGCAT, "Cannot start " + name + " since not current selected device");
			}
		}
		return ret;
	}
	public boolean resetMaxHold(WFAChannel channels) {
		boolean ret = false;
		String name = "resetMaxHold " + channels.channelsString();
		if (isReady(name)) {
			if (mIsSelected) {
				ResetMaxHoldSpectralOuterClass.ResetMaxHold reset = new ResetMaxHoldSpectralOuterClass.ResetMaxHold();
				// Passes the channel array as returned, without copying it.
				reset.channel = channels.getChannels();
				WFASIPeer.get().resetMaxHold(mId, reset);
				ret = true;
			} else {
				Log.w(DBGCAT, "Cannot start " + name + " since not current selected device");
			}
		}
		return ret;
	}

	public boolean getCopyrights() {
		boolean ret = false;
		if (isReady("getCopyrights")) {
			// Returns true once the request is sent; the reply does not come back through this
			// method.
			WFASIPeer.get().getOssInfo(mId);
			ret = true;
		}
		return ret;
	} 
}
