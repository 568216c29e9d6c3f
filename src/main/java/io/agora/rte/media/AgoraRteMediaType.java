/*
 * Maps the two media kinds to the integer codes passed to and from native code, with a lookup from
 * code back to constant.
 */
package io.agora.rte.media;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteMediaType {
    MEDIA_TYPE_AUDIO(0),
    MEDIA_TYPE_VIDEO(1);

    int value;

    AgoraRteMediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    @CalledByNative
    public static AgoraRteMediaType valueOf(int type) {
        for (AgoraRteMediaType e : AgoraRteMediaType.values()) {
            if (e.getValue() == type) {
                return e;
            }
        }
        // Any unknown code, such as 5, falls back to audio instead of returning null.
        return MEDIA_TYPE_AUDIO;
    }
}
