/*
 * Camera video track whose native objects are created here rather than passed in. Construction
 * creates an Android-side native object, asks it for the underlying camera track handle and hands
 * both to the superclass. Camera controls and capture calls check only the Android-side object and
 * forward to native code. When it is 0 they return -ERR_NOT_INITIALIZED (-7), or just log for void
 * methods. Every public method locks the instance, and destroy stops capture, runs the superclass
 * teardown and then releases the Android-side object.
 */
package io.agora.rte.internal;

import android.util.Log;

import io.agora.rte.base.AgoraRteErrorCodeType;
import io.agora.rte.media.camera.AgoraRteCameraCaptureObserver;
import io.agora.rte.media.camera.AgoraRteCameraSource;
import io.agora.rte.media.track.AgoraRteCameraVideoTrack;

public final class AgoraRteCameraVideoTrackImpl extends AgoraRteCameraVideoTrack {
    private static final String TAG = AgoraRteCameraVideoTrackImpl.class.getSimpleName();
    private static final String NotInitialized = "not initialized";

    private long nativeRteCameraVideoTrackAndroid = 0;

    public AgoraRteCameraVideoTrackImpl() {
        // The superclass starts with a zero handle; the real one is set once the native track
        // exists.
        super(0);
        createCameraVideoTrack();
    }

    private synchronized void createCameraVideoTrack() {
        nativeRteCameraVideoTrackAndroid = nativeObjectInit();
        // When nativeObjectInit returns 0, the superclass keeps its zero handle and every method
        // here reports not initialized.
        if (nativeRteCameraVideoTrackAndroid != 0) {
            long nativeCameraVideoTrackHandle = nativeGetNativeCameraVideoTrack(nativeRteCameraVideoTrackAndroid);
            super.setNativeHandle(nativeCameraVideoTrackHandle);
            super.setNativeAndroidObject(nativeRteCameraVideoTrackAndroid);
        }
    }

    @Override
    public synchronized void destroy() {
        Log.i(TAG, "camera video track destroy");
        doDestroy();
    }

    private void doDestroy() {
        // Capture is stopped while the Android-side object is still set, because stopCapture does
        // nothing but log once it is 0. On a repeated destroy, that log line appears and the
        // deinit is skipped.
        stopCapture();
        super.destroy();
        if (nativeRteCameraVideoTrackAndroid != 0) {
            nativeObjectDeinit(nativeRteCameraVideoTrackAndroid);
        }
        nativeRteCameraVideoTrackAndroid = 0;
    }

    @Override
    public synchronized int setCameraSource(AgoraRteCameraSource source) {
        if (nativeRteCameraVideoTrackAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        if (source == null) {
            Log.e(TAG, "camera source is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        // The enum is sent as its integer value.
        return nativeSetCameraSource(nativeRteCameraVideoTrackAndroid, source.getValue());
    }

    @Override
    public synchronized void switchCamera() {
        if (nativeRteCameraVideoTrackAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return;
        }
        // Returns nothing, so the caller gets no status for this call.
        nativeSwitchCamera(nativeRteCameraVideoTrackAndroid);
    }

    @Override
    public synchronized int setCameraZoom(float zoomValue) {
        if (nativeRteCameraVideoTrackAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeSetCameraZoom(nativeRteCameraVideoTrackAndroid, zoomValue);
    }

    @Override
    public synchronized int setCameraFocus(float x, float y) {
        if (nativeRteCameraVideoTrackAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        // Focus coordinates are passed on without range checks.
        return nativeSetCameraFocus(nativeRteCameraVideoTrackAndroid, x, y);
    }

    @Override
    public synchronized int setCameraAutoFaceFocus(boolean enable) {
        if (nativeRteCameraVideoTrackAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeSetCameraAutoFaceFocus(nativeRteCameraVideoTrackAndroid, enable);
    }

    @Override
    public synchronized int setCameraFaceDetection(boolean enable) {
        if (nativeRteCameraVideoTrackAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeSetCameraFaceDetection(nativeRteCameraVideoTrackAndroid, enable);
    }

    @Override
    public synchronized int startCapture(AgoraRteCameraCaptureObserver observer) {
        if (nativeRteCameraVideoTrackAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        // Unlike the source in setCameraSource, the observer is not null-checked before it reaches
        // native code.
        return nativeStartCapture(nativeRteCameraVideoTrackAndroid, observer);
    }

    @Override
    public synchronized void stopCapture() {
        if (nativeRteCameraVideoTrackAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return;
        }

        nativeStopCapture(nativeRteCameraVideoTrackAndroid);
    }

    private native int nativeSetCameraSource(long nativeRteCameraVideoTrackAndroid, int source);
    private native void nativeSwitchCamera(long nativeRteCameraVideoTrackAndroid);
    private native int nativeSetCameraZoom(long nativeRteCameraVideoTrackAndroid, float zoomValue);
    private native int nativeSetCameraFocus(long nativeRteCameraVideoTrackAndroid, float x, float y);
    private native int nativeSetCameraAutoFaceFocus(long nativeRteCameraVideoTrackAndroid, boolean enable);
    private native int nativeSetCameraFaceDetection(long nativeRteCameraVideoTrackAndroid, boolean enable);
    private native int nativeStartCapture(long nativeRteCameraVideoTrackAndroid, AgoraRteCameraCaptureObserver observer);
    private native void nativeStopCapture(long nativeRteCameraVideoTrackAndroid);

    private native long nativeObjectInit();
    private native void nativeObjectDeinit(long nativeRteCameraVideoTrackAndroid);
    /**
     * Returns the camera track handle owned by the Android-side object; it is used once, during
     * construction.
     */
    private native long nativeGetNativeCameraVideoTrack(long nativeRteCameraVideoTrackAndroid);

}
