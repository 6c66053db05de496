/*
 * Shows a live spectral graph page in the wizard and lets the user freeze it, toggle max-hold and
 * averaging, pick an averaging sample count, and push the current capture into the job held by
 * SmartChannelResultManager. onViewCreated finds the views and attaches every listener.
 * pageSelected runs when the page is selected, and from onStart while the page is visible. It
 * restarts capture through the manager, using either the chosen sample count or 1, and then fills
 * the U-NII, max power and DFS labels from the channels the manager returns. The spinner listener
 * and the average switch restart capture only while pageVisible is set. dispose resets the sample
 * count to -1 and drops the cached root view.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.spectral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAChannel;
import com.torlanix.wifiadvisor.commonnative.WFASpectral;
import com.torlanix.wifiadvisor.protobufs.nano.CreateSCWizReportArgOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SpectralDataOuterClass;
import com.torlanix.wifiadvisor.ui.common.CustomSwitch;
import com.torlanix.wifiadvisor.ui.common.OnOffSwitch;
import com.torlanix.wifiadvisor.ui.common.SpectralViewGroup;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.Disposable;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.PageFragment;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelModel;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;

/**
 * Implementation for showing the Spectral Graph Fragment
 */
public class SpectralFragment extends PageFragment implements SmartChannelResultManager.ListenerRegister, Disposable {

    private View mRootView;
    private SpectralViewGroup mSpectralGraph;
    private OnOffSwitch mMaxHoldSwitch;
    private OnOffSwitch mAverageSwitch;

    private ToggleButton mFreezeToggle;
    private TextView mAddToJob;
    private Spinner mSampleSpinner;
    private Button mClearMaxHoldButton;
    private SmartChannelModel mModel;
    /**
     * A value of -1 means no size has been chosen yet; setupSampleSpinner turns it into 100, and
     * pageSelected turns it into the spinner value or 100.
     */
    private int mCurrentSampleSize = -1;
    /**
     * Tells pageSelected whether to use the spinner's sample count or a single sample.
     */
    private boolean mAveraging;

    /**
     * Channels returned by startSpectral in pageSelected; they are used to look up the WFAChannel
     * shown in the U-NII, power and DFS labels.
     */
    private int [] mChannels;
    private TextView mUNII;
    private TextView mMaxPower;
    private TextView mDFS;

    /**
     * Spinner positions index this array directly, and the entries are parsed back to int on
     * selection; the default 100 is at index 22.
     */
    private final String [] spinnerValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                                                "15", "20", "25", "30", "35", "40", "45", "50",
                                                "60", "70", "80", "90", "100", "150", "200", "250",
                                                "300", "350", "400", "450", "500", "550", "600",
                                                "650", "700", "750", "800", "850", "900", "950",
                                                "1000", "1024"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and then reused; dispose sets mRootView to null so the next
        // call inflates it again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_sc_spectral_graph, container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSpectralGraph = (SpectralViewGroup) view.findViewById(R.id.spectralGraph);
        mMaxHoldSwitch = (OnOffSwitch) view.findViewById(R.id.maxHoldSwitch);
        mAverageSwitch = (OnOffSwitch) view.findViewById(R.id.averageSwitch);

