package io.agora.rte.statistics;

import io.agora.base.internal.CalledByNative;

/** Audio statistics of the local user. */
public class AgoraRteLocalAudioStats {
  /** The number of channels. */
  private int numChannels;

  /** The sample rate (Hz) of the local audio stream. */
  private int sentSampleRate;

  /** The average sending bitrate (Kbps) of the local audio stream. */
  private int sendBitrateInKbps;

  /**
   * Instantiates a new Agora rte local audio stats with the given values.
   *
   * @param numChannels The number of channels.
   * @param sentSampleRate The sample rate (Hz) of the local audio stream.
   * @param sendBitrateInKbps The average sending bitrate (Kbps) of the local audio stream.
   * @param internalCodec The internal payload type in RFC3551.
   */
  @CalledByNative
  public AgoraRteLocalAudioStats(int numChannels,
      int sentSampleRate,
      int sendBitrateInKbps,
      int internalCodec) {
    // Native code builds this object through the four-int constructor, so adding, removing,
    // reordering or retyping a parameter breaks that call. All four values are stored as given,
    // with no range check.
    this.numChannels = numChannels;
    this.sentSampleRate = sentSampleRate;
    this.sendBitrateInKbps = sendBitrateInKbps;
    this.internalCodec = internalCodec;
  }

  /** Instantiates a new Agora rte local audio stats. */
  public AgoraRteLocalAudioStats() {
    this.numChannels = 0;
    this.sentSampleRate = 0;
    this.sendBitrateInKbps = 0;
    // This assignment works even though internalCodec is declared below the constructors. Every
    // field ends at zero, which is also the int default.
    this.internalCodec = 0;
  }

  /** The internal payload type in RFC3551. */
  private int internalCodec;


  /**
   * Gets num channels.
   *
   * @return The number of channels
   */
  public int getNumChannels() {
    return numChannels;
  }

  /**
   * Gets sent sample rate.
   *
   * @return The sample rate (Hz) of the local audio stream
   */
  public int getSentSampleRate() {
    return sentSampleRate;
  }

  /**
   * Gets send bitrate in kbps.
   *
   * @return The average sending bitrate (Kbps) of the local audio stream
   */
  public int getSendBitrateInKbps() {
    return sendBitrateInKbps;
  }


  /**
   * Gets internal codec.
   *
   * @return The internal payload type in RFC3551.
   */
  public int getInternalCodec() {
    return internalCodec;
  }
}
