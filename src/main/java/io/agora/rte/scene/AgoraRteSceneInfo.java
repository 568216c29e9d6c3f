/*
 * Holds a scene's id, connection state and type. Native code fills them in through the
 * three-argument constructor or through setters that take int codes. The int setters convert with
 * the enums' valueOf, so an unknown state code is stored as CONN_STATE_FAILED and any type code as
 * SCENE_TYPE_ADHOC. The enum overloads store the value as given.
 */
package io.agora.rte.scene;

import io.agora.base.internal.CalledByNative;

public class AgoraRteSceneInfo {
    private String sceneId;
    private AgoraRteSceneConnState state;
    private AgoraRteSceneType sceneType;

    /**
     * A default instance starts disconnected and of type SCENE_TYPE_ADHOC, with a null scene id.
     */
    @CalledByNative
    public AgoraRteSceneInfo(){
      state = AgoraRteSceneConnState.CONN_STATE_DISCONNECTED;
      sceneType = AgoraRteSceneType.SCENE_TYPE_ADHOC;
    }

    @CalledByNative
    public AgoraRteSceneInfo(String sceneId,
                             AgoraRteSceneConnState state,
                             AgoraRteSceneType sceneType){
      this.sceneId = sceneId;
      this.state = state;
      this.sceneType = sceneType;
    }

    @CalledByNative
    public void setSceneId(String id) {
      sceneId = id;
    }
    @CalledByNative
    public void setState(int state) {
      this.state = AgoraRteSceneConnState.valueOf(state);
    }
    @CalledByNative
    public void setSceneType(int type) {
      sceneType = AgoraRteSceneType.valueOf(type);
    }

    public void setSceneType(AgoraRteSceneType sceneType) {
        this.sceneType = sceneType;
    }

    public void setState(AgoraRteSceneConnState state) {
        this.state = state;
    }

    @CalledByNative
    public String getSceneId(){return sceneId;}
    @CalledByNative
    public AgoraRteSceneConnState getState(){return state;}
    @CalledByNative
    public AgoraRteSceneType getSceneType(){return sceneType;}
}
