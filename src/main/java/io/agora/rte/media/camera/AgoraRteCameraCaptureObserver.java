package io.agora.rte.media.camera;

import io.agora.base.internal.CalledByNative;

/** The observer definition of camera capture. */
public interface AgoraRteCameraCaptureObserver {
  /**
   * Native code calls this each time capture starts or stops, passing which camera changed.
   */
  @CalledByNative
  void onCameraStateChanged(AgoraRteCameraState state, AgoraRteCameraSource source);
}
