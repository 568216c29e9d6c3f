package io.agora.rte.media.data;

import io.agora.base.internal.CalledByNative;
import io.agora.rte.media.video.AgoraRteVideoPixelFormat;

import java.nio.ByteBuffer;

/**
 * Video raw data.
 */
public class AgoraRteVideoFrame {
  private AgoraRteVideoPixelFormat pixelFormat;
  private int width;
  private int height;
  private int yStride;
  private int uStride;
  private int vStride;
  private ByteBuffer yBuffer;
  private ByteBuffer uBuffer;
  private ByteBuffer vBuffer;
  private int rotation;
  private long renderTimeMs;
  private int avsyncType;
  private byte[] metadataBuffer;
  private int metadataSize;

  /**
   * Only pixelFormat gets a default (unknown); the plane buffers stay null and the sizes stay 0
   * until native code calls the setters.
   */
  @CalledByNative
  public AgoraRteVideoFrame() {
    this.pixelFormat = AgoraRteVideoPixelFormat.VIDEO_PIXEL_UNKNOWN;
  }

  @CalledByNative
  public void setWidth(int width) {
    this.width = width;
  }


  /**
   * Each plane has its own stride, so rows of Y, U and V must be stepped separately rather than by
   * width.
   */
  @CalledByNative
  public void setyStride(int yStride) {
    this.yStride = yStride;
  }


  /**
   * Stores the reference, not a copy; the frame sees whatever memory native code passed in.
   */
  @CalledByNative
  public void setyBuffer(ByteBuffer yBuffer) {
    this.yBuffer = yBuffer;
  }


  @CalledByNative
  public void setvStride(int vStride) {
    this.vStride = vStride;
  }


  @CalledByNative
  public void setvBuffer(ByteBuffer vBuffer) {
    this.vBuffer = vBuffer;
  }

  @CalledByNative
  public void setuStride(int uStride) {
    this.uStride = uStride;
  }


  @CalledByNative
  public void setuBuffer(ByteBuffer uBuffer) {
    this.uBuffer = uBuffer;
  }

  @CalledByNative
  public void setRotation(int rotation) {
    this.rotation = rotation;
  }

  @CalledByNative
  public void setRenderTimeMs(long renderTimeMs) {
    this.renderTimeMs = renderTimeMs;
  }


  @CalledByNative
  public void setPixelFormat(AgoraRteVideoPixelFormat pixelFormat) {
    this.pixelFormat = pixelFormat;
  }


  @CalledByNative
  public void setMetadataSize(int metadataSize) {
    this.metadataSize = metadataSize;
  }


  /**
   * Buffer and size are set by separate calls and are never checked against each other.
   */
  @CalledByNative
  public void setMetadataBuffer(byte[] metadataBuffer) {
    this.metadataBuffer = metadataBuffer;
  }


  @CalledByNative
  public void setHeight(int height) {
    this.height = height;
  }


  @CalledByNative
  public void setAvsyncType(int avsyncType) {
    this.avsyncType = avsyncType;
  }


  public int getWidth() {
    return this.width;
  }

  /**
   * Gets the height of the video frame.
   * @return The height of a video frame
   */
  public int getHeight() {
    return this.height;
  }

  /**
   * Gets the pixel format.
   * @return The pixel format
   */
  public AgoraRteVideoPixelFormat getPixelFormat() {
    return this.pixelFormat;
  }

  /**
   * Gets the metadata buffer.
   * @return Buffer of the metadata.
   */
  public byte[] getMetadataBuffer() {
    return this.metadataBuffer;
  }

  /**
   * Gets the color difference signal U.
   * @return Color difference signal U
   */
  public ByteBuffer getuBuffer() {
    return this.uBuffer;
  }

  /**
   * Gets the color difference signal V.
   * @return Color difference signal V
   */
  public ByteBuffer getvBuffer() {
    return this.vBuffer;
  }

  /**
   * Gets the brightness signal Y.
   * @return Brightness signal Y
   */
  public ByteBuffer getyBuffer() {
    return this.yBuffer;
  }

  /**
   * Gets the type of synchronization.
   * @return Type of synchronization.
   */
  public int getAvsyncType() {
    return this.avsyncType;
  }


  /**
   * Gets the metadata size.
   * @return Metadata size
   */
  public int getMetadataSize() {
    return this.metadataSize;
  }

  /**
   * Gets the number of degrees the image is rotated clockwise.
   * @return The number of degrees the image is rotated clockwise
   */
  public int getRotation() {
    return this.rotation;
  }

  /**
   * Gets the stride of the U buffer.
   * @return Stride of the U buffer
   */
  public int getuStride() {
    return this.uStride;
  }

  /**
   * Gets the stride of the V buffer.
   * @return Stride of the V buffer
   */
  public int getvStride() {
    return this.vStride;
  }

  /**
   * Gets the stride of the Y buffer.
   * @return Stride of the Y buffer
   */
  public int getyStride() {
    return this.yStride;
  }

  /**
   * Gets the render time of the video frame.
   * @return Render time of video frame
   */
  public long getRenderTimeMs() {
    return this.renderTimeMs;
  }

}
