/*
 * Stand-in for the native libraries' side of the JNI bridge: the native side calls WFASIPeer's private static
 * callbacks (passiveResultsReady, deviceInfoChanged, ...) by name; this does the same by reflection, so every
 * result travels the app's own code from there on.
 */
package com.torlanix.stubs;

import com.torlanix.wifiadvisor.commonnative.WFASIPeer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class NativeCallbacks {
    private NativeCallbacks() {
    }

    /** Calls the WFASIPeer callback of that name whose parameter count matches the arguments. */
    public static void fire(String callback, Object... args) {
        for (Method m : WFASIPeer.class.getDeclaredMethods()) {
            if (m.getName().equals(callback) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                try {
                    m.invoke(null, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                }
                return;
            }
        }
        throw new IllegalArgumentException("no WFASIPeer callback " + callback + "/" + args.length);
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
