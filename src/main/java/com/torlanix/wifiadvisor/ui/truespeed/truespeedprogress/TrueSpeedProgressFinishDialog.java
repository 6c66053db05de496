/*
 * A full-screen dialog collects a company, a site address and notes after a TrueSpeed run, and
 * lets the user pick the job the results are saved to. onViewCreated fills the company from the
 * current cloud settings, clears the other fields, and attaches a job list whose position 0 is
 * drawn as a new-job row. Save to Job calls the listener's save with the address, the chosen job
 * (null for the new-job row) and the notes. If the job already has a TrueSpeed PDF path, a yes/no
 * prompt first stores the answer under "OverwritePDFResultTS" in the "Preferences" shared
 * preferences, the same file where getAddressBean stores the address fields.
 */
package com.torlanix.wifiadvisor.ui.truespeed.truespeedprogress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;
import com.torlanix.wifiadvisor.ui.jobmanager.JobAdapter;
import com.torlanix.wifiadvisor.ui.siteassessmentprogress.AddressBean;

import java.util.List;

/**
 * The TrueSpeed progress finish dialog.
 */
public class TrueSpeedProgressFinishDialog extends DialogFragment {
    /**
     * This is set by the two-argument constructor. The no-argument constructor leaves the
     * context and listener null, and onCreate then takes the activity as the context.
     */
    private BaseActivity mContext;
    /**
     * Receives the save call. It is null only when the no-argument constructor was used, which
     * onCreate treats as a system recreation.
     */
    private TrueSpeedFinishDialogListener mListener;
    private JobDialogAdapter mAdapter;
    private ProgressBar mProgress;
    private EditText mCompany;
    private EditText mStreet;
    private EditText mSuite;
    private EditText mZip;
    private EditText mState;
    private EditText mCity;
    private EditText mNotes;
    /**
     * Holds the user's last answer to the overwrite prompt. It is written to preferences before
     * save is called, so the listener can read it there.
     */
    private boolean mOverwritePDFResult = false;


    /**
     * Instantiates a new TrueSpeed progress finish dialog.
     */
    public TrueSpeedProgressFinishDialog() {
    }

    /**
     * Instantiates a new TrueSpeed progress finish dialog.
     *
     * @param context  the context
     * @param listener the listener
     */
    @SuppressLint("ValidFragment")
    public TrueSpeedProgressFinishDialog(Context context, TrueSpeedFinishDialogListener listener) {
        // The cast throws ClassCastException unless the context is a BaseActivity, which the
        // adapter, the alerts and getAddressBean rely on.
        mContext = (BaseActivity) context;
        mListener = listener;
    }

