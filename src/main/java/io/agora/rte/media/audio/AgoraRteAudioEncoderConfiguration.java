/*
 * Holds the audio profile used for encoding, which native code reads through getAudioProfile.
 */
package io.agora.rte.media.audio;

import io.agora.base.internal.CalledByNative;

public class AgoraRteAudioEncoderConfiguration {
    private AgoraRteAudioProfile audioProfile;

    /**
     * Without an argument the profile starts as DEFAULT, so the getter returns null only if null
     * is passed in later.
     */
    public AgoraRteAudioEncoderConfiguration() {
        this.audioProfile = AgoraRteAudioProfile.DEFAULT;
    }

    public AgoraRteAudioEncoderConfiguration(AgoraRteAudioProfile audioProfile) {
        this.audioProfile = audioProfile;
    }

    public void setAudioProfile(AgoraRteAudioProfile profile) {
        this.audioProfile = profile;
    }

    @CalledByNative
    public AgoraRteAudioProfile getAudioProfile() {
        return audioProfile;
    }

}
