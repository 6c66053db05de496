/*
 * Runs process-wide startup and tracks the lifecycles of activities. In the main process, onCreate
 * loads the native libraries, publishes the instance through get() and registers itself for
 * lifecycle callbacks. In a process whose name ends in BluetoothProcess it returns before doing
 * any of that. The callbacks keep mActivity set to the most recently created, started or resumed
 * activity, and runOnUiThread needs it before it will post work. A set of resumed activities
 * drives the native Bluetooth bind and unbind calls, and switches dormancy when that set's size is
 * one after a resume or zero after a stop.
 */
package com.torlanix.wifiadvisor;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.torlanix.wifiadvisor.bluetooth.BluetoothNatives;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass;

import java.util.HashSet;

public class WiFiAdvisorApplication extends Application implements Application.ActivityLifecycleCallbacks
{
	/**
	 * Null until onCreate finishes in the main process; it stays null in the Bluetooth process.
	 */
	private static WiFiAdvisorApplication mSingleton = null;
	private static final String DBGCAT="WiFiAdvisorApplication";

	private Activity mActivity = null;

	private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION = 1;

	static public WiFiAdvisorApplication get()
	{
		return mSingleton;
	}

	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private HashSet<Activity> bluetoothBoundActivities = new HashSet<Activity>(4); // Activities currently bound to Bluetooth


	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		Log.d(DBGCAT, "onCreate!");

		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Looks up this pid among the running processes to learn whether this instance lives in
		// the Bluetooth process.
		for(ActivityManager.RunningAppProcessInfo p: manager.getRunningAppProcesses())
		{
			if (p.pid == android.os.Process.myPid() &&  p.processName.endsWith("BluetoothProcess"))
			{
				return;
			}
		}
		// This is the main process, so load the native libraries

		System.loadLibrary("gnustl_shared");
		System.loadLibrary("wifedprotos");
		System.loadLibrary("xml2");
		System.loadLibrary("plist");
		System.loadLibrary("plist++");
		System.loadLibrary("devmgr");
		System.loadLibrary("wfasipeer");

		// Set only after the libraries load, so a non-null get() means the native code is
		// available.
		mSingleton = this;

		Log.d(DBGCAT, "registering as activity lifecycle callback listener");
		this.registerActivityLifecycleCallbacks(this);
	}


	static public void runOnUiThread(Runnable r)
	{
		// Posting needs both the instance and a current activity; otherwise the runnable is
		// dropped with only a warning and never runs on the caller's thread.
		if(mSingleton != null && mSingleton.mActivity != null)
		{
			mSingleton.mainHandler.post(r);
		}
		else
		{
			Log.w(DBGCAT, "runOnUiThread: No activity set!!!!");
		}
	}

	public Activity getActivity()
	{
		return mActivity;
	}


	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
		Log.d(DBGCAT, "Activity created.");
		mActivity = activity;

		// The permission is requested without waiting for the answer, so on a first launch the
		// channel-mode step below is skipped for this activity.
		int permissionCheck = ContextCompat.checkSelfPermission(WiFiAdvisorApplication.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permissionCheck != PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION);
		}

		if (permissionCheck == PackageManager.PERMISSION_GRANTED)
		{

			CloudOuterClass.CloudGUI theGUI = WFASIPeer.get().getCurrentCloudGUI();
			if (theGUI != null && theGUI.settings != null)
			{

				// The null check keeps the Boolean from being unboxed when unset; unset and false
				// both lead to setChannelMode(false).
				if (theGUI.settings.onesixeleven != null && theGUI.settings.onesixeleven == true)
				{
					WFASIPeer.get().setChannelMode(true);
				}
				else
				{
					WFASIPeer.get().setChannelMode(false);
				}
			}
		}
	}

	@Override
	public void onActivityStarted(Activity activity)
	{
		Log.d(DBGCAT, "Activity started.");
		mActivity = activity;
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
		mActivity = activity;

		// add returns false when the activity is already in the set, so a repeated resume without
		// a stop binds it only once.
		if(bluetoothBoundActivities.add(activity))
		{
			// This is an activity we haven't seen before, or an activity that went to sleep
			BluetoothNatives.actBind(activity);
		}

		// Runs on every resume that leaves exactly one member. For example, resuming A gives {A},
		// binds A and exits dormancy. Resuming B then gives {A,B} and no exit. Stopping A leaves
		// {B} with no dormancy call, and stopping B empties the set and enters dormancy.
		if(bluetoothBoundActivities.size() == 1)
		{
			BluetoothNatives.exitDormat();
		}

		Log.d(DBGCAT, "Activity resumed; total bound Bluetooth acitivies: "+bluetoothBoundActivities.size());
	}

	@Override
	public void onActivityPaused(Activity activity)
	{
		Log.d(DBGCAT, "Activity paused.");
	}

	@Override
	public void onActivityStopped(Activity activity)
	{
		bluetoothBoundActivities.remove(activity);
		BluetoothNatives.actUnbind(activity);

		if(bluetoothBoundActivities.size() == 0)
		{
			BluetoothNatives.enterDormant();
		}
		Log.d(DBGCAT, "Activity stopped. total bound Bluetooth activities: "+bluetoothBoundActivities.size());
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
		Log.w(DBGCAT, "Activity destroyed.");
		// Clears the field only if the destroyed activity is the current one, so a newer activity
		// set by a later callback is kept.
		if(mActivity == activity)
			mActivity = null;
	}
}
