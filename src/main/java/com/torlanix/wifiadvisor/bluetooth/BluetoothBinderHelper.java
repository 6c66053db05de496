package com.torlanix.wifiadvisor.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

//This class represents everything that needs to bind to the Bluetooth Service and have bi-directional communication
public class BluetoothBinderHelper extends BroadcastReceiver implements ServiceConnection
{

	/**
	 * The service calls this on every accepted connection. The same instance is registered and
	 * later unregistered, so the service can match it.
	 */
	private INewConnectionCallback callback = new INewConnectionCallback.Stub()
	{
		@Override
		public void newConnection(BluetoothDevice newDevice) throws RemoteException
		{
			nativeNewConnection(newDevice);
		}
	};

	IBluetoothService connectedServiceInstance;

	@Override
	public void onServiceConnected(ComponentName className, IBinder service)
	{
		IBluetoothService theService = IBluetoothService.Stub.asInterface(service);
		try
		{
			theService.registerCallback(callback);
			// The callback is registered before the connected list is fetched, so a connection
			// accepted in between is not lost. It may appear both in the list and in a callback.
			bindCompleted(theService.connectedDevices());

			// Report the pairing state of every bonded WFED device
			if (android.bluetooth.BluetoothAdapter.getDefaultAdapter() != null)
			{
				for (BluetoothDevice b : android.bluetooth.BluetoothAdapter.getDefaultAdapter().getBondedDevices())
				{
					// Only bonded devices whose name starts with "WFED" are reported, and getName
					// may return null.
					if (b.getName() != null && b.getName().startsWith("WFED"))
					{
						this.nativePairingReport(b, b.getBondState() == android.bluetooth.BluetoothDevice.BOND_BONDED);

					}
				}
			}
		}
		catch (RemoteException e) { }
		finally
		{
			// The service is stored even when a remote call above failed.
			connectedServiceInstance = theService;
		}
	}
	@Override
	public void onServiceDisconnected(ComponentName className)
	{
		connectedServiceInstance = null;
	}

	public void doBind(Context c)
	{
		c.bindService(new Intent(c, BluetoothService.class), this, Context.BIND_AUTO_CREATE);
		// Binding and the bond receiver go together. removeBind undoes both and must get the same
		// Context.
		c.registerReceiver(this, this.bondfilter);

	}

	public void removeBind(Context c)
	{
		try
		{
			// The stored service is null before onServiceConnected has run or after the service
			// disconnected; there is then no callback to unregister.
			if (connectedServiceInstance != null)
				connectedServiceInstance.unregisterCallback(callback);
		}
		catch (RemoteException e)
		{

		}

		c.unbindService(this);
		connectedServiceInstance = null;
		c.unregisterReceiver(this);
	}

	private final IntentFilter bondfilter = new IntentFilter(android.bluetooth.BluetoothDevice.ACTION_BOND_STATE_CHANGED);

	@SuppressWarnings("unused")
	private long peer;

	@Override
	public void onReceive(Context c, Intent intent)
	{
		if (intent.getAction().equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
		{
			BluetoothDevice theDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// A missing bond-state extra reads as 0 and counts as not bonded. Every device is
			// reported here, not only WFED-named ones.
			nativePairingReport(theDevice, intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, 0) == BluetoothDevice.BOND_BONDED);
		}
	}

	//native interface to the Bluetooth Service used to negotiate connections
	private native void bindCompleted(List<BluetoothDevice> connectedDevices);

	private native void nativeNewConnection(BluetoothDevice newDevice);
	//Reports that this device changed its pairing state
	private native void nativePairingReport(BluetoothDevice b, boolean bonded);
}
