/*
 * Enumerates remote video states; the empty companion object allows companion extensions.
 */
package io.agora.rte

import io.agora.rte.annotation.Keep

@Keep
enum class AgoraRteRemoteVideoState {
    Stopped,
    Starting,
    Decoding,
    Frozen,
    Failed,
    ;

    companion object
}
