/*
 * Names the stream types, 0 for invalid, 1 for RTC and 2 for CDN; the CDN and RTE option classes
 * send them to native code as these integers.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteStreamType {
    TYPE_INVALID_STREAM(0),
    TYPE_RTC_STREAM(1),
    TYPE_CDN_STREAM(2);

    private int value;

    private AgoraRteStreamType(int value) {
        this.value = value;
    }

    @CalledByNative
    public int getValue() {
        return value;
    }

    /**
     * Unknown codes, such as 3, map to TYPE_INVALID_STREAM.
     */
    public static AgoraRteStreamType valueOf(int value) {
        for (AgoraRteStreamType e : values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return TYPE_INVALID_STREAM;
    }
}
