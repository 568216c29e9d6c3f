/*
 * Defines the callbacks that native code invokes to report scene events. These cover connection
 * state changes, remote users and streams coming and going, stream media state, audio volume,
 * token expiry, cloud CDN publishing, statistics and stream events. Every method has an empty
 * body, so a subclass overrides only the events it needs and the rest do nothing. The class
 * declares no abstract method, so a subclass with no overrides is still valid. Instances are
 * passed to AgoraRteScene.registerSceneEventHandler.
 */
package io.agora.rte.scene;

import io.agora.base.internal.CalledByNative;
import io.agora.rte.media.AgoraRteMediaType;
import io.agora.rte.media.audio.AgoraRteAudioVolumeInfo;
import io.agora.rte.media.stream.AgoraRteCloudCdnStreamPublishError;
import io.agora.rte.media.stream.AgoraRteCloudCdnStreamPublishState;
import io.agora.rte.media.stream.AgoraRteLocalStreamEventType;
import io.agora.rte.media.stream.AgoraRteMediaStreamInfo;
import io.agora.rte.media.stream.AgoraRteRemoteStreamEventType;
import io.agora.rte.media.stream.AgoraRteStreamMediaState;
import io.agora.rte.media.stream.AgoraRteStreamStateChangedReason;
import io.agora.rte.statistics.AgoraRteLocalAudioStats;
import io.agora.rte.statistics.AgoraRteLocalVideoStats;
import io.agora.rte.statistics.AgoraRteRemoteAudioStats;
import io.agora.rte.statistics.AgoraRteRemoteVideoStats;
import io.agora.rte.statistics.AgoraRteSceneStats;
import io.agora.rte.user.AgoraRteUserInfo;

import java.util.List;

public abstract class AgoraRteSceneEventHandler {

    /**
     * Receives the previous state, the new state and the reason. AgoraRteSceneConnState.valueOf
     * turns an unknown state code into CONN_STATE_FAILED, and
     * AgoraRteConnectionChangedReason.valueOf turns an unknown reason into
     * CONNECTION_CHANGED_INTERRUPTED.
     */
    @CalledByNative
    public void onConnectionStateChanged(AgoraRteSceneConnState oldState, AgoraRteSceneConnState newState, AgoraRteConnectionChangedReason reason){
    };

    /**
     * Users arrive as a list, so one call can report several joins; onRemoteUserLeft works the
     * same way.
     */
    @CalledByNative
    public void onRemoteUserJoined(List<AgoraRteUserInfo> userList) {
    };
    @CalledByNative
    public void onRemoteUserLeft(List<AgoraRteUserInfo> userList) {
    };
    /**
     * Streams also arrive as lists, so one call can add or remove several streams.
     */
    @CalledByNative
    public void onRemoteStreamAdded(List<AgoraRteMediaStreamInfo> streamList) {
    };
    @CalledByNative
    public void onRemoteStreamRemoved(List<AgoraRteMediaStreamInfo> streamList) {
    };
    /**
     * type names which media of the stream changed, along with its state before and after and the
     * reason; the remote variant below has the same shape.
     */
    @CalledByNative
    public void onLocalStreamStateChanged(AgoraRteMediaStreamInfo stream, AgoraRteMediaType type,
                                          AgoraRteStreamMediaState previousStreamState,
                                          AgoraRteStreamMediaState newStreamState,
                                          AgoraRteStreamStateChangedReason reason) {

    };
    @CalledByNative
    public void onRemoteStreamStateChanged(AgoraRteMediaStreamInfo stream, AgoraRteMediaType type,
                                           AgoraRteStreamMediaState previousStreamState,
                                           AgoraRteStreamMediaState newStreamState,
                                           AgoraRteStreamStateChangedReason reason) {

    };
    /**
     * totalVolume is passed alongside the list of individual volume entries.
     */
    @CalledByNative
    public void onAudioVolumeIndication(List<AgoraRteAudioVolumeInfo> volumeList,
                                        int totalVolume){};
    /**
     * Passes the scene id and the token nearing expiry, while onSceneTokenExpired passes only the
     * scene id.
     */
    @CalledByNative
    public void onSceneTokenWillExpire(String sceneId, String token){};

    @CalledByNative
    public void onSceneTokenExpired(String sceneId){};

    /**
     * The stream token callbacks mirror the scene token pair, keyed by stream id instead of scene
     * id.
     */
    @CalledByNative
    public void onStreamTokenWillExpire(String streamId, String token) {};

    @CalledByNative
    public void onStreamTokenExpired(String streamId) {};

    /**
     * Reports a state change for one target CDN URL of a stream, together with an error code.
     */
    @CalledByNative
    public void onCloudCdnStateChanged(String streamId, String targetCdnUrl,
                                       AgoraRteCloudCdnStreamPublishState state,
                                       AgoraRteCloudCdnStreamPublishError errCode){};

    @CalledByNative
    public void onCloudCdnPublished(String streamId, String targetCdnUrl,
                                    AgoraRteCloudCdnStreamPublishError errCode){};

    @CalledByNative
    public void onCloudCdnUnpublished(String streamId, String targetCdnUrl){};

    @CalledByNative
    public void onCloudTranscodingUpdated(String streamId){};

    @CalledByNative
    public void onSceneStats(AgoraRteSceneStats stats){};

    /**
     * Audio and video statistics come through separate callbacks for local and remote streams,
     * each keyed by stream id.
     */
    @CalledByNative
    public void onLocalStreamAudioStats(String streamId,
                                        AgoraRteLocalAudioStats stats){};

    @CalledByNative
    public void onLocalStreamVideoStats(String streamId,
                                        AgoraRteLocalVideoStats stats){};

    @CalledByNative
    public void onRemoteStreamAudioStats(String streamId,
                                        AgoraRteRemoteAudioStats stats){};

    @CalledByNative
    public void onRemoteStreamVideoStats(String streamId,
                                        AgoraRteRemoteVideoStats stats){};

    /**
     * Local and remote stream events use separate event-type enums.
     */
    @CalledByNative
    public void onLocalStreamEvent(String streamId, AgoraRteLocalStreamEventType event) {};

    @CalledByNative
    public void onRemoteStreamEvent(String streamId, AgoraRteRemoteStreamEventType event) {};
}
