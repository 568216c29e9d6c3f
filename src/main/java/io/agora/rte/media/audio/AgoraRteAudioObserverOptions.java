/*
 * Bundles the local and remote audio observer settings and exposes each field through a getter
 * that native code calls.
 */
package io.agora.rte.media.audio;

import io.agora.base.internal.CalledByNative;

public class AgoraRteAudioObserverOptions {

    public AgoraRteLocalAudioObserverOptions localOption;
    public AgoraRteRemoteAudioObserverOptions remoteOption;

    /**
     * Both option objects are stored as given, so later changes to their public fields show
     * through the getters.
     */
    public AgoraRteAudioObserverOptions(
            AgoraRteLocalAudioObserverOptions localOption, AgoraRteRemoteAudioObserverOptions remoteOption) {
        this.localOption = localOption;
        this.remoteOption = remoteOption;
    }

    /**
     * Each local getter reads through localOption, so a null local option throws
     * NullPointerException when queried; the remote getters need remoteOption in the same way.
     */
    @CalledByNative
    public boolean isLocalAudioAfterRecord() {
        return localOption.afterRecord;
    }

    @CalledByNative
    public boolean isLocalAudioBeforePlayback() {
        return localOption.beforePlayback;
    }

    @CalledByNative
    public boolean isLocalAudioAfterMix() {
        return localOption.afterMix;
    }

    @CalledByNative
    public int getLocalAudioNumberOfChannels() {
        return localOption.numberOfChannels;
    }

    @CalledByNative
    public int getLocalAudioSampleRateHz() {
        return localOption.sampleRateHz;
    }

    @CalledByNative
    public boolean isRemoteAudioAfterPlaybackBeforeMix() {
        return remoteOption.afterPlaybackBeforeMix;
    }

    @CalledByNative
    public int getRemoteAudioNumberOfChannels() {
        return remoteOption.numberOfChannels;
    }

    @CalledByNative
    public int getRemoteAudioSampleRateHz() {
        return remoteOption.sampleRateHz;
    }
}
