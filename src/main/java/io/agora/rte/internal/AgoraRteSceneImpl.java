/*
 * Wraps a native scene object behind a long handle and exposes it through the AgoraRteScene
 * interface. Every public call first checks that the handle is nonzero, then rejects null or
 * out-of-range arguments with a negated error code, and only then forwards to a matching private
 * native method. Published tracks, published media players, event handlers and frame observers are
 * also recorded in Java lists, so that destroy() can unpublish or unregister each of them before
 * releasing the native scene and zeroing the handle. All public methods are synchronized on the
 * instance, and the private helpers run only inside them, so the lists and the handle are always
 * read and changed under that one lock.
 */
package io.agora.rte.internal;

import android.os.Handler;
import android.util.Log;

import io.agora.rte.base.AgoraRteErrorCodeType;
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
import io.agora.rte.scene.AgoraRteExtensionProperty;
import io.agora.rte.scene.AgoraRteScene;
import io.agora.rte.scene.AgoraRteSceneConfig;
import io.agora.rte.scene.AgoraRteSceneEventHandler;
import io.agora.rte.scene.AgoraRteSceneInfo;
import io.agora.rte.scene.AgoraRteSceneJoinOptions;
import io.agora.rte.user.AgoraRteUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An implement of {@link AgoraRteScene}.
 */
public final class AgoraRteSceneImpl implements AgoraRteScene {
    /**
     * Native scene handle returned by nativeCreateAgoraRteScene; 0 means the scene was never
     * created or has been destroyed, and every method checks for 0 before making any native call.
     */
    private long nativeRteSceneAndroid = 0;
    private static final String TAG = AgoraRteSceneImpl.class.getSimpleName();
    /**
     * Shared log message for the not-initialized branch that nearly every method takes when the
     * handle is 0.
     */
    private static final String NotInitialized = "not initialized";
    /**
     * Handler given by setEventHandler. It is read only once, when registerSceneEventHandler first
     * builds sceneEventHandlerImplInternal.
     */
    private Handler sceneEventThreadHandler;
    /**
     * Created lazily on the first registerSceneEventHandler call. This object, not any caller's
     * handler, is what gets registered with the native scene; it stays alive until doDestroy so
     * that it can be re-registered.
     */
    private AgoraRteSceneEventHandlerImplInternal sceneEventHandlerImplInternal;
    /**
     * Handlers currently registered by callers, without duplicates. Whether it is empty decides
     * when the native registration is added or removed.
     */
    private List<AgoraRteSceneEventHandler> sceneEventHandlerList = new ArrayList<>();
    /**
     * Audio and video frame observers passed to the register methods, kept so that doDestroy can
     * unregister each one from the native scene.
     */
    private List<AgoraRteAudioFrameObserver> audioFrameObserverList = new ArrayList<>();
    private List<AgoraRteVideoFrameObserver> videoFrameObserverList = new ArrayList<>();
    /**
     * Media players and local tracks that have been published, kept so that doDestroy can
     * unpublish each one; a duplicate publish keeps a single entry.
     */
    private List<AgoraRteMediaPlayer> mediaPlayerList = new ArrayList<>();
    private List<AgoraRteAudioTrack> audioTrackList = new ArrayList<>();
    private List<AgoraRteVideoTrack> videoTrackList = new ArrayList<>();

    /**
     * Constructs a new {@link AgoraRteSceneImpl} with the given
     * {@link String} sceneId and {@link AgoraRteSceneConfig}.
     */
    public AgoraRteSceneImpl(String sceneId, AgoraRteSceneConfig sceneConfig) {
        // If the native create returns 0, the object still exists, but every later call takes the
        // not-initialized branch.
        createAgoraRteScene(sceneId, sceneConfig);
    }

    /**
     * Only stores the Handler. It has an effect only if it is set before the first
     * registerSceneEventHandler call, because after that the existing
     * sceneEventHandlerImplInternal is never given the new value.
     */
    @Override
    synchronized public void setEventHandler(Handler eventHandler) {
        sceneEventThreadHandler = eventHandler;
    }

    /**
     * Synchronized so that the handle assignment is published under the same lock that every other
     * method uses to read it.
     */
    synchronized private void createAgoraRteScene(String sceneId, AgoraRteSceneConfig sceneConfig) {
        nativeRteSceneAndroid = nativeCreateAgoraRteScene(sceneId, sceneConfig);
    }

    /**
     * Returns the native result, or a negated error code when the scene is missing or an argument
     * is null; all three arguments are required.
     */
    @Override
    synchronized public int join(String userId, String token, AgoraRteSceneJoinOptions joinOption) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        // The Java side only checks for null; an empty userId or token is passed on to the native
        // layer unchanged.
        if ((userId == null) || (token == null) || (joinOption == null)) {
            Log.e(TAG, "invalid input params");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeJoin(nativeRteSceneAndroid, userId, token, joinOption);
    }

