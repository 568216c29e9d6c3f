package io.agora.rte.media.data;

import io.agora.base.internal.CalledByNative;

/**
 * Video raw data observer.
 */
public interface AgoraRteVideoFrameObserver {
  /**
   * A callback that retrieves the captured video frame.
   * @param videoFrame Raw captured video
   */
  @CalledByNative
  void onFrame(String channel, AgoraRteVideoFrame videoFrame);
}
