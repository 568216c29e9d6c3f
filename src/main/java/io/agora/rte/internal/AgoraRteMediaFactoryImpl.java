package io.agora.rte.internal;

import io.agora.rte.media.AgoraRteMediaFactory;
import io.agora.rte.media.media_player.AgoraRteMediaPlayer;
import io.agora.rte.media.stream.AgoraRteStreamingSource;
import io.agora.rte.media.track.AgoraRteCameraVideoTrack;
import io.agora.rte.media.track.AgoraRteCustomAudioTrack;
import io.agora.rte.media.track.AgoraRteCustomVideoTrack;
import io.agora.rte.media.track.AgoraRteMicrophoneAudioTrack;
import io.agora.rte.media.track.AgoraRteMixedVideoTrack;
import io.agora.rte.media.track.AgoraRteScreenVideoTrack;

/**
 * @~english
 * @brief Factory for creating media objects.
 *
 * @~chinese
 * @brief 创建媒体对象的工厂
 */
public final class AgoraRteMediaFactoryImpl implements AgoraRteMediaFactory {

    /**
     * @~english
     * @brief Creates a camera video track.
     *
     * @~chinese
     * @brief 创建摄像头视频轨道
     */
    @Override
    public AgoraRteCameraVideoTrack createCameraVideoTrack() {
        // Each factory call builds a new object, and the factory keeps no reference to it; the
        // caller owns it and must destroy it.
        return new AgoraRteCameraVideoTrackImpl();
    }

    /**
     * @~english
     * @brief Creates a screen video track.
     *
     * @~chinese
     * @brief 创建屏幕视频轨道
     */
    @Override
    public AgoraRteScreenVideoTrack createScreenVideoTrack() {
        return new AgoraRteScreenVideoTrackImpl();
    }

    /**
     * @~english
     * @brief Creates a mixed video track.
     *
     * @~chinese
     * @brief 创建混合视频轨道
     */
    @Override
    public AgoraRteMixedVideoTrack createMixedVideoTrack() {
        // The returned type is the public track interface, so callers never depend on the internal
        // Impl classes.
        return new AgoraRteMixedVideoTrackImpl();
    }

    /**
     * @~english
     * @brief Creates a custom video track.
     *
     * @~chinese
     * @brief 创建自定义视频轨道
     */
    @Override
    public AgoraRteCustomVideoTrack createCustomVideoTrack() {
        // The custom video track may come back without a native object; its pushVideoFrame then
        // reports -7 rather than the factory failing.
        return new AgoraRteCustomVideoTrackImpl();
    }

    /**
     * @~english
     * @brief Creates a microphone audio track.
     *
     * @~chinese
     * @brief 创建麦克风音频轨道
     */
    @Override
    public AgoraRteMicrophoneAudioTrack createMicrophoneAudioTrack() {
        return new AgoraRteMicrophoneAudioTrackImpl();
    }

    /**
     * @~english
     * @brief Creates a custom audio track.
     *
     * @~chinese
     * @brief 创建自定义音频轨道
     */
    @Override
    public AgoraRteCustomAudioTrack createCustomAudioTrack() {
        return new AgoraRteCustomAudioTrackImpl();
    }

    /**
     * @~english
     * @brief Creates a media player object.
     *
     * @~chinese
     * @brief 创建媒体播放器对象
     */
    @Override
    public AgoraRteMediaPlayer createMediaPlayer() {
        // No arguments are passed, so every media player starts from the same default state.
        return new AgoraRteMediaPlayerImpl();
    }

    /**
     * @~english
     * @brief Creates a streaming source object.
     *
     * @~chinese
     * @brief 创建数据流源对象
     */
    @Override
    public AgoraRteStreamingSource createStreamingSource() {
        // Like the tracks, each streaming source is a separate new object and is not shared
        // between calls.
        return new AgoraRteStreamingSourceImpl();
    }


}
