/*
 * Custom audio track that creates its own Android-side native object, takes the track handle from
 * it and hands both to the superclass, then forwards pushed audio frames to native code. The
 * instance lock covers both pushing and destroy. destroy runs the superclass teardown before
 * releasing the object, and after that, pushes return -ERR_NOT_INITIALIZED (-7).
 */
package io.agora.rte.internal;

import android.util.Log;

import io.agora.rte.base.AgoraRteErrorCodeType;
import io.agora.rte.media.data.AgoraRteAudioFrame;
import io.agora.rte.media.track.AgoraRteCustomAudioTrack;

public final class AgoraRteCustomAudioTrackImpl extends AgoraRteCustomAudioTrack {
    private static final String TAG = AgoraRteCustomAudioTrackImpl.class.getSimpleName();

    private long nativeRteCustomAudioTrackAndroid = 0;
    private static final String NotInitialized = "not initialized";

    public AgoraRteCustomAudioTrackImpl() {
        super(0);
        createCustomAudioTrack();
    }

    private synchronized void createCustomAudioTrack() {
        nativeRteCustomAudioTrackAndroid = nativeObjectInit();
        // On a zero result, the superclass keeps the zero handle given by super(0).
        if (nativeRteCustomAudioTrackAndroid != 0) {
            super.setNativeAndroidObject(nativeRteCustomAudioTrackAndroid);
            long nativeHandle = nativeGetCustomAudioTrackHandle(nativeRteCustomAudioTrackAndroid);
            super.setNativeHandle(nativeHandle);
        }
    }

    @Override
    public synchronized void destroy() {
        Log.i(TAG, "custom audio track destroy");
        doDestroy();
    }

    private void doDestroy() {
        super.destroy();
        if (nativeRteCustomAudioTrackAndroid != 0) {
            nativeObjectDeinit(nativeRteCustomAudioTrackAndroid);
        }
        nativeRteCustomAudioTrackAndroid = 0;
    }

    @Override
    public synchronized int pushAudioFrame(AgoraRteAudioFrame frame) {
        // Initialization is checked before the frame, so a null frame on a destroyed track returns
        // -7 rather than -2.
        if (nativeRteCustomAudioTrackAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        if (frame == null) {
            Log.e(TAG, "audio frame is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativePushAudioFrame(nativeRteCustomAudioTrackAndroid, frame);
    }

    private native long nativeObjectInit();
    private native void nativeObjectDeinit(long nativeRteCustomAudioTrackAndroid);
    private native long nativeGetCustomAudioTrackHandle(long nativeRteCustomAudioTrackAndroid);
    private native int nativePushAudioFrame(long nativeRteCustomAudioTrackAndroid, AgoraRteAudioFrame frame);
}
