/*
 * Enumerates causes of remote video state changes; the empty companion object gives extensions a
 * place to attach.
 */
package io.agora.rte

import io.agora.rte.annotation.Keep

@Keep
enum class AgoraRteRemoteVideoReason {
    Internal,
    NetworkCongestion,
    NetworkRecovery,
    LocalMuted,
    LocalUnMuted,
    RemoteMuted,
    RemoteUnMuted,
    RemoteOffline,
    AudioFallback,
    AudioFallbackRecovery,
    ;

    companion object
}
