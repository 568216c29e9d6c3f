/*
 * Holds one PCM audio block exchanged with native code: a direct buffer sized once at
 * construction, plus sample rate, channel, sample-width, timestamp and size fields that are set
 * separately. setData copies bytes into the buffer at its current position, and destroy resets
 * position and limit so the next copy starts at zero.
 */
package io.agora.rte.media.data;

import io.agora.base.internal.CalledByNative;

import java.nio.ByteBuffer;

/** Raw PCM data. */

public class AgoraRteAudioPcmFrame {
  private int kMaxDataSizeBytes;
  private long captureTimestamp;
  private int samplesPerChannel;
  private int sampleRateHz;
  private int numChannels;
  private int bytesPerSample = 2;
  private int dataSize;
  private ByteBuffer data;

  @CalledByNative
  public AgoraRteAudioPcmFrame() {
    // Uses the field's initial value of 2, so capacity is 3840 * 2 = 7680 bytes; a later
    // setBytesPerSample call does not resize the buffer.
    this.kMaxDataSizeBytes = 3840 * this.bytesPerSample;
    this.dataSize = 0;
    this.data = ByteBuffer.allocateDirect(kMaxDataSizeBytes);
    this.data.limit(kMaxDataSizeBytes);
  }

  public void destroy() {
    this.data.clear();
  }

  @CalledByNative
  public void setDataSize(int dataSize) {
    // Only recorded here; nothing checks it against what setData wrote.
    this.dataSize = dataSize;
  }

  @CalledByNative
  public void setSamplesPerChannel(int samplesPerChannel) {
    this.samplesPerChannel = samplesPerChannel;
  }

  @CalledByNative
  public void setSampleRateHz(int sampleRateHz) {
    this.sampleRateHz = sampleRateHz;
  }

  @CalledByNative
  public void setBytesPerSample(int bytesPerSample) {
    this.bytesPerSample = bytesPerSample;
  }

  @CalledByNative
  public void setData(byte[] data) {
    // Each call appends after the previous one until destroy is called; bytes beyond the remaining
    // space throw BufferOverflowException.
    this.data.put(data);
  }

  @CalledByNative
  public void setCaptureTimestamp(long captureTimestamp) {
    this.captureTimestamp = captureTimestamp;
  }

  @CalledByNative
  public void setNumChannels(int numChannels) {
    this.numChannels = numChannels;
  }

  @CalledByNative
  public ByteBuffer getData() {
    return data;
  }

  @CalledByNative
  public int getSamplesPerChannel() {
    return samplesPerChannel;
  }

  @CalledByNative
  public int getSampleRateHz() {
    return sampleRateHz;
  }

  @CalledByNative
  public int getBytesPerSample() {
    return bytesPerSample;
  }

  @CalledByNative
  public int getkMaxDataSizeBytes() {
    return kMaxDataSizeBytes;
  }

  @CalledByNative
  public int getNumChannels() {
    return numChannels;
  }

  @CalledByNative
  public long getCaptureTimestamp() {
    return captureTimestamp;
  }

  public int getDataSize() {
    return dataSize;
  }
}
