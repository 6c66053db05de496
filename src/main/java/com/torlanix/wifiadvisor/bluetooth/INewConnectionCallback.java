/*
 * Binder interface carrying one oneway call, newConnection, from BluetoothService to its clients.
 * The service invokes it for each accepted socket, and BluetoothBinderHelper's Stub forwards it to
 * native code. Proxy marshals the call into a parcel and Stub.onTransact unmarshals it, so both
 * must keep the same layout: interface token, an int flag, then the device when the flag is
 * nonzero.
 */
package com.torlanix.wifiadvisor.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INewConnectionCallback extends IInterface {

	public static abstract class Stub extends Binder implements INewConnectionCallback
	{
		private static final String DESCRIPTOR = "com.torlanix.wifiadvisor.bluetooth.INewConnectionCallback";

		/** Construct the stub and attach it to the interface. */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an INewConnectionCallback interface,
		 * generating a proxy if needed.
		 */
		public static INewConnectionCallback asInterface(IBinder obj)
		{
			if ((obj == null))
			{
				return null;
			}
			// In the same process the Stub itself is returned and calls are direct; otherwise a
			// Proxy sends transactions.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof INewConnectionCallback)))
			{
				return ((INewConnectionCallback) iin);
			}
			return new Proxy(obj);
		}

		@Override public IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code)
			{
				case INTERFACE_TRANSACTION:
				{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_newConnection:
				{
					data.enforceInterface(DESCRIPTOR);
					BluetoothDevice _arg0;
					// Zero means the sender passed null; Proxy writes 1 before a device and 0 for
					// null.
					if ((0 != data.readInt()))
					{
						_arg0 = BluetoothDevice.CREATOR.createFromParcel(data);
					}
					else
					{
						_arg0 = null;
					}
					this.newConnection(_arg0);
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements INewConnectionCallback
		{
			private IBinder mRemote;

			Proxy(IBinder remote)
			{
				mRemote = remote;
			}

			@Override public IBinder asBinder()
			{
				return mRemote;
			}

			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}

			@Override public void newConnection(BluetoothDevice p) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					if (p != null)
					{
						_data.writeInt(1);
						p.writeToParcel(_data, 0);
					}
					else
					{
						_data.writeInt(0);
					}
					// With FLAG_ONEWAY and no reply parcel, transact returns without waiting, and
					// no exception from the receiver comes back.
					mRemote.transact(Stub.TRANSACTION_newConnection, _data, null, FLAG_ONEWAY);
				}
				finally
				{
					_data.recycle();
				}
			}

		}

		/**
		 * Shared by Proxy and onTransact; any other code falls through to Binder's default
		 * handling.
		 */
		static final int TRANSACTION_newConnection = (IBinder.FIRST_CALL_TRANSACTION + 0);

	}

	public void newConnection(BluetoothDevice p) throws RemoteException;


}
