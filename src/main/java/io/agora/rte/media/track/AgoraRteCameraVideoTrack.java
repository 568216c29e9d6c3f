package io.agora.rte.media.track;

import io.agora.rte.internal.AgoraRteVideoTrackImpl;
import io.agora.rte.media.camera.AgoraRteCameraCaptureObserver;
import io.agora.rte.media.camera.AgoraRteCameraSource;

/**
 * Camera tracks take their native handle at construction and pass it to the shared video track
 * implementation.
 */
public abstract class AgoraRteCameraVideoTrack extends AgoraRteVideoTrackImpl {
    protected AgoraRteCameraVideoTrack(long nativeHandle) {
        super(nativeHandle);
    }

    /**
     * Set the camera to use.
     *
     * @param source Camera source.
     */
    public abstract int setCameraSource(AgoraRteCameraSource source);

    /**
     * Switch the camera.
     */
    public abstract void switchCamera();

    /**
     * Update the camera zoom.
     *
     * @param factor The camera zoom factor.
     */
    public abstract int setCameraZoom(float factor);

    /**
     * Update the camera focus to do the manual refocus.
     *
     * @param x The focus position on x.
     * @param y The focus position on y.
     */
    public abstract int setCameraFocus(float x, float y);

    /**
     * Enable auto face focus.
     *
     * @param enable true: enable, false: disable.
     */
    public abstract int setCameraAutoFaceFocus(boolean enable);

    /**
     * Enable face detection.
     *
     * @param enable true: enable, false: disable.
     */
    public abstract int setCameraFaceDetection(boolean enable);

    /**
     * Start the camera capture.
     */
    public abstract int startCapture(AgoraRteCameraCaptureObserver observer);

    /**
     * Stop the camera capture.
     */
    public abstract void stopCapture();
}
