package io.agora.rte.internal.server

/**
 * RTE entry scene
 * @param room （必填）房间信息
 * @param user （必填）用户信息
 * @param sysConfig（必填）系统信息
 */
data class AgoraRteSceneEntryRes(val room: SceneEntryRes,
                                 val user: SceneEntryUserRes,
                                 val sysConfig: SceneEntrySysConfigRes)
