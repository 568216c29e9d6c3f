/*
 * Wraps a native mixed video track that combines video tracks and media players under a layout.
 * Alongside the native object it keeps Java lists of every track and player added, so that destroy
 * can detach each one natively before freeing the mixer. The public methods are synchronized and
 * share one shape: check that the native pointer is non-zero, validate the argument, resolve the
 * argument's own native pointers, then forward to the native call and return its result. The
 * remove methods always drop the item from the Java list, whatever the native call returned.
 */
package io.agora.rte.internal;

import android.util.Log;

import io.agora.rte.base.AgoraRteErrorCodeType;
import io.agora.rte.media.layout.AgoraRteLayoutConfig;
import io.agora.rte.media.media_player.AgoraRteMediaPlayer;
import io.agora.rte.media.track.AgoraRteMixedVideoTrack;
import io.agora.rte.media.track.AgoraRteVideoTrack;

import java.util.ArrayList;
import java.util.List;

public final class AgoraRteMixedVideoTrackImpl extends AgoraRteMixedVideoTrack {

    private static final String TAG = AgoraRteMixedVideoTrackImpl.class.getSimpleName();
    private static final String NotInitialized = "not initialized";

    /**
     * Zero means not created or already destroyed, and every public call tests it first.
     */
    private long nativeRteMixedVideoTrackAndroid = 0;
    /**
     * Players and tracks recorded by the add methods, each at most once. They let doDestroy detach
     * everything still attached.
     */
    private List<AgoraRteMediaPlayer> mediaPlayerList = new ArrayList<AgoraRteMediaPlayer>();
    private List<AgoraRteVideoTrack> videoTrackList = new ArrayList<AgoraRteVideoTrack>();

    public AgoraRteMixedVideoTrackImpl() {
        // The base class starts with a zero handle. The real one is set in createMixedVideoTrack,
        // and only if native init succeeds.
        super(0L);
        this.createMixedVideoTrack();
    }

    private synchronized void createMixedVideoTrack() {
        this.nativeRteMixedVideoTrackAndroid = nativeObjectInit();
        if (nativeRteMixedVideoTrackAndroid != 0L) {
            super.setNativeHandle(nativeGetMixedVideoTrackHandle(nativeRteMixedVideoTrackAndroid));
            super.setNativeAndroidObject(nativeRteMixedVideoTrackAndroid);
        }
    }

    /**
     * Iterating here is safe because removeMediaPlayerInternal never changes the list, which is
     * cleared only after the loop. The native results are ignored.
     */
    private void removeMediaPlayerAll() {
        if (mediaPlayerList.size() <= 0) {
            return;
        }
        for (AgoraRteMediaPlayer mediaPlayer : mediaPlayerList) {
            removeMediaPlayerInternal(mediaPlayer);
        }
        mediaPlayerList.clear();
    }

    private void removeVideoTrackAll() {
        if (videoTrackList.size() <= 0) {
            return;
        }
        for (AgoraRteVideoTrack videoTrack : videoTrackList) {
            removeTrackInternal(videoTrack);
        }
        videoTrackList.clear();
    }


    /**
     * The base class is destroyed first, but the pointer is still non-zero while players and
     * tracks are detached, so each removal reaches the native side. Only then is the native object
     * freed and zeroed, after which every call reports not initialized.
     */
    private void doDestroy() {
        super.destroy();
        removeMediaPlayerAll();
        removeVideoTrackAll();

        if (nativeRteMixedVideoTrackAndroid != 0) {
            nativeObjectDeinit(nativeRteMixedVideoTrackAndroid);
        }
        this.nativeRteMixedVideoTrackAndroid = 0L;
    }

    @Override
    public synchronized void destroy() {
        Log.i(TAG, "agora rte mixed video track destroy");
        doDestroy();
    }


