/*
 * The host's part of resetting the stand-ins: after each test Robolectric resets the static state of its own shadows
 * (through the ShadowProviders it finds) but not that of the shadows robolectric.properties adds. This provider,
 * found the same way (META-INF/services), calls their @Resetter methods after each test, as Robolectric does for
 * its own, so that each test starts as a new app process.
 */
package com.torlanix.stubs;

import org.robolectric.annotation.Resetter;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

public final class StandInResetter implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        Properties config = new Properties();
        try (InputStream in = StandInResetter.class.getResourceAsStream("/robolectric.properties")) {
            config.load(in);
            for (String name : config.getProperty("shadows", "").split(",")) {
                for (Method m : Class.forName(name.trim()).getDeclaredMethods()) {
                    if (m.isAnnotationPresent(Resetter.class)) {
                        m.invoke(null);
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
