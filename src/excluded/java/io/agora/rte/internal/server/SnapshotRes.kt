/*
 * Holds one room snapshot: the room itself plus its users.
 */
package io.agora.rte.internal.server

data class SnapshotRes(
    val room: SnapshotSceneRes,
    val users: List<SnapshotSceneUserRes>,
)
