package io.agora.rte.internal.server

import io.agora.rte.InternalAgoraRteUserInfo

/**
 * Online user plus streams and properties; streams and properties may be null, not just empty.
 */
class OnlineUserInfoWithStreams(userUuid: String,
                                userName: String,
                                role: String,
                                muteChat: Int,
                                updateTime: Long?,
                                state: Int,
                                val streamUuid: String?,
                                val streams: List<AgoraRteBaseStreamRes>?,
                                val userProperties: Map<String, Any>?): AgoraRteUserRes(userUuid, userName, role, muteChat, updateTime, state) {
    fun toAgoraRteUserInfo(): InternalAgoraRteUserInfo {
        // The conversion keeps streamUuid and userProperties, with an empty string and a new
        // empty map when they are null; the streams are not part of the user info.
        return InternalAgoraRteUserInfo(userUuid, userName, role, streamUuid ?: "",
            userProperties ?: mutableMapOf(), updateTime)
    }
}
