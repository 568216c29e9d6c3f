/*
 * Holds a stream record as mutable fields with nullable codes and turns it into a stream info for
 * a given user. The conversion maps each source-type code through its enum's getType, falls back
 * to none when a code is null, and turns the state codes into open-or-not booleans. The state
 * field is not carried into the result.
 */
package io.agora.rte.internal.server

import io.agora.rte.AgoraRteAudioSourceType
import io.agora.rte.AgoraRteStreamInfo
import io.agora.rte.AgoraRteVideoSourceType
import io.agora.rte.InternalAgoraRteUserInfo
import io.agora.rte.internal.sync.cmd.AgoraRteAudioState
import io.agora.rte.internal.sync.cmd.AgoraRteVideoState

/**
 * RTE base stream response model
 * @param streamUuid 流id
 * @param streamName 流名称
 * @param videoSourceType 视频来源类型
 * @param audioSourceType 音频来源类型
 * @param videoState 视频状态
 * @param audioState 音频状态
 * @param updateTime 流信息更新时间
 * @param state 流状态
 */
open class AgoraRteBaseStreamRes(var streamUuid: String,
                                 var streamName: String?,
                                 var videoSourceType: Int?,
                                 var audioSourceType: Int?,
                                 var videoState: Int?,
                                 var audioState: Int?,
                                 var updateTime: Long?,
                                 var state: Int?) {
    /**
     * convert to RTE stream info
     * @param userId
     * @param userName
     * @param role
     */
    fun toAgoraRteStreamInfo(userId:String, userName:String, role:String): AgoraRteStreamInfo {
        // A null code yields none without calling getType. A non-null code is passed as is, so
        // what an unknown value maps to depends on getType.
        val finalVideoSourceType = if(videoSourceType != null) {
            AgoraRteVideoSourceType.getType(videoSourceType!!)
        } else {
            AgoraRteVideoSourceType.none
        }
        val finalAudioSourceType = if(audioSourceType != null) {
            AgoraRteAudioSourceType.getType(audioSourceType!!)
        } else {
            AgoraRteAudioSourceType.none
        }
        // Only a code equal to the Open value gives true; null or any other code gives false.
        val finalVideoState = (videoState != null && videoState == AgoraRteVideoState.Open.value)
        val finalAudioState = (audioState != null && audioState == AgoraRteAudioState.Open.value)
        // The user info gets only the id, name and role passed in, and its other three arguments
        // are null.
        return AgoraRteStreamInfo(
            userInfo = InternalAgoraRteUserInfo(userId, userName, role,
                null, null, null),
            streamUuid = streamUuid,
            streamName = streamName,
            videoSourceType = finalVideoSourceType,
            audioSourceType = finalAudioSourceType,
            videoState = finalVideoState,
            audioState = finalAudioState,
            updateTime = updateTime,
        )
    }
}
