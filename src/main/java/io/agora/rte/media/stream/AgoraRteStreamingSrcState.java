/*
 * Maps streaming source states to the integer codes shared with native code, in both directions:
 * getValue gives a state's code, and valueOf(int) scans every constant for a matching code.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteStreamingSrcState {

    // Streaming source state code
    STREAMING_SRC_STATE_CLOSED      (0),
    STREAMING_SRC_STATE_OPENING     (1),
    STREAMING_SRC_STATE_IDLE        (2),
    STREAMING_SRC_STATE_PLAYING     (3),
    STREAMING_SRC_STATE_SEEKING     (4),
    STREAMING_SRC_STATE_EOF         (5),
    STREAMING_SRC_STATE_ERROR       (6),
    ;

    int value;

    AgoraRteStreamingSrcState(int value) {
        this.value = value;
    }

    @CalledByNative
    public int getValue() {
        return value;
    }

    @CalledByNative
    public static AgoraRteStreamingSrcState valueOf(int value) {
        for (AgoraRteStreamingSrcState type : AgoraRteStreamingSrcState.values()) {
            if (type.getValue() == value)
                return type;
        }
        // Unmatched codes such as 7 or -1 become CLOSED, not null.
        return STREAMING_SRC_STATE_CLOSED;
    }
}
