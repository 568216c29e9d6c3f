/*
 * Carries a departed user's details. Every field except operator goes straight to the
 * InternalAgoraRteUserInfo constructor, and only operator becomes a property of this class.
 */
package io.agora.rte

class AgoraRteOfflineUserInfo constructor(
    /**
     * 用户ID
     */
    userId: String,

    /**
     * 用户名称
     */
    userName: String,

    /**
     * 角色
     */
    role: String,

    /**
     * RTC引擎中的流ID
     */
    streamId: String,

    /**
     * 用户属性
     */
    userProperties: Map<String, Any>,

    /**
     * 更新时间
     */
    updateTime: Long?,

    /**
     * 执行离线动作的用户
     */
    val operator: InternalAgoraRteUserInfo
) : InternalAgoraRteUserInfo(
    userId, userName, role, streamId, userProperties, updateTime
)
