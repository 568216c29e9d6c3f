package io.agora.rte.media.track;

import io.agora.rte.internal.AgoraRteVideoTrackImpl;
import io.agora.rte.media.data.AgoraRteExternalVideoFrame;

/**
 * Frames pushed here go to the native track created with the given handle; the int result is the
 * native call's status.
 */
public abstract class AgoraRteCustomVideoTrack extends AgoraRteVideoTrackImpl {
    protected AgoraRteCustomVideoTrack(long nativeHandle) {
        super(nativeHandle);
    }

    /**
     * Push the video data to the custom video track.
     *
     * @param frame The video data.
     */
    public abstract int pushVideoFrame(AgoraRteExternalVideoFrame frame);
}