    /**
     * New instance true speed progress finish dialog.
     *
     * @param context  the context
     * @param listener the listener
     * @return the true speed progress finish dialog
     */
    public static TrueSpeedProgressFinishDialog newInstance(Context context, TrueSpeedFinishDialogListener listener) {
        // The listener lives only in a field and not in fragment arguments, so a recreated
        // instance has none and closes itself in onCreate.
        TrueSpeedProgressFinishDialog leFrag = new TrueSpeedProgressFinishDialog(context, listener);
        return leFrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is built, which is why it is set here and not
        // in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog);
        // Only the system recreates the dialog without a listener: it takes the new activity and
        // closes, and Save to Job opens a new one.
        if (mListener == null) {
            mContext = (BaseActivity) getActivity();
            // dismissAllowingStateLoss lets the dismissal go through even if the host's state has
            // already been saved.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_truespeed_progress_finish, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCompany = (EditText) view.findViewById(R.id.company);
        // The editable flag decides whether the user may change the company. When it is false, the
        // field cannot take focus or clicks, so it keeps the cloud value.
        CloudOuterClass.CloudSettings leCurrentSettings = WFASIPeer.get().getCurrentCloudGUI().settings;
        mCompany.setText(leCurrentSettings.company.companyName);
        mCompany.setFocusable(leCurrentSettings.company.editable);
        mCompany.setClickable(leCurrentSettings.company.editable);
        mStreet = (EditText) view.findViewById(R.id.street);
        mSuite = (EditText) view.findViewById(R.id.suite);
        mCity = (EditText) view.findViewById(R.id.city);
        mState = (EditText) view.findViewById(R.id.state);
        mZip = (EditText) view.findViewById(R.id.zip);
        mNotes = (EditText) view.findViewById(R.id.notes);
        TextInputLayout layout = (TextInputLayout) view.findViewById(R.id.notes_holder);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        TorlanixBlueButton saveToJob = (TorlanixBlueButton) view.findViewById(R.id.save_to_job);
        RecyclerView jobList = (RecyclerView) view.findViewById(R.id.job_list);
        mCompany.setText(leCurrentSettings.company.companyName);
        mCompany.setFocusable(leCurrentSettings.company.editable);
        mCompany.setClickable(leCurrentSettings.company.editable);
        // Every address field and the notes start empty each time the view is built. Values saved
        // by getAddressBean are not read back here.
        mStreet.setText("");
        mSuite.setText("");
        mCity.setText("");
        mState.setText("");
        mZip.setText("");
        mNotes.setText("");
        // Only onJobListLoaded acts, hiding the progress spinner once the list arrives. Clicks,
        // long clicks and delete completion are ignored in this dialog.
        mAdapter = new JobDialogAdapter(mContext, new JobAdapter.JobAdapterListener() {
            @Override
            public void onJobListLoaded() {
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onJobLongClicked() {
            }

            @Override
            public void onJobClicked(long jobId) {
            }

            @Override
            public void onJobDeleteComplete() {
            }
        });
        jobList.setLayoutManager(new LinearLayoutManager(mContext));
        jobList.setAdapter(mAdapter);
        saveToJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selection exists when the adapter's selected list is non-empty, and the first
                // selected job is the one used.
                if (mAdapter.isJobSelected()) {
                    Job job = mAdapter.getSelectedJob();
                    // The new-job row passes null as the job, so the listener gets only the
                    // address and notes.
                    if (job.isAddNew()) {
                        mListener.save(getAddressBean(), null, mNotes.getText().toString());
                    } else if (job.getPdfTSPath() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(R.string.overwrite);
                        builder.setMessage(R.string.job_already_contains_results);
                        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mOverwritePDFResult = true;
                                SharedPreferences preferences = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                // apply writes to disk in the background, but the new value is
                                // visible at once to later reads of the same preferences, before
                                // save runs.
                                editor.putBoolean("OverwritePDFResultTS", mOverwritePDFResult).apply();
                                mListener.save(getAddressBean(), job, mNotes.getText().toString());
                            }
                        });
                        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mOverwritePDFResult = false;
                                SharedPreferences preferences = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("OverwritePDFResultTS", mOverwritePDFResult).apply();
                                mListener.save(getAddressBean(), job, mNotes.getText().toString());
                            }
                        });
                        builder.show();
                    } else {
                        // A job without a PDF path is saved without touching
                        // "OverwritePDFResultTS", so that key keeps whatever value was stored
                        // earlier.
                        mListener.save(getAddressBean(), job, mNotes.getText().toString());
                    }
                } else {
                    // Nothing is saved when no row is selected. An OK-only alert explains why, and
                    // the finish dialog stays open.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(R.string.no_job_selected);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is created, so the size is set in onStart.
        // MATCH_PARENT in both directions makes the dialog fill the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Builds the bean from the current field text and stores the same six values under the SaveJob
     * keys. For example, street "12 Main" goes to SaveJob_Street. commit writes synchronously, so
     * the values are on disk before the bean is returned. Notes are neither in the bean nor
     * stored; they are passed to save separately.
     */
    private AddressBean getAddressBean() {
        AddressBean bean = new AddressBean(mContext);
        bean.company = mCompany.getText().toString();
        bean.street = mStreet.getText().toString();
        bean.suite = mSuite.getText().toString();
        bean.city = mCity.getText().toString();
        bean.state = mState.getText().toString();
        bean.zip = mZip.getText().toString();
        SharedPreferences settings = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(COMPANY_KEY, bean.company);
        editor.putString(STREET_KEY, bean.street);
        editor.putString(SUITE_KEY, bean.suite);
        editor.putString(CITY_KEY, bean.city);
        editor.putString(STATE_KEY, bean.state);
        editor.putString(ZIP_KEY, bean.zip);
        editor.commit();
        return bean;
    }

    /**
     * chosenJob is null when the new-job row was picked; otherwise it is the selected existing
     * job.
     */
    public interface TrueSpeedFinishDialogListener {
        void save(AddressBean bean, Job chosenJob, String notes);
    }

    /**
     * A job adapter that uses small rows, marks position 0 as the new-job row and selects one job
     * at a time for the dialog.
     */
    private class JobDialogAdapter extends JobAdapter {

        /**
         * This field hides the outer class's mContext and is set from the constructor argument.
         */
        private Context mContext;

        /**
         * Instantiates a new job dialog adapter.
         *
         * @param context  the context
         * @param listener the listener
         */
        public JobDialogAdapter(Context context, JobAdapterListener listener) {
            super(context, listener);
            mContext = context;
        }

        @Override
        public void onJobListReady(List<Job> results) {
            super.onJobListReady(results);
            // The blank entry is inserted after the superclass has taken the loaded results, so it
            // is added to the finished list.
            insertBlank();
        }

        @Override
        public com.torlanix.wifiadvisor.ui.jobmanager.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_job_small, parent, false);
            return new com.torlanix.wifiadvisor.ui.jobmanager.ViewHolder(mContext, v, null);
        }

        @Override
        public void onBindViewHolder(com.torlanix.wifiadvisor.ui.jobmanager.ViewHolder holder, int position) {
            // Holders are recycled, so every row sets the flag explicitly. Without the false
            // branch, a reused holder would keep the new-job look at other positions.
            if (position == 0) {
                holder.setNewJobRow(true);
            } else {
                holder.setNewJobRow(false);
            }
            super.onBindViewHolder(holder, position);
        }

        public Job getSelectedJob() {
            // get(0) throws on an empty selection, which is why the click handler checks
            // isJobSelected first.
            return getSelectedJobs().get(0);
        }

        public boolean isJobSelected() {
            return getSelectedJobs().size() != 0;
        }
    }


    /**
     * The constant COMPANY_KEY.
     */
    public static final String COMPANY_KEY = "SaveJob_Company";
    /**
     * The constant STREET_KEY.
     */
    public static final String STREET_KEY = "SaveJob_Street";
    /**
     * The constant SUITE_KEY.
     */
    public static final String SUITE_KEY = "SaveJob_Suite";
    /**
     * The constant CITY_KEY.
     */
    public static final String CITY_KEY = "SaveJob_City";
    /**
     * The constant STATE_KEY.
     */
    public static final String STATE_KEY = "SaveJob_State";
    /**
     * The constant ZIP_KEY.
     */
    public static final String ZIP_KEY = "SaveJob_Zip";


}
