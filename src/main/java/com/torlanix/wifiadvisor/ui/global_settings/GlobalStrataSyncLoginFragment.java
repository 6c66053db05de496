/*
 * Runs the sync-server OAuth login inside a WebView and shows a greeting page once logged in.
 * onCreateView takes the shared model and the login callback from the parent settings fragment.
 * With a stored token and user first name it renders the greeting directly. Otherwise
 * NetworkResponseAsync first probes the authorize URL and loads it into the WebView only on a 200
 * answer, showing an error dialog for other outcomes. The WebViewClient watches navigations for an
 * access_token with the expected state, stores it in the model and pushes a copied CloudSettings
 * with the new auth through WFASIPeer. A user-info update notifies the parent and redraws the
 * greeting.
 */
package com.torlanix.wifiadvisor.ui.global_settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.owlike.genson.Genson;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StrataSyncUserOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.utils.NetworkUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * <p>A simple {@link Fragment} subclass.
 */
public class GlobalStrataSyncLoginFragment extends Fragment
{
    /**
     * Sent as the OAuth state parameter; a redirect must carry this exact value back before its
     * token is accepted.
     */
    public static final String SS_STATE = "ksdkifkfkk12321";
    public static final String SS_PROTOCOL = "https://";
    public static final String SS_SERVER_ENDPOINT = "stratasync.example";
    public static final String SS_SERVER_URL = SS_PROTOCOL + SS_SERVER_ENDPOINT;
    public static final String SS_CLIENT_ID = "YOUR_STRATASYNC_CLIENT_ID";
    /**
     * response_type=token requests the OAuth implicit grant, so the server returns the token in
     * the URL fragment after '#', which is the part getURLParamValue reads.
     */
    public static final String SS_OAUTH_URL = "/oauth/authorize?response_type=token&client_id=" + SS_CLIENT_ID + "&state=" + SS_STATE;
    public static final String SS_URL = SS_SERVER_URL + SS_OAUTH_URL;

    private WebView mSSLoginWV;
    private BaseActivity mActivity;
    private GlobalSettingsModel mModel;
    private StrataSyncLoginListener mListener;

    private final boolean DEBUG_DATA = false;

    private WFAResultListener mWFAListener = null;

    /**
     * Set from the stored token or from a captured redirect, while mTechName holds the first name
     * that loadUserInfo shows.
     */
    private String mToken = "";
    private String mTechName = "";

    /**
     * Sentinel results of doInBackground, distinct from the "code:message" strings a completed
     * request returns.
     */
    private final String NO_NET = "netnot";
    private final String INVALID_PORT = "invalidPort";

    public interface StrataSyncLoginListener
    {
        public void onStrataSyncLoginSet(StrataSyncUserOuterClass.StrataSyncUser user);
    }
    
    private ProgressBar mProgressbar;
    SharedPreferences preferences;
    /**
     * Read from the "Preferences" shared preferences in onCreateView and defaults to an empty
     * string when never stored.
     */
    private String ss_unique_id;
    public GlobalStrataSyncLoginFragment()
    {

    }

    public static GlobalStrataSyncLoginFragment newInstance()
    {
        GlobalStrataSyncLoginFragment fragment = new GlobalStrataSyncLoginFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_global_strata_sync_login, container, false);
        // The parent must be GlobalSettingsFragment, which supplies both the shared model and the
        // login callback; any other parent throws ClassCastException.
        mModel = ((com.torlanix.wifiadvisor.ui.global_settings.GlobalSettingsFragment) getParentFragment()).getModel();
        mListener = (com.torlanix.wifiadvisor.ui.global_settings.GlobalSettingsFragment)getParentFragment();

        mProgressbar = (ProgressBar)rootView.findViewById(R.id.login_progressbar);
        mProgressbar.setVisibility(View.GONE);

        mSSLoginWV = (WebView)rootView.findViewById(R.id.ss_login_wv);

        WebSettings webSettings = mSSLoginWV.getSettings();
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        mSSLoginWV.getSettings().setJavaScriptEnabled(true);


        preferences = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        ss_unique_id = preferences.getString("StrataSyncUniqueId", "");

