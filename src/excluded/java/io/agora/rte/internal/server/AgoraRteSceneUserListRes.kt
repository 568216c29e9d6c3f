package io.agora.rte.internal.server

/**
 * RTE online users list
 * @param count （必填）当前在线用户数
 * @param total （必填）用户总数
 * @param nextId （必填）nextId
 * @param list （必填）用户信息
 */
data class AgoraRteSceneUserListRes(var count: Int,
                                    var total: Int,
                                    var nextId: String,
                                    var list: List<AgoraRteUserRes>)
