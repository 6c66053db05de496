package com.torlanix.wifiadvisor.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of BluetoothService. Clients register an INewConnectionCallback to hear of
 * each accepted connection and ask for the devices connected so far. Stub and Proxy must agree
 * on the descriptor, the transaction codes and the order of the parcel data.
 */
public interface IBluetoothService extends IInterface {

	public static abstract class Stub extends Binder implements IBluetoothService
	{
		/**
		 * Written as the interface token by the proxy and checked by enforceInterface in the stub.
		 */
		private static final String DESCRIPTOR = "com.torlanix.wifiadvisor.bluetooth.IBluetoothService";

		/** Construct the stub and attach it to the interface. */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IBluetoothService interface,
		 * generating a proxy if needed.
		 */
		public static IBluetoothService asInterface(IBinder obj)
		{
			if ((obj == null))
			{
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// Same-process callers get the local object and skip parceling.
			if (((iin != null) && (iin instanceof IBluetoothService)))
			{
				return ((IBluetoothService) iin);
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
				case TRANSACTION_registerCallback:
				{
					data.enforceInterface(DESCRIPTOR);
					// The callback travels as a binder; a null binder gives a null callback.
					INewConnectionCallback _arg0;
					_arg0 = INewConnectionCallback.Stub.asInterface(data.readStrongBinder());
					this.registerCallback(_arg0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_unregisterCallback:
				{
					data.enforceInterface(DESCRIPTOR);
					INewConnectionCallback _arg0;
					_arg0 = INewConnectionCallback.Stub.asInterface(data.readStrongBinder());
					this.unregisterCallback(_arg0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_connectedDevices:
				{
					data.enforceInterface(DESCRIPTOR);
					List<BluetoothDevice> _result = this.connectedDevices();
					reply.writeNoException();
					// Each entry is written as int 1 and the parceled device, or 0 for null,
					// after the list size (-1 for a null list).
					reply.writeTypedList(_result);
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IBluetoothService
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

			@Override public void registerCallback(INewConnectionCallback cb) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
					// Two-way call: waits for the service, and readException rethrows what it
					// reported.
					mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override public void unregisterCallback(INewConnectionCallback cb) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
					mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override public List<BluetoothDevice> connectedDevices() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List<BluetoothDevice> _result;
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_connectedDevices, _data, _reply, 0);
					_reply.readException();
					_result = _reply.createTypedArrayList(BluetoothDevice.CREATOR);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

		}

		/**
		 * Codes follow the declaration order, starting at FIRST_CALL_TRANSACTION.
		 */
		static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_connectedDevices = (IBinder.FIRST_CALL_TRANSACTION + 2);

	}

	public void registerCallback(INewConnectionCallback cb) throws RemoteException;

	public void unregisterCallback(INewConnectionCallback cb) throws RemoteException;

	public List<BluetoothDevice> connectedDevices() throws RemoteException;


}
