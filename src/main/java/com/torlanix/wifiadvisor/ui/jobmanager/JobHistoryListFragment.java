package com.torlanix.wifiadvisor.ui.jobmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobDataSource;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.ManualActionBarDrawerToggle;

import java.io.File;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Displays the job export history
 */
public class JobHistoryListFragment extends Fragment implements AddJobDialog.JobDialogListener, JobAdapter.JobAdapterListener{

    private RecyclerView mRecListView;
    /**
     * Assigned by the JobHistoryAdapter constructor, not by the fragment; row click listeners call
     * through it, so the adapter must exist before any row is tapped.
     */
    private JobAdapter.JobAdapterListener mListener;
    private JobHistoryAdapter mJobHistoryAdapter;
    /**
     * Created and opened by the adapter's initialize(), not by the fragment; onPause and onDestroy
     * only drop this reference.
     */
    private JobDataSource mJobDataSource;

    public static JobHistoryListFragment newInstance() {
        JobHistoryListFragment fragment = new JobHistoryListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_job_history_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Constructing the adapter starts the history query right away, so rows may appear at any
        // time after this; until then getItemCount() is 0 from the empty list.
        mJobHistoryAdapter = new JobHistoryAdapter(getActivity(), this);
        // Stable ids come from getItemId, which returns each job's database id, so ids are
        // expected to be unique within the loaded list.
        mJobHistoryAdapter.setHasStableIds(true);
        mRecListView = (RecyclerView) view.findViewById(R.id.listViewDisplayJobsHistory);
        mRecListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecListView.setAdapter(mJobHistoryAdapter);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.job_export_history);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the host activity to be a BaseActivity; the cast throws ClassCastException
        // otherwise.
        ManualActionBarDrawerToggle drawerToggle = ((BaseActivity)getActivity()).getDrawerToggle();
        drawerToggle.animateToUpArrow();
    }

    @Override
    public void onPause() {
        if (mJobDataSource != null) {
            mJobDataSource = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mJobDataSource != null) {
            mJobDataSource = null;
        }
        super.onDestroy();
    }

    @Override
    public void onJobAdded(Job newJob) {

    }

    @Override
    public void onJobUpdated(Job editedJob) {

    }

    @Override
    public void onJobLongClicked() {

    }

    @Override
    public void onJobClicked(long jobId) {
        // Called from a row's card click with the id read from that row's holder. Setting
        // "ComingFromJobHistory" to true is what sets this launch apart from the one in
        // JobManagerListFragment, which sends only "JobId".
        Intent intent = new Intent(getActivity(), JobDetailsActivity.class);
        Log.d("HISTORYJOBCLICKED", "Job clicked! ID: " + jobId);
        intent.putExtra("JobId", jobId);
        intent.putExtra("ComingFromJobHistory", true);
        getActivity().startActivity(intent);
    }

    @Override
    public void onJobListLoaded() {

    }

    @Override
    public void onJobDeleteComplete() {

    }

    /**
     * Acts as its own JobListReadyListener, so the data source hands the loaded history straight
     * back to this adapter.
     */
    private class JobHistoryAdapter extends RecyclerView.Adapter<ViewHolder> implements JobDataSource.JobListReadyListener {
        private List<Job> mJobs;
        private Context mContext;
        private JobDataSource.JobListReadyListener mJobListReadyListener;

        public JobHistoryAdapter(Context context, JobAdapter.JobAdapterListener theListener) {
            mContext = context;
            mListener = theListener;
            mJobListReadyListener = this;
            // The immutable empty list is only read, never changed, until onJobListReady swaps in
            // the loaded one.
            mJobs      = Collections.emptyList();
            initialize();
        }

        /**
         * initialize the database
         */
        public void initialize() {
            mJobDataSource = new JobDataSource(mContext);
            try {
                // If open() throws, the error is only printed and the history query below still
                // runs.
                mJobDataSource.open();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            mJobDataSource.getAllJobsFromHistory(this);
        }

        @Override
        public void onJobListReady(List<Job> jobs) {
            // Replaces the whole list by reference and asks for a full rebind of every row.
            mJobs = jobs;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_job, parent, false);
            // The holder gets a null listener; clicks are wired on each bind in onBindViewHolder
            // instead.
            ViewHolder holder = new ViewHolder(mContext, v, null);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Job job = mJobs.get(position);
            // A null or empty ticket counts as missing. For example, "" hides the circuit and
            // ticket fields and their titles with INVISIBLE, which keeps their layout space.
            if (job.getWorkTicket() != null && !job.getWorkTicket().equals("")) {
                holder.circuitId.setVisibility(View.VISIBLE);
                holder.ticketNumber.setVisibility(View.VISIBLE);
                holder.ticketNumberTitle.setVisibility(View.VISIBLE);
                holder.circuitIdTitle.setVisibility(View.VISIBLE);
                holder.newJob.setVisibility(View.INVISIBLE);
            } else {
                holder.circuitId.setVisibility(View.INVISIBLE);
                holder.ticketNumber.setVisibility(View.INVISIBLE);
                holder.ticketNumberTitle.setVisibility(View.INVISIBLE);
                holder.circuitIdTitle.setVisibility(View.INVISIBLE);
                // The job title is made visible only when isAddNew() is false; for an add-new job
                // its visibility stays as the row's earlier bind left it.
                if (!job.isAddNew()) {
                    holder.newJob.setVisibility(View.VISIBLE);
                }
            }

            if (job.isActive()) {
                // The active label may be absent from the layout, so it is null-checked before
                // use.
                if (holder.active != null) {
                    holder.active.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.active != null) {
                    holder.active.setVisibility(View.INVISIBLE);
                }
            }

            // Text is set even when the fields were hidden above, so a recycled row carries no old
            // values into its next bind.
            holder.circuitId.setText(String.valueOf(job.getCircuitId()));
            holder.ticketNumber.setText(job.getWorkTicket());
            // getDateTime() is used as epoch milliseconds and formatted with the device's default
            // date and time styles.
            Date date = new Date(job.getDateTime());
            DateFormat df = DateFormat.getDateTimeInstance();
            holder.timestamp.setText(df.format(date));
            if (this instanceof JobHistoryAdapter) {
                holder.ftpPath.setVisibility(View.VISIBLE);
                // Both settings are read from the "Preferences" file on every bind, so a changed
                // server setting shows on the next rebind.
                String serverAddr = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("ServerAddress", null);
                String serverDir = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("ServerDirectory", null);
                // Stays empty when neither XML path is set, which gives a location ending in a
                // slash.
                String theFileName = "";
                if (job.getXmlSCWPath() != null) {
                    // The SCW path wins over the plain XML path. Each piece is cut to its last
                    // path segment and the pieces are joined with commas, so "/d/a.xml" and
                    // "/d/b.xml" become "a.xml,b.xml".
                    String [] pathArr = JobDataSource.getScwXMLPathStrings(job.getXmlSCWPath());
                    StringBuilder hstBldr = new StringBuilder("");
                    for (int i = 0 ; i < pathArr.length ; i++) {
                        if (i > 0) {
                            hstBldr.append(",");
                        }
                        hstBldr.append((new File(pathArr[i])).getName());
                    }
                    theFileName = hstBldr.toString();
                } else if (job.getXmlPath() != null) {
                    theFileName = (new File(job.getXmlPath())).getName();
                }
                String entirePathText = "";
                if (serverAddr == null || serverAddr.equals("")) {
                    entirePathText = "";
                } else {
                    entirePathText = "ftp://"
                            + serverAddr + ((serverDir == null || serverDir.equals("")) ? "" : ("/" + serverDir))
                            + "/" + theFileName;
                }
                holder.ftpPath.setText(entirePathText);
            }

            // History rows never show the edit or geotag indicators.
            holder.editable.setVisibility(View.INVISIBLE);
            holder.geoNotSet.setVisibility(View.INVISIBLE);

            if (holder.numberOfJobsImage != null) {
                // Counts 0 through 5 each get their own drawable; any other value, such as 6 or a
                // negative count, uses the 5plus image.
                int numResults = job.getNumberOfResults();
                if (numResults == 0) {
                    holder.numberOfJobsImage.setImageResource(R.drawable.number_of_results_0);
                } else if (numResults == 1) {
                    holder.numberOfJobsImage.setImageResource(R.drawable.number_of_results_1);
                } else if (numResults == 2) {
                    holder.numberOfJobsImage.setImageResource(R.drawable.number_of_results_2);
                } else if (numResults == 3) {
                    holder.numberOfJobsImage.setImageResource(R.drawable.number_of_results_3);
                } else if (numResults == 4) {
                    holder.numberOfJobsImage.setImageResource(R.drawable.number_of_results_4);
                } else if (numResults == 5) {
                    holder.numberOfJobsImage.setImageResource(R.drawable.number_of_results_5);
                } else {
                    holder.numberOfJobsImage.setImageResource(R.drawable.number_of_results_5plus  );
                }
            }

            if (holder.exportImage != null) {
                // Exporting wins over exported when both are true; with neither, the image is
                // cleared so a recycled row drops its old icon.
                if (job.getExporting()) {
                    holder.exportImage.setImageResource(R.drawable.cloud_uploading_simple_128);
                } else if (job.getExported()) {
                    holder.exportImage.setImageResource(R.drawable.cloud_complete_simple_128);
                } else {
                    holder.exportImage.setImageDrawable(null);
                }
            }

            // The click listener reads holder.id at click time, so a recycled row reports the job
            // it is bound to now; the listener itself is replaced on every bind.
            holder.id = job.getId();
            if (holder.card != null) {
                holder.card.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        mListener.onJobClicked(holder.id);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mJobs.size();
        }

        @Override
        public long getItemId(int position) {
            // Returns the job's database id, which is what setHasStableIds(true) relies on.
            return mJobs.get(position).getId();
        }
    }

}
