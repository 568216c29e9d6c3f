/*
 * Snapshot of the player: the current file's id, URL, duration, index and begin time, the player
 * state and the progress position. Native code creates it with the no-argument constructor and
 * fills it through the annotated setters, while Java code reads it through the getters. Before any
 * setter runs, it reports PLAYER_STATE_IDLE with no current file.
 */
package io.agora.rte.media.media_player;

import io.agora.base.internal.CalledByNative;

public class AgoraRtePlayerStatus {
    /**
     * Both id and index use -1 to mean no current file, and they stay -1 until native code sets
     * them.
     */
    private int currFileId = -1;
    /**
     * The constructor sets this to an empty string, so getCurrFileUrl returns a non-null value
     * unless a setter stores null.
     */
    private String currFileUrl;
    private long currFileDuration;
    private int currFileIndex = -1;
    private long currFileBeginTime;
    private AgoraRteMediaPlayerState playerState;
    private long progressPos;

    @CalledByNative
    public AgoraRtePlayerStatus() {
        currFileUrl = "";
        currFileDuration = 0;
        currFileBeginTime = 0;
        progressPos = 0;
        // A fresh status is idle with zero duration, begin time and progress, so it can be read
        // before any file has been opened.
        playerState = AgoraRteMediaPlayerState.PLAYER_STATE_IDLE;
    }


    public AgoraRteMediaPlayerState getPlayerState() { return playerState; }
    public int getCurrFileId() { return currFileId; }
    public int getCurrFileIndex() { return currFileIndex; }
    public long getCurrFileBeginTime() { return currFileBeginTime; }
    public long getCurrFileDuration() { return currFileDuration; }
    public long getProgressPos() { return progressPos; }
    public String getCurrFileUrl() { return currFileUrl; }

    @CalledByNative
    public void setCurrFileBeginTime(long currFileBeginTime) { this.currFileBeginTime = currFileBeginTime; }

    @CalledByNative
    public void setCurrFileDuration(long currFileDuration) { this.currFileDuration = currFileDuration;}

    @CalledByNative
    public void setCurrFileId(int currFileId) { this.currFileId = currFileId;}

    @CalledByNative
    public void setCurrFileIndex(int currFileIndex) { this.currFileIndex = currFileIndex; }

    @CalledByNative
    public void setCurrFileUrl(String currFileUrl) { this.currFileUrl = currFileUrl; }

    @CalledByNative
    public void setPlayerState(AgoraRteMediaPlayerState playerState) { this.playerState = playerState; }

    @CalledByNative
    public void setProgressPos(long progressPos) { this.progressPos = progressPos; }
}
