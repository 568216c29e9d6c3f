/*
 * Chat message holder that is open for subclassing; only the text can change after construction.
 */
package io.agora.rte

import io.agora.rte.user.AgoraRteUserInfo

open class AgoraRteMessage constructor(
    /**
     * 消息发送者
     */
    val fromUser: AgoraRteUserInfo,

    /**
     * 文本消息
     */
    var message: String,

    /**
     * 发送时间
     */
    val timestamp: Long
)