        mFreezeToggle = (ToggleButton) view.findViewById(R.id.freezeToggleButton);
        mFreezeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked means frozen: the graph is paused and the label offers Resume, and
                // unchecking reverses both.
                if (mFreezeToggle.isChecked()) {
                    mSpectralGraph.setPaused(true);
                    ((TextView) mRootView.findViewById(R.id.freezeTitle)).setText(R.string.resume);
                } else {
                    mSpectralGraph.setPaused(false);
                    ((TextView) mRootView.findViewById(R.id.freezeTitle)).setText(R.string.freeze);

                }
            }
        });

        // The model comes from the parent fragment and is updated when a capture is added to the
        // job.
        mModel = SmartChannelModel.getModelFromFragment(getParentFragment());
        mAddToJob = (TextView) view.findViewById(R.id.add_to_job_button);
        mAddToJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label switches to the update text on every click, even when the graph has no
                // data to store.
                mAddToJob.setText(R.string.update_to_job);
                SpectralDataOuterClass.SpectralData spectralData = mSpectralGraph.getSpectralData();
                // A null capture stores nothing, leaves the model as it is and shows no toast.
                if (spectralData != null) {
                    int leIndex = mSpectralGraph.getFreqIndex();
                    // Add capture to manager
                    SmartChannelResultManager.get().setSpectralData(spectralData, leIndex);
                    // update model and update frequency selection
                    int leFreq = mSpectralGraph.getFreq();
                    // Frequency and index are read from the graph right after the data, so the
                    // model matches the capture given to the manager.
                    mModel.setFreqAndIndex(leFreq, leIndex);

                    Toast.makeText(getActivity(),
                            R.string.text_added_to_job,
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        // Seeds the flag from the sample layout's visibility, so it matches the layout before the
        // average switch is ever touched.
        mAveraging = view.findViewById(R.id.sampleSelectLayout).getVisibility() == View.VISIBLE;
        setupSwitches();

        mClearMaxHoldButton = (Button) view.findViewById(R.id.maxHoldClear);
        setupButtons();

        mSampleSpinner = (Spinner) view.findViewById(R.id.sampleSpinner);

        mUNII = (TextView)view.findViewById(R.id.unii);
        mMaxPower = (TextView)view.findViewById(R.id.maxpower);
        mDFS = (TextView)view.findViewById(R.id.dfs);

        // Must run after mSampleSpinner is assigned above, because it sets the adapter and
        // selection on it.
        setupSampleSpinner();
    }

    private void setupButtons() {
        mClearMaxHoldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing makes the max-hold trace start again from the next samples.
                SmartChannelResultManager.get().clearMaxHold();
            }
        });
    }

    private void setupSwitches() {

        mMaxHoldSwitch.setOnCheckedChangedListener(new CustomSwitch.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(CustomSwitch custSwitch, boolean isChecked) {
                WFASpectral.get().setShowMaxHold(isChecked);

                // start a new max hold
                SmartChannelResultManager.get().clearMaxHold();
            }
        });
        // Set after the listener is attached, so the switch shows the setting stored in
        // WFASpectral.
        mMaxHoldSwitch.setChecked(WFASpectral.get().showMaxHold());

        mAverageSwitch.setOnCheckedChangedListener(new CustomSwitch.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(CustomSwitch custSwitch, boolean isChecked) {
                // INVISIBLE keeps the layout's space, and the same visibility is what seeds
                // mAveraging in onViewCreated.
                mRootView.findViewById(R.id.sampleSelectLayout).setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                mAveraging = isChecked;
                // With averaging off, capture restarts with 1 sample; turning it on with "50"
                // selected restarts it with 50.
                int val = 1;
                if (isChecked) {
                    String selection = (String)mSampleSpinner.getSelectedItem();
                    val = Integer.parseInt(selection);
                }
                // While the page is hidden nothing restarts; pageSelected later reads mAveraging
                // and starts capture with the right count.
                if (pageVisible) {
                    SmartChannelResultManager.get().startSpectral(val);
                }
            }
        });
    }

    private void setupSampleSpinner() {
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<String> adapter =
               new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerValues);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        mSampleSpinner.setAdapter(adapter);

        // select the current size, defaulting to 100 samples if not set yet
        if (mCurrentSampleSize == -1) {
            mCurrentSampleSize = 100;
        }
        // Selects the entry equal to the current size, which is 100 at index 22 on first setup; a
        // size not in the array leaves the selection unchanged.
        if (mCurrentSampleSize != -1) {
            selectSpinnerSize(mCurrentSampleSize);
        }
        mSampleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position < spinnerValues.length && pageVisible) {
                    int value  = Integer.parseInt(spinnerValues[position]);
                    // A callback for the size already in use, such as the initial selection, does
                    // not restart capture.
                    if (value != mCurrentSampleSize) {
                        mCurrentSampleSize = value;
                        SmartChannelResultManager.get().startSpectral(mCurrentSampleSize);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Scans the array from the start and selects the first entry equal to value; it returns false
     * and changes nothing if none matches.
     */
    private boolean selectSpinnerSize(int value) {
        for (int i=0; i < spinnerValues.length; i++) {
            int val = Integer.valueOf(spinnerValues[i]);
            if (val == value) {
                mSampleSpinner.setSelection(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // update job add text
        CreateSCWizReportArgOuterClass.CreateSCWizReportArg.SpectralCapture specCap = SmartChannelResultManager.get().getSpectralCapture();
        // With no capture stored in the manager, the button goes back to the add text; otherwise
        // it keeps its current text.
        if (specCap.spectral == null) {
            mAddToJob.setText(R.string.add_to_job);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("SpectralFragmentSCW", "onStart called");

        // Coming back to the foreground while the page is shown restarts capture, in the same way
        // as selecting the page.
        if (pageVisible) {
            pageSelected();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void pageSelected() {
        SmartChannelResultManager.get().setCurrentScreen(SmartChannelResultManager.ScreenListeners.LISTENER_SPECTRAL);
        // restart spectral
        int value  = Integer.parseInt((String)mSampleSpinner.getSelectedItem());
        // After dispose the size is -1, so it falls back to 100 instead of taking the spinner
        // value.
        if (mCurrentSampleSize != -1) {
            mCurrentSampleSize = value;
        } else {
            mCurrentSampleSize = 100;
        }

        // Averaging on with 200 selected starts capture with 200 samples; averaging off always
        // uses 1.
        mChannels = SmartChannelResultManager.get().startSpectral(mAveraging ? mCurrentSampleSize : 1, true);
        WFAChannel wfaChannel = WFAChannel.getChannel(mChannels);
        Log.e("WFABSSDFS", wfaChannel.maxPower()+" "+wfaChannel.isDFS());
        mUNII.setText(wfaChannel.getU_NII());
        mMaxPower.setText(wfaChannel.maxPower()+"mW");
        // The DFS label is shown only for DFS channels, and GONE removes the space it takes in the
        // layout.
        if(wfaChannel.isDFS()){
            mDFS.setVisibility(View.VISIBLE);
        }
        else{
            mDFS.setVisibility(View.GONE);
        }

    }

    @Override
    public void pageUnSelected() {
        unregister();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void dispose() {
        // The -1 makes the next pageSelected use 100, and the null root view forces a fresh
        // inflate; the switches are enabled again only if a view existed.
        mCurrentSampleSize = -1;
        if (mRootView != null) {
            mMaxHoldSwitch.setEnabled(true);
            mAverageSwitch.setEnabled(true);
        }
        mRootView = null;
    }

    @Override
    public void register() {
    }

    @Override
    public void unregister() {
    }
}
