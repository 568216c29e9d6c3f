package io.agora.rte.statistics;

import io.agora.base.internal.CalledByNative;

/** The AgoraRteSceneStats class. */
public class AgoraRteSceneStats {
  /** The duration (s). */
  private long duration;

  /** The total number of bytes transmitted, aggregated across network, video, and audio (bytes). */
  private int txBytes;

  /** The total number of bytes received, aggregated across network, video, and audio (bytes). */
  private int rxBytes;

  /** The total number of audio bytes sent (bytes). */
  private int txAudioBytes;

  /** The total number of video bytes sent (bytes). */
  private int txVideoBytes;

  /** The total bytes of the audio packet received. */
  private int rxAudioBytes;

  /** The total bytes of the video packet received. */
  private int rxVideoBytes;

  /** RTC tx KBit rate. */
  private int txKBitRate;

  /** RTC rx KBit rate. */
  private int rxKBitRate;

  /** RTC audio tx KBit rate. */
  private int txAudioKBitRate;

  /** RTC audio rx KBit rate. */
  private int rxAudioKBitRate;

  /** RTC video tx KBit rate. */
  private int txVideoKBitRate;

  /** RTC video rx KBit rate. */
  private int rxVideoKBitRate;

  /** The total CPU usage (%). */
  private double cpuTotalUsage;

  /** The app CPU usage (%). */
  private double cpuAppUsage;

  /** The app memory usage take up whole system RAM(%). */
  private double memoryAppUsageRatio;

  /** The total memory usage take up whole system RAM(%). */
  private double memoryTotalUsageRatio;

  /** The app usage memory(Kbytes). */
  private int memoryAppUsageInKbytes;

  /** Instantiates a new Agora rte scene stats. */
  @CalledByNative
  public AgoraRteSceneStats() {

  }

  /**
   * Gets cpu app usage.
   *
   * @return The app CPU usage (%).
   */
  public double getCpuAppUsage() {
    return cpuAppUsage;
  }

  /**
   * Gets cpu total usage.
   *
   * @return The total CPU usage (%).
   */
  public double getCpuTotalUsage() {
    // The usage values are doubles, so fractional percentages such as 37.5 survive here, unlike
    // the int percentages in the remote stream stats.
    return cpuTotalUsage;
  }

  /**
   * Gets memory app usage ratio.
   *
   * @return The memory usage take up whole system RAM(%)(The value is in the range 0.0 to 100.0).
   */
  public double getMemoryAppUsageRatio() {
    // The stated 0.0 to 100.0 range is only what the caller is expected to supply.
    // setMemoryAppUsageRatio stores any double, so values outside that range, or NaN, pass through
    // unchanged.
    return memoryAppUsageRatio;
  }

  /**
   * Gets memory total usage ratio.
   *
   * @return The total memory usage take up whole system RAM(%)(The value is in the range 0.0 to 100.0).
   */
  public double getMemoryTotalUsageRatio() {
    return memoryTotalUsageRatio;
  }

  /**
   * Gets memory app usage in kbytes.
   *
   * @return The app usage memory(Kbytes).
   */
  public int getMemoryAppUsageInKbytes() {
    // Kilobytes in an int reach at most 2,147,483,647 KB, about 2 TiB, far more headroom than the
    // int byte totals have.
    return memoryAppUsageInKbytes;
  }


  /**
   * Gets rx audio bytes.
   *
   * @return The total audio bytes received.
   */
  public int getRxAudioBytes() {
    return rxAudioBytes;
  }

  /**
   * Gets rx audio k bit rate.
   *
   * @return The RTC audio rx KBit rate.
   */
  public int getRxAudioKBitRate() {
    return rxAudioKBitRate;
  }

  /**
   * Gets rx bytes.
   *
   * @return The total number of bytes received, aggregated across network, video, and audio (bytes).
   */
  public int getRxBytes() {
    // rxBytes is an int, so it cannot exceed 2,147,483,647 bytes, about 2 GiB. It is also stored
    // on its own: nothing here checks that rxAudioBytes plus rxVideoBytes matches it.
    return rxBytes;
  }

  /**
   * Gets rx k bit rate.
   *
   * @return The RTC rx KBit rate.
   */
  public int getRxKBitRate() {
    return rxKBitRate;
  }

  /**
   * Gets rx video bytes.
   *
   * @return The total video bytes received.
   */
  public int getRxVideoBytes() {
    return rxVideoBytes;
  }

  /**
   * Gets rx video k bit rate.
   *
   * @return The RTC video rx KBit rate.
   */
  public int getRxVideoKBitRate() {
    return rxVideoKBitRate;
  }

  /**
   * Gets tx audio bytes.
   *
   * @return The total number of audio bytes sent.
   */
  public int getTxAudioBytes() {
    return txAudioBytes;
  }

  /**
   * Gets tx audio k bit rate.
   *
   * @return The RTC audio tx KBit rate.
   */
  public int getTxAudioKBitRate() {
    return txAudioKBitRate;
  }

  /**
   * Gets tx bytes.
   *
   * @return The total number of bytes transmitted, aggregated across network, video, and audio (bytes).
   */
  public int getTxBytes() {
    // txBytes has the same int ceiling of 2,147,483,647 bytes. Nothing here checks that it equals
    // txAudioBytes plus txVideoBytes.
    return txBytes;
  }

  /**
   * Gets tx k bit rate.
   *
   * @return The RTC tx KBit rate.
   */
  public int getTxKBitRate() {
    return txKBitRate;
  }

  /**
   * Gets tx video bytes.
   *
   * @return The total number of video bytes sent.
   */
  public int getTxVideoBytes() {
    return txVideoBytes;
  }

