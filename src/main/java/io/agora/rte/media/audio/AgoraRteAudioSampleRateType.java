/*
 * Lists the supported audio sample rates, where each code is the rate itself in hertz, for example
 * 44100 for 44.1 kHz.
 */
package io.agora.rte.media.audio;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteAudioSampleRateType{
    AUDIO_SAMPLE_RATE_32000(32000),
    AUDIO_SAMPLE_RATE_44100(44100),
    AUDIO_SAMPLE_RATE_48000(48000);

    int value;

    AgoraRteAudioSampleRateType(int value) {
        this.value = value;
    }

    @CalledByNative
    public int getValue() {
        return this.value;
    }
}
