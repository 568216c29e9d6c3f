package io.agora.rte.media.audio;

/**
 * Plain mutable settings that are read through AgoraRteAudioObserverOptions; the values are not
 * range-checked here.
 */
public class AgoraRteLocalAudioObserverOptions {
    /**
     * If true, the audio callback is triggered immediately after sampling.
     * If false, audio is not triggered immediately after sampling.
     */
    public boolean afterRecord;
    /**
     * If true, the audio callback is triggered before sending.
     * If false, audio is not triggered before sending.
     */
    public boolean beforePlayback;
    /**
     * If true, the audio callback is locally mixed and triggered.
     * If false, audio is not triggered by local mixing.
     */
    public boolean afterMix;

    /**
     * Callback the number of audio channels.
     */
    public int numberOfChannels;

    /**
     * Callback audio sample rate Hz.
     */
    public int sampleRateHz;

    /**
     * The defaults turn all three callback points off and use mono at 32000 Hz.
     */
    public AgoraRteLocalAudioObserverOptions() {
        this.afterMix = false;
        this.afterRecord = false;
        this.beforePlayback = false;
        this.numberOfChannels = 1;
        this.sampleRateHz = 32000;
    }

    /**
     * The argument order is afterRecord, beforePlayback, afterMix; swapping two of the boolean
     * arguments compiles without error.
     */
    public AgoraRteLocalAudioObserverOptions(
            boolean afterRecord,
            boolean beforePlayback,
            boolean afterMix,
            int numberOfChannels,
            int sampleRateHz) {
        this.afterRecord = afterRecord;
        this.afterMix = afterMix;
        this.beforePlayback = beforePlayback;
        this.numberOfChannels = numberOfChannels;
        this.sampleRateHz = sampleRateHz;
    }
}
