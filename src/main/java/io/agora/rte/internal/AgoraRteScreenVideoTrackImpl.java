/*
 * Wraps a native screen-capture video track. Construction creates the native object and hands both
 * its address and the inner track handle to the base class. Capture calls then pass the stored
 * address to native code, and destroy tears everything down. A zero address marks an object whose
 * init failed or that was destroyed: capture calls check it first and then log and return an
 * error, or do nothing.
 */
package io.agora.rte.internal;

import android.content.Intent;
import android.util.Log;

import io.agora.rte.base.AgoraRteErrorCodeType;
import io.agora.rte.media.track.AgoraRteScreenVideoTrack;
import io.agora.rte.media.video.AgoraRteVideoEncoderConfiguration;

public final class AgoraRteScreenVideoTrackImpl extends AgoraRteScreenVideoTrack {
  private static final String TAG = AgoraRteScreenVideoTrackImpl.class.getSimpleName();
  private static final String NotInitialized = "not initialized";
  /**
   * Address of the native object: 0 until init succeeds, and 0 again after destroy.
   */
  private long nativeRteScreenVideoTrackAndroid;

  public AgoraRteScreenVideoTrackImpl() {
    // The base class starts with a zero handle; createScreenVideoTrack replaces it only if native
    // init returns a non-zero address.
    super(0);
    nativeRteScreenVideoTrackAndroid = 0;
    createScreenVideoTrack();
  }

  private synchronized void createScreenVideoTrack() {
    nativeRteScreenVideoTrackAndroid = nativeObjectInit();
    if (nativeRteScreenVideoTrackAndroid != 0) {
      super.setNativeAndroidObject(nativeRteScreenVideoTrackAndroid);
      long videoTrackHandle = nativeGetNativeScreenVideoTrack(nativeRteScreenVideoTrackAndroid);
      super.setNativeHandle(videoTrackHandle);
    }
  }

  public synchronized long getNativeObjectAndroid() {
    return nativeRteScreenVideoTrackAndroid;
  }

  /**
   * Order matters: capture stops and the base releases its part while the native object still
   * exists, and only then is the object freed. Zeroing the field makes a second destroy skip
   * deinit, and its stopCapture only logs.
   */
  private void doDestroy() {
    stopCapture();
    super.destroy();
    if (nativeRteScreenVideoTrackAndroid != 0)
      nativeObjectDeinit(nativeRteScreenVideoTrackAndroid);
    nativeRteScreenVideoTrackAndroid = 0;
  }

  @Override
  public synchronized void destroy() {
    Log.i(TAG, "agora screen video track destroy");
    doDestroy();
  }

  @Override
  public synchronized int startCaptureScreen(Intent screenCaptureData,
                                             AgoraRteVideoEncoderConfiguration.VideoDimensions dimensions) {
    if (nativeRteScreenVideoTrackAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    if (screenCaptureData == null || dimensions == null) {
      Log.e(TAG, "context or dimension is null");
      return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
    }
    // The fresh configuration carries only the given dimensions; its other fields keep whatever
    // its no-argument constructor sets.
    AgoraRteVideoEncoderConfiguration videoEncoderConfiguration = new AgoraRteVideoEncoderConfiguration();
    videoEncoderConfiguration.dimensions = dimensions;
    return nativeStartCaptureScreen(nativeRteScreenVideoTrackAndroid,
        screenCaptureData,
        videoEncoderConfiguration);
  }

  @Override
  public synchronized void stopCapture() {
    if (nativeRteScreenVideoTrackAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return;
    }
    nativeStopCapture(nativeRteScreenVideoTrackAndroid);
  }

  private native int nativeStartCaptureScreen(long nativeHandle,
                                              Intent screenCaptureData,
                                              AgoraRteVideoEncoderConfiguration configuration);

  private native void nativeStopCapture(long nativeHandle);

  private native long nativeObjectInit();

  private native void nativeObjectDeinit(long nativeHandle);

  private native long nativeGetNativeScreenVideoTrack(long nativeHandle);
}
