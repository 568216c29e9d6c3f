package io.agora.rte.extension.sensetime;

import static org.junit.Assert.fail;

import io.agora.rtc2.RtcEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExtensionManagerTest {
    @Test
    public void initializeReachesTheNativeSideOnlyOnce() {
        // This test needs a manager not yet initialized. Otherwise the null call below would not
        // reach the native side and would not throw.
        ExtensionManager manager = ExtensionManager.getInstance(new RtcEngine());
        // The native side refuses a null context, so a refused first call leaves it uninitialized.
        try {
            manager.initialize(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        manager.initialize(RuntimeEnvironment.getApplication());
        // Once initialized, a second call does not reach the native side, which would refuse it.
        manager.initialize(null);
    }
}
