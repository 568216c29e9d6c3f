/*
 * Common track contract: source type queries, plus start and stop that return an optional error.
 */
package io.agora.rte

interface AgoraRteMediaTrack {
    fun getVideoSourceType(): AgoraRteVideoSourceType

    fun getAudioSourceType(): AgoraRteAudioSourceType

    fun start(): AgoraRteError?

    fun stop(): AgoraRteError?
}
