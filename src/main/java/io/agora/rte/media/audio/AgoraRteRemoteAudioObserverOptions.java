package io.agora.rte.media.audio;

/**
 * The public fields are read by AgoraRteAudioObserverOptions for native code, and no validation
 * happens here.
 */
public class AgoraRteRemoteAudioObserverOptions {
    /**
     * If true, the callback will be triggered before receiving the audio data.
     * Otherwise, no callback is triggered.
     */
    public boolean afterPlaybackBeforeMix;

    /**
     * Callback the number of audio channels.
     */
    public int numberOfChannels;

    /**
     * Audio sample rate Hz.
     */
    public int sampleRateHz;

    /**
     * The default turns the callback off and uses mono at 32000 Hz, matching the local defaults.
     */
    public AgoraRteRemoteAudioObserverOptions() {
        this.afterPlaybackBeforeMix = false;
        this.numberOfChannels = 1;
        this.sampleRateHz = 32000;
    }

    public AgoraRteRemoteAudioObserverOptions(
            boolean afterPlaybackBeforeMix,
            int numberOfChannels,
            int sampleRateHz) {
        this.sampleRateHz = sampleRateHz;
        this.numberOfChannels = numberOfChannels;
        this.afterPlaybackBeforeMix = afterPlaybackBeforeMix;
    }
}
