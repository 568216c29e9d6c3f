package io.agora.rte.media.video;

import io.agora.base.internal.CalledByNative;

/**
 * Native code reads these codes through getValue, so each number must stay fixed; numbering starts
 * at 1, not 0.
 */
public enum AgoraRteVideoBufferType {
    // Video buffer type
    VIDEO_BUFFER_RAW_DATA   (1),    // Raw data
    VIDEO_BUFFER_ARRAY      (2),    // Byte array
    VIDEO_BUFFER_TEXTURE    (3);    // Texture ID

    int value;

    AgoraRteVideoBufferType(int value) {
        this.value = value;
    }

    @CalledByNative
    public int getValue() {
        return value;
    }
}
