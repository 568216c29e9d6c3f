/*
 * Pairs a stream ID with a user ID, which native code sets through a constructor or the setters
 * and Java callers read back.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public class AgoraRteMediaStreamInfo {
    private String streamId;
    private String userId;

    @CalledByNative
    public AgoraRteMediaStreamInfo() {
        // Both IDs start as empty strings, not null.
        this.streamId = "";
        this.userId = "";
    }

    @CalledByNative
    public AgoraRteMediaStreamInfo(String streamId, String userId) {
        this.streamId = streamId;
        this.userId = userId;
    }

    public String getStreamId() {
        return streamId;
    }

    @CalledByNative
    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getUserId() {
        return userId;
    }

    @CalledByNative
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
