package io.agora.rte

import io.agora.rte.annotation.Keep

@Keep
enum class AgoraRteNetworkQuality(val value:Int){
    /**
     * Value 0 is also used for any engine quality code outside 1 to 8.
     */
    AgoraRteNetworkQualityUnknown(0),
    /** 1: The quality is excellent. */
    AgoraRteNetworkQualityExcellent(1),
    /** 2: The quality is quite good, but the bitrate may be slightly lower than excellent. */
    AgoraRteNetworkQualityGood (2),
    /** 3: Users can feel the communication slightly impaired. */
    AgoraRteNetworkQualityPoor(3),
    /** 4: Users can communicate only not very smoothly. */
    AgoraRteNetworkQualityBad(4),
    /** 5: The quality is so bad that users can barely communicate. */
    AgoraRteNetworkQualityVBad(5),
    /** 6: The network is down and users cannot communicate at all. */
    AgoraRteNetworkQualityDown(6),
    /** 7: Unsupported. */
    AgoraRteNetworkQualityUnsupported(7),
    /** 8: The SDK is in the process of detecting the last-mile network quality. */
    AgoraRteNetworkQualityDetecting(8);
}