    @Override
    public synchronized int setLayout(AgoraRteLayoutConfig layoutConfigs) {
        if (this.nativeRteMixedVideoTrackAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (layoutConfigs == null) {
            Log.e(TAG, "layout configs is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeSetLayout(this.nativeRteMixedVideoTrackAndroid, layoutConfigs);
    }

    @Override
    public synchronized AgoraRteLayoutConfig getLayout() {
        if (this.nativeRteMixedVideoTrackAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return null;
        }
        return nativeGetLayout(this.nativeRteMixedVideoTrackAndroid);
    }

    @Override
    public synchronized int addTrack(AgoraRteVideoTrack videoTrack) {
        if (this.nativeRteMixedVideoTrackAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (videoTrack == null) {
            Log.e(TAG, "video track is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        // nativeAddTrack needs both the track's Android-side object and its native handle. If
        // either is zero the method returns -4 without recording the track.
        long nativeRteVideoTrackAndroid = videoTrack.getNativeAndroidObject();
        long nativeRteVideoTrack = videoTrack.getNativeHandle();
        if (nativeRteVideoTrackAndroid == 0 || nativeRteVideoTrack == 0) {
            Log.e(TAG, "get native video track pointer or native video track object failed");
            return -4;
        }

        // The track is recorded before the native add, so it stays in the list even if
        // nativeAddTrack fails, and doDestroy will still try to remove it.
        if (!videoTrackList.contains(videoTrack)) {
            videoTrackList.add(videoTrack);
        }

        return nativeAddTrack(this.nativeRteMixedVideoTrackAndroid, nativeRteVideoTrackAndroid,
                nativeRteVideoTrack);
    }

    /**
     * Does only the native detach and leaves videoTrackList untouched, which removeVideoTrackAll
     * relies on while iterating. It is not synchronized itself; its callers in this class hold the
     * lock.
     */
    private int removeTrackInternal(AgoraRteVideoTrack videoTrack) {
        if (this.nativeRteMixedVideoTrackAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (videoTrack == null) {
            Log.e(TAG, "video track is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        long nativeRteVideoTrackAndroid = videoTrack.getNativeAndroidObject();
        long nativeRteVideoTrack = videoTrack.getNativeHandle();
        if (nativeRteVideoTrackAndroid == 0 || nativeRteVideoTrack == 0) {
            Log.e(TAG, "get native video track pointer or native video track object failed");
            return -4;
        }

        return nativeRemoveTrack(this.nativeRteMixedVideoTrackAndroid, nativeRteVideoTrackAndroid,
                nativeRteVideoTrack);
    }

    @Override
    public synchronized int removeTrack(AgoraRteVideoTrack videoTrack) {
        // The list entry is dropped even when the native removal fails or the track's pointers are
        // zero, so a later destroy will not try again.
        int result = removeTrackInternal(videoTrack);
        if (videoTrackList.contains(videoTrack)) {
            videoTrackList.remove(videoTrack);
        }
        return result;
    }

    @Override
    public synchronized int addMediaPlayer(AgoraRteMediaPlayer mediaPlayer) {
        if (this.nativeRteMixedVideoTrackAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (mediaPlayer == null) {
            Log.e(TAG, "media player is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        if (!mediaPlayerList.contains(mediaPlayer)) {
            mediaPlayerList.add(mediaPlayer);
        }
        // The cast requires the player to be an AgoraRteMediaPlayerImpl, and any other
        // implementation throws ClassCastException. The mixer receives the player's Android-side
        // object pointer.
        AgoraRteMediaPlayerImpl mediaPlayerImpl = (AgoraRteMediaPlayerImpl) mediaPlayer;
        long nativeRteMediaPlayerAndroidHandle = mediaPlayerImpl.getNativeAndroidObject();

        return nativeAddMediaPlayer(this.nativeRteMixedVideoTrackAndroid,
                nativeRteMediaPlayerAndroidHandle);
    }

    /**
     * Package-private and unsynchronized. It detaches natively without touching mediaPlayerList,
     * which removeMediaPlayerAll iterates.
     */
    int removeMediaPlayerInternal(AgoraRteMediaPlayer mediaPlayer) {
        if (this.nativeRteMixedVideoTrackAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (mediaPlayer == null) {
            Log.e(TAG, "media player is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        AgoraRteMediaPlayerImpl mediaPlayerImpl = (AgoraRteMediaPlayerImpl) mediaPlayer;
        long nativeRteMediaPlayerAndroidHandle = mediaPlayerImpl.getNativeAndroidObject();

        return nativeRemoveMediaPlayer(this.nativeRteMixedVideoTrackAndroid,
                nativeRteMediaPlayerAndroidHandle);
    }

    @Override
    public synchronized int removeMediaPlayer(AgoraRteMediaPlayer mediaPlayer) {
        // As with removeTrack, the player leaves the list whatever the native result.
        int result = removeMediaPlayerInternal(mediaPlayer);
        if (mediaPlayerList.contains(mediaPlayer)) {
            mediaPlayerList.remove(mediaPlayer);
        }
        return result;
    }

    private native int nativeSetLayout(long nativePointer, AgoraRteLayoutConfig layoutConfigs);

    private native AgoraRteLayoutConfig nativeGetLayout(long nativePointer);

    private native int nativeAddTrack(long nativePointer, long nativeRteVideoTrackAndroid,
                                      long nativeRteVideoTrack);

    private native int nativeRemoveTrack(long nativePointer, long nativeRteVideoTrackAndroid,
            long nativeRteVideoTrack);

    private native int nativeAddMediaPlayer(long nativePointer, long nativeRteMediaPlayerAndroid);

    private native int nativeRemoveMediaPlayer(long nativePointer,
            long nativeRteMediaPlayerAndroid);

    private native long nativeObjectInit();

    private native void nativeObjectDeinit(long nativePointer);

    private native long nativeGetMixedVideoTrackHandle(long nativePointer);
}
