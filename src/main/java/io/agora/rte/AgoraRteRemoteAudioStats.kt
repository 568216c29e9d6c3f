/*
 * Immutable snapshot of one remote user's received audio, keyed by uid, with every metric held as
 * a plain Int.
 */
package io.agora.rte

data class AgoraRteRemoteAudioStats (
    val uid: Int,
    val quality: Int,
    val networkTransportDelay: Int,
    val jitterBufferDelay: Int,
    val audioLossRate: Int,
    val numChannels: Int,
    val receivedSampleRate: Int,
    val receivedBitrate: Int,
    val totalFrozenTime: Int,
    val frozenRate: Int,
)
