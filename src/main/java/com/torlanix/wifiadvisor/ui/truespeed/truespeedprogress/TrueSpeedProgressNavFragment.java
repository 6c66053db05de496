/*
 * Shows the Stop, Restart, Configure Test and Save to Job buttons under a running TrueSpeed test
 * and passes each tap to the parent fragment through OnTrueSpeedProgressNavListener. A shared
 * one-second debounce gates every tap. A result listener reads the completion code of each
 * TrueSpeed GUI update and stores whether a test is running and whether saving is allowed.
 * setButtons applies those flags, and onResume applies them again so rebuilt views match the last
 * known state. The parent fragment must implement the listener interface, and the host activity
 * must be a BaseActivity.
 */
package com.torlanix.wifiadvisor.ui.truespeed.truespeedprogress;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedGUIOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;
import com.torlanix.wifiadvisor.ui.common.TorlanixRedButton;
import com.torlanix.wifiadvisor.ui.truespeed.TrueSpeedParentFragment;

public class TrueSpeedProgressNavFragment extends Fragment {

    private TorlanixBlueButton mConfigureTestButton;
    private TorlanixRedButton mStopButton;
    private TorlanixBlueButton mRestartButton;
    private TorlanixBlueButton mSaveJobButton;
    private OnTrueSpeedProgressNavListener mListener;
    private BaseActivity mActivity;
    private WFAResultListener mWFAResListener = null;
    /**
     * Time of the last accepted tap, shared by all four buttons. The constructor sets it to the
     * creation time, so taps in the first second after construction are ignored.
     */
    private long mLastClickTime;

    /**
     * These flags keep the state from the latest progress update so that onResume can apply it
     * again to views created after the update arrived.
     */
    private boolean isTSRunning = false;
    private boolean isSaveJobButtonEnabled = false;

    public static TrueSpeedProgressNavFragment newInstance() {
        TrueSpeedProgressNavFragment fragment = new TrueSpeedProgressNavFragment();
        return fragment;
    }

