/*
 * Immutable snapshot of local video sending and encoding figures, all held as plain Int values.
 */
package io.agora.rte

data class AgoraRteLocalVideoStats (
    val sentBitrate: Int,
    val sentFrameRate: Int,
    val targetBitrate: Int,
    val encodedBitrate: Int,
    val encodedFrameWidth: Int,
    val encodedFrameHeight: Int,
    val encodedFrameCount: Int,
    val codecType: Int,
)