    /**
     * Does nothing except log when the scene is missing. Published tracks and registered handlers
     * stay in their lists; only destroy() clears them.
     */
    @Override
    synchronized public void leave() {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return;
        }
        nativeLeave(nativeRteSceneAndroid);
    }

    /**
     * This getter and the ones that follow return null when the handle is 0, so a null result can
     * mean either no scene or whatever null the native call itself returns.
     */
    @Override
    synchronized public AgoraRteSceneInfo getSceneInfo() {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return null;
        }
        return nativeGetSceneInfo(nativeRteSceneAndroid);
    }

    @Override
    synchronized public AgoraRteUserInfo getLocalUserInfo() {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return null;
        }
        return nativeGetLocalUserInfo(nativeRteSceneAndroid);
    }

    @Override
    synchronized public List<AgoraRteUserInfo> getRemoteUsers() {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return null;
        }
        return nativeGetRemoteUsers(nativeRteSceneAndroid);
    }

    @Override
    synchronized public List<AgoraRteMediaStreamInfo> getLocalStreams() {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return null;
        }
        return nativeGetLocalStreams(nativeRteSceneAndroid);
    }

    @Override
    synchronized public List<AgoraRteMediaStreamInfo> getRemoteStreams() {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return null;
        }
        return nativeGetRemoteStreams(nativeRteSceneAndroid);
    }

    /**
     * A null userId is not rejected here, unlike in most other methods; it goes straight to the
     * native lookup.
     */
    @Override
    synchronized public List<AgoraRteMediaStreamInfo> getRemoteStreamByUserId(String userId) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return null;
        }
        return nativeGetRemoteStreamsByUserId(nativeRteSceneAndroid, userId);

    }

    /**
     * Both stream creators share a contract: a nonzero handle and non-null id and options,
     * otherwise a negated not-initialized or invalid-argument code is returned without a native
     * call.
     */
    @Override
    synchronized public int createOrUpdateRTCStream(String streamId, AgoraRtcStreamOptions streamOption) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if ((streamId == null) || (streamOption == null)) {
            Log.e(TAG, "stream id or stream option is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeCreateOrUpdateRTCStream(nativeRteSceneAndroid, streamId, streamOption);
    }

    @Override
    synchronized public int createOrUpdateDirectCDNStream(String streamId, AgoraCdnStreamOptions streamOption) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if ((streamId == null) || (streamOption == null)) {
            Log.e(TAG, "stream id or stream option is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeCreateOrUpdateDirectCDNStream(nativeRteSceneAndroid, streamId, streamOption);
    }

    /**
     * Only removes the stream on the native side; tracks published to it stay in audioTrackList
     * and videoTrackList until they are unpublished or the scene is destroyed.
     */
    @Override
    synchronized public int destroyStream(String streamId) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (streamId == null) {
            Log.e(TAG, "stream id is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeDestroyStream(nativeRteSceneAndroid, streamId);
    }

    /**
     * The encoder setters are validated the same way as the stream creators, with the streamId
     * naming the local stream that the configuration applies to.
     */
    @Override
    synchronized public int setAudioEncoderConfiguration(String streamId,
                                                         AgoraRteAudioEncoderConfiguration audioEncoderConfiguration) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        if ((streamId == null) || (audioEncoderConfiguration == null)) {
            Log.e(TAG, "stream id or audio encoder configuration is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeSetAudioEncoderConfiguration(nativeRteSceneAndroid, streamId, audioEncoderConfiguration);
    }

    @Override
    synchronized public int setVideoEncoderConfiguration(String streamId,
                                                         AgoraRteVideoEncoderConfiguration videoEncoderConfiguration) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if ((streamId == null) || (videoEncoderConfiguration == null)) {
            Log.e(TAG, "stream id or video encoder configuration is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeSetVideoEncoderConfiguration(nativeRteSceneAndroid, streamId, videoEncoderConfiguration);
    }

    /**
     * Returns a negated invalid-argument code for a null property; property contents are checked
     * only by the native layer.
     */
    @Override
    synchronized public int setExtensionProperty(AgoraRteExtensionProperty extensionProperty) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (extensionProperty == null) {
            Log.e(TAG, "extension property is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeSetExtensionProperty(nativeRteSceneAndroid, extensionProperty);
    }

    /**
     * Returns null when the scene is missing, otherwise whatever the native side reports.
     */
    @Override
    synchronized public AgoraRteExtensionProperty getExtensionProperty() {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return null;
        }
        return nativeGetExtensionProperty(nativeRteSceneAndroid);
    }

    /**
     * Cloud transcoding, together with the add and remove URL methods below, needs a non-null
     * local stream id; the URL string is not checked for format here.
     */
    @Override
    synchronized public int setCloudCDNTranscoding(String localStreamId, AgoraRteLiveTranscoding transcoding) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if ((localStreamId == null) || (transcoding == null)) {
            Log.e(TAG, "local stream id or transcoding is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeSetCloudCDNTranscoding(nativeRteSceneAndroid, localStreamId, transcoding);
    }

    /**
     * transcodingEnabled is forwarded as the isSyncUserTranscode argument of the native call.
     */
    @Override
    synchronized public int addCloudCDNUrl(String localStreamId, String targetCdnUrl, boolean transcodingEnabled) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if ((localStreamId == null) || (targetCdnUrl == null)) {
            Log.e(TAG, "local stream id or cdn url is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeAddCloudCDNUrl(nativeRteSceneAndroid, localStreamId, targetCdnUrl, transcodingEnabled);
    }

    @Override
    synchronized public int removeCloudCDNUrl(String localStreamId, String targetCdnUrl) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if ((localStreamId == null) || (targetCdnUrl == null)) {
            Log.e(TAG, "local stream id or cdn url is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeRemoveCloudCDNUrl(nativeRteSceneAndroid, localStreamId, targetCdnUrl);
    }

    /**
     * Publishing records the track before the native call, so a track is tracked for cleanup even
     * if nativePublishLocalAudioTrack returns an error.
     */
    @Override
    synchronized public int publishLocalAudioTrack(String streamId, AgoraRteAudioTrack audioTrack) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if ((streamId == null) || (audioTrack == null)) {
            Log.e(TAG, "stream id or audio track is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        // Two separate native identifiers are read from the track, and both must be nonzero for
        // the native layer to locate it.
        long nativeAndroidObject = audioTrack.getNativeAndroidObject();
        long audioTrackHandle = audioTrack.getNativeHandle();
        // A zero identifier means the track has no native counterpart, so the call returns a
        // negated ERR_FAILED instead of passing a 0 pointer on.
        if ((nativeAndroidObject == 0) || (audioTrackHandle == 0)) {
            Log.e(TAG, "get audio track pointer or native object failed");
            return -AgoraRteErrorCodeType.ERR_FAILED;
        }
        // The contains check keeps the list free of duplicates: publishing the same track to two
        // streams gives one list entry but two native publish calls.
        boolean bFound = audioTrackList.contains(audioTrack);
        if (!bFound) {
            audioTrackList.add(audioTrack);
        }
        // The argument order is the native object, then the track handle, then the stream id,
        // which matches the parameter order of the native declaration.
        return nativePublishLocalAudioTrack(nativeRteSceneAndroid, nativeAndroidObject, audioTrackHandle, streamId);
    }

    /**
     * Same flow as the audio variant: validate, read both native identifiers, record the track
     * once, then publish it natively.
     */
    @Override
    synchronized public int publishLocalVideoTrack(String streamId, AgoraRteVideoTrack videoTrack) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if ((streamId == null) || (videoTrack == null)) {
            Log.e(TAG, "stream id or video track is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        long nativeAndroidObject = videoTrack.getNativeAndroidObject();
        long videoTrackHandle = videoTrack.getNativeHandle();
        if ((nativeAndroidObject == 0) || (videoTrackHandle == 0)) {
            Log.e(TAG, "get video track pointer or native object failed");
            return -AgoraRteErrorCodeType.ERR_FAILED;
        }
        boolean bFound = videoTrackList.contains(videoTrack);
        if (!bFound) {
            videoTrackList.add(videoTrack);
        }
        return nativePublishLocalVideoTrack(nativeRteSceneAndroid, nativeAndroidObject, videoTrackHandle, streamId);
    }

    /**
     * Does the native unpublish without touching the list. It is shared by
     * unpublishLocalAudioTrack and by unpublishLocalAudioTrackAll, which clears the list itself
     * afterwards.
     */
    private int unpublishLocalAudioTrackInternal(AgoraRteAudioTrack audioTrack) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (audioTrack == null) {
            Log.e(TAG, "local audio track is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        long nativeAndroidObject = audioTrack.getNativeAndroidObject();
        long audioTrackHandle = audioTrack.getNativeHandle();
        if ((nativeAndroidObject == 0) || (audioTrackHandle == 0)) {
            Log.e(TAG, "get audio track pointer or native object failed");
            return -AgoraRteErrorCodeType.ERR_FAILED;
        }
        return nativeUnpublishLocalAudioTrack(nativeRteSceneAndroid, nativeAndroidObject, audioTrackHandle);
    }

    /**
     * List removal is separate from the native call so that the bulk cleanup can iterate
     * audioTrackList without changing it during the loop.
     */
    private void removeLocalAudioTrackFromList(AgoraRteAudioTrack audioTrack) {
        boolean bFound = audioTrackList.contains(audioTrack);
        if (bFound) {
            audioTrackList.remove(audioTrack);
        }
    }

    /**
     * Returns the native or validation result, but always runs the list removal afterwards.
     */
    @Override
    synchronized public int unpublishLocalAudioTrack(AgoraRteAudioTrack audioTrack) {
        int err = unpublishLocalAudioTrackInternal(audioTrack);
        // Runs whatever err is, so a track whose native unpublish failed is no longer tracked and
        // will not be unpublished again by destroy().
        removeLocalAudioTrackFromList(audioTrack);
        return err;
    }

    /**
     * Video counterpart of unpublishLocalAudioTrackInternal, with the same checks and the same
     * separation from the list.
     */
    private int unpublishLocalVideoTrackInternal(AgoraRteVideoTrack videoTrack) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (videoTrack == null) {
            Log.e(TAG, "local video track is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        long nativeAndroidObject = videoTrack.getNativeAndroidObject();
        long videoTrackHandle = videoTrack.getNativeHandle();
        if ((nativeAndroidObject == 0) || (videoTrackHandle == 0)) {
            Log.e(TAG, "get video track pointer or native object failed");
            return -AgoraRteErrorCodeType.ERR_FAILED;
        }
        return nativeUnpublishLocalVideoTrack(nativeRteSceneAndroid, nativeAndroidObject, videoTrackHandle);
    }

    private void removeLocalVideoTrackFromList(AgoraRteVideoTrack videoTrack) {
        boolean bFound = videoTrackList.contains(videoTrack);
        if (bFound) {
            videoTrackList.remove(videoTrack);
        }
    }

    /**
     * The list is updated after the native attempt, with the same unconditional removal as the
     * audio path.
     */
    @Override
    synchronized public int unpublishLocalVideoTrack(AgoraRteVideoTrack videoTrack) {
        int err = unpublishLocalVideoTrackInternal(videoTrack);
        removeLocalVideoTrackFromList(videoTrack);
        return err;
    }

    /**
     * Like track publishing, but the player is identified by a single native object, and it is
     * recorded before the native call.
     */
    @Override
    synchronized public int publishMediaPlayer(String streamId, AgoraRteMediaPlayer player) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if ((player == null) || (streamId == null)) {
            Log.e(TAG, "stream id or media player is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        // The player must be an AgoraRteMediaPlayerImpl; any other AgoraRteMediaPlayer
        // implementation makes this cast throw ClassCastException.
        AgoraRteMediaPlayerImpl mediaPlayer = (AgoraRteMediaPlayerImpl) player;
        long nativeMediaPlayerObject = mediaPlayer.getNativeAndroidObject();
        if (nativeMediaPlayerObject == 0) {
            Log.e(TAG, "get native media player object failed");
            return -AgoraRteErrorCodeType.ERR_FAILED;
        }
        // Publishing a player that is already listed still reaches the native layer again, but no
        // second list entry is added.
        boolean bFound = mediaPlayerList.contains(player);
        if (!bFound) {
            mediaPlayerList.add(player);
        }
        return nativePublishMediaPlayer(nativeRteSceneAndroid, nativeMediaPlayerObject, streamId);
    }

    private void removeMediaPlayerFromList(AgoraRteMediaPlayer player) {
        boolean bFound = mediaPlayerList.contains(player);
        if (bFound) {
            mediaPlayerList.remove(player);
        }
    }

    /**
     * Used both by unpublishMediaPlayer and by unpublishMediaPlayerAll, and never modifies
     * mediaPlayerList itself.
     */
    private int unpublishMediaPlayerInternal(AgoraRteMediaPlayer player) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (player == null) {
            Log.e(TAG, "media player is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        AgoraRteMediaPlayerImpl mediaPlayer = (AgoraRteMediaPlayerImpl) player;
        long nativeMediaPlayerObject = mediaPlayer.getNativeAndroidObject();
        if (nativeMediaPlayerObject == 0) {
            Log.e(TAG, "get native media player object failed");
            return -AgoraRteErrorCodeType.ERR_FAILED;
        }
        return nativeUnpublishMediaPlayer(nativeRteSceneAndroid, nativeMediaPlayerObject);
    }

    /**
     * Drops the player from tracking even when the native unpublish returns an error.
     */
    @Override
    synchronized public int unpublishMediaPlayer(AgoraRteMediaPlayer player) {
        int err = unpublishMediaPlayerInternal(player);
        removeMediaPlayerFromList(player);
        return err;
    }

    /**
     * Subscribe and unsubscribe calls keep no Java-side state; only the remote stream id is
     * checked before the native call.
     */
    @Override
    synchronized public int subscribeRemoteAudio(String remoteStreamId) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (remoteStreamId == null) {
            Log.e(TAG, "remote stream id is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeSubscribeRemoteAudio(nativeRteSceneAndroid, remoteStreamId);
    }

    @Override
    synchronized public int unsubscribeRemoteAudio(String remoteStreamId) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (remoteStreamId == null) {
            Log.e(TAG, "remote stream id is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeUnsubscribeRemoteAudio(nativeRteSceneAndroid, remoteStreamId);
    }

    /**
     * Video subscription also needs non-null options, which are passed to the native layer
     * unchanged.
     */
    @Override
    synchronized public int subscribeRemoteVideo(String remoteStreamId, AgoraRteVideoSubscribeOptions videoSubscribeOption) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if ((remoteStreamId == null) || (videoSubscribeOption == null)) {
            Log.e(TAG, "stream id or video subscription is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeSubscribeRemoteVideo(nativeRteSceneAndroid, remoteStreamId, videoSubscribeOption);
    }

    @Override
    synchronized public int unsubscribeRemoteVideo(String remoteStreamId) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (remoteStreamId == null) {
            Log.e(TAG, "remote stream id is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeUnsubscribeRemoteVideo(nativeRteSceneAndroid, remoteStreamId);
    }

    /**
     * The canvas is passed straight to the native layer; this class keeps no reference to it.
     */
    @Override
    synchronized public int setRemoteVideoCanvas(String remoteStreamId, AgoraRteVideoCanvas canvas) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if ((remoteStreamId == null) || (canvas == null)) {
            Log.e(TAG, "remote stream id or video canvas is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeSetRemoteVideoCanvas(nativeRteSceneAndroid, remoteStreamId, canvas);
    }

    /**
     * Registration uses a two-level scheme: the native scene only knows
     * sceneEventHandlerImplInternal, and each caller's handler is added to both
     * sceneEventHandlerList and that internal object.
     */
    @Override
    synchronized public void registerSceneEventHandler(AgoraRteSceneEventHandler eventHandler) {
        if ((nativeRteSceneAndroid == 0) || (eventHandler == null)) {
            Log.e(TAG, "not initialized or event handler is null");
            return;
        }

        // First registration creates the internal object with the current sceneEventThreadHandler,
        // which may still be null if setEventHandler was never called. Example: register A creates
        // it and registers it natively; unregister A empties the list and unregisters it natively;
        // register B then takes the else branch and registers the same object natively again.
        if (sceneEventHandlerImplInternal == null) {
            sceneEventHandlerImplInternal = new AgoraRteSceneEventHandlerImplInternal(sceneEventThreadHandler);
            nativeRegisterEventHandler(nativeRteSceneAndroid, sceneEventHandlerImplInternal);
        } else if (sceneEventHandlerList.isEmpty()) {
            // the native side was unregistered when the last handler was removed
            nativeRegisterEventHandler(nativeRteSceneAndroid, sceneEventHandlerImplInternal);
        }
        // A handler that is already listed is not added again, but it is still forwarded to the
        // internal object below.
        boolean bFound = sceneEventHandlerList.contains(eventHandler);
        if (!bFound) {
            sceneEventHandlerList.add(eventHandler);
        }
        // Reached on every successful path, so the internal object sees each registration call,
        // including repeated ones.
        sceneEventHandlerImplInternal.registerSceneEventHandler(eventHandler);
    }

    /**
     * Removing the last listed handler also detaches the internal object from the native scene,
     * while keeping that object for a later re-registration.
     */
    @Override
    synchronized public void unregisterSceneEventHandler(AgoraRteSceneEventHandler eventHandler) {
        // A null sceneEventHandlerImplInternal means no handler was ever registered, so there is
        // nothing to undo.
        if ((nativeRteSceneAndroid == 0) || (eventHandler == null) || (sceneEventHandlerImplInternal == null)) {
            Log.e(TAG, "not initialized or event handler is null");
            return;
        }
        // A handler that is not in the list is only logged; the internal object is not asked to
        // remove it.
        boolean bFound = sceneEventHandlerList.contains(eventHandler);
        if (!bFound) {
            Log.e(TAG, "scene event handler unregistered");
            return;
        }
        sceneEventHandlerList.remove(eventHandler);
        // Native unregistration happens exactly when the list becomes empty, which keeps it paired
        // with the re-registration branch in registerSceneEventHandler.
        if (sceneEventHandlerList.size() == 0) {
            nativeUnregisterEventHandler(nativeRteSceneAndroid, sceneEventHandlerImplInternal);
        }
        // Done after the native unregistration, so the internal object is already detached when it
        // drops its last handler.
        sceneEventHandlerImplInternal.unregisterSceneEventHandler(eventHandler);
    }

    /**
     * Each call registers the observer natively, even when it is already listed, while the list
     * keeps one entry for cleanup.
     */
    @Override
    synchronized public void registerRemoteVideoFrameObserver(AgoraRteVideoFrameObserver observer) {
        if ((nativeRteSceneAndroid == 0) || (observer == null)) {
            Log.e(TAG, "not initialized or observer is null");
            return;
        }
        boolean bFound = videoFrameObserverList.contains(observer);
        if (!bFound) {
            videoFrameObserverList.add(observer);
        }
        nativeRegisterRemoteVideoFrameObserver(nativeRteSceneAndroid, observer);
    }

    private void unregisterRemoteVideoFrameObserverInternal(AgoraRteVideoFrameObserver observer) {
        if ((nativeRteSceneAndroid == 0) || (observer == null)) {
            Log.e(TAG, "not initialized or observer is null");
            return;
        }
        nativeUnregisterRemoteVideoFrameObserver(nativeRteSceneAndroid, observer);
    }

    private void removeRemoteVideoFrameObserverFromList(AgoraRteVideoFrameObserver observer) {
        boolean bFound = videoFrameObserverList.contains(observer);
        if (bFound) {
            videoFrameObserverList.remove(observer);
        }
    }

    /**
     * The native unregister is attempted even for an observer that was never registered; list
     * removal follows and ignores missing entries.
     */
    @Override
    synchronized public void unregisterRemoteVideoFrameObserver(AgoraRteVideoFrameObserver observer) {
        unregisterRemoteVideoFrameObserverInternal(observer);
        removeRemoteVideoFrameObserverFromList(observer);
    }

    /**
     * The option is required and sent with every registration, so registering an already-listed
     * observer again passes its new option to the native layer.
     */
    @Override
    synchronized public void registerAudioFrameObserver(AgoraRteAudioFrameObserver observer, AgoraRteAudioObserverOptions option) {
        if ((nativeRteSceneAndroid == 0) || (observer == null) || (option == null)) {
            Log.e(TAG, "not initialized or observer or option is null");
            return;
        }
        boolean bFound = audioFrameObserverList.contains(observer);
        if (!bFound) {
            audioFrameObserverList.add(observer);
        }
        nativeRegisterAudioFrameObserver(nativeRteSceneAndroid, observer, option);
    }

    private void unregisterAudioFrameObserverInternal(AgoraRteAudioFrameObserver observer) {
        if ((nativeRteSceneAndroid == 0) || (observer == null)) {
            Log.e(TAG, "not initialized or observer is null");
            return;
        }
        nativeUnregisterAudioFrameObserver(nativeRteSceneAndroid, observer);
    }

    private void removeAudioFrameObserverFromList(AgoraRteAudioFrameObserver observer) {
        boolean bFound = audioFrameObserverList.contains(observer);
        if (bFound) {
            audioFrameObserverList.remove(observer);
        }
    }

    /**
     * Same order as the video observer path: native unregister first, then the Java list.
     */
    @Override
    synchronized public void unregisterAudioFrameObserver(AgoraRteAudioFrameObserver observer) {
        unregisterAudioFrameObserverInternal(observer);
        removeAudioFrameObserverFromList(observer);
    }

    /**
     * Only negative volumes are rejected here; any upper limit is left to the native layer. For
     * example, -1 returns a negated invalid-argument code, while 0 and larger values are
     * forwarded.
     */
    @Override
    synchronized public int adjustUserPlaybackSignalVolume(String remoteStreamId, int volume) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if ((remoteStreamId == null) || (volume < 0)) {
            Log.e(TAG, "remote stream id is null or volume invalid");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeAdjustUserPlaybackSignalVolume(nativeRteSceneAndroid, remoteStreamId, volume);
    }

    /**
     * Java-side failures come back as negated error codes through the same int that carries the
     * native result.
     */
    @Override
    synchronized public int getUserPlaybackSignalVolume(String remoteStreamId) {
        if (nativeRteSceneAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (remoteStreamId == null) {
            Log.e(TAG, "remote stream id is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeGetUserPlaybackSignalVolume(nativeRteSceneAndroid, remoteStreamId);
    }

    /**
     * Guarded by a non-empty list, which means sceneEventHandlerImplInternal is non-null, because
     * registerSceneEventHandler creates it before adding to the list.
     */
    private void unregisterSceneEventHandlerAll() {
        // An empty list means the native side is already unregistered, either never registered or
        // detached by the last unregister, so no native call is made.
        if (sceneEventHandlerList.size() > 0) {
            nativeUnregisterEventHandler(nativeRteSceneAndroid, sceneEventHandlerImplInternal);
            sceneEventHandlerList.clear();
            sceneEventHandlerImplInternal.unregisterSceneEventHandlerAll();
        }
    }

    /**
     * The internal helper used in the loop never changes audioTrackList or the observer lists, so
     * iterating and clearing afterwards does not modify the list during iteration. Return values
     * are ignored during teardown.
     */
    private void unregisterAudioFrameObserverAll() {
        if (audioFrameObserverList.size() > 0) {
            // The handle is still nonzero here because doDestroy zeroes it only at the end;
            // otherwise each internal call would stop at its not-initialized check.
            for (AgoraRteAudioFrameObserver observer : audioFrameObserverList) {
                unregisterAudioFrameObserverInternal(observer);
            }
            audioFrameObserverList.clear();
        }
    }

    private void unregisterVideoFrameObserverAll() {
        if (videoFrameObserverList.size() > 0) {
            for (AgoraRteVideoFrameObserver observer : videoFrameObserverList) {
                unregisterRemoteVideoFrameObserverInternal(observer);
            }
            videoFrameObserverList.clear();
        }
    }

    /**
     * Each player is unpublished natively, ignoring failures, and the list is then emptied in one
     * step.
     */
    private void unpublishMediaPlayerAll() {
        if (mediaPlayerList.size() > 0) {
            for (AgoraRteMediaPlayer player : mediaPlayerList) {
                unpublishMediaPlayerInternal(player);
            }
            mediaPlayerList.clear();
        }
    }

    private void unpublishLocalAudioTrackAll() {
        if (audioTrackList.size() > 0) {
            for (AgoraRteAudioTrack audioTrack : audioTrackList) {
                unpublishLocalAudioTrackInternal(audioTrack);
            }
            audioTrackList.clear();
        }
    }

    private void unpublishLocalVideoTrackAll() {
        if (videoTrackList.size() > 0) {
            for (AgoraRteVideoTrack videoTrack : videoTrackList) {
                unpublishLocalVideoTrackInternal(videoTrack);
            }
            videoTrackList.clear();
        }
    }

    /**
     * Teardown order matters: media sources are unpublished and handlers and observers detached
     * while the native scene still exists, then the internal handler object is destroyed, and only
     * then is the native scene released and the handle zeroed.
     */
    private void doDestroy() {
        // Players and tracks go first, so nothing is still published when the scene event handler
        // and the observers are removed.
        unpublishMediaPlayerAll();
        unpublishLocalAudioTrackAll();
        unpublishLocalVideoTrackAll();
        unregisterSceneEventHandlerAll();
        unregisterAudioFrameObserverAll();
        unregisterVideoFrameObserverAll();
        // The null check lets a second destroy() run without calling destroy on a missing object;
        // after the first run every list is empty and the handle is 0, so no native call is
        // repeated.
        if (sceneEventHandlerImplInternal != null) {
            sceneEventHandlerImplInternal.destroy();
        }
        sceneEventHandlerImplInternal = null;
        // Skipped when creation failed or the scene was already destroyed, so the native destroy
        // never receives a 0 handle.
        if (nativeRteSceneAndroid != 0) {
            nativeDestroyAgoraRteScene(nativeRteSceneAndroid);
        }
        // From here on, every public method takes its not-initialized branch, and
        // registerSceneEventHandler cannot recreate the internal object because it checks the
        // handle first.
        this.nativeRteSceneAndroid = 0;
    }

    /**
     * Can be called more than once; only the first call with a live handle does native work.
     */
    @Override
    synchronized public void destroy() {
        Log.i(TAG, "agora scene destroy");
        doDestroy();
    }

    /**
     * Returns the native scene handle; the rest of the class treats 0 as failure.
     */
    private native long nativeCreateAgoraRteScene(String sceneId, AgoraRteSceneConfig sceneConfig);

    private native void nativeDestroyAgoraRteScene(long nativeHandle);

    private native int nativeJoin(long nativeHandle, String userId, String token
            , AgoraRteSceneJoinOptions joinOption);

    private native void nativeLeave(long nativeHandle);

    private native AgoraRteSceneInfo nativeGetSceneInfo(long nativeHandle);

    private native AgoraRteUserInfo nativeGetLocalUserInfo(long nativeHandle);

    private native List<AgoraRteUserInfo> nativeGetRemoteUsers(long nativeHandle);

    private native List<AgoraRteMediaStreamInfo> nativeGetLocalStreams(long nativeHandle);

    private native List<AgoraRteMediaStreamInfo> nativeGetRemoteStreams(long nativeHandle);

    private native List<AgoraRteMediaStreamInfo> nativeGetRemoteStreamsByUserId(long nativeHandle, String userId);

    private native int nativeCreateOrUpdateRTCStream(long nativeHandle, String streamId, AgoraRtcStreamOptions streamOption);

    private native int nativeCreateOrUpdateDirectCDNStream(long nativeHandle, String streamId, AgoraCdnStreamOptions streamOption);

    private native int nativeDestroyStream(long nativeHandle, String streamId);

    private native int nativeSetAudioEncoderConfiguration(long nativeHandle, String streamId, AgoraRteAudioEncoderConfiguration audioEncoderConfiguration);

    private native int nativeSetVideoEncoderConfiguration(long nativeHandle, String streamId, AgoraRteVideoEncoderConfiguration videoEncoderConfiguration);

    /**
     * The two long parameters receive the track's native object and its native handle, in that
     * order, matching publishLocalAudioTrack.
     */
    private native int nativePublishLocalAudioTrack(long nativeHandle, long audioTrackNativeHandle, long audioTrack, String streamId);

    private native int nativePublishLocalVideoTrack(long nativeHandle, long videoTrackNativeHandle, long videoTrack, String streamId);

    private native int nativeUnpublishLocalAudioTrack(long nativeHandle, long audioTrackNativeHandle, long audioTrack);

    private native int nativeUnpublishLocalVideoTrack(long nativeHandle, long videoTrackNativeHandle, long videoTrack);

    /**
     * Receives the single native object taken from AgoraRteMediaPlayerImpl.
     */
    private native int nativePublishMediaPlayer(long nativeHandle, long mediaPlayerNativeHandle, String streamId);

    private native int nativeUnpublishMediaPlayer(long nativeHandle, long mediaPlayerNativeHandle);

    private native int nativeSubscribeRemoteAudio(long nativeHandle, String streamId);

    private native int nativeUnsubscribeRemoteAudio(long nativeHandle, String streamId);

    private native int nativeSubscribeRemoteVideo(long nativeHandle, String streamId, AgoraRteVideoSubscribeOptions videoSubscribeOption);

    private native int nativeUnsubscribeRemoteVideo(long nativeHandle, String streamId);

    private native int nativeSetRemoteVideoCanvas(long nativeHandle, String streamId, AgoraRteVideoCanvas canvas);

    /**
     * Called with sceneEventHandlerImplInternal, never with a handler supplied by a caller.
     */
    private native void nativeRegisterEventHandler(long nativeHandle, AgoraRteSceneEventHandler eventHandler);

    private native void nativeUnregisterEventHandler(long nativeHandle, AgoraRteSceneEventHandler eventHandler);

    private native void nativeRegisterRemoteVideoFrameObserver(long nativeHandle, AgoraRteVideoFrameObserver remoteVideoFrameObserver);

    private native void nativeUnregisterRemoteVideoFrameObserver(long nativeHandle, AgoraRteVideoFrameObserver remoteVideoFrameObserver);

    private native void nativeRegisterAudioFrameObserver(long nativeHandle, AgoraRteAudioFrameObserver audioFrameObserver, AgoraRteAudioObserverOptions option);

    private native void nativeUnregisterAudioFrameObserver(long nativeHandle, AgoraRteAudioFrameObserver audioFrameObserver);

    /**
     * Volume arrives here already checked to be zero or more.
     */
    private native int nativeAdjustUserPlaybackSignalVolume(long nativeHandle, String streamId, int volume);

    private native int nativeGetUserPlaybackSignalVolume(long nativeHandle, String streamId);

    private native int nativeSetCloudCDNTranscoding(long nativeHandle, String streamId, AgoraRteLiveTranscoding liveTranscoding);

    /**
     * isSyncUserTranscode carries the transcodingEnabled flag given to addCloudCDNUrl.
     */
    private native int nativeAddCloudCDNUrl(long nativeHandle, String streamId, String url, boolean isSyncUserTranscode);

    private native int nativeRemoveCloudCDNUrl(long nativeHandle, String streamId, String url);

    private native int nativeSetExtensionProperty(long nativeHandle, AgoraRteExtensionProperty property);

    private native AgoraRteExtensionProperty nativeGetExtensionProperty(long nativeHandle);
}
