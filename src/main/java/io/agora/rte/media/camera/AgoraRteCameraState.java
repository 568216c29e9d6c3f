package io.agora.rte.media.camera;

import io.agora.base.internal.CalledByNative;

/** The state of the camera capture. */
public enum AgoraRteCameraState {
  CAMERA_STATE_STARTED(0),
  CAMERA_STATE_STOPPED(1);

  /**
   * Numeric code shared with native code; valueOf matches on it, so codes must stay unique.
   */
  int value;

  AgoraRteCameraState(int value) {
    this.value = value;
  }

  /**
   * Gets the {@link AgoraRteCameraState} value.
   *
   * @return Agora RTE Camera state value
   */
  public int getValue() {
    return this.value;
  }

  /**
   * Converts state value to {@link AgoraRteCameraState}.
   *
   * @param value State value
   * @return State type
   */
  @CalledByNative
  public static AgoraRteCameraState valueOf(int value) {
    for (AgoraRteCameraState s : AgoraRteCameraState.values()) {
      if (s.getValue() == value) {
        return s;
      }
    }
    // A value matching no constant maps to stopped, so this never returns null; unlike the source
    // enum, the fallback is not code 0.
    return CAMERA_STATE_STOPPED;
  }
}
