/*
 * A two-state media flag, idle as 0 and streaming as 1, with a lookup from native integers.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteStreamMediaState {

    MEDIA_STATE_IDLE(0),
    MEDIA_STATE_STREAMING(1);

    int value;

    private AgoraRteStreamMediaState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @CalledByNative
    public static AgoraRteStreamMediaState valueOf(int value) {
        for (AgoraRteStreamMediaState e : values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return MEDIA_STATE_IDLE;
    }
}
