package io.agora.rte.media.track;

import io.agora.rte.internal.AgoraRteAudioTrackImpl;
import io.agora.rte.media.data.AgoraRteAudioFrame;

/**
 * Frames pushed here go to the native track created with the given handle; the int result is the
 * native call's status.
 */
public abstract class AgoraRteCustomAudioTrack extends AgoraRteAudioTrackImpl {
    protected AgoraRteCustomAudioTrack(long nativeHandle) {
        super(nativeHandle);
    }

    /**
     * Push the audio data to the custom audio track.
     *
     * @param frame The audio data.
     */
    public abstract int pushAudioFrame(AgoraRteAudioFrame frame);
}
