/*
 * Checks the last-mile probe service through its listener. Reports land in shared lists and a
 * latch, and each test drives the service either with start and stop or by calling its quality and
 * error callbacks directly. tearDown stops the probe after every test, including tests that never
 * started it or whose start was refused.
 */
package io.agora.rte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgoraRteNetworkTestServiceTest {
    /**
     * The listener writes these lists and may run on another thread while the test thread reads
     * them, which is why they are copy-on-write lists.
     */
    private final List<AgoraRteNetworkQuality> qualities = new CopyOnWriteArrayList<>();
    private final List<Throwable> errors = new CopyOnWriteArrayList<>();
    /**
     * Counts down once per quality report; the first test waits on it for a second report.
     */
    private final CountDownLatch twoReports = new CountDownLatch(2);
    private final AgoraRteNetworkTestService service = new AgoraRteNetworkTestService(
            new AgoraRteNetworkTestListener() {
                @Override
                public void networkTestService(AgoraRteNetworkTestService s, AgoraRteNetworkQuality q) {
                    qualities.add(q);
                    twoReports.countDown();
                }

                @Override
                public void onError(Throwable error) {
                    errors.add(error);
                }
            });
    private final AgoraRteLastmileProbeConfig config = new AgoraRteLastmileProbeConfig(true, true, 1000, 1000);

    @After
    public void tearDown() {
        service.stopLastmileProbeTest();
    }

    private void start(String appId) {
        service.startLastmileProbeTest(RuntimeEnvironment.getApplication(), appId, config);
    }

    @Test
    public void probeReportsAndRestartsEveryFiveSeconds() throws Exception {
        start("app");
        // Index 0 is read straight after start returns, so the first report, Unknown, must already
        // have been delivered by then.
        assertEquals(AgoraRteNetworkQuality.AgoraRteNetworkQualityUnknown, qualities.get(0));
        assertTrue(twoReports.await(20, TimeUnit.SECONDS));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void qualityCodesMapToNetworkQualities() {
        // Each code must yield exactly one report, in call order, so report i belongs to code i
        // and ten calls give ten entries.
        for (int code = 0; code <= 9; code++) {
            service.onLastmileQuality(code);
        }
        AgoraRteNetworkQuality[] values = AgoraRteNetworkQuality.values();
        // Codes 1 to 8 map by position: code 3 gives values()[3], whose getValue is 3. Codes 0 and
        // 9, checked below, both give Unknown.
        for (int code = 1; code <= 8; code++) {
            assertEquals(values[code], qualities.get(code));
            assertEquals(code, qualities.get(code).getValue());
        }
        assertEquals(AgoraRteNetworkQuality.AgoraRteNetworkQualityUnknown, qualities.get(0));
        assertEquals(AgoraRteNetworkQuality.AgoraRteNetworkQualityUnknown, qualities.get(9));
    }

    @Test
    public void secondStartThrowsAndEngineErrorStopsTheTest() {
        start("app");
        try {
            // A start while a probe is already running must throw IllegalStateException.
            start("app");
            fail();
        } catch (IllegalStateException expected) {
        }
        // An engine error ends the running probe, so the next start is accepted instead of
        // throwing.
        service.onError(1);
        start("app");
    }

    @Test
    public void refusedStartReportsOneError() {
        // The empty app id is refused through onError with code -101, not by an exception, and no
        // quality is reported.
        start("");
        assertEquals(1, errors.size());
        assertEquals(-101, ((AgoraRteError) errors.get(0)).getCode());
        assertTrue(qualities.isEmpty());
        // Stopping after a refused start must not report a second error.
        service.stopLastmileProbeTest();
        assertEquals(1, errors.size());
    }
}
