/*
 * Maps each track source kind to its integer code, and the video track's getSourceType converts
 * the native result back through valueOf.
 */
package io.agora.rte.media;

public enum AgoraRteSourceType{
    TYPE_NONE(0),
    TYPE_AUDIO_MICROPHONE(1),
    TYPE_AUDIO_CUSTOM(2),
    TYPE_AUDIO_WRAPPER(3),
    TYPE_VIDEO_CAMERA(4),
    TYPE_VIDEO_CUSTOM(5),
    TYPE_VIDEO_MIX(6),
    TYPE_VIDEO_SCREEN(7),
    TYPE_VIDEO_WRAPPER(8);

    int value;

    AgoraRteSourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static AgoraRteSourceType valueOf(int value) {
        for (AgoraRteSourceType type : AgoraRteSourceType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // Unmatched codes, such as 9 or -1, give TYPE_NONE, so this lookup never returns null.
        return TYPE_NONE;
    }
}
