package io.agora.rte.internal.server

import io.agora.rte.InternalAgoraRteUserInfo

/**
 * RTE response from user model
 * @param userUuid 用户id
 * @param userName 用户名称
 * @param role 用户角色
 */
class AgoraRteFromUserRes(
    var userUuid:String,
    var userName: String,
    var role: String
) {
    /**
     * convert to rte userInfo
     */
    fun toAgoraRteUserInfo() : InternalAgoraRteUserInfo {
        // Only uuid, name and role come from the response; the other three user info fields stay
        // null.
        return InternalAgoraRteUserInfo(
            userUuid, userName, role, null,
            null, null
        )
    }
}
