package com.torlanix.wifiadvisor.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Responsible to listen to active connections to the Wi-FED, and negotiate if they are talking about
 * WiFi Advisor
 */
public class BluetoothService extends Service
{

	/**
	 * RemoteCallbackList drops dead clients and gives each broadcast its own stable item list.
	 */
	private final RemoteCallbackList<INewConnectionCallback> mCallbacks = new RemoteCallbackList<INewConnectionCallback>();
	/**
	 * The accept thread adds while receiver and binder threads iterate and remove. Iteration here
	 * sees a snapshot.
	 */
	private CopyOnWriteArrayList<BluetoothSocket> connectedDevices= new CopyOnWriteArrayList<BluetoothSocket>();
	private BluetoothServerSocket acceptSocket = null;
	private Thread acceptingThread = null;

	//state handlers
	private final BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			//don't alter server socket if device disconnects
			if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action))
			{
				//purge the sockets of the disconnected device
				BluetoothDevice thatDisconn = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				//collect the socket references first, then remove them
				LinkedList<BluetoothSocket> poo = new LinkedList<BluetoothSocket>();
				// Sockets are matched by device address, and every socket of that device is
				// dropped from the list, not closed.
				for (BluetoothSocket bs : connectedDevices)
					if (bs.getRemoteDevice().getAddress().equals(thatDisconn.getAddress()))
						poo.add(bs);
				connectedDevices.removeAll(poo);
			}
			else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action))
			{
				// A missing extra counts as off. Any state other than STATE_ON, including turning
				// on, stops the listener.
				int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
					BluetoothAdapter.STATE_OFF);
				if (state == BluetoothAdapter.STATE_ON)
				{
					startBluetoothListener();
				}
				else
				{
					stopBluetoothListener();
				}
			}
		}
	};
	private final IBluetoothService.Stub mBinder = new IBluetoothService.Stub()
	{
		@Override
		public void registerCallback(INewConnectionCallback cb)
		{
			// Null callbacks are ignored in both directions.
			if(cb != null) mCallbacks.register(cb);
		}

		@Override
		public void unregisterCallback(INewConnectionCallback cb)
		{
			if(cb != null) mCallbacks.unregister(cb);
		}

		@Override
		public List<BluetoothDevice> connectedDevices() throws RemoteException
		{
			// Returns a fresh list with one entry per socket. A device with several sockets
			// appears several times.
			ArrayList<BluetoothDevice> ret = new ArrayList<BluetoothDevice>();
			for(BluetoothSocket s : connectedDevices)
				ret.add(s.getRemoteDevice());
			return ret;
		}
	};

	@Override
	public IBinder onBind(Intent intent)
	{
		return mBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		//returning sticky asks the system to restart this service if it is killed
		super.onStartCommand(intent, flags, startId);
		return START_STICKY;
	}

	@Override
	public void onCreate()
	{

		Log.d("SPOONbeef", ">>>>>>Service as been created good sir");
		//register for connect/disconnect events
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		this.registerReceiver(mReceiver, filter);

		//get the adaptor and listen to accept events
		if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_ON)
			startBluetoothListener();
	}

	private void startBluetoothListener()
	{
		// A second start while listening does nothing. After an IOException, acceptSocket stays
		// null, so the next STATE_ON retries.
		if (acceptSocket == null)
		{
			try
			{
				// Clients find this listener by this UUID; changing it stops them connecting.
				acceptSocket = BluetoothAdapter.getDefaultAdapter().listenUsingInsecureRfcommWithServiceRecord("WiFi Advisor", UUID.fromString("9b001060-ff71-464a-ae0a-f6be28f1c093"));
				acceptingThread = new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						serviceThread();
					}
				});
				acceptingThread.start();
			}
			catch (IOException e)
			{
				acceptSocket = null;
			}
		}
	}

	private void stopBluetoothListener()
	{
		//closing the server socket faults accept and ends the accepting thread
		if (acceptSocket != null)
		{
			try
			{
				acceptSocket.close();
			}
			catch (IOException e) { }

			acceptSocket = null;
			try
			{
				// Waits for the accept thread to end after the close above, blocking the caller
				// until then.
				acceptingThread.join();
			}
			catch (InterruptedException e) { }
			acceptingThread = null;

			// Sockets are forgotten here, not closed.
			connectedDevices.clear();
		}
	}

	private void serviceThread()
	{
		BluetoothSocket s;
		// Read once: stopBluetoothListener clears the field while this thread may still be running.
		BluetoothServerSocket server = acceptSocket;
		try
		{
			while(true)
			{
				// accept blocks. Any IOException, including the one caused by closing the server
				// socket, ends the loop and the thread.
				s = server.accept();
				connectedDevices.add(s);

				//broadcast that we have a new connection
				final int N = mCallbacks.beginBroadcast();
				for(int i=N;i>0;--i)
				{
					try
					{
						mCallbacks.getBroadcastItem(i-1).newConnection(s.getRemoteDevice());
					}
					catch(RemoteException re) { }
				}
				mCallbacks.finishBroadcast();
			}
		}
		catch (IOException e)
		{
			//accept has faulted
			Log.d("SPOONbeef", "accept has failed");
		}
	}

	@Override
	public void onDestroy()
	{
		// Callbacks are killed first, so no client is notified while the listener shuts down.
		mCallbacks.kill();
		stopBluetoothListener();
		super.onDestroy();
	}

}
