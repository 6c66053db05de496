/*
 * Stand-in for the native half of AsyncHttpUrlConnection (its on... callbacks): the native code that drives a
 * connection (here ShadowDeviceMgrUtilities) attaches a Peer, and each native callback of the connection's
 * AsyncTask reaches that peer, as it would reach the native object behind mDeviceHandle.
 */
package com.torlanix.stubs;

import com.torlanix.wifiadvisor.device.AsyncHttpUrlConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(value = AsyncHttpUrlConnection.class, isInAndroidSdk = false)
public class ShadowAsyncHttpUrlConnection {

    /** The native side of one connection. */
    public interface Peer {
        /** Bytes of the body, on the worker thread; returns how many were taken. */
        int received(byte[] buffer, int count);

        /** The transfer's share done (0..1), on the main thread. */
        void progress(float progress);

        /** The task ended (0, or -1 on failure) or was cancelled, on the main thread. */
        void ended(int result, boolean cancelled);
    }

    private Peer peer;

    public static AsyncHttpUrlConnection open(String url, String method, Peer peer) {
        AsyncHttpUrlConnection c = new AsyncHttpUrlConnection();
        c.setUrl(url);
        c.setRequestMethod(method);
        ((ShadowAsyncHttpUrlConnection) Shadow.extract(c)).peer = peer;
        return c;
    }

    @Implementation
    protected void onTaskPreExecute() {
    }

    @Implementation
    protected void onTaskProgressUpdate(float progress) {
        peer.progress(progress);
    }

    @Implementation
    protected void onTaskPostExecute(int result) {
        peer.ended(result, false);
    }

    @Implementation
    protected void onTaskCancelled(int result) {
        peer.ended(result, true);
    }

    @Implementation
    protected int onTaskBytesReceived(byte[] buffer, int count) {
        return peer.received(buffer, count);
    }

    @Implementation
    protected void onTaskBytesSent(int count) {
    }
}
