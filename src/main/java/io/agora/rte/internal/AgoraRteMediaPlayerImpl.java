/*
 * Wraps a native media player behind a Java interface. The constructor creates the native player
 * and stores its handle. Each public method checks that the handle is nonzero, validates its
 * arguments, and then forwards to a matching native method; on a failed check it returns a negated
 * error constant, or null/false. All public methods are synchronized on the instance, so the
 * handle, the observer list and the cached tracks are read and changed under one lock. Public
 * observers are kept in a Java list and fanned out through one internal observer, which is
 * registered natively while the list is nonempty. destroy() stops playback, detaches all
 * observers, destroys the native player and zeroes the handle, so later calls take the
 * not-initialized path.
 */
package io.agora.rte.internal;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import io.agora.rte.base.AgoraRteErrorCodeType;
import io.agora.rte.media.data.AgoraRteMediaPlayerObserver;
import io.agora.rte.media.media_player.AgoraRteMediaPlayer;
import io.agora.rte.media.media_player.AgoraRteMediaPlayerPlaybackSpeed;
import io.agora.rte.media.media_player.AgoraRteMediaPlayerState;
import io.agora.rte.media.media_player.AgoraRtePlayList;
import io.agora.rte.media.media_player.AgoraRtePlayerStatus;
import io.agora.rte.media.media_player.AgoraRtePlayerStreamInfo;
import io.agora.rte.media.media_player.AgoraRteRenderMode;
import io.agora.rte.media.track.AgoraRteAudioTrack;
import io.agora.rte.media.track.AgoraRteVideoTrack;

import java.util.ArrayList;
import java.util.List;

public final class AgoraRteMediaPlayerImpl implements AgoraRteMediaPlayer {
    private static final String TAG = AgoraRteMediaPlayerImpl.class.getSimpleName();
    /**
     * Message logged by every method that finds the native handle is zero.
     */
    private static final String NotInitialized = "not initialized";

    /**
     * Native player handle, where 0 means not created or already destroyed; each public method
     * tests it before any native call. The constructor sets it, and only doDestroy() resets it.
     */
    private long nativeRteMediaPlayerAndroid = 0;
    /**
     * Public observers in registration order. Membership here decides whether a registration is a
     * duplicate and whether an unregister is accepted. Emptiness decides when the internal
     * observer is registered or unregistered natively.
     */
    private List<AgoraRteMediaPlayerObserver> mediaPlayerObserverList = new ArrayList<AgoraRteMediaPlayerObserver>();
    /**
     * Handed to the internal observer when it is constructed; stays null if setEventHandler() was
     * never called.
     */
    private Handler mediaPlayerEventHandler;
    /**
     * The only observer passed to native registration; it forwards events to every public observer
     * added to it. A new instance replaces it on each registration into an empty list.
     */
    private AgoraRteMediaPlayerObserverImplInternal mediaPlayerObserverImplInternal;
    /**
     * Filled on the first successful getVideoTrack() and returned as the same object on later
     * calls; the audio field below works the same way for getAudioTrack().
     */
    private AgoraRteVideoTrack mediaPlayerVideoTrack;
    private AgoraRteAudioTrack mediaPlayerAudioTrack;

    /**
     * The native player is created eagerly. If native creation yields 0, every later call logs and
     * returns the not-initialized result instead of reaching native code.
     */
    public AgoraRteMediaPlayerImpl() {
        createAgoraRteMediaPlayer();
    }

    /**
     * Synchronized so that the handle write is published under the same lock that all readers use.
     */
    private synchronized void createAgoraRteMediaPlayer() {
        nativeRteMediaPlayerAndroid = nativeCreateRteMediaPlayer();
    }

    /**
     * Returns the raw handle for code that needs the native player directly; it is 0 after
     * destroy().
     */
    public synchronized long getNativeAndroidObject() {
        return nativeRteMediaPlayerAndroid;
    }

    /**
     * Detaches all observers at once. The internal observer is unregistered natively first, then
     * each public observer is detached from it, then the list is cleared. When the list is empty
     * nothing runs, because no native registration exists then.
     */
    private void unregisterMediaPlayerObserverAll() {
        if (mediaPlayerObserverList.size() > 0) {
            nativeUnregisterMediaPlayerObserver(nativeRteMediaPlayerAndroid, mediaPlayerObserverImplInternal);

            // The helper called here only detaches from the internal observer and never edits the
            // list, so iterating the list while looping does not modify it; the clear happens
            // afterwards. The helper also returns early on a zero handle, so this must run before
            // the handle is reset.
            for (AgoraRteMediaPlayerObserver observer : mediaPlayerObserverList) {
                unregisterMediaPlayerObserverInternal(observer);
            }

            mediaPlayerObserverList.clear();
        }
    }

