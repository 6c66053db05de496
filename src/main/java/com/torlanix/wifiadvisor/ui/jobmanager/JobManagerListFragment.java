/*
 * Shows the job list through JobAdapter, adds jobs through AddJobDialog, and runs a long-click
 * action mode for deleting, exporting and selecting jobs. Each view creation binds to
 * JobCloudUploaderService and onDestroyView unbinds it. While bound, exporting queues each
 * eligible job's files and then bumps the uploader once, depending on the cloud upload-type
 * setting. The adapter reports back through JobAdapterListener callbacks: onJobListLoaded hides
 * the spinner and updates the empty-state text, and onJobDeleteComplete closes the progress dialog
 * opened by the delete action. The options menu opens export settings or switches to
 * JobHistoryListFragment, and a deletion suggestion appears when the job count reaches
 * JOB_THRESHOLD.
 */
package com.torlanix.wifiadvisor.ui.jobmanager;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.ManualActionBarDrawerToggle;
import com.torlanix.wifiadvisor.ui.common.ProgressDialog;
import com.torlanix.wifiadvisor.ui.utils.NetworkUtils;

import java.util.List;

public class JobManagerListFragment extends DialogFragment implements AddJobDialog.JobDialogListener, JobAdapter.JobAdapterListener {

    private static final String DBG_TAG = "JobManagerListFragment";

    /**
     * Created by the delete action and dismissed in onJobDeleteComplete, so a delete callback is
     * expected only after that action has run.
     */
    private ProgressDialog mProgressDialog;
    private RecyclerView mJobList;
    private JobAdapter mJobAdapter;
    private TextView mNoJobs;
    private ProgressBar mProgress;
    /**
     * Blocks a second action mode from starting on repeated long clicks; cleared again in
     * onDestroyActionMode.
     */
    private boolean mIsViewingContextMenu;
    /**
     * True only when the fragment is shown as a dialog, because only then is onCreateDialog
     * called; it is used solely for logging.
     */
    private boolean mIsDialog;

    // Job Cloud uploader service bindings
    private boolean mBound = false;
    /**
     * Used only by the export action, and only while mBound is true.
     */
    private JobCloudUploaderService mService;
    /**
     * Records whether bindService accepted the request, so onDestroyView calls unbindService only
     * after a bind it started.
     */
    private boolean mBindRequested = false;

    public static JobManagerListFragment newInstance() {
        return new JobManagerListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Bound on every view creation and unbound in onDestroyView whenever the bind request was
        // accepted. BIND_AUTO_CREATE starts the service if needed.
        Intent intent = new Intent(getActivity(), JobCloudUploaderService.class);
        mBindRequested = getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

        // The last two arguments ensure LayoutParams are inflated
        // properly.
        return inflater.inflate(R.layout.fragment_job_manager_list, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs only when the fragment is shown with show(), not when it is embedded in an activity
        // layout.
        mIsDialog = true;
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);

        Log.d(DBG_TAG, "mIsDialog = " + mIsDialog);

        mNoJobs = (TextView) view.findViewById(R.id.no_jobs);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);

        mJobAdapter = new JobAdapter(getActivity(), this);
        mJobAdapter.setHasStableIds(true);
        mJobList = (RecyclerView) view.findViewById(R.id.listViewDisplayJobs);
        mJobList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mJobList.setAdapter(mJobAdapter);

