package io.agora.rte.statistics;

import io.agora.base.internal.CalledByNative;
import io.agora.rte.media.video.AgoraRteVideoStreamType;

/** The remote video stream statistics. */
public class AgoraRteRemoteVideoStats {
  /** Total freeze time (ms) of remote video stream.*/
  private int totalFrozenTime;
  /** Total video stream received bitrate(Kbps). */
  private int receivedBitrate;
  /** Remote video stream frozen rate(%).*/
  private int frozenRate;
  /** Video frame renderer rate(fps). */
  private int rendererOutputFrameRate;

  /** The type of the remote video stream. */
  private AgoraRteVideoStreamType rxStreamType;

  /** The time stamp (ms) of the audio-to-video synchronization. */
  private int avSyncTimeMs;

  /** The time delay (ms). */
  private int delay;

  /** The frame rate decoded at the receiver. video frame received decoded rate(fps). */
  private int decoderOutputFrameRate;

  /** The height of the video stream (pixels). */
  private int height;

  /** The video frame loss rate. */
  private int frameLossRate;

  /** The width of the video stream (pixels). */
  private int width;

  /** The packet loss rate (%). video packet loss rate. */
  private int packetLossRate;


  /** Instantiates a new Agora rte remote video stats. */
  @CalledByNative
  public AgoraRteRemoteVideoStats() {
  }

  /**
   * Get total frozen time.
   *
   * @return The total freeze time (ms) of the remote video stream after the remote user joins the channel.
   */
  public int getTotalFrozenTime() {
    // The int fields have no initializer, so each one reads as the default 0 until its setter
    // runs.
    return totalFrozenTime;
  }

  /**
   *  Get received bit rate.
   *
   * @return The total video stream received bitrate(Kbps) in reported duration.
   */
  public int getReceivedBitrate() {
    return receivedBitrate;
  }

  /**
   * Get frozen rate.
   *
   * @return The freeze time (%) of the remote video stream after the remote user joins the channel.
   */
  public int getFrozenRate() {
    return frozenRate;
  }

  /**
   * Get renderer output frame rate.
   *
   * @return Video frame renderer rate(fps).
   */
  public int getRendererOutputFrameRate() {
    return rendererOutputFrameRate;
  }

  /**
   * Gets rx stream type.
   *
   * @return The type of the remote video stream.
   */
  public AgoraRteVideoStreamType getRxStreamType() {
    // rxStreamType is the only reference field and has no initializer. Until setRxStreamType runs,
    // this returns null, and a switch on that null result throws NullPointerException, so callers
    // should check it first.
    return rxStreamType;
  }

  /**
   * Gets av sync time ms.
   *
   * @return The time stamp (ms) of the audio-to-video synchronization.
   */
  public int getAvSyncTimeMs() {
    return avSyncTimeMs;
  }

  /**
   * Gets delay.
   *
   * @return The time delay (ms).
   */
  public int getDelay() {
    return delay;
  }

  /**
   * Gets decoder output frame rate.
   *
   * @return The frame rate decoded at the receiver.
   */
  public int getDecoderOutputFrameRate() {
    return decoderOutputFrameRate;
  }

  /**
   * Gets height.
   *
   * @return The height of the video stream (pixels).
   */
  public int getHeight() {
    return height;
  }


  /**
   * Gets frame loss rate.
   *
   * @return The video frame loss rate.
   */
  public int getFrameLossRate() {
    return frameLossRate;
  }


  /**
   * Gets width.
   *
   * @return The width of the video stream (pixels).
   */
  public int getWidth() {
    return width;
  }

  /**
   * Gets packet loss rate.
   *
   * @return The packet loss rate (%).
   */
  public int getPacketLossRate() {
    // packetLossRate is an int, so it holds whole percentages only, like frozenRate.
    return packetLossRate;
  }

  /**
   * Sets frozen rate.
   *
   * @param frozenRate The freeze time (%) of the remote video stream after the remote user joins the channel
   */
  @CalledByNative
  public void setFrozenRate(int frozenRate) {
    // Native code fills this object through these setters, matching each one by name and parameter
    // type. setRxStreamType's signature also depends on the package and name of
    // AgoraRteVideoStreamType, so moving or renaming that type breaks the match too.
    this.frozenRate = frozenRate;
  }

  /**
   * Sets received bitrate.
   *
   * @param receivedBitrate The total video stream received bitrate(Kbps) in reported duration
   */
  @CalledByNative
  public void setReceivedBitrate(int receivedBitrate) {
    this.receivedBitrate = receivedBitrate;
  }

  /**
   * Sets total frozen time.
   *
   * @param totalFrozenTime The total time (ms) of freezing since the video stream is received
   */
  @CalledByNative
  public void setTotalFrozenTime(int totalFrozenTime) {
    this.totalFrozenTime = totalFrozenTime;
  }

  /**
   * Sets av sync time ms.
   *
   * @param avSyncTimeMs The time stamp (ms) of the audio-to-video synchronization
   */
  @CalledByNative
  public void setAvSyncTimeMs(int avSyncTimeMs) {
    this.avSyncTimeMs = avSyncTimeMs;
  }

  /**
   * Sets decoder output frame rate.
   *
   * @param decoderOutputFrameRate video frame received decoded rate
   */
  @CalledByNative
  public void setDecoderOutputFrameRate(int decoderOutputFrameRate) {
    this.decoderOutputFrameRate = decoderOutputFrameRate;
  }

  /**
   * Sets delay.
   *
   * @param delay The time delay (ms)
   */
  @CalledByNative
  public void setDelay(int delay) {
    this.delay = delay;
  }

  /**
   * Sets frame loss rate.
   *
   * @param frameLossRate Video frame loss rate
   */
  @CalledByNative
  public void setFrameLossRate(int frameLossRate) {
    this.frameLossRate = frameLossRate;
  }

  /**
   * Sets height.
   *
   * @param height The height of the video (px)
   */
  @CalledByNative
  public void setHeight(int height) {
    this.height = height;
  }

  /**
   * Sets packet loss rate.
   *
   * @param packetLossRate Video packet loss rate
   */
  @CalledByNative
  public void setPacketLossRate(int packetLossRate) {
    this.packetLossRate = packetLossRate;
  }


  /**
   * Sets renderer output frame rate.
   *
   * @param rendererOutputFrameRate Video frame renderer rate (fps)
   */
  @CalledByNative
  public void setRendererOutputFrameRate(int rendererOutputFrameRate) {
    this.rendererOutputFrameRate = rendererOutputFrameRate;
  }

  /**
   * Sets rx stream type.
   *
   * @param rxStreamType The video stream type received by the local user
   */
  @CalledByNative
  public void setRxStreamType(AgoraRteVideoStreamType rxStreamType) {
    this.rxStreamType = rxStreamType;
  }

  /**
   * Sets width.
   *
   * @param width The width of the video (px).
   */
  @CalledByNative
  public void setWidth(int width) {
    // Width and height are stored independently and without checks. An object for which neither
    // setter ran reports 0x0.
    this.width = width;
  }


}
