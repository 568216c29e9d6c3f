package io.agora.rte.media.data;

import io.agora.base.internal.CalledByNative;
import io.agora.rte.media.media_player.AgoraRteFileInfo;
import io.agora.rte.media.media_player.AgoraRteMediaPlayerError;
import io.agora.rte.media.media_player.AgoraRteMediaPlayerEvent;
import io.agora.rte.media.media_player.AgoraRteMediaPlayerMetadataType;
import io.agora.rte.media.media_player.AgoraRteMediaPlayerState;

/**
 * The observer of the media player.
 */

public abstract class AgoraRteMediaPlayerObserver {
    /**
     * Reports the player status change.
     */
    @CalledByNative
    public void onPlayerStateChanged(AgoraRteFileInfo fileInfo, AgoraRteMediaPlayerState state, AgoraRteMediaPlayerError error) {
    }

    /**
     * Reports the container progress status change.
     */
    @CalledByNative
    public void onPositionChanged(AgoraRteFileInfo fileInfo, long position) {
    }

    /**
     * Reports the player event.
     */
    @CalledByNative
    public void onPlayerEvent(AgoraRteFileInfo fileInfo, AgoraRteMediaPlayerEvent event) {
    }

    /**
     * Reports the metadata.
     */
    @CalledByNative
    public void onMetadata(AgoraRteFileInfo fileInfo, AgoraRteMediaPlayerMetadataType metadataType, byte[] data, long length) {
    }

    /**
     * Reports the playback buffer update status.
     */
    @CalledByNative
    public void onPlayerBufferUpdated(AgoraRteFileInfo fileInfo, long playCachedBuffer) {
    }

    /**
     * Reports the audio buffer update status.
     */
    @CalledByNative
    public void onAudioFrame(AgoraRteFileInfo fileInfo, AgoraRteAudioPcmFrame audioFrame) {
    }

    /**
     * Reports the video buffer update status.
     */
    @CalledByNative
    public void onVideoFrame(AgoraRteFileInfo fileInfo, AgoraRteVideoFrame videoFrame) {
    }

}
