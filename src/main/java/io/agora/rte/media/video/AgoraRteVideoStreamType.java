/*
 * Maps the high and low video stream types to codes 0 and 1; valueOf(int), called from native
 * code, scans the constants to turn a code back into a type.
 */
package io.agora.rte.media.video;

import io.agora.base.internal.CalledByNative;

/**
 * The video stream type of the remote user sending the video stream.
 */
public enum AgoraRteVideoStreamType {
    /**
    * High-stream
    */
    VIDEO_STREAM_HIGH                   (0),
    /**
     * Low-stream.
     */
    VIDEO_STREAM_LOW                    (1),
    ;

    private int value;

    private AgoraRteVideoStreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    @CalledByNative
    public static AgoraRteVideoStreamType valueOf(int type) {
        for (AgoraRteVideoStreamType streamType : AgoraRteVideoStreamType.values()) {
            if (streamType.getValue() == type)
                return streamType;
        }
        // Any other code, such as 2, falls back to the high stream.
        return VIDEO_STREAM_HIGH;
    }
}
