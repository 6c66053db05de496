/*
 * Stand-in for the native run() of DroidWFAMainThreadDispatcherHelper: the native side posts its own work
 * through it; the device stand-ins post theirs to the main looper directly, so there is nothing left to run.
 */
package com.torlanix.stubs;

import com.torlanix.wifiadvisor.commonnative.DroidWFAMainThreadDispatcherHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DroidWFAMainThreadDispatcherHelper.class, isInAndroidSdk = false)
public class ShadowDroidWFAMainThreadDispatcherHelper {
    @Implementation
    protected void run() {
    }
}