    public TrueSpeedProgressNavFragment(){
        mLastClickTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_true_speed_progress_nav, container, false);
        // The parent must be a TrueSpeedParentFragment, or this cast fails. Because the field has
        // the interface type, that class implements OnTrueSpeedProgressNavListener.
        mListener = (TrueSpeedParentFragment) getParentFragment();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mConfigureTestButton = (TorlanixBlueButton)view.findViewById(R.id.truespeed_progressnav_configtest_button);
        mConfigureTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordClick())
                mListener.onBackToConfigurationTestSelected();
            }
        });

        mStopButton = (TorlanixRedButton)view.findViewById(R.id.truespeed_progressnav_stoptest_button);
        mStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordClick()) {
                // Stopping discards the current result, so the user must confirm in a dialog
                // before the parent is told.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(R.string.text_stop_truespeed_test);
                builder.setMessage(R.string.msg_current_result_will_lost);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { //Yes clicked
                        // With the test stopped, setButtons(false) enables Save to Job and shows
                        // Restart. The next line then disables saving again, because a stopped run
                        // has no result to save.
                        setButtons(false);
                        mSaveJobButton.setEnabled(false);
                        mListener.onStopTestSelected();
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { //No clicked
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            }
        });

        mRestartButton = (TorlanixBlueButton)view.findViewById(R.id.truespeed_progressnav_restarttest_button);
        mRestartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordClick()) {
                    mListener.onProgressStartTestSelected();
                }
            }
        });

        mSaveJobButton = (TorlanixBlueButton)view.findViewById(R.id.truespeed_progressnav_savetojob_button);
        mSaveJobButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordClick()) {
                mListener.onSaveToJobSelected();
            }
            }
        });

        // This starting state lasts only until onResume, which calls setButtons and sets Save to
        // Job from the stored flag.
        mConfigureTestButton.setEnabled(false);
        mSaveJobButton.setEnabled(false);
        mRestartButton.setVisibility(View.GONE);

    }

    /**
     * A tap counts only if at least 1000 ms have passed since the last accepted tap. For example,
     * after an accepted tap at 5000 ms, a tap at 5600 ms is rejected and leaves the timestamp
     * unchanged, so a tap at 6100 ms is accepted.
     */
    private boolean recordClick() {
        //debounce
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return false;
        } else {
            mLastClickTime = SystemClock.elapsedRealtime();
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The order matters here. setButtons enables Save to Job whenever no test is running, so
        // the stored save flag must be applied after it.
        setButtons(isTSRunning);
        mSaveJobButton.setEnabled(isSaveJobButtonEnabled);

        // The listener is built only on the first resume and kept until onDestroy removes it from
        // WFASIPeer.
        if (mWFAResListener == null) {
            mWFAResListener = new WFAResultListener("TrueSpeedProgressFragment"){
                @Override
                public void onTrueSpeedGUI(StandaloneTrueSpeedGUIOuterClass.StandaloneTrueSpeedGUI gui){
                    super.onTrueSpeedGUI(gui);
                    if (gui.state != null && gui.state.state != null) {
                        Log.e("RUNSTATE_PROGNAV", "" + gui.state.state);
                        // The switch has only a default branch, so every non-null run state goes
                        // on to the completion-code handling below.
                        switch (gui.state.state) {
                            default:
                                if(gui.state != null && gui.state.result != null){
                                    WFASIPeer.get().getCurrentDevice();
                                    // completion codes: 0 running, 1 success, 2 user aborted, 3 failure
                                    switch (gui.state.result.completionCode) {
                                        // While a test runs, setButtons(true) shows Stop, hides
                                        // Restart and disables Configure Test and Save to Job.
                                        case 0:
                                            Log.e("COMPO_CODE", "RUNNING");
                                            isTSRunning = true;
                                            setButtons(isTSRunning);
                                            isSaveJobButtonEnabled = false;
                                            break;
                                        // On success, setButtons(false) already enables Save to
                                        // Job, so the flag is set to true to match it when the
                                        // fragment resumes.
                                        case 1:
                                            Log.e("COMPO_CODE", "SUCCESS");
                                            isTSRunning = false;
                                            setButtons(isTSRunning);
                                            isSaveJobButtonEnabled = true;
                                            break;
                                        // For an abort or a failure, setButtons(false) would
                                        // enable Save to Job, so it is disabled again right after.
                                        case 2:
                                            Log.e("COMPO_CODE", "USER_ABORTED");
                                            isTSRunning = false;
                                            setButtons(isTSRunning);
                                            isSaveJobButtonEnabled = false;
                                            mSaveJobButton.setEnabled(isSaveJobButtonEnabled);
                                            break;
                                        case 3:
                                            Log.e("COMPO_CODE", "FAILURE");
                                            isTSRunning = false;
                                            setButtons(isTSRunning);
                                            isSaveJobButtonEnabled = false;
                                            mSaveJobButton.setEnabled(isSaveJobButtonEnabled);
                                            break;

                                    }
                                }
                                break;
                        }
                    }
                }

                @Override
                public void onStartTruespeedReply(String wfa_serial, StandaloneTrueSpeedOuterClass.StartStandaloneTrueSpeedReply reply) {
                    super.onStartTruespeedReply(wfa_serial, reply);
                    Log.e("START_CODE", "" + reply.startCode);
                    switch (reply.startCode) {
                        case 1:
                            if (isAdded()) {
                            }
                            break;
                        case 2:
                            if (isAdded()) {
                            }
                            break;
                        case 3:
                            if (isAdded()) {
                            }
                            break;
                        case 4:
                            if (isAdded()) {
                            }
                            break;
                        case 5:
                            if (isAdded()) {
                            }
                            break;
                    }
                }
            };
        }
    }

    /**
     * Stop and Restart are never visible together: a running test shows Stop, and any other state
     * shows Restart. Configure Test and Save to Job are enabled only when no test is running. Each
     * view is null until onViewCreated runs, and the null checks cover that case.
     */
    private void setButtons (boolean isRunning) {
        if (mConfigureTestButton != null)
            mConfigureTestButton.setEnabled(!isRunning);

        if (mSaveJobButton != null)
            mSaveJobButton.setEnabled(!isRunning);

        if (mStopButton != null) {
            if (isRunning) {
                mStopButton.setVisibility(View.VISIBLE);
                mRestartButton.setVisibility(View.GONE);
            } else {
                mStopButton.setVisibility(View.GONE);
                mRestartButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity. The stop confirmation dialog is built with it.
        mActivity = (BaseActivity)context;
    }


    @Override
    public void onDestroy() {
        // The parent reference is dropped and the result listener is removed from WFASIPeer, so
        // later GUI updates no longer reach this fragment.
        mListener = null;
        if (mWFAResListener != null) {
            WFASIPeer.get().removeListener(mWFAResListener);
            mWFAResListener = null;
        }
        Log.e("PROGRESS_NAV", "DESTROYED");
        super.onDestroy();
    }
    /**
     * Each method matches one button tap. The parent fragment carries out the action.
     */
    public interface OnTrueSpeedProgressNavListener {
        void onStopTestSelected();
        void onSaveToJobSelected();
        void onBackToConfigurationTestSelected();
        void onProgressStartTestSelected();
    }

}
