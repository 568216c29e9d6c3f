/*
 * Holds a user's scene-entry response. The uuid, name and role pass up to BaseUserInfoRes, and
 * every other field is a read-only property here.
 */
package io.agora.rte.internal.server

class SceneEntryUserRes(
    userUuid: String,
    userName: String,
    role: String,
    val streamUuid: String,
    val userToken: String,
    val rtmToken: String,
    val rtcToken: String,
    val muteChat: Int,
    val userProperties: Map<String, Any>,
    val streams: List<SceneEntryStreamRes>?,
    val updateTime: Long,
    val state: Int
) : BaseUserInfoRes(userUuid, userName, role)
