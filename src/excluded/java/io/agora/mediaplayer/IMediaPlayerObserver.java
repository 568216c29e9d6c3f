package io.agora.mediaplayer;

import io.agora.base.internal.CalledByNative;

/**
 * Callbacks are invoked from native code; implementations should not assume they run on the UI
 * thread.
 */
@SuppressWarnings("unused")
public interface IMediaPlayerObserver {

    /** The open state and play state of the media player has changed.
     * @param state  The new state. See #MediaPlayerState.
     * @param code The media player error message. See #MediaPlayerError.
     */
    @CalledByNative
    void onPlayerStateChanged(Constants.MediaPlayerState state, Constants.MediaPlayerError code);

    /** Reports the playback position (ms) of the media player.
     * @param positionMs The playback position (ms).
     */
    @CalledByNative
    void onPositionChanged(long positionMs);

    /** The event callback of the media player.
     * @param eventCode  The event code. See #MediaPlayerEvent.
     */
    @CalledByNative
    void onPlayerEvent(Constants.MediaPlayerEvent eventCode);

    /** The callback for reporting the media metadata.
     * @param type The metadata type. See #MediaPlayerMetadataType.
     * @param data The metadata.
     */
    @CalledByNative
    void onMetaData(Constants.MediaPlayerMetadataType type, byte[] data);

    /** Reports the playback buffer of the streaming media.
     *
     * @param playCachedBuffer The playback buffer.
     */
    @CalledByNative
    void onPlayBufferUpdated(long playCachedBuffer);

    /** The callback after the player has finished playing media resources. */
    @CalledByNative
    void onCompleted();
}
