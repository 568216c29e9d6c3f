package io.agora.rte.media.video;

import io.agora.base.internal.CalledByNative;

/**
 * The video options for controlling subscribing the remote video.
 */
public class AgoraRteVideoSubscribeOptions {

    /**
     * The video stream type.
     */
    public AgoraRteVideoStreamType videoStreamType;

    /**
     * The constructor.
     */
    public AgoraRteVideoSubscribeOptions() {
        // By default the high stream is subscribed.
        this.videoStreamType = AgoraRteVideoStreamType.VIDEO_STREAM_HIGH;
    }

    /**
     * Subscribe video with AgoraRteVideoStreamType stream.
     *
     * @param streamType video stream type in AgoraRteVideoStreamType
     */
    public AgoraRteVideoSubscribeOptions(AgoraRteVideoStreamType streamType) {
        this.videoStreamType = streamType;
    }

    @CalledByNative
    public int getVideoStreamType() {
        // Throws NullPointerException if the stream type was set to null.
        return videoStreamType.getValue();
    }
}
