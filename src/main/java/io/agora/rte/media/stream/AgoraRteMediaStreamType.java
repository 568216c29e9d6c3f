/*
 * Names the kinds of media in a stream, coded 0 to 3, and maps native integers back to them.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteMediaStreamType {
    STREAM_TYPE_UNKNOWN(0),
    STREAM_TYPE_VIDEO(1),
    STREAM_TYPE_AUDIO(2),
    STREAM_TYPE_SUBTITLE(3);

    private int value;

    private AgoraRteMediaStreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @CalledByNative
    public static AgoraRteMediaStreamType valueOf(int value) {
        for (AgoraRteMediaStreamType e : values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return STREAM_TYPE_UNKNOWN;
    }
}
