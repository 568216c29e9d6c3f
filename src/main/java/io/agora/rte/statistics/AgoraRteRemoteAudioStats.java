package io.agora.rte.statistics;

import io.agora.base.internal.CalledByNative;

/** Statistics of the remote audio stream. */
public class AgoraRteRemoteAudioStats {

  /** Quality of the remote audio. */
  private int quality = 0;

  /**
   * The network delay (ms) from the sender to the receiver when the receiver successfully receives the remote audio
   * packet.
   */
  private int networkTransportDelay = 0;

  /** The jitter buffer delay (ms) at the receiver when the receiver successfully receives the remote audio packet. */
  private int jitterBufferDelay = 0;

  /**
   * The audio frame loss rate in the reported interval.
   */
  private int audioLossRate = 0;

  /** The number of audio channels. */
  private int numChannels = 0;

  /** The sampling rate (Hz) of the remote audio stream in the reported interval. */
  private int receivedSampleRate = 0;


  /** The average bitrate (Kbps) of the remote audio stream in the reported interval. */
  private int receivedBitrate = 0;

  /**
   * The total freeze time (ms) of the remote audio stream after the remote user joins the channel.
   */
  private int totalFrozenTime = 0;

  /** The freeze time (%) of the remote audio stream after the remote user joins the channel. */
  private int frozenRate = 0;

  /** The MOS score of the audio stream that the local user receives. */
  private int mosValue = 0;

  /** Instantiates a new Agora rte remote audio stats. */
  @CalledByNative
  public AgoraRteRemoteAudioStats() {

  }

  /**
   * Sets total frozen time.
   *
   * @param totalFrozenTime The total freeze time (ms) of the remote audio stream after the remote user joins the channel
   */
  @CalledByNative
  public void setTotalFrozenTime(int totalFrozenTime) {
    // After the no-argument constructor, native code fills this object one setter at a time. Each
    // setter is found by its name and int signature, so renaming one or changing its parameter
    // type breaks that path. Every setter stores its value unchecked, so delays, rates and
    // percentages are not bounded here.
    this.totalFrozenTime = totalFrozenTime;
  }

  /**
   * Sets received sample rate.
   *
   * @param receivedSampleRate The sampling rate (Hz) of the remote audio stream in the reported interval
   */
  @CalledByNative
  public void setReceivedSampleRate(int receivedSampleRate) {
    this.receivedSampleRate = receivedSampleRate;
  }

  /**
   * Sets received bitrate.
   *
   * @param receivedBitrate The average bitrate (Kbps) of the remote audio stream in the reported interval
   */
  @CalledByNative
  public void setReceivedBitrate(int receivedBitrate) {
    this.receivedBitrate = receivedBitrate;
  }

  /**
   * Sets quality.
   *
   * @param quality Quality of the remote audio
   */
  @CalledByNative
  public void setQuality(int quality) {
    this.quality = quality;
  }

  /**
   * Sets num channels.
   *
   * @param numChannels The number of audio channels
   */
  @CalledByNative
  public void setNumChannels(int numChannels) {
    this.numChannels = numChannels;
  }

  /**
   * Sets network transport delay.
   *
   * @param networkTransportDelay The network delay (ms) from the sender to the receiver when the receiver successfully receives
   * the remote audio packet
   */
  @CalledByNative
  public void setNetworkTransportDelay(int networkTransportDelay) {
    this.networkTransportDelay = networkTransportDelay;
  }

  /**
   * Sets mos value.
   *
   * @param mosValue The MOS score of the audio stream that the local user receives
   */
  @CalledByNative
  public void setMosValue(int mosValue) {
    this.mosValue = mosValue;
  }

  /**
   * Sets jitter buffer delay.
   *
   * @param jitterBufferDelay The jitter buffer delay (ms) at the receiver when the receiver successfully receives the remote audio
   * packet
   */
  @CalledByNative
  public void setJitterBufferDelay(int jitterBufferDelay) {
    this.jitterBufferDelay = jitterBufferDelay;
  }

  /**
   * Sets frozen rate.
   *
   * @param frozenRate The freeze time (%) of the remote audio stream after the remote user joins the channel
   */
  @CalledByNative
  public void setFrozenRate(int frozenRate) {
    // frozenRate is an int, so it holds whole percentages only; a value such as 12.5 cannot be
    // represented.
    this.frozenRate = frozenRate;
  }

  /**
   * Sets audio loss rate.
   *
   * @param audioLossRate The audio frame loss rate in the reported interval
   */
  @CalledByNative
  public void setAudioLossRate(int audioLossRate) {
    this.audioLossRate = audioLossRate;
  }


  /**
   * Gets audio loss rate.
   *
   * @return The audio frame loss rate in the reported interval.
   */
  public int getAudioLossRate() {
    // Each field starts at 0 from its declaration. A setter that native code never calls leaves
    // that 0 in place, so a reading of 0 cannot be told apart from a metric that was not reported.
    return audioLossRate;
  }

  /**
   * Gets frozen rate.
   *
   * @return The freeze time (%) of the remote audio stream after the remote user joins the channel.
   */
  public int getFrozenRate() {
    return frozenRate;
  }

  /**
   * Gets jitter buffer delay.
   *
   * @return The jitter buffer delay (ms) at the receiver when the receiver successfully receives the remote audio
   *     packet.
   */
  public int getJitterBufferDelay() {
    return jitterBufferDelay;
  }

  /**
   * Gets mos value.
   *
   * @return The MOS score of the audio stream that the local user receives.
   */
  public int getMosValue() {
    // mosValue is a plain int; nothing in this class fixes its scale or range.
    return mosValue;
  }

  /**
   * Gets network transport delay.
   *
   * @return The network delay (ms) from the sender to the receiver when the receiver successfully receives the remote
   *     audio packet.
   */
  public int getNetworkTransportDelay() {
    return networkTransportDelay;
  }

  /**
   * Gets num channels.
   *
   * @return The number of audio channels.
   */
  public int getNumChannels() {
    return numChannels;
  }

  /**
   * Gets quality.
   *
   * @return Quality of the remote audio.
   */
  public int getQuality() {
    return quality;
  }

  /**
   * Gets received bitrate.
   *
   * @return The average bitrate (Kbps) of the remote audio stream in the reported interval.
   */
  public int getReceivedBitrate() {
    return receivedBitrate;
  }

  /**
   * Gets received sample rate.
   *
   * @return The sampling rate (Hz) of the remote audio stream in the reported interval.
   */
  public int getReceivedSampleRate() {
    return receivedSampleRate;
  }


  /**
   * Gets total frozen time.
   *
   * @return The total freeze time (ms) of the remote audio stream after the remote user joins the channel.
   */
  public int getTotalFrozenTime() {
    return totalFrozenTime;
  }
}
