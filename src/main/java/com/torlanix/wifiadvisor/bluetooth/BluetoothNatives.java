/*
 * Declares static native hooks that the application's lifecycle callbacks use to bind activities
 * and switch dormancy.
 */
package com.torlanix.wifiadvisor.bluetooth;

import android.content.Context;

public class BluetoothNatives
{
	public static native void actBind(Context ctx);
	public static native void actUnbind(Context ctx);

	public static native void enterDormant();
	public static native void exitDormat();
}