    /**
     * The order matters: playback is stopped, observers are detached while the handle is still
     * valid, the internal observer is destroyed, and the native player is destroyed last. A second
     * call finds the handle at 0, the list empty and the internal observer null, so stop() only
     * logs and no native call is made.
     */
    private void doDestroy() {
        // The result is ignored; destruction continues even if stopping fails.
        stop();

        unregisterMediaPlayerObserverAll();

        // The internal observer exists only after at least one registration, hence the null check.
        if (null != mediaPlayerObserverImplInternal) {
            mediaPlayerObserverImplInternal.destroy();
        }
        mediaPlayerObserverImplInternal = null;

        if (0 != nativeRteMediaPlayerAndroid) {
            nativeDestroyMediaPlayer(nativeRteMediaPlayerAndroid);
        }
        // Zeroing the handle turns every later public call into the not-initialized path.
        nativeRteMediaPlayerAndroid = 0;
    }

    /**
     * Stored only. It is read when an observer is registered into an empty list, so calling this
     * later does not reach an internal observer that already exists.
     */
    @Override
    public synchronized void setEventHandler(Handler eventHandler) {
        this.mediaPlayerEventHandler = eventHandler;
    }

    @Override
    public synchronized void destroy() {
        Log.i(TAG, "media player destroy");

        doDestroy();
    }

    @Override
    public synchronized AgoraRtePlayList createPlayList() {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return null;
        }

