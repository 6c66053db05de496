/*
 * Smart channel wizard page where the user picks a job from a list, or the new-job row, fills in
 * an address and notes, and saves the wizard's report into that job. A click on the save button
 * leads to saveJob, which creates or updates the job through JobDataSource and stores it in mJob
 * and the report time in mReportDate. It then builds report parameters and asks WFASIPeer to
 * generate the report. The WFAResultListener's onSCWReportReady later writes the XML, PDF and JSON
 * results into mJob using mReportDate and mOverwritePdfResult, so saveJob must run before that
 * callback for those fields to hold the right job. The entered address is also written to shared
 * preferences on every save.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.savetojob;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobDataSource;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.CommonDataModelParamsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.CreateSCWizReportArgOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SCWizReportOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.ProgressDialog;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;
import com.torlanix.wifiadvisor.ui.jobmanager.AddJobDialog;
import com.torlanix.wifiadvisor.ui.jobmanager.JobAdapter;
import com.torlanix.wifiadvisor.ui.jobmanager.ViewHolder;
import com.torlanix.wifiadvisor.ui.siteassessmentprogress.AddressBean;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.PageFragment;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressWarnings("Convert2Diamond")
public class SaveToJobFragment extends PageFragment implements AddJobDialog.JobDialogListener
{
    /**
     * Keys under which getAddressBean writes each address field into the "Preferences" shared
     * preferences file; in this file they are only written, never read.
     */
    public static final String COMPANY_KEY = "SaveJob_Company";
    public static final String STREET_KEY  = "SaveJob_Street";
    public static final String SUITE_KEY   = "SaveJob_Suite";
    public static final String CITY_KEY    = "SaveJob_City";
    public static final String STATE_KEY   = "SaveJob_State";
    public static final String ZIP_KEY     = "SaveJob_Zip";

    private static final String DBG_TAG = "SaveToJobFragment";
    private static final boolean DBG_ON = true;

    /**
     * Set to the hosting activity in onViewCreated and used for dialogs, the data source, the
     * adapter and the navigation intent.
     */
    private Context mContext;
    /**
     * Set once per saveJob call; the same instant is formatted into the PDF, XML and common
     * parameters and later passed to every save call in the callback, so all stored results carry
     * one report time.
     */
    private Date mReportDate;


    private EditText mCompany;
    private EditText mStreet;
    private EditText mSuite;
    private EditText mCity;
    private EditText mState;
    private EditText mZip;
    private EditText mNotes;

    private SaveToJobAdapter mAdapter;
    private ProgressBar mProgress;
    /**
     * Created at most once per fragment instance because of the null check in onViewCreated, so a
     * recreated view reuses it; onDestroy removes it from WFASIPeer.
     */
    private WFAResultListener mWFAResultListenre            = null;
    /**
     * Shown on each save click with a selected job and dismissed when saveJob aborts, when no
     * device is available, or when the combined report callback finishes.
     */
    private ProgressDialog progressDialog                   = null;
    private CountDownTimer mCountDownTimer;

    /**
     * The job that saveJob created or updated; the report callback writes its results into this
     * object, so it must be set before the report arrives.
     */
    private Job mJob;

    private boolean mNewJobSaved = false;
    /**
     * Starts false and is changed only by the overwrite dialog's answers, so a save that shows no
     * dialog keeps whatever value the last answer left.
     */
    private boolean mOverwritePdfResult = false;


    public static SaveToJobFragment newInstance()
    {
        SaveToJobFragment fragment = new SaveToJobFragment();

        return fragment;
    }

    @Override
    public void onJobAdded(Job newJob)
    {
    }

    /**
     * Only refreshes the list rows so an edited job is redrawn with its new data.
     */
    @Override
    public void onJobUpdated(Job editedJob)
    {

        mAdapter.notifyDataSetChanged();


    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d("SaveToJobFragment","onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.d("SaveToJobFragment","onCreateView");
        return inflater.inflate(R.layout.fragment_save_to_job, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Log.d("SaveToJobFragment","onViewCreated");


        mContext = getActivity();


        mCompany = (EditText)view.findViewById(R.id.company);
        mStreet = (EditText)view.findViewById(R.id.street);
        mSuite = (EditText)view.findViewById(R.id.suite);
        mCity = (EditText)view.findViewById(R.id.city);
        mState = (EditText)view.findViewById(R.id.state);
        mZip = (EditText)view.findViewById(R.id.zip);
        mNotes = (EditText)view.findViewById(R.id.notes);
        TextInputLayout layout = (TextInputLayout)view.findViewById(R.id.notes_holder);

        mProgress = (ProgressBar)view.findViewById(R.id.progress);

        TorlanixBlueButton saveToJob = (TorlanixBlueButton)view.findViewById(R.id.save_to_job);
        RecyclerView jobList = (RecyclerView)view.findViewById(R.id.job_list);

        // Cloud settings supply the company name; when the company is not editable, turning off
        // focus and clicks keeps the prefilled value from being changed by touch.
        CloudOuterClass.CloudSettings ci = WFASIPeer.get().getCurrentCloudGUI().settings;

        mCompany.setText(ci.company.companyName);
        mCompany.setFocusable(ci.company.editable);
        mCompany.setClickable(ci.company.editable);


        // The other address fields and the notes start empty each time the view is created.
        mStreet.setText("");
        mSuite.setText("");
        mCity.setText("");
        mState.setText("");
        mZip.setText("");
        mNotes.setText("");


        // Only onJobListLoaded acts, hiding the progress bar once the jobs arrive; selection is
        // read from the adapter when the save button is pressed, so click callbacks need no
        // handling here.
        mAdapter = new SaveToJobAdapter(mContext, new JobAdapter.JobAdapterListener()
        {
            @Override
            public void onJobClicked(long jobId)
            {

            }

            @Override
            public void onJobListLoaded()
            {
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onJobDeleteComplete()
            {

            }

            @Override
            public void onJobLongClicked()
            {

            }
        });

        jobList.setLayoutManager(new LinearLayoutManager(mContext));
        jobList.setAdapter(mAdapter);

        saveToJob.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Three paths: the new-job row saves with a null job so saveJob creates one; an
                // existing job that already has a PDF path first asks whether to overwrite; any
                // other existing job saves directly.
                if(mAdapter.isJobSelected())
                {
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setTitle(R.string.job_saving_progress);
                    progressDialog.show();

                    final Job job = mAdapter.getSelectedJob();

                    // Checked before the overwrite dialog because a newly created job has no
                    // earlier results to overwrite.
                    if (job.isAddNew())
                    {
                        saveJob(getAddressBean(), null, mNotes.getText().toString());

                        mNewJobSaved = true;
                    }
                    else
                    {
                        mNewJobSaved = false;
                        if (job.getPdfSCWPath() != null)
                        {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(R.string.overwrite);
                            builder.setMessage(R.string.job_already_contains_results);
                            // Both answers save the job; they differ only in the overwrite flag
                            // later passed to the three result save calls.
                            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    mOverwritePdfResult = true;
                                    saveJob(getAddressBean(), job, mNotes.getText().toString());
                                }
                            });
                            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    mOverwritePdfResult = false;
                                    saveJob(getAddressBean(), job, mNotes.getText().toString());
                                }
                            });
                            // The dialog cannot be dismissed without an answer, since the progress
                            // dialog is already showing and only an answer leads to saveJob.
                            builder.setCancelable(false);
                            builder.show();
                        }
                        else
                        {
                            saveJob(getAddressBean(), job, mNotes.getText().toString());
                        }
                    }
                }
                else
                {
                    // With nothing selected no progress dialog is shown, so this alert only needs
                    // dismissing.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(R.string.no_job_selected);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });


        // Guards against building a second listener when the view is recreated for the same
        // fragment instance.
        if(mWFAResultListenre == null)
        {
            mWFAResultListenre = new WFAResultListener("SCWReportListener")
            {

                @Override
                protected void onSCWReportReady(String wfa_serial, final SCWizReportOuterClass.SCWizReport output)
                {
                    Log.d("SaveToJobFragment","onSCWReportReady");

                    // Report types 1, 2 and 3 only log their error text; only a report with any
                    // other type reaches the saving branch below.
                    if (output.reportType == 2)
                    {
                        Log.e("SaveToJobFragment","PDF ERROR: " + output.pdfReportError);
                        Log.e("SaveToJobFragment","onSCWReportReady has PDF");
                    }

                    else if (output.reportType == 1)
                    {
                        Log.e("SaveToJobFragment","XML ERROR: " + output.xmlReportError);
                        Log.e("SaveToJobFragment","onSCWReportReady has XML");
                    }

                    else if (output.reportType == 3)
                    {
                        Log.e("SaveToJobFragment","JSON ERROR: " + output.jsonReportError);
                        Log.e("SaveToJobFragment","onSCWReportReady has JSON");
                    }

                    else
                    {
                        Log.e("SaveToJobFragment","onSCWReportReady has the reportType " + output.reportType);
                        Log.e("SaveToJobFragment","PDF ERROR: " + output.pdfReportError);
                        Log.e("SaveToJobFragment","XML ERROR: " + output.xmlReportError);
                        Log.e("SaveToJobFragment","JSON ERROR: " + output.jsonReportError);

                        // Combined report: store the XML, PDF and JSON results in the job
                        JobDataSource dataSource = new JobDataSource(mContext);

                        // Dismissed before the save starts and again in the catch and finally
                        // blocks, so every way out of this branch leaves no progress dialog
                        // showing.
                        if (progressDialog != null)
                        {
                            progressDialog.dismiss();
                        }

                        try
                        {
                            dataSource.open();

                            if (output != null)
                            {
                                // All three payloads must be present; if any is null nothing is
                                // saved and the screen stays on this page, with the finally block
                                // still dismissing the dialog.
                                if (output.xmlReportData != null && output.pdfReportData != null && output.jsonReportData != null)
                                {
                                    // Each save receives the job from saveJob, the report time
                                    // taken there, the data source's results directory and the
                                    // user's overwrite answer.
                                    dataSource.saveSCWizardXML(mJob,
                                            output.xmlReportData,
                                            mReportDate,
                                            dataSource.getResultsDirectory(),
                                            mOverwritePdfResult);

                                    dataSource.saveSCWizardPDF(mJob,
                                            output.pdfReportData,
                                            mReportDate,
                                            dataSource.getResultsDirectory(),
                                            mOverwritePdfResult);

                                    dataSource.saveSCWizardJSON(mJob,
                                            output.jsonReportData,
                                            mReportDate,
                                            dataSource.getResultsDirectory(),
                                            mOverwritePdfResult);
                                    if (progressDialog != null)
                                    {
                                        progressDialog.dismiss();
                                    }
                                    // The report arrives asynchronously, so the fragment may no
                                    // longer be attached; startActivity is only called while it
                                    // is.
                                    if (isAdded())
                                    {
                                        // Go to Job Manager and reset stack so they can't go back
                                        final Intent intent = new Intent(mContext, BaseActivity.class);
                                        // CLEAR_TOP with SINGLE_TOP brings an existing
                                        // BaseActivity instance forward and clears the activities
                                        // above it, so the wizard pages cannot be reached with
                                        // Back; both the extra and the action carry "JobManager".
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent.putExtra("JobManager", true);
                                        intent.setAction("JobManager");
                                        startActivity(intent);
                                    }
                                }
                            }


                        }
                        catch(SQLException ex)
                        {
                            // A database failure is only logged; the user sees the dialog close
                            // without navigation.
                            Log.e("SaveToJobFragment","ERROR SAVING SCWiz Results: " + ex.getLocalizedMessage());
                            if (progressDialog != null)
                            {
                                progressDialog.dismiss();
                            }

                        }
                        finally
                        {
                            if (progressDialog != null)
                            {
                                progressDialog.dismiss();
                            }
                        }
                    }
                }
            };
        }
    }

    @Override
    public void onDestroy()
    {
        // Detaches the report listener so a report arriving after destruction is not delivered to
        // this fragment.
        WFASIPeer.get().removeListener(mWFAResultListenre);
        super.onDestroy();
    }

    /**
     * Builds the address from the current field text and, as a side effect, saves each field to
     * shared preferences; it is called when the save actually starts, including inside the
     * overwrite dialog handlers, so it reads the fields as they are at that moment.
     */
    private AddressBean getAddressBean()
    {
        AddressBean address = new AddressBean(mContext);

        address.company = mCompany.getText().toString();
        address.street = mStreet.getText().toString();
        address.suite = mSuite.getText().toString();
        address.city = mCity.getText().toString();
        address.state = mState.getText().toString();
        address.zip = mZip.getText().toString();

        final SharedPreferences prefs = getActivity().getSharedPreferences(
                "Preferences", Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(COMPANY_KEY, address.company);
        editor.putString(STREET_KEY, address.street);
        editor.putString(SUITE_KEY, address.suite);
        editor.putString(CITY_KEY, address.city);
        editor.putString(STATE_KEY, address.state);
        editor.putString(ZIP_KEY, address.zip);
        // commit writes synchronously on the calling thread; its success result is not checked.
        editor.commit();

        return address;
    }


    /**
     * Creates a job when job is null, otherwise updates the given one, then requests the report.
     * If the database call throws while creating, job is still null, so the dialog is dismissed
     * and nothing is requested; if updating throws, the unchanged in-memory job is used for the
     * report.
     */
    private void saveJob(AddressBean address, Job job, String notes)
    {
        Log.d("SaveToJobFragment","saveJob");
        final JobDataSource dataSource = new JobDataSource(mContext);
        try
        {
            dataSource.open();
            if(job == null)
            {
                job = dataSource.createJob();
            }
            else
            {
                // Mark the job as not exported so the new report gets synced
                job.setExported(false);
                job.setExporting(false);
                job = dataSource.updateJob(job, true);
            }
        }
        catch(SQLException ex)
        {
            ex.printStackTrace();
            if(job == null)
            {
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }
                return;
            }
        }

        // Notes are set on the object after the create or update call, on the same object that
        // becomes mJob for the callback.
        job.setNotes(notes);

        mJob = job;


        final SCWizReportOuterClass.SCWizReportParameters scwReportParameters = new SCWizReportOuterClass.SCWizReportParameters();
        final FullDeviceInfoOuterClass.FullDeviceInfo deviceInfo = WFASIPeer.get().getCurrentDevice();


        // Requests report type 0; the listener saves results only for types other than 1, 2 and 3.
        scwReportParameters.reportType = 0;


        final SCWizReportOuterClass.SCWizPdfReportParameters myPdfParams = new SCWizReportOuterClass.SCWizPdfReportParameters();
        // The PDF header is the formatted address, the access point name comes from the selected
        // BSSID's SSID, and the date uses the default locale's date style.
        myPdfParams.rightHeaderInfo = AddressBean.getAddressString(address);
        myPdfParams.accessPointName = SmartChannelResultManager.get().getBSSID().ssidString;
        mReportDate = new Date();
        final DateFormat dateFormat = DateFormat.getDateInstance();
        myPdfParams.dateTime = dateFormat.format(mReportDate);
        myPdfParams.textCustomerLogo = mCompany.getText().toString();
        myPdfParams.comments = notes;


        final SCWizReportOuterClass.SCWizXmlReportParameters myXmlParams = new SCWizReportOuterClass.SCWizXmlReportParameters();
        // Year-month-day, a literal T, then 24-hour hours:minutes:seconds in local time with no
        // zone; the same format serves both the XML and the common date.
        final SimpleDateFormat ft1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        myXmlParams.dateTime = ft1.format(mReportDate);



        final CommonDataModelParamsOuterClass.CommonDataModelParams myCommonParams = new CommonDataModelParamsOuterClass.CommonDataModelParams();
        myCommonParams.date = ft1.format(mReportDate);

        // The technician ID comes from the cloud settings when set and non-empty, otherwise from
        // the job, otherwise empty.
        if (WFASIPeer.get().getCurrentCloudGUI() != null  && WFASIPeer.get().getCurrentCloudGUI().settings != null &&
              WFASIPeer.get().getCurrentCloudGUI().settings.techID != null && !WFASIPeer.get().getCurrentCloudGUI().settings.techID.equals("") )
        {
            myCommonParams.techID = WFASIPeer.get().getCurrentCloudGUI().settings.techID;
        }
        else if(mJob.getTechId() != "" && mJob.getTechId() != null)
        {
            myCommonParams.techID = mJob.getTechId();
        }
        else
        {
            myCommonParams.techID = "";
        }
        // Device identity comes from Build; the firmware version is the app version string stored
        // in preferences, defaulting to "0".
        myCommonParams.assetType = Build.BRAND;
        myCommonParams.uniqueID = Build.SERIAL;
        myCommonParams.model = Build.MODEL;
        final SharedPreferences prefs = getActivity().getSharedPreferences(
                "Preferences", Context.MODE_PRIVATE);
        myCommonParams.firmwareVersion = prefs.getString("AppVersionString", "0");
        myCommonParams.calibrationDate = 0L;
        // A single module entry with empty asset type and unique ID fills the module list.
        CommonDataModelParamsOuterClass.ModuleParams module = new CommonDataModelParamsOuterClass.ModuleParams();
        module.assetType = "";
        module.uniqueID = "";
        CommonDataModelParamsOuterClass.ModuleParams[] moduleParamList = new CommonDataModelParamsOuterClass.ModuleParams[1];
        moduleParamList[0] = module;
        myCommonParams.module = moduleParamList;

        scwReportParameters.pdfParams = myPdfParams;
        scwReportParameters.xmlParams = myXmlParams;
        scwReportParameters.commonParams = myCommonParams;
        scwReportParameters.reportArgs = new CreateSCWizReportArgOuterClass.CreateSCWizReportArg();
        // The spectral and trend captures held by SmartChannelResultManager are the data the
        // report is built from.
        scwReportParameters.reportArgs.capture = SmartChannelResultManager.get().getSpectralCapture();
        scwReportParameters.reportArgs.trend = SmartChannelResultManager.get().getTrendCapture();

        // Without a current device no report is requested and only the dialog closes; the job has
        // already been created or updated in the database by then.
        if(deviceInfo != null)
        {
            WFASIPeer.get().generateSCWReport(deviceInfo.id, scwReportParameters);
        }
        else if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Job list variant with small rows and an extra blank entry added after the jobs load;
     * position 0 is bound as the new-job row, which the save click identifies through isAddNew.
     */
    private class SaveToJobAdapter extends JobAdapter
    {
        private Context mContext;

        public SaveToJobAdapter(Context context, JobAdapterListener listener)
        {
            super(context, listener);
            mContext = context;
        }

        @Override
        public void onJobListReady(List<Job> jobs)
        {
            // The base adapter takes the loaded jobs first, then the blank entry is added.
            super.onJobListReady(jobs);

            insertBlank();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
            final View view  = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_job_small, viewGroup, false);
            // The row holder is built with the adapter's stored context and no third argument.
            final ViewHolder holder = new ViewHolder(mContext, view, null);

            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position)
        {
            // Only the first row is flagged as the new-job row; every other row is reset, since
            // holders are reused across positions.
            if(position == 0)
                viewHolder.setNewJobRow(true);
            else
                viewHolder.setNewJobRow(false);


            super.onBindViewHolder(viewHolder, position);
        }

        public Job getSelectedJob()
        {
            // Returns the first selected job; on an empty selection List.get throws, so callers
            // check isJobSelected first, as the save click does.
            return getSelectedJobs().get(0);
        }

        public boolean isJobSelected()
        {
            // True when at least one job is selected.
            if(getSelectedJobs().size() == 0)
            {
                return false;
            }
            return true;
        }
    }
}
