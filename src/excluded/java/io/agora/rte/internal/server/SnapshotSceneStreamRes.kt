/*
 * Carries one stream's state as integer codes and converts it into an AgoraRteStreamInfo owned by
 * the given user. Source types are mapped through getType, and each state code is reduced to
 * whether it equals Open.
 */
package io.agora.rte.internal.server

import io.agora.rte.AgoraRteAudioSourceType
import io.agora.rte.AgoraRteStreamInfo
import io.agora.rte.AgoraRteVideoSourceType
import io.agora.rte.InternalAgoraRteUserInfo
import io.agora.rte.internal.sync.cmd.AgoraRteAudioState
import io.agora.rte.internal.sync.cmd.AgoraRteVideoState

/**
 * The state field is not read by the conversion below.
 */
data class SnapshotSceneStreamRes(
        val streamUuid: String,
        val streamName: String,
        val videoSourceType: Int,
        val audioSourceType: Int,
        val videoState: Int,
        val audioState: Int,
        val updateTime: Long?,
        val state: Int
) {
    /**
     * Owner info gets an empty property map and this stream's uuid. When updateTime is missing,
     * the owner's protocolTimestamp stays null while the stream's falls back to 0.
     */
    fun toAgoraRteStreamInfo(userId: String, userName: String, role: String): AgoraRteStreamInfo {
        val protocolTimestamp = updateTime
        return AgoraRteStreamInfo(
                ownerInfo = InternalAgoraRteUserInfo(
                    userId = userId,
                        userName = userName,
                        role = role,
                        streamUuid = streamUuid,
                        properties = mutableMapOf(),
                        protocolTimestamp = protocolTimestamp
                ),
                streamId = streamUuid,
                streamName = streamName,
                videoSourceType = AgoraRteVideoSourceType.getType(videoSourceType),
                audioSourceType = AgoraRteAudioSourceType.getType(audioSourceType),
                videoState = AgoraRteVideoState.getType(videoState) == AgoraRteVideoState.Open,
                audioState = AgoraRteAudioState.getType(audioState) == AgoraRteAudioState.Open,
                protocolTimestamp = protocolTimestamp ?: 0
        )
    }
}
