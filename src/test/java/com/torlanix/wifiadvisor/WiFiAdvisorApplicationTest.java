package com.torlanix.wifiadvisor;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WiFiAdvisorApplicationTest {

    @Test
    public void manifestApplicationStartsInTheMainProcess() {
        // Robolectric creates the manifest's Application and runs its onCreate, as Android would.
        assertTrue(RuntimeEnvironment.getApplication() instanceof WiFiAdvisorApplication);
        // In the main process onCreate loads the libraries and publishes the singleton.
        assertSame(RuntimeEnvironment.getApplication(), WiFiAdvisorApplication.get());
    }
}
