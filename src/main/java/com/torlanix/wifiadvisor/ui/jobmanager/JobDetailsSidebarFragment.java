/*
 * Builds the sidebar for one job, with a sequence view for each closeout result and buttons that
 * open the job's PDFs, show its location on a map and display its notes. The wizard and TrueSpeed
 * PDF paths are stored as comma-separated strings. initialize splits them, reverses the order, and
 * builds a list adapter of bare file names in that same order, so a dialog pick position indexes
 * straight back into the path array. Opening a PDF copies it into the external cache and hands a
 * FileProvider URI with read permission to a viewer. Each copy is recorded and deleted when the
 * fragment is destroyed.
 */
package com.torlanix.wifiadvisor.ui.jobmanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.SiteAssessmentResultsOuterClass;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class JobDetailsSidebarFragment extends Fragment {
    private static final String DBG_TAG = "JobDetailsSidebar";

    /**
     * Every cache copy handed to a viewer; opening the same PDF twice adds the same path twice.
     */
    private ArrayList<File> tempFilesToDelete = new ArrayList<>();

    // Spinner String array for title/URI's for the different PDF's that might exist
    private ArrayAdapter<String>  leArrAdapter;
    /**
     * Same role as the adapter above, for the TrueSpeed paths; built only when the job has a
     * TrueSpeed path.
     */
    private ArrayAdapter<String>  leTSArrAdapter;
    /**
     * Wizard PDF paths in reversed stored order, in step with leArrAdapter; null until initialize
     * finds a path.
     */
    String[]							mSCWPdfPathArr = null;
    /**
     * TrueSpeed PDF paths in reversed stored order, in step with leTSArrAdapter.
     */
    String[]							mTSPdfPathArr = null;

    private LinearLayout mSequenceViewHolder;
    private TorlanixBlueButton mPdfDetailButton;
    private TorlanixBlueButton mPdfCustomerButton;
    private TorlanixBlueButton mPdfSCWizButton;
    private TorlanixBlueButton mPdfTrueSpeed;
    private TorlanixBlueButton mXmlButton;
    private TorlanixBlueButton mMapButton;
    private TextView mNotes;
    private TextView mNoResults;

    private Spinner mMultiSCWSpinner;

    private JobDetailsActivity mActivity;
    private SiteAssessmentResultsOuterClass.SiteAssessmentCloseout mCloseout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_jm_details_sidebar, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSequenceViewHolder = (LinearLayout) view.findViewById(R.id.jm_details_sequence_frame);
        mPdfDetailButton = (TorlanixBlueButton) view.findViewById(R.id.jm_details_view_pdf);
        mPdfCustomerButton = (TorlanixBlueButton) view.findViewById(R.id.jm_customer_view_pdf);
        mPdfSCWizButton = (TorlanixBlueButton) view.findViewById(R.id.jm_scwizard_pdf);
        mPdfTrueSpeed = (TorlanixBlueButton) view.findViewById(R.id.jm_truespeed_pdf);
        mXmlButton = (TorlanixBlueButton) view.findViewById(R.id.jm_details_view_xml);
        mMapButton = (TorlanixBlueButton) view.findViewById(R.id.jm_details_view_map);
        mNotes = (TextView) view.findViewById(R.id.notes);
        mNoResults = (TextView) view.findViewById(R.id.no_results);
        mMultiSCWSpinner = (Spinner) view.findViewById(R.id.jm_scw_multi_pdf_spinner);
        // Starts hidden; a selection opens the path at the same position in mSCWPdfPathArr.
        mMultiSCWSpinner.setVisibility(View.GONE);
        mMultiSCWSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected
                            (AdapterView<?> parent, View view, int position, long id)
                    {
                        File file = new File(mSCWPdfPathArr[position]);
                        pdfSendIntentForFile(file);

                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent)
                    {
                        // do nothing
                    }
                });

        mXmlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog fragment gets the job and the host activity before it is shown, and
                // is shown without a tag.
                DetailedXmlFragment frag = DetailedXmlFragment.newInstance();
                frag.initialize(mActivity.job, getActivity());
                frag.show(getFragmentManager(), null);
            }
        });
        mPdfDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(DBG_TAG, "PDF Detail path: " + mActivity.job.getPdfDetailPath());
                // initialize hides this button when the detail path is null, so a click always
                // passes a non-null path here.
                File file = new File(mActivity.job.getPdfDetailPath());
                pdfSendIntentForFile(file);
            }
        });
        mPdfCustomerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(DBG_TAG, "PDF Customer path: " + mActivity.job.getPdfPath());
                File file = new File(mActivity.job.getPdfPath());
                pdfSendIntentForFile(file);
            }
        });
        mPdfSCWizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the raw comma-joined string; the dialog below lists the split, reversed
                // entries.
                Log.d(DBG_TAG, "PDF SCWizard path: " + mActivity.job.getPdfSCWPath());

                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(R.string.text_select_a_pdf_result_to_view);
                builder.setAdapter(leArrAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picked position indexes into mSCWPdfPathArr, which is in the same
                        // order as the adapter.
                        int pos = which;
                        File file = new File(mSCWPdfPathArr[pos]);
                        pdfSendIntentForFile(file);
                    }
                });
                builder.create().show();
            }
        });
        mPdfTrueSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(DBG_TAG, "PDF TrueSpeed path: " + mActivity.job.getPdfTSPath());
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(R.string.text_select_a_pdf_result_to_view);
                builder.setAdapter(leTSArrAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The TrueSpeed adapter was built from the same reversed array, so this
                        // position selects the matching path.
                        int pos = which;
                        File file = new File(mTSPdfPathArr[pos]);
                        pdfSendIntentForFile(file);
                    }
                });
                builder.create().show();
            }
        });
        mMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Latitude 45.5 and longitude -73.6 give "geo:45.5,-73.6?q=45.5,-73.6(Job)", which
                // centres the map and drops a pin labelled Job.
                Uri mapUri = Uri.parse("geo:" + mActivity.job.getLattitude() + "," + mActivity.job.getLongitude() +
                        "?q=" + mActivity.job.getLattitude() + "," + mActivity.job.getLongitude() + "(Job)");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
                // The intent is limited to that package; if no activity in it resolves, the else
                // branch opens a web maps URL with the same coordinates instead.
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                    mActivity.startActivity(mapIntent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://maps.google.com/?q=loc:" + mActivity.job.getLattitude() + "," + mActivity.job.getLongitude()));
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so initialize can write to the bound views.
        mActivity = (JobDetailsActivity)getActivity();
        mCloseout = mActivity.closeout;
        initialize();
    }

    @Override
    public void onDestroy()
    {
        // Deletes every recorded copy before the superclass call; delete results are ignored, so a
        // copy that is already gone is skipped silently.
        if (tempFilesToDelete.size() >= 0) {
            for (int i = 0; i < tempFilesToDelete.size(); i++) {
                tempFilesToDelete.get(i).delete();
            }
        }

        super.onDestroy();
    }

    /**
     * Copies the PDF to a file of the same name in the external cache, for example report.pdf
     * becomes <external cache>/report.pdf. It then wraps that copy in a FileProvider URI whose
     * authority is the package name plus ".provider". The read-permission flag lets the viewer
     * open the URI. The copy is recorded for deletion before the viewer starts, so it is cleaned
     * up even when no viewer is found. A failed copy, a file outside the provider's configured
     * paths (IllegalArgumentException) or a missing PDF viewer is only logged.
     */
    private void pdfSendIntentForFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        File tempFile;
        try {
            tempFile = new File(mActivity.getExternalCacheDir(), file.getName());

            ExportHelper.copyFile(file, tempFile);
            Log.e(DBG_TAG, "tempFile " + tempFile.getName());

            Log.e(DBG_TAG, "after URI");
            Uri apkURI = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", tempFile);
            intent.setDataAndType(apkURI, "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            tempFilesToDelete.add(tempFile);
            getActivity().startActivity(intent);
        } catch (IOException e) {
            Log.e(DBG_TAG, "Error copy: " + e.getLocalizedMessage());
        } catch ( java.lang.IllegalArgumentException error) {
            Log.e(DBG_TAG, "pdfSendIntentForFile ERROR: " + error.getLocalizedMessage());
        } catch (android.content.ActivityNotFoundException error) {
            Log.e(DBG_TAG, "pdfSendIntentForFile no viewer: " + error.getLocalizedMessage());
        }
    }


    /**
     * Streams the input into dst in 1024-byte chunks until read returns no more bytes, then closes
     * both streams.
     */
    private void copy(FileInputStream in, File dst) throws IOException {
        FileOutputStream out = new FileOutputStream(dst);
        byte[] buf = new byte[1024];

        int len;

        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * Copies the whole source with one channel transfer from position 0 for the source's size;
     * both channels are closed in the finally block.
     */
    @SuppressWarnings("resource")
    private void copyFile(File src, File dst) throws IOException
    {
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = new FileOutputStream(dst).getChannel();
        try
        {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
        finally
        {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }


    /**
     * Clears the sequence holder first, so rebuilding the views does not add them twice. Each
     * closeout result gets a SequenceView numbered from 1, with its progress bar hidden, and the
     * activity receives its clicks. After that, each button is hidden or set up from whether its
     * path is present on the job.
     */
    public void initialize() {
        mSequenceViewHolder.removeAllViews();
        if (mCloseout != null) {
            for (int i = 0; i < mCloseout.results.length; i++) {
                com.torlanix.wifiadvisor.ui.siteassessmentprogress.SequenceView sequenceView = new com.torlanix.wifiadvisor.ui.siteassessmentprogress.SequenceView(mActivity, mActivity, true);
                sequenceView.initialize(mCloseout.results[i], i + 1);
                sequenceView.hideProgressBar();
                mSequenceViewHolder.addView(sequenceView, i);
                sequenceView.setOnClickListener(mActivity);
            }
        }
        // The customer button is also disabled here, as well as hidden.
        if (mActivity.job.getPdfPath() == null) {
            mPdfCustomerButton.setEnabled(false);
            mPdfCustomerButton.setVisibility(View.GONE);
        }
        if (mActivity.job.getPdfDetailPath() == null) {
            mPdfDetailButton.setVisibility(View.GONE);
        }
        if (mActivity.job.getPdfSCWPath() == null) {
            mPdfSCWizButton.setVisibility(View.GONE);
        }
        if (mActivity.job.getPdfSCWPath() != null) {
            // Arrays.asList wraps temp2 itself, so the reverse below also reorders temp2;
            // "a.pdf,b.pdf,c.pdf" becomes c, b, a.
            String[] temp2 = mActivity.job.getPdfSCWPath().split(",");
            mSCWPdfPathArr = temp2;
            List<String> asList = Arrays.asList(temp2);
            Collections.reverse(asList); // List the stored PDF paths in reverse order
            mSCWPdfPathArr = asList.toArray(new String[0]);
            // The adapter shows only the file names, for example "/x/y/c.pdf" is listed as
            // "c.pdf", at the same index as its full path.
            String[] pdfFileNameOnlyArr = new String[mSCWPdfPathArr.length];
            for (int i=0; i<mSCWPdfPathArr.length; i++) {
                File leFile = new File(mSCWPdfPathArr[i]);
                pdfFileNameOnlyArr[i] = leFile.getName();
            }
            leArrAdapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_list_item_1, pdfFileNameOnlyArr);

            // Adds the path count to the current label, so three paths give "<label> (3)".
            mPdfSCWizButton.setText(mPdfSCWizButton.getText() + " (" + mSCWPdfPathArr.length + ")");

        }

        if (mActivity.job.getPdfTSPath() == null) {
            mPdfTrueSpeed.setVisibility(View.GONE);
        }
        if (mActivity.job.getPdfTSPath() != null) {
            // Same split, reverse and name-listing as the wizard paths, with the index order kept
            // in mTSPdfPathArr.
            String[] temp2 = mActivity.job.getPdfTSPath().split(",");
            mTSPdfPathArr = temp2;
            List<String> asList = Arrays.asList(temp2);
            Collections.reverse(asList); // List the stored PDF paths in reverse order
            mTSPdfPathArr = asList.toArray(new String[0]);
            String[] pdfFileNameOnlyArr = new String[mTSPdfPathArr.length];
            for (int i=0; i<mTSPdfPathArr.length; i++) {
                File leFile = new File(mTSPdfPathArr[i]);
                pdfFileNameOnlyArr[i] = leFile.getName();
            }
            leTSArrAdapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_list_item_1, pdfFileNameOnlyArr);

            mPdfTrueSpeed.setText(mPdfTrueSpeed.getText() + " (" + mTSPdfPathArr.length + ")");

        }

        // The XML button is always hidden, so its click handler is never reached from the screen.
        mXmlButton.setVisibility(View.GONE);

        // A location of exactly 0.0, 0.0 counts as having no location, and the map button is
        // disabled.
        if (mActivity.job.getLattitude() == 0.0 && mActivity.job.getLongitude() == 0.0) {
            mMapButton.setEnabled(false);
        }
        // Null or empty notes show the "none" string instead of a blank field.
        if (mActivity.job.getNotes() == null || mActivity.job.getNotes().equals("")) {
            mNotes.setText(R.string.none);
        } else {
            mNotes.setText(mActivity.job.getNotes());
        }
    }
}
