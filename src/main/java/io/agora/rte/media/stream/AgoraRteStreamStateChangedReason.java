/*
 * Names why a stream's state changed, coded 1 to 4 with no constant for 0, and maps native
 * integers back to them.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteStreamStateChangedReason {
    CHANGED_REASON_PUBLISHED(1),
    CHANGED_REASON_UNPUBLISHED(2),
    CHANGED_REASON_SUBSCRIBED(3),
    CHANGED_REASON_UNSUBSCRIBED(4);

    private int value;

    private AgoraRteStreamStateChangedReason(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @CalledByNative
    public static AgoraRteStreamStateChangedReason valueOf(int value) {
        for (AgoraRteStreamStateChangedReason e : values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return CHANGED_REASON_UNSUBSCRIBED;
    }
}