  /**
   * Gets tx video k bit rate.
   *
   * @return The RTC video tx KBit rate.
   */
  public int getTxVideoKBitRate() {
    return txVideoKBitRate;
  }

  /**
   * Gets duration.
   *
   * @return The duration (s).
   */
  public long getDuration() {
    // duration is the only long field; the byte totals and bit rates are all int.
    return duration;
  }

  /**
   * Sets cpu app usage.
   *
   * @param cpuAppUsage The app CPU usage (%)
   */
  @CalledByNative
  public void setCpuAppUsage(double cpuAppUsage) {
    // Native code fills this object through these setters after the no-argument constructor,
    // matching each one by name and parameter type. Changing a double parameter to float, or an
    // int to long, breaks that match. Any field whose setter is not called stays at its default of
    // 0 or 0.0.
    this.cpuAppUsage = cpuAppUsage;
  }

  /**
   * Sets cpu total usage.
   *
   * @param cpuTotalUsage The total CPU usage (%)
   */
  @CalledByNative
  public void setCpuTotalUsage(double cpuTotalUsage) {
    this.cpuTotalUsage = cpuTotalUsage;
  }

  /**
   * Sets duration.
   *
   * @param duration The duration (s)
   */
  @CalledByNative
  public void setDuration(long duration) {
    this.duration = duration;
  }

  /**
   * Sets memory app usage in kbytes.
   *
   * @param memoryAppUsageInKbytes The app usage memory(Kbytes)
   */
  @CalledByNative
  public void setMemoryAppUsageInKbytes(int memoryAppUsageInKbytes) {
    this.memoryAppUsageInKbytes = memoryAppUsageInKbytes;
  }

  /**
   * Sets memory app usage ratio.
   *
   * @param memoryAppUsageRatio The memory usage taking up the whole system RAM
   */
  @CalledByNative
  public void setMemoryAppUsageRatio(double memoryAppUsageRatio) {
    this.memoryAppUsageRatio = memoryAppUsageRatio;
  }

  /**
   * Sets memory total usage ratio.
   *
   * @param memoryTotalUsageRatio The total memory usage taking up the whole system RAM
   */
  @CalledByNative
  public void setMemoryTotalUsageRatio(double memoryTotalUsageRatio) {
    this.memoryTotalUsageRatio = memoryTotalUsageRatio;
  }

  /**
   * Sets rx audio bytes.
   *
   * @param rxAudioBytes The total number of audio bytes received
   */
  @CalledByNative
  public void setRxAudioBytes(int rxAudioBytes) {
    this.rxAudioBytes = rxAudioBytes;
  }

  /**
   * Sets rx audio k bit rate.
   *
   * @param rxAudioKBitRate The RTC audio rx KBit rate
   */
  @CalledByNative
  public void setRxAudioKBitRate(int rxAudioKBitRate) {
    this.rxAudioKBitRate = rxAudioKBitRate;
  }

  /**
   * Sets rx bytes.
   *
   * @param rxBytes The total number of bytes received
   */
  @CalledByNative
  public void setRxBytes(int rxBytes) {
    this.rxBytes = rxBytes;
  }

  /**
   * Sets rx k bit rate.
   *
   * @param rxKBitRate The RTC rx KBit rate
   */
  @CalledByNative
  public void setRxKBitRate(int rxKBitRate) {
    this.rxKBitRate = rxKBitRate;
  }

  /**
   * Sets rx video bytes.
   *
   * @param rxVideoBytes The total video bytes received
   */
  @CalledByNative
  public void setRxVideoBytes(int rxVideoBytes) {
    this.rxVideoBytes = rxVideoBytes;
  }

  /**
   * Sets rx video k bit rate.
   *
   * @param rxVideoKBitRate The RTC video rx KBit rate
   */
  @CalledByNative
  public void setRxVideoKBitRate(int rxVideoKBitRate) {
    this.rxVideoKBitRate = rxVideoKBitRate;
  }

  /**
   * Sets tx audio bytes.
   *
   * @param txAudioBytes The total number of audio bytes sent
   */
  @CalledByNative
  public void setTxAudioBytes(int txAudioBytes) {
    this.txAudioBytes = txAudioBytes;
  }

  /**
   * Sets tx audio k bit rate.
   *
   * @param txAudioKBitRate The RTC audio tx KBit rate
   */
  @CalledByNative
  public void setTxAudioKBitRate(int txAudioKBitRate) {
    this.txAudioKBitRate = txAudioKBitRate;
  }

  /**
   * Sets tx bytes.
   *
   * @param txBytes The total number of bytes transmitted, aggregated across network, video, and audio (bytes)
   */
  @CalledByNative
  public void setTxBytes(int txBytes) {
    this.txBytes = txBytes;
  }

  /**
   * Sets tx k bit rate.
   *
   * @param txKBitRate The RTC tx KBit rate
   */
  @CalledByNative
  public void setTxKBitRate(int txKBitRate) {
    this.txKBitRate = txKBitRate;
  }

  /**
   * Sets tx video bytes.
   *
   * @param txVideoBytes The total number of video bytes sent
   */
  @CalledByNative
  public void setTxVideoBytes(int txVideoBytes) {
    this.txVideoBytes = txVideoBytes;
  }

  /**
   * Sets tx video k bit rate.
   *
   * @param txVideoKBitRate The RTC video tx KBit rate
   */
  @CalledByNative
  public void setTxVideoKBitRate(int txVideoKBitRate) {
    this.txVideoKBitRate = txVideoKBitRate;
  }
}
