package io.agora.rte.media.media_player;

import io.agora.base.internal.CalledByNative;

/**
 * Player errors as native code reports them by their integer code.
 */
public enum AgoraRteMediaPlayerError {
    PLAYER_ERROR_NONE(0),
    PLAYER_ERROR_INVALID_ARGUMENTS(1);

    int value;

    AgoraRteMediaPlayerError(int value) {
        this.value = value;
    }

    @CalledByNative
    public int getValue() {
        return value;
    }

    /**
     * An unknown code maps to PLAYER_ERROR_NONE, never to null.
     */
    @CalledByNative
    public static AgoraRteMediaPlayerError valueOf(int value) {
        // Linear scan: valueOf(1) gives PLAYER_ERROR_INVALID_ARGUMENTS, and valueOf(99) gives
        // PLAYER_ERROR_NONE.
        for (AgoraRteMediaPlayerError error : AgoraRteMediaPlayerError.values()) {
            if (error.getValue() == value)
                return error;
        }
        // Because of this fallback, an unrecognized error code reads as no error.
        return PLAYER_ERROR_NONE;
    }
}
