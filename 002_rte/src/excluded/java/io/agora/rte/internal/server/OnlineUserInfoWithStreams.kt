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
        // The conversion drops streamUuid, streams and userProperties, passing an empty string and
        // a new empty map instead.
        return InternalAgoraRteUserInfo(userUuid, userName, role, "", mutableMapOf(), updateTime)
    }
}
