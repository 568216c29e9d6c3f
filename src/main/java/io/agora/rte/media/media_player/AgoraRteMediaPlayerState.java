package io.agora.rte.media.media_player;

import io.agora.base.internal.CalledByNative;

/**
 * Player states as native code reports them by their integer code.
 */
public enum AgoraRteMediaPlayerState {
    PLAYER_STATE_IDLE(0),
    PLAYER_STATE_OPENING(1),
    PLAYER_STATE_OPEN_COMPLETED(2),
    PLAYER_STATE_PLAYING(3),
    PLAYER_STATE_PAUSED(4),
    PLAYER_STATE_STOPPED(5),
    PLAYER_STATE_FAILED(6);

    int value;

    AgoraRteMediaPlayerState(int value) {
        this.value = value;
    }

    @CalledByNative
    public int getValue() {
        return value;
    }

    /**
     * An unknown code maps to PLAYER_STATE_IDLE, never to null.
     */
    @CalledByNative
    public static AgoraRteMediaPlayerState valueOf(int value) {
        // Codes 0 to 6 follow declaration order, so valueOf(3) gives PLAYER_STATE_PLAYING and
        // valueOf(-1) gives PLAYER_STATE_IDLE.
        for (AgoraRteMediaPlayerState state : AgoraRteMediaPlayerState.values()) {
            if (state.getValue() == value)
                return state;
        }
        // An out-of-range code cannot be told apart from a real idle state.
        return PLAYER_STATE_IDLE;
    }
}
