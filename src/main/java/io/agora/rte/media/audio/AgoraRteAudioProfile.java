package io.agora.rte.media.audio;

import io.agora.base.internal.CalledByNative;

/**
 * Audio encoding profile; getValue is the number passed to native code.
 */
public enum AgoraRteAudioProfile {
    /**
     * Only one profile exists; native code receives its value, 0.
     */
    DEFAULT(0);

    private int value;

    AgoraRteAudioProfile(int value) {
        this.value = value;
    }

    @CalledByNative
    public int getValue() {
        return value;
    }
}
