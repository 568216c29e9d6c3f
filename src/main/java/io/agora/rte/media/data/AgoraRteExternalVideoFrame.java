package io.agora.rte.media.data;

import io.agora.base.internal.CalledByNative;
import io.agora.base.internal.video.EglBase;
import io.agora.rte.media.egl.AgoraRteEglContextType;
import io.agora.rte.media.video.AgoraRteVideoBufferType;
import io.agora.rte.media.video.AgoraRteVideoPixelFormat;

import java.nio.ByteBuffer;

/**
 * The external video frame.
 */
public class AgoraRteExternalVideoFrame {
  /** Types of external video frames that you can use. See {@link AgoraRteVideoBufferType}. */
  public AgoraRteVideoBufferType type;
  /** Type of the pixel format. See {@link AgoraRteVideoPixelFormat}. */
  public AgoraRteVideoPixelFormat format;
  /**
   * Buffer of the video raw data. When <code>type</code> is <code>AGORA_RTE_VIDEO_BUFFER_RAW_DATA</code>, this parameter cannot be omitted.
   */
  public ByteBuffer buffer;
  /**
   * Line spacing of the incoming video frame in pixels:
   * <ul>
   * <li>For <code>AGORA_RTE_VIDEO_BUFFER_RAW_DATA</code>, the origin `y` allocated memory row. The application needs to set this parameter.</li>
   * <li>For <code>AGORA_RTE_VIDEO_TEXTURE_2D</code>, the width (in pixels) for the input video frame. The application needs to set this parameter. </li>
   * </ul>
   * Note: If the application has cut the video frame, <code>stride</code> is not equal to the width value that the application actually uses; it is only the width of the raw buffer.
   */
  public int stride;
  /**
   * Height (px) of the incoming video frame:
   * <ul>
   * <li>For <code>AGORA_RTE_VIDEO_BUFFER_RAW_DATA</code>, the height of the incoming video frame. The application needs to set this parameter.</li>
   * <li>For <code>AGORA_RTE_VIDEO_TEXTURE_2D</code>, the height for the input video frame. The application needs to set this parameter.</li></ul>
   */
  public int height;
  /**
   * (Optional) Number of pixels Agora crops on the left edge of the incoming video frame.
   * <ul><li>The default value is `0`, which means that Agora does not crop the video frame.</li>
   * <li>If you set the value less than `0`, it will crash.</li></ul>
   */
  public int cropLeft;
  /**
   * (Optional) Number of pixels Agora crops on the top of the incoming video frame.
   * <ul><li>The default value is `0`, which means that Agora does not crop the video frame.</li>
   * <li>If you set the value less than `0`, it will crash.</li></ul>
   */
  public int cropTop;
  /**
   * (Optional) Number of pixels Agora crops on the right of the video frame.
   * <ul><li>The default value is `0`, which means that Agora does not crop the video frame.</li>
   * <li>If you set the value less than `0`, it will crash.</li></ul>
   */
  public int cropRight;
  /**
   * (Optional) Number of pixels Agora crops on the bottom of the incoming video frame.
   * <ul><li>The default value is `0`, which means that Agora does not crop the video frame.</li>
   * <li>If you set the value less than `0`, it will crash.</li></ul>
   */
  public int cropBottom;
  /**
   * (Optional) Rotation angle of the incoming video frame clockwise. You can set the rotation angle as 0, 90, 180, or 270.
   * <ul><li>The default value is 0.</li></ul>
   */
  public int rotation;
  /**
   * Timestamp (ms) of the incoming video frame. An incorrect timestamp results in a frame loss or unsynchronized
   * audio and video.
   */
  public long timestamp;
  /**
   * EGL context used when pushing video frames of the `TEXTURE_2D` format to the RTE SDK.
   */
  public EglBase.Context eglContext;
  /**  Agora RTE EGL context type. See {@link AgoraRteEglContextType}. */
  public AgoraRteEglContextType eglType;
  /**
   * ID of the incoming 2D texture.
   */
  public int textureId;
  /**
   * Extra data.
   */
  public byte[] metadataBuffer;
  /**
   * Extra data size (byte).
   */
  public int metadataSize;

  /**
   * Native code reads the frame through these getters. The fields are public and unchecked, so
   * crops, rotation and stride reach native code exactly as the caller set them.
   */
  @CalledByNative
  public int getHeight() {
    return height;
  }

  /**
   * Returned as is; metadataSize is a separate field and is never compared with the array length.
   */
  @CalledByNative
  public byte[] getMetadataBuffer() {
    return metadataBuffer;
  }

  /**
   * Expected to be null for texture frames, where textureId and the EGL context carry the image
   * instead.
   */
  @CalledByNative
  public ByteBuffer getBuffer() {
    return buffer;
  }

  @CalledByNative
  public EglBase.Context getEglContext() {
    return eglContext;
  }

  @CalledByNative
  public AgoraRteEglContextType getEglType() {
    return eglType;
  }

  /**
   * With stride 640 and cropLeft and cropRight both 16, the width left after cropping is 640 − 16
   * − 16 = 608 pixels.
   */
  @CalledByNative
  public int getCropBottom() {
    return cropBottom;
  }

  @CalledByNative
  public int getCropLeft() {
    return cropLeft;
  }

  @CalledByNative
  public int getCropRight() {
    return cropRight;
  }

  @CalledByNative
  public int getCropTop() {
    return cropTop;
  }

  @CalledByNative
  public int getMetadataSize() {
    return metadataSize;
  }

  /**
   * No check limits this to 0, 90, 180 or 270; any int passes through.
   */
  @CalledByNative
  public int getRotation() {
    return rotation;
  }

  @CalledByNative
  public int getStride() {
    return stride;
  }

  @CalledByNative
  public int getTextureId() {
    return textureId;
  }

  @CalledByNative
  public long getTimestamp() {
    return timestamp;
  }

  @CalledByNative
  public AgoraRteVideoBufferType getType() {
    return type;
  }

  @CalledByNative
  public AgoraRteVideoPixelFormat getFormat() {
    return format;
  }
}
