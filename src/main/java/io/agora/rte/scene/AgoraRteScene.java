/*
 * Declares the operations of a scene: joining and leaving it, and reading the scene, its users and
 * its streams. It also covers creating or updating RTC and direct CDN streams, publishing local
 * tracks or media players to them, subscribing to remote streams, and routing output to cloud CDN
 * URLs. Most operations address a stream by its string id and return an int status code. Events
 * come back through registered AgoraRteSceneEventHandler instances, and setEventHandler takes an
 * Android Handler.
 */
package io.agora.rte.scene;

import android.os.Handler;

import io.agora.rte.media.audio.AgoraRteAudioEncoderConfiguration;
import io.agora.rte.media.audio.AgoraRteAudioObserverOptions;
import io.agora.rte.media.data.AgoraRteAudioFrameObserver;
import io.agora.rte.media.data.AgoraRteVideoFrameObserver;
import io.agora.rte.media.media_player.AgoraRteMediaPlayer;
import io.agora.rte.media.stream.AgoraCdnStreamOptions;
import io.agora.rte.media.stream.AgoraRtcStreamOptions;
import io.agora.rte.media.stream.AgoraRteLiveTranscoding;
import io.agora.rte.media.stream.AgoraRteMediaStreamInfo;
import io.agora.rte.media.track.AgoraRteAudioTrack;
import io.agora.rte.media.track.AgoraRteVideoTrack;
import io.agora.rte.media.video.AgoraRteVideoCanvas;
import io.agora.rte.media.video.AgoraRteVideoEncoderConfiguration;
import io.agora.rte.media.video.AgoraRteVideoSubscribeOptions;
import io.agora.rte.user.AgoraRteUserInfo;

import java.util.List;

public interface AgoraRteScene {
    public int join(String token, String scene_id, AgoraRteSceneJoinOptions options);
    public void leave();

    AgoraRteSceneInfo getSceneInfo();
    AgoraRteUserInfo getLocalUserInfo();
    List<AgoraRteUserInfo> getRemoteUsers();
    List<AgoraRteMediaStreamInfo> getLocalStreams();
    List<AgoraRteMediaStreamInfo> getRemoteStreams();
    /**
     * Returns a list because one user id can own several streams.
     */
    List<AgoraRteMediaStreamInfo> getRemoteStreamByUserId(String userId);

    /**
     * Stream operation
     */
    public int createOrUpdateRTCStream(String streamId, AgoraRtcStreamOptions options);
    /**
     * Each create method both creates a stream and updates an existing one under the same id; its
     * options type decides the kind of stream.
     */
    public int createOrUpdateDirectCDNStream(String streamId, AgoraCdnStreamOptions options);
    public int destroyStream(String streamId);
    int setAudioEncoderConfiguration(String streamId, AgoraRteAudioEncoderConfiguration config);
    int setVideoEncoderConfiguration(String streamId, AgoraRteVideoEncoderConfiguration config);
    public int setExtensionProperty(AgoraRteExtensionProperty option);
    /**
     * Takes no arguments, unlike its setter, which takes a whole AgoraRteExtensionProperty that
     * already names the stream, provider, extension and key.
     */
    public AgoraRteExtensionProperty getExtensionProperty();

    public int setCloudCDNTranscoding(String streamId, AgoraRteLiveTranscoding transcoding);

    public int addCloudCDNUrl(String streamId, String url,boolean transcodingEnabled);
    public int removeCloudCDNUrl(String streamId, String url);

    /**
     * Publish track to stream
     */
    public int publishLocalAudioTrack(String streamId, AgoraRteAudioTrack track);
    public int publishLocalVideoTrack(String streamId, AgoraRteVideoTrack track);
    /**
     * Unpublishing takes only the track, with no stream id, unlike publishing; the same holds for
     * the media player pair below.
     */
    public int unpublishLocalAudioTrack(AgoraRteAudioTrack track);
    public int unpublishLocalVideoTrack(AgoraRteVideoTrack track);
    public int publishMediaPlayer(String streamId, AgoraRteMediaPlayer player);
    public int unpublishMediaPlayer(AgoraRteMediaPlayer player);

    /**
     * Handle remote streams
     */
    public int subscribeRemoteAudio(String streamId);
    public int unsubscribeRemoteAudio(String streamId);
    /**
     * Video subscription takes options, while audio subscription takes only the stream id.
     */
    public int subscribeRemoteVideo(String streamId, AgoraRteVideoSubscribeOptions options);
    public int unsubscribeRemoteVideo(String streamId);
    public int setRemoteVideoCanvas(String streamId, AgoraRteVideoCanvas canvas);

    /**
     * Each register method below has a matching unregister method that takes the same observer or
     * handler instance.
     */
    public void registerSceneEventHandler(AgoraRteSceneEventHandler handler);
    public void unregisterSceneEventHandler(AgoraRteSceneEventHandler handler);

    public void registerRemoteVideoFrameObserver(AgoraRteVideoFrameObserver observer);
    public void unregisterRemoteVideoFrameObserver(AgoraRteVideoFrameObserver observer);
    /**
     * The audio observer is the only observer registered with options.
     */
    public void registerAudioFrameObserver(AgoraRteAudioFrameObserver observer,
                                           AgoraRteAudioObserverOptions options);
    public void unregisterAudioFrameObserver(AgoraRteAudioFrameObserver observer);
    /**
     * Volume is set and read per remote user id, not per stream.
     */
    int adjustUserPlaybackSignalVolume(String userId, int volume);
    int getUserPlaybackSignalVolume(String userId);

    void destroy();

    void setEventHandler(Handler handler);
    }
