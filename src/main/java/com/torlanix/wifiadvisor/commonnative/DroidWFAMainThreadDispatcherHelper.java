/*
 * A Runnable whose run body is native code, carrying a long peer field.
 */
package com.torlanix.wifiadvisor.commonnative;

public class DroidWFAMainThreadDispatcherHelper implements Runnable
{
    @Override
    public native void run();

    private long peer;
}
