/*
 * Wraps a single user id string that native code can build, read and replace. The no-argument
 * constructor starts it as an empty string rather than null.
 */
package io.agora.rte.user;

import io.agora.base.internal.CalledByNative;

public class AgoraRteUserInfo {

    private String userId;

    @CalledByNative
    public AgoraRteUserInfo() {
        userId = "";
    }

    @CalledByNative
    public AgoraRteUserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() { return userId;}

    @CalledByNative
    public void setUserId(String userId) { this.userId = userId; }
}
