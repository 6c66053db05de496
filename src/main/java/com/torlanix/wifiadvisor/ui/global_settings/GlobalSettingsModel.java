/*
 * Holds the editable state of the global cloud settings screen: company, tech ID, upload options,
 * sync-server login and FTP login values. setCurrentCloud copies a CloudSettings message into flat
 * fields and keeps a reference to it. The setters afterwards change only the fields and never that
 * message, so getCurrentCloud keeps returning the settings as they were loaded. The login and
 * server fragments get one shared instance from their parent settings fragment and read and write
 * it through the getters and setters.
 */
package com.torlanix.wifiadvisor.ui.global_settings;

import android.util.Log;

import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StrataSyncUserOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;

public class GlobalSettingsModel
{
    /**
     * Last CloudSettings passed to setCurrentCloud; null until that call.
     */
    CloudOuterClass.CloudSettings mCloudStrife;

    private String mCompanyName;
    private boolean mIsCompanyEnabled;  //get value from CloudOuterClass.Company.Editable
    private String mTechId;
    private boolean mIsWiFiOnly;
    /**
     * Boxed Boolean that stays null until setCurrentCloud or setOneSixEleven assigns it, so
     * callers of getOneSixEleven must handle null.
     */
    private Boolean mOneSixEleven;
    private int mSSFTPSelected;  //1-strata sync, 0-ftp sync


    private String mSSServer;
    private String mSSAccessToken;
    private StrataSyncUserOuterClass.StrataSyncUser mSSLoggedInUserInfo;

    private String mFTPServer;
    private String mFTPDirectory;
    private String mFTPLoginName;
    private String mFTPLoginPassword;

    public static final String WIFI_ONLY_KEY = "wifiOnlyUploadKey";

    BaseActivity mActivity;

    /**
     * Starts with the company editable (true) and sync-server mode selected (1); every other value
     * is null or false until setCurrentCloud or a setter fills it.
     */
    public GlobalSettingsModel(BaseActivity leActivity)
    {
        mActivity = leActivity;

        mCloudStrife = null;
        mCompanyName = null;
        mIsCompanyEnabled = true;
        mTechId = null;
        mIsWiFiOnly = false;
        mOneSixEleven = null;
        mSSFTPSelected = 1;
        mSSServer = null;
        mSSAccessToken = null;
        mSSLoggedInUserInfo = null;
        mFTPServer = null;
        mFTPDirectory = null;
        mFTPLoginName = null;
        mFTPLoginPassword = null;
    }

    /**
     * Company fields are overwritten only when the message has a company, so otherwise earlier
     * values stay. stratasyncAuth, ftpAuth and ftpAuth.userpass are dereferenced without checks
     * and must be non-null. mIsWiFiOnly and mSSLoggedInUserInfo are left as they were.
     */
    public void setCurrentCloud(CloudOuterClass.CloudSettings currCloud)
    {
        this.mCloudStrife = currCloud;

        if(currCloud.company != null)
        {
            this.mCompanyName = currCloud.company.companyName;
            this.mIsCompanyEnabled = currCloud.company.editable;
        }

        this.mTechId = currCloud.techID;
        // Cloud type 0 maps to selection 1 (sync server, per the field note), and any other type,
        // e.g. 1, maps to 0 (FTP).
        this.mSSFTPSelected = currCloud.type == 0? 1:0;

        this.mSSServer = currCloud.stratasyncAuth.address;
        this.mSSAccessToken = currCloud.stratasyncAuth.token;
        mFTPServer = currCloud.ftpAuth.address;
        mFTPDirectory = currCloud.ftpAuth.path;
        mFTPLoginName = currCloud.ftpAuth.userpass.user;
        this.mOneSixEleven = currCloud.onesixeleven;


        mFTPLoginPassword = currCloud.ftpAuth.userpass.password;
    }

    public CloudOuterClass.CloudSettings getCurrentCloud()
    {
        return mCloudStrife;
    }

    public void setCompanyName(String leName)
    {
        this.mCompanyName = leName;
    }

    public String getCompanyName()
    {
        return mCompanyName;
    }

    public void setCompanyEnabled(boolean isEnabled)
    {
        this.mIsCompanyEnabled = isEnabled;
    }

    public boolean getCompanyEnabled()
    {
        return mIsCompanyEnabled;
    }

    public void setTechId(String leTechId)
    {
        this.mTechId = leTechId;
    }

    public String getTechId()
    {
        return mTechId;
    }

    public void setIsWiFiOnly(boolean isIt)
    {
        this.mIsWiFiOnly = isIt;
    }

    public boolean getIsWiFiOnly()
    {
        return mIsWiFiOnly;
    }
    
    /**
     * After this call getOneSixEleven returns non-null. Both this setter and the getter log the
     * current value at error level.
     */
    public void setOneSixEleven(boolean isIt)
    {
        this.mOneSixEleven = new Boolean(isIt);
        Log.e("BRGRTM", "mOneSixEleven: " + this.mOneSixEleven);
    }
    
    public Boolean getOneSixEleven()
    {
        Log.e("BRGRTM", "mOneSixEleven: " + this.mOneSixEleven);
        return this.mOneSixEleven;
    }

    public void setSSFTPSelected(int selected)
    {
        this.mSSFTPSelected = selected;
    }

    public int getSSFTPSelected()
    {
        return mSSFTPSelected;
    }

    public void setStrataSyncServer(String server)
    {
        this.mSSServer = server;
    }

    public String getStrataSyncServer()
    {
        return mSSServer;
    }

    public void setAccessToken(String token)
    {
        this.mSSAccessToken = token;
    }

    public String getAccessToken()
    {
        return mSSAccessToken;
    }

    public void setLoggedInUserInfo(StrataSyncUserOuterClass.StrataSyncUser leUser)
    {
        this.mSSLoggedInUserInfo = leUser;
    }

    public StrataSyncUserOuterClass.StrataSyncUser getLoggedInUserInfo()
    {
        return mSSLoggedInUserInfo;
    }

    public void setFTPServer(String server)
    {
        this.mFTPServer = server;
    }

    public String getFTPServer()
    {
        return this.mFTPServer;
    }

    public void setFTPDirectory(String directory)
    {
        this.mFTPDirectory = directory;
    }

    public String getFTPDirectory()
    {
        return this.mFTPDirectory;
    }

    public void setFTPLoginName(String loginName)
    {
        this.mFTPLoginName = loginName;
    }

    public String getFTPLoginName()
    {
        return this.mFTPLoginName;
    }

    public void setFTPLoginpassword(String lePass)
    {
        this.mFTPLoginPassword = lePass;
    }

    public String getFTPLoginPassword()
    {
        return this.mFTPLoginPassword;
    }


}
