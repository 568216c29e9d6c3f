package io.agora.rte.internal.server

/**
 * RTE scene status state
 * @param sceneState  （必填）状态
 * @param startTime （必填）开始时间
 * @param onlineUsersCount （必填）在线用户数
 */
data class AgoraRteSceneStatus(var sceneState: AgoraRteSceneState,
                               var startTime: Long,
                               var onlineUsersCount: Int)
