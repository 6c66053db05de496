/*
 * Loads a site assessment closeout, either from the WFASIPeer singleton or from a protobuf file,
 * and picks one test profile's results by sequence index and profile UUID. The matching entry is
 * kept in package-visible fields, which the tab fragments read back by casting their host
 * activity, as SpectralFragment does. When the data cannot be loaded or no match exists, the
 * activity backs out before any layout is set. Otherwise it builds five fragments behind a
 * ViewPager with titled tabs and shows the profile name in the toolbar.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ResultsActivity extends AppCompatActivity {
    public static final String UUID_KEY     = "Uuid";
    public static final String SEQUENCE_KEY = "Sequence";
    public static final String RESULTS_PATH = "ResultsPath";

    private static final String DBG_TAG = "Results Activity";

    /**
     * Prebuilt fragments, one per tab, which the adapter returns by position.
     */
    private Fragment [] mPages;

    /**
     * Read directly by the fragments, so they are only meaningful once onCreate has found a match.
     */
    SiteAssessmentResultsOuterClass.TestProfileResults mProfileResults;
    SiteAssessmentResultsOuterClass.SiteAssessmentResults mResults;
    /**
     * Stays false unless the matched profile's config has no apconf.
     */
    boolean mIsThruAp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(DBG_TAG, "onCreate");

        try {
            String resultsPath = getIntent().getStringExtra(RESULTS_PATH);
            SiteAssessmentResultsOuterClass.SiteAssessmentCloseout allResults;
            // An empty path means results come from the native peer; any other value is read whole
            // into a buffer sized by the file length and parsed as a SiteAssessmentCloseout.
            if (resultsPath.equals("")) {
                allResults = WFASIPeer.get().getSiteAssessmentResults();
            } else {
                File results = new File(resultsPath);
                FileInputStream fio = new FileInputStream(results);
                try {
                    byte[] data = new byte[(int) results.length()];
                    fio.read(data);
                    allResults = SiteAssessmentResultsOuterClass.SiteAssessmentCloseout.parseFrom(data);
                } finally {
                    // Closes the stream even when parsing throws.
                    fio.close();
                }
            }

            // Capture UUID
            long uuid = getIntent().getLongExtra(UUID_KEY,0);
            // Missing extras fall back to 0, so the first sequence and a profile UUID of 0 are
            // used.
            int sequenceNumber = getIntent().getIntExtra(SEQUENCE_KEY,0);

            Log.d("Sequence Number", "sequence number: " + sequenceNumber);


           // With three sequences, a sequence number of 3 fails this check and the activity exits.
           if ((allResults != null)&&(allResults.results != null)&&(sequenceNumber < allResults.results.length)) {
                SiteAssessmentResultsOuterClass.SiteAssessmentResults sequenceResults = allResults.results[sequenceNumber];

                // The first profile whose UUID matches wins, and mResults is set only together
                // with it.
                for (SiteAssessmentResultsOuterClass.TestProfileResults result : sequenceResults.results) {
                    if (result.profileUUID == uuid) {
                        mProfileResults = result;
                        mResults = sequenceResults;
                        break;
                    }
                }
                if ((mProfileResults != null)&&(mProfileResults.config != null)) {
                    // Is it thru AP?
                    if (mProfileResults.config.apconf == null) {
                        mIsThruAp = true;
                    }
                } else {
                    // Calls the superclass handler, not this class's override, so no up navigation
                    // happens, and returns before setContentView so no UI is built.
                    super.onBackPressed();
                    return;
                }
            } else {
                super.onBackPressed();
                return;
            }
        } catch (IOException e) {
            // A failure opening or reading the file exits the same way.
            e.printStackTrace();
            super.onBackPressed();
            return;
        }

        setContentView(R.layout.activity_with_tabs);

        // The order here must match the title indexes in getPageTitle.
        mPages = new Fragment[5];
        mPages[0] = new SummaryFragment();
        mPages[1] = new DetailsFragment();
        mPages[2] = new HistogramFragment();
        mPages[3] = new TrendGraphsFragment();
        mPages[4] = new SpectralFragment();


        ViewPager pager = (ViewPager)findViewById(R.id.pager);
        TabLayout tabLayout = (TabLayout)findViewById(R.id.tabs);

        for (int i=0;i<5;++i) {
            tabLayout.newTab();
        }

        ResultsPagerAdapter adapter = new ResultsPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        // Tabs are built from the adapter's count and page titles.
        tabLayout.setupWithViewPager(pager);

        // Set up the Toolbar
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // mProfileResults and its config are non-null here because every other path returned
            // earlier.
            getSupportActionBar().setTitle(mProfileResults.config.name);
        }
    }

    @Override
    public void onBackPressed() {
        // Back both runs the default handling and navigates up to the parent activity.
        super.onBackPressed();
        NavUtils.navigateUpFromSameTask(this);
    }

    private class ResultsPagerAdapter extends FragmentPagerAdapter {

        public ResultsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mPages[position];
        }

        @Override
        public int getCount() {
            return mPages.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 to 4 get a placeholder title.
            String retval;

            switch (position) {
                case 0:
                    retval = getString(R.string.summary);
                    break;
                case 1:
                    retval = getString(R.string.str_details);
                    break;
                case 2:
                    retval = getString(R.string.str_histograms);
                    break;
                case 3:
                    retval = getString(R.string.str_trend);
                    break;
                case 4:
                    retval = getString(R.string.str_spectral);
                    break;
                default:
                    retval = "Huh";
                    break;
            }

            return retval;
        }
    }
}
