/*
 * An activity that shows one site-assessment result as a BSS graph and a BSS list. It loads a
 * closeout either from the peer object or from a file named in the intent, picks the result at the
 * intent's sequence index and stores it in BSSSAViewSettings under that index. It then points both
 * views at the same id. If loading throws or the index is out of range, it leaves through the base
 * back handling.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BSSViewActivity extends AppCompatActivity {
    private static final String DBGTAG = "BSSViewActivity";

    private static final boolean DBG_ON = false;

    public static final String SEQUENCE_KEY = "Sequence";
    public static final String RESULTS_PATH_KEY = "ResultsPath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bss_sa_view);

        // The sequence extra is also the id under which the result is stored and looked up; it
        // defaults to 0.
        int uuid = getIntent().getIntExtra(SEQUENCE_KEY,0);
        BSSSAResultViewGroup view = (BSSSAResultViewGroup) findViewById(R.id.bssView);

        try {
            String resultsPath = getIntent().getStringExtra(RESULTS_PATH_KEY);
            SiteAssessmentResultsOuterClass.SiteAssessmentCloseout closeout = null;

            // An empty path means the results come from the live peer rather than a saved file
            if (resultsPath.equals("")) {
                closeout = WFASIPeer.get().getSiteAssessmentResults();
            } else {
                File dataFile = new File(resultsPath);

                FileInputStream fis = new FileInputStream(dataFile);
                try {
                    // The buffer is sized from the file length so the whole closeout is parsed in
                    // one call.
                    byte[] data = new byte[(int) dataFile.length()];
                    fis.read(data);
                    closeout = SiteAssessmentResultsOuterClass.SiteAssessmentCloseout.parseFrom(data);
                } finally {
                    fis.close();
                }
            }

            int sequenceNumber = getIntent().getIntExtra(SEQUENCE_KEY,0);
            // Missing data or an index past the end of the results array ends the activity before
            // any view is set up.
            if ((closeout == null) || (closeout.results == null) || (sequenceNumber >= closeout.results.length)) {
                // Calls the base back handling directly, skipping the up-navigation that this
                // class's own override adds.
                super.onBackPressed();
                return;
            }
            SiteAssessmentResultsOuterClass.SiteAssessmentResults results = closeout.results[sequenceNumber];

            // Stored before setUuid, so both views find the result through getResults.
            BSSSAViewSettings.get().notifyResults(sequenceNumber,results);
        } catch (IOException e) {
            e.printStackTrace();
            super.onBackPressed();
            return;
        }

        view.setUuid(uuid);

        BSSSASortView sortview = (BSSSASortView) findViewById(R.id.bssid_list_bssids);
        sortview.setUuid(uuid);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //noinspection ConstantConditions
        getSupportActionBar().setTitle(R.string.location_details);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base back handling, navigates up to the parent activity declared for this one.
        NavUtils.navigateUpFromSameTask(this);
    }
}
