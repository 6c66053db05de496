/*
 * Shows one test location's sequence of profiles as a LinearLayout with a title, station and AP
 * labels, a spinner, an overall result icon and a list with one row per profile. Data enters
 * through initialize, from either a results message or a SequenceBean. That stores the profiles,
 * builds a fresh adapter, sizes the list to fit every row, then calls refreshStatus to set the
 * overall icon and re-run each laid-out row's setup. Row taps and confirmed re-runs go to the
 * SequenceViewListener. initialize must run before refreshStatus or any row tap, because mProfiles
 * stays null until then.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentprogress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;
import com.torlanix.wifiadvisor.ui.utils.SiteAssessmentUtils;

/**
 * Lint wants a (Context, AttributeSet) constructor for views; this class only has listener-taking
 * constructors, so it is built in code and not inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class SequenceView extends LinearLayout {
    private static final String DBG_TAG = "SequenceView";
    private static final boolean DBG_ON = false;


    private ProgressBar mProgress;
    private ListView mProfileList;
    private ImageView mDoneCheck;
    private ProfileBean[] mProfiles;
    private int mSequenceNumber;
    private int mStatus;
    private SequenceBean.SequenceStatus mSeqStatus;
    private Context mContext;
    private SequenceViewListener mListener;
    /**
     * Incremented on every call to a row's markComplete or markFailed, including repeat calls on
     * the same row during refreshes and getView passes. Reset to 0 in the constructor and when a
     * re-run is confirmed.
     */
    private int mCompleteProfileCount;
    private TextView mStationLocationTextView;
    private TextView mApLocationTextView;
    private TextView mTitleTextView;

    /**
     * When true, refreshStatus always computes the overall icon from the profiles and ignores
     * mSeqStatus.
     */
    private boolean mIsJobManager = false;

    /**
     * Hidden by the results-based initialize, so it only stays visible when the view is set up
     * from a SequenceBean.
     */
    TorlanixBlueButton reRun;

    /**
     * For use from JobManager
     *
     * @param context
     * @param listener
     * @param isJobManager
     */
    public SequenceView(Context context, SequenceViewListener listener, boolean isJobManager) {
        // Chains to the two-argument constructor so inflation, view lookup and listener wiring
        // finish before the flag is set.
        this(context, listener);
        mIsJobManager = isJobManager;
    }


    /**
     * SequenceView constructor
     *
     * @param context
     * @param listener
     */
    public SequenceView(Context context, SequenceViewListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        mCompleteProfileCount = 0;
        // Attaches the layout to this view, so the findViewById calls below search inside it.
        inflate(context, R.layout.component_sa_sequence_view, this);

        mProfileList = (ListView) findViewById(R.id.sequence_view_list);
        mStationLocationTextView = (TextView) findViewById(R.id.sequence_view_station_location);
        mApLocationTextView = (TextView) findViewById(R.id.sequence_view_ap_location);
        mTitleTextView = (TextView) findViewById(R.id.sequence_view_title);
        mProgress = (ProgressBar) findViewById(R.id.sequence_view_progress);
        reRun = (TorlanixBlueButton) findViewById(R.id.re_run_location);
        reRun.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks for confirmation first; only the positive button notifies the listener and
                // resets the view.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle(R.string.rerun);
                alertDialogBuilder.setMessage(R.string.rerun_confirmation);
                alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onRerunClicked();
                        // mDoneCheck is only assigned further down, but a click can only arrive
                        // after the constructor returns, so it is set by then.
                        mDoneCheck.setVisibility(View.INVISIBLE);
                        mCompleteProfileCount = 0;
                        // Puts every row back into the spinner state and disables it until the
                        // next refresh.
                        resetProfilesInCurrentSequence();
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.show();
            }
        });

        mDoneCheck = (ImageView) findViewById(R.id.sequence_view_check);


        mProfileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes mProfiles directly, which works because the adapter serves
                // rows in array order. Codes 2, 1024, 1025 and 1029 forward to the listener. 1027,
                // 1028 and 1030 each show an OK-only dialog with its own message. Any other code
                // does nothing.
                if ( (mProfiles[i].execStatus == 2) ||
                        (mProfiles[i].execStatus == 1024) ||
                        (mProfiles[i].execStatus == 1025) ||
                        (mProfiles[i].execStatus == 1029))
                {
                    // Passes the sequence number minus one, so a view set up with sequence 3
                    // reports seqId 2.
                    mListener.onProfileClicked(mSequenceNumber-1, mProfiles[i].uuid);
                }
                else if (mProfiles[i].execStatus == 1027)
                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                    alertDialogBuilder.setTitle(mContext.getString(R.string.cant_view_results));
                    alertDialogBuilder.setMessage(mContext.getString(R.string.exec_no_conn));
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.show();
                }
                else if (mProfiles[i].execStatus == 1028)
                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                    alertDialogBuilder.setTitle(mContext.getString(R.string.cant_view_results));
                    alertDialogBuilder.setMessage(mContext.getString(R.string.exec_no_init));
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.show();
                }
                else if (mProfiles[i].execStatus == 1030)
                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                    alertDialogBuilder.setTitle(mContext.getString(R.string.cant_view_results));
                    alertDialogBuilder.setMessage(mContext.getString(R.string.exec_complete_failure));
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.show();
                }
            }
        });
    }

    private void resetProfilesInCurrentSequence() {
        if (mProfileList != null) {
            // Walks adapter positions but fetches laid-out children by index. It relies on every
            // position having a child, which the full-height sizing in initialize is meant to
            // give.
            for (int i = 0; i < mProfileList.getAdapter().getCount(); i++)
            {
                ((ProfileRowView) mProfileList.getChildAt(i)).markRunning();
            }
        }
    }

    /**
     * Initialize SequenceView with a SiteAssessmentResults object for the given sequence number,
     * then hide the re-run button.
     *
     * @param results SiteAssessmentResults obj <code>results</code>
     * @param sequenceID int <code>sequenceNumber</code>
     */
    public void initialize(SiteAssessmentResultsOuterClass.SiteAssessmentResults results, int sequenceID) {
        // Converts the results into a SequenceBean so both entry points share one setup path; the
        // status fields are left as SequenceBean provides them.
        SequenceBean sb = new SequenceBean();
        sb.sequenceNumber = sequenceID;
        sb.profileBeans = SiteAssessmentUtils.getBeanArray(results);
        sb.stationLocation = results.stationLocationName;
        sb.apLocation = results.apLocationName;
        initialize(sb);
        reRun.setVisibility(GONE);
    }

    /**
     * Initialize SequenceView with SequenceBean object.
     *
     * @param sb SequenceBean obj <code>sb</code>
     */
    public void initialize(SequenceBean sb) {
        mSequenceNumber = sb.sequenceNumber;
        // Joins the location string, the number and the test-sequence string with single spaces.
        mTitleTextView.setText( mContext.getString(R.string.location) + " " + mSequenceNumber + " " + mContext.getString(R.string.test_sequence));
        mStatus = sb.statusInt;
        mSeqStatus = sb.statusenum;
        mProfiles = sb.profileBeans;
        // A new adapter on each call means setSequence rebuilds every row from the new profile
        // array.
        ProfileProgressAdapter adapter = new ProfileProgressAdapter();
        mProfileList.setAdapter(adapter);

        ViewGroup.LayoutParams lp = mProfileList.getLayoutParams();
        // The height fits every row with no scrolling of the list itself. Each dimension is
        // truncated to int before adding. For example, 4 profiles with 48.5 and 1.5 dimensions
        // give 4 × (48 + 1) = 196 pixels.
        lp.height = adapter.getCount() * ((int) getResources().getDimension(R.dimen.sa_row_height) + (int) getResources().getDimension(R.dimen.divider));
        mProfileList.setLayoutParams(lp);

        mStationLocationTextView.setText(sb.stationLocation + " " + mContext.getString(R.string.station));
        mApLocationTextView.setText(sb.apLocation + " " + mContext.getString(R.string.ap));
        // Right after setAdapter the rows may not be laid out yet, so the row loop in
        // refreshStatus can find no children. getView sets the rows up on layout anyway.
        refreshStatus();
    }

    public void hideProgressBar() {
        mProgress.setVisibility(GONE);
    }

    /**
     * Re-initialize the view with a modified sequence object.
     * @param sb
     */
    public void setSequence(SequenceBean sb) {
        initialize(sb);
    }

    /**
     * Show the overall pass icon.
     */
    private void markPassed() {
        // Each overall marker hides the spinner and shows mDoneCheck with a different drawable;
        // the markers differ only in the image.
        mProgress.setVisibility(View.INVISIBLE);
        mDoneCheck.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.done_check, mContext.getTheme()));
        mDoneCheck.setVisibility(View.VISIBLE);
    }

    /**
     * same as marked passed, with the fail icon
     *
     * @see #markPassed()
     */
    private void markFailed() {
        mProgress.setVisibility(View.INVISIBLE);
        mDoneCheck.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.failed_x, mContext.getTheme()));
        mDoneCheck.setVisibility(View.VISIBLE);
    }

    /**
     * same as marked passed, with the marginal icon
     * @see #markPassed()
     */
    private void markMarginal() {
        mProgress.setVisibility(View.INVISIBLE);
        mDoneCheck.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_marginal, mContext.getTheme()));
        mDoneCheck.setVisibility(View.VISIBLE);
    }

    /**
     * update progress bar and status icons in each row.
     */
    public void refreshStatus()
    {
        // Job-manager views skip the sequence state machine entirely.
        if (mIsJobManager) {
            setOverallStatus();
        }
        else if (mSeqStatus != null) {
            switch (mSeqStatus) {
                // Hides both views, then setOverallStatus makes mDoneCheck visible again with the
                // icon computed from the profiles.
                case SA_STATE_FAILED:
                    mProgress.setVisibility(View.INVISIBLE);
                    mDoneCheck.setVisibility(View.INVISIBLE);
                    setOverallStatus();
                    break;

                // While communicating or configuring, only the spinner shows.
                case SA_STATE_COMMUNICATING:
                case SA_STATE_CONFIGURING:
                    mProgress.setVisibility(View.VISIBLE);
                    mDoneCheck.setVisibility(View.INVISIBLE);
                    break;
                case SA_STATE_RUNNING:
                    mProgress.setVisibility(View.INVISIBLE);
                    mDoneCheck.setVisibility(View.INVISIBLE);
                    break;
                // Only the done state, the failed state and job-manager views compute an overall
                // icon; any other state, or a null mSeqStatus, leaves the views as they were.
                case SA_STATE_DONE:
                    setOverallStatus();
                    break;

                default:
                    break;
            }
        }

        // Assumes child i displays profile i, which holds while every row is laid out at once.
        for (int i = 0; i < mProfileList.getChildCount(); i++) {
            ((ProfileRowView) mProfileList.getChildAt(i))
                    .initialize(mProfiles[i]);
        }
    }

    /**
     * calculate overall sequence status
     */
    private void setOverallStatus() {
        // Starts from pass and downgrades while scanning. A FAILED profile with execStatus 2 shows
        // the fail icon and stops. Any other FAILED, MARGINAL or UNKNOWN profile sets marginal and
        // scanning continues. For example, [PASSED, MARGINAL] ends marginal, and [MARGINAL, FAILED
        // with execStatus 2] ends failed.
        markPassed();
        // A null or empty profile array counts as marginal, not as a pass.
        if (mProfiles == null || mProfiles.length == 0) {
            markMarginal();
            return;
        }

        for (ProfileBean bean : mProfiles) {
            if (bean.status == ProfileBean.ProfileStatus.FAILED) {
                if (bean.execStatus == 2) {
                    markFailed();
                    return;
                }
                else
                    markMarginal();
            }
            else if (bean.status == ProfileBean.ProfileStatus.MARGINAL) {
                markMarginal();
            }
            else if (bean.status == ProfileBean.ProfileStatus.UNKNOWN) {
                markMarginal();
            }
        }
    }

    /**
     * Adapter supplying a row view for each profile.
     */
    private class ProfileProgressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Only built after initialize has assigned mProfiles, so the array is set whenever the
            // list asks for a count.
            return mProfiles.length;
        }

        @Override
        public Object getItem(int position) {
            return mProfiles[position];
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; the click handler works from the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast holds because this adapter only ever creates ProfileRowView rows.
            ProfileRowView row = (ProfileRowView) convertView;
            if (row == null) {
                row = new ProfileRowView(mContext);
            }
            // Runs on every getView call, so each pass re-applies the row's state and may bump
            // mCompleteProfileCount again.
            row.initialize(mProfiles[position]);
            return row;
        }

        public ProfileProgressAdapter() {
            super();
        }
    }

    /**
     * Sequence View listener interface
     */
    public interface SequenceViewListener {
        public void onRerunClicked();
        /**
         * seqId is the view's sequence number minus one; profId is the clicked profile's uuid.
         */
        public void onProfileClicked(int seqId, long profId);
    }

    /**
     * RowView corresponding to each profile within a tested location.
     */
    private class ProfileRowView extends RelativeLayout {
        private TextView mTitle;
        private ProgressBar mProgressBar;
        private TextView mTestType;
        private ImageView mPassFailIcon;
        private ProfileBean mProfile;

        public ProfileRowView(Context context) {
            super(context);
            inflate(context, R.layout.row_sa_progress_profile, this);
            mTitle = (TextView) findViewById(R.id.row_sa_progress_title);
            mProgressBar = (ProgressBar) findViewById(R.id.row_sa_progress_bar);
            mTestType = (TextView) findViewById(R.id.row_sa_progress_test_type);
            mPassFailIcon = (ImageView) findViewById(R.id.row_sa_progress_passfail_icon);

        }

        public void initialize(ProfileBean profile) {
            mProfile = profile;
            mTitle.setText(mProfile.name);
            // testType 0 and 1 select the UDP and TCP labels; any other value leaves the label
            // text as it was.
            switch(mProfile.testType)
            {
                case 0:
                    mTestType.setText(mContext.getResources().getString(R.string.udp_true_margin));
                    break;
                case 1:
                    mTestType.setText(mContext.getResources().getString(R.string.tcp_true_margin));
                    break;
                default:
                    break;
            }
            updateProgress();
        }

        public void updateProgress()
        {
            // Enabled by default; markRunning and markIdle turn it off, so only finished or error
            // rows show as enabled.
            setEnabled(true);
            // With execStatus 2 the icon comes from the pass/fail status, and any other status
            // leaves the icons untouched. Otherwise 1 shows the spinner, 1024 the fail icon, 0 the
            // idle state, and every remaining code the marginal icon.
            if (mProfile.execStatus == 2) {
                switch (mProfile.status) {
                    case PASSED:
                        markComplete();
                        break;
                    case MARGINAL:
                        markMarginal();
                        break;
                    case FAILED:
                        markFailed();
                        break;
                }
            }
            else if (mProfile.execStatus == 1) {
                markRunning();
            }
            else if (mProfile.execStatus == 1024) {
                markFailed();
            }
            else if (mProfile.execStatus == 0) {
                markIdle();
            }
            else {
                markMarginal();
            }
        }

        /**
         * mark the status as a pass.
         */
        public void markComplete() {
            mProgressBar.setVisibility(View.INVISIBLE);
            mPassFailIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.done_check, mContext.getTheme()));
            mPassFailIcon.setVisibility(View.VISIBLE);
            // Counts toward the parent's completed total; markFailed does the same, while
            // markMarginal does not.
            mCompleteProfileCount++;
        }

        /**
         * mark the status as a fail.
         */
        public void markFailed() {
            mProgressBar.setVisibility(View.INVISIBLE);
            mPassFailIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.failed_x, mContext.getTheme()));
            mPassFailIcon.setVisibility(View.VISIBLE);
            mCompleteProfileCount++;
        }

        /**
         * show the progress bar
         */
        public void markRunning() {
            mProgressBar.setVisibility(View.VISIBLE);
            mPassFailIcon.setVisibility(View.INVISIBLE);
            // Disabled while running, so the row is drawn as disabled until updateProgress runs
            // again.
            setEnabled(false);
        }

        public void markIdle() {
            mProgressBar.setVisibility(View.INVISIBLE);
            mPassFailIcon.setVisibility(View.INVISIBLE);
            setEnabled(false);
        }

        /**
         * Shows the marginal icon without touching the enabled state or the completed count.
         */
        public void markMarginal() {
            mProgressBar.setVisibility(View.INVISIBLE);
            mPassFailIcon.setVisibility(View.VISIBLE);
            mPassFailIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_marginal, mContext.getTheme()));
        }

        /**
         * Uses the same layout as markMarginal but with the not-run drawable.
         */
        public void markNotRun() {
            mProgressBar.setVisibility(View.INVISIBLE);
            mPassFailIcon.setVisibility(View.VISIBLE);
            mPassFailIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_not_run, mContext.getTheme()));
        }
    }

    /**
     * Returns the live array, so changes made by a caller appear in the rows on the next
     * refreshStatus.
     */
    public ProfileBean[] getProfiles() {
        return mProfiles;
    }

    /**
     * Returns the number as passed in, before the minus one applied when a profile is clicked.
     */
    public int getSequenceNumber() {
        return mSequenceNumber;
    }

}
