package io.agora.rte.media.data;

import io.agora.base.internal.CalledByNative;

/**
 * Audio raw data observer.
 */
public interface AgoraRteAudioFrameObserver {
  /**
   * A callback that retrieves the recorded audio frame.
   * @param audioFrame Raw audio data
   * @return Whether the call succeeded: <ul>
   * <li>true: The call succeeds.</li>
   * <li>false: The call fails, and RTC SDK will discard the data.</li></ul>
   */
  @CalledByNative
  boolean onRecordAudioFrame(AgoraRteAudioFrame audioFrame);

  /**
   * A callback that retrieves the played-back audio frame.
   * @param audioFrame Raw audio data
   * @return Whether the call succeeded: <ul>
   * <li>true: The call succeeds.</li>
   * <li>false: The call fails, and RTC SDK will discard the data.</li></ul>
   */
  @CalledByNative
  boolean onPlaybackAudioFrame(AgoraRteAudioFrame audioFrame);

  /**
   * A callback that retrieves the audio frame after mixing. <br/>
   * The returned audio data is in the following ways:
   * <ul><li>The playback audio data of all the users in a channel, if this callback is called after joining a channel.</li>
   * <li>The collection of local audio data identified by <code>uid</code> before mixing and the playback audio data of all the users in a channel, if this callback is called before leaving a channel.</li>
   * </ul>
   * @param audioFrame Raw audio data
   * @return Whether the call succeeded: <ul>
   * <li>true: The call succeeds.</li>
   * <li>false: The call fails, and RTC SDK will discard the data.</li></ul>
   */

  @CalledByNative
  boolean onMixedAudioFrame(AgoraRteAudioFrame audioFrame);

  /**
   * A callback that retrieves the audio frame of a specified user before mixing. <br/>
   * The user has subscribed to the audio stream in this method.
   *
   * @param channel Name of the channel
   * @param audioFrame Raw audio data
   * @return Whether the call succeeded: <ul>
   * <li>true: The call succeeds.</li>
   * <li>false: The call fails, and RTC SDK will discard the data.</li></ul>
   */
  @CalledByNative
  boolean onPlaybackAudioFrameBeforeMixing(String channel, AgoraRteAudioFrame audioFrame);
}
