/*
 * Extends the media track contract for a microphone with a track id, local playback switching and
 * audio encoder settings.
 */
package io.agora.rte

interface AgoraRteMicAudioTrack : AgoraRteMediaTrack {
    fun setTrackId(trackId: String): AgoraRteError?

    fun getTrackId(): String

    fun enableLocalPlayback(): AgoraRteError?

    fun disableLocalPlayback(): AgoraRteError?

    fun getIsEnableLocalPlayback(): Boolean

    fun setAudioEncoderConfig(config: AgoraRteAudioEncoderConfig): AgoraRteError?
}
