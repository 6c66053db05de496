/*
 * Shows a speedometer gauge page from the app's assets in a WebView and lets callers send further
 * URLs into it. onAttach keeps the activity, and both onViewCreated and setGaugeWV use it to run
 * work on the UI thread. onViewCreated turns JavaScript on, blocks file-URL cross access, turns
 * off content debugging, loads the gauge page and installs a client that marks the page as loaded.
 * setGaugeWV loads a URL only once that mark is set; calls made before then are dropped.
 */
package com.torlanix.wifiadvisor.ui.truespeed.truespeedprogress;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;

/**
 * Fragment showing the TrueSpeed progress gauge in a web view.
 */
public class TrueSpeedProgressGaugeFragment extends Fragment {

    private WebView mGaugeWV;
    private BaseActivity mActivity;
    /**
     * Set by the WebViewClient's onPageFinished and read inside setGaugeWV's runnable, both on the
     * UI thread. Nothing here resets it, so it stays true for the fragment's life.
     */
    private boolean isPageLoaded = false;

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment TrueSpeedProgressGaugeFragment.
     */

    public static TrueSpeedProgressGaugeFragment newInstance() {
        TrueSpeedProgressGaugeFragment fragment = new TrueSpeedProgressGaugeFragment();
        return fragment;
    }

    /**
     * Instantiates a new True speed progress gauge fragment.
     */
    public TrueSpeedProgressGaugeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_true_speed_progress_gauge, container, false);
        return rootView;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs on the UI thread, so runOnUiThread runs this runnable at once rather
        // than queuing it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGaugeWV = (WebView) view.findViewById(R.id.truespeed_progressgauge_gaugewv);
                WebSettings webSettings = mGaugeWV.getSettings();
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
                mGaugeWV.getSettings().setJavaScriptEnabled(true);
                // setWebContentsDebuggingEnabled exists only from KitKat on. The version check
                // keeps older devices from calling it, and @TargetApi quiets the lint warning.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    WebView.setWebContentsDebuggingEnabled(false);
                }
                mGaugeWV.loadUrl("file:///android_asset/www/speedometerGauge.html");
                // The client only marks that a page finished loading. Any finished page, not just
                // the gauge page, sets the flag.
                mGaugeWV.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        isPageLoaded = true;
                    }
                });
            }
        });
        mGaugeWV = (WebView) view.findViewById(R.id.truespeed_progressgauge_gaugewv);
        WebSettings webSettings = mGaugeWV.getSettings();
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        mGaugeWV.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        mGaugeWV.loadUrl("file:///android_asset/www/speedometerGauge.html");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onViewCreated, so mActivity is set by the time the runnables are
        // posted. The cast fails for hosts that are not a BaseActivity.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads the given URL into the gauge web view once the gauge page has loaded.
     *
     * @param passValue the URL to load
     */
    public void setGaugeWV(final String passValue) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check covers calls made before the view exists. The flag check drops
                // calls made before the first page has finished.
                if (mGaugeWV != null && isPageLoaded) {
                    // passValue is loaded exactly as given, so the caller must supply a complete
                    // URL.
                    mGaugeWV.loadUrl(passValue);
                }
            }
        });
    }
}
