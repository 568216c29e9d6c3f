/*
 * Holds one camera video track, one microphone audio track and one media player, all built from
 * the same RtcManager when the control is created. Each getter returns that same instance on every
 * call, so all callers share one track's state.
 */
package io.agora.rte

import io.agora.rte.internal.impl.RtcManager

class AgoraRteMediaControl constructor(rtcManager: RtcManager) {
    private val defaultVideoTrack : AgoraRteCameraVideoTrack = AgoraRteCameraVideoTrackImpl(rtcManager)

    private val defaultAudioTrack : AgoraRteMicAudioTrack = AgoraRteMicAudioTrackImpl(rtcManager)

    private val defaultMediaPlayerTrack: AgoraRteMediaPlayer = AgoraRteMediaPlayer(rtcManager)

    fun getAudioMediaTrack(): AgoraRteMicAudioTrack {
        return defaultAudioTrack
    }

    fun getVideoMediaTrack(): AgoraRteCameraVideoTrack {
        return defaultVideoTrack
    }

    fun getMediaPlayer(): AgoraRteMediaPlayer {
        return defaultMediaPlayerTrack
    }
}
