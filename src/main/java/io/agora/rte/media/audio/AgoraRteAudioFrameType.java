/*
 * Names the single audio frame format and its integer code, converting in both directions for
 * native callers.
 */
package io.agora.rte.media.audio;

import io.agora.base.internal.CalledByNative;

/** The type of audio frame. */
public enum AgoraRteAudioFrameType {
    /** 0: 16-bit PCM. */
    FRAME_TYPE_PCM16(0),
    ;

    int value;
    @CalledByNative
    public int getValue() {
        return this.value;
    }

    AgoraRteAudioFrameType(int value) {
        this.value = value;
    }

    @CalledByNative
    public static AgoraRteAudioFrameType valueOf(int value) {
        for (AgoraRteAudioFrameType t : AgoraRteAudioFrameType.values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        // Every code ends up here, matched or not, because PCM16 is the only constant.
        return FRAME_TYPE_PCM16;
    }
};
