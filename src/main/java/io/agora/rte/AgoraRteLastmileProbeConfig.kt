/*
 * Immutable settings for a last-mile probe, naming the directions to probe and their expected
 * bitrates, which the network test service converts for the RTC engine.
 */
package io.agora.rte

import io.agora.rtc.internal.LastmileProbeConfig
import io.agora.rte.annotation.Keep

@Keep
data class AgoraRteLastmileProbeConfig(
    val probeUplink: Boolean,
    val probeDownlink: Boolean,
    val expectedUplinkBitrate:Int,
    val expectedDownlinkBitrate:Int
) {

    /**
     * Each call builds a fresh engine object, so later changes to the result do not reach this
     * config.
     */
    fun toLastmileProbeConfig(): LastmileProbeConfig {
        return LastmileProbeConfig().also {
            it.probeUplink = probeUplink
            it.probeDownlink = probeDownlink
            it.expectedDownlinkBitrate = expectedDownlinkBitrate
            it.expectedUplinkBitrate = expectedUplinkBitrate
        }
    }

}
