/*
 * Modal dialog that gathers an address and notes and lets the user pick a job from a list, with a
 * blank first row for a new job. The company field is prefilled from the current cloud settings.
 * The progress bar is hidden once the adapter reports the job list loaded. The save button checks
 * the adapter's selection and then hands the address, the job and the notes to the hosting Context
 * through FinishDialogListener. It asks for confirmation first when the chosen job already has
 * results.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentprogress;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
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
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;
import com.torlanix.wifiadvisor.ui.jobmanager.JobAdapter;
import com.torlanix.wifiadvisor.ui.jobmanager.ViewHolder;

import java.util.List;

class FinishDialog extends AppCompatDialog
{

    private EditText mCompany, mStreet, mSuite, mCity, mState, mZip, mNotes;
    private JobDialogAdapter mAdapter;
    private FinishDialogListener mListener;
    private ProgressBar mProgress;
    private Context mContext;

    /**
     * The hosting Context receives the data here; job is null when the new-job row was chosen.
     */
    public interface FinishDialogListener
    {
        void save(AddressBean addressBean, Job job, String notes);
    }

    public FinishDialog(final Context context)
    {
        super(context, R.style.Dialog);
        mContext = context;
        setContentView(R.layout.dialog_sa_progress_finish);
        // The Context must implement FinishDialogListener, or this cast throws ClassCastException
        // when the dialog is built.
        mListener = (FinishDialogListener) context;
        mCompany = (EditText) findViewById(R.id.company);

        CloudOuterClass.CloudSettings cloudSettings = WFASIPeer.get().getCurrentCloudGUI().settings;
        mCompany.setText(cloudSettings.company.companyName);
        // When the settings mark the company as not editable, turning off both focus and click
        // keeps the user from changing the prefilled name.
        mCompany.setFocusable(cloudSettings.company.editable ? true : false);
        mCompany.setClickable(cloudSettings.company.editable ? true : false);


        mStreet = (EditText) findViewById(R.id.street);
        mSuite = (EditText) findViewById(R.id.suite);
        mCity = (EditText) findViewById(R.id.city);
        mState = (EditText) findViewById(R.id.state);
        mZip = (EditText) findViewById(R.id.zip);
        mNotes = (EditText) findViewById(R.id.notes);
        TextInputLayout notesHolder = (TextInputLayout) findViewById(R.id.notes_holder);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        TorlanixBlueButton saveToJob = (TorlanixBlueButton) findViewById(R.id.save_to_job);
        RecyclerView jobList = (RecyclerView) findViewById(R.id.job_list);
        // Only the load callback matters here, to hide the progress bar; clicks, long clicks and
        // deletes are ignored, so selection is read from the adapter at save time.
        mAdapter = new JobDialogAdapter(context, new JobAdapter.JobAdapterListener()
        {
            @Override
            public void onJobListLoaded()
            {
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onJobLongClicked()
            {
            }

            @Override
            public void onJobClicked(long uuid)
            {
            }

            @Override
            public void onJobDeleteComplete()
            {
            }
        });
        jobList.setLayoutManager(new LinearLayoutManager(context));
        jobList.setAdapter(mAdapter);
        saveToJob.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // There are three outcomes: no selection shows an alert, the new-job row saves
                // with a null job, and an existing job saves at once or after an overwrite prompt.
                if (mAdapter.isJobSelected())
                {
                    final Job job = mAdapter.getSelectedJob();
                    if (job.isAddNew())
                        mListener.save(getAddressBean(), null, mNotes.getText().toString());
                    else // Loaded job
                    {
                        // A non-null PDF path counts as existing results. Yes saves over them; No
                        // only closes the prompt and leaves this dialog open for another choice.
                        if (job.getPdfPath() != null) // Job already contains results
                        {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                            dialogBuilder.setTitle(R.string.overwrite);
                            dialogBuilder.setMessage(R.string.job_already_contains_results);
                            dialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // The address and notes are read when Yes is tapped, so edits
                                    // made while the prompt was open are included.
                                    mListener.save(getAddressBean(), job, mNotes.getText().toString());
                                }
                            });
                            dialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            });
                            dialogBuilder.show();
                        } else // Job does not already contain results
                        {
                            mListener.save(getAddressBean(), job, mNotes.getText().toString());
                        }
                    }
                } else // No job selected
                {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    dialogBuilder.setTitle(R.string.no_job_selected);
                    dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    dialogBuilder.show();
                }
            }
        });
    }

    /**
     * Builds a new bean from the current text of each field on every call. EditText text is never
     * null, so each field is a string, possibly empty, which getAddressString can take.
     */
    private AddressBean getAddressBean()
    {
        AddressBean addressBean = new AddressBean(mContext);
        addressBean.company = mCompany.getText().toString();
        addressBean.street = mStreet.getText().toString();
        addressBean.suite = mSuite.getText().toString();
        addressBean.city = mCity.getText().toString();
        addressBean.state = mState.getText().toString();
        addressBean.zip = mZip.getText().toString();
        return addressBean;
    }

    /**
     * Adapter that uses the compact row layout and shows row 0 as the new-job row. It adds
     * single-job accessors on top of the base selection list.
     */
    private class JobDialogAdapter extends JobAdapter
    {

        private Context mContext;

        public JobDialogAdapter(Context context, JobAdapterListener listener)
        {
            super(context, listener);
            mContext = context;
        }

        @Override
        public void onJobListReady(List<Job> jobList)
        {
            super.onJobListReady(jobList);
            // insertBlank runs only after the base class has taken the loaded list, so it acts on
            // that list.
            insertBlank();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_job_small, parent, false);
            return new com.torlanix.wifiadvisor.ui.jobmanager.ViewHolder(mContext, v, null);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            // Rows are recycled, so the flag is set in both branches to clear it on rows that are
            // not at position 0.
            if (position == 0)
                holder.setNewJobRow(true);
            else
                holder.setNewJobRow(false);
            super.onBindViewHolder(holder, position);
        }

        /**
         * Takes the first selected job. Callers must check isJobSelected first, since get(0) on an
         * empty list throws IndexOutOfBoundsException.
         */
        public Job getSelectedJob()
        {
            return getSelectedJobs().get(0);
        }

        public boolean isJobSelected()
        {
            return getSelectedJobs().size() != 0;
        }
    }
}
