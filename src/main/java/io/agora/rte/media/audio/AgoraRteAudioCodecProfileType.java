/*
 * Pairs each AAC codec profile with the integer code that native code reads through getValue, and
 * offers no reverse lookup.
 */
package io.agora.rte.media.audio;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteAudioCodecProfileType{
    AUDIO_CODEC_PROFILE_LC_AAC(0),
    AUDIO_CODEC_PROFILE_HE_AAC(1);

    int value;

    AgoraRteAudioCodecProfileType(int value) {
        this.value = value;
    }
    @CalledByNative
    public int getValue() {
        return this.value;
    }
}
