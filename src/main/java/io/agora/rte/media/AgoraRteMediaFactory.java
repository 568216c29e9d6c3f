package io.agora.rte.media;

import io.agora.rte.media.media_player.AgoraRteMediaPlayer;
import io.agora.rte.media.stream.AgoraRteStreamingSource;
import io.agora.rte.media.track.AgoraRteCameraVideoTrack;
import io.agora.rte.media.track.AgoraRteCustomAudioTrack;
import io.agora.rte.media.track.AgoraRteCustomVideoTrack;
import io.agora.rte.media.track.AgoraRteMicrophoneAudioTrack;
import io.agora.rte.media.track.AgoraRteMixedVideoTrack;
import io.agora.rte.media.track.AgoraRteScreenVideoTrack;

/**
 * The AgoraRteMediaFactory interface.
 * It provides functions for creating local media objects: audio tracks, video tracks,
 * media players and streaming sources.
 */
public interface AgoraRteMediaFactory {

    /**
     * Create a camera video track.
     *
     * @return A camera video track created.
     */
    AgoraRteCameraVideoTrack createCameraVideoTrack();

    /**
     * Create a screen video track.
     *
     * @return A screen video track created.
     */
    AgoraRteScreenVideoTrack createScreenVideoTrack();

    /**
     * Create a mixed video track.
     *
     * @return A mixed video track created.
     */
    AgoraRteMixedVideoTrack createMixedVideoTrack();

    /**
     * Create a custom video track.
     *
     * @return A custom video track created.
     */
    AgoraRteCustomVideoTrack createCustomVideoTrack();

    /**
     * Create a microphone audio track.
     *
     * @return A microphone track created.
     */
    AgoraRteMicrophoneAudioTrack createMicrophoneAudioTrack();

    /**
     * Create a custom audio track.
     *
     * @return A custom audio track created.
     */
    AgoraRteCustomAudioTrack createCustomAudioTrack();

    /**
     * Create a media player.
     *
     * @return A media player created.
     */
    AgoraRteMediaPlayer createMediaPlayer();

    /**
     * Create a streaming data source.
     *
     * @return A streaming data source created.
     */
    AgoraRteStreamingSource createStreamingSource();
}
