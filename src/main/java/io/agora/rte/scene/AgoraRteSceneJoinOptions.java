/*
 * Carries options for joining a scene: only whether the local user is visible to remote users,
 * which defaults to true and is read by native code.
 */
package io.agora.rte.scene;

import io.agora.base.internal.CalledByNative;

public class AgoraRteSceneJoinOptions {

    private boolean isUserVisibleToRemote = true;

    public AgoraRteSceneJoinOptions(){
    }

    @CalledByNative
    public boolean isUserVisibleToRemote() {
        return isUserVisibleToRemote;
    }

    public void setUserVisibleToRemote(boolean isUserVisibleToRemote) {
        this.isUserVisibleToRemote = isUserVisibleToRemote;
    }

}
