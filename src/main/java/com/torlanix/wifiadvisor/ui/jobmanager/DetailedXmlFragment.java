/*
 * Shows a job's stored XML as HTML in a WebView, transforming each XML file with the
 * universal_style_sheet XSLT. initialize builds HTML on the calling thread and stores it in mHtml,
 * which onViewCreated loads if it was set beforehand. Separately, onActivityCreated starts
 * LoadXmlTask, which transforms the job's main XML path in the background and loads that result
 * into the same WebView. The host activity must be a JobDetailsActivity, because its job field
 * supplies the task's input.
 */
package com.torlanix.wifiadvisor.ui.jobmanager;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.jobmanagerdatabase.JobDataSource;
import com.torlanix.wifiadvisor.ui.utils.XmlUtils;

public class DetailedXmlFragment extends DialogFragment {

    private JobDetailsActivity mActivity;
    private WebView                   mWebView;
    private ProgressBar               mProgressBar;

    /**
     * Set only by initialize. It is read in onViewCreated, so initialize has to run before the
     * view is created for its HTML to be shown.
     */
    private String mHtml = null;

    public static DetailedXmlFragment newInstance() {
        DetailedXmlFragment frag = new DetailedXmlFragment();

        return frag;
    }

    @Override @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window feature is requested on the dialog before any content view is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_job_manager_details, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mWebView = (WebView) view.findViewById(R.id.job_detail_webview);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress);

        if ( mHtml != null )
        {
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadDataWithBaseURL(null, mHtml, "text/html", "UTF-8", null);

                }
            }, 100);
        }
    }

    /**
     * Synchronously reads and transforms files on the calling thread. When both SCW paths and a TS
     * path exist, the TS result overwrites mHtml.
     */
    public void initialize(Job job, Context context){
        if(job.getXmlSCWPath() != null){

            String[] filePaths = JobDataSource.getScwXMLPathStrings(job.getXmlSCWPath());

            // Each iteration overwrites mHtml, so only the last path's HTML survives. With three
            // SCW paths, mHtml ends up holding the third file's HTML.
            for ( int i = 0; i < filePaths.length; i++ )
            {
                String strXML = XmlUtils.getStyleSheet(filePaths[i]);
                String strXSLT = XmlUtils.getStyleSheet(context, R.raw.universal_style_sheet);
                String html = XmlUtils.staticTransform(strXSLT, strXML);
                mHtml = html;
            }
        }

        if(job.getXmlTSPath() != null){
            String strXML = XmlUtils.getStyleSheet(job.getXmlTSPath());
            String strXSLT = XmlUtils.getStyleSheet(context, R.raw.universal_style_sheet);
            String html = XmlUtils.staticTransform(strXSLT, strXML);
            mHtml = html;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A ClassCastException here means the fragment was attached to some other activity.
        mActivity = (JobDetailsActivity) getActivity();

        // Runs after the view exists, so mWebView and mProgressBar are already assigned when
        // onPostExecute uses them.
        new LoadXmlTask().execute(mActivity.job);
    }

    private class LoadXmlTask extends AsyncTask<Job, Void, String> {

        @Override
        protected String doInBackground(Job... params) {
            // Reads and transforms off the UI thread. It returns null when the job has no main XML
            // path.
            if(params[0].getXmlPath() != null){
                String strXML = XmlUtils.getStyleSheet(params[0].getXmlPath());
                String strXSLT = XmlUtils.getStyleSheet(mActivity, R.raw.universal_style_sheet);
                return XmlUtils.staticTransform(strXSLT, strXML);
            }
            else{
                return null;
            }

        }

        @Override
        protected void onPostExecute(String html) {
            super.onPostExecute(html);

            // When html is null, the WebView keeps whatever was loaded earlier from mHtml. The
            // progress bar is hidden in both cases.
            if ( html != null )
                mWebView.loadData(html,
                        "text/html", null);

            mProgressBar.setVisibility(View.GONE);
        }
    }
}
