package io.agora.rte.media.camera;

import io.agora.base.internal.CalledByNative;

/** The source of camera capture. */
public enum AgoraRteCameraSource {
  CAMERA_SOURCE_BACK(0),
  CAMERA_SOURCE_FRONT(1);

  /**
   * Numeric code shared with native code; valueOf matches on it, so codes must stay unique.
   */
  int value;

  AgoraRteCameraSource(int value) {
    this.value = value;
  }

  /**
   * Gets the {@link AgoraRteCameraSource} value.
   *
   * @return Source value
   */
  public int getValue() {
    return this.value;
  }

  /**
   * Converts a source value to {@link AgoraRteCameraSource}.
   *
   * @param value {@link AgoraRteCameraSource} value
   * @return {@link AgoraRteCameraSource}
   */
  @CalledByNative
  public static AgoraRteCameraSource valueOf(int value) {
    for (AgoraRteCameraSource s : AgoraRteCameraSource.values()) {
      if (s.getValue() == value) {
        return s;
      }
    }

    // A value matching no constant maps to the back camera, so this never returns null.
    return CAMERA_SOURCE_BACK;
  }
}
