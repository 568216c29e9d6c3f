/*
 * Maps pixel formats to the integer codes used by native code: getValue gives a format's code, and
 * valueOf(int) turns a code back into a format by scanning all constants.
 */
package io.agora.rte.media.video;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteVideoPixelFormat {
    // Format of pixel in the frame
    VIDEO_PIXEL_UNKNOWN     (0),
    VIDEO_PIXEL_I420        (1),
    VIDEO_PIXEL_BGRA        (2),
    VIDEO_PIXEL_NV21        (3),
    VIDEO_PIXEL_RGBA        (4),
    VIDEO_PIXEL_NV12        (8),
    VIDEO_TEXTURE_2D        (10),
    VIDEO_TEXTURE_OES       (11),
    VIDEO_PIXEL_I422        (16),
    ;

    int value;

    AgoraRteVideoPixelFormat(int value) {
        this.value = value;
    }

    @CalledByNative
    public int getValue() {
        return value;
    }

    @CalledByNative
    public static AgoraRteVideoPixelFormat valueOf(int value) {
        // The codes skip numbers such as 9, so the scan compares getValue, not ordinal().
        for (AgoraRteVideoPixelFormat format : AgoraRteVideoPixelFormat.values()) {
            if (format.getValue() == value)
                return format;
        }
        return VIDEO_PIXEL_UNKNOWN;
    }
}
