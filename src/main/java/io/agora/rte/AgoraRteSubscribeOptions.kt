/*
 * Subscription settings that choose the high or low video stream; videoStreamTypeIndex turns the
 * choice into 0 for high and 1 for low.
 */
package io.agora.rte

import io.agora.rte.annotation.Keep

@Keep
data class AgoraRteSubscribeOptions(
        val videoStreamType: AgoraRteVideoStreamType
) {

    internal val videoStreamTypeIndex:Int
        get() {
            return when(videoStreamType) {
                AgoraRteVideoStreamType.high -> 0
                AgoraRteVideoStreamType.low -> 1
            }
        }


}