        if (Build.VERSION.SDK_INT >= 11)
        {
            mSSLoginWV.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        String storedAccessToken = mModel.getAccessToken();
        com.torlanix.wifiadvisor.protobufs.nano.StrataSyncUserOuterClass.StrataSyncUser storedUser = mModel.getLoggedInUserInfo();

        // Only a non-empty token together with a user whose first name is non-empty counts as
        // logged in; if either is missing, the network probe runs instead.
        if(storedAccessToken != null && !storedAccessToken.equals("") &&
                storedUser != null && storedUser.firstName != null && !storedUser.firstName.equals(""))
        {
            //User logged in, load login credentials
            mToken = storedAccessToken;
            mTechName = storedUser.firstName;
            loadUserInfo();
        }
        else
        {
            // The probe runs off the main thread, and only its onPostExecute, on a 200 response,
            // loads the login page.
            Log.e("SS_LOGIN_URL", getUrl());
            
            //User not logged in or login invalid. Try to login
            new NetworkResponseAsync().execute(getUrl());
        }

        // Listen for URL changes and take the access token from the URL parameters
        mSSLoginWV.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1)
            {
                // Only URLs carrying access_token and this fragment's state value are handled;
                // other navigations pass through unchanged. For example,
                // "…#access_token=abc&state=" followed by SS_STATE yields token "abc".
                if(url1!=null && url1.contains("access_token")
                        && SS_STATE.equals(getURLParamValue(url1, "state")))
                {
                    String token = getURLParamValue(url1, "access_token");
                    // A missing or empty token leaves the model and the cloud settings unchanged.
                    if(mModel != null && token != null && !token.equals(""))
                    {
                        // Store the access_token in GlobalSettingsModel
                        mModel.setAccessToken(token);
                        mToken = token;

                        try
                        {
                            //Create an authenticated CloudSettings object for the given server
                            Genson genson = new Genson();
                            CloudOuterClass.CloudSettings currSettings = WFASIPeer.get().getCurrentCloudGUI().settings;
                            // The Genson serialize/deserialize round trip builds a new
                            // CloudSettings object, so replacing stratasyncAuth does not alter the
                            // current cloud's object before setCloudSettings applies the copy.
                            CloudOuterClass.CloudSettings newSettings =  genson.deserialize(genson.serialize(currSettings), CloudOuterClass.CloudSettings.class);
                            CloudOuterClass.StrataSyncAuth auth = new CloudOuterClass.StrataSyncAuth();
                            // Uses getBaseUrl, so the stored address carries the https scheme as
                            // normalized there.
                            auth.address = getBaseUrl();
                            auth.token = token;
                            newSettings.stratasyncAuth = auth;

                            //Set new cloud settings
                            WFASIPeer.get().setCloudSettings(newSettings);
                        }
                        catch(Exception e)
                        {
                            // Any failure, such as a missing current cloud, is only printed; by
                            // then the token is already stored in the model and in mToken.
                            e.printStackTrace();
                        }
                    }
                }
                return false; // let the WebView load the URL itself
            }
        });

        // Built once per fragment instance, so a recreated view keeps the same listener object.
        if (mWFAListener == null)
        {
            mWFAListener = new WFAResultListener("StrataSyncLoginFragment") {
                
                @Override
                public void onGotUserInfoUpdate(StrataSyncUserOuterClass.StrataSyncUser user) {

                    // isAdded skips updates that arrive after the fragment has left its activity,
                    // when getString in loadUserInfo would throw.
                    if(user != null && isAdded())
                    {
                        //StrataSync server returned a valid username for the access_token given

                        mListener.onStrataSyncLoginSet(user);
                        mTechName = user.firstName;

                        loadUserInfo();
                    }


                }
            };
        }

        return rootView;
    }

    /**
     * Replaces the WebView content with a generated page that greets mTechName and shows
     * ss_unique_id. The null base URL makes the page load as about:blank.
     */
    private void loadUserInfo()
    {
        String DEBUG_TOKEN_DATA = "";

        String successHTML = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<body>\n" +
                "<h2 align=\"center\">" + getString(R.string.str_hello) + " " + mTechName + "</h2>\n" +
                "<h2 align=\"center\">" + getString(R.string.str_successfully_logged_in) + "</h2>\n" +
                "<h3 align=\"center\">" + "StrataSync Unique ID: " + ss_unique_id + "</h3>\n" +
                DEBUG_TOKEN_DATA +
                "</body>\n" +
                "</html>";

        mSSLoginWV.loadDataWithBaseURL(null,
                successHTML,
                "text/html",
                "utf-8",
                null);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must be a BaseActivity; NetworkResponseAsync uses it for the connectivity check
        // and to build its dialogs.
        mActivity = (BaseActivity)context;
    }

    private String getBaseUrl()
    {
        String ret;
        if(mModel == null || mModel.getStrataSyncServer() == null)
        {
            //Instantiating with null server results initially, so these will be null
            ret = SS_SERVER_URL;  //default server
        }
        else
        {
            if(mModel.getStrataSyncServer().contains("https") || mModel.getStrataSyncServer().contains("http"))
            {

                if(mModel.getStrataSyncServer().contains("https"))
                {
                    ret = mModel.getStrataSyncServer();
                }
                else
                {
                    //It contains http for sure

                    ret = mModel.getStrataSyncServer().replace("http", "https");
                }
            }
            else
            {
                ret = SS_PROTOCOL + mModel.getStrataSyncServer();
            }
        }
        return ret;
    }

    /**
     * Built from the current model server on each call, so a server changed in the model takes
     * effect on the next call.
     */
    private String getUrl()
    {
        return getBaseUrl() + SS_OAUTH_URL;
    }

    /**
     * Reads parameters after the last '#', or from the whole string when there is none, since
     * lastIndexOf then returns -1. Pairs are split on '&', and the first whose name matches
     * exactly wins: "a=1&b=2" with key "b" gives "2". Pairs without '=' are skipped, values are
     * not URL-decoded, and a missing key gives null.
     */
    private String getURLParamValue (String url, String key)
    {
        String ret = null;
        url = url.substring(url.lastIndexOf("#")+1,url.length());
        String paramsValue[] = url.split("&");
        for(String pair: paramsValue)
        {
            int sep = pair.indexOf("=");
            if(sep >= 0 && pair.substring(0, sep).equals(key))
            {
                ret = pair.substring(sep+1, pair.length());
                break;
            }
        }
        return ret;
    }

     /**
      * Matches an optional sign, optional digits and dot, then at least one digit: "200" and
      * "-1.5" match, while "abc", "1." and "" do not.
      */
     public boolean isNumeric(String str)
    {
        return str.matches("[-+]?\\d*\\.?\\d+");
    }
    

    /**
     * Probes a URL with a GET request and reports the outcome as one string, with the progress bar
     * shown while it runs.
     */
    private class NetworkResponseAsync extends AsyncTask<String, Void, String>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            mProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params)
        {
            String ret;

            if (!NetworkUtils.isNetworkConnected(mActivity))
            {
                ret = NO_NET;
            }
            else
            {
                try
                {
                    URL leUrl = new URL(params[0]);

                    // getPort returns -1 when the URL names no port, which passes this check, so
                    // only an explicit port of 0 or above 65535 yields INVALID_PORT.
                    if (leUrl.getPort() <= 65535 && leUrl.getPort() != 0)
                    {
                        HttpURLConnection connexion = (HttpURLConnection) leUrl.openConnection();
                        try
                        {
                            connexion.setRequestMethod("GET");
                            connexion.setConnectTimeout(3000);
                            connexion.connect();
                            // A completed request returns for example "200:OK", which
                            // onPostExecute splits apart again at the first colon.
                            ret = connexion.getResponseCode() + ":" + connexion.getResponseMessage();
                        }
                        finally
                        {
                            // Runs whether or not reading the status throws.
                            connexion.disconnect();
                        }
                    }
                    else
                    {
                        ret = INVALID_PORT;
                    }

                }
                catch (MalformedURLException mue)
                {

                    // Exception messages become the result and may be null, which onPostExecute
                    // handles in its own branch.
                    ret = mue.getMessage();
                }
                catch (IOException ioe)
                {

                    ret = ioe.getMessage();
                }
                catch(IllegalArgumentException e)
                {

                    ret = e.getMessage();
                }
            }

            return ret;
        }

        @Override
        protected void onPostExecute(String respString)
        {
            super.onPostExecute(respString);
            // The task can finish after the fragment is detached, and then no views are touched
            // and no dialog is built.
            if (!isAdded())
            {
                return;
            }
            mProgressbar.setVisibility(View.GONE);

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            if (NO_NET.equals(respString))
            {
                builder.setTitle(R.string.text_not_connected_to_the_internet)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
            else if(INVALID_PORT.equals(respString))
            {
                builder.setTitle(R.string.text_invalid_port)
                        .setMessage(R.string.msg_invalid_port)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
            else
            {
                if(respString != null)
                {
                    if(respString.contains(":") && respString.split(":").length>0)
                    {
                        // Only the first ':' separates code from message: "404:Not Found" gives
                        // title "404" and message "Not Found", and further colons stay in respMsg.
                        String respCode = respString.split(":")[0];
                        String respMsg = respString.split(":", 2)[1];

                        Log.i("RESPONSECODE", "response code is " + respCode + " " + respMsg);

                        if (isNumeric(respCode.trim()))
                        {
                            // A 200 response loads the authorize page and returns before any
                            // dialog is built.
                            if (Integer.valueOf(respCode.trim()) == 200)
                            {
                                mSSLoginWV.loadUrl(getUrl());
                                return;
                            }
                            else if ((Integer.valueOf(respCode.trim()) >= 400) && (Integer.valueOf(respCode.trim()) <= 599))
                            {
                                builder.setTitle(respCode).setMessage(respMsg);
                            }
                        }
                        else
                        {
                            // A non-numeric prefix comes from an exception message containing a
                            // colon, and its first letter is capitalized for the title. For
                            // example, "failed to connect: timeout" gives the title "Failed to
                            // connect" and the message " timeout".
                            builder.setTitle(respCode.substring(0, 1).toUpperCase() + respCode.substring(1))
                                    .setMessage(respMsg);
                        }
                    }
                    else
                    {
                        // Results without a colon, such as most exception messages, are shown
                        // under the failed-to-connect title.
                        builder.setTitle(R.string.text_failed_to_connect)
                                .setMessage(respString);
                    }
                }
                else
                {
                    // A null result comes from an exception with no message; it is only logged,
                    // and the dialog below is still shown with just its OK button.
                    Log.e("RESPONSECODE", "NULLRESP " + respString);
                }
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    }
}
