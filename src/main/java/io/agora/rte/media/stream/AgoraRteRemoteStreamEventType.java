/*
 * Names three first-frame events for a remote stream, coded 0 to 2, and maps native integers back
 * to them.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteRemoteStreamEventType {
    FIRST_REMOTE_VIDEO_FRAME_RECEIVED(0),
    FIRST_REMOTE_AUDIO_FRAME_RECEIVED(1),
    FIRST_REMOTE_VIDEO_FRAME_RENDERED(2);

    int value;

    private AgoraRteRemoteStreamEventType(int type) {
        value = type;
    }

    public int getValue() {
        return value;
    }

    @CalledByNative
    public static AgoraRteRemoteStreamEventType valueOf(int type) {
        for (AgoraRteRemoteStreamEventType e : values()) {
            if (e.getValue() == type) {
                return e;
            }
        }
        return FIRST_REMOTE_VIDEO_FRAME_RECEIVED;
    }
}
