/*
 * Drives the global settings screen, where a column of navigation cards opens child editor
 * fragments. Each editor's callback copies the value it stored in the shared GlobalSettingsModel
 * into the cloud settings message held in mCloudGUI. The callback then calls sendCloudSettings,
 * which pushes the settings to the WFASIPeer singleton, mirrors the FTP fields into the
 * "Preferences" store, and turns the reported validation status into card subtitles;
 * refreshButtons then redraws the cards. onAttach must run before onCreateView, because the
 * activity it stores is needed to obtain the model and mCloudGUI before onViewCreated wires the
 * views. A segmented toggle picks the SS or FTP upload target, and an RSSI floor field and a
 * channel-mode switch sit alongside.
 */
package com.torlanix.wifiadvisor.ui.global_settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFAResultListener;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StrataSyncUserOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.ManualActionBarDrawerToggle;
import com.torlanix.wifiadvisor.ui.common.CustomSwitch;
import com.torlanix.wifiadvisor.ui.common.GlobalNavigationCard;
import com.torlanix.wifiadvisor.ui.common.MultiButton;
import com.torlanix.wifiadvisor.ui.common.OnOffSwitch;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;
import com.torlanix.wifiadvisor.ui.jobmanager.ExportHelper;

/**
 * One listener interface per child editor. Each callback reads the edited value back from mModel,
 * writes it into mCloudGUI.settings, pushes, and redraws.
 */
