/*
 * Implements ServiceConnection with empty callbacks, so a bind made with it neither stores nor
 * uses the service's binder.
 */
package com.torlanix.wifiadvisor.bluetooth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class BluetoothActivityServiceConnection implements ServiceConnection
{
	@Override
	public void onServiceConnected(ComponentName className, IBinder service)
	{
	}
	@Override
	public void onServiceDisconnected(ComponentName className)
	{
	}
}
