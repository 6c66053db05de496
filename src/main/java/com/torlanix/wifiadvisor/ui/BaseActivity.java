/*
 * Hosts the navigation drawer and a content frame, and switches feature fragments in and out of
 * that frame through openFragment, which reuses any fragment already tagged with the same class
 * name. onCreate builds the fragments, toolbar and drawer toggle, then starts a background thread
 * that reads the RIV, copies assets, converts plist files and finally schedules the channel
 * updater timer. onPostCreate opens the first fragment and then handles a side-load intent once
 * that fragment is committed. While resumed, the activity reports device details and network state
 * to WFASIPeer, and a firmware notification from the result listener starts a download task whose
 * completion reports the details again with the firmware key. Feature fragments keep their models
 * here through the store/get pairs, so that state outlives fragment replacement.
 */
package com.torlanix.wifiadvisor.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.device.DeviceMgrUtilities;
import com.torlanix.wifiadvisor.protobufs.nano.DeviceListOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.MobileDeviceNetworkOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.MobileDeviceOuterClass;
import com.torlanix.wifiadvisor.ui.common.OnBackPress;
import com.torlanix.wifiadvisor.ui.devicemanagement.DeviceMgrParentFragment;
import com.torlanix.wifiadvisor.ui.global_settings.GlobalSettingsFragment;
import com.torlanix.wifiadvisor.ui.global_settings.GlobalSettingsModel;
import com.torlanix.wifiadvisor.ui.jobmanager.JobCloudUploaderService;
import com.torlanix.wifiadvisor.ui.jobmanager.JobManagerListFragment;
import com.torlanix.wifiadvisor.ui.passive.SingleEndedParentFragment;
import com.torlanix.wifiadvisor.ui.siteassessmentsetup.SiteAssessmentModel;
import com.torlanix.wifiadvisor.ui.siteassessmentsetup.SiteAssessmentParentFragment;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelModel;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelParentFragment;
import com.torlanix.wifiadvisor.ui.techcontent.AccessoriesParentFragment;
import com.torlanix.wifiadvisor.ui.techcontent.ManualFragment;
import com.torlanix.wifiadvisor.ui.techcontent.QuickCardsFragment;
import com.torlanix.wifiadvisor.ui.truespeed.TrueSpeedModel;
import com.torlanix.wifiadvisor.ui.truespeed.TrueSpeedParentFragment;
import com.torlanix.wifiadvisor.ui.utils.NetworkUtils;
import com.torlanix.wifiadvisor.ui.video.VideosParentFragment;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

/**
 * The core container for all other UI activities.
 * <p/>
 * Has a DrawerFragment that sets up the Drawer and opens the feature fragments in its content frame.
 * <p/>
 */