public class GlobalSettingsFragment extends Fragment
        implements GlobalStrataSyncServerFragment.StrataSyncServerListener,
        GlobalStrataSyncLoginFragment.StrataSyncLoginListener,
        GlobalFtpServerFragment.FtpServerListener,
        GlobalFtpDirectoryFragment.FtpDirectoryListener,
        GlobalFtpLoginFragment.FtpLoginListener,
        GlobalCompanyNameFragment.CompanyNameListener,
        GlobalTechIdFragment.TechIdListener {


    /**
     * Created in onViewCreated only while null, and released in onDestroy, so a recreated view
     * does not build a second instance.
     */
    private WFAResultListener mWFAResultListener = null;


    private BaseActivity mActivity;
    /**
     * The callbacks read edited values from this model, and getModel exposes it. onCreateView
     * reuses the copy the activity kept from onPause, so edits survive the fragment being
     * recreated.
     */
    private GlobalSettingsModel mModel;

//  Settings Constants
    public static final int COMPANY_NAME = 0;
    public static final int TECH_ID = 1;
    public static final int SS_LOGIN = 2;
    public static final int SS_SERVER = 3;
    public static final int FTP_SERVER = 4;
    public static final int FTP_DIR = 5;
    public static final int FTP_LOGIN_NAME = 6;
    public static final int FTP_LOGIN_PASSWORD = 7;


//  Subfragments
    private GlobalCompanyNameFragment mCompanyFrag;
    private GlobalTechIdFragment mTechIdFrag;
    private GlobalStrataSyncServerFragment mSSServerFrag;
    private GlobalStrataSyncLoginFragment mSSLoginFrag;
    private GlobalFtpServerFragment mFTPServerFrag;
    private GlobalFtpDirectoryFragment mFTPDirectoryFrag;
    private GlobalFtpLoginFragment mFTPLoginFreg;
    /**
     * Seven cards, one for each constant from COMPANY_NAME to FTP_LOGIN_NAME. The click handlers
     * and the activate methods reach them through those constants.
     */
    private GlobalNavigationCard[] mLeftButtons;
    private OnOffSwitch mWiFiOnlySwitch;
    private GlobalNavigationCard mWiFiOnlyButton;
    private OnOffSwitch m1611Switch;
    private GlobalNavigationCard m1611Button;

    private EditText mRSSIFloor;

    private MultiButton mUploadOptionsToggler;
    private TorlanixBlueButton mResetOptionsButton;

    private LinearLayout mSSContainer;
    private LinearLayout mFTPContainer;

    private int currSelected = -1;
    private int prevSelected = -1;


//  Settings SubStrings
    private String mCompanyNameSubString;
    private String mTechIdSubString;
    private String mSSLoginSubString;
    private String mSSServerSubString;
    private String mFTPServerSubString;
    private String mFTPLoginNameSubString;
    private String mFTPDirectorySubString;

//  CloudGUI
    private CloudOuterClass.CloudGUI mCloudGUI;

    public static GlobalSettingsFragment newInstance() {
        GlobalSettingsFragment fragment = new GlobalSettingsFragment();
        return fragment;
    }


    /**
     * The child editors are built once and reused for every card click, so openFragment can test
     * isAdded on the same instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompanyFrag = GlobalCompanyNameFragment.newInstance();
        mTechIdFrag = GlobalTechIdFragment.newInstance();
        mSSServerFrag = GlobalStrataSyncServerFragment.newInstance();
        mSSLoginFrag = GlobalStrataSyncLoginFragment.newInstance();
        mFTPServerFrag = GlobalFtpServerFragment.newInstance();
        mFTPDirectoryFrag = GlobalFtpDirectoryFragment.newInstance();
        mFTPLoginFreg = GlobalFtpLoginFragment.newInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_global_settings, container, false);
        mLeftButtons = new GlobalNavigationCard[7];
        // The activity's stored model is preferred so earlier edits are kept. Otherwise a fresh
        // model is built from the activity.
        if(mActivity.getGlobalSettingsModel() != null) {
            mModel = mActivity.getGlobalSettingsModel();
        } else {
            mModel = new GlobalSettingsModel(mActivity);
        }

        // The peer's current settings are used if present; otherwise resetCloudSettings supplies
        // defaults. Either way the result is pushed straight back so the peer, model and
        // preferences agree before any view is found.
        if(WFASIPeer.get().getCurrentCloudGUI() != null) {
            mCloudGUI = WFASIPeer.get().getCurrentCloudGUI();
        }
        else {
            mCloudGUI = WFASIPeer.get().resetCloudSettings();
        }
        // This runs before onViewCreated. It touches only data and subtitle strings, not views, so
        // it does not depend on the layout being wired.
        sendCloudSettings();


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every slot must be filled before the click loop below, which sets a listener on each
        // entry.
        mLeftButtons[COMPANY_NAME] = (GlobalNavigationCard)view.findViewById(R.id.company_name_btn);
        mLeftButtons[TECH_ID] = (GlobalNavigationCard)view.findViewById(R.id.techid_btn);
        mLeftButtons[SS_LOGIN] = (GlobalNavigationCard)view.findViewById(R.id.stratasync_login_btn);
        mLeftButtons[SS_SERVER] = (GlobalNavigationCard)view.findViewById(R.id.stratasync_server_addr_btn);
        mLeftButtons[FTP_SERVER] = (GlobalNavigationCard)view.findViewById(R.id.ftp_server_addr_btn);
        mLeftButtons[FTP_DIR] = (GlobalNavigationCard)view.findViewById(R.id.ftp_server_dir_btn);
        mLeftButtons[FTP_LOGIN_NAME] = (GlobalNavigationCard)view.findViewById(R.id.ftp_login_name_btn);

        mWiFiOnlyButton = (GlobalNavigationCard)view.findViewById(R.id.wifi_only_upload_btn);
        mWiFiOnlySwitch = (OnOffSwitch)view.findViewById(R.id.wifi_only_upload_switch);

        m1611Button = (GlobalNavigationCard)view.findViewById(R.id.one_6_11_btn);
        m1611Button.setTitle(getString(R.string.one_6_11_str));
        m1611Switch = (OnOffSwitch) view.findViewById(R.id.one_6_11_switch);

        mRSSIFloor = (EditText)view.findViewById(R.id.rssi_floor_text);
        GlobalNavigationCard rssiFrag = (GlobalNavigationCard)view.findViewById(R.id.rssi_floor_card);
        rssiFrag.setTitle(getString(R.string.rssi_floor));

        mUploadOptionsToggler = (MultiButton)view.findViewById(R.id.upload_options_toggler);
        mResetOptionsButton = (TorlanixBlueButton)view.findViewById(R.id.reset_upload_options_button);

        mSSContainer = (LinearLayout)view.findViewById(R.id.stratasync_settings_container);
        mFTPContainer = (LinearLayout)view.findViewById(R.id.ftp_settings_container);

        GlobalNavigationCard mUploadOptionsCard = (GlobalNavigationCard)view.findViewById(R.id.upload_options_segment_control_container);
        mUploadOptionsCard.setTitle("");
        // Reset asks for confirmation first. Only the OK button runs resetUploadOptions; Cancel
        // just dismisses the dialog.
        mResetOptionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.text_reset_upload_options)
                        .setMessage(R.string.msg_reset_upload)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resetUploadOptions();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });
        // finalIdx captures the slot so each listener knows which editor to open. The inner loop
        // clears all highlights before the clicked card is selected, so one card stays
        // highlighted.
        for(int i = 0; i < mLeftButtons.length; i++) {
            final int finalIdx = i;
            mLeftButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(int i = 0; i < mLeftButtons.length; i++) {
                        mLeftButtons[i].setSelected(false);
                    }
                    ((GlobalNavigationCard)v).setSelected(true);
                    switch(finalIdx) {
                        case COMPANY_NAME: {
                            Log.e("GLOBAL_SELECTED: ", "COMPANY_NAME");
                            openFragment(mCompanyFrag);
                            break;
                        }
                        case TECH_ID: {
                            Log.e("GLOBAL_SELECTED: ", "TECH_ID");
                            openFragment(mTechIdFrag);
                            break;
                        }
                        case SS_LOGIN: {
                            Log.e("GLOBAL_SELECTED: ", "SS_LOGIN");
                            openFragment(mSSLoginFrag);
                            break;
                        }
                        case SS_SERVER: {
                            Log.e("GLOBAL_SELECTED: ", "SS_SERVER");
                            openFragment(mSSServerFrag);
                            break;
                        }
                        case FTP_SERVER:{
                            Log.e("GLOBAL_SELECTED: ", "FTP_SERVER");
                            openFragment(mFTPServerFrag);
                            break;
                        }
                        case FTP_DIR: {
                            Log.e("GLOBAL_SELECTED: ", "FTP_DIR");
                            openFragment(mFTPDirectoryFrag);
                            break;
                        }
                        case FTP_LOGIN_NAME: {
                            Log.e("GLOBAL_SELECTED: ", "FTP_LOGIN_NAME");
                            openFragment(mFTPLoginFreg);
                            break;
                        }
                    }
                }
            });
        }



        // The Wi-Fi-only card is hidden, but refreshButtons still sets its switch from uploadType.
        mWiFiOnlyButton.setVisibility(View.GONE);
        // The channel-mode card is shown only when the stored "channelName" contains a specific
        // carrier name. Otherwise the mode is forced off in the model, the settings and the peer,
        // and pushed.
        SharedPreferences pref_carrierName = mActivity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        String carrierName = pref_carrierName.getString("channelName","");

        if(carrierName.contains("Cogeco")){
            m1611Button.setVisibility(View.VISIBLE);

            // A null model value means no choice was made yet, so the mode defaults to on. The
            // model, the settings field and the peer's channel mode are set together so all three
            // agree.
            if(mModel.getOneSixEleven() == null) {
                mModel.setOneSixEleven(true);
                mCloudGUI.settings.onesixeleven = new Boolean(true);
                WFASIPeer.get().setChannelMode(true);
                m1611Switch.setChecked(true);
                sendCloudSettings();
            } else
                m1611Switch.setChecked(mModel.getOneSixEleven());

            // Each toggle updates the model, the settings and the peer in the same way and pushes
            // at once.
            m1611Switch.setOnCheckedChangedListener(new CustomSwitch.OnCheckedChangedListener() {
                @Override
                public void onCheckedChanged(CustomSwitch customSwitch, boolean isChecked) {
                    mModel.setOneSixEleven(isChecked);
                    mCloudGUI.settings.onesixeleven = new Boolean(isChecked);
                    WFASIPeer.get().setChannelMode(isChecked);
                    sendCloudSettings();

                }
            });
        }else {
            m1611Button.setVisibility(View.GONE);

            mModel.setOneSixEleven(false);
            mCloudGUI.settings.onesixeleven = new Boolean(false);
            WFASIPeer.get().setChannelMode(false);
            sendCloudSettings();
        }

        // Selection 0 picks the SS target and writes type 2; selection 1 picks FTP and writes type
        // 0. refreshButtons maps back the other way: type 2 gives selection 0 and any other type
        // gives selection 1.
        mUploadOptionsToggler.setOnStateSelection(new MultiButton.OnMultiStateSelection() {
            @Override
            public void onMultiStateSelection(int select) {
                // Enabling one card group clicks its first card, through the activate methods, so
                // the matching editor opens as the target switches.
                switch (select) {
                    case 0: {
                        activateStrataSyncOptions(true);
                        activateFTPOptions(false);
                        mModel.setSSFTPSelected(0);
                        mCloudGUI.settings.type = new Integer(2);
                        break;
                    }
                    case 1: {
                        activateFTPOptions(true);
                        activateStrataSyncOptions(false);
                        mModel.setSSFTPSelected(1);
                        mCloudGUI.settings.type = new Integer(0);
                        break;
                    }
                }
                sendCloudSettings();
                refreshButtons();
            }
        });

        // The RSSI floor is stored under "RSSIFLOOR" and defaults to -72 when nothing is saved.
        SharedPreferences prefs = mActivity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        int RSSIfloor = prefs.getInt("RSSIFLOOR",-72);

        mRSSIFloor.setText(Integer.toString(prefs.getInt("RSSIFLOOR",-72)));


        // Each parseable edit is saved as it is typed; there is no separate confirm step.
        mRSSIFloor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "-" is skipped so a negative number can be started. An empty or other
                // unparsable string throws NumberFormatException, which is swallowed, so the
                // stored value stays as it was.
                try {
                    String str = s.toString();
                    if (!str.equals("-")) {
                        int tempFloor;
                        // Partial input is saved along the way: typing "-45" first stores -4 and
                        // then -45.
                        tempFloor = Integer.parseInt(str);

                        // Out-of-range values fall back to the default floor
                        if (tempFloor > 0 || tempFloor < -92) {
                            // The accepted range is -92 to 0 inclusive. Example: "-95" is below
                            // -92, so the field is reset to "-72" and -72 is saved. That setText
                            // fires this watcher again with "-72", which is in range and saves -72
                            // once more.
                            mRSSIFloor.setText(Integer.toString(-72));
                            tempFloor = -72;
                        }

                        SharedPreferences settings_prefs = mActivity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = settings_prefs.edit();
                        edit.putInt("RSSIFLOOR", tempFloor);
                        edit.apply();
                    }
                }catch(NumberFormatException exc){
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Subtitles must be computed before refreshButtons copies them onto the cards.
        updateSettingsSubstrings();
        refreshButtons();

        mActivity.setActionBarTitle(R.string.global_settings);


        // The handler only logs the FTP address from a cloud settings update. It neither changes
        // mCloudGUI nor redraws.
        if (mWFAResultListener == null) {
            mWFAResultListener = new WFAResultListener("GlobalSettingsFragment") {
                @Override
                public void onGotCloudGUIUpdate(CloudOuterClass.CloudGUI cloudGUI) {
                    Log.e("CLOUDGUICHANGED", cloudGUI.settings.ftpAuth.address);

                }
            };
        }
    }

    /**
     * Redraws the cards from mCloudGUI and the subtitle fields. Callers run
     * updateSettingsSubstrings or sendCloudSettings first so the subtitles are current.
     */
    public void refreshButtons() {

        for(int i = 0; i < mLeftButtons.length; i++) {
            switch(i) {
                case COMPANY_NAME: {
                    mLeftButtons[COMPANY_NAME].setTitle(getString(R.string.global_company_name));
                    // Only the company card's enabled and active state comes from the settings,
                    // via company.editable. The other cards get their title and subtitle here, and
                    // their enabled state comes from the activate methods.
                    mLeftButtons[i].setEnabled(mCloudGUI.settings.company.editable);
                    mLeftButtons[i].setActive(mCloudGUI.settings.company.editable);
                    mLeftButtons[i].setSubtext(mCompanyNameSubString);
                    break;
                }
                case TECH_ID: {
                    mLeftButtons[TECH_ID].setTitle(getString(R.string.tech_id));
                    mLeftButtons[TECH_ID].setSubtext(mTechIdSubString);
                    break;
                }
                case SS_LOGIN: {
                    mLeftButtons[SS_LOGIN].setTitle(getString(R.string.ss_login));
                    mLeftButtons[SS_LOGIN].setSubtext(mSSLoginSubString);
                    break;
                }
                case SS_SERVER: {
                    mLeftButtons[SS_SERVER].setTitle(getString(R.string.ss_server_address));
                    mLeftButtons[SS_SERVER].setSubtext(mSSServerSubString);
                    break;
                }
                case FTP_SERVER:{

                    mLeftButtons[FTP_SERVER].setTitle(getString(R.string.ftp_server_address));
                    mLeftButtons[FTP_SERVER].setSubtext(mFTPServerSubString);
                    break;
                }
                case FTP_DIR: {
                    mLeftButtons[FTP_DIR].setTitle(getString(R.string.ftp_server_directory));
                    mLeftButtons[FTP_DIR].setSubtext(mFTPDirectorySubString);
                    break;
                }
                case FTP_LOGIN_NAME: {
                    mLeftButtons[FTP_LOGIN_NAME].setTitle(getString(R.string.ftp_login));
                    mLeftButtons[FTP_LOGIN_NAME].setSubtext(mFTPLoginNameSubString);
                    break;
                }
            }
        }

         mWiFiOnlyButton.setTitle("");

         // An uploadType of 0 turns the switch off; any other value turns it on.
         if(mCloudGUI.settings.uploadType.intValue() == 0) {
             mWiFiOnlySwitch.setChecked(false);
         } else {
             mWiFiOnlySwitch.setChecked(true);
         }

        // When the toggler already shows the matching target, the card groups are activated
        // directly. Otherwise only the toggler's selection is changed here.
        if(mCloudGUI.settings.type.intValue() == 2) {
            if(mUploadOptionsToggler.getSelection() == 0) {
                activateStrataSyncOptions(true);
                activateFTPOptions(false);
            } else {
                mUploadOptionsToggler.setSelection(0);
            }
        } else {
            if(mUploadOptionsToggler.getSelection() == 1) {
                activateFTPOptions(true);
                activateStrataSyncOptions(false);
            } else {
                mUploadOptionsToggler.setSelection(1);
            }
        }

        // A null channel-mode choice hides its card; a set value only updates the switch.
        if (mModel.getOneSixEleven() == null) {
            m1611Button.setVisibility(View.GONE);
        } else {
            m1611Switch.setChecked(mModel.getOneSixEleven());
        }
    }

    /**
     * Writes the settings to the model and the peer, mirrors the FTP fields to preferences, then
     * derives subtitles from the status. It does not redraw, which is why callers follow it with
     * refreshButtons.
     */
    public void sendCloudSettings() {
        Log.d("GloablSettingsFragment", "in sendCloudSettings()");

        mModel.setCurrentCloud(mCloudGUI.settings);
        WFASIPeer.get().setCloudSettings(mCloudGUI.settings);
        // The uploader's bump and the export history read the FTP settings under the ExportHelper keys.
        mActivity.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                .putString(ExportHelper.SERVER_ADDRESS_KEY, mCloudGUI.settings.ftpAuth.address)
                .putString(ExportHelper.SERVER_DIRECTORY_KEY, mCloudGUI.settings.ftpAuth.path)
                .putString(ExportHelper.SERVER_LOGIN_NAME_KEY, mCloudGUI.settings.ftpAuth.userpass.user)
                .putString(ExportHelper.SERVER_LOGIN_PASS_KEY, mCloudGUI.settings.ftpAuth.userpass.password).apply();

        // The SS status takes precedence. Each code from 0 to 4 recomputes the subtitles and
        // returns, so the FTP status is not examined in that call. A code outside 0 to 4 falls
        // through to the FTP check.
        if(mCloudGUI != null && mCloudGUI.hasStratasyncStatus() && mCloudGUI.getStratasyncStatus().status != null) {

            Log.d("SS_STATUS", "[*****]"+mCloudGUI.getStratasyncStatus().status.intValue());

            // Each case rebuilds all subtitles first and then overrides one, so the status text
            // wins. Example: status 4 leaves the login subtitle as "TOKEN EXPIRED" while the other
            // cards show their plain values.
            switch (mCloudGUI.getStratasyncStatus().status) {

                case 0: {
                    Log.e("GLOBAL_SS_VALIDATION", "INVALID_ADDRESS");
                    updateSettingsSubstrings();
                    mSSServerSubString = "INVALID_ADDRESS";
                    return;
                }
                case 1: {
                    Log.e("GLOBAL_SS_VALIDATION", "INVALID_TOKEN");
                    updateSettingsSubstrings();
                    mSSLoginSubString = "INVALID_TOKEN";
                    return;
                }
                case 2: {
                    Log.e("GLOBAL_SS_VALIDATION", "UNCHECKED");
                    updateSettingsSubstrings();
                    return;
                }
                case 3: {
                    Log.e("GLOBAL_SS_VALIDATION", "GOOD");
                    updateSettingsSubstrings();
                    return;
                }
                case 4: {
                    Log.e("GLOBAL_SS_VALIDATION", "EXPIRED");
                    updateSettingsSubstrings();
                    mSSLoginSubString = "TOKEN EXPIRED";
                    return;
                }
            }
        }

        // FTP status 2 carries a list of failures. Status 1 only recomputes the subtitles, and
        // status 0 changes nothing.
        if(mCloudGUI != null && mCloudGUI.hasFtpStatus()) {

            if(mCloudGUI.getFtpStatus().status.intValue() == 2) {
                int[] leFailures = mCloudGUI.getFtpStatus().failures;
                // Each failure case rebuilds every subtitle before writing its own text, so only
                // the last failure's message survives. Example: with failures [0, 1], the server
                // subtitle first becomes "INVALID SERVER ADDRESS", then case 1 resets it to the
                // address and sets the login subtitle to "INVALID USERNAME".
                for(int i = 0; i < leFailures.length; i++) {
                    switch(leFailures[i]) {
                        case 0: {
                            Log.e("GLOBAL_FTP_VALIDATION", "INVALID_ADDRESS");
                            updateSettingsSubstrings();
                            mFTPServerSubString = "INVALID SERVER ADDRESS";
                            break;
                        }
                        case 1: {
                            Log.e("GLOBAL_FTP_VALIDATION", "INVALID_USERNAME");
                            updateSettingsSubstrings();
                            mFTPLoginNameSubString = "INVALID USERNAME";
                            break;
                        }
                        case 2: {
                            Log.e("GLOBAL_FTP_VALIDATION", "INVALID_PASSWORD");
                            updateSettingsSubstrings();
                            mFTPLoginNameSubString = "INVALID USERNAME AND/OR PASSWORD";
                            break;
                        }
                        case 3: {
                            Log.e("GLOBAL_FTP_VALIDATION", "NO_SUCH_USERNAME");
                            updateSettingsSubstrings();
                            mFTPLoginNameSubString = "NO SUCH USERNAME";
                            break;
                        }
                        case 4: {
                            Log.e("GLOBAL_FTP_VALIDATION", "PASSWORD_REJECTED");
                            updateSettingsSubstrings();
                            mFTPLoginNameSubString = "PASSWORD REJECTED";
                            break;
                        }
                        case 5: {
                            Log.e("GLOBAL_FTP_VALIDATION", "PERMISSION_DENIED");
                            updateSettingsSubstrings();
                            mFTPServerSubString = "PERMISSION DENIED";
                            break;
                        }
                    }
                }
            } else if(mCloudGUI.getFtpStatus().status.intValue() == 1) {
                updateSettingsSubstrings();
                Log.e("GLOBAL_FTP_VALIDATION", "GOOD");
            } else if(mCloudGUI.getFtpStatus().status.intValue() == 0) {
                // Validation still pending; nothing to update yet.
            }
        }
    }

    /**
     * Builds every subtitle from the current settings. The login subtitle shows the login-required
     * text for an empty token. Otherwise it uses the first name from the status user info, then
     * the model's saved user, then the generic logged-in text. Example: a first name F gives "F "
     * followed by the logged-in suffix string.
     */
    private void updateSettingsSubstrings() {
        mCompanyNameSubString = mCloudGUI.settings.company.companyName;
        mTechIdSubString = mCloudGUI.settings.techID;
        if(mCloudGUI.settings.stratasyncAuth.token.equals("")) {
            mSSLoginSubString = getString(R.string.ss_sub_login_required);
        } else {
            if(mCloudGUI.getStratasyncStatus() != null && mCloudGUI.getStratasyncStatus().userInfo != null && mCloudGUI.getStratasyncStatus().userInfo.firstName != null) {
                mSSLoginSubString = mCloudGUI.getStratasyncStatus().userInfo.firstName + " " + getString(R.string.ss_sub_logged_in_ext);
            } else if(mModel.getLoggedInUserInfo() != null && mModel.getLoggedInUserInfo().firstName != null) {
                mSSLoginSubString = mModel.getLoggedInUserInfo().firstName + " " + getString(R.string.ss_sub_logged_in_ext);
            } else {
                mSSLoginSubString = getString(R.string.ss_sub_logged_in);
            }
        }
        mSSServerSubString = mCloudGUI.settings.stratasyncAuth.address;
        mFTPServerSubString = mCloudGUI.settings.ftpAuth.address;
        mFTPDirectorySubString = mCloudGUI.settings.ftpAuth.path;
        mFTPLoginNameSubString = mCloudGUI.settings.ftpAuth.userpass.user;
    }

    /**
     * Exposes the shared model that the editor callbacks read from.
     */
    public GlobalSettingsModel getModel() {
        return mModel;
    }


    /**
     * Replacing the frame's content swaps editors. The isAdded check skips a second transaction
     * when that editor is already showing, such as when an activate method clicks the card that is
     * already open.
     */
    private void openFragment(Fragment fragment) {
        if(!fragment.isAdded()) {
            getChildFragmentManager().beginTransaction().replace(R.id.global_settings_content_frame, fragment).commit();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other host makes this cast throw
        // ClassCastException. Every later step uses mActivity.
        mActivity = (BaseActivity)context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turns the drawer toggle into an up arrow while this screen is shown.
        ManualActionBarDrawerToggle drawerToggle = ((BaseActivity)getActivity()).getDrawerToggle();
        drawerToggle.animateToUpArrow();
    }

    @Override
    public void onResume() {
        super.onResume();

        mActivity.setCurrentDrawerItem(7);
        mActivity.setToolBarSubtext("");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hands the model to the activity so the next onCreateView can reuse it instead of
        // starting fresh.
        mActivity.storeGlobalSettingsState(mModel);

    }

    @Override
    public void onDestroy() {
        // Detaches from the peer singleton so it no longer holds this fragment's listener once the
        // fragment is gone.
        if (mWFAResultListener != null) {
            WFASIPeer.get().removeListener(mWFAResultListener);
            mWFAResultListener = null;
        }
        super.onDestroy();
    }

    /**
     * Disabling the SS cards also clears their selection. Enabling them clicks the login card,
     * which runs its click listener: the card is highlighted and the login editor opens.
     */
    private void activateStrataSyncOptions(boolean yesPlz) {
        if (!yesPlz) {
            mLeftButtons[SS_LOGIN].setEnabled(false);
            mLeftButtons[SS_LOGIN].setActive(false);
            mLeftButtons[SS_SERVER].setEnabled(false);
            mLeftButtons[SS_SERVER].setActive(false);
            mLeftButtons[SS_LOGIN].setSelected(false);
            mLeftButtons[SS_SERVER].setSelected(false);
        } else {
            mLeftButtons[SS_LOGIN].setEnabled(true);
            mLeftButtons[SS_LOGIN].setActive(true);
            mLeftButtons[SS_SERVER].setEnabled(true);
            mLeftButtons[SS_SERVER].setActive(true);
            mLeftButtons[SS_LOGIN].callOnClick();
        }
    }

    /**
     * Same pattern for the three FTP cards. Enabling them clicks the server card so the server
     * editor opens.
     */
    private void activateFTPOptions(boolean yesPlz) {
        if (!yesPlz) {
            mLeftButtons[FTP_SERVER].setEnabled(false);
            mLeftButtons[FTP_DIR].setEnabled(false);
            mLeftButtons[FTP_LOGIN_NAME].setEnabled(false);
            mLeftButtons[FTP_SERVER].setActive(false);
            mLeftButtons[FTP_DIR].setActive(false);
            mLeftButtons[FTP_LOGIN_NAME].setActive(false);
            mLeftButtons[FTP_SERVER].setSelected(false);
            mLeftButtons[FTP_DIR].setSelected(false);
            mLeftButtons[FTP_LOGIN_NAME].setSelected(false);
        } else {
            mLeftButtons[FTP_SERVER].setEnabled(true);
            mLeftButtons[FTP_DIR].setEnabled(true);
            mLeftButtons[FTP_LOGIN_NAME].setEnabled(true);
            mLeftButtons[FTP_SERVER].setActive(true);
            mLeftButtons[FTP_DIR].setActive(true);
            mLeftButtons[FTP_LOGIN_NAME].setActive(true);
            mLeftButtons[FTP_SERVER].callOnClick();
        }
    }

    /**
     * The token is emptied and the status cleared before the settings are replaced with the peer's
     * defaults. Then the default server is saved, the toggler is set to FTP, and the result is
     * pushed and redrawn.
     */
    private void resetUploadOptions() {
        resetStrataSyncLogin();
        mCloudGUI.settings = WFASIPeer.get().resetCloudSettings().settings;
        // The default server goes into the model and under "StrataSyncServerKey" in preferences,
        // and is shown on the SS_SERVER card at once.
        mModel.setStrataSyncServer("https://cloud.vendor.example/oauth/authorize?response_type=token&client_id=YOUR_CLIENT_ID&state=ksdkifkfkk12321");
        mActivity.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString("StrataSyncServerKey", mModel.getStrataSyncServer()).apply();

        mLeftButtons[SS_SERVER].setSubtext(mModel.getStrataSyncServer());
        // Selection 1 is the FTP segment.
        mUploadOptionsToggler.setSelection(1);
        sendCloudSettings();
        updateSettingsSubstrings();
        refreshButtons();
    }

    /**
     * clearStatus runs on mCloudGUI and the token is emptied. With an empty token,
     * updateSettingsSubstrings shows the login-required text.
     */
    private void resetStrataSyncLogin() {
        mCloudGUI.clearStatus();
        mCloudGUI.settings.stratasyncAuth.token = "";
    }

    @Override
    public void onCompanyNameSet() {
        // Only the push and a redraw follow; the company subtitle is refreshed inside
        // sendCloudSettings when a status branch recomputes the subtitles.
        mCloudGUI.settings.company.companyName = mModel.getCompanyName();
        sendCloudSettings();
        refreshButtons();
    }

    @Override
    public void onTechIdSet() {
        mCloudGUI.settings.techID = mModel.getTechId();
        sendCloudSettings();
        refreshButtons();
    }

    @Override
    public void onStrataSyncServerSet() {
        // Setting a new server also clears the token and status, so the login subtitle falls back
        // to login-required until a fresh login.
        mCloudGUI.settings.stratasyncAuth.address = mModel.getStrataSyncServer();
        resetStrataSyncLogin();
        sendCloudSettings();
        updateSettingsSubstrings();
        refreshButtons();
    }

    @Override
    public void onStrataSyncLoginSet(StrataSyncUserOuterClass.StrataSyncUser user) {
        // The new status carries code 3, which sendCloudSettings logs as GOOD, so the push takes
        // that branch. The login subtitle then shows the user's first name from userInfo. The user
        // is also kept in the model as a fallback name source.
        mCloudGUI.settings.stratasyncAuth.token = mModel.getAccessToken();
        CloudOuterClass.StratasyncAuthStatus status = new CloudOuterClass.StratasyncAuthStatus();
        status.status = 3;
        status.userInfo = user;
        mModel.setLoggedInUserInfo(user);
        mCloudGUI.setStratasyncStatus(status);
        sendCloudSettings();
        updateSettingsSubstrings();
        refreshButtons();
    }

    @Override
    public void onFtpServerSet() {
        // Only the address changes here; sendCloudSettings also mirrors it to preferences under
        // the ExportHelper key.
        mCloudGUI.settings.ftpAuth.address = mModel.getFTPServer();
        sendCloudSettings();
        updateSettingsSubstrings();
        refreshButtons();
        Log.e("FTPSERVERGETTO", "FTP server getto");
    }

    @Override
    public void onFtpDirectorySet() {
        mCloudGUI.settings.ftpAuth.path = mModel.getFTPDirectory();
        sendCloudSettings();
        updateSettingsSubstrings();
        refreshButtons();
    }

    @Override
    public void onFtpLoginSet() {
        // The username and password are copied together, and sendCloudSettings mirrors both to
        // preferences.
        mCloudGUI.settings.ftpAuth.userpass.user = mModel.getFTPLoginName();
        mCloudGUI.settings.ftpAuth.userpass.password = mModel.getFTPLoginPassword();
        sendCloudSettings();
        updateSettingsSubstrings();
        refreshButtons();
    }
}
