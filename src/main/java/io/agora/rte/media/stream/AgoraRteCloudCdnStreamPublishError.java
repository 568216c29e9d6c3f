/*
 * Lists the error codes for publishing a stream to a cloud CDN, ties each one to the integer that
 * native code uses, and converts in both directions.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteCloudCdnStreamPublishError {
    /**
     * The only negative code, and also the fallback for any integer that matches no constant.
     */
    CLOUDCDN_STREAM_PUBLISH_ERROR_FAILED(-1),
    CLOUDCDN_STREAM_PUBLISH_ERROR_OK(0),
    CLOUDCDN_STREAM_PUBLISH_ERROR_INVALID_ARGUMENT(1),
    CLOUDCDN_STREAM_PUBLISH_ERROR_ENCRYPTED_STREAM_NOT_ALLOWED(2),
    CLOUDCDN_STREAM_PUBLISH_ERROR_CONNECTION_TIMEOUT(3),
    CLOUDCDN_STREAM_PUBLISH_ERROR_INTERNAL_SERVER_ERROR(4),
    CLOUDCDN_STREAM_PUBLISH_ERROR_RTMP_SERVER_ERROR(5),
    CLOUDCDN_STREAM_PUBLISH_ERROR_TOO_OFTEN(6),
    CLOUDCDN_STREAM_PUBLISH_ERROR_REACH_LIMIT(7),
    CLOUDCDN_STREAM_PUBLISH_ERROR_NOT_AUTHORIZED(8),
    CLOUDCDN_STREAM_PUBLISH_ERROR_STREAM_NOT_FOUND(9),
    CLOUDCDN_STREAM_PUBLISH_ERROR_FORMAT_NOT_SUPPORTED(10),
    CLOUDCDN_STREAM_PUBLISH_ERROR_CDN_ERROR(11),
    CLOUDCDN_STREAM_PUBLISH_ERROR_ALREADY_IN_USE(12);

    int value;

    private AgoraRteCloudCdnStreamPublishError(int value) {
        this.value = value;
    }

    @CalledByNative
    public int getValue() {
        return value;
    }

    @CalledByNative
    public static AgoraRteCloudCdnStreamPublishError valueOf(int value) {
        for (AgoraRteCloudCdnStreamPublishError e : values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return CLOUDCDN_STREAM_PUBLISH_ERROR_FAILED;
    }


}