public class BaseActivity extends AppCompatActivity implements
        DrawerFragment.OnDrawerItemSelectedListener,
        AdvisorHomeFragment.HomeChoiceListener {

    public static final String ACCESSORIES_SUB_DIR = "/accessory_images";
    public static final String PLIST_CHANNEL_NAME = "channelName";
    public static final String PLIST_COMPANY_NAME = "companyName";
    public static final String PLIST_CHANNEL_SITE_CONFIG_FILENAME = "customerInitialConfigurationFile";
    public static final String PLIST_CHANNEL_SITE_CONFIG_VERSION = "customerInitialConfigurationVersion";
    public static final String PLIST_CHANNEL_SCWIZ_CONFIG_FILENAME = "customerSCWizConfigurationFile";
    public static final String PLIST_CHANNEL_SCWIZ_CONFIG_VERSION = "customerSCWizConfigurationVersion";
    public static final String PLIST_CHANNEL_CUSTOMER_ENTERPRISE_SETTINGS = "customerEnterpriseSettings";
    public static final String PLIST_CHANNEL_VIDEO_PLAYLIST = "videoPlaylistID";
    /**
     * Request code passed to requestPermissions when the device-management menu item is chosen
     * without fine location permission.
     */
    public static final int REQUEST_DEVICE_REGISTER_LOCATION_PERMISSION = 1;
    /**
     * Preference key in the PREFS_NAME file under which setMobileDeviceInfo stores the device's
     * ANDROID_ID.
     */
    public static final String STRATASYNC_UNIQUE_ID_KEY = "StrataSyncUniqueId";
    public static final String PREFS_NAME = "Preferences";
    /**
     * setMobileDeviceInfo uses only this file's parent directory. File(getFilesDir(),
     * "/firmware.wff") still resolves inside the files dir, so that parent is the files dir
     * itself.
     */
    private static final String FIRMWARE_FILE = "/firmware.wff";
    private static final String RIV_FILE_ASSET = "RIV.txt";
    /**
     * URI scheme of channel side-load links. checkChannelIntent replaces exactly this many leading
     * characters with "http" to build the download address.
     */
    private static final String SIDE_LOAD_URI = "viaviwifiadvisorchannel";
    private static final String DBG_TAG = "BaseActivity";
    private static final boolean DBG_ON = true;
    /**
     * copyAssetFile strips this text from asset names that start with it. Because String.replace
     * is used, every occurrence is removed, so "initialFoo.plist" is stored as "Foo.plist".
     */
    private static final String PLIST_PREFIX = "initial";
    private static final String PLIST_SUFFIX = ".plist";
    /**
     * Back-stack name given to every main (non-drawer) fragment. Drawer item 0 pops back to the
     * newest entry carrying this name.
     */
    private static final String FRAGMENT_KEY = "FRAG";
    /**
     * Static message read by onNewIntent and onPostCreate. Whichever handles it shows it in a
     * dialog and then sets it to null, so each message is shown once.
     */
    public static String mFirmwareSaverMessage;
    /**
     * 1000 * 60 * 60 * 2 = 7,200,000 ms, which is two hours and fits easily in an int.
     */
    private static final int channelUpdaterTimerPeriod = 1000 * 60 * 60 * 2; //2 hrs
    private static final int channelUpdaterTimerDelay = 0;                    //0 sec delay
    public boolean mAccessoriesDetailIsShowing;
    public boolean mIsHomeOptionSelected;
    /**
     * A java.util.TimerTask can be scheduled only once, so checkChannelIntent creates a new task
     * before scheduling again on this timer.
     */
    private Timer channelUpdaterTimer;
    private ChannelUpdaterTimerTask channelUpdaterTimerTask;
    private ManualFragment mManualFrag;
    private QuickCardsFragment mQuickCardsFrag;
    private DrawerFragment mNavDrawer;
    private DrawerLayout mDrawerLayout;
    private ManualActionBarDrawerToggle mDrawerToggle;
    private Toolbar mToolbar;
    private TextSwitcher mToolbarSubtext;
    /**
     * Drawer selection takes two passes. The first onDrawerItemSelected call records mDrawerItemId
     * and closes the drawer; onDrawerClosed then calls it again with mDrawerSelected true so the
     * fragment switch happens after the drawer has closed.
     */
    private int mDrawerItemId;
    private boolean mDrawerSelected;
    private AdvisorHomeFragment mHomeFrag;
    private SiteAssessmentParentFragment mSaFrag;
    private DeviceMgrParentFragment mDeviceFrag;
    private SingleEndedParentFragment mSingleFrag;
    private SmartChannelParentFragment mSmartChannelFrag;
    private TrueSpeedParentFragment mTrueSpeedFrag;
    private GlobalSettingsFragment mGlobalSettingsFrag;
    private JobManagerListFragment mJobManagerFrag;
    private FragmentManager mFragManager;
    private BroadcastReceiver mConnectionReceiver;
    private IntentFilter mConnectionFilter;
    private SiteAssessmentModel mModel;
    private SmartChannelModel mSmartChannelWizardModel;
    private TrueSpeedModel mTrueSpeedModel;
    private GlobalSettingsModel mGlobalSettingsModel;
    private int mCurrentFragment;   // this helps determine what frag is active
    /**
     * Filled by checkAppRIV on the background thread started in onCreate.
     */
    private int mAppRiv;
    /**
     * Read from the "OpenSA" launch extra. When true, onPostCreate opens site assessment on top of
     * the first fragment.
     */
    private boolean mOpenSA;
    /**
     * Created once in onCreate. Its firmware callback records the key in mPendingFwKey and starts
     * a download.
     */
    private WFAResultListener mWFAListener = null;
    /**
     * Started in onCreate and stopped in onDestroy, so the uploader service runs for the lifetime
     * of this activity instance.
     */
    private Intent ftpServiceIntent = null;
    private String mCurrentSubtext = null;
    private boolean mLaunchJobManager;
    // Polls the channel update state while a channel change is ongoing
    private Handler updateCheckHandler = new Handler();
    /**
     * True from onResumeFragments until onPause. pushToSA commits a fragment only while this is
     * set, which keeps delayed polling callbacks from committing while the activity is paused.
     */
    private boolean activityOperational = false;
    private NetworkBroadcastReceiver brNetwork = null;
    private IntentFilter leFilter;
    /**
     * True from onResume until onPause. NetworkBroadcastReceiver reports state to the peer only
     * while this is set.
     */
    private boolean isAppVisible = false;
    /**
     * -1 means no key; setMobileDeviceInfo copies the key only when it is not -1. Each
     * LoadFirmwareFromSSURLTask reads this once at construction, so a later notification does not
     * change the key reported for an earlier download.
     */
    private volatile long mPendingFwKey = -1;

    /**
     * Handles a VIEW intent carrying a side-load link, but only while the home fragment fills the
     * content frame. With any other fragment showing, it asks the user to go home. With no
     * fragment in the frame yet, it does nothing.
     */
    private void checkChannelIntent() {
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Fragment fr = this.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fr != null && fr instanceof AdvisorHomeFragment) {
                Uri data = intent.getData();
                if (data.getScheme().equals(SIDE_LOAD_URI)) {
                    String sideClipUri = "http" + data.toString().substring(SIDE_LOAD_URI.length());
                    // The running task is cancelled before it is replaced, so two updater tasks
                    // never run on the timer at once.
                    if (channelUpdaterTimerTask != null) {
                        channelUpdaterTimerTask.cancel();
                    }
                    // purge removes cancelled tasks from the timer's queue so they no longer hold
                    // a reference there.
                    if (channelUpdaterTimer != null) {
                        channelUpdaterTimer.purge();
                    }
                    // A fresh task is required because a TimerTask that was already scheduled
                    // cannot be scheduled again.
                    channelUpdaterTimerTask = new ChannelUpdaterTimerTask(this);
                    // The new task carries the side-load address in forceChannelUpdateUri.
                    channelUpdaterTimerTask.forceChannelUpdateUri = sideClipUri;
                    // Delay 0 runs the task at once, then every two hours. This uses fixed-delay
                    // schedule, unlike the fixed-rate schedule in updatePlistFiles.
                    channelUpdaterTimer.schedule(channelUpdaterTimerTask, channelUpdaterTimerDelay, channelUpdaterTimerPeriod);
                    // Drops the stored site-assessment model, so getSiteAssessmentModel returns
                    // null until a fragment stores a new one.
                    mModel = null;
                }
            } else if (fr != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.channel_update_need_home);
                builder.setMessage(R.string.channel_update_need_home_message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Just dismiss.
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(DBG_TAG, "onNewIntent: " + intent);
        // checkChannelIntent and onPostCreate read getIntent(), so the new intent must replace the
        // old one before they run.
        setIntent(intent);
        // Opening is deferred through mLaunchJobManager to onPostResume, when fragments are
        // resumed and a transaction can be committed.
        if (intent.getAction() != null && intent.getAction().equals("JobManager")) {
            // the job manager is opened in onPostResume
            mLaunchJobManager = true;
        }
        // see if there is a firmware saver message to show & then show it if so
        if (mFirmwareSaverMessage != null) {
            showFirmwareSaverDialog(mFirmwareSaverMessage);
            mFirmwareSaverMessage = null;
        }
        checkChannelIntent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Need to instantiate these before we open fragments
        mSaFrag = new SiteAssessmentParentFragment();
        mDeviceFrag = new DeviceMgrParentFragment();
        mSingleFrag = new SingleEndedParentFragment();
        mHomeFrag = new AdvisorHomeFragment();
        mManualFrag = new ManualFragment();
        mQuickCardsFrag = new QuickCardsFragment();
        mSmartChannelFrag = new SmartChannelParentFragment();
        mJobManagerFrag = new JobManagerListFragment();
        mTrueSpeedFrag = TrueSpeedParentFragment.newInstance();
        mGlobalSettingsFrag = GlobalSettingsFragment.newInstance();

        // The feature fragments above are created before super.onCreate, so they already exist
        // when any later lifecycle code uses them.
        super.onCreate(savedInstanceState);

        // If the activity was brought to front, close this instance
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // In this branch nothing below is set up: no layout, drawer, timer, receivers, service
            // or listener exist for this instance.
            this.finish();
        } else {

            // Set a Toolbar to replace the ActionBar.
            setContentView(R.layout.activity_base_activity);

            // find our drawer view
            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

            // the toolbar
            mToolbar = (Toolbar) findViewById(R.id.toolbar);

            // setElevation exists only from API 21, so older devices get no toolbar shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mToolbar.setElevation(5f);
            }
            mToolbarSubtext = (TextSwitcher) findViewById(R.id.toolbar_subtext);
            // The factory makes the two TextViews the switcher alternates between. Each setText
            // slides the new text in with the animations set below.
            mToolbarSubtext.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    // create new textView and set the properties like color, size etc
                    TextView subText = new TextView(BaseActivity.this);
                    subText.setPadding(20, 0, 0, 0);
                    subText.setTextSize(getResources().getInteger(R.integer.switcher_text_size));
                    subText.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.secondary_text_default_material_dark));
                    subText.setGravity(Gravity.CENTER_VERTICAL);
                    subText.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return subText;
                }
            });

            // Declare the in and out animations and initialize them
            Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
            // The new text slides in from the left while the old text slides out to the left.
            Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);

            // set the animation type of textSwitcher
            mToolbarSubtext.setInAnimation(in);
            mToolbarSubtext.setOutAnimation(out);

            // Once the toolbar is installed, getSupportActionBar returns an action bar backed by
            // it. That bar shows the up/drawer indicator driven by mDrawerToggle.
            setSupportActionBar(mToolbar);
            //noinspection ConstantConditions
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // now find your drawer fragment frame
            mFragManager = getSupportFragmentManager();
            mNavDrawer = new DrawerFragment();

            // The drawer fragment goes into its own frame and is not added to the back stack, so
            // back navigation never removes it.
            mFragManager.beginTransaction().replace(R.id.drawer_frame, mNavDrawer).commit();

            // The toggle subclass overrides the drawer callbacks. Its onDrawerClosed gives the
            // second pass of the two-pass drawer selection.
            mDrawerToggle = new ManualActionBarDrawerToggle(this, mDrawerLayout) {
                /** Called when a drawer has settled in a completely closed state. */
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                    invalidateOptionsMenu();
                    // Runs the recorded selection only if one was made while the drawer was open.
                    // The flag is cleared afterwards, so closing the drawer without choosing an
                    // item does nothing.
                    if (mDrawerSelected) {
                        onDrawerItemSelected(mDrawerItemId);
                    }
                    mDrawerSelected = false;
                }

                /** Called when a drawer has settled in a completely open state. */
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    invalidateOptionsMenu();
                }
            };

            // Set drawer toggle to true, this shows the hamburger icon if true and the back
            // arrow if false
            mDrawerToggle.setDrawerIndicatorEnabled(true);

            // add the drawer toggle to our drawer
            mDrawerLayout.addDrawerListener(mDrawerToggle);

            // Set the initial fragment
            mCurrentFragment = 3;

            // Draws the shadow along the start edge, where the drawer slides in.
            mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

            // The channel updater is started once the plist files are up to date
            channelUpdaterTimer = new Timer();
            // The task is only created here. updatePlistFiles schedules it on the background
            // thread after the asset copies finish.
            channelUpdaterTimerTask = new ChannelUpdaterTimerTask(this);

            // Check the App RIV and update plist files (if necessary) off UI thread
            new Thread(new Runnable() {
                // The RIV is read first and the plist files are updated second. updatePlistFiles
                // ends by starting the channel timer, so channel updates begin only after both
                // file steps are done.
                public void run() {
                    checkAppRIV();
                    updatePlistFiles();
                }
            }).start();
            // Set the status bar background color
            mDrawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.torlanix_purple_dark));

            // lastly set the receiver and filter settings..
            mConnectionReceiver = new BroadcastReceiver() {
                // This receiver is registered in onResumeFragments and unregistered in onPause. It
                // asks the device fragment to check cloud firmware only while that fragment is
                // resumed and the change is a connectivity change.
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();

                    if (mDeviceFrag.isResumed() && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        mDeviceFrag.checkLatestCloudFirmware();
                        Log.d("NETWORK", "connection state changed");
                    }
                }
            };
            // This filter holds only the connectivity action, which is the only action the
            // receiver above reacts to.
            mConnectionFilter = new IntentFilter();
            mConnectionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // check intents of this launching
            mOpenSA = getIntent().getBooleanExtra("OpenSA", false);

            // start the job cloud uploader service
            ftpServiceIntent = new Intent(this, JobCloudUploaderService.class);
            // This is paired with stopService in onDestroy.
            startService(ftpServiceIntent);

            //Save the App Version in a global shared preference
            String verStr = "";
            try {
                // Stores the app versionName under "AppVersionString" in the shared PREFS_NAME
                // file. If the package lookup fails, only an error is logged and nothing is
                // stored.
                verStr = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                prefs.edit().putString("AppVersionString", verStr).apply();
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(DBG_TAG, "Error getting package version: " + e.getLocalizedMessage());
            }

            // Handle sideclips
            checkChannelIntent();
            // The listener is created only while the field is null, so this activity registers one
            // listener instance.
            if (mWFAListener == null) {
                mWFAListener = new WFAResultListener("ListenerInBaseActivity") {
                    @Override
                    public void onGotFirmwareUpdate(MobileDeviceOuterClass.MobileDevice.WFAFirmwareInfo fwInfo) {
                        // The key is stored before gotFirmwareUpdate builds the download task,
                        // because the task copies mPendingFwKey in its field initializer.
                        mPendingFwKey = fwInfo.key;
                        gotFirmwareUpdate(fwInfo.path);
                    }
                };
            }
        }
    }

    /**
     * Builds a MobileDevice message from the app version, ANDROID_ID, the fixed model name, the OS
     * release and the firmware version read from the files dir, then sends it to WFASIPeer.
     * onResume passes -1; a finished download passes its firmware key.
     */
    private void setMobileDeviceInfo(long fwKey) {
        MobileDeviceOuterClass.MobileDevice leMobileDevice = new MobileDeviceOuterClass.MobileDevice();
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            leMobileDevice.appSoftwareVersion = String.valueOf(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            leMobileDevice.appSoftwareVersion = "";
        }
        leMobileDevice.id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit writes the ID synchronously. Once it returns, the preference can be read with the
        // new value.
        prefs.edit().putString(STRATASYNC_UNIQUE_ID_KEY, leMobileDevice.id).commit();
        leMobileDevice.modelName = "Android";
        leMobileDevice.softwareVersion = android.os.Build.VERSION.RELEASE;
        MobileDeviceOuterClass.MobileDevice.WFAFirmwareInfo leFWInfo = new MobileDeviceOuterClass.MobileDevice.WFAFirmwareInfo();
        // The firmware directory is the files dir itself, where LoadFirmwareFromSSURLTask saves
        // firmware.wff.
        File firmware_file = new File(getFilesDir(), FIRMWARE_FILE);
        String firmware_dir_path = firmware_file.getParentFile().getAbsolutePath();
        DeviceMgrUtilities leDevUtil = new DeviceMgrUtilities();
        leDevUtil.updateAppFirmwareVersionAndRIV(firmware_dir_path);
        Log.e("DEVFW", DeviceMgrUtilities.getAppFirmwareVersion());
        leFWInfo.firmware = DeviceMgrUtilities.getAppFirmwareVersion();
        // With -1 the message keeps its default key, so a routine onResume report carries no
        // download key.
        if (fwKey != -1) leFWInfo.key = fwKey;
        leMobileDevice.wfaFirmware = leFWInfo;
        WFASIPeer.get().updateMobileDeviceDetails(leMobileDevice);
        leDevUtil.dispose();
    }

    private void gotFirmwareUpdate(String leURL) {
        // Each notification starts a new AsyncTask. The download runs off the UI thread, and its
        // result is reported from onPostExecute.
        new LoadFirmwareFromSSURLTask().execute(leURL);
    }

    /**
     * Each resume reports device info, registers a network receiver, and may warn once about a
     * small screen.
     */
    protected void onResume() {
        super.onResume();
        isAppVisible = true;
        setMobileDeviceInfo(-1);
        // onPause sets brNetwork to null after unregistering it, so every resume builds and
        // registers a new receiver and filter.
        if (brNetwork == null) {
            brNetwork = new NetworkBroadcastReceiver();
            leFilter = new IntentFilter();
            leFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        registerReceiver(brNetwork, leFilter);
        // Converts pixels to dp by dividing by density. For example, 480x800 px at density 1.5
        // gives 320x533 dp; both are below 603, so the warning applies. 1080x1920 px at 3.0 gives
        // 360x640 dp; the height is not below 603, so there is no warning.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        if (dpHeight < 603 && dpWidth < 603) {
            // warn about a small screen once per version key and device model
            String checkValue = "3.3.5___" + Build.MODEL;
            // getPreferences(0) is this activity's own private preference file, separate from
            // PREFS_NAME. A device that never stored the key gets the default, which can't equal
            // checkValue, so the dialog shows.
            String currentValue = getPreferences(0).getString("ScreenKeyOnceIsEnough","");
            if (! currentValue.equals(checkValue)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.too_small_screen_message).setTitle(R.string.too_small_screen);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked OK button
                    }
                });
                // The OK button does nothing beyond the dialog's own dismissal.
                AlertDialog dialog = builder.create();
                dialog.show();
                // The key is stored right after the dialog is shown, so the warning does not
                // return for the same check value however the dialog is closed.
                SharedPreferences.Editor p = getPreferences(0).edit();
                p.putString("ScreenKeyOnceIsEnough", checkValue);
                p.commit();
            }
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // start listening for connectivity changes
        registerReceiver(mConnectionReceiver, mConnectionFilter);
        // From here on pushToSA may commit fragment transactions.
        activityOperational = true;
    }

    /**
     * Fragments are resumed by this point, so the deferred job-manager request from onNewIntent
     * can be committed here.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The job manager opens as a drawer entry, so it gets its own back-stack name and clears
        // the toolbar subtext.
        if (mLaunchJobManager) {
            openFragment(mJobManagerFrag, true);
            mLaunchJobManager = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stop looking for network changes
        unregisterReceiver(mConnectionReceiver);
        // Both receivers registered during resume are removed here. brNetwork is then set to null,
        // so onResume creates a new one.
        unregisterReceiver(brNetwork);
        brNetwork = null;
        activityOperational = false;
        isAppVisible = false;
        Log.e("NETWORKLOG", "NETWORK_SUSPENDED");
        MobileDeviceNetworkOuterClass.MobileDeviceNetwork mobDevNet = new MobileDeviceNetworkOuterClass.MobileDeviceNetwork();
        mobDevNet.currentState = 3;
    }

    @Override
    protected void onDestroy() {

        // Stops the uploader service started in onCreate.
        if (ftpServiceIntent != null) {
            stopService(ftpServiceIntent);
        }

        // cancel discards every scheduled updater task. The field is then set to null.
        if (channelUpdaterTimer != null) {
            channelUpdaterTimer.cancel();
        }
        channelUpdaterTimer = null;
        // brNetwork is normally null here because onPause has already unregistered it and cleared
        // it.
        if (brNetwork != null) {
            unregisterReceiver(brNetwork);
        }
        super.onDestroy();
    }

    // Copies an asset into the files dir, dropping the "initial" prefix from its name.
    // Returns 0 if the file name is handled; -1 if the asset can't be opened (e.g. it is a directory)
    private int copyAssetFile(String file_path) {
        // New name example: "initialFoo.plist" becomes "Foo.plist". Names without the prefix are
        // copied unchanged.
        String new_file_name = file_path;
        if (file_path.startsWith(PLIST_PREFIX))
            new_file_name = file_path.replace(PLIST_PREFIX, "");

        File file = new File(getFilesDir(), new_file_name);
        // An existing regular file is kept. Each asset is therefore copied only when its
        // destination file is missing.
        if (file.exists() && !file.isDirectory()) {
            // skip it if already exists in dest path
            return 0;
        }
        InputStream input;
        try {
            // AssetManager.open fails for a directory entry. The -1 returned below tells
            // copyAssetsRecursively to descend into that entry instead.
            input = getAssets().open(file_path);
        } catch (IOException e) {
            if (DBG_ON) Log.d(DBG_TAG, "copyAssetFile( " + file_path + " ) - FAILED");
            return -1;
        }
        try {
            int total_read_size = 0;
            OutputStream output = new FileOutputStream(file);
            try {
                // Copies in 10 KB chunks until read returns -1.
                byte[] buffer = new byte[10240];
                int read_size;
                while ((read_size = input.read(buffer)) != -1) {
                    total_read_size += read_size;
                    output.write(buffer, 0, read_size);
                }
            } finally {
                if (DBG_ON) Log.d(DBG_TAG, "total_read_size: " + total_read_size);
                // The finally block closes both streams even when a read or write throws.
                input.close();
                output.close();
            }

            //Write the build timestamp for the copied file
            DeviceMgrUtilities leDevUtil = new DeviceMgrUtilities();
            // The build timestamp is written only after a complete copy; a failed copy jumps to
            // the catch first.
            leDevUtil.writeDateFile(file.getAbsolutePath(), getString(R.string.build_timestamp));
            leDevUtil.dispose();

        } catch (IOException e) {
            // A partial file is deleted, so the exists check lets the next run copy it again.
            file.delete();
            if (DBG_ON) Log.d(DBG_TAG, "Asset " + new_file_name + " does not exist");
            e.printStackTrace();
        }
        if (DBG_ON) Log.d(DBG_TAG, "copyAssetFile( " + file_path + " ) - SUCCESS");
        return 0;
    }

    /**
     * Mirrors the asset tree under the files dir. Each entry is first tried as a file; if it can't
     * be opened, it is treated as a directory and this method recurses into it. The method returns
     * -1 only when listing the assets fails.
     */
    private int copyAssetsRecursively(String path) {
        int status = 0;
        if (DBG_ON) Log.d(DBG_TAG, "copyAssetsRecursively( " + path + " )");

        try {
            // Asset names come back relative to path, so each one is prefixed below.
            List<String> file_list = new LinkedList<>(Arrays.asList(getAssets().list(path)));

            // For the root path "" this is the files dir itself, which already exists, so no
            // directory is made.
            File path_file = new File(getFilesDir(), path);
            if (!path_file.exists()) {
                if (!path_file.mkdir()) {
                    if (DBG_ON) Log.d(DBG_TAG, "copyAssetsRecursively - Error with mkdir: " + path_file);
                }
            }
            for (String file_entry : file_list) {
                String file_path = file_entry;
                // Under "" an entry "a" stays "a"; under "dir" it becomes "dir/a".
                if (!path.equals("")) {
                    file_path = path + "/" + file_entry;
                }
                if (DBG_ON) Log.d(DBG_TAG, "asset file: " + file_path);
                // The && short-circuits: recursion happens only when copying as a file returned
                // non-zero. The error is logged only when both attempts fail.
                if (copyAssetFile(file_path) != 0 && copyAssetsRecursively(file_path) != 0) {
                    if (DBG_ON) Log.d(DBG_TAG, "copyAssetsRecursively - Error with file_path: " + file_path);
                }
            }
        } catch (IOException e) {
            if (DBG_ON) Log.d(DBG_TAG, "Unable to get AssetManager.list");
            status = -1;
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Runs on the background thread after checkAppRIV. It copies assets, converts every top-level
     * .plist file, and only then starts the channel updater timer.
     */
    private void updatePlistFiles() {
        copyAssetsRecursively("");

        File files_dir = new File(getFilesDir().getAbsolutePath());

        // listFiles is not recursive, so only .plist files directly in the files dir are
        // converted.
        File[] plist_files = files_dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith(PLIST_SUFFIX);
            }
        });
        final DeviceMgrUtilities utilities = new DeviceMgrUtilities();
        for (File file : plist_files) {
            // The conversion gets the name without the suffix: "Foo.plist" is passed as "Foo".
            String channel_path = file.getName().replace(PLIST_SUFFIX, "");
            utilities.savePListToXML(channel_path, getFilesDir().getAbsolutePath());
        }
        utilities.dispose();

        // Start the Channel update task to run once immediately, and every channelUpdaterTimerPeriod thereafter
        try {
            // Fixed rate: the first run is immediate, and later runs are aimed at two-hour marks
            // from the start time. The catch covers schedule failures, such as a timer already
            // cancelled by onDestroy or a task already scheduled by checkChannelIntent.
            channelUpdaterTimer.scheduleAtFixedRate(channelUpdaterTimerTask, channelUpdaterTimerDelay, channelUpdaterTimerPeriod);
        } catch (Exception e) {
            if (DBG_ON) Log.d(DBG_TAG, "Exception with channelUpdaterTimer");
            e.printStackTrace();
        }
    }

    /**
     * Runs on the background thread. It copies RIV.txt from the assets into the files dir if it is
     * missing, then has DeviceMgrUtilities read the RIV from that directory and caches it in
     * mAppRiv.
     */
    private void checkAppRIV() {
        // Use the Application RIV
        // Copy the RIV file from the assets into the files dir if it is missing
        String riv_file_path = getFilesDir().getAbsolutePath() + "/" + RIV_FILE_ASSET;
        File riv_file = new File(riv_file_path);
        // An existing RIV file is kept; the asset is copied only when the file is absent.
        if (!riv_file.exists()) {
            if (DBG_ON) Log.d("DeviceManagementActivit", "RIV file does not exist - copying from assets");
            // copy down from assets
            try {
                InputStream firmware_input_stream = getAssets().open(RIV_FILE_ASSET);
                int total_read_size = 0;
                OutputStream firmware_output_stream = new FileOutputStream(riv_file);
                try {
                    byte[] buffer = new byte[1024];
                    int read_size;
                    while ((read_size = firmware_input_stream.read(buffer)) != -1) {
                        total_read_size += read_size;
                        firmware_output_stream.write(buffer, 0, read_size);
                    }
                } finally {
                    if (DBG_ON) Log.d("DeviceManagementActivit", "total_read_size: " + total_read_size);
                    firmware_input_stream.close();
                    firmware_output_stream.close();
                }
            } catch (IOException e) {
                if (DBG_ON) Log.d("DeviceManagementActivit", "Asset " + RIV_FILE_ASSET + "does not exist");
                e.printStackTrace();
            }
        }
        // Extract RIV number from the .RIV file for the framework
        DeviceMgrUtilities utilities = new DeviceMgrUtilities();
        // Parsing happens even when the copy failed; updateAppRIV is then given a directory
        // without RIV.txt.
        utilities.updateAppRIV(getFilesDir().getAbsolutePath());
        utilities.dispose();
        mAppRiv = DeviceMgrUtilities.getAppRIV();

    }

    // *************************************** Navigation Drawer Interface Section********************************************

    protected void onPostCreate(Bundle savedInstanceState) {

        // The toggle is synced after the base class restores its state, so the indicator matches
        // the drawer's restored open or closed state.
        super.onPostCreate(savedInstanceState);

        Log.d(DBG_TAG, "onPostCreate");

        // Sync the toggle state after onRestoreInstanceState has occurred
        mDrawerToggle.syncState();
        // now check intents, either open a fragment or not
        Intent intent = getIntent();
        Log.d(DBG_TAG, "intent: " + intent);

        // see if there is a firmware saver message to show & then show it if so
        if (mFirmwareSaverMessage != null) {
            // A pending firmware saver message opens device management instead of home and shows
            // the message over it.
            openFragment(mDeviceFrag, false);
            showFirmwareSaverDialog(mFirmwareSaverMessage);
            mFirmwareSaverMessage = null;
        } else {
            openFragment(mHomeFrag, false);
            mNavDrawer.setHomeSubtext(getResources().getString(R.string.home));
        }

        // Site assessment is added on top with the same FRAGMENT_KEY name, so back returns to the
        // fragment opened just before.
        if (mOpenSA) {
            openFragment(mSaFrag, false);
            mNavDrawer.setHomeSubtext(getString(R.string.site_assessment_title));
        }
        // Fragment commits are asynchronous. Running them now lets checkChannelIntent's
        // findFragmentById see the fragment committed above.
        getSupportFragmentManager().executePendingTransactions();
        checkChannelIntent();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on so the toggle can update its indicator.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    // Called By Drawer Fragment to tell us what item was selected
    @Override
    public void onDrawerItemSelected(int fragmentId) {

        // save the item so it can be handled again once the drawer has closed
        mDrawerItemId = fragmentId;

        // First pass (flag false): the id is only recorded, and the drawer is closed. Second pass,
        // from onDrawerClosed (flag true): the switch runs.
        if (mDrawerSelected) {

            // Every item except 0 clears the toolbar subtext before its fragment or dialog
            // appears.
            if (fragmentId != 0) {
                mToolbarSubtext.setText("");
            }
            switch (fragmentId) {
                case 0:     // back to the last main fragment
                    // Flag 0 pops every entry above the newest FRAGMENT_KEY entry and keeps that
                    // entry, so the last main fragment shows again.
                    getSupportFragmentManager().popBackStack(FRAGMENT_KEY, 0);
                    if (DBG_ON) Log.d(DBG_TAG, "Opened HomeFrag successfully");

                    break;
                case 1:
                    // Quick cards and the manual are shown with show(manager, tag). They don't go
                    // into the content frame or onto openFragment's back stack.
                    mQuickCardsFrag.show(getSupportFragmentManager(), mQuickCardsFrag.getClass().getSimpleName());
                    break;
                case 2:
                    mManualFrag.show(getSupportFragmentManager(), mManualFrag.getClass().getSimpleName());
                    break;
                case 3:
                    // A new instance is built each time, but openFragment uses any existing
                    // fragment with the same class-name tag instead.
                    openFragment(new VideosParentFragment(), true);
                    break;
                case 4:
                    openFragment(new AccessoriesParentFragment(), true);
                    break;
                case 5:
                    // show the job manager fragment
                    openFragment(mJobManagerFrag, true);
                    break;
                case 7:
                    // isAdded prevents replacing the settings fragment with itself and stacking
                    // another back-stack entry.
                    if (!mGlobalSettingsFrag.isAdded()) {
                        openFragment(mGlobalSettingsFrag, true);
                    }
                    break;
                // Any id without its own case, including 6, opens the about screen.
                default:
                    openFragment(new AboutFragment(), true);
            }
        }
        mDrawerSelected = true;
        // Closing the drawer fires onDrawerClosed, which makes the second pass.
        mDrawerLayout.closeDrawers();
    }

    /**
     * Polls every 100 ms while a channel change is running. When the change ends and the dialog is
     * still showing, it dismisses the dialog and opens site assessment. If the user already
     * dismissed the dialog, polling stops and nothing opens.
     */
    private void checkChannelUpdating(final AlertDialog diag) {
        if (channelUpdaterTimerTask.isChangingChannel()) {
            updateCheckHandler.postDelayed(new Runnable() {
                public void run() {
                    checkChannelUpdating(diag);
                }
            }, 100);
        } else if (diag.isShowing()) {
            diag.dismiss();
            pushToSA();
        }
    }

    private void pushToSA() {
        // When the activity is paused, the request is dropped instead of committing a transaction.
        if (activityOperational) {
            openFragment(mSaFrag, false);
            mNavDrawer.setHomeSubtext(getString(R.string.site_assessment_title));
        }
    }

    // Called by the mHomeFrag
    public void onHomeChoiceSelected(View v) {
        // Choices are set by the view's Integer tag. 0 is site assessment, which needs a
        // registered device and no channel change in progress; 1, 2, 4 and 5 open their features;
        // any other tag, including 3, reopens home.
        switch ((Integer) v.getTag()) {
            case 0:
                if (areThereRegisteredFeds()) {
                    if (channelUpdaterTimerTask.isChangingChannel()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.channel_update_ongoing_nosa);
                        builder.setMessage(R.string.channel_update_ongoing_nosa_message);
                        // This dialog has no buttons. checkChannelUpdating dismisses it when the
                        // channel change ends.
                        AlertDialog diag = builder.show();
                        checkChannelUpdating(diag);
                    } else {
                        pushToSA();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.no_fed_paired);
                    builder.setMessage(R.string.no_fed_paired_message);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Just dismiss.
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                break;
            case 1:
                openFragment(mSingleFrag, false);
                mNavDrawer.setHomeSubtext(getString(R.string.single_ended_title));

                break;
            case 2:
                openFragment(mDeviceFrag, false);
                mNavDrawer.setHomeSubtext(getString(R.string.device_management_title));

                break;

            case 4:
                openFragment(mSmartChannelFrag, false);
                mNavDrawer.setHomeSubtext(getString(R.string.sc_wizard));
                break;
            case 5:
                openFragment(mTrueSpeedFrag, false);
                mNavDrawer.setHomeSubtext(getString(R.string.truespeed_title));

                break;

            default:
                openFragment(mHomeFrag, false);
                mNavDrawer.setHomeSubtext(getString(R.string.home));

                break;
        }
    }

    private boolean areThereRegisteredFeds() {

        DeviceListOuterClass.DeviceList registered = WFASIPeer.get().getRegisteredDevices();
        // True when the peer reports at least one registered device.
        return registered.devices.length > 0;
    }

    public void setHomeSubText(String text) {
        mNavDrawer.setHomeSubtext(text);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and does nothing else on that press.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers(); // close the drawer first, if it's showing
        } else {
            // let the current fragment handle the back press first
            Fragment fr = this.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // The current fragment handles back first. Its return value decides whether this
            // method may pop the back stack; fragments that don't implement OnBackPress always
            // allow it.
            boolean closeTest = true;
            if (fr != null && fr instanceof OnBackPress) {
                closeTest = ((OnBackPress) fr).onBackPressed();
            }
            // While the drawer is not idle, the stack is popped regardless of the fragment's
            // answer, or the activity finishes when one entry or fewer remains.
            if (mDrawerToggle.getCurrentState() != DrawerLayout.STATE_IDLE) {
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
            } else {
                // When idle, at least two entries are needed, so the first fragment is never
                // popped. For example, with home then site assessment (2 entries), back returns to
                // home; at home (1 entry), back does nothing.
                if (closeTest && getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    /**
     * Every feature switch passes through here. isInDrawer picks the back-stack name: the
     * fragment's class name for drawer entries, or FRAGMENT_KEY for main screens. Drawer item 0
     * later pops back to FRAGMENT_KEY.
     */
    public void openFragment(Fragment fragment, boolean isInDrawer) {

        // Reuse example: if a "VideosParentFragment" already exists in the manager, the new
        // instance passed in is ignored and the existing one is shown.
        Fragment frag = getSupportFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName()); // reuse the fragment if one with this tag already exists
        if (frag == null) {
            frag = fragment;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The four animations cover enter, exit, pop-enter and pop-exit: slide in from the bottom,
        // fade out.
        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.abc_fade_out, R.anim.slide_in_bottom, R.anim.abc_fade_out);
        transaction.replace(R.id.content_frame, frag, frag.getClass().getSimpleName());
        if (isInDrawer) {
            transaction.addToBackStack(frag.getClass().getSimpleName());
            // Drawer entries clear the subtext view; mCurrentSubtext is not changed.
            mToolbarSubtext.setText("");
        } else {
            transaction.addToBackStack(FRAGMENT_KEY);
        }
        // commit is asynchronous; callers that need the fragment in place at once must execute
        // pending transactions, as onPostCreate does.
        transaction.commit();
    }

    // hooks so the frags can call back and store their state
    public void storeSiteAssessmentState(SiteAssessmentModel model) {
        // Models held here survive fragment replacement. Each getter returns null until its store
        // method is called; checkChannelIntent also clears the site-assessment model.
        mModel = model;

    }

    public SiteAssessmentModel getSiteAssessmentModel() {
        return mModel;
    }

    public void storeSmartChannelWizardState(SmartChannelModel model) {
        mSmartChannelWizardModel = model;
    }

    public SmartChannelModel getSmartChannelWizardModel() {
        return mSmartChannelWizardModel;
    }

    public void storeTrueSpeedState(TrueSpeedModel model) {
        mTrueSpeedModel = model;
    }

    public TrueSpeedModel getTrueSpeedModel() {
        return mTrueSpeedModel;
    }

    public void storeGlobalSettingsState(GlobalSettingsModel model) {
        mGlobalSettingsModel = model;
    }

    public GlobalSettingsModel getGlobalSettingsModel() {
        return mGlobalSettingsModel;
    }

    public void showFirmwareSaverDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The message is used as the dialog title; the dialog has no body text.
        builder.setTitle(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Just dismiss the little firmware saver dialog
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Choosing device management without fine location permission asks for it. The fragment
        // opens below right away, without waiting for the permission result.
        if ((item.getItemId() == R.id.device_management)
                && ((ContextCompat.checkSelfPermission(getBaseContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED))) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_DEVICE_REGISTER_LOCATION_PERMISSION);
        }
        if (item.getItemId() == R.id.device_management) {
            openFragment(mDeviceFrag, false);
            mNavDrawer.setHomeSubtext(getString(R.string.device_management_title));
        }
        // The toggle consumes the home/drawer button. Otherwise the base class handles the item,
        // and the result is true when either handled it.
        return mDrawerToggle.onOptionsItemSelected(item)
                || super.onOptionsItemSelected(item);
    }

    public ManualActionBarDrawerToggle getDrawerToggle() {
        return mDrawerToggle;
    }

    /**
     * Caches the text so getToolBarSubtext and getSubtext return it. The view may later be cleared
     * by openFragment without changing this cache.
     */
    public void setToolBarSubtext(String subText) {
        mCurrentSubtext = subText;
        mToolbarSubtext.setText(subText);
    }

    public String getToolBarSubtext() {
        return mCurrentSubtext;
    }

    /**
     * Returns the same cached value as getToolBarSubtext.
     */
    public String getSubtext() {
        return mCurrentSubtext;
    }

    /**
     * Delegates to the drawer fragment, which keeps the current drawer item.
     */
    public int getCurrentDrawerItem() {
        return mNavDrawer.getCurrent();
    }

    public void setCurrentDrawerItem(int item) {
        mNavDrawer.setCurrent(item);
    }

    public void setActionBarTitle(int titleId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    /**
     * Downloads firmware from the given address into firmware.wff.part, then renames it to
     * firmware.wff, so the final name only ever refers to a finished download. It returns the
     * file's path on success, or null for a null address, a non-200 reply, a failed rename or an
     * exception.
     */
    private class LoadFirmwareFromSSURLTask extends AsyncTask<String, Void, String> {

        /**
         * Copied when the task is built in gotFirmwareUpdate, right after the listener stored the
         * key.
         */
        private final long mFwKey = mPendingFwKey;

        protected String doInBackground(String... urls) {
            String ssURL = urls[0];
            if (ssURL != null) {
                try {
                    URL url = new URL(ssURL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Any status other than HTTP 200 skips the download and returns null.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        File partFile = new File(getFilesDir() + "/firmware.wff.part");
                        InputStream inputStream = conn.getInputStream();
                        OutputStream outputStream = new FileOutputStream(partFile);
                        // 1024 * 100 = 102,400 bytes are read per loop pass.
                        byte[] buff = new byte[1024 * 100];//100k buffer
                        int red = -1;
                        while ((red = inputStream.read(buff)) != -1) {
                            outputStream.write(buff, 0, red);
                        }
                        // clean up
                        outputStream.close();
                        File fwFile = new File(getFilesDir() + "/firmware.wff");
                        // renameTo returns false on failure; the code then falls through to
                        // disconnect and returns null.
                        if (partFile.renameTo(fwFile)) {
                            conn.disconnect();
                            return fwFile.getAbsolutePath();
                        }
                    }
                    conn.disconnect();
                } catch (MalformedURLException e) {
                    // swallow
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread. Only a successful download reports device info again, this time
         * with the captured firmware key.
         */
        protected void onPostExecute(String val) {
            if (val != null) {
                Log.e("FWDOWNLOADED", val);
                setMobileDeviceInfo(mFwKey);
            }
        }
    }

    /**
     * Turns connectivity broadcasts into peer network states: 0 for no network, 2 for Wi-Fi, 1 for
     * mobile. It sends nothing while the activity is not visible, or when connected by some other
     * network type.
     */
    private class NetworkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("NETWORKLOG", "Network Changed");
            if(isAppVisible) {
                // The no-network check comes first. Wi-Fi is tested before mobile, so a connection
                // reported as Wi-Fi always sends 2.
                if (!NetworkUtils.isNetworkConnected(getBaseContext())) {
                    MobileDeviceNetworkOuterClass.MobileDeviceNetwork mobDevNet = new MobileDeviceNetworkOuterClass.MobileDeviceNetwork();
                    mobDevNet.currentState = 0;
                    WFASIPeer.get().networkStateChanged(mobDevNet);
                    Log.e("NETWORKLOG", "NETWORK_UNAVAILABLE");
                } else if (NetworkUtils.isConnectedWiFi(getBaseContext())) {
                    Log.e("NETWORKLOG", "NETWORK_WIFI");
                    MobileDeviceNetworkOuterClass.MobileDeviceNetwork mobDevNet = new MobileDeviceNetworkOuterClass.MobileDeviceNetwork();
                    mobDevNet.currentState = 2;
                    WFASIPeer.get().networkStateChanged(mobDevNet);
                } else if (NetworkUtils.isConnectedMobile(getBaseContext())) {
                    Log.e("NETWORKLOG", "NETWORK_NOT_WIFI");
                    MobileDeviceNetworkOuterClass.MobileDeviceNetwork mobDevNet = new MobileDeviceNetworkOuterClass.MobileDeviceNetwork();
                    mobDevNet.currentState = 1;
                    WFASIPeer.get().networkStateChanged(mobDevNet);
                }
            } else {
                MobileDeviceNetworkOuterClass.MobileDeviceNetwork mobDevNet = new MobileDeviceNetworkOuterClass.MobileDeviceNetwork();
                mobDevNet.currentState = 3;
            }
        }
    }

}
