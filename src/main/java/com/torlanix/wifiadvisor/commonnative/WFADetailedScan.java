/*
 * Tracks the per-sample trend of a detailed scan of one BSS and passes updates on to registered
 * listeners. A single lazily created instance, reached through getCurrent, fetches the current
 * results from WFASIPeer when it is built and again each time its result listener reports new
 * detailed scan results. start records which BSS to follow and asks the selected device to begin a
 * trend. update notifies listeners only when the fetched results belong to that BSS. The accessors
 * read the trend's per-sample arrays by position, with timeStamp giving the length, and return
 * fixed sentinel values when no such sample exists.
 */
package com.torlanix.wifiadvisor.commonnative;

import android.util.Log;

import com.torlanix.wifiadvisor.protobufs.nano.BSSIDScanResultOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.DetailedScanResultOuterClass;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WFADetailedScan 
{
    static private String DBGCAT = "WFADetailedScanWrapper";
    /**
     * Latest results fetched by update; stays null until WFASIPeer returns some, and the accessors
     * check it through length or isValid.
     */
    private DetailedScanResultOuterClass.DetailedScanResult mScan;
    /**
     * BSS passed to start; update compares the fetched result's BSS id against it, so no listener
     * is notified while it is null.
     */
    private WFABSS mBSS;
    /**
     * Holds the result listener that triggers update, so it stays referenced by this instance.
     */
    private WFAResultListener mListener;
    public interface WFADetailedScanListener
    {
    	public void onDetailedScanUpdate();
    }
    /**
     * Weak references: this list does not keep a listener alive, so callers must hold their own
     * reference or they stop getting updates once it is collected.
     */
    private List<WeakReference<WFADetailedScanListener>> mListeners = 
    		new ArrayList<WeakReference<WFADetailedScanListener>>();
    
    private static WFADetailedScan mSingleton;
    static public WFADetailedScan getCurrent()
    {
    	// Created on the first call; later calls return the same instance.
    	if(mSingleton == null) {
    		mSingleton = new WFADetailedScan();
    	}
    	return mSingleton;
    }
    private WFADetailedScan() {
    	// Runs before mListener exists and before start has set mBSS, so it only loads any
    	// existing results and notifies no one.
    	update();
    	mListener = new WFAResultListener("WFADetailedScanListener") {
			@Override
			protected void onDetailedScanResultsReady(String id, long ts) {
				WFADetailedScan.this.update();
			}
    	};
    }
    public void addListener(WFADetailedScanListener l)
    {
    	synchronized(mListeners) {
        	mListeners.add(new WeakReference<WFADetailedScanListener>(l));
    	}
    }
    public void start(WFABSS bss) {
    	WFADevice dev = WFADevice.getSelected();
    	if(dev.isValid()) {
        	// mBSS is replaced even if startTrend then declines to send because the device is not
        	// connected or not selected.
        	mBSS = bss;
    		dev.startTrend(bss.idBytes(), bss.primaryChannel());
    	}
    }
    private void update() {
    	mScan = WFASIPeer.get().getCurrentDetailedScanResults();
    	if(mScan != null && mScan.bssTrend != null) {
    		WFABSS bss = getBSS();
    		// only notify for the BSS whose trend was started
    		if(mBSS != null && bss.id().equals(mBSS.id())) {
        		synchronized(mListeners) {
        			List<WeakReference<WFADetailedScanListener>> current = 
        					new ArrayList<WeakReference<WFADetailedScanListener>>(mListeners);
        			for(WeakReference<WFADetailedScanListener> wl : current) {
        				WFADetailedScanListener l = wl.get();
        				if(l != null) {
                    		l.onDetailedScanUpdate();
        				} else {
        					mListeners.remove(wl);
        				}
        			}
        			// Iteration runs over a copy, and references to listeners that were
        			// garbage-collected are pruned from the list in place.
        		}
    		}
    	}
    }
    public WFABSS getBSS() {
    	BSSIDScanResultOuterClass.BSSIDScanResult res = null;
    	if(mScan != null) {
        	res = mScan.bssid;
    	}
    	// Always returns a new WFABSS, built from null when no scan is loaded.
    	return new WFABSS(res);
    }
    public int length() {
    	int ret = 0;
    	// rssi, noise and utilizationPercent are indexed against this length, so they are taken to
    	// be at least as long as timeStamp.
    	if(mScan != null && mScan.bssTrend != null && mScan.bssTrend.timeStamp != null) {
        	ret = mScan.bssTrend.timeStamp.length;
    	}
		return ret;
    }
    public long firstTimestamp() {
    	long ret = -1;
    	int len = length();
    	if(len > 0) {
    		ret = mScan.bssTrend.timeStamp[0];
    	}
    	return ret;
    }
    public long timestampAt(int pos) {
    	long ret = -1;
    	int len = length();
    	if(len > pos && pos >= 0) {
    		ret = mScan.bssTrend.timeStamp[pos];
    	}
    	return ret;
    }
    public long lastTimestamp() {
    	long ret = -1;
    	int len = length();
    	if(len > 0) {
    		ret = mScan.bssTrend.timeStamp[len - 1];
    	}
    	return ret;
    }
    public int utilPercentAt(int pos) {
    	int ret = 0;
    	int len = length();
    	if(len > pos && pos >= 0) {
    		ret = mScan.bssTrend.utilizationPercent[pos];
    	}
    	return ret;
    }
    public int lastUtilPercent() {
    	int ret = 0;
    	int len = length();
    	if(len > 0) {
    		ret = mScan.bssTrend.utilizationPercent[len - 1];
    	}
    	return ret;
    }
    public int snrAt(int pos) {
    	int ret = -1;
    	int len = length();
    	if(len > pos && pos >= 0) {
    		int rssi = mScan.bssTrend.rssi[pos];
    		// an RSSI of 99 or more marks an invalid sample
    		if(rssi < 99) {
        		int noise = mScan.bssTrend.noise[pos];
        		// Example: rssi -60 and noise -95 give an SNR of 35; an RSSI of 99 or more returns
        		// 99 instead, and a position out of range returns -1.
        		ret = rssi - noise;
    		} else {
    			ret = 99;
    		}
    	}
    	return ret;
    }
    public int lastSnr() {
    	int ret = -1;
    	int len = length();
    	if(len > 0) {
    		ret = snrAt(len - 1);
    	}
    	return ret;
    }
    public int noiseAt(int pos) {
    	int ret = -1;
    	int len = length();
    	if(len > pos && pos >= 0) {
    		ret = mScan.bssTrend.noise[pos];
    	}
    	return ret;
    }
    public int lastNoise() {
    	int ret = -1;
    	int len = length();
    	if(len > 0) {
    		ret = noiseAt(len - 1);
    	}
    	return ret;
    }
    public int rssiAt(int pos) {
    	// Out of range returns 99, the same value that marks an invalid sample, whereas lastRssi
    	// returns -1 when there are no samples.
    	int ret = 99;
    	int len = length();
    	if(len > pos && pos >= 0) {
    		ret = mScan.bssTrend.rssi[pos];
    	}
    	return ret;
    }
    public int lastRssi() {
    	int ret = -1;
    	int len = length();
    	if(len > 0) {
    		ret = rssiAt(len - 1);
    	}
    	return ret;
    }
    public boolean isValid() {
    	return mScan != null;
    }
    private boolean isReady(String func) {
    	if(mScan != null) {
    		Log.d(DBGCAT, "ready to do " + func);
    	} else {
    		Log.w(DBGCAT, "cannot " + func + " invalid scan !!!!");
    	}
    	return (mScan != null);
    }
}
