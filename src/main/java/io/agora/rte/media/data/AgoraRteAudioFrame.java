package io.agora.rte.media.data;

import io.agora.base.internal.CalledByNative;
import io.agora.rte.media.audio.AgoraRteAudioFrameType;

import java.nio.ByteBuffer;

/**
 * Raw audio data.
 */
public class AgoraRteAudioFrame {
  private AgoraRteAudioFrameType frameType;
  /**
   * Stays null after the no-arg constructor until setBuffer runs, so getBuffer can return null.
   */
  private ByteBuffer buffer;
  private int sampleRateHz;
  private int bytesPerSample;
  private int channelNums;
  private int samplesPerChannel;
  private long timestamp;
  private int avsyncType;

  /**
   * Only the format gets real defaults (PCM16 at 2 bytes per sample); the rate, channel and sample
   * counts start at 0 and must be set before use.
   */
  @CalledByNative
  public AgoraRteAudioFrame() {
    this.frameType = AgoraRteAudioFrameType.FRAME_TYPE_PCM16;
    this.sampleRateHz = 0;
    this.bytesPerSample = 2;
    this.channelNums = 0;
    this.samplesPerChannel = 0;
    this.timestamp = 0;
    this.avsyncType = 0;
  }



  /**
   * Keeps the given buffer reference, so later writes to that buffer show through this frame.
   */
  @CalledByNative
  public AgoraRteAudioFrame(ByteBuffer buffer, int sampleRateHz, int bytesPerSample,
                            int channelNums, int samplesPerChannel, long timestamp,
                            AgoraRteAudioFrameType frameType, int avsyncType) {
    this.buffer = buffer;
    this.sampleRateHz = sampleRateHz;
    this.bytesPerSample = bytesPerSample;
    this.channelNums = channelNums;
    this.samplesPerChannel = samplesPerChannel;
    this.timestamp = timestamp;
    this.frameType = frameType;
    this.avsyncType = avsyncType;
  }

  /**
   * Gets the timestamp of the frame.
   * @return The timestamp of the frame
   */
  @CalledByNative
  public long getTimestamp() {
    return this.timestamp;
  }

  /**
   * Gets the audio frame.
   * @return The audio frame
   */
  @CalledByNative
  public ByteBuffer getBuffer() {
    return this.buffer;
  }

  /**
   * Gets the audio data format.
   * @return The audio data format
   */
  @CalledByNative
  public AgoraRteAudioFrameType getFrameType() {
    return this.frameType;
  }

  /**
   * Gets the number of bytes per audio sample, which is usually 16-bit (2-byte).
   * @return The number of bytes per audio sample
   */
  @CalledByNative
  public int getBytesPerSample() {
    return this.bytesPerSample;
  }

  /**
   * Gets the number of audio channels.
   * @return The number of audio channels
   */
  @CalledByNative
  public int getChannelNums() {
    return this.channelNums;
  }

  /**
   * Gets the sample rate (Hz).
   * @return The sample rate
   */
  @CalledByNative
  public int getSampleRateHz() {
    return this.sampleRateHz;
  }

  /**
   * Gets the number of samples per channel.
   * @return The number of samples per channel
   */
  @CalledByNative
  public int getSamplesPerChannel() {
    return this.samplesPerChannel;
  }

  @CalledByNative
  public int getAvsyncType() {
    return avsyncType;
  }

  @CalledByNative
  public void setAvsyncType(int avsyncType) {
    this.avsyncType = avsyncType;
  }



  /**
   * Replaces the reference only; the old buffer is not cleared or released.
   */
  @CalledByNative
  public void setBuffer(ByteBuffer buffer) {
    this.buffer = buffer;
  }


  @CalledByNative
  public void setBytesPerSample(int bytesPerSample) {
    this.bytesPerSample = bytesPerSample;
  }



  @CalledByNative
  public void setChannelNums(int channelNums) {
    this.channelNums = channelNums;
  }


  @CalledByNative
  public void setFrameType(AgoraRteAudioFrameType frameType) {
    this.frameType = frameType;
  }


  @CalledByNative
  public void setSampleRateHz(int sampleRateHz) {
    this.sampleRateHz = sampleRateHz;
  }


  @CalledByNative
  public void setSamplesPerChannel(int samplesPerChannel) {
    this.samplesPerChannel = samplesPerChannel;
  }


  @CalledByNative
  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  @Override
  public String toString() {
    // Prints the ByteBuffer's own description rather than its samples, and leaves out frameType
    // and avsyncType.
    return "AudioFrame{"
        + "samples="
        + this.buffer
        + ", sampleRataHz="
        + this.sampleRateHz
        + ", bytesPerSample="
        + this.bytesPerSample
        + ", channelNums="
        + this.channelNums
        + ", samplesPerChannel="
        + this.samplesPerChannel
        + ", timestamp="
        + this.timestamp
        + '}';
  }
}
