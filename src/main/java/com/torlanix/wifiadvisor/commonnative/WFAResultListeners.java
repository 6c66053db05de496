/*
 * Fans each incoming device, scan, site-assessment, upgrade, TrueSpeed and account event out to
 * every registered WFAResultListener. Listeners are held through weak references in one shared
 * list that also serves as its own lock. addListener and removeListener edit that list. Each on*
 * method wraps its single listener call in an anonymous ListenerRoutine and hands it to
 * notifyListeners. notifyListeners snapshots the list under the lock, invokes the routine on each
 * live listener outside the lock, then drops entries whose referents were collected. No call order
 * is required, and an event raised with no listeners registered simply goes nowhere.
 */
package com.torlanix.wifiadvisor.commonnative;

import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.GetRecsForSAConfigOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.JobOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.MobileDeviceOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.OptionsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.OssInfoReplyOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SAChannelScoreArgOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SCWizReportOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentReplyOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentReportOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentStatusOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SpectralDataOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedConfigsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedGUIOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StrataSyncUserOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.TrueSpeedReportOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.UploadUpgradeCompleteReplyOuterClass;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WFAResultListeners {

    private static String DBGCAT = "WFAResultListeners";
    /**
     * Weak references let a listener be collected once nothing else holds it, so the caller must
     * keep a strong reference for as long as it wants events. The list itself is the monitor for
     * every read and write.
     */
    private List<WeakReference<WFAResultListener>> mListeners = new ArrayList<>();

    /**
     * Adds l unless an entry already refers to the very same object, so registering twice still
     * yields one callback per event.
     */
    public void addListener(WFAResultListener l) {
        synchronized (mListeners) {
            boolean add = true;
            for (WeakReference<WFAResultListener> ref : mListeners) {
                if (ref.get() != null) {
                    // Identity, not equals, decides duplicates, so two distinct listener objects
                    // that compare equal are both added. Cleared references are skipped here but
                    // not removed.
                    if (ref.get() == l) {
                        add = false;
                        break;
                    }
                }
            }

            if (add == true) {
                mListeners.add(new WeakReference<>(l));
            }
        }
    }

    /**
     * Removes the first entry referring to l by identity. If none matches, including when l was
     * already collected, the list is left unchanged.
     */
    public void removeListener(WFAResultListener l) {

        synchronized (mListeners) {
            WeakReference<WFAResultListener> lRef = null;
            for (WeakReference<WFAResultListener> ref : mListeners) {
                if (ref.get() != null) {
                    if (ref.get() == l) {
                        lRef = ref;
                        break;
                    }
                }
            }

            // Removal happens after the loop because removing inside a for-each over mListeners
            // would throw ConcurrentModificationException.
            if (lRef != null) {
                mListeners.remove(lRef);
            }
        }
    }

    /**
     * Base for the per-event callbacks: each on* method overrides callRoutine to invoke one
     * WFAResultListener method with its captured arguments. The default body does nothing.
     */
    private class ListenerRoutine {
        protected void callRoutine(WFAResultListener l) {

        }
    }


    /**
     * Delivers one event by running routine.callRoutine once per live listener in registration
     * order, then pruning cleared references.
     */
    private void notifyListeners(ListenerRoutine routine) {
        List<WeakReference<WFAResultListener>> listeners;
        synchronized (mListeners) {
            // Iterating a copy lets listeners call addListener or removeListener from inside a
            // callback without a ConcurrentModificationException, and it keeps the lock released
            // while listener code runs.
            listeners = new ArrayList<>(mListeners);
        }

        // A null routine delivers nothing and also skips pruning.
        if (routine != null) {
            List<WeakReference<WFAResultListener>> staleListeners = new ArrayList<>();
            for (WeakReference<WFAResultListener> ref : listeners) {
                WFAResultListener s = ref.get();
                if (s != null) {
                    // An exception thrown by a listener propagates out of notifyListeners, so
                    // later listeners miss the event and no pruning happens.
                    routine.callRoutine(s);
                } else {
                    staleListeners.add(ref);
                }
            }
            // Entries whose listener was found collected during this pass are removed from the
            // list. Collected listeners are pruned here, not in addListener or
            // removeListener.
            synchronized (mListeners) {
                mListeners.removeAll(staleListeners);
            }
        }
    }

    /**
     * Every event method follows one pattern: capture the arguments, wrap the matching
     * WFAResultListener call in a ListenerRoutine, and deliver it synchronously on the caller's
     * thread.
     */
    public void onDeviceInfoChanged(final long timestamp) {

        notifyListeners(new ListenerRoutine() {

            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onDeviceInfoChanged(timestamp);
            }
        });
    }

    /**
     * The whole device message is forwarded, not just its id.
     */
    public void onDeviceDisconnected(final FullDeviceInfoOuterClass.FullDeviceInfo dev) {
        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onDeviceDisconnected(dev);
            }
        });
    }

    /**
     * Forwarded under a different listener method name, onSpectralUpdate, with the data object
     * passed as is to every listener.
     */
    public void onSpectralData(final String full_device_info_id, final long timestamp, final SpectralDataOuterClass.SpectralData data) {

        notifyListeners(new ListenerRoutine() {

            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onSpectralUpdate(full_device_info_id, timestamp, data);
            }
        });
    }

    public void onPartialPassiveScanUpdated(final String full_device_info_id, final long timestamp) {
        notifyListeners(new ListenerRoutine() {

            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onPartialPassiveScanUpdated(full_device_info_id, timestamp);
            }
        });
    }

    public void onPassiveBandScanUpdate(final String full_device_info_id, final long timestamp) {
        notifyListeners(new ListenerRoutine() {

            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onPassiveBandScanUpdate(full_device_info_id, timestamp);
            }
        });
    }

    public void onDetailedScanResultsReady(final String full_device_info_id, final long timestamp) {
        notifyListeners(new ListenerRoutine() {

            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onDetailedScanResultsReady(full_device_info_id,timestamp);
            }
        });
    }

    /**
     * The same signal object reaches each listener in turn; nothing is copied per listener.
     */
    public void onTrackerSignalUpdate(final String full_device_info_id, final long timestamp, final TrackedBSSIDResultReplyOuterClass.TrackedBSSIDSignal signal) {
        notifyListeners(new ListenerRoutine() {

            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onTrackerSignalUpdate(full_device_info_id, timestamp, signal);
            }
        });
    }

    public void onSCWTrackerResultsReady(final String full_device_info_id, final long timestamp) {

        notifyListeners(new ListenerRoutine() {

            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onSCWTrackerResultsReady(full_device_info_id, timestamp);
            }
        });
    }

    public void onSCWTrendResultsReady(final String dev_id, final long timestamp) {

        notifyListeners(new ListenerRoutine() {

            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onSCWTrendResultsReady(dev_id,timestamp);
            }
        });
    }


    public void onSCWReportReady(final String full_device_info_id, final SCWizReportOuterClass.SCWizReport report) {

        notifyListeners(new ListenerRoutine() {

            @Override
            protected void callRoutine(WFAResultListener l) {

                l.onSCWReportReady(full_device_info_id, report);
            }
        });
    }

    public void onSiteAssessmentStateReady(final String full_device_info_id, final SiteAssessmentStatusOuterClass.SiteAssessmentState state) {
        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {

                l.onSiteAssessmentStateReady(full_device_info_id, state);
            }
        });
    }

    /**
     * The four reports pass through unchanged in the order xml, pdf, customerPDF, json, matching
     * the parameter order of the listener method.
     */
    public void onSiteAssessmentReportReady(final String full_device_info_id, final SiteAssessmentReportOuterClass.SiteAssessmentReport xml, final SiteAssessmentReportOuterClass.SiteAssessmentReport pdf, final SiteAssessmentReportOuterClass.SiteAssessmentReport customerPDF, final SiteAssessmentReportOuterClass.SiteAssessmentReport json) {
        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onSiteAssessmentReportReady(full_device_info_id, xml, pdf, customerPDF, json);
            }
        });
    }

    public void onSiteAssessmentResultsReady(final String full_device_info_id, final long timestamp) {
        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {

                l.onSiteAssessmentResultsReady(full_device_info_id, timestamp);
            }
        });
    }

    public void onSiteAssessmentThruAPRecsReady(final String full_device_info_id, final GetRecsForSAConfigOuterClass.GetRecsForSAConfig res) {
        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {

                l.onSiteAssessmentThruAPRecsReady(full_device_info_id, res);
            }
        });
    }

    /**
     * Declared protected rather than public, so only this package and subclasses can raise this
     * event.
     */
    protected void onSiteAssessmentBestChannels(final String full_device_info_id, final SAChannelScoreArgOuterClass.SAChannelScoreResl res){
        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {

                l.onSiteAssessmentBestChannels(full_device_info_id, res);
            }
        });
    }


    /**
     * Also protected, with the same limited reach as onSiteAssessmentBestChannels.
     */
    protected void onSiteAssessmentRunStatus(final String full_device_info_id, final SiteAssessmentReplyOuterClass.SiteAssessmentReply reply){
        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {

                l.onSiteAssessmentRunStatus(full_device_info_id, reply);
            }
        });
    }



    /**
     * The int type is forwarded untouched; it is not checked or mapped here.
     */
    public void onTestFailed(final String full_device_info_id, final int type) {
        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {

                l.onTestFailed(full_device_info_id, type);
            }
        });
    }

    public void onWFAFatalError(final String full_device_info_id) {

        notifyListeners(new ListenerRoutine() {

            @Override
            protected void callRoutine(WFAResultListener l) {

                l.onWFAFatalError(full_device_info_id);
            }
        });
    }

    /**
     * perc is forwarded as received, with no range enforced here.
     */
    public void onUpgradeStatusUpdate(final String full_device_info_id,final float perc) {

        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {

                l.onUpgradeStatusUpdate(full_device_info_id, perc);
            }
        });
    }

    public void onUpgradeComplete(final String full_device_info_id, final UploadUpgradeCompleteReplyOuterClass.UploadUpgradeCompleteReply reply) {

        notifyListeners(new ListenerRoutine() {

            @Override
            protected void callRoutine(WFAResultListener l) {

                l.onUpgradeComplete(full_device_info_id, reply);
            }
        });
    }

    /**
     * Unlike its neighbours, this method does not declare its parameters final. The anonymous
     * class can still capture them because they are never reassigned, which makes them effectively
     * final.
     */
    public void onGotOssInfo(String full_device_info_id, OssInfoReplyOuterClass.OssInfoReply reply) {
        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onGotOssInfo(full_device_info_id, reply);
            }
        });
    }

    public void onSetTruespeedArgsReply(final String full_device_info_id, final StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedConfigurationValidation reply) {

        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onSetTruespeedArgsReply(full_device_info_id, reply);

            }
        });
    }

    public void onStartTruespeedReply(final String full_device_info_id, final StandaloneTrueSpeedOuterClass.StartStandaloneTrueSpeedReply reply) {

        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {

                l.onStartTruespeedReply(full_device_info_id, reply);
            }
        });
    }


    public void onTruespeedState(final String full_device_info_id, final StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedState state) {

        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {

                l.onTruespeedState(full_device_info_id, state);
            }
        });
    }

    public void onTruespeedRTTThruput(final String full_device_info_id, final StandaloneTrueSpeedOuterClass.StandaloneTrueSpeedRealtimeThroughput tput) {

        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {

                l.onTruespeedRTTThruput(full_device_info_id, tput);
            }
        });
    }

    /**
     * This event and the ones below (TrueSpeed config, GUI and report, then cloud, firmware, user,
     * option and job updates) carry no device id, so listeners receive just the message.
     */
    public void onTruespeedConfigsChanged(final StandaloneTrueSpeedConfigsOuterClass.StandaloneTrueSpeedConfigs confs) {

        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {

                l.onTruespeedConfigsChanged(confs);
            }
        });
    }

    public void onTrueSpeedGUI(final StandaloneTrueSpeedGUIOuterClass.StandaloneTrueSpeedGUI gui) {

        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {

                l.onTrueSpeedGUI(gui);

            }
        });
    }

    public void onGotTSReport(final TrueSpeedReportOuterClass.TrueSpeedReport report) {


        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onGotTSReport(report);
            }
        });
    }

    public void onGotCloudGUIUpdate(final CloudOuterClass.CloudGUI cloudGUI) {
        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onGotCloudGUIUpdate(cloudGUI);
            }
        });

    }

    public void onGotFirmwareUpdate(final MobileDeviceOuterClass.MobileDevice.WFAFirmwareInfo fwInfo) {
        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onGotFirmwareUpdate(fwInfo);
            }
        });

    }

    public void onGotUserInfoUpdate(final StrataSyncUserOuterClass.StrataSyncUser user) {
        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onGotUserInfoUpdate(user);
            }
        });
    }

    public void onGotOptionUpdate(final OptionsOuterClass.Options o) {
        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onGotOptionUpdate(o);
            }
        });
    }

    /**
     * The final event type. A new event needs both a method on WFAResultListener and a wrapper
     * here in this same shape.
     */
    public void onGotJobExportStatus(final JobOuterClass.JobExportStatus jobStatus) {
        notifyListeners(new ListenerRoutine() {
            @Override
            protected void callRoutine(WFAResultListener l) {
                l.onGotJobExportStatus(jobStatus);
            }
        });

    }
}
