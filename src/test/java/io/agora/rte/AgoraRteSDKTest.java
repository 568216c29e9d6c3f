/*
 * Checks the SDK's static lifecycle. Before init nothing exists; a valid config brings up logging,
 * the media factory and scenes; and deInit takes them away again. tearDown calls deInit even after
 * a test already did, or after init was refused, so repeated deInit must be tolerated.
 */
package io.agora.rte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.agora.rte.base.AgoraRteLogConfig;
import io.agora.rte.base.AgoraRteLogLevel;
import io.agora.rte.scene.AgoraRteSceneConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgoraRteSDKTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        AgoraRteSDK.deInit();
    }

    @Test
    public void initLogsLoadsExtensionsAndDeInitStops() throws Exception {
        // Before init the factory is null, and scene creation returns null rather than throwing.
        assertNull(AgoraRteSDK.getRteMediaFactory());
        assertNull(AgoraRteSDK.createRteScene("room", new AgoraRteSceneConfig()));

        File log = new File(folder.getRoot(), "rte.log");
        AgoraRteSdkConfig config = new AgoraRteSdkConfig();
        config.appId = "app";
        config.context = RuntimeEnvironment.getApplication();
        config.logConfig = new AgoraRteLogConfig(log.getPath(), 64, AgoraRteLogLevel.LOG_LEVEL_INFO);
        // An unknown extension name must not make init fail; init still returns 0.
        config.addExtension("no-such-extension");
        config.addExtension("AgoraSenseTimeExtension");
        assertEquals(0, AgoraRteSDK.init(config));
        // The log file at the configured path must already contain "init" when init returns.
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("init"));
        assertNotNull(AgoraRteSDK.getRteMediaFactory());
        assertNotNull(AgoraRteSDK.createRteScene("room", new AgoraRteSceneConfig()));

        AgoraRteSDK.deInit();
        assertNull(AgoraRteSDK.getRteMediaFactory());
    }

    @Test
    public void initRefusesNullConfigAndEmptyAppId() {
        // A null config gives -2 and an empty app id gives -101; neither leaves a factory behind.
        assertEquals(-2, AgoraRteSDK.init(null));
        AgoraRteSdkConfig config = new AgoraRteSdkConfig();
        config.appId = "";
        assertEquals(-101, AgoraRteSDK.init(config));
        assertNull(AgoraRteSDK.getRteMediaFactory());
    }
}