        // The play list is bound to this player's native handle when created;
        // open(AgoraRtePlayList, long) later passes the list's own native handle back to native
        // code.
        return new AgoraRtePlayListImpl(nativeRteMediaPlayerAndroid);
    }

    @Override
    public synchronized int open(String url, long startPos) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        // startPos 0 is accepted; for example open(url, -1) returns -ERR_INVALID_ARGUMENT without
        // any native call.
        if (url == null || startPos < 0) {
            Log.e(TAG, "url is null or start pos invalid");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeOpen(nativeRteMediaPlayerAndroid, url, startPos);
    }

    @Override
    public synchronized int open(AgoraRtePlayList playList, long startPos) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        if (playList == null || startPos < 0) {
            Log.e(TAG, "play list is null or start pos invalid");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        // Only this package's play list implementation is accepted; any other implementation fails
        // the cast with ClassCastException. Native code receives the list's handle, not the Java
        // object.
        AgoraRtePlayListImpl realPlayList = (AgoraRtePlayListImpl) playList;
        return nativeOpenPlayList(nativeRteMediaPlayerAndroid, realPlayList.getNativeRtePlayListAndroid(), startPos);
    }

    @Override
    public synchronized int play() {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        // The native result is returned unchanged; the same holds for the other forwarding
        // methods.
        return nativePlay(nativeRteMediaPlayerAndroid);
    }

    @Override
    public synchronized int pause() {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        return nativePause(nativeRteMediaPlayerAndroid);
    }

    @Override
    public synchronized int resume() {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeResume(nativeRteMediaPlayerAndroid);
    }

    @Override
    public synchronized int stop() {
        // Also called by doDestroy(), where its result is discarded.
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeStop(nativeRteMediaPlayerAndroid);
    }

    @Override
    public synchronized int seek(long pos) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        // Only negative positions are rejected here; a position past the end is passed to native
        // code as given.
        if (pos < 0) {
            Log.e(TAG, "seek pos invalid");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeSeek(nativeRteMediaPlayerAndroid, pos);
    }

    @Override
    public synchronized int seekToPrev(long pos) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        if (pos < 0) {
            Log.e(TAG, "seek pos invalid");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeSeekToPrev(nativeRteMediaPlayerAndroid, pos);
    }

    @Override
    public synchronized int seekToNext(long pos) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        if (pos < 0) {
            Log.e(TAG, "seek pos invalid");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeSeekToNext(nativeRteMediaPlayerAndroid, pos);
    }

    @Override
    public synchronized int seekToFile(int fileId, long pos) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        // Both arguments are checked together, so a negative fileId and a negative pos give the
        // same error and log line.
        if (pos < 0 || fileId < 0) {
            Log.e(TAG, "seek pos or file id invalid");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeSeekToFile(nativeRteMediaPlayerAndroid, fileId, pos);
    }

    @Override
    public synchronized int changePlaybackSpeed(AgoraRteMediaPlayerPlaybackSpeed playbackSpeed) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        if (playbackSpeed == null) {
            Log.e(TAG, "playback speed is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        // The enum is sent as its integer value from getValue().
        return nativeChangePlaybackSpeed(nativeRteMediaPlayerAndroid, playbackSpeed.getValue());
    }

    @Override
    public synchronized int adjustPlayoutVolume(int volume) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        // Only a lower bound is checked here; a value of 0 is accepted and any upper limit is left
        // to native code.
        if (volume < 0) {
            Log.e(TAG, "playout volume invalid");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeAdjustPlayoutVolume(nativeRteMediaPlayerAndroid, volume);
    }

    @Override
    public synchronized int mute(boolean mute) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeMute(nativeRteMediaPlayerAndroid, mute);
    }

    @Override
    public synchronized int selectAudioTrack(int index) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        if (index < 0) {
            Log.e(TAG, "audio track index invalid");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeSelectAudioTrack(nativeRteMediaPlayerAndroid, index);
    }

    @Override
    public synchronized int setLoopCount(int loopCount) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        // Zero is accepted; only negative counts are rejected before reaching native code.
        if (loopCount < 0) {
            Log.e(TAG, "loop count invalid");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeSetLoopCount(nativeRteMediaPlayerAndroid, loopCount);
    }

    @Override
    public synchronized int muteAudio(boolean audioMute) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeMuteAudio(nativeRteMediaPlayerAndroid, audioMute);
    }

    @Override
    public synchronized boolean isAudioMuted() {
        // A zero handle yields false, which a caller cannot tell apart from "not muted";
        // isVideoMuted() and isMuted() behave the same way.
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return false;
        }

        return nativeIsAudioMuted(nativeRteMediaPlayerAndroid);
    }

    @Override
    public synchronized int muteVideo(boolean videoMute) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeMuteVideo(nativeRteMediaPlayerAndroid, videoMute);
    }

    @Override
    public synchronized boolean isVideoMuted() {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return false;
        }

        return nativeIsVideoMuted(nativeRteMediaPlayerAndroid);
    }

    @Override
    public synchronized int setView(View view) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        // The View is passed to native code as is, after only the null check.
        if (view == null) {
            Log.e(TAG, "view is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeSetView(nativeRteMediaPlayerAndroid, view);
    }

    @Override
    public synchronized int setRenderMode(AgoraRteRenderMode mode) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        if (mode == null) {
            Log.e(TAG, "render mode is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        // Like the playback speed, the render mode crosses into native code as its integer value.
        return nativeSetRenderMode(nativeRteMediaPlayerAndroid, mode.getValue());
    }

    @Override
    public synchronized int setPlayerOption(String key, int value) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        if (key == null) {
            Log.e(TAG, "player option key is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeSetPlayerOption(nativeRteMediaPlayerAndroid, key, value);
    }

    @Override
    public synchronized int setPlayerOptionString(String key, String value) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        // Unlike setPlayerOption(), the value is also checked, since here it is an object that may
        // be null.
        if (key == null || value == null) {
            Log.e(TAG, "player option key or value is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeSetPlayerOptionString(nativeRteMediaPlayerAndroid, key, value);
    }

    @Override
    public synchronized AgoraRtePlayerStatus getPlayerStatus() {
        // Object-returning getters signal the zero handle with null rather than an error code.
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return null;
        }

        return nativeGetPlayerStatus(nativeRteMediaPlayerAndroid);
    }

    @Override
    public synchronized AgoraRteMediaPlayerState getState() {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return null;
        }

        return nativeGetState(nativeRteMediaPlayerAndroid);
    }

    @Override
    public synchronized long getDuration() {
        // The negated error code is widened to long and shares the return channel with the
        // duration.
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeGetDuration(nativeRteMediaPlayerAndroid);
    }

    @Override
    public synchronized long getPlayPosition() {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeGetPlayPosition(nativeRteMediaPlayerAndroid);
    }

    @Override
    public synchronized int getPlayoutVolume() {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeGetPlayoutVolume(nativeRteMediaPlayerAndroid);
    }

    @Override
    public synchronized long getStreamCount() {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeGetStreamCount(nativeRteMediaPlayerAndroid);
    }

    @Override
    public synchronized AgoraRtePlayerStreamInfo getStreamInfo(long index) {
        // Both failure causes share one check and one log message and return null.
        if (0 == nativeRteMediaPlayerAndroid || index < 0) {
            Log.e(TAG, "not initialized or stream information index invalid");
            return null;
        }

        return nativeGetStreamInfo(nativeRteMediaPlayerAndroid, index);
    }

    @Override
    public synchronized boolean isMuted() {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return false;
        }

        return nativeIsMuted(nativeRteMediaPlayerAndroid);
    }

    @Override
    public synchronized String getPlayerVersion() {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return null;
        }

        return nativeGetPlayerVersion(nativeRteMediaPlayerAndroid);
    }

    @Override
    public synchronized int setStreamId(String streamId) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        if (streamId == null) {
            Log.e(TAG, "stream id is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeSetStreamId(nativeRteMediaPlayerAndroid, streamId);
    }

    @Override
    public synchronized String getStreamId() {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return null;
        }

        return nativeGetStreamId(nativeRteMediaPlayerAndroid);
    }

    /**
     * Every public observer is fanned out through one internal observer. A registration into an
     * empty list creates that internal observer and registers it natively, so err is the native
     * result only on that call and 0 otherwise. The event handler is captured when the internal
     * observer is created, so setEventHandler() has to be called before such a registration for
     * it to take effect. A duplicate observer is rejected with -4 before anything
     * changes.
     */
    @Override
    public synchronized int registerMediaPlayerObserver(AgoraRteMediaPlayerObserver observer) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        if (observer == null) {
            Log.e(TAG, "media player observer is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        if (mediaPlayerObserverList.contains(observer)) {
            Log.e(TAG, "media player observer already in use");
            return -4;
        }

        int err = 0;
        // This is true on the first registration and again after the list has emptied. A fresh
        // internal observer is built each time, so one left from an earlier unregister is
        // replaced, not reused. For example, registering A creates and natively registers the
        // internal observer, and err is the native result; registering B then skips this block,
        // returns 0, and B joins the same internal observer.
        if (mediaPlayerObserverImplInternal == null || mediaPlayerObserverList.isEmpty()) {
            mediaPlayerObserverImplInternal = new AgoraRteMediaPlayerObserverImplInternal(mediaPlayerEventHandler);
            err = nativeRegisterMediaPlayerObserver(nativeRteMediaPlayerAndroid, mediaPlayerObserverImplInternal);
        }

        // The observer is added even if native registration returned nonzero, and that code is
        // still returned to the caller.
        mediaPlayerObserverList.add(observer);

        mediaPlayerObserverImplInternal.registerMediaPlayerObserver(observer);

        return err;
    }

    /**
     * Detaches the observer from the internal observer only and leaves the list unchanged, so each
     * caller decides on removal: unregisterMediaPlayerObserver() removes it afterwards, and
     * unregisterMediaPlayerObserverAll() clears the list at the end.
     */
    private int unregisterMediaPlayerObserverInternal(AgoraRteMediaPlayerObserver observer) {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        if (observer == null) {
            Log.e(TAG, "media player observer is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        if (!mediaPlayerObserverList.contains(observer)) {
            Log.e(TAG, "media player observer have not registered");
            return -4;
        }

        // A listed observer implies that the internal observer is non-null, because registration
        // creates it before adding to the list.
        mediaPlayerObserverImplInternal.unregisterMediaPlayerObserver(observer);

        return 0;
    }

    /**
     * Removes the observer from the list. When the list becomes empty, the internal observer is
     * also unregistered natively, and that native result is returned. Otherwise it returns 0. A
     * later registration then creates and registers a new internal observer.
     */
    private int removeMediaPlayerObserverInternal(AgoraRteMediaPlayerObserver observer) {
        if (!mediaPlayerObserverList.contains(observer)) {
            Log.e(TAG, "media player observer have not registered");
            return -4;
        }

        mediaPlayerObserverList.remove(observer);

        if (mediaPlayerObserverList.size() == 0) {
            return nativeUnregisterMediaPlayerObserver(nativeRteMediaPlayerAndroid, mediaPlayerObserverImplInternal);
        } else {
            return 0;
        }
    }

    @Override
    public synchronized int unregisterMediaPlayerObserver(AgoraRteMediaPlayerObserver observer) {
        int err = unregisterMediaPlayerObserverInternal(observer);
        if (err != 0) {
            return err;
        }

        return removeMediaPlayerObserverInternal(observer);
    }

    @Override
    public synchronized AgoraRteVideoTrack getVideoTrack() {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return null;
        }

        // Built lazily. A zero native track handle returns null without caching anything, so a
        // later call tries again.
        if (null == mediaPlayerVideoTrack) {
            long handle = nativeGetVideoTrackNativeHandle(nativeRteMediaPlayerAndroid);
            if (handle == 0L) {
                Log.e(TAG, "get native video track failed");
                return null;
            }
            mediaPlayerVideoTrack = new AgoraRteVideoTrackImpl(handle);
            // The track also receives the player's handle in addition to its own.
            mediaPlayerVideoTrack.setNativeAndroidObject(nativeRteMediaPlayerAndroid);
        }
        return mediaPlayerVideoTrack;
    }

    @Override
    public synchronized AgoraRteAudioTrack getAudioTrack() {
        if (0 == nativeRteMediaPlayerAndroid) {
            Log.e(TAG, NotInitialized);
            return null;
        }

        // Same lazy scheme as the video track: nothing is cached when the native handle is 0.
        if (null == mediaPlayerAudioTrack) {
            long handle = nativeGetAudioTrackNativeHandle(nativeRteMediaPlayerAndroid);
            if (handle == 0L) {
                Log.e(TAG, "get native audio track failed");
                return null;
            }
            mediaPlayerAudioTrack = new AgoraRteAudioTrackImpl(handle);
            mediaPlayerAudioTrack.setNativeAndroidObject(nativeRteMediaPlayerAndroid);
        }

        return mediaPlayerAudioTrack;
    }

    /* native method start */

    private native int nativeOpen(long handle, String url, long startPos);

    /**
     * Each native method takes the player handle first. This one also takes the play list's own
     * native handle, which is read in open(AgoraRtePlayList, long).
     */
    private native int nativeOpenPlayList(long handle, long playListHandle, long startPos);

    private native int nativePlay(long handle);

    private native int nativePause(long handle);

    private native int nativeResume(long handle);

    private native int nativeStop(long handle);

    private native int nativeSeek(long handle, long pos);

    private native int nativeSeekToPrev(long handle, long pos);

    private native int nativeSeekToNext(long handle, long pos);

    private native int nativeSeekToFile(long handle, int fileId, long pos);

    private native int nativeChangePlaybackSpeed(long handle, int speed);

    private native int nativeAdjustPlayoutVolume(long handle, int volume);

    private native int nativeMute(long handle, boolean mute);

    private native boolean nativeIsMuted(long handle);

    private native int nativeSelectAudioTrack(long handle, int index);

    private native int nativeSetLoopCount(long handle, int loopCount);

    private native int nativeMuteAudio(long handle, boolean audioMute);

    private native boolean nativeIsAudioMuted(long handle);

    private native int nativeMuteVideo(long handle, boolean videoMute);

    private native boolean nativeIsVideoMuted(long handle);

    private native int nativeSetView(long handle, View view);

    private native int nativeSetRenderMode(long handle, int mode);

    private native int nativeSetPlayerOption(long handle, String key, int value);

    private native int nativeSetPlayerOptionString(long handle, String key, String value);

    private native AgoraRtePlayerStatus nativeGetPlayerStatus(long handle);

    private native AgoraRteMediaPlayerState nativeGetState(long handle);

    private native long nativeGetDuration(long handle);

    private native long nativeGetPlayPosition(long handle);

    private native int nativeGetPlayoutVolume(long handle);

    private native long nativeGetStreamCount(long handle);

    private native AgoraRtePlayerStreamInfo nativeGetStreamInfo(long handle, long index);

    private native String nativeGetPlayerVersion(long handle);

    private native int nativeSetStreamId(long handle, String streamId);

    private native String nativeGetStreamId(long handle);

    /**
     * Callers pass the internal observer here, never a public one, so native code holds a single
     * Java observer per registration.
     */
    private native int nativeRegisterMediaPlayerObserver(long handle, AgoraRteMediaPlayerObserver observer);

    private native int nativeUnregisterMediaPlayerObserver(long handle, AgoraRteMediaPlayerObserver observer);

    /**
     * The returned value is stored as the handle; 0 is treated as not initialized everywhere.
     */
    private native long nativeCreateRteMediaPlayer();

    /**
     * Called only from doDestroy() and only with a nonzero handle.
     */
    private native void nativeDestroyMediaPlayer(long handle);

    private native long nativeGetAudioTrackNativeHandle(long handle);

    /**
     * A result of 0 makes getVideoTrack() return null.
     */
    private native long nativeGetVideoTrackNativeHandle(long handle);

    /* native method end */
}
