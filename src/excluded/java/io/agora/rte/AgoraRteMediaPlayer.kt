/*
 * Plays an audio file through the RTC engine's audio mixing. It tracks whether mixing is running
 * and whether it is paused, so control calls reach the engine only in a matching state. open
 * stores the URL and start passes it to startAudioMixing with the loop count. Pause, resume, seek
 * and the volume calls are forwarded only while playing; otherwise they just log.
 */
package io.agora.rte

import android.text.TextUtils
import io.agora.rte.internal.impl.RtcManager

class AgoraRteMediaPlayer constructor(private val rtcManager: RtcManager) {
    private var url: String? = null

    /**
     * Passed unchanged as the last startAudioMixing argument; setLoopCount affects only the next
     * start.
     */
    private var loopCount = -1

    /**
     * Becomes true only when startAudioMixing returns 0 and false after stop, so a failed start
     * leaves the other controls inert.
     */
    private var playing = false

    private var paused = false

    /**
     * Returns null on every path, even with no URL or a nonzero engine result, so failures show
     * only in the log.
     */
    fun start(): AgoraRteError? {
        if (TextUtils.isEmpty(url)) {
            Logger.d("AgoraRteMediaPlayerTrack start audio mixing without setting a audio url")
            return null
        }
        if (playing) {
            Logger.d("AgoraRteMediaPlayerTrack start audio mixing when already playing, if set a new musicurl, it will replace the currently played music")
        }
        val ret = rtcManager.getRtcEngine().startAudioMixing(url,false, false, loopCount)
        if (ret == 0) {
            playing = true
        }
        Logger.d("AgoraRteMediaPlayerTrack start audio mixing ${this.url}, return $ret")
        return null
    }

    fun stop(): AgoraRteError? {
        if (playing) {
            rtcManager.getRtcEngine().stopAudioMixing()
            playing = false
        } else {
            Logger.d("AgoraRteMediaPlayerTrack stop audio mixing when not playing any more")
        }
        return null
    }

    /**
     * Only records the URL; a running mix keeps the old file until start is called again.
     */
    fun open(url: String) {
        this.url = url
        if (playing) {
            Logger.d("AgoraRteMediaPlayerTrack url $url will be available after the current playing restarts")
        }
    }

    fun pause() {
        if (playing) {
            rtcManager.getRtcEngine().pauseAudioMixing()
            paused = true
        } else {
            Logger.d("AgoraRteMediaPlayerTrack pause when not playing")
        }
    }

    fun resume() {
        if (paused && playing) {
            rtcManager.getRtcEngine().resumeAudioMixing()
            paused = false
        } else {
            Logger.d("AgoraRteMediaPlayerTrack resume when not playing or not paused")
        }
    }

    fun setLoopCount(count: Int) {
        loopCount = count
    }

    fun seek(position: Int) {
        if (playing) {
            rtcManager.getRtcEngine().setAudioMixingPosition(position)
        } else {
            Logger.i("AgoraRteMediaPlayerTrack seek position when not playing")
        }
    }

    fun adjustPlayoutVolume(volume: Int) {
        if (playing) {
            rtcManager.getRtcEngine().adjustAudioMixingPlayoutVolume(volume)
        } else {
            Logger.d("AgoraRteMediaPlayerTrack adjust volume when not playing")
        }
    }

    fun adjustPublishVolume(volume: Int) {
        if (playing) {
            rtcManager.getRtcEngine().adjustAudioMixingPublishVolume(volume)
        } else {
            Logger.d("AgoraRteMediaPlayerTrack adjust publish volume when not playing")
        }
    }
}
