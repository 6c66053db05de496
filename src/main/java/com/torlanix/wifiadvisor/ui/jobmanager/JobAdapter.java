/*
 * Backs a RecyclerView list of jobs loaded from a JobDataSource and tracks which rows are
 * selected. The constructor registers a local broadcast receiver, opens the data source and asks
 * for all jobs asynchronously. onJobListReady then swaps in the list, resets the selection, tells
 * the listener and refreshes the view. Each bind works out visibility flags from the job's fields,
 * writes the canEdit flag back to the database, and attaches click handlers that either report a
 * click or toggle selection, depending on multi-select mode. Selection is a SparseBooleanArray
 * keyed by adapter position, which getSelectedJobs and deleteSelectedJobs read back against the
 * current list.
 */
package com.torlanix.wifiadvisor.ui.jobmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobDataSource;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class JobAdapter extends RecyclerView.Adapter<ViewHolder> implements JobDataSource.JobListReadyListener
{
    private static final String DBG_TAG = "JobAdapter";
    private static boolean DBG_ON = false;

    private Context mContext;
    private JobAdapterListener mListener;
    private JobDataSource mJobDataSource;
    private List<Job> mJobs;
    /**
     * Count taken only in onJobListReady; addJob and deleteSelectedJobs change mJobs without
     * touching it, so getNumJobs reports the size from the last load.
     */
    private int numJobs;
    /**
     * Holds this adapter so the anonymous broadcast receiver can pass it to getAllJobs as the
     * callback.
     */
    private JobDataSource.JobListReadyListener mJobListReadyListener;
    private boolean mMultiSelect;

    /**
     * Keys are adapter positions; get() returns false both for an absent key and for an explicit
     * false entry, so either reads as unselected.
     */
    private SparseBooleanArray mSelectedIndices;

    @Override
    public void onJobListReady(List<Job> list)
    {
        mJobs = list;
        numJobs = mJobs.size();
        // Selection restarts empty on every reload, since positions from the previous list no
        // longer refer to the same jobs.
        mSelectedIndices = new SparseBooleanArray(mJobs.size());

        // The listener hears about the load before the view is refreshed.
        mListener.onJobListLoaded();
        notifyDataSetChanged();
    }

    public int getNumJobs()
    {
        return numJobs;
    }

    public static interface JobAdapterListener
    {
        void onJobClicked(long id);
        void onJobLongClicked();
        void onJobDeleteComplete();
        void onJobListLoaded();
    }


    public JobAdapter(Context context, JobAdapterListener listener)
    {
        mContext    = context;
        mListener   = listener;
        mJobListReadyListener = this;
        mJobs = Collections.emptyList();    // Initially empty. Populated in onJobListReady().

        LocalBroadcastManager.getInstance(mContext).
                registerReceiver(mMessageReceiver, new IntentFilter("CUSTOM_JOB_FTP_INTENT"));

        initialize();
    }


    public void initialize()
    {
        mJobDataSource  = new JobDataSource(mContext);
        try
        {
            // If open throws, the stack trace is printed and getAllJobs still runs on the same
            // source.
            mJobDataSource.open();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }

        // The result arrives later through onJobListReady; until then getItemCount returns 0 from
        // the empty list.
        mJobDataSource.getAllJobs(this);
    }

    public JobDataSource getOpenedDB()
    {
        return mJobDataSource;
    }

    /**
     * Reloads through the already-open source; does nothing once disconnectDatabase has set it to
     * null.
     */
    public void reInitialize()
    {
        if (mJobDataSource != null)
            mJobDataSource.getAllJobs(this);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
    }

    /**
     * onBindViewHolder, addJob and deleteSelectedJobs use mJobDataSource without a null check, so
     * they must not run after this.
     */
    public void disconnectDatabase() {
        if (mJobDataSource != null) {
            mJobDataSource.close();
            mJobDataSource = null;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext())
                               .inflate(R.layout.row_job, parent, false);
        ViewHolder vh = new ViewHolder(mContext, v, mListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        Job j = mJobs.get(position);

        boolean jobValid = false;

        // A missing or empty work ticket hides the ticket and circuit fields; the new-job marker
        // is made visible unless the job is the add-new placeholder, in which case its visibility
        // is left as it was.
        if (j.getWorkTicket() == null || j.getWorkTicket().equals(""))
        {
            holder.circuitId.setVisibility(View.INVISIBLE);
            holder.ticketNumber.setVisibility(View.INVISIBLE);
            holder.ticketNumberTitle.setVisibility(View.INVISIBLE);
            holder.circuitIdTitle.setVisibility(View.INVISIBLE);

            if (!j.isAddNew())
                holder.newJob.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.circuitId.setVisibility(View.VISIBLE);
            holder.ticketNumber.setVisibility(View.VISIBLE);
            holder.ticketNumberTitle.setVisibility(View.VISIBLE);
            holder.circuitIdTitle.setVisibility(View.VISIBLE);
            holder.newJob.setVisibility(View.INVISIBLE);
        }

        // A job is complete only when work ticket, circuit id and tech id are all non-empty; for
        // example ticket "A", circuit "B" and tech "" leaves the editable marker showing.
        if (((j.getWorkTicket() == null || j.getWorkTicket().equals("")) ||
             (j.getCircuitId() == null  || j.getCircuitId().equals(""))   ||
             (j.getTechId() == null     || j.getTechId().equals(""))) == false)
        {
            holder.editable.setVisibility(View.INVISIBLE);
            jobValid = true;
        }
        else
        {
            holder.editable.setVisibility(View.VISIBLE);
        }

        // Location counts as unset when either coordinate is exactly 0, so a point on the equator
        // or the prime meridian also shows the marker.
        if (j.getLattitude() != 0 && j.getLongitude() != 0)
        {
            holder.geoNotSet.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.geoNotSet.setVisibility(View.VISIBLE);
        }

        // Every bind writes canEdit back through updateJob, so each row that scrolls into view
        // issues one database update.
        if (jobValid)
        {
            j.setCanEdit(false);
            mJobDataSource.updateJob(j, false);
        }
        else
        {
            j.setCanEdit(true);
            mJobDataSource.updateJob(j, false);
        }



        if (j.isActive())
        {
            // Some row layouts have no active indicator, so the view may be null.
            if (holder.active != null)
                holder.active.setVisibility(View.VISIBLE);
        }
        else
        {
            if (holder.active != null)
                holder.active.setVisibility(View.INVISIBLE);
        }

        // String.valueOf turns a null circuit id into the text "null" rather than throwing.
        holder.circuitId.setText(String.valueOf(j.getCircuitId()));
        holder.ticketNumber.setText(j.getWorkTicket());

        // getDateTime is treated as epoch milliseconds and formatted in the device's default
        // locale.
        Date d = new Date(j.getDateTime());
        DateFormat df = DateFormat.getDateTimeInstance();
        holder.timestamp.setText(df.format(d));

        if (holder.numberOfJobsImage != null)
        {
            // Counts from 0 to 5 each have their own image; anything else, for example 7 or a
            // negative count, shows number_of_results_5plus.
            int numResults = j.getNumberOfResults();
            if (numResults == 0) {
                holder.numberOfJobsImage.setImageResource(R.drawable.number_of_results_0);
            }
            else if (numResults == 1) {
                holder.numberOfJobsImage.setImageResource(R.drawable.number_of_results_1);
            }
            else if (numResults == 2) {
                holder.numberOfJobsImage.setImageResource(R.drawable.number_of_results_2);
            }
            else if (numResults == 3) {
                holder.numberOfJobsImage.setImageResource(R.drawable.number_of_results_3);
            }
            else if (numResults == 4) {
                holder.numberOfJobsImage.setImageResource(R.drawable.number_of_results_4);
            }
            else if (numResults == 5) {
                holder.numberOfJobsImage.setImageResource(R.drawable.number_of_results_5);
            }
            else {
                holder.numberOfJobsImage.setImageResource(R.drawable.number_of_results_5plus);
            }
        }

        // Show whether the job is uploading, already exported, or neither.
        if (holder.exportImage != null)
        {
            // Exporting is checked first, so a job flagged as both exporting and exported shows
            // the uploading image.
            if (j.getExporting())
                holder.exportImage.setImageResource(R.drawable.cloud_uploading_simple_128);
            else if (j.getExported())
                holder.exportImage.setImageResource(R.drawable.cloud_complete_simple_128);
            else
                holder.exportImage.setImageDrawable(null);
        }

        holder.id = j.getId();
        // The holder copies the mode at bind time; every mode change calls notifyDataSetChanged,
        // so visible rows are rebound and pick up the new value.
        holder.multiSelect = mMultiSelect;

        final int finalPosition = position;
        // The click handlers read the position from the holder when clicked, because the position
        // bound here can shift after inserts or removals.
        final ViewHolder finalHolder = holder;
        if (holder.card != null) {
            if (mSelectedIndices.get(position)) {
                holder.card.setCardBackgroundColor(mContext.getResources()
                                                           .getColor(R.color.light_blue));
            } else {
                holder.card.setCardBackgroundColor(mContext.getResources()
                                                           .getColor(R.color.cardview_light_background));
            }

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // In multi-select a click toggles the row: the holder's look is changed
                    // directly and the entry is added or removed, without notifying the adapter.
                    if (mMultiSelect) {
                        int pos = finalHolder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION)
                            return;
                        boolean selected = mSelectedIndices.get(pos);
                        finalHolder.setSelected(!selected);
                        if (!selected)
                            mSelectedIndices.append(pos, true);
                        else
                            mSelectedIndices.delete(pos);
                    } else {
                        mListener.onJobClicked(finalHolder.id);
                    }
                }
            });

            // The listener is told first, then the pressed row is marked selected, so the row ends
            // up selected whatever the listener does.
            holder.card.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Read before the listener, whose notifyDataSetChanged invalidates positions.
                    int pos = finalHolder.getAdapterPosition();
                    mListener.onJobLongClicked();
                    finalHolder.setSelected(true);
                    if (pos != RecyclerView.NO_POSITION)
                        mSelectedIndices.append(pos, true);
                    return true;
                }
            });
        }
        else {
            // Layouts without a card use single selection, shown as a gray background.
            if (mSelectedIndices.get(position)) {
                holder.itemView.setBackgroundColor(mContext.getResources()
                                                           .getColor(R.color.light_gray_3));
            } else {
                holder.itemView.setBackgroundColor(mContext.getResources()
                                                           .getColor(android.R.color.transparent));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = finalHolder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION)
                        return;
                    boolean selected = mSelectedIndices.get(pos);
                    // deselectAll refreshes every row; for example clicking a row that is already
                    // selected clears everything and stores false, so no row stays selected.
                    deselectAll();
                    setSelected(pos, !selected);
                }
            });
        }
    }

    public void deselectAll()
    {
        mSelectedIndices.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return mJobs.size();
    }

    @Override
    public long getItemId(int position)
    {
        // Returns the job's database id rather than its position.
        return mJobs.get(position).getId();
    }


    public void insertBlank()
    {
        Job blankJob = Job.getBlankJob();
        // Inserts at the top without notifying the adapter, so the row appears only after a later
        // refresh.
        mJobs.add(0, blankJob);
    }

    public void addJob(Job j)
    {
        // The stored job returned by insertJob, not the argument, is what goes into the list.
        Job ret = mJobDataSource.insertJob(j);
        mJobs.add(0, ret);
        notifyItemInserted(0);
    }

    public void setSelectionModeEnabled(boolean enabled)
    {
        // Switching mode either way drops the current selection.
        mMultiSelect = enabled;
        mSelectedIndices.clear();
        notifyDataSetChanged();
    }

    /**
     * Turns on multi-select and marks every position; with three jobs, keys 0, 1 and 2 become
     * true.
     */
    public void selectAll()
    {
        mMultiSelect = true;
        mSelectedIndices.clear();

        for (int i = 0; i < mJobs.size(); i ++)
            mSelectedIndices.append(i, true);

        notifyDataSetChanged();
    }

    /**
     * Leaves multi-select on, unlike setSelectionModeEnabled(false).
     */
    public void selectNone()
    {
        mMultiSelect = true;
        mSelectedIndices.clear();
        notifyDataSetChanged();
    }

    public void setSelected(int position, boolean selected)
    {
        // Selecting false stores an explicit false entry, which get() treats the same as an absent
        // one.
        mSelectedIndices.append(position, selected);
        notifyItemChanged(position);
    }


    public List<Job> getSelectedJobs()
    {
        List<Job> selectedJobs = new ArrayList<>();
        // Walks the list in display order and keeps the jobs whose position is marked.
        for (int i = 0; i < mJobs.size(); i ++)
        {
            if (mSelectedIndices.get(i))
                selectedJobs.add(mJobs.get(i));
        }
        return selectedJobs;
    }


    public void deleteSelectedJobs()
    {
        if (DBG_ON) Log.d(DBG_TAG, "deleteSelectedJobs");

        List<Job> selectedJobs = getSelectedJobs();
        int temp;

        for (int i = 0; i < selectedJobs.size(); i ++) {
            // The index is looked up again for each job because every removal shifts the positions
            // of later rows; the lookup depends on Job's equals.
            temp = mJobs.indexOf(selectedJobs.get(i));

            // Jobs that are currently exporting are not removed.
            if (selectedJobs.get(i).getExporting() == false) {
                mJobs.remove(temp);
                notifyItemRemoved(temp);

                // Each delete reports through its own callback, so the listener can hear
                // onJobDeleteComplete once per removed job on top of the call below.
                mJobDataSource.deleteJob(selectedJobs.get(i).getId(), new JobDataSource.JobDeleteListener() {
                    @Override
                    public void onJobDeleted() {
                        mListener.onJobDeleteComplete();
                    }
                });
            }
        }

        // Runs once right away, even when nothing was removed because every selected job was
        // exporting.
        mListener.onJobDeleteComplete();
    }

    /**
     * Any "CUSTOM_JOB_FTP_INTENT" local broadcast reloads the whole list through onJobListReady.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (DBG_ON) Log.d(DBG_TAG, "BroadcastReceiver:onReceive intent");
            if (mJobDataSource != null)
                mJobDataSource.getAllJobs(mJobListReadyListener);
        }
    };
}
