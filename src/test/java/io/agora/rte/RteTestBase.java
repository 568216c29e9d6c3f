/*
 * Base for SDK tests: each test gets a fresh SDK init with a fixed app id. Scenes made through the
 * helpers are destroyed in creation order before deInit. The init result is not checked, so a
 * failed init shows up later as a null factory.
 */
package io.agora.rte;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.agora.rte.media.AgoraRteMediaFactory;
import io.agora.rte.scene.AgoraRteScene;
import io.agora.rte.scene.AgoraRteSceneConfig;
import io.agora.rte.scene.AgoraRteSceneJoinOptions;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the SDK before each test and stops it after; scenes made here are destroyed. */
@RunWith(RobolectricTestRunner.class)
public abstract class RteTestBase {
    /**
     * Holds every scene made through scene() or joined(); deInitSdk destroys them.
     */
    private final List<AgoraRteScene> scenes = new ArrayList<>();

    @Before
    public void initSdk() {
        AgoraRteSdkConfig config = new AgoraRteSdkConfig();
        config.appId = "app";
        config.context = RuntimeEnvironment.getApplication();
        AgoraRteSDK.init(config);
    }

    @After
    public void deInitSdk() {
        for (AgoraRteScene scene : scenes) {
            scene.destroy();
        }
        AgoraRteSDK.deInit();
    }

    protected AgoraRteScene scene(String sceneId) {
        AgoraRteScene scene = AgoraRteSDK.createRteScene(sceneId, new AgoraRteSceneConfig());
        scenes.add(scene);
        return scene;
    }

    /**
     * Joins with a fixed token and default options; the join result is ignored.
     */
    protected AgoraRteScene joined(String sceneId, String userId) {
        AgoraRteScene scene = scene(sceneId);
        scene.join(userId, "token", new AgoraRteSceneJoinOptions());
        return scene;
    }

    protected static AgoraRteMediaFactory factory() {
        return AgoraRteSDK.getRteMediaFactory();
    }

    /**
     * Runs whatever is queued on Robolectric's main looper, so callbacks posted there are
     * delivered before the test checks them.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
