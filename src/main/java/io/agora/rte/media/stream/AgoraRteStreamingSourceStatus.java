/*
 * Holds a snapshot of a streaming source: its state, current file URL, ID, index, duration, begin
 * time and progress. Native code creates it and fills it through the annotated setters, and Java
 * callers read it through the getters.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public class AgoraRteStreamingSourceStatus {

    private AgoraRteStreamingSrcState sourceState;
    private String currFileUrl;
    private long progressPos;
    private long currFileDuration;
    private long currFileBeginTime;
    private int currFileIndex;
    private int currFileId;

    @CalledByNative
    public AgoraRteStreamingSourceStatus() {
        sourceState = AgoraRteStreamingSrcState.STREAMING_SRC_STATE_CLOSED;
        currFileId = -1;
        currFileDuration = 0;
        currFileIndex = -1;
        currFileBeginTime = 0;
        progressPos = 0;
    }

    @CalledByNative
    public void setProgressPos(long progressPos) {
        this.progressPos = progressPos;
    }

    @CalledByNative
    public void setCurrFileUrl(String currFileUrl) {
        this.currFileUrl = currFileUrl;
    }

    @CalledByNative
    public void setCurrFileIndex(int currIndex) {
        this.currFileIndex = currIndex;
    }

    @CalledByNative
    public void setCurrFileId(int currId) {
        this.currFileId = currId;
    }

    @CalledByNative
    public void setCurrFileDuration(long currDuration) {
        this.currFileDuration = currDuration;
    }

    @CalledByNative
    public void setCurrFileBeginTime(long currBeginTime) {
        this.currFileBeginTime = currBeginTime;
    }

    @CalledByNative
    public void setSourceState(AgoraRteStreamingSrcState state) {
        this.sourceState = state;
    }

    /**
     * The getters return whatever the setters last stored; nothing here ties progressPos to
     * currFileDuration or the index to the ID.
     */
    public AgoraRteStreamingSrcState getSourceState() {
        return sourceState;
    }

    public String getCurrFileUrl() {
        return currFileUrl;
    }

    public long getProgressPos() {
        return progressPos;
    }

    public long getCurrFileDuration() {
        return currFileDuration;
    }

    public long getCurrFileBeginTime() {
        return currFileBeginTime;
    }

    public int getCurrFileIndex() {
        return currFileIndex;
    }

    public int getCurrFileId() {
        return currFileId;
    }
}
