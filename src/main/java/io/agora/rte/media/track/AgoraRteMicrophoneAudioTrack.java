package io.agora.rte.media.track;

import io.agora.rte.internal.AgoraRteAudioTrackImpl;
import io.agora.rte.media.audio.AgoraRteAudioReverbPreset;
import io.agora.rte.media.audio.AgoraRteVoiceChangerPreset;

/**
 * Unlike the other tracks, this one starts with a zero handle, so the real handle must be set
 * later, before any native call.
 */
public abstract class AgoraRteMicrophoneAudioTrack extends AgoraRteAudioTrackImpl {
    protected AgoraRteMicrophoneAudioTrack() {
        super(0L);
    }

    /**
     * Start the audio recording.
     */
    public abstract int startRecording();

    /**
     * Stop the audio recording.
     */
    public abstract void stopRecording();

    /**
     * Enable ear monitor.
     *
     * @param enable true: enable, false: disable.
     * @param index The index of audio effects.
     */
    public abstract int enableEarMonitor(boolean enable, int index);

    /**
     * Set audio reverb preset.
     *
     * @param preset The audio reverb preset.
     */
    public abstract int setAudioReverbPreset(AgoraRteAudioReverbPreset preset);

    /**
     * Set voice changer preset.
     *
     * @param preset The voice changer preset.
     */
    public abstract int setVoiceChangerPreset(AgoraRteVoiceChangerPreset preset);
}