        Log.e("JOBMANNUMJOBS",""+mJobAdapter.getNumJobs());
        // JOB_THRESHOLD is an instance field set at construction, so it is already 50 here even
        // though it is declared further down. With 50 jobs the suggestion shows; with 49 it does
        // not.
        if (mJobAdapter.getNumJobs()>= JOB_THRESHOLD) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getString(R.string.text_job_dialog_deletion_suggestion) + "\n" + getString(R.string.some_message_text));
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

        // The button passes true for hasLocationPermission every time.
        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.new_job_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Display the add job dialog.
                addJobDialog(getActivity(), true);
            }
        });

        ((BaseActivity)getActivity()).setActionBarTitle(R.string.job_manager);
    }


    private int JOB_THRESHOLD = 50;
    /**
     * Shows the no-jobs text only when the adapter holds no items; INVISIBLE keeps the text's
     * layout space.
     */
    private void displayList() {
        if (mJobAdapter.getItemCount() == 0) {
            mNoJobs.setVisibility(View.VISIBLE);
        } else {
            mNoJobs.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ManualActionBarDrawerToggle drawerToggle = ((BaseActivity)getActivity()).getDrawerToggle();
        drawerToggle.animateToUpArrow();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the jobs on every resume and repeats the threshold check, so the suggestion can
        // appear both at view creation and on each resume.
        mJobAdapter.initialize();
        if (mJobAdapter.getNumJobs()>= JOB_THRESHOLD) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getString(R.string.text_job_dialog_deletion_suggestion) + "\n" + getString(R.string.some_message_text));
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
        ((BaseActivity) getActivity()).setCurrentDrawerItem(5);
        ((BaseActivity) getActivity()).setToolBarSubtext("");
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    // Starts the "AddJob" dialog
    public void addJobDialog(Context context, boolean hasLocationPermission) {
        // Passing this as the listener routes the dialog's result to onJobAdded; canceling by an
        // outside touch is disabled so the dialog closes only through its own controls.
        AddJobDialog addJobDialog = new AddJobDialog(context, null, this, hasLocationPermission);
        addJobDialog.setCanceledOnTouchOutside(false);
        addJobDialog.show();
    }

    @Override
    public void onJobAdded(Job newJob) {
        // After adding, the list jumps to the top and the empty-state text is refreshed.
        mJobAdapter.addJob(newJob);
        mJobList.scrollToPosition(0);
        displayList();
    }

    @Override
    public void onJobUpdated(Job editedJob) {

    }

    @Override
    public void onJobLongClicked() {
        // Only the first long click opens the action mode and turns on selection; later long
        // clicks do nothing until the mode ends.
        if (!mIsViewingContextMenu) {
            ((AppCompatActivity) getActivity()).startSupportActionMode(mActionModeCallBack);
            mJobAdapter.setSelectionModeEnabled(true);
            mIsViewingContextMenu = true;
        }
    }

    @Override
    public void onJobClicked(long jobId) {
        Intent intent = new Intent(getActivity(), JobDetailsActivity.class);
        Log.d(DBG_TAG, "Job clicked! ID: " + jobId);
        intent.putExtra("JobId", jobId);
        getActivity().startActivity(intent);
    }

    @Override
    public void onJobListLoaded() {
        // GONE removes the spinner from the layout once the first load reports back.
        mProgress.setVisibility(View.GONE);
        displayList();
    }

    @Override
    public void onJobDeleteComplete() {
        // Dismisses the dialog created in the delete branch of the action mode.
        mProgressDialog.dismiss();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.job_manager_menu, menu);
        // Only the first menu item is checked, so export settings is hidden only while it is item
        // 0 of job_manager_menu.
        final MenuItem leItem = menu.getItem(0);
        if (leItem.getItemId() == R.id.export_settings) {
            leItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Two separate checks rather than else-if; the super result is always returned, so
        // selection is not marked consumed here.
        if ( item.getItemId() == R.id.export_settings ) {
            ExportSettingsDialog dialog = new ExportSettingsDialog(getActivity());
            dialog.show();
        }
        if ( item.getItemId() == R.id.export_history ) {
            ((BaseActivity)getActivity()).openFragment(JobHistoryListFragment.newInstance(), false);
        }
        return super.onOptionsItemSelected(item);
    }

    // Context menu for exporting, deleting and selecting jobs
    private final ActionMode.Callback mActionModeCallBack = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.job_manager_context_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the action mode that the menu did not change.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId())
            {
                case R.id.delete:
                    // With nothing selected, delete does nothing and the action mode stays open.
                    if (mJobAdapter.getSelectedJobs().size() > 0) {
                        mProgressDialog = new ProgressDialog(getActivity());
                        mProgressDialog.setTitle(R.string.deleting_jobs);
                        mProgressDialog.show();
                        mJobAdapter.deleteSelectedJobs();
                        displayList();
                        mode.finish();
                    }
                    break;
                case R.id.export:
                    // Set when at least one job may trigger an upload, so the uploader is bumped
                    // at most once after the loop.
                    boolean shouldBump = false;
                    List<Job> selectedJobs = mJobAdapter.getSelectedJobs();
                    CloudOuterClass.CloudSettings currentCloudSettings = WFASIPeer.get().getCurrentCloudGUI().settings;
                    // Walks the selection from last to first. A job is exported only if it is
                    // neither exported nor editable, and its files are queued whether or not the
                    // service is bound.
                    for (int i = (selectedJobs.size() - 1) ; i >= 0 ; i--) {
                        Job job = selectedJobs.get(i);
                        if (! job.getExported() && ! job.getCanEdit() ) {
                            ExportHelper.putJobFilesIntoQueue(job, getActivity());
                            if (mBound) {
                            // Only upload if wireless service is set to anytime, or wi-fi only and is
                            // connected to a wi-fi network.
                                if (currentCloudSettings != null && currentCloudSettings.uploadType != null && currentCloudSettings.uploadType == 1) { //1 is WiFi only
                                    Log.e("WIFIONLYUPLOAD", "this is wifi only upload");
                                    boolean isConnectedWifi = NetworkUtils.isConnectedWiFi(getContext());
                                    if (!isConnectedWifi) {
                                        Toast.makeText(getContext(), R.string.text_not_connected_to_a_wifi_network,Toast.LENGTH_LONG).show();
                                        continue;
                                    } else {
                                        shouldBump = true;
                                    }
                                } else {
                                    shouldBump = true;
                                }
                            }
                            mJobAdapter.notifyDataSetChanged();
                        }
                    }
                    if (shouldBump) {
                        // mService is only called when shouldBump is true, and shouldBump is set
                        // only inside the mBound branch.
                        mService.bumpUploader();
                    }
                    // Export always closes the action mode, even when no job qualified.
                    mode.finish();
                    break;
                case R.id.select_all:
                    // Select all and select none leave the action mode open.
                    mJobAdapter.selectAll();
                    break;
                case R.id.select_none:
                    mJobAdapter.selectNone();
                    break;
            }
            // Every action item counts as handled, including ids not listed above.
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Turns off selection and clears the flag so the next long click can start a new
            // action mode.
            mJobAdapter.setSelectionModeEnabled(false);
            mIsViewingContextMenu = false;
        }
    };

    @Override
    public void onDestroyView() {
        // Stops the adapter's receiver before the view goes away.
        mJobAdapter.unregisterReceiver();
        // Undoes the bind from onCreateView and resets both flags, so a recreated view binds again
        // from a clean state.
        if (mBindRequested) {
            getActivity().unbindService(mConnection);
            mBindRequested = false;
            mBound = false;
        }
        Log.d("JOBMGRUPLOADSERV", "DEST");
        super.onDestroyView();
    }

    /** Defines callbacks for service binding, passed to bindService() */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Bound to JobCloudUploaderService, get the service instance from the binder
            JobCloudUploaderService.LocalBinder bindr = (JobCloudUploaderService.LocalBinder) service;
            // The LocalBinder cast works only because the service is reached through a local
            // binder.
            mService = bindr.getService();
            mBound = true;
            Log.d("JOBMGRUPLOADSERV", "BOUND");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // mService is kept, but clearing mBound stops further bumps.
            mBound = false;
            Log.d("JOBMGRUPLOADSERV", "UNBOUND");
        }
    };

}
