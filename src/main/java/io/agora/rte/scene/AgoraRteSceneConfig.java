/*
 * Carries the scene type, which defaults to SCENE_TYPE_ADHOC. Native code reads it through
 * getSceneType as the enum's int code.
 */
package io.agora.rte.scene;

import io.agora.base.internal.CalledByNative;

public class AgoraRteSceneConfig {

    public AgoraRteSceneType sceneType;

    public AgoraRteSceneConfig(AgoraRteSceneType type) {
        sceneType = type;
    }

    public AgoraRteSceneConfig() {
        sceneType = AgoraRteSceneType.SCENE_TYPE_ADHOC;
    }

    @CalledByNative
    public int getSceneType() {
        return sceneType.getValue();
    }
}
