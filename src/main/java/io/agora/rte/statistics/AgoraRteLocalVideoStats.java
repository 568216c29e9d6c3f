package io.agora.rte.statistics;

import io.agora.base.internal.CalledByNative;

/**
 * Local video statistics.
 */
public class AgoraRteLocalVideoStats {


  /** The number of video frames sent by the local user (fps). */
  private int encodedFrameCount;


  /** The height (pixels) of the encoded video (when the image is encoded, the image is usually scaled down) */
  private int encodedFrameHeight;


  /** The width (pixels) of the encoded video (when the image is encoded, the image is usually scaled down) */
  private int encodedFrameWidth;


  /** The encoder output frame rate (fps) of the local video. */
  private int encoderOutputFrameRate;


  /** The renderer output frame rate (fps) of the local video. */
  private int rendererOutputFrameRate;


  /**
   * Video statistics.
   *
   * @param encoderOutputFrameRate The encoder output frame rate (fps) of the local video.
   * @param rendererOutputFrameRate The renderer output frame rate (fps) of the local video.
   * @param encodedFrameWidth The width (pixels) of the encoded video (when the image is encoded, the image is usually scaled down).
   * @param encodedFrameHeight The height (pixels) of the encoded video (when the image is encoded, the image is usually scaled down).
   * @param encodedFrameCount The number of video frames sent by the local user (fps).
   */
  @CalledByNative
  public AgoraRteLocalVideoStats(int encoderOutputFrameRate,
      int rendererOutputFrameRate,
      int encodedFrameWidth,
      int encodedFrameHeight,
      int encodedFrameCount
      ) {
    // Parameters arrive as the two frame rates, then width, height and count, which is not field
    // order. Assignment is by name, so only the parameter list has to match the native caller.
    // Width and height are both int, so swapping them at a call site still compiles but stores
    // transposed dimensions: a 1280x720 frame would read back as 720x1280.
    this.encodedFrameCount = encodedFrameCount;
    this.encodedFrameHeight = encodedFrameHeight;
    this.encoderOutputFrameRate = encoderOutputFrameRate;
    this.rendererOutputFrameRate = rendererOutputFrameRate;
    this.encodedFrameWidth = encodedFrameWidth;
  }

  /** Instantiates a new Agora rte local video stats. */
  public AgoraRteLocalVideoStats() {
    // Every value starts at zero, the int default. The class has no setters, so an object made
    // here keeps reading zero dimensions, rates and count for its whole life.
    this.encodedFrameCount = 0;
    this.encodedFrameHeight = 0;
    this.encoderOutputFrameRate = 0;
    this.rendererOutputFrameRate = 0;
    this.encodedFrameWidth = 0;
  }


  /**
   * Get the encoded frame count
   * @return The number of video frames sent by the local user (fps).
   */
  public int getEncodedFrameCount() {
    return encodedFrameCount;
  }

  /**
   * Get the height of encoded image
   * @return The height (pixels) of the encoded video (when the image is encoded, the image is usually scaled down)
   */
  public int getEncodedFrameHeight() {
    return encodedFrameHeight;
  }

  /**
   * Get encoded frame width
   * @return The width (pixels) of the encoded video (when the image is encoded, the image is usually scaled down)
   */
  public int getEncodedFrameWidth() {
    return encodedFrameWidth;
  }


  /**
   * Gets encoder output frame rate.
   *
   * @return The encoder output frame rate (fps) of the local video
   */
  public int getEncoderOutputFrameRate() {
    return encoderOutputFrameRate;
  }

  /**
   * Gets renderer output frame rate.
   *
   * @return The renderer output frame rate (fps) of the local video
   */
  public int getRendererOutputFrameRate() {
    return rendererOutputFrameRate;
  }
}
