/*
 * Lists the states of a stream's lifecycle, coded 0 to 5, with conversion to and from native
 * integers.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteStreamState {
    STREAM_STATE_STOPPED(0),
    STREAM_STATE_STARTING(1),
    STREAM_STATE_RUNNING(2),
    STREAM_STATE_FROZEN(3),
    STREAM_STATE_FAILED(4),
    STREAM_STATE_UNKNOWN(5);

    private int value;

    private AgoraRteStreamState(int value) {
        this.value = value;
    }

    @CalledByNative
    public int getValue() {
        return value;
    }

    @CalledByNative
    public static AgoraRteStreamState valueOf(int value) {
        for (AgoraRteStreamState e : values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return STREAM_STATE_UNKNOWN;
    }
}
