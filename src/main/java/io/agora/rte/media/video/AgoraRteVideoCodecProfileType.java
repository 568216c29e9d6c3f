package io.agora.rte.media.video;

import io.agora.base.internal.CalledByNative;

/**
 * The video codec profile type.
 */
public enum AgoraRteVideoCodecProfileType {

    /**
     * Baseline video codec profile, generally used for video calls on cellphones and for sending video streams on the web
     */
    VIDEO_CODEC_PROFILE_BASELINE (66),

    /**
     * Main video codec profile, generally used for mainstream electronics such as MP4 players, portable video players, PSP, and iPads
     */
    VIDEO_CODEC_PROFILE_MAIN (77),

    /**
     * High video codec profile, generally used for high-resolution broadcasts or television
     */
    VIDEO_CODEC_PROFILE_HIGH (100),
    /**
     * The values are passed to native code as they stand (66, 77, 100), not as ordinals, so they
     * must not be renumbered.
     */
    ;

    int value;

    AgoraRteVideoCodecProfileType(int value) {
        this.value = value;
    }

    @CalledByNative
    public int getValue() {
        return value;
    }
}
