/*
 * Names three first-frame events for a local stream, coded 0 to 2, and maps native integers back
 * to them.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteLocalStreamEventType {
    FIRST_LOCAL_VIDEO_FRAME_PUBLISHED(0),
    FIRST_LOCAL_AUDIO_FRAME_PUBLISHED(1),
    FIRST_LOCAL_VIDEO_FRAME_RENDERED(2);

    int value;

    private AgoraRteLocalStreamEventType(int type) {
        value = type;
    }

    public int getValue() {
        return value;
    }

    @CalledByNative
    public static AgoraRteLocalStreamEventType valueOf(int type) {
        for (AgoraRteLocalStreamEventType e : values()) {
            if (e.getValue() == type) {
                return e;
            }
        }
        return FIRST_LOCAL_VIDEO_FRAME_PUBLISHED;
    }
}
