/*
 * Lists the states of a cloud CDN publish, numbered 0 to 4 for exchange with native code, and maps
 * native integers back to constants.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteCloudCdnStreamPublishState {
    CLOUDCDN_STREAM_PUBLISH_STATE_IDLE(0),
    CLOUDCDN_STREAM_PUBLISH_STATE_CONNECTING(1),
    CLOUDCDN_STREAM_PUBLISH_STATE_RUNNING(2),
    CLOUDCDN_STREAM_PUBLISH_STATE_RECOVERING(3),
    CLOUDCDN_STREAM_PUBLISH_STATE_FAILURE(4);


    int value;

    private AgoraRteCloudCdnStreamPublishState(int value) {
        this.value = value;
    }

    @CalledByNative
    public int getValue() {
        return value;
    }

    @CalledByNative
    public static AgoraRteCloudCdnStreamPublishState valueOf(int value) {
        for (AgoraRteCloudCdnStreamPublishState e : values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return CLOUDCDN_STREAM_PUBLISH_STATE_FAILURE;
    }
}
